/*
 * Adapter over a string array that marks one row as selected. setSelectedPos stores the position
 * and calls notifyDataSetChanged so the visible rows are rebuilt. getView then gives the selected
 * row a white background and orange text, and every other row the divider colour and black text.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;

/**
 * 智能导诊左侧的身体部位列表，选中的一项换背景色
 */
public class LeftListAdapter extends BaseAdapter {
	private Context context;
	private String[] names;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPos is first called.
	 */
	private int selectedPos = -1;

	public LeftListAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	public void setSelectedPos(int position) {
		selectedPos = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.left_list_item, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.left_item_name);
		tv_name.setText(names[position]);
		// Both branches reset the background and text colour, since a recycled row may have been
		// the selected one.
		if (position == selectedPos) {
			convertView.setBackgroundResource(R.color.white);
			tv_name.setTextColor(context.getResources().getColor(R.color.order_orange));
		} else {
			convertView.setBackgroundResource(R.color.divider);
			tv_name.setTextColor(context.getResources().getColor(R.color.me_text_black));
		}
		return convertView;
	}
}
