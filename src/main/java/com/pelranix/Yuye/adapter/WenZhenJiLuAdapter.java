/*
 * Shows AskListBean items, one wenzhenjilu_item row each, with title, status, answering expert and
 * time. A marker image appears only when isnew is 1. addData appends more items to the same list
 * and refreshes, so later pages follow earlier ones.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.AskListBean;

import java.util.ArrayList;
import java.util.List;

public class WenZhenJiLuAdapter extends BaseAdapter {

	private List<AskListBean> list = new ArrayList<AskListBean>();
	private Context context;

	public WenZhenJiLuAdapter() {

	}

	public WenZhenJiLuAdapter(Context context, List<AskListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public AskListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every row uses one layout, so any recycled view can be rebound as it is.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wenzhenjilu_item, null);
		}
		ImageView iv_lixian = (ImageView) convertView
				.findViewById(R.id.iv_lixian);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
		TextView tv_huida = (TextView) convertView.findViewById(R.id.tv_huida);
		TextView tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);

		AskListBean bean = list.get(position);
		String asktitle = bean.getAsktitle();
		String status = bean.getStatus();
		String answerexpert = bean.getAnswerexpert();
		String newstime = bean.getNewstime();
		Integer isnew = bean.getIsnew();
		tv_name.setText(asktitle);
		tv_huifu.setText(status);
		tv_huida.setText(answerexpert);
		tv_riqi.setText(newstime);


		// isnew is unboxed, so it must be set. INVISIBLE rather than GONE keeps the marker's
		// space, so the row layout does not shift between rows.
		if (isnew==1) {
			iv_lixian.setVisibility(View.VISIBLE);
		} else {
			iv_lixian.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	// 向listview里面添加数据的方法
		public void addData(List<AskListBean> content) {
			// Appends to the list given at construction and redraws at once.
			list.addAll(content);
			this.notifyDataSetChanged();
		}

}
