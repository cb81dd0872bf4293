/*
 * Same onCreate order as BaseActivity, but on a support FragmentActivity: initView runs, then
 * setListener. back() is left abstract so each screen decides what the back key does, and its
 * return value becomes the onKeyDown result.
 */
package com.pelranix.Yuye;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * 含 Fragment 界面的基类：onCreate 中先 initView 再 setListener，返回键交给 back()。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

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

	/** 返回键，true 表示已处理 */
	public abstract boolean back();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the framework's default back handling is
			// skipped.
			return back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
