/*
 * Sets up the Universal Image Loader singleton when the app starts. Network images are fetched
 * through SafeImageDownloader, which uses SafeHttpClient's https client.
 */
package com.selnonix.zhinong.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 应用入口：初始化 Universal Image Loader，网络图片经 SafeHttpClient 下载。
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new SafeImageDownloader(this)).build();
		// 每个 Application 实例各初始化一次（Robolectric 每个用例都新建 Application）
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(config);
	}

	/** http(s) 图片走 SafeHttpClient，其余来源照旧 */
	static class SafeImageDownloader extends BaseImageDownloader {

		SafeImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra)
				throws IOException {
			// A new client is built for every image, which also reloads the bundled key store each
			// time. The downloader's connect and read timeouts are copied onto it.
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(context);
			HttpConnectionParams.setConnectionTimeout(client.getParams(), connectTimeout);
			HttpConnectionParams.setSoTimeout(client.getParams(), readTimeout);
			HttpResponse response = client.execute(new HttpGet(imageUri));
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200 fails the load, including other 2xx codes. The entity is
			// consumed first to release the pooled connection, and the IOException makes the
			// loader report a load failure.
			if (code != 200) {
				EntityUtils.consume(response.getEntity());
				throw new IOException("Image request failed with response code " + code);
			}
			return response.getEntity().getContent();
		}
	}
}
