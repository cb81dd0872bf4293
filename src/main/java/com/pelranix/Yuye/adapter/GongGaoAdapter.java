/*
 * List adapter that shows one GongGaoBean per row, setting its title text and time text. A null
 * list gives zero rows, and row views are reused through convertView.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.GongGaoBean;

import java.util.List;

/**
 * 公告列表：每行显示标题和发布日期
 */
public class GongGaoAdapter extends BaseAdapter {

	private Activity context;
	private List<GongGaoBean> list;

	public GongGaoAdapter(Activity context, List<GongGaoBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GongGaoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The two text views are looked
		// up and overwritten on every call, so a recycled row never keeps the previous row's text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gonggao_item, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 标题
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);// 发布日期
		GongGaoBean bean = list.get(position);
		tv_name.setText(bean.getNewstitle());
		tv_date.setText(bean.getNewstime());
		return convertView;
	}
}
