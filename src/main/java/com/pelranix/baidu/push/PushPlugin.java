/*
 * Cordova plugin that returns the "push_id" stored in the "push" preferences for any action, or
 * null if it is absent; the file may already have been cleared by Pushdata.
 */
package com.pelranix.baidu.push;

import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PushPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		SharedPreferences push_data = cordova.getActivity()
				.getSharedPreferences("push", 0);
		String push_id = push_data.getString("push_id", null);
		callbackContext.success(push_id);
		return true;
	}

}
