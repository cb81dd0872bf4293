/*
 * Keeps a Context so that callers can show a toast by passing only text and a duration.
 */
package com.pelranix.Yuye.utils;

import android.content.Context;
import android.widget.Toast;

/** 提示 */
public class MyToast {
	private Context context;

	public MyToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		// duration is passed to Toast.makeText unchanged, so it is one of Toast's LENGTH
		// constants.
		Toast.makeText(context, text, duration).show();
	}
}
