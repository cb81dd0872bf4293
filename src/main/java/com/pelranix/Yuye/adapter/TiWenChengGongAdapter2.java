/*
 * Lists XiangGuanJingYanBean entries by title only, in tiwenchenggong_item2 rows, with a single
 * item_health2 placeholder row when the list is null or empty. Items come from the constructor's
 * list and from later addData calls. zan sends a "useful" vote and adjusts the count of the given
 * row from the server's reply.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.XiangGuanJingYanBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class TiWenChengGongAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<XiangGuanJingYanBean> list = new ArrayList<XiangGuanJingYanBean>();
	private SharedPreferences sp;

	public TiWenChengGongAdapter2() {
	}

	public TiWenChengGongAdapter2(Context context, ArrayList<XiangGuanJingYanBean> list) {
		this.context = context;
		this.list = list;

		sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row, the placeholder; a list of n items reports
		// n rows.
		return list == null || list.size() == 0 ? 1 : list.size();
	}

	@Override
	public XiangGuanJingYanBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Placeholder rows are inflated anew on each call; data rows reuse convertView when one is
		// given.
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.tiwenchenggong_item2, null);
			}

			final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);

			final XiangGuanJingYanBean bean = list.get(position);
			String asktitle = bean.getAsktitle();
			tv_title.setText(asktitle);

		}
		return convertView;
	}

	/**
	 * Appends to the list the adapter holds and triggers a redraw.
	 */
	public void addData(List<XiangGuanJingYanBean> content) {
		list.addAll(content);
		notifyDataSetChanged();
	}

	/**
	 * Reply "5" raises the youyong count at pos by one and "3" lowers it by one, each followed by
	 * a toast and a redraw; other replies and failures leave the data as it is. E.g. a count of 2
	 * with reply "3" becomes 1.
	 */
	private void zan(RequestParams params, final int pos) {
		SendRequest.sendYouYong(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				MyToast mt = new MyToast(context);
				if (res.equals("5")) {
					// 点赞
					Integer youyong = list.get(pos).getYouyong();
					list.get(pos).setYouyong(youyong + 1);
					notifyDataSetChanged();
					mt.show("感谢点赞", Toast.LENGTH_SHORT);
				} else if (res.equals("3")) {
					// 已点赞
					Integer youyong = list.get(pos).getYouyong();
					list.get(pos).setYouyong(youyong - 1);
					notifyDataSetChanged();
					mt.show("已撤销点赞", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(String res) {

			}
		});
	}
}
