/*
 * Shows one species passed in by the caller and lets the user open its brief, technique, disease
 * and special sub-screens or its photo. onCreate fills the title and image from the passed Species
 * at once. A worker thread then runs initGetData to fetch the text fields and the first page of
 * strains. The worker fills a separate Species and hands it to the main-thread handler, which
 * copies four fields into species. Sub-screens opened from onClick therefore carry that data only
 * after the message has arrived.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.MyConstant;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticularActivity extends BaseActivity implements View.OnClickListener{
     

	private RelativeLayout particular_rl_brief, particular_rl_technology,
			particular_rl_disease, particular_rl_special;
	/**
	 * Its url and guid build the request addresses, and the same object is passed to every
	 * sub-screen.
	 */
	private Species species;
	private TextView tv_product_title;
	private ImageView particular_iv_bitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_particular);	
		initView();
		initEvent();
		Intent intent = getIntent();
		if (intent != null) {
			// The extra is deserialized into this activity's own object, so later updates to it do
			// not reach the caller's instance.
			species = (Species) intent.getSerializableExtra("second_Info");
			tv_product_title.setText(species.getSpecies_Name());
			// Without a photo url no image is requested, and the view keeps its layout content.
			if (species.getPhotoUrl()!=null) {
				ImageLoader.getInstance().displayImage(species.getPhotoUrl(), particular_iv_bitmap, ImageLoadOptions.getOptions());
			} 
		}

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Only page 1 is requested, so at most 20 strains reach species.
				initGetData(1);

			}
		}).start();
	}
	private void initEvent() {
		particular_rl_brief.setOnClickListener(this);
		particular_rl_technology.setOnClickListener(this);
		particular_rl_disease.setOnClickListener(this);
		particular_rl_special.setOnClickListener(this);
		particular_iv_bitmap.setOnClickListener(this);
	}
	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		particular_iv_bitmap = (ImageView) findViewById(R.id.particular_iv_bitmap);
		particular_rl_brief = (RelativeLayout) findViewById(R.id.particular_rl_brief);
		particular_rl_technology = (RelativeLayout) findViewById(R.id.particular_rl_technology);
		particular_rl_disease = (RelativeLayout) findViewById(R.id.particular_rl_disease);
		particular_rl_special = (RelativeLayout) findViewById(R.id.particular_rl_special);
	}

	public void onMyClick(View view) {
		// Closes the screen whichever view triggered it.
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.particular_rl_brief:
			// The three text screens share SpeciActivity and differ only in the title string and
			// the MyConstant flag passed.
			Intent intent = new Intent(ParticularActivity.this,SpeciActivity.class);
			intent.putExtra("spec", "\u7269\u79cd\u7b80\u4ecb");
			intent.putExtra("toSpec",species);
			intent.putExtra("flag", MyConstant.FLAG_BRIEF);
			startActivity(intent);
			break;
		case R.id.particular_rl_technology:
			Intent techniqueIntent = new Intent(ParticularActivity.this,SpeciActivity.class);
			techniqueIntent.putExtra("spec", "\u79cd\u690d\u6280\u672f");
			techniqueIntent.putExtra("toSpec",species);
			techniqueIntent.putExtra("flag", MyConstant.FLAG_TECHNOLOGY);
			startActivity(techniqueIntent);
			break;
		case R.id.particular_rl_disease:
			Intent diseaseIntent = new Intent(ParticularActivity.this,SpeciActivity.class);
			diseaseIntent.putExtra("spec", "\u75c5\u866b\u5bb3\u9632\u6cbb");
			diseaseIntent.putExtra("toSpec",species);
			diseaseIntent.putExtra("flag", MyConstant.FLAG_DISEASE);
			startActivity(diseaseIntent);
			break;
		case R.id.particular_rl_special:
			// This screen receives the species under the key toEdible rather than toSpec.
			Intent strainIntent = new Intent(ParticularActivity.this,SpecialActivity.class);
			strainIntent.putExtra("toEdible",species);
			startActivity(strainIntent);
			break;
		case R.id.particular_iv_bitmap:
			Intent photoIntent =  new Intent(this, ImageBrowserActivity.class);
			// The browser takes a list; here it holds only this species' photo url, opened at
			// index 0.
			ArrayList<String> photo = new ArrayList<String>();
			photo.add(species.getPhotoUrl());
			photoIntent.putStringArrayListExtra("photos", photo);
			photoIntent.putExtra("position", 0);
			startActivity(photoIntent);
			break;

	     }
    }

     private Handler handler = new Handler(){
    	 @Override
    	 public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case 1:// 加载结果在主线程写入species，跳转时不会带上写到一半的数据
				Species loaded = (Species) msg.obj;
				// All four fields are overwritten with whatever loaded holds, including ones the
				// request never set, because message 1 is also sent after a failed load.
				species.setDisease(loaded.getDisease());
				species.setIntroduction(loaded.getIntroduction());
				species.setTechnique(loaded.getTechnique());
				species.setStrains(loaded.getStrains());
				break;
			case 10:
				// Posted by initGetData on an exception, just before its message 1.
				toast.setText("\u8bf7\u6c42\u6570\u636e\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				toast.show();
				break;		
			default:
				break;
			}
    	 }
     };

	/**
	 * Makes two GETs on one client: the species detail at url/guid, then a strains page. The
	 * finally block always posts message 1 with loaded. The method returns true only when the
	 * strains page answered 200 and parsed fully.
	 */
	private boolean initGetData(int page) {
		// 后台线程只写入loaded，结束时交给主线程
		Species loaded = new Species();
		try {
			
			ArrayList<Strain> strains = new ArrayList<Strain>();
			// For example, url ".../species" with guid "abc" gives ".../species/abc".
			String url = species.getUrl() + "/" + species.getGuid();
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(ParticularActivity.this);
			// 设置请求超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				// Keys are collected first so each field is read only when present; a missing
				// field stays unset instead of throwing JSONException.
				Iterator<String> iterator = jsonObject.keys();
				List<String> keyList = new ArrayList<String>();
				while (iterator.hasNext()) {
					keyList.add(iterator.next().toString());
				}
				if (keyList.contains("disease")) {
					String disease = jsonObject.getString("disease");
					loaded.setDisease(disease);
				}
				if (keyList.contains("introduction")) {
					String introduction = jsonObject.getString("introduction");
					loaded.setIntroduction(introduction);
				}
				if (keyList.contains("technique")) {
					String technique = jsonObject.getString("technique");
					loaded.setTechnique(technique);
				}
			}
			// Requested even when the detail call failed; for page 1 the address ends in
			// "/strains?page=1&size=20".
			HttpGet strainsGet = new HttpGet(url + "/strains?page=" + page
					+ "&size=20");
			HttpResponse strainsResponse = httpClient.execute(strainsGet);
			int strainsStatusCode = strainsResponse.getStatusLine().getStatusCode();
			if (strainsStatusCode == 200) {
				HttpEntity entity = strainsResponse.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");  
				JSONObject jsonObject = new JSONObject(result);
				// The value is discarded, but a response without total_pages throws JSONException
				// here, and then no strains are stored.
				jsonObject.getString("total_pages");
				// Strains sit under _embedded.strains, and each item contributes only its name and
				// guid.
				JSONObject embedded = (JSONObject) jsonObject
						.get("_embedded");
				JSONArray jsonArray = embedded.getJSONArray("strains");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = (JSONObject) jsonArray.get(i);
					Strain strain = new Strain();
					String name = jo.getString("name");
					strain.setStrain_Name(name);
					String guid = jo.getString("guid");
					strain.setGuid(guid);
					strains.add(strain);
				}
				// The list is attached only after every item has parsed, so one bad item leaves
				// loaded without strains.
				loaded.setStrains(strains);
				return true;
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} finally {
			// Runs even after return true, so the main thread always receives loaded; after an
			// error it arrives behind code 10.
			handler.obtainMessage(1, loaded).sendToTarget();
		}
		return false;
	}

}
