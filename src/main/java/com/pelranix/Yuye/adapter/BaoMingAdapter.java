/*
 * Feeds a list view with HuoDongBean entries, one row each showing an image, a title, two counts
 * followed by 人, a closing date, and a marker that appears only when ismian is 1. The two-argument
 * constructor builds the image options that getView passes to the shared loader instance, and
 * addData appends entries to the same list and redraws attached views.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.HuoDongBean;

import java.util.ArrayList;
import java.util.List;

public class BaoMingAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so the no-argument constructor still reports a count of zero. The two-argument
	 * constructor keeps the caller's own list object instead, so addData then grows that same
	 * list.
	 */
	private List<HuoDongBean> list = new ArrayList<HuoDongBean>();
	DisplayImageOptions options;
	private ImageLoader imageLoader;

	public BaoMingAdapter() {
		super();
	}

	public BaoMingAdapter(Context context, List<HuoDongBean> list) {
		super();
		this.context = context;
		this.list = list;
				imageLoader = ImageLoader.getInstance();
				// Every row image uses these options: banner_mrt shows while loading, for an empty
				// address and on failure. Results are cached in memory and on disc, decoded as
				// RGB_565 and drawn with corners rounded by 10.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.banner_mrt)
						.showImageForEmptyUri(R.drawable.banner_mrt)
						.showImageOnFail(R.drawable.banner_mrt).cacheInMemory(true)
						.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new RoundedBitmapDisplayer(10))
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.build();
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HuoDongBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no entries, a new item_health2 view is inflated on every call and convertView is
		// never reused.
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.baoming_item, null);
			}
			ImageView iv_mianfei = (ImageView)convertView.findViewById(R.id.iv_mianfei);
			ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_minge = (TextView) convertView.findViewById(R.id.tv_minge);
			TextView tv_shengyuminge = (TextView) convertView.findViewById(R.id.tv_shengyuminge);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			
			final HuoDongBean huodongBean = list.get(position);
			String pic = huodongBean.getPic();
			String newstitle = huodongBean.getNewstitle();
			Integer ismian = huodongBean.getIsmian();
			Integer hdme = huodongBean.getHdme();
			Integer syme = huodongBean.getSyme();
			String jzrq = huodongBean.getJzrq();
			imageLoader.displayImage(pic, iv_huodong, options, null);
			tv_name.setText(newstitle);
			// hdme and syme are concatenated as Integers, so a null count shows as "null 人".
			tv_minge.setText(hdme+" 人");
			tv_shengyuminge.setText(syme+" 人");
			tv_date.setText("截止日期："+jzrq);
			// Visibility is set in both branches so a recycled row never keeps the marker from an
			// earlier entry. A null ismian throws on unboxing.
			if(ismian == 1){
				iv_mianfei.setVisibility(View.VISIBLE);
			}else{
				iv_mianfei.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void addData(List<HuoDongBean> content) {
		list.addAll(content);
		notifyDataSetChanged();
	}
}
