/*
 * Cordova host activity that turns on the statistics service, registers for push and picks which
 * page the web view shows. A launch intent with action "push" skips push registration and sets
 * fromPush. The next onResume then routes on that intent's extras through loadurl, replacing the
 * start page. A later "push" intent sent to the running activity goes through onNewIntent into the
 * same routing.
 */
package com.pelranix.Yuye;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.pelranix.baidu.push.MyPushMessageReceiver;
import com.pelranix.baidu.push.Utils;

import org.apache.cordova.CordovaActivity;

public class Jdzmyy extends CordovaActivity {
	/**
	 * Set only when the activity was started by a "push" intent; onResume consumes it once and
	 * resets it, so later resumes keep the current page.
	 */
	private boolean fromPush = false;
	/**
	 * Route key from the most recent push intent routed by loadurl, read back through
	 * getPushOnline.
	 */
	String push_online = "";
	String push_myvalue = "";

	public String getPushOnline() {
		return push_online;
	}

	/**
	 * Called when the activity is first created.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 不选择渠道，使用默认的渠道值
		StatService.setAppChannel(this, "", false);
		StatService.setOn(this, 1);
		StatService.setDebugOn(false);
		super.onCreate(savedInstanceState);

		if (getIntent().getAction() != null
				&& (getIntent().getAction().equals("push"))) {
			fromPush = true;
			preferences.set("backgroundColor", 0xFFFFFFFF);
			super.loadUrl("file:///android_asset/www/index.html");
		}

		else {
			preferences.set("backgroundColor", 0xFFFFFFFF);
			preferences.set("splashscreen", R.drawable.splash);
			// Push registration happens only on a normal launch, not when the activity is opened
			// by a "push" intent.
			PushManager.startWork(getApplicationContext(),
					0,

					Utils.getMetaValue(this, "api_key"));

			super.loadUrl("file:///android_asset/www/index.html");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent.getAction() != null
				&& (intent.getAction().equals("push"))) {
			Log.d("Jersey", "onNewIntent=" + intent.getAction());
			loadurl(intent);
		}
		super.onNewIntent(intent);

	}

	/**
	 * Routes on the "online" extra: "online" opens zx1, "answer" and "news" pass the encoded
	 * "myvalue" as askid or newsid, "activity" loads a remote page named after it, and anything
	 * else falls back to index.
	 */
	private void loadurl(Intent intent) {
		push_online = intent.getStringExtra("online");
		push_myvalue = intent.getStringExtra("myvalue").toString();
		// Encoding keeps spaces and reserved characters from breaking the query or path; for
		// example "a b" becomes "a%20b", giving User-3.html?askid=a%20b.
		String encodedValue = Uri.encode(push_myvalue);

		if (push_online.equals("online")) {
			super.loadUrl("file:///android_asset/www/zx1.html");

		} else if (push_online.equals("answer")) {
			super.loadUrl("file:///android_asset/www/User-3.html?askid="
					+ encodedValue);
		} else if (push_online.equals("activity")) {
			super.loadUrl("http://service.example/Activity/" + encodedValue
					+ ".php");
		} else if (push_online.equals("news")) {
			super.loadUrl("file:///android_asset/www/zx5.html?newsid="
					+ encodedValue);
		} else {
			super.loadUrl("file:///android_asset/www/index.html");
		}
	}

	@Override
	protected void onResume() {

		// The intent is routed at most once per launch, before super.onResume and the statistics
		// call.
		if (fromPush) {
			loadurl(this.getIntent());
			fromPush = false;
		}
			
		super.onResume();
		StatService.onResume(this);

	}

	/**
	 * All of the work happens in the constructor: it broadcasts the launcher's install-shortcut
	 * request for this activity with the app name and icon, and asks for no duplicate.
	 */
	public class CreateShortcut {

		public CreateShortcut(Activity a) {
			Intent addShortCutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 是否允许重复创建
			addShortCutIntent.putExtra("duplicate", false);
			String shortcutName = a.getResources().getString(
					R.string.app_name);
			// 快捷方式图标
			Parcelable icon = Intent.ShortcutIconResource.fromContext(a,
					R.drawable.icon);

			// 快捷方式对应的Intent，启动Activity
			Intent myIntent = new Intent(a, Jdzmyy.class);

			// 快捷方式的标题
			addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
			// 快捷方式的图标
			addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					icon);
			// 快捷方式对应的Intent
			addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			a.sendBroadcast(addShortCutIntent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onReceivedError(int errorCode, String description,
			String failingUrl) {
		// Every web view load error shows the same network-check message, whatever the errorCode
		// or failing URL.
		MyPushMessageReceiver.YuyeMesg(getApplicationContext(),"请检查网络连接是否正常");
	}

}
