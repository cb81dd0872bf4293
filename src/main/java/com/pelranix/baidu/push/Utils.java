/*
 * Reads one string meta-data value from this app's own manifest.
 */
package com.pelranix.baidu.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class Utils {

	// 获取AndroidManifest.xml中的meta-data值（百度推送的api_key）
	public static String getMetaValue(Context context, String metaKey) {
		// Stays null if the package isn't found, the app has no meta-data, the key is absent, or
		// the value is not a string.
		String value = null;
		try {
			// GET_META_DATA is needed; without it ApplicationInfo.metaData is left null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				value = ai.metaData.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
		}
		return value;
	}
}
