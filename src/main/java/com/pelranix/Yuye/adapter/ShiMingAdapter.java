/*
 * Shows each ShiMingBean as one shiming_item row with five text fields: true name, card id,
 * medical id, phone and address. Rows are bound by position from the list given to the
 * constructor, and a recycled row view is refilled rather than inflated again.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.ShiMingBean;

import java.util.List;

public class ShiMingAdapter extends BaseAdapter {

	private Context context;
	private List<ShiMingBean> list;
	/**
	 * The no-argument form leaves context and list null; getCount then returns 0.
	 */
	public ShiMingAdapter() {
	}
	public ShiMingAdapter(Context context, List<ShiMingBean> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ShiMingBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, whatever its position.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shiming_item, null);
		}
		final TextView et_name = (TextView) convertView.findViewById(R.id.et_name);
		final TextView et_idcard = (TextView) convertView.findViewById(R.id.et_idcard);
		final TextView et_yiliaoid = (TextView) convertView.findViewById(R.id.et_yiliaoid);
		final TextView et_phone = (TextView) convertView.findViewById(R.id.et_phone);
		final TextView et_xiaoqu = (TextView) convertView.findViewById(R.id.et_xiaoqu);
		
		// All five fields are set on every bind, so nothing from the bean the recycled row last
		// showed stays on screen.
		ShiMingBean bean = list.get(position);
		String truename = bean.getTruename();
		String cardid = bean.getCardid();
		String medicalid = bean.getMedicalid();
		String phone = bean.getPhone();
		String address = bean.getAddress();
		et_name.setText(truename);
		et_idcard.setText(cardid);
		et_yiliaoid.setText(medicalid);
		et_phone.setText(phone);
		et_xiaoqu.setText(address);
		return convertView;
	}

}
