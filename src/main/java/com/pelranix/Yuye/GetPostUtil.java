/*
 * Blocking HTTP helpers that both open the connection through open() and decode the reply through
 * read(). sendGet appends params to the URL after a '?', and sendPost writes them as a UTF-8 form
 * body. Any exception is printed and turned into a null result, so callers must check for null
 * before using the reply.
 */
package com.pelranix.Yuye;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送GET、POST请求，返回服务器的应答（出错时返回null）
 */
public class GetPostUtil {

	public static String sendGet(String url, String params) {
		try {
			HttpURLConnection conn = open(url + "?" + params);
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String sendPost(String url, String params) {
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		// Both timeouts are in milliseconds, so a stalled connect or read fails after 10 seconds
		// and the caller gets null.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// The reply is gathered as raw bytes and decoded once at the end, so a multi-byte UTF-8
		// character split across two 1024-byte reads is not broken.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return bytes.toString("UTF-8");
	}
}
