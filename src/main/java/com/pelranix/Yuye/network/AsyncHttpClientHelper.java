/*
 * Hands out one lazily created AsyncHttpClient shared by every caller, using double-checked
 * locking on the AsyncHttpClient class. Each request gets its own HttpContext layered over the
 * shared one. Circular redirects are allowed. When the http.proxyHost system property is set, the
 * client goes through that proxy.
 */
package com.pelranix.Yuye.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**AsyncHttpClient实例获取类
 * 
 *
 */
public class AsyncHttpClientHelper {
	
	/**
	 * Null until the first createInstance call; after that, the same instance is returned to every
	 * caller.
	 */
	private static AsyncHttpClient asyncHttpClient;
	
	/**创建AsyncHttpClient类对象
	 * @return AsyncHttpClient
	 */
	public static AsyncHttpClient createInstance() {
		if (asyncHttpClient == null) {
			synchronized (AsyncHttpClient.class) {
				// Re-checked inside the lock so that a thread that waited on the lock does not
				// create a second client.
				if (asyncHttpClient == null) {
					asyncHttpClient = new AsyncHttpClient() {
						// 每个请求用自己的 HttpContext：共用一个时，同时发出的请求会互相关闭连接
						@Override
						protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
								HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
								Context context) {
							// BasicHttpContext uses the passed context as its parent. Lookups fall
							// back to the shared context, while attributes a request sets stay in
							// its own context.
							return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
									contentType, responseHandler, context);
						}
					};
					asyncHttpClient
							.getHttpClient()
							.getParams()
							.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS,
									true);
					// 设置了 http.proxyHost/http.proxyPort 时走代理
					String proxyHost = System.getProperty("http.proxyHost");
					if (proxyHost != null) {
						// The port comes from http.proxyPort, defaulting to 80, and is parsed with
						// Integer.parseInt.
						asyncHttpClient.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
					}
				}
			}
		}
		return asyncHttpClient;
	}
}
