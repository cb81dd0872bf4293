/*
 * Shows the result of a submitted question: initView takes a serialized bean from the launching
 * Intent, writes its title, content, time and related-condition name into text views, then
 * showXiangGuanJingYan lists the bean's related questions. Tapping one of those rows opens
 * WenZhenJiLuInfoActivity2 with that row's askid, which that screen uses to fetch the full record.
 * The right side of the title bar is hidden, and only the back area gets a click listener.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelranix.Yuye.adapter.TiWenChengGongAdapter;
import com.pelranix.Yuye.entry.TiWenChengGongBean;
import com.pelranix.Yuye.entry.XiangGuanJingYanBean;
import com.pelranix.Yuye.ui.MyListView;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;

public class TiWenChengGongActivity extends BaseActivity {

	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private RelativeLayout right;
	private SharedPreferences sp;
	private MyListView hot_listview;
	private TiWenChengGongAdapter adapter;
	private ArrayList<XiangGuanJingYanBean> xgjy;
	private TextView tv_biaoti, tv_neirong, tv_date, tv_xiangguan;
	private int newsid, userid;
	private MyToast mt;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tiwenchenggong);

		context = this;
		ShareSDK.initSDK(this);

		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		mt = new MyToast(context);

		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		ImageView ib_main_right = (ImageView) findViewById(R.id.ib_main_right);
		ib_main_right.setVisibility(View.GONE);

		TextView tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		right.setVisibility(View.GONE);
		tv_main_right.setVisibility(View.GONE);

		tv_main_title.setText("离线问诊");
		
		tv_biaoti=(TextView) findViewById(R.id.tv_biaoti);
		tv_neirong=(TextView) findViewById(R.id.tv_neirong);
		tv_date=(TextView) findViewById(R.id.tv_date);
		tv_xiangguan=(TextView) findViewById(R.id.tv_xiangguan);
		
		hot_listview=(MyListView) findViewById(R.id.hot_listview);

		// The launcher must put a TiWenChengGongBean under "bean", and its asknr must be set,
		// because the getters below are called on both without any null check.
		TiWenChengGongBean bean = (TiWenChengGongBean) getIntent().getSerializableExtra("bean");
		userid=getIntent().getIntExtra("userid", 0);
		
		String jbzzname=bean.getJbzzname();
		String twsj=bean.getTwsj();
		String asktitle=bean.getAsknr().getAsktitle();
		String askcontent=bean.getAsknr().getAskcontent();
		
		tv_biaoti.setText(asktitle);
		tv_neirong.setText(askcontent);
		tv_date.setText(twsj);
		tv_xiangguan.setText(jbzzname);
		
		// This must be set before showXiangGuanJingYan runs, since the adapter there is built from this
		// same list.
		xgjy=bean.getXgjy();
		
		showXiangGuanJingYan();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		// setListener registers only the back area, so the left-bar id is the only case handled.
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
	}
	
	private void showXiangGuanJingYan()
	{
		
		adapter=new TiWenChengGongAdapter(context, xgjy);
		hot_listview.setAdapter(adapter);
		
		hot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The row is looked up by position in the adapter built above. Its askid becomes
				// the "askid" Intent extra, which WenZhenJiLuInfoActivity2 reads with a default of
				// 0.
				XiangGuanJingYanBean item = adapter.getItem(position);
				Integer askid = item.getAskid();
				Intent intent=new Intent(context, WenZhenJiLuInfoActivity2.class);
				intent.putExtra("askid",askid);
				startActivity(intent);
				
			}
		});
	}

}
