/*
 * Shows the about screen and runs a manual update check. A click on the update row starts
 * checkNewVersionAsyncTask, which calls getVersion on a background thread to fetch the latest
 * "code:name" string, compares it with the installed version, and shows either an up-to-date
 * dialog or an update prompt. Accepting the prompt has downFile stream the APK into external
 * storage on a plain thread while it drives pDialog. It then calls down, which posts update to the
 * main thread to check the signature and open the package installer. newVerCode and newVerName are
 * written by getVersion and read later by doInBackground and the dialogs.
 */
package com.selnonix.zhinong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.UpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
	private TextView tv_product_title, about_version, about_tv_web,
			about_tv_phone;
	private RelativeLayout about_rl_agreement;
	/**
	 * Filled only by a successful getVersion; until then newVerCode is 0 and newVerName is null.
	 */
	private int newVerCode;
	private String newVerName, newApkName;
	private ProgressDialog pDialog;
	/**
	 * One Toast is created per activity and reused through setText, so every handler message shows
	 * text through the same instance.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		initView();
		initData();

	}

	private void initData() {
		pDialog = new ProgressDialog(this);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setIndeterminate(false);
		// The same name is both the object key given to OSSHelper.getUrl and the file name under
		// external storage that update reads back, so the two always match.
		newApkName = "ZhiNong" + ".apk";
	}

	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("关于");
		about_rl_agreement = (RelativeLayout) findViewById(R.id.about_rl_agreement);
		about_tv_phone = (TextView) findViewById(R.id.about_tv_phone);
		about_tv_web = (TextView) findViewById(R.id.about_tv_web);
		about_version = (TextView) findViewById(R.id.about_version);
		about_version.setText("Version " + UpdateHelper.getVerName(this));
	}

	// 未发现新版本，显示提示对话框
	private void notNewVersionDlgShow() {
		int verCode = UpdateHelper.getVerCode(this);
		String verName = UpdateHelper.getVerName(this);
		String str = "当前版本:" + verName + " Code:" + verCode + ",已是最新版,无需更新!";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(str)
				// 设置内容
				.setPositiveButton("确定",// 按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	// 发现新版本，显示下载对话框
	private void doNewVersionUpdate() {
		int verCode = UpdateHelper.getVerCode(this.getApplicationContext());
		String verName = UpdateHelper.getVerName(this.getApplicationContext());
		String str = "当前版本：" + verName + " Code:" + verCode
				+ " ,发现新版本：" + newVerName + " Code:" + newVerCode + " ,是否更新？";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(str)
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								pDialog.setTitle("正在下载");
								pDialog.setMessage("请稍候...");
								// The title and message must be set before downFile, because
								// downFile shows pDialog straight away.
								downFile(OSSHelper.getInstance(AboutActivity.this)
										.getUrl(newApkName));
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 关闭对话框
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	private void downFile(final String url) {
		pDialog.show();
		new Thread() {
			public void run() {
				HttpClient client = SafeHttpClient
						.getSpecialKeyStoreClient(AboutActivity.this);
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// HttpEntity reports a negative length when the size is unknown; the loop
					// below then skips progress updates instead of measuring against a negative
					// max.
					long length = entity.getContentLength();
					pDialog.setMax((int) length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),
								newApkName);
						fileOutputStream = new FileOutputStream(file);
						// Copies in 1024-byte chunks, and count is the running byte total used as
						// progress, e.g. three full reads give 3072.
						byte[] buf = new byte[1024];
						int ch;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								pDialog.setProgress(count);
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// This is reached only after the whole body is written; a
					// ClientProtocolException or IOException is printed and skips the install
					// step.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Turns background results into toasts: 7 means the version could not be obtained and 9 means
	 * the request failed or timed out. Any other what value, such as the 8 sent on success, does
	 * nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 7:
				toast.setText("获取版本号失败，请稍后再试");
				toast.show();
				break;
			case 9:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		};
	};

	private void down() {
		// The handler belongs to the main thread's looper, so cancelling the dialog and starting
		// the installer run on the UI thread rather than the download thread.
		handler.post(new Runnable() {
			public void run() {
				pDialog.cancel();
				update();
			}
		});
	}

	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File apkFile = new File(Environment.getExternalStorageDirectory(),
				newApkName);
		// 只安装本应用的包，且签名与已安装的相同；否则删除下载的文件
		if (!HomeActivity.hasSameSignature(this, apkFile)) {
			apkFile.delete();
			toast.setText("更新文件校验失败");
			toast.show();
			return;
		}
		// This MIME type routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		this.startActivity(intent);
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.about_rl_agreement:
			Intent intent = new Intent(AboutActivity.this,
					AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.about_rl_update:
			// A fresh task is created on every click because an AsyncTask instance can run only
			// once.
			new checkNewVersionAsyncTask().execute();
			break;
		case R.id.about_tv_phone:
			// Dials whatever number the phone TextView currently shows.
			Uri uri = Uri.parse("tel:"
					+ about_tv_phone.getText().toString());
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;
		case R.id.about_tv_web:
			Uri webUri = Uri.parse("http://www.app-site.example");
			Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
			startActivity(webIntent);
			break;
		case R.id.product_ll_back:
			this.finish();
			break;
		}
	}

	// 获取最新版本号
	public boolean getVersion() {
		try {
			// Connect and socket timeouts are each 10000 ms, so a stalled server ends in
			// IOException and message 9.
			String url = "https://203.0.113.10/api/v1/app_version/latest";
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(AboutActivity.this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = client.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.d("getVersion", statusCode + "");
			// A non-2xx status sends no message here and falls through to return false, which
			// makes the caller send 7.
			if (statusCode < 200 || statusCode >= 300) {

			} else {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				Log.d("result", result);
				JSONObject jsonObject = new JSONObject(result);
				String version = jsonObject.getString("version");
				Log.d("version", version);
				// 版本信息格式为 "版本号:版本名"
				String[] versionInfo = version.split(":");
				newVerCode = Integer.valueOf(versionInfo[0]);
				newVerName = versionInfo[1];
				return true;
			}

		} catch (ClientProtocolException e) {
			// Every caught failure sends 9, and the false return then makes doInBackground also
			// send 7, so the second text replaces the first in the shared toast.
			handler.sendEmptyMessage(9);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(9);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(9);

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 检查版本更新异步任务
	 */
	class checkNewVersionAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// On failure it returns null rather than false, so onPostExecute can tell "no data"
			// apart from "no newer version".
			if (getVersion()) {
				handler.sendEmptyMessage(8);
			} else {
				handler.sendEmptyMessage(7);
				return null;
			}
			int verCode = UpdateHelper.getVerCode(AboutActivity.this);
			String verName = UpdateHelper.getVerName(AboutActivity.this);
			// An update is offered when the server code is higher or the names differ at all, e.g.
			// installed 12 "1.3.0" against server 12 "1.3.1" gives true even though the codes are
			// equal.
			return (newVerCode > verCode || !verName.equals(newVerName)) ? true
					: false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == null) {// 获取版本号失败，handler 已提示
				return;
			}
			if (result) {
				doNewVersionUpdate();
			} else {
				notNewVersionDlgShow();
			}

		}
	}
}
