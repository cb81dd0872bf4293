/*
 * Cells are first drawn by HotCityGvAdapter. Multi-line text is then allowed, and the trimmed raw
 * value replaces the parent's text: "1" shows as "1" instead of the label, and "0" is no longer
 * blank, while the colours chosen by the parent stay.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranix.Yuye.R;

import java.util.ArrayList;

/**
 * 科室出诊表的上午、下午两行：每格是当班专家的名字，一行一个
 */
public class HotCityGvAdapter2 extends HotCityGvAdapter {

	public HotCityGvAdapter2(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		TextView tv_cell = (TextView) convertView.findViewById(R.id.tv_cell);
		tv_cell.setSingleLine(false);
		tv_cell.setText(getItem(position).trim());
		return convertView;
	}
}
