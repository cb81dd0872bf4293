/*
 * Shows hot content items as rows with a rounded picture, title, keyword text, a date text and a
 * heat value. The row count depends on index: only index 0 exposes the list, and any other value
 * shows no rows whatever the data.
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
import com.pelranix.Yuye.entry.HotCotentBean;

import java.util.ArrayList;
import java.util.List;

public class HotContentAdapter extends BaseAdapter
{

	private Context context;
	private List<HotCotentBean> list = new ArrayList<HotCotentBean>();
	
	private ImageLoader imageLoader;
	/**
	 * Only 0 lets getCount report the list's size; it is set once, in the constructor.
	 */
	private int index =0;
	
	DisplayImageOptions options;
	public HotContentAdapter()
	{
	}
	public HotContentAdapter(Context context,int index,List<HotCotentBean> list)
	{

		this.index = index;
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();

		// banner_mrt is shown while loading, for a null or empty path and on failure. Corners are
		// rounded with a radius of 10 pixels. ImageScaleType.NONE decodes the picture without
		// scaling it.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_mrt)
				.showImageForEmptyUri(R.drawable.banner_mrt).showImageOnFail(R.drawable.banner_mrt)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.NONE).build();
	}

	@Override
	public int getCount()
	{
		// A null list counts as 0 rows, and so does any index other than 0.
		if(index==0)
		{
			if(list!=null)
			{
				return list.size();
			}
			return 0;
		}
		return 0;

	}

	@Override
	public HotCotentBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
				// There is no placeholder layout, so every recycled view is a hot_item row and can
				// be reused as it is.
				if (convertView == null)
				{
					convertView = View.inflate(context, R.layout.hot_item, null); // 将布局转化为view对象
				}

				ImageView iv_pic = (ImageView) convertView.findViewById(R.id.oldshop_iv);// 图片
				TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 名字

				TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);// 区域

				TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);// 日期
				TextView tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);// 热度

				HotCotentBean bean = list.get(position);

				String path = bean.getTitpic();// 路径
				String markclass = bean.getMarkclass();// 日期
				String title = bean.getTitle();// 标题
				String keywords = bean.getKeywords();// 区域
				Integer hots = bean.getHots();  //热度值

					// Unlike the health list, there is no path check here; the empty-URI stub in
					// the options covers a missing picture, and the ImageView stays visible.
					imageLoader.displayImage(path, iv_pic, options, null); // 请求图片
					tv_name.setText(title);
					tv_area.setText(keywords);
					tv_date.setText(markclass);
					// e.g. hots 12 is shown as "热度: 12"; a null hots is shown as "热度: null".
					tv_hot.setText("热度: "+hots);

				return convertView;

	}

}
