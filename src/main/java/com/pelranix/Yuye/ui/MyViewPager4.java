/*
 * A ViewPager that sets its own height from its tallest child page, so it can sit in a parent that
 * gives no fixed height. onMeasure measures once to fix the width, then measures each page at that
 * width with no height limit, then measures again with the largest page height as an exact height.
 */
package com.pelranix.Yuye.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** 健康养生的分类宫格 ViewPager：高度取最高一页宫格的完整高度 */
public class MyViewPager4 extends ViewPager {

	public MyViewPager4(Context context) {
		super(context);
	}

	public MyViewPager4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass only fixes the pager's measured width, which every page is then measured
		// against.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED lets each page report its full natural height; e.g. pages of 120 and 300
			// px leave height at 300.
			child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The second pass uses the maximum as an exact height; with no children the height stays
		// 0.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
