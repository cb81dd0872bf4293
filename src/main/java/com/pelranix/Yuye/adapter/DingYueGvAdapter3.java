/*
 * Supplies a grid with SonClassBean entries, one cell each holding a class name and a tick, where
 * tapping a cell toggles whether it is chosen. The choice is recorded in each bean's issel as "1"
 * or "0". The click handler edits the bean and restyles the cell in place, with no
 * notifyDataSetChanged call. getSelectedIds reads the same list afterwards and returns the ids
 * marked "1", giving the caller the final selection.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.SonClassBean;

import java.util.List;

public class DingYueGvAdapter3 extends BaseAdapter{
	
	/**
	 * Keeps a reference to the caller's list, so issel changes from taps land in beans the caller
	 * also holds.
	 */
	private List<SonClassBean> list;
	private Context context;

	public DingYueGvAdapter3(){
		
	}
	
	public DingYueGvAdapter3(Context context,List<SonClassBean> list) {
		this.context= context;
		this.list = list;
	}
		
	@Override
	public int getCount() {
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and id 0 for every position. Selection is exposed only through
		// getSelectedIds.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Reused cells arrive with another position's styling, so the tick, background and text
		// colour are reapplied below on every call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.dingyue_gridview_item, null);
		}
		
		final TextView tv_dingyue_gv_item = (TextView)convertView.findViewById(R.id.tv_dingyue_gv_item);
		final ImageView iv_new = (ImageView)convertView.findViewById(R.id.iv_new);
		final RelativeLayout rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
		
		String classname = list.get(position).getClassname();
		final String issel = list.get(position).getIssel();
		Integer isbx = list.get(position).getIsbx();
		// Cells with isbx 1 are shown selected whatever issel holds, and lose any click listener a
		// recycled cell had for another position. A null isbx throws when unboxed.
		if(isbx == 1){
			rl_item.setOnClickListener(null);
			iv_new.setImageResource(R.drawable.bai_dui);
			rl_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape4));
			tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			if(("1").equals(issel)){
				iv_new.setImageResource(R.drawable.bai_dui);
				rl_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape4));
				tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				iv_new.setImageResource(R.drawable.hui_dui);
				rl_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape5));
				tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.me_text_black));
			}
			rl_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks up issel on the bean when tapped instead of using the captured issel,
					// so successive taps alternate correctly.
					if(("1").equals(list.get(position).getIssel())){
	        				 iv_new.setImageResource(R.drawable.hui_dui);
	    					 rl_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape5));
	    					 tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.me_text_black));
	    					 list.get(position).setIssel("0");
	        			 }else{
	        				 iv_new.setImageResource(R.drawable.bai_dui);
	    					 rl_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape4));
	    					 tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.white));
	    					 list.get(position).setIssel("1");
	        			 }
				}
			});
		}
		
		tv_dingyue_gv_item.setText(classname);
		return convertView;
	}
	
	/**
	 * Collects the ids of beans whose issel is "1" into a comma-separated string. isbx 1 beans
	 * count only if their issel is "1" too. Selecting ids 3 and 7 builds "3,7,", and removing the
	 * final character leaves "3,7". With no selection or a null list, the result is an empty
	 * string. A null id throws.
	 */
	public String getSelectedIds(){
		String ids = "";
		if (null != list) {
			for(int x=0; x<list.size(); x++){
				SonClassBean bean = list.get(x);
				if (("1").equals(bean.getIssel())) {
					String id = bean.getId().toString();
					ids += id + ",";
				}
			}
			if (ids.length() >= 1) {
				ids = ids.substring(0, ids.length() - 1);
			}
		}
		return ids;
	}

}
