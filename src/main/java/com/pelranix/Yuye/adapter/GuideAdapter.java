/*
 * Serves the guide screen's pages and reacts to page changes. The constructor finds the host
 * Activity's start layout, start button and up to five dots, showing one dot per image for two to
 * five images. Pages repeat the images by position modulo the image count. Selecting the last page
 * reveals the start layout, whose button opens DingYueZhongXinActivity2, finishes the guide and
 * stores isFirst as false; onPageSelected only runs if the caller also registers this adapter as
 * the pager's listener.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelranix.Yuye.DingYueZhongXinActivity2;
import com.pelranix.Yuye.R;

import java.util.ArrayList;


public class GuideAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

	private Context context;
	private RelativeLayout rl_st;
	private ImageView ivBtn;
	/**
	 * Drawable resource ids, one per image; must be non-empty, since instantiateItem takes a
	 * position modulo its length.
	 */
	private int[] list;
	/**
	 * Starts at 0 so the first selection resets dot 0.
	 */
	private int oldPosition = 0;
	private int currentItem;
	private SharedPreferences sp;
	private int size;
	private ImageView ivImage;
	private ArrayList<View> dots;

	public GuideAdapter() {
		super();
	}

	public GuideAdapter(Context context, int[] list) {
		super();
		this.context = context;
		this.list = list;
		
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		size = list.length;
		
		// The context is cast to Activity, so it must be one whose layout holds these ids.
		rl_st = (RelativeLayout)((Activity)context).findViewById(R.id.rl_st);
		ivBtn = (ImageView) ((Activity)context).findViewById(R.id.iv_start_weibo);
		View dt0 = ((Activity)context).findViewById(R.id.dot0);
		View dt1 = ((Activity)context).findViewById(R.id.dot1);
		
		View dt2 = ((Activity)context).findViewById(R.id.dot2);
		View dt3 = ((Activity)context).findViewById(R.id.dot3);
		View dt4 = ((Activity)context).findViewById(R.id.dot4);
		dots = new ArrayList<View>();
		// Any other size, such as 1 or 6, leaves dots empty and changes no dot's visibility.
		if(size == 2){
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
		}else if(size == 3){
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
		}else if(size == 4){
			dt0.setVisibility(View.VISIBLE);
			dt1.setVisibility(View.VISIBLE);
			dt2.setVisibility(View.VISIBLE);
			dt3.setVisibility(View.VISIBLE);
			dots.add(dt0);
			dots.add(dt1);
			dots.add(dt2);
			dots.add(dt3);
		}else if(size == 5){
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
		}
	}

	@Override
	public Object instantiateItem(ViewGroup viewpager, final int position) {
		ivImage = (ImageView) View.inflate(context, R.layout.item_pager, null);
		// With 2 images, page 2 shows list[0] again.
		ivImage.setBackgroundResource(list[position % list.length]);
		viewpager.addView(ivImage);
		return ivImage;
	}

	@Override
	public void destroyItem(ViewGroup viewpager, int position, Object object) {
		((ViewPager) viewpager).removeView((View) object);
	}

	@Override
	public int getCount() {
		// One page per image, but at least 3, so fewer images wrap round and the start button's
		// last page is still reached by a swipe.
		return Math.max(3, size);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// With 2 images the last page is index 2, showing the first image again.
		if(position==getCount()-1){
            rl_st.setVisibility(View.VISIBLE);
            ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(context,DingYueZhongXinActivity2.class);
        			context.startActivity(intent);
        			((Activity)context).finish();
        			// finish does not end this method, so the flag is still committed after it.
        			sp.edit().putBoolean("isFirst", false).commit();
                }
            });
		}else{
			rl_st.setVisibility(View.GONE);
		}

        currentItem=position;


        // Dot indices wrap the same way as images. The new dot is highlighted before the previous
        // one is reset. Sizes without dots have none to move.
        if(!dots.isEmpty()){
            // With 2 images, selecting page 2 after page 1 highlights dot 0 and resets dot 1.
            dots.get(position%list.length).setBackgroundResource(R.drawable.dot_fouse);
            dots.get(oldPosition%list.length).setBackgroundResource(R.drawable.dot_normal);
        }

        oldPosition = position;
	}
}
