/*
 * Runs an image-only banner ViewPager over a list of picture URL strings. getCount reports
 * Integer.MAX_VALUE, and each position maps onto the list as position % list.size(), so position 8
 * on 3 URLs loads list.get(2). The constructor reads dot views from the hosting Activity and shows
 * one dot per URL. onPageSelected, run as the pager's page-change listener, moves the highlighted
 * dot and sets the Activity's title view to the page number. Pages carry no click handling.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranix.Yuye.R;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter2 extends PagerAdapter implements
		ViewPager.OnPageChangeListener {
	private List<String> list;
	private Context context;
	/**
	 * Taken from list.size() once, in the constructor, and used only to choose how many dots to
	 * show.
	 */
	private int size;
	private int currentItem;
	private ArrayList<View> dots;
	private ImageLoader imageLoader;
	DisplayImageOptions options; 
	/**
	 * Refers to the last page created; the pager itself keeps track of every page returned to it.
	 */
	private ImageView ivImage;

	public MyPagerAdapter2() {

	}

	public MyPagerAdapter2(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		
		imageLoader=ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.banner_mrt)          // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.banner_mrt)  // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner_mrt)  
				.cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
				.build(); // 创建配置过得DisplayImageOption对象

		
		// The list must be non-null and, because of the later modulo by list.size(), must hold at
		// least one URL.
		this.size = list.size();
		// 得到小圆点
		View dt0 = ((Activity) context).findViewById(R.id.dot0);
		View dt1 = ((Activity) context).findViewById(R.id.dot1);
		View dt2 = ((Activity) context).findViewById(R.id.dot2);
		View dt3 = ((Activity) context).findViewById(R.id.dot3);
		View dt4 = ((Activity) context).findViewById(R.id.dot4);
		View dt5 = ((Activity) context).findViewById(R.id.dot5);
		View dt6 = ((Activity) context).findViewById(R.id.dot6);
		View dt7 = ((Activity) context).findViewById(R.id.dot7);
		View dt8 = ((Activity) context).findViewById(R.id.dot8);
		View dt9 = ((Activity) context).findViewById(R.id.dot9);

		dots = new ArrayList<View>();
		// Only 2 to 9 URLs get dots. onPageSelected indexes dots by position % list.size() when
		// there are any.
		if (size == 2) {
			// n URLs make dots 0 through n-1 visible and add them in that order, keeping dot i in
			// step with URL i; 6 URLs use dt0 to dt5.
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
		} else if (size == 3) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
		} else if (size == 4) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
		} else if (size == 5) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dt4.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
			dots.add(dt4);
		} else if (size == 6) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dt4.setVisibility(View.VISIBLE);
			dt5.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
			dots.add(dt4);
			dots.add(dt5);
		} else if (size == 7) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dt4.setVisibility(View.VISIBLE);
			dt5.setVisibility(View.VISIBLE);
			dt6.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
			dots.add(dt4);
			dots.add(dt5);
			dots.add(dt6);
		} else if (size == 8) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dt4.setVisibility(View.VISIBLE);
			dt5.setVisibility(View.VISIBLE);
			dt6.setVisibility(View.VISIBLE);
			dt7.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
			dots.add(dt4);
			dots.add(dt5);
			dots.add(dt6);
			dots.add(dt7);
		} else if (size == 9) {
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dt4.setVisibility(View.VISIBLE);
			dt5.setVisibility(View.VISIBLE);
			dt6.setVisibility(View.VISIBLE);
			dt7.setVisibility(View.VISIBLE);
			dt8.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
			dots.add(dt4);
			dots.add(dt5);
			dots.add(dt6);
			dots.add(dt7);
			dots.add(dt8);
		}

	}

	@Override
	public Object instantiateItem(ViewGroup viewpager, final int position) {
	
		// Each call inflates a fresh ImageView rather than reusing ivImage's earlier page.
		ivImage = (ImageView) View.inflate(context, R.layout.item_pager,
				null);

		// Loads the URL at the wrapped index with the banner_mrt placeholder options; position 4
		// on 2 URLs loads list.get(0).
		imageLoader.displayImage( list.get(position%list.size()), ivImage, options);
		// The view must be added to the container before it is returned as the page key.
		viewpager.addView(ivImage);

		return ivImage;
	}

	/**
	 * Takes back the view that instantiateItem added. This relies on the container being a
	 * ViewPager.
	 */
	@Override
	public void destroyItem(ViewGroup viewpager, int position, Object object) {
		((ViewPager) viewpager).removeView((View) object);
	}

	@Override
	public int getCount() {

		// A count this large keeps forward swiping going, since every index wraps back into the
		// list.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// Because instantiateItem returns the view itself, a page matches its object only when the
		// two are the same instance.
		return arg0 == arg1;
	}

	/**
	 * Holds the unwrapped position of the previously selected page, starting at 0.
	 */
	private int  oldPosition = 0;
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The new dot is set before the old one is cleared. oldPosition is kept as a raw position
		// and wrapped when it is used. Sizes without dots have none to move.
		currentItem = position;
		// With 4 URLs, selecting position 6 after 5 focuses dots.get(2) and resets dots.get(1).
		// When both wrap to the same dot, the reset comes last and leaves that dot at dot_normal.
		if (!dots.isEmpty()) {
			// 显示新的
			dots.get(position%list.size()).setBackgroundResource(
					R.drawable.dot_fouse);
			// 隐藏老的
			dots.get(oldPosition%list.size()).setBackgroundResource(
					R.drawable.dot_normal);
		}
		// 标题栏
		TextView title = (TextView) ((Activity) context)
				.findViewById(R.id.title);
		// Shows a 1-based page number after the fixed prefix; position 5 on 4 URLs shows number 2.
		// The Activity must hold a view with the title id.
		title.setText("专题页" + (position % list.size() + 1));
		// 记录老的
		oldPosition = position;

	}

	
}
