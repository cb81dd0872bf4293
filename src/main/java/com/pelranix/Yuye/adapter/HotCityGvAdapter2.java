package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;

import java.util.ArrayList;

/**
 * 科室出诊表的上午、下午两行：每格是当班专家的名字，一行一个
 */
public class HotCityGvAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;

	public HotCityGvAdapter2(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.hospital_grid_item, parent, false);
		}
		TextView tv_cell = (TextView) convertView.findViewById(R.id.tv_cell);
		tv_cell.setSingleLine(false);
		tv_cell.setText(list.get(position).trim());
		return convertView;
	}
}
