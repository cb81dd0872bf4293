/*
 * Lists SelectBean categories, each row showing the category name above a grid of its SonClassBean
 * children, with rows 0 to 4 given five different grid adapter classes. A null or empty list shows
 * a single placeholder row instead. Every data-row bind rebuilds all five grid adapters into
 * fields, and getIds reads from whichever set the latest bind created, joining their selected ids.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.SelectBean;
import com.pelranix.Yuye.entry.SonClassBean;
import com.pelranix.Yuye.ui.MyGridView;

import java.util.List;


public class DingYueListAdapter extends BaseAdapter {

	private Context context;
	private List<SelectBean> list;
	/**
	 * Overwritten on every data-row bind, so these hold only the most recent row's grid view and
	 * adapters.
	 */
	private MyGridView gv_photo;
    private DingYueGvAdapter adapter;
    private DingYueGvAdapter2 adapter2;
    private DingYueGvAdapter3 adapter3;
    private DingYueGvAdapter4 adapter4;
    private DingYueGvAdapter5 adapter5;

	public DingYueListAdapter() {
		super();
	}

	public DingYueListAdapter(Context context, List<SelectBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reports one row for a null or empty list so the placeholder can be shown.
		return list == null || list.size() == 0 ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The placeholder is inflated fresh each time, ignoring convertView.
		if(list == null || list.size() == 0){
			convertView = View.inflate(context, R.layout.photo_list_item2, null);
		}else{
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.dingyue_list_item, null);
			}
			
			TextView tv_name_item = (TextView) convertView.findViewById(R.id.tv_name_item);
			gv_photo = (MyGridView)convertView.findViewById(R.id.gv_photo);
		
		    SelectBean selectBean = list.get(position);
			String classname = selectBean.getClassname();
			
		    // Every row builds all five grid adapters from entries 0 to 4; an entry the list lacks
		    // gives an empty grid adapter. Rows past position 4 get no grid adapter.
		    List<SonClassBean> sonclass0 = list.get(0).getSonclass();
			adapter = new DingYueGvAdapter(context, sonclass0);
			
			List<SonClassBean> sonclass2 = list.size() > 1 ? list.get(1).getSonclass() : null;
			adapter2 = new DingYueGvAdapter2(context, sonclass2);
			
			List<SonClassBean> sonclass3 = list.size() > 2 ? list.get(2).getSonclass() : null;
			adapter3 = new DingYueGvAdapter3(context, sonclass3);
			
			List<SonClassBean> sonclass4 = list.size() > 3 ? list.get(3).getSonclass() : null;
			adapter4 = new DingYueGvAdapter4(context, sonclass4);
			
			List<SonClassBean> sonclass5 = list.size() > 4 ? list.get(4).getSonclass() : null;
			adapter5 = new DingYueGvAdapter5(context, sonclass5);
			tv_name_item.setText(classname);
			
			// The row position picks the adapter, e.g. row 2 gets adapter3 over the third entry's
			// children.
			if(position == 0){
				gv_photo.setAdapter(adapter);
			}else if(position == 1){
				gv_photo.setAdapter(adapter2);
			}else if(position == 2){
				gv_photo.setAdapter(adapter3);
			}else if(position == 3){
				gv_photo.setAdapter(adapter4);
			}else if(position == 4){
				gv_photo.setAdapter(adapter5);
			}
		}
		return convertView;
	}
	
	/**
	 * Joins all five strings even when empty: "3,7" from the first grid and nothing elsewhere
	 * gives "3,7,,,,". Needs a data row bound first, since the adapter fields start null.
	 */
	public String getIds(){
		 
		String ids0 = adapter.getSelectedIds();
		String ids1 = adapter2.getSelectedIds();
		String ids2 = adapter3.getSelectedIds();
		String ids3 = adapter4.getSelectedIds();
		String ids4 = adapter5.getSelectedIds();
		
		return  ids0+","+ids1+","+ids2+","+ids3+","+ids4;
	}
}
