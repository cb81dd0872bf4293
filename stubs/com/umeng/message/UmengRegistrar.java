/*
 * Stand-in for the Umeng push registrar (com.umeng.message.UmengRegistrar): the device token is
 * made once per install and then stays the same.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("umeng_push", 0);
		String token = sp.getString("device_token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_token", token).commit();
		}
		return token;
	}
}
