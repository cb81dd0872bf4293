/*
 * Cordova plugin that gives the page the last stored push title and description from the "push"
 * preferences, with missing keys as empty strings. It then clears that file, so each message is
 * handed over once; the action and args are ignored.
 */
package com.pelranix.Yuye;

import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pushdata extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		SharedPreferences sp = cordova.getActivity().getSharedPreferences(
				"push", 0);
		String title = sp.getString("title", "");
		String description = sp.getString("description", "");
		// Clearing removes every key in "push", including the "push_id" that PushPlugin reads.
		sp.edit().clear().commit();
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("description", description);
		callbackContext.success(json);

		return true;
	}

}
