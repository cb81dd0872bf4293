/*
 * Shows one row per GuaHaoJiLuBean with five of its text fields. When the constructor's flag is
 * true, each row also shows a tick icon that toggles the bean's tag on tap; otherwise the icon is
 * hidden. getSelectedIds collects the guahaoid of tagged beans, and addData appends beans to the
 * same list and refreshes.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.GuaHaoJiLuBean;

import java.util.List;


public class GuaHaoJiLuAdapter extends BaseAdapter {

	private Context context;
	List<GuaHaoJiLuBean> list;
	/**
	 * Fixed at construction; decides for all rows whether the tick icon is shown and clickable.
	 */
	private boolean flag;
	private Button iv_delete;
	DisplayImageOptions options;

	public GuaHaoJiLuAdapter() {
		super();
	}

	public GuaHaoJiLuAdapter(Context context,
			List<GuaHaoJiLuBean> list, boolean flag) {
		super();
		this.flag = flag;
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, but getSelectedIds and addData use list directly and need it
		// non-null.
		return list == null ? 0 : list.size();
	}

	@Override
	public GuaHaoJiLuBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_myarticles,
					null);
		}

		TextView tv_keshi = (TextView) convertView.findViewById(R.id.tv_keshi);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_zhoumo = (TextView) convertView.findViewById(R.id.tv_zhoumo);
		TextView tv_jiuzhenren = (TextView) convertView.findViewById(R.id.tv_jiuzhenren);
		TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
		final ImageView iv_select = (ImageView) convertView
				.findViewById(R.id.iv_select);

		GuaHaoJiLuBean bean = list.get(position);
		String ksname = bean.getKsname();
		String zjname = bean.getZjname();
		String yyjs = bean.getYyjs();
		String jzr = bean.getJzr();
		String status = bean.getStatus();
		
		

		tv_keshi.setText(ksname);
		tv_name.setText(zjname);
		tv_zhoumo.setText(yyjs);
		tv_jiuzhenren.setText(jzr);
		tv_zhuangtai.setText(status);
		
		if (flag) {
			iv_select.setVisibility(View.VISIBLE);
			// The icon is set from the bean on every bind, so a recycled row does not keep another
			// bean's state.
			if (list.get(position).isTag()) {
				iv_select.setImageResource(R.drawable.att_select);
			} else {
				iv_select.setImageResource(R.drawable.att_normal);
			}
			iv_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is read at click time, so each tap flips it and redraws only this
					// row's icon.
					if (list.get(position).isTag()) {
						iv_select.setImageResource(R.drawable.att_normal);
						list.get(position).setTag(false);
					} else {
						iv_select.setImageResource(R.drawable.att_select);
						list.get(position).setTag(true);
					}
				}
			});
		} else {
			iv_select.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Tagged beans with guahaoid "12" and "15" give "12,15" once the trailing comma is cut; none
	 * tagged gives "". A null guahaoid is appended as the text null.
	 */
	public String getSelectedIds() {
		String ids = "";
		for (int x = 0; x < list.size(); x++) {
			GuaHaoJiLuBean bean = list.get(x);
			if (bean.isTag()) {
				String id = bean.getGuahaoid();
				ids = ids + id + ",";
			}
		}

		if (ids.length() >= 1) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
	
	public void addData(List<GuaHaoJiLuBean> content) {
		// Adds to the caller's list object itself; notifyDataSetChanged then makes the view redraw
		// with the longer count.
		list.addAll(content);
		notifyDataSetChanged();
	}
}
