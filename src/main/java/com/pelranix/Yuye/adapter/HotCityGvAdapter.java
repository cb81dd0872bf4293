/*
 * Grid adapter with one string per cell, where the value picks the look. "1" shows the 可约 label in
 * white on the free-cell colour. "0" and the text "null" show a blank cell. Any other value
 * appears as is, in black on white. HotCityGvAdapter2 builds on this styling through
 * super.getView.
 */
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
 * 出诊表（每行 8 格）：日期、星期、上午/下午；出诊标记 "1" 显示为可约，"0" 和 "null" 为空格
 */
public class HotCityGvAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;

	public HotCityGvAdapter(Context context, ArrayList<String> list) {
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
		String value = list.get(position);
		// Every branch sets the text, text colour and background, because a recycled cell can
		// arrive styled for either case. For example, a cell last used for "1" and then given "0"
		// must lose the coloured background.
		if ("1".equals(value)) {
			tv_cell.setText("可约");
			tv_cell.setTextColor(context.getResources().getColor(R.color.white));
			tv_cell.setBackgroundResource(R.color.hospital_cell_free);
		} else {
			tv_cell.setText("0".equals(value) || "null".equals(value) ? "" : value);
			tv_cell.setTextColor(context.getResources().getColor(R.color.me_text_black));
			tv_cell.setBackgroundResource(R.color.white);
		}
		return convertView;
	}
}
