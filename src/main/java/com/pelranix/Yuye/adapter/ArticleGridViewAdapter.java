/*
 * Grid adapter for image URL strings, each drawn as a round image through the shared ImageLoader.
 * The index passed in acts as a switch: getCount reports the list size only when index is 0 and
 * the list is non-null. Any other index, or a null list, gives zero cells.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.R;

import java.util.List;

/**
 * 文章页赞赏用户的头像宫格，每个地址一个圆形头像
 */
public class ArticleGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	/** 与 HotContentAdapter 相同：只有 0 显示 */
	private int index;
	private ImageLoader imageLoader;
	DisplayImageOptions options;

	public ArticleGridViewAdapter(Context context, int index, List<String> list) {
		this.context = context;
		this.index = index;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		// One options object is built per adapter and reused for every cell. The same placeholder
		// covers loading, empty and failed URLs. RGB_565 uses 2 bytes per pixel instead of 4. A
		// corner radius of 180 makes any image up to 360 pixels across fully round.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pictures)
				.showImageForEmptyUri(R.drawable.default_pictures).showImageOnFail(R.drawable.default_pictures)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(180)).build();
	}

	@Override
	public int getCount() {
		if (index == 0 && list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.article_grid_item, null);
		}
		ImageView iv_touxiang = (ImageView) convertView.findViewById(R.id.iv_touxiang);// 头像
		imageLoader.displayImage(list.get(position), iv_touxiang, options);
		return convertView;
	}
}
