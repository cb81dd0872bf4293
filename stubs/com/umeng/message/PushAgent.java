/*
 * Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): enable and disable switch the
 * install's push state, kept in the SDK's own preferences.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		context.getSharedPreferences("umeng_push", 0).edit().putBoolean("enabled", true).commit();
	}

	public void disable() {
		context.getSharedPreferences("umeng_push", 0).edit().putBoolean("enabled", false).commit();
	}

	public boolean isEnabled() {
		return context.getSharedPreferences("umeng_push", 0).getBoolean("enabled", false);
	}
}
