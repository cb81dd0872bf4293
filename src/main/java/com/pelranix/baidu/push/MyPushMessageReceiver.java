/*
 * Handles callbacks from the push service. A successful bind stores the ids in two
 * SharedPreferences files and starts SendPhpData with them. A pass-through message's title and
 * description are written to the push file. A tapped notification opens Jdzmyy with the action
 * push and two extras read from the custom content.
 */
package com.pelranix.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.pelranix.Yuye.Jdzmyy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送的接收器：绑定结果、透传消息、通知点击
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	public static void YuyeMesg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 绑定成功后保存userId、channelId并上报服务器
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// A nonzero errorCode means the bind failed, so nothing is stored or sent.
		if (errorCode != 0) {
			return;
		}
		context.getSharedPreferences("push_baidu", 0).edit()
				.putString("userId", userId).putString("channelId", channelId)
				.commit();
		// channelId is also kept as push_id in the push file, next to the title and description
		// that onMessage writes.
		context.getSharedPreferences("push", 0).edit()
				.putString("push_id", channelId).commit();
		// SendPhpData receives the channel id first and the user id second.
		new SendPhpData(channelId, userId).start();
	}

	/**
	 * 透传消息：保存标题和内容，网页通过Pushdata读取
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		try {
			JSONObject json = new JSONObject(message);
			// optString gives empty text for a missing key, so a message without a title still
			// overwrites the stored title with empty text.
			context.getSharedPreferences("push", 0).edit()
					.putString("title", json.optString("title"))
					.putString("description", json.optString("description"))
					.commit();
		} catch (JSONException e) {
		}
	}

	/**
	 * 点击通知：打开通知指向的网页
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Both extras stay empty if the custom content is missing or is not JSON, and the activity
		// still opens.
		String online = "";
		String myvalue = "";
		try {
			JSONObject custom = new JSONObject(customContentString);
			online = custom.optString("online");
			myvalue = custom.optString("myvalue");
		} catch (Exception e) {
		}
		Intent intent = new Intent(context, Jdzmyy.class);
		intent.setAction("push");
		intent.putExtra("online", online);
		intent.putExtra("myvalue", myvalue);
		// A receiver has no activity task of its own, so NEW_TASK is needed to start an activity
		// from here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
