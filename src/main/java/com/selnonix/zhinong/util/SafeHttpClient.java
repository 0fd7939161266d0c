/*
 * Builds an Apache HttpClient whose https socket factory uses the PKCS12 store bundled as
 * res/raw/zhinong. It can also send every request to a host given in a system property. Both
 * OSSHelper and the image downloader obtain their clients from here.
 */
package com.selnonix.zhinong.util;

import android.content.Context;

import com.selnonix.zhinong.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * HTTPS 客户端：只信任应用自带的证书库 res/raw/zhinong（PKCS12，密码 zhinong）。
 * 设置了系统属性 zhinong.server（host:port）时，每个请求都改发到 https://host:port，路径不变。
 */
public class SafeHttpClient {

	public static DefaultHttpClient getSpecialKeyStoreClient(Context context) {
		// Only https on port 443 is registered, so a request for any other scheme fails.
		SchemeRegistry registry = new SchemeRegistry();
		try {
			KeyStore trustStore = KeyStore.getInstance("PKCS12");
			InputStream in = context.getResources().openRawResource(R.raw.zhinong);
			try {
				trustStore.load(in, "zhinong".toCharArray());
			} finally {
				in.close();
			}
			registry.register(new Scheme("https", new SSLSocketFactory(trustStore), 443));
		} catch (Exception e) {
			// A missing or unreadable store becomes an unchecked IllegalStateException.
			throw new IllegalStateException("trust store res/raw/zhinong", e);
		}
		// The property is read once, when the client is created. A later change affects only
		// clients built afterwards.
		final String server = System.getProperty("zhinong.server");
		return new DefaultHttpClient(new PoolingClientConnectionManager(registry), null) {
			@Override
			protected HttpRoutePlanner createHttpRoutePlanner() {
				final HttpRoutePlanner planner = super.createHttpRoutePlanner();
				if (server == null || server.length() == 0) {
					return planner;
				}
				// 换掉目标主机：连接与 Host 头都用 zhinong.server
				final HttpHost host = HttpHost.create("https://" + server);
				return new HttpRoutePlanner() {
					@Override
					public HttpRoute determineRoute(HttpHost target, HttpRequest request,
							HttpContext context) throws HttpException {
						// Every route is planned for the fixed host instead of the request's
						// target, while the request path is kept.
						return planner.determineRoute(host, request, context);
					}
				};
			}
		};
	}
}
