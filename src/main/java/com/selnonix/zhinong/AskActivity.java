/*
 * Lets the user write a question, pick a product (family, species and strain) and attach photos,
 * then publish them to the server. Picked photos come back from PhotoWallActivity in
 * onActivityResult, where each one is saved twice as a small and a larger compressed PNG in lists
 * that stay index-aligned. The chosen product arrives through onNewIntent, which also keeps the
 * strain guid. On submit a background thread calls releaseQuestion, which stores question_guid,
 * then uploads each photo pair through OSSHelper and registers each small file's name with
 * putQuestionPhoto. Results reach the UI thread as messages to handler.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.adapter.ask.AskGridViewAdapter;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.CompressHelper;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AskActivity extends BaseActivity {
	private EditText ask_et_question;
	private GridView ask_mgv_add_img;
	private TextView ask_tv_families;
	private TextView ask_tv_species;
	private TextView ask_tv_strains;
	private LinearLayout ask_ll_addproduct;
	private Button ask_btn_check;
	private Button ask_btn_tophotowall;
	/**
	 * Base endpoint: releaseQuestion posts here directly, and putQuestionPhoto appends
	 * "/<question_guid>/photos".
	 */
	private String url = "https://203.0.113.10/api/v1/questions";
	/**
	 * Original paths of the picked photos; entry i matches entry i of selectImg_Compress and
	 * selectImg_Big, and onActivityResult replaces the whole list.
	 */
	private ArrayList<String> selectImg; // 选中的图片路径
	private Toast toast;
	private ProgressDialog pDialog;
	private Families current_families;
	private Species current_species;
    private Strain current_strain;
    private AskGridViewAdapter adapter;
    private String token;
    /**
     * Set in onNewIntent from the chosen strain and sent as "strain_guid" when the question is
     * released.
     */
    private String strain_guid;
    /**
     * Written by releaseQuestion from the 201 reply and read by putQuestionPhoto, so photos can
     * only be attached after the question exists.
     */
    private String question_guid;
    private OSSHelper ossHelper;
	/** 临时保存待上传的照片的文件路径 */
	private ArrayList<String> selectImg_Compress;
	/**
	 * Paths of the larger "_big.png" copies, kept at the same index as selectImg_Compress.
	 */
	private ArrayList<String> selectImg_Big;

	/**
	 * Toggled by the check row; it only switches the checkbox drawable.
	 */
	private boolean isChecked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ossHelper = OSSHelper.getInstance(this);
        selectImg_Compress = new ArrayList<String>();
        selectImg_Big = new ArrayList<String>();
		setContentView(R.layout.layout_ask);
		// One Toast is reused so that setText replaces the shown message instead of queueing new
		// toasts.
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		initView();
		//读取本地保存的token
		SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
		// Null when no token was saved; releaseQuestion then sends no request and returns false,
		// so submit ends with the failure toast.
		token = shared.getString("token",null);
		
		// Must exist before initEvevt builds the adapter on it and before onResume reads its size.
		selectImg = new ArrayList<String>();
		
		initEvevt();
	}
	
	
	private void initEvevt() {
		// This first adapter has no delete listener; onActivityResult replaces it with one that
		// has.
		adapter = new AskGridViewAdapter(this, selectImg);
		ask_mgv_add_img.setAdapter(adapter);
	}
	
	private void initView() {
		ask_btn_check = (Button) findViewById(R.id.ask_btn_check);
		ask_btn_tophotowall = (Button) findViewById(R.id.ask_btn_tophotowall);
		ask_et_question = (EditText) findViewById(R.id.ask_et_question);
		ask_mgv_add_img = (GridView) findViewById(R.id.ask_mgv_add_img);
		ask_tv_families = (TextView) findViewById(R.id.ask_tv_families);
		ask_tv_species = (TextView) findViewById(R.id.ask_tv_species);
		ask_tv_strains = (TextView) findViewById(R.id.ask_tv_strains);
		ask_ll_addproduct = (LinearLayout) findViewById(R.id.ask_ll_addproduct);
	}

	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.ask_ll_addproduct:
			Intent selectSpecIntent = new Intent(this,SelectSpecActivity.class);
			// The chosen product is read back in onNewIntent; onActivityResult handles request
			// code 1 only.
			startActivityForResult(selectSpecIntent,2);
			break;
		case R.id.ask_btn_tophotowall:
			Intent photoWallIntent = new Intent(this, PhotoWallActivity.class);
			// The current selection goes out under "selected"; the photo wall's answer comes back
			// under "selectImg".
			photoWallIntent.putStringArrayListExtra("selected", selectImg);
			startActivityForResult(photoWallIntent, 1);
			break;
		case R.id.ask_ll_check:
			isChecked = !isChecked;
			if (isChecked) {
				ask_btn_check.setBackgroundResource(R.drawable.icon_checkbox_yes);
			} else {
				ask_btn_check.setBackgroundResource(R.drawable.icon_checkbox);
			}
			break;
		case R.id.ask_btn_submit:
			// All three product levels must be chosen before the text is checked.
			if (current_families == null || current_species == null || current_strain == null) {
				toast.setText("请选择问题的相关产品");
				toast.show();
				return;
			}
			// Counts characters, so a four-character question is rejected and a five-character one
			// passes.
			if (ask_et_question.getText().length() < 5) {
				toast.setText("问题不得少于5个字符");
				toast.show();
				return;
			}
			// The dialog stays up until handler receives message 2 or 3.
			pDialog = ProgressDialog.show(this, null, "加载中..");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						pDialog.dismiss();
						break;

					default:
						break;
					}
					// Returning false leaves the key event to its default handling after the
					// dialog is dismissed; the upload thread keeps running.
					return false;
				}
			});
			// 上传用的副本：返回键关掉加载框后再删图片，不会改动正在上传的列表
			final ArrayList<String> compress = new ArrayList<String>(selectImg_Compress);
			final ArrayList<String> big = new ArrayList<String>(selectImg_Big);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Photos are attached only after releaseQuestion succeeds, because
					// putQuestionPhoto builds its URL from the question_guid that call stores. If
					// it returns false, message 3 closes the dialog and reports the failure.
					if (releaseQuestion(ask_et_question.getText().toString(), strain_guid)) {
						// 逐张上传照片
						for (int i = 0; i < compress.size(); i++) {
							// compress and big are copies, taken at submit, of the parallel lists
							// selectImg_Compress and selectImg_Big, which share one index with
							// selectImg.
							final String path = compress.get(i);
							// The big copy is uploaded first and its result is not checked; only
							// the small copy's upload decides whether the photo is registered.
							String path_big = big.get(i);

							ossHelper.resumableUpload(path_big);
							// 如果 压缩图 上传成功
							if (ossHelper.resumableUpload(path)) {
								// The file name, for example "<random-uuid>.png", is what the
								// server receives as the photo value.
								String uuid = new File(path).getName();
								putQuestionPhoto(uuid);
							}
						}
						// Sent once the loop ends, whatever each photo's upload or registration
						// returned.
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
			break;
		case R.id.ask_ll_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the photo wall; only result code 0 carrying extras is read.
		if (requestCode == 1) {
			if (resultCode == 0) {
				if (data != null) {
					if (data.getExtras() != null) {
						selectImg = data.getStringArrayListExtra("selectImg");
						// Both derived lists are cleared so that their indexes restart in step
						// with the new selectImg.
						selectImg_Compress.clear();
						selectImg_Big.clear();
						// Runs on the UI thread; each photo is decoded and written twice, with
						// size and quality arguments 100 and 50 for the small copy and 500 and 70
						// for the big one.
						for (int i = 0; i < selectImg.size(); i++) {

							// 压缩 原图
							Bitmap bitmap = CompressHelper
									.decodeSampledBitmapFromResource(
											selectImg.get(i), 100, 100);
							// 生成一个随机 字符串作为 SD卡缓存图片的名称
							String path = OSSHelper.FILENAME + File.separator
									+ UUID.randomUUID().toString();
							CompressHelper.addBitmapToLocal(path + ".png",
									bitmap, 50);
							selectImg_Compress.add(path + ".png");

							// 压缩 高清图片
							Bitmap bitmap_big = CompressHelper
									.decodeSampledBitmapFromResource(
											selectImg.get(i), 500, 500);
							// The big copy shares the random name, so "<uuid>.png" pairs with
							// "<uuid>_big.png".
							String path_big = path + "_big.png";
							CompressHelper.addBitmapToLocal(path_big,
									bitmap_big, 70);
							selectImg_Big.add(path_big);

						}
						// A new adapter is built so that the fresh list and the delete listener
						// are both in place.
						adapter = new AskGridViewAdapter(this, selectImg);
						adapter.setOnDeleteListener(new AskGridViewAdapter.OnDeleteListener() {
							@Override
							public void deleteImg(int postion) {
								// The same index is removed from all three lists to keep them
								// aligned; when none is left, the photo-wall button is greyed the
								// same way onResume does it.
								selectImg.remove(postion);
								selectImg_Compress.remove(postion);
								selectImg_Big.remove(postion);
								if (selectImg.size() == 0) {
									ask_btn_tophotowall.setClickable(false);
									ask_btn_tophotowall.setTextColor(Color.parseColor("#cacaca"));
									ask_btn_tophotowall.setBackgroundResource(R.drawable.shape_gray);
								}
								adapter.notifyDataSetChanged();
							}
						});
						ask_mgv_add_img.setAdapter(adapter);
					}
				}
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The three product objects are read together, their names are shown, and the strain's
		// guid is kept for the request.
		if (intent.getExtras() != null) {
			current_families = (Families) intent.getSerializableExtra("current_families");
			current_species = (Species) intent.getSerializableExtra("current_species");
			current_strain = (Strain) intent.getSerializableExtra("current_strain");
			ask_tv_families.setText(current_families.getFamilies_Name());
			ask_tv_species.setText(current_species.getSpecies_Name());
			ask_tv_strains.setText(current_strain.getStrain_Name());
			strain_guid = current_strain.getGuid();
			ask_tv_families.setBackgroundResource(R.drawable.shape_btn_stroke);
			ask_tv_species.setBackgroundResource(R.drawable.shape_btn_stroke);
			ask_tv_strains.setBackgroundResource(R.drawable.shape_btn_stroke);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The photo-wall button is active only while at least one photo is picked.
		if (selectImg.size() > 0) {
			ask_btn_tophotowall.setClickable(true);
			ask_btn_tophotowall.setTextColor(Color.parseColor("#fd6262"));
			ask_btn_tophotowall.setBackgroundResource(R.drawable.shape_red);
		} else {
			ask_btn_tophotowall.setClickable(false);
			ask_btn_tophotowall.setTextColor(Color.parseColor("#cacaca"));
			ask_btn_tophotowall.setBackgroundResource(R.drawable.shape_gray);
		}
	}
	/**
	 * This is created with the activity on the main thread, so the messages are handled on the UI
	 * thread. 2 means published, 3 means the question was not published (non-201 reply, no token
	 * or a request that threw), 10 means a request threw.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// Closes the dialog opened on submit before reporting success and leaving the
				// screen.
				pDialog.dismiss();
				Toast.makeText(AskActivity.this, "问题发布成功", Toast.LENGTH_SHORT).show();
				//返回一个判定是否刷新的参数
				Intent intent = new Intent();
				intent.putExtra("refresh",true);
				// The caller receives result code 6 together with the "refresh" extra.
				AskActivity.this.setResult(6,intent);
				finish();
				break;
			case 3:
				pDialog.dismiss();
				Toast.makeText(AskActivity.this, "问题发布失败", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(AskActivity.this, "请求数据超时，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	private List<String> uuids = new ArrayList<String>();
	/**
	 * 向服务器端发布问题
	 */
	private boolean releaseQuestion(String quesion,String strain_guid) {
		
		// Posts the question text and strain guid as JSON with the saved token. It returns true
		// only for a 201 reply, after reading "guid" from the body into question_guid; any other
		// status, a missing token or a thrown exception gives false.
		try {
			HttpClient  httpclient = SafeHttpClient.getSpecialKeyStoreClient(this);
			// Both the connection and the socket timeouts are 10 seconds.
			httpclient.getParams().setParameter("http.connection.timeout", 10000);
			httpclient.getParams().setParameter("http.socket.timeout", 10000);
			HttpPost httppost = new HttpPost(url);
			
			if (token != null) {
				httppost.addHeader("Authorization", "Token " + token);
				httppost.addHeader("Content-Type","application/json");
				JSONObject jObjinfo = new JSONObject();
				jObjinfo.put("description", quesion);
				jObjinfo.put("strain_guid", strain_guid);
				JSONObject jObjdata = new JSONObject();
				// Body shape: {"question":{"description":"<text>","strain_guid":"<guid>"}}.
				jObjdata.put("question", jObjinfo);
				StringEntity entity = new StringEntity(jObjdata.toString(), "UTF-8");
				//向entity中添加json对象
				httppost.setEntity(entity);
				HttpResponse httpResponse = httpclient.execute(httppost);
				// Only 201 counts as created; other statuses fall through to return false.
				if (httpResponse.getStatusLine().getStatusCode() == 201) {
					HttpEntity httpEntity = httpResponse.getEntity();
					String json = EntityUtils.toString(httpEntity);
					JSONObject jObj = new JSONObject(json);
					question_guid = jObj.getString("guid"); 
					return true;
				}
			}
		
		} catch (JSONException e) {
			// Message 10 is sent here, and the caller then sends 3 because false is returned, so
			// both toasts appear.
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}	
		return false;
	}
	private boolean putQuestionPhoto(String uuid) {
		try {
			HttpClient httpclient = SafeHttpClient.getSpecialKeyStoreClient(this);
			httpclient.getParams().setParameter("http.connection.timeout", 10000);
			httpclient.getParams().setParameter("http.socket.timeout", 10000);
			HttpPost httppost = new HttpPost(url + "/" + question_guid + "/photos");

			if (token != null) {
				httppost.addHeader("Authorization", "Token " + token);
				httppost.addHeader("Content-Type","application/json");
				JSONObject jObjinfo = new JSONObject();
				jObjinfo.put("photo", uuid);
				StringEntity entity = new StringEntity(jObjinfo.toString(), "UTF-8");
				//向entity中添加json对象
				httppost.setEntity(entity);
				HttpResponse httpResponse = httpclient.execute(httppost);
				if (httpResponse.getStatusLine().getStatusCode() == 201) {
					HttpEntity httpEntity = httpResponse.getEntity();
					// The 201 reply body is read and then discarded.
					EntityUtils.toString(httpEntity, "UTF-8");
				}
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return false;
	}
}
