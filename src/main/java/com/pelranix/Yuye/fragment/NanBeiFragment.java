/*
 * Shows three entries, each an image inside a row, and opens DaoZhenFenLeiActivity when an image
 * is tapped. onViewCreated finds the six views and registers this fragment as their click
 * listener, and onClick picks the extras according to which image was pressed. The three launches
 * differ only in the leftIndex extra (11, 12 or 13), and each sets sex to 1.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelranix.Yuye.DaoZhenFenLeiActivity;
import com.pelranix.Yuye.R;

public class NanBeiFragment extends Fragment implements View.OnClickListener{
	private RelativeLayout rl_dang,rl_fu,rl_xiong;
	private ImageView ib_dang,ib_fu,ib_xiong;
	private Intent intent ;
	private Activity context;
	
	@Override  
    public View onCreateView(LayoutInflater inflater,  
            ViewGroup container, Bundle savedInstanceState) {  
        return inflater.inflate(R.layout.activity_daozhen3, container, false);  
    } 
	
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 	super.onViewCreated(view, savedInstanceState);
		 	// Set before the listeners are registered, so context is ready by the time onClick
		 	// uses it.
		 	context = getActivity();
		 	
		 	rl_xiong = (RelativeLayout) view.findViewById(R.id.rl_xiong);
			rl_fu = (RelativeLayout) view.findViewById(R.id.rl_fu);
			rl_dang = (RelativeLayout) view.findViewById(R.id.rl_dang);
			ib_xiong = (ImageView) view.findViewById(R.id.ib_xiong);
			ib_fu = (ImageView) view.findViewById(R.id.ib_fu);
			ib_dang = (ImageView) view.findViewById(R.id.ib_dang);
			
			setListener();
	 }
	 
	
	private void setListener() {
		rl_xiong.setOnClickListener(this);
		rl_fu.setOnClickListener(this);
		rl_dang.setOnClickListener(this);
		ib_xiong.setOnClickListener(this);
		ib_fu.setOnClickListener(this);
		ib_dang.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ib_xiong:
				// A new Intent is built on each click and kept in the field, which nothing outside
				// onClick reads.
				intent = new Intent(context,DaoZhenFenLeiActivity.class);
				intent.putExtra("leftIndex", 11);//索引   导诊左边
				intent.putExtra("sex", 1);//性别
				context.startActivity(intent);
				break;
				
			case R.id.ib_fu:
				intent = new Intent(context,DaoZhenFenLeiActivity.class);
				intent.putExtra("leftIndex", 12);
				intent.putExtra("sex", 1);
				context.startActivity(intent);
				break;
				
			case R.id.ib_dang:
				intent = new Intent(context,DaoZhenFenLeiActivity.class);
				intent.putExtra("leftIndex", 13);
				intent.putExtra("sex", 1);
				context.startActivity(intent);
				break;
				
		}
		
	}
	
}
