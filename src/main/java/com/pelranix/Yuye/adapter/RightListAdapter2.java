/*
 * Lists JbListBean items as single-text rows, putting each item's getJbname value into the
 * catergoryitem_title view of a right_list_item layout. The row count comes from the data list,
 * and getView reuses any recycled row it is handed, changing only its text.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.JbListBean;

import java.util.List;

public class RightListAdapter2 extends BaseAdapter {
	DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Context context;
	private List<JbListBean> data;
	private LayoutInflater layoutInflater;
	private String leftName;
	private int index;

	public RightListAdapter2(Context mContext) {
		this.context = mContext;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list reference as it is; getCount reports 0 while it is null, so a null list
	 * gives an empty view.
	 */
	public RightListAdapter2(Context context,
			List<JbListBean> data, int index, String leftName) {
		this.context = context;
		this.data = data;
		this.index = index;
		this.leftName = leftName;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public JbListBean getItem(int position) {
		return data.get(position);
	}

	/**
	 * Row ids are positions, so a row's id shifts when items are inserted before it.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.right_list_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.catergoryitem_title);
		
		// The bean is looked up by position on every bind, so a recycled row always shows the
		// current item's name.
		String jbname =  data.get(position).getJbname();
		
		title.setText(jbname);

		return convertView;
	}
}
