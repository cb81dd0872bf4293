/*
 * ViewPager that moves to the next page every INTERVAL (4000 ms) while attached to a window.
 * Attaching starts the self-rescheduling next runnable, detaching removes it, and stopAutoScroll
 * ends it for good.
 */
package com.pelranix.Yuye.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** 自动轮播的广告 ViewPager：显示后每隔几秒翻到下一页，stopAutoScroll 停止 */
public class MyViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private boolean autoScroll = true;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With fewer than two pages nothing moves, yet the loop keeps ticking so it can act if
			// pages are added later.
			if (autoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			if (autoScroll) {
				postDelayed(this, INTERVAL);
			}
		}
	};

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing the pending run first stops a re-attach from running two loops at once.
		removeCallbacks(next);
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(next);
	}
}
