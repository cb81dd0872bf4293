/*
 * Lists XiangGuanJingYanBean questions as tiwenchenggong_item rows with a title, a "useful" count
 * and a useful button, and shows one item_health2 placeholder row when there is nothing to list. A
 * tap on the button calls zan with the stored user id and the row's askid. The server's reply then
 * adjusts that row's count in the list, and the view is redrawn from it.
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

public class TiWenChengGongAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<XiangGuanJingYanBean> list = new ArrayList<XiangGuanJingYanBean>();
	private SharedPreferences sp;

	public TiWenChengGongAdapter() {
	}

	public TiWenChengGongAdapter(Context context, ArrayList<XiangGuanJingYanBean> list) {
		this.context = context;
		this.list = list;

		sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row so the placeholder appears; e.g. 0 items give
		// 1 row and 3 items give 3 rows.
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
		// The placeholder is inflated anew on each call rather than reused.
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.tiwenchenggong_item, null);
			}

			final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			final TextView tv_date1 = (TextView) convertView.findViewById(R.id.tv_date1);
			final TextView youyong = (TextView) convertView.findViewById(R.id.youyong);

			final XiangGuanJingYanBean bean = list.get(position);
			final Integer askid = bean.getAskid();
			String asktitle = bean.getAsktitle();
			Integer youyong2 = bean.getYouyong();
			tv_title.setText(asktitle);
			// Shows the count followed by a separator, e.g. 7 becomes "7  :  ".
			tv_date1.setText(youyong2 + "  :  ");

			youyong.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					RequestParams params = new RequestParams();
					// userid falls back to 0 when it is not in preferences; the question's askid
					// is sent under the key hfid.
					int userid = sp.getInt("userid", 0);
					params.put("userid", userid);
					params.put("hfid", askid);
					zan(params, position);
				}
			});
		}
		return convertView;
	}

	public void addData(List<XiangGuanJingYanBean> content) {
		list.addAll(content);
		notifyDataSetChanged();
	}

	/**
	 * A reply of "5" adds one to the row's count and "3" takes one away; any other reply, or a
	 * failure, changes nothing and shows nothing. E.g. a count of 7 with reply "5" becomes 8 with
	 * a thank-you toast, and with reply "3" it becomes 6 with a toast that the like was withdrawn.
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
					// notifyDataSetChanged makes getView rebind tv_date1 with the new count.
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
