/*
 * Reads the display height in pixels from the activity's default display, once, when the object is
 * built.
 */
package com.pelranix.Yuye.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，时间选择器用来确定滚轮的高度
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The height is stored at construction only, so a later rotation doesn't change what
		// getHeight returns.
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
