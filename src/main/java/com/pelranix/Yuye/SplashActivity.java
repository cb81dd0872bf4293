package com.pelranix.Yuye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页：首次运行（config 中 isFirst 默认为 true）进入引导页，否则进入主界面。
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFirst = getSharedPreferences("config", 0).getBoolean("isFirst", true);
		startActivity(new Intent(this, isFirst ? GuideActivity.class : MainActivity.class));
		finish();
	}
}
