/*
 * Drives a banner ViewPager that appears endless. getCount reports Integer.MAX_VALUE, and every
 * position maps onto the BannerBean list as position % list.size(), so position 7 on 3 banners
 * shows banner 1. Each page is an item_pager ImageView filled by the image loader; tapping it
 * opens that banner's news link in WebActivity2. The adapter also serves as the page-change
 * listener: onPageSelected moves the highlighted dot and renames the hosting Activity's title
 * view. Both the dots and the title are looked up on the Activity passed as context.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pelranix.Yuye.WebActivity2;
import com.pelranix.Yuye.entry.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {
	private List<BannerBean> list;
	private Context context;
	/**
	 * Captured once from list.size() in the constructor, so how many dots are shown does not
	 * follow later changes to the list.
	 */
	private int size;
	private int currentItem;
	private ArrayList<View> dots;
	private ImageLoader imageLoader;
	DisplayImageOptions options; 
	/**
	 * Holds only the most recently created page. Each page is also returned to the pager, which
	 * tracks it from there.
	 */
	private ImageView ivImage;

	public MyPagerAdapter() {

	}

	public MyPagerAdapter(Context context, List<BannerBean> list) {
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

		
		// The list must be non-null. instantiateItem and onPageSelected both take position %
		// list.size(), so the list also needs at least one banner.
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
		// Dots exist only for 2 to 9 banners. For other sizes dots stays empty, and onPageSelected
		// then moves no dot.
		if (size == 2) {
			// For n banners, dots dt0 through dt(n-1) become VISIBLE and are added in order, so
			// dots.get(i) marks banner i; 4 banners show dots 0 to 3. Dots past n keep whatever
			// visibility the layout gives them.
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
	
		// A new ImageView is inflated for each page. It is returned as the page key, which
		// isViewFromObject compares by identity and destroyItem removes.
		ivImage = (ImageView) View.inflate(context, R.layout.item_pager,
				null);

		// The wrapped index picks the picture; position 5 on 3 banners loads list.get(2).
		imageLoader.displayImage( list.get(position%list.size()).getPic(), ivImage, options);

		// position is final, so each listener keeps the position of its own page.
		ivImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is read at click time with the same wrapped index and opened in
				// WebActivity2 as "web_url".
				String news = list.get(position % list.size()).getNews();
				Intent intent = new Intent(context,WebActivity2.class);
				intent.putExtra("web_url", news);
				context.startActivity(intent);
			}
		});
		// The page appears only once it has been added to the pager's container.
		viewpager.addView(ivImage);

		return ivImage;
	}

	/**
	 * Removes the view that instantiateItem added. The cast assumes the container is a ViewPager.
	 */
	@Override
	public void destroyItem(ViewGroup viewpager, int position, Object object) {
		((ViewPager) viewpager).removeView((View) object);
	}

	@Override
	public int getCount() {

		// The pager can keep moving forward while the modulo folds every position back onto the
		// list.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// Pages are keyed by the view itself, so identity comparison matches a page to its view.
		return arg0 == arg1;
	}

	/**
	 * Raw pager position of the last selected page. It is wrapped only when used, and starts at 0.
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
		// Highlight the new dot, then reset the previous one. oldPosition starts at 0, so the
		// first call resets dot 0. Sizes without dots have none to move.
		currentItem = position;
		// With 3 banners, moving from position 4 to 5 focuses dots.get(2) and then resets
		// dots.get(1). Because the reset runs second, if both positions map to the same dot, that
		// dot ends with dot_normal.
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
		// The title gets a 1-based banner number after the fixed prefix; position 4 on 3 banners
		// shows number 2. The Activity must contain a title view.
		title.setText("专题页" + (position % list.size() + 1));
		// 记录老的
		oldPosition = position;

	}

	
}
