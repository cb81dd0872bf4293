/*
 * Shows MoreinfoBean replies as rows whose layout depends on ishf, each with an avatar image, user
 * name, reply text and reply time, plus a single item_health2 placeholder when the list is empty.
 * getItemViewType and getView make the same ishf test, so the list hands getView only a recycled
 * view built from the matching layout. Images load asynchronously through the shared ImageLoader,
 * with banner_mrt as the stub, empty and failure image.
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
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.MoreinfoBean;

import java.util.ArrayList;
import java.util.List;

public class WenZhenInfoAdapter extends BaseAdapter {

	private Context context;
	private List<MoreinfoBean> list = new ArrayList<MoreinfoBean>();
	DisplayImageOptions options;
	private ImageLoader imageLoader;

	public WenZhenInfoAdapter() {
	}

	/**
	 * imageLoader and options are set only here; getView needs both for data rows.
	 */
	public WenZhenInfoAdapter(Context context, List<MoreinfoBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_mrt) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.banner_mrt) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner_mrt) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) // 启用内存缓存
				.cacheOnDisc(true) // 启用外存缓存
				.imageScaleType(ImageScaleType.NONE).build(); // 构建完成
	}

	@Override
	public int getCount() {
		// A null or empty list reports one row so the placeholder shows.
		return list == null || list.size() == 0 ? 1 : list.size();
	}

	@Override
	public int getViewTypeCount() {
		// One recycled type for each of the two data layouts; the placeholder takes no type.
		return 2;
	}

	/**
	 * E.g. a bean with ishf 1 is type 0 and one with ishf 2 is type 1, while the placeholder row
	 * gets IGNORE_ITEM_VIEW_TYPE.
	 */
	@Override
	public int getItemViewType(int position) {
		// wenzheninfo_item rows (ishf 1) and wenzheninfo_item2 rows are recycled apart; the
		// placeholder is never recycled.
		return list == null || list.size() == 0 ? IGNORE_ITEM_VIEW_TYPE
				: list.get(position).getIshf() == 1 ? 0 : 1;
	}

	@Override
	public MoreinfoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {

			MoreinfoBean bean = list.get(position);
			Integer ishf = bean.getIshf();

			String hftime = bean.getHftime();
			String hfnr = bean.getHfnr();
			String username = bean.getUsername();
			String imgpath = bean.getImgpath();

			// ishf 1 uses wenzheninfo_item and any other value uses wenzheninfo_item2. The layout
			// is chosen only when inflating; a recycled convertView is of the same view type.
			if (ishf == 1) {
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.wenzheninfo_item, null);
				}
			} else {
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.wenzheninfo_item2, null);
				}
			}

			// Both data layouts must contain oldshop_iv, tv_name, tv_article and tv_date, since
			// these lookups are shared by the two branches.
			final ImageView iv_touxiang = (ImageView) convertView.findViewById(R.id.oldshop_iv);
			final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			final TextView tv_article = (TextView) convertView.findViewById(R.id.tv_article);
			final TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			// While the image loads, when imgpath is empty, or when loading fails, banner_mrt is
			// shown; ImageScaleType.NONE leaves the decoded image unscaled.
			imageLoader.displayImage(imgpath, iv_touxiang, options, null);
			tv_name.setText(username);
			tv_article.setText(hfnr);
			tv_date.setText(hftime);
		}
		return convertView;
	}
}
