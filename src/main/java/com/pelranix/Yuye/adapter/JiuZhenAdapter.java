/*
 * Binds a list of JiuZhenBean records to rows of the jiuzhen_item layout. getCount reports the
 * list size, or 0 when the list is null. getView fills one row per record with name, sex, age, ID
 * card number, phone and gx, and shows the two marker views only when moren equals 1. Recycled
 * rows are reused, and every field is rewritten on each call.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.JiuZhenBean;

import java.util.List;

public class JiuZhenAdapter extends BaseAdapter{
	private List<JiuZhenBean> list;
	private Context context;
/**
 * Leaves both list and context null, so getCount reports 0 until the two-argument constructor is
 * used instead.
 */
public JiuZhenAdapter(){
	
}
public JiuZhenAdapter(Context context, List<JiuZhenBean> list) {
	this.context=context;
	this.list = list;
}
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public JiuZhenBean getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// A row is inflated only when no recycled view is offered. Because every text and
			// visibility below is set again on each call, a reused row keeps nothing from the
			// position it showed before.
			convertView=View.inflate(context, R.layout.jiuzhen_item, null);
		}
		ImageView iv_third_right7  = (ImageView) convertView.findViewById(R.id.iv_third_right7);
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_sex=(TextView) convertView.findViewById(R.id.tv_sex);
		TextView tv_age=(TextView) convertView.findViewById(R.id.tv_age);
		TextView tv_moren=(TextView) convertView.findViewById(R.id.tv_moren);
		TextView tv_idcard=(TextView) convertView.findViewById(R.id.tv_idcard);
		TextView tv_guanxi=(TextView) convertView.findViewById(R.id.tv_guanxi);
		TextView tv_tel=(TextView) convertView.findViewById(R.id.tv_tel);
		JiuZhenBean jiuZhenBean = list.get(position);
		String  name = jiuZhenBean.getName();
		String  sex = jiuZhenBean.getSex();
		Integer age = jiuZhenBean.getAge();
		Integer moren = jiuZhenBean.getMoren();
		String idcard = jiuZhenBean.getIdcard();
		String  phone = jiuZhenBean.getPhone();
		String gx = jiuZhenBean.getGx();
		tv_name.setText(name);
		tv_sex.setText(sex);
		// Appending an empty string turns the Integer into text; a null age is shown as "null",
		// and the same holds for gx below.
		tv_age.setText(age+"");
		tv_idcard.setText(idcard);
		tv_tel.setText(phone);
		tv_guanxi.setText(gx+"");
		// moren is unboxed for this comparison, so a record needs a non-null value here. A value
		// of 1 shows both markers; any other value sets them to GONE, which also clears markers
		// left on a recycled row.
		if (moren == 1) {
			tv_moren.setVisibility(View.VISIBLE);
			iv_third_right7.setVisibility(View.VISIBLE);
		} else {
			tv_moren.setVisibility(View.GONE);
			iv_third_right7.setVisibility(View.GONE);
		}
		return convertView;
	}

}
