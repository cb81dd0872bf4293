/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager): startWork binds this
 * install to the push service with the app's API key and, as the SDK does, delivers the bind result
 * (user id and channel id, kept for the install) to the app's PushMessageReceiver by a broadcast.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("method", "method_bind");
		if (apiKey == null || apiKey.length() == 0) {
			intent.putExtra("error_msg", 30602); // bad request: no API key
		} else {
			SharedPreferences sp = context.getSharedPreferences("baidu_pushservice", 0);
			if (!sp.contains("channel_id")) {
				Random r = new Random();
				sp.edit().putString("user_id", String.valueOf(Math.abs(r.nextLong() % 1000000000000000000L)))
						.putString("channel_id", String.valueOf(Math.abs(r.nextLong() % 10000000000000000L))).commit();
			}
			intent.putExtra("error_msg", 0).putExtra("app_id", String.valueOf(Math.abs(apiKey.hashCode())))
					.putExtra("user_id", sp.getString("user_id", null))
					.putExtra("channel_id", sp.getString("channel_id", null))
					.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
		}
		context.sendBroadcast(intent);
	}
}
