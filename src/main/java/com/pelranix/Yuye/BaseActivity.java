/*
 * Base screen that runs initView before setListener in onCreate, so listeners attach to views the
 * layout has already found. It routes the hardware back key to back(), which finishes the screen
 * unless a subclass overrides it.
 */
package com.pelranix.Yuye;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 所有界面的基类：onCreate 中先 initView 再 setListener，返回键交给 back()。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
	}

	/** 加载布局，查找控件 */
	public abstract void initView();

	/** 注册监听器 */
	public abstract void setListener();

	/** 返回：关闭当前界面，true 表示已处理 */
	public boolean back() {
		finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
