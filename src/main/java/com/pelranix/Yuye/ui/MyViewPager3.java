/*
 * Adds no behaviour of its own: both constructors pass straight to MyViewPager4, so it too takes
 * the full height of its tallest page.
 */
package com.pelranix.Yuye.ui;

import android.content.Context;
import android.util.AttributeSet;

/** 放在 ScrollView 中的 ViewPager：高度取最高一页的完整高度（同 MyViewPager4） */
public class MyViewPager3 extends MyViewPager4 {

	public MyViewPager3(Context context) {
		super(context);
	}

	public MyViewPager3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
