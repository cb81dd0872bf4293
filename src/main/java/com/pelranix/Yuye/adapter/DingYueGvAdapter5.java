/*
 * Draws each SonClassBean as a grid cell with its classname, a tick icon, a background and a text
 * color that mark it as selected or not, and lets a tap flip that mark. A tap redraws only the
 * tapped cell's views and writes the new state into the bean, without notifying the adapter.
 * getSelectedIds later walks the same list and joins the ids of marked beans with commas.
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


/**
 * Grid adapter for one group of SonClassBean items. Selection is kept in each bean's issel field
 * as "1" or "0", so it survives view recycling and getSelectedIds can read it back.
 */
public class DingYueGvAdapter5 extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so taps change the caller's own beans and the caller's list reflects each
	 * toggle.
	 */
	private List<SonClassBean> list;
	/**
	 * Leaves context and list null; getCount then reports zero cells and getSelectedIds returns an
	 * empty string.
	 */
	public DingYueGvAdapter5() {
		super();
	}

	public DingYueGvAdapter5(Context context, List<SonClassBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed here; each cell is tied to its bean by position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled cell is reused, and its child views are looked up again on every bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.dingyue_gridview_item, null);
		}
		
		final TextView tv_dingyue_gv_item = (TextView)convertView.findViewById(R.id.tv_dingyue_gv_item);
		final ImageView iv_new = (ImageView)convertView.findViewById(R.id.iv_new);
		final RelativeLayout rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
		String  classname = list.get(position).getClassname();
		
		String issel = list.get(position).getIssel();
		Integer isbx = list.get(position).getIsbx();
		
		
		// getIsbx must not return null, because comparing it with 1 unboxes it. Items with isbx 1
		// always draw as selected and have no click handler (a recycled cell's is removed), so
		// they cannot be toggled here.
		if(isbx == 1){
			rl_item.setOnClickListener(null);
			iv_new.setImageResource(R.drawable.bai_dui);
			rl_item.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.black_button_shape4));
			tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			// Any issel other than "1", null included, draws the unselected look.
			if("1".equals(issel)){
				iv_new.setImageResource(R.drawable.bai_dui);
				rl_item.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.black_button_shape4));
				tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				iv_new.setImageResource(R.drawable.hui_dui);
				rl_item.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.black_button_shape5));
				tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.me_text_black));
			}
			
			
			// A new listener is set on each bind, capturing this bind's position and views, so a
			// recycled cell only toggles the bean it now shows.
			rl_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Read again at click time instead of using the value from bind time, so taps
					// alternate: "0" becomes "1", and a second tap sets "0" again.
					String issel = list.get(position).getIssel();
					if("1".equals(issel)){
						iv_new.setImageResource(R.drawable.hui_dui);
						rl_item.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.black_button_shape5));
						tv_dingyue_gv_item.setTextColor(context.getResources().getColor(R.color.me_text_black));
						
						list.get(position).setIssel("0");
						
					}else{
						iv_new.setImageResource(R.drawable.bai_dui);
						rl_item.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.black_button_shape4));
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
	 * Selected beans with ids 3 and 7 give "3,7," and then "3,7"; none gives "". Only issel is
	 * read, so a cell drawn selected because isbx is 1 counts only if its issel is also "1".
	 */
	public String getSelectedIds(){
		String ids = "";
		if(list != null){
			for(int x=0; x<list.size(); x++){
				SonClassBean bean = list.get(x);
				if("1".equals(bean.getIssel())){
					String id = bean.getId().toString();
					ids = ids+id+",";
				}
			}
			
			if(ids.length()>=1){
				ids = ids.substring(0,ids.length()-1);
			}
			return ids;
		}
		return ids;
	}
}
