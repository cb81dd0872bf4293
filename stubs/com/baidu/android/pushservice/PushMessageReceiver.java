/*
 * Stand-in for the Baidu push SDK's receiver base (com.baidu.android.pushservice.PushMessageReceiver):
 * turns the push service's broadcasts (bind result, pass-through message, notification click) into
 * the callbacks the app implements.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only the bind result of ACTION_RECEIVE reaches a callback in this stub, and other methods such
 * as unbind or tag calls are dropped, while the SDK's receiver reports those through further
 * callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RECEIVE.equals(action) && "method_bind".equals(intent.getStringExtra("method"))) {
			onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
