/*
 * Feeds a two-level expandable list. Each ZhuanJiaLieBiaoBean is a group labelled with its
 * keshiName. The YiShengTuiJianBean entries of its getZhuanjiaInfo list are its children. A child
 * row shows a rounded avatar, name, title, visit time, the getExpertgoodatjibing text and zannum
 * prefixed with "+". Everything is read by position from the caller's list. getGroup and getChild
 * return null and every id is 0, so click handlers must index that list themselves.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.YiShengTuiJianBean;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoBean;

import java.util.List;

public class YiShengListExpandAdapter extends BaseExpandableListAdapter{

	/**
	 * Held by reference and never copied. Groups and children are read from it on each call.
	 */
	List<ZhuanJiaLieBiaoBean> list;
	
	Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	
	/**
	 * Leaves list, context and image options null, so only the two-argument constructor yields a
	 * usable adapter.
	 */
	public YiShengListExpandAdapter() {
	}

	public YiShengListExpandAdapter(Context context, List<ZhuanJiaLieBiaoBean> list) {
		this.list = list;
		this.context = context;
		
		// 初始化ImageLoder图片请求
				imageLoader = ImageLoader.getInstance();

				// One drawable serves for loading, an empty path and failure.
				// RoundedBitmapDisplayer(10) rounds the corners with radius 10.
				// ImageScaleType.NONE decodes the image at its own size.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.banner_mrt)
						// 加载开始默认的图片
						.showImageForEmptyUri(R.drawable.banner_mrt)
						// 请求图片路径为空的时候的图片
						.showImageOnFail(R.drawable.banner_mrt) // 有图片请求失败的时显示的空图片
						.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(10))
						.imageScaleType(ImageScaleType.NONE).build();
	}

	@Override
	public int getGroupCount() {
		// A null list gives no groups, so the other methods are never asked for one.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose expert list is null counts as having no children, so it still expands,
		// just to nothing.
		return list.get(groupPosition).getZhuanjiaInfo() == null ? 0 : list.get(groupPosition).getZhuanjiaInfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null rather than the bean, so callers cannot get data from here.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0, and hasStableIds false tells the list view not to rely on
		// them.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// All group rows share one layout, so any recycled view is rebound directly.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yishenglist_group_oneitem2, null);
		}
		TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);
		
		String keshiName = list.get(groupPosition).getKeshiName();
		tv_group.setText(keshiName);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yishengliebiao_child_item, null);
		}
		ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_shanchang = (TextView) convertView.findViewById(R.id.tv_shanchang);
		TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		TextView tv_chuzhen = (TextView) convertView.findViewById(R.id.tv_chuzhen);
		TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
		
		// Reached only for childPosition below getChildrenCount, which is 0 when getZhuanjiaInfo
		// is null, so the list exists here.
		YiShengTuiJianBean bean = list.get(groupPosition).getZhuanjiaInfo().get(childPosition);
		String expertpicpath = bean.getExpertpicpath();
		String expertname = bean.getExpertname();
		String experttitle = bean.getExperttitle();
		String expertvisittime = bean.getExpertvisittime();
		String expertgoodatjibing = bean.getExpertgoodatjibing();
		Integer zannum = bean.getZannum();

		// For example, zannum 12 shows "+12".
		tv_num.setText("+"+zannum);
		
		imageLoader.displayImage(expertpicpath, iv_huodong, options, null);

		tv_name.setText(expertname);
		tv_position.setText(experttitle);
		tv_chuzhen.setText(expertvisittime);
		tv_shanchang.setText(expertgoodatjibing);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Lets child rows be selected and clicked.
		return true;
	}

}
