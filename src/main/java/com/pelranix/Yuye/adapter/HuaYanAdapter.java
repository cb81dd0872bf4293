/*
 * Lists records that each have a time, a name and a number text, one row per record. For a null or
 * empty list, getCount still reports one row, and getView fills it with the item_health2
 * placeholder layout. The user therefore sees an empty-state row rather than a blank list. addData
 * appends records and redraws, which switches the list from the placeholder to real rows.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.HuaYanBean;

import java.util.ArrayList;
import java.util.List;

public class HuaYanAdapter extends BaseAdapter
{

	private Context context;
	private List<HuaYanBean> list = new ArrayList<HuaYanBean>();

	public HuaYanAdapter()
	{
	}

	public HuaYanAdapter(Context context,List<HuaYanBean> list )
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		if (list != null &&list.size()!=0)
		{
			return list.size();
		}
		else
		{
			// A single placeholder row is reported for a null or empty list; no item stands behind
			// it, so getItem must not be called for that row.
			return 1;
		}

	}

	@Override
	public HuaYanBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (list != null && list.size() != 0)
		{
			// A recycled placeholder row (item_health2, no tv_date1) is not reused for data.
			if (convertView == null || convertView.findViewById(R.id.tv_date1) == null)
			{
				convertView = View.inflate(context, R.layout.huayan_item, null); // 将布局转化为view对象
			}

			TextView tv_date1 = (TextView) convertView.findViewById(R.id.tv_date1);// 日期
			TextView tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);// 名称
			TextView tv_num1 = (TextView) convertView.findViewById(R.id.tv_num1);// 您的号码

			HuaYanBean huaYanBean = list.get(position);

			// Missing fields become empty strings, so all three views get plain text even when the
			// record lacks a value.
			String hysj = "";// 时间
			String hyname = "";// 名称
			String hydh = "";// 您的号码
			if (huaYanBean.getHysj() != null)
			{
				hysj = huaYanBean.getHysj();
			}
			if (huaYanBean.getHyname() != null)
			{
				hyname = huaYanBean.getHyname();
			}
			if (huaYanBean.getHydh() != null)
			{
				hydh = huaYanBean.getHydh();
			}

			tv_date1.setText(hysj);
			tv_name1.setText(hyname);
			tv_num1.setText(hydh);

		}
		else
		{
			convertView = View.inflate(context, R.layout.item_health2, null);
		}


		return convertView;
	}

	/**
	 * Appends to the caller's own list and redraws. After the first non-empty add, the count jumps
	 * from the single placeholder to the real size, and the tv_date1 check in getView stops the
	 * placeholder view from being reused for data.
	 */
	public void addData(List<HuaYanBean> content)
	{
		list.addAll(content);
		notifyDataSetChanged();
	}

}
