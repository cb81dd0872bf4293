/*
 * Copies a URL's body into a local file over HttpURLConnection and updates a ProgressDialog as
 * bytes arrive. The dialog's maximum comes from the response's declared length, and its progress
 * is the running byte count. The calls block on network I/O.
 */
package com.pelranix.Yuye.utils;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载文件 */
public class DownLoadFileTask {

	/** 把 url 下载到 filePath，同时更新进度框，返回下载的文件 */
	public static File getFile(String url, String filePath, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		// Any status other than 200 throws with the code in its message, before any file is
		// opened.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("下载失败：" + conn.getResponseCode());
		}
		// The maximum is the declared length in bytes; getContentLength returns -1 when no length
		// is declared.
		pd.setMax(conn.getContentLength());
		File file = new File(filePath);
		InputStream in = conn.getInputStream();
		// Opening the stream creates the file or truncates an existing one at filePath.
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[1024];
			int total = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				// Progress is the total so far; e.g. after three full 1024-byte reads it is 3072.
				pd.setProgress(total);
			}
		} finally {
			// Both streams are closed even if a read or write throws.
			out.close();
			in.close();
		}
		return file;
	}
}
