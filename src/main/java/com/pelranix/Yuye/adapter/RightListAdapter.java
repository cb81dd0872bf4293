/*
 * Lists JbListBean entries as rows of right_list_item, each showing the entry's jbname. Tapping a
 * row opens FenZhenActivity with the entry's id as "jbzzid", the index and leftName given to the
 * constructor, and the tapped name as "rightName".
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranix.Yuye.FenZhenActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.JbListBean;

import java.util.List;

public class RightListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater layoutInflater;
	private List<JbListBean> data;
	private int index;
	private String leftName;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Leaves data null, so getCount returns 0. layoutInflater is set only here, while getView
	 * inflates through View.inflate.
	 */
	public RightListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The index and leftName given here go unchanged into the Intent of every row.
	 */
	public RightListAdapter(Context context,
			List<JbListBean> data, int index, String leftName) {
		this.context = context;
		this.data = data;
		this.index = index;
		this.leftName = leftName;
	}
	@Override
	public int getCount() {
		
		return data == null ? 0 : data.size();
	}
	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.right_list_item, null);
		}
		RelativeLayout  right_lv = (RelativeLayout) convertView.findViewById(R.id.right_lv);
		TextView title = (TextView) convertView.findViewById(R.id.catergoryitem_title);
		// jbname and id are final so that the click listener keeps this row's values.
		final String jbname = data.get(position).getJbname();
		title.setText(jbname);
		final Integer id = data.get(position).getId();
		//设置右侧点击时触发的内容
		right_lv.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				// A new Intent is built on every click, so extras from an earlier tap do not carry
				// over.
				intent = new Intent(context, FenZhenActivity.class);
				intent.putExtra("jbzzid", id);
				
				intent.putExtra("index", index);
				intent.putExtra("leftName", leftName);
				intent.putExtra("rightName", jbname);
				
				context.startActivity(intent);
			}
		});
	
		return convertView;
	}

}
