/*
 * Stand-in for the RongCloud IM client SDK (io.rong.imlib.RongIMClient): the connect callback and
 * its error codes.
 */
package io.rong.imlib;

public class RongIMClient {

	public enum ErrorCode {
		UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	private static final RongIMClient INSTANCE = new RongIMClient();

	public static RongIMClient getInstance() {
		return INSTANCE;
	}
}
