/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): page-visit statistics that
 * nothing here reads, so every call does nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
	}

	public static void setOn(Context context, int exceptionLog) {
	}

	public static void setDebugOn(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
