/*
 * Writes debug messages to the Android log under the tag Yuye.
 */
package com.pelranix.Yuye.utils;

import android.util.Log;

public class DebugUtil {

	public static void debug(String msg) {
		// String.valueOf turns a null message into the text "null" instead of passing null on.
		Log.d("Yuye", String.valueOf(msg));
	}
}
