/*
 * Row adapter for GuaHaoXinXiBean items. Each row's three text views receive getTitle, getYysj and
 * getGhsj, and a row view is inflated only when the list offers none to reuse.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.GuaHaoXinXiBean;

import java.util.List;

/**
 * 挂号信息：标题、预约时间、就诊时间。A null list gives zero rows.
 */
public class GuaHaoXinXiAdapter extends BaseAdapter {
	private List<GuaHaoXinXiBean> list;
	private Context context;

	public GuaHaoXinXiAdapter(Context context, List<GuaHaoXinXiBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GuaHaoXinXiBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the item root's own layout parameters, so the
			// list view gives the row default ones.
			convertView = View.inflate(context, R.layout.guahaoxinxi_item, null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tv_yysj = (TextView) convertView.findViewById(R.id.tv_yysj);
		TextView tv_ghsj = (TextView) convertView.findViewById(R.id.tv_ghsj);
		// The bean is fetched once per row, and all three values are written even when null, which
		// TextView shows as empty text.
		GuaHaoXinXiBean bean = list.get(position);
		tv_title.setText(bean.getTitle());
		tv_yysj.setText(bean.getYysj());
		tv_ghsj.setText(bean.getGhsj());
		return convertView;
	}
}
