/*
 * Uploads local files to object storage by a key that is the file name, and builds the read URL
 * for a key. FILENAME is the local directory used for copies.
 */
package com.selnonix.zhinong.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;

/**
 * 对象存储：图片等按 key（文件名）上传、按 URL 读取；本地副本放在 FILENAME 目录。
 */
public class OSSHelper {
	/** 本地图片目录 */
	public static final String FILENAME = Environment.getExternalStorageDirectory()
			+ File.separator + "zhinong" + File.separator + "oss";
	private static final String URL = "https://203.0.113.10/oss/";

	private final Context context;

	private OSSHelper(Context context) {
		this.context = context;
	}

	public static OSSHelper getInstance(Context context) {
		// Each call makes a new helper holding the application context, so no Activity is kept
		// alive by it.
		return new OSSHelper(context.getApplicationContext());
	}

	public String getFileName() {
		return FILENAME;
	}

	/** key 对应的远端地址 */
	public String getUrl(String key) {
		return URL + key;
	}

	/** 阻塞上传本地文件，key 为文件名；2xx 返回 true */
	public boolean resumableUpload(String localPath) {
		File file = new File(localPath);
		try {
			// The key is the bare file name, so two files with the same name map to the same
			// remote URL. The name is concatenated without escaping.
			HttpPut put = new HttpPut(getUrl(file.getName()));
			put.setEntity(new FileEntity(file, "application/octet-stream"));
			HttpResponse response = SafeHttpClient.getSpecialKeyStoreClient(context).execute(put);
			// The body is consumed before the status is read, to free the connection. The call
			// blocks, so run it off the main thread.
			EntityUtils.consume(response.getEntity());
			int code = response.getStatusLine().getStatusCode();
			return code >= 200 && code < 300;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
