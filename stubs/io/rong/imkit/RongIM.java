/*
 * Stand-in for the RongCloud IMKit SDK (io.rong.imkit.RongIM), which cannot be had here.
 * Only the members the app calls: connect logs in (the token is the user id), a customer-service
 * chat opens the app's own conversation screen with a rong:// data Uri carrying the title.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static final RongIM INSTANCE = new RongIM();
	private static UserInfoProvider userInfoProvider;
	private static String currentUserId;

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/** The connected user's id, or null before a successful connect. */
	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onTokenIncorrect();
		} else {
			currentUserId = token;
			callback.onSuccess(token);
		}
		return RongIMClient.getInstance();
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath("customer_service").appendQueryParameter("targetId", customerServiceId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClassName(context, context.getPackageName() + ".rong.ConversationActivity");
		context.startActivity(intent);
	}
}
