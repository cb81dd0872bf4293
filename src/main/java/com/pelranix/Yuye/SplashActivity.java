/*
 * Launch screen with no layout of its own. It starts a version query, reads the first-run flag
 * from the "config" preferences, opens the guide or main screen, and finishes at once. The version
 * reply is handled only by writing to the SharedPreferences captured before the call, so that
 * write does not depend on this screen still being open.
 */
package com.pelranix.Yuye;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.entry.AppVersionBean;
import com.pelranix.Yuye.network.SendRequest;

/**
 * 启动页：首次运行（config 中 isFirst 默认为 true）进入引导页，否则进入主界面。
 * 每次启动查询一次最新版本，存入 config，供设置页的检查更新使用。
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences sp = getSharedPreferences("config", 0);
		SendRequest.getVersion(getApplicationContext(), new RequestParams(),
				new SendRequest.ObtainDataFromNetListener<AppVersionBean, String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int currentSize, int totalSize) {

					}

					@Override
					public void onSuccess(AppVersionBean res) {
						sp.edit().putInt("verison_code_new", res.getVersioncode())
								.putString("verison_name_new", res.getVersionname())
								.putString("apkPath", res.getApkpath()).commit();
					}

					@Override
					public void onFailure(String f) {

					}
				});
		// A missing isFirst key counts as a first run, so a fresh install goes to GuideActivity;
		// nothing here sets the flag to false.
		boolean isFirst = sp.getBoolean("isFirst", true);
		startActivity(new Intent(this, isFirst ? GuideActivity.class : MainActivity.class));
		finish();
	}
}
