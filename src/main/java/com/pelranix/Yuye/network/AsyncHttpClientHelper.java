package com.pelranix.Yuye.network;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.params.ClientPNames;

/**AsyncHttpClient实例获取类
 * 
 *
 */
public class AsyncHttpClientHelper {
	
	private static AsyncHttpClient asyncHttpClient;
	
	/**创建AsyncHttpClient类对象
	 * @return AsyncHttpClient
	 */
	public static AsyncHttpClient createInstance() {
		// Double-checked lazy creation, so every caller shares one client, and that client allows
		// circular redirects.
		if (asyncHttpClient == null) {
			synchronized (AsyncHttpClient.class) {
				if (asyncHttpClient == null) {
					asyncHttpClient = new AsyncHttpClient();
					asyncHttpClient
							.getHttpClient()
							.getParams()
							.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS,
									true);
					// 设置了 http.proxyHost/http.proxyPort 时走代理
					String proxyHost = System.getProperty("http.proxyHost");
					if (proxyHost != null) {
						asyncHttpClient.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
					}
				}
			}
		}
		return asyncHttpClient;
	}
}
