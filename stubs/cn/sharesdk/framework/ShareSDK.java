/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the SDK set-up that the app calls before
 * sharing. Nothing to set up here; it may be called any number of times.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
