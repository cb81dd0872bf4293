/*
 * Shows one offline consultation record in read-only form, together with related questions.
 * initView builds requestParam from the "askid" extra and, when logged in, the stored userid.
 * loadRemoteDatas then calls loadMainData, whose reply fills the reply list, the header texts and
 * a bottom section of related questions. Tapping a related question opens a new instance of this
 * activity for that askid. completeRefresh closes the pull-to-refresh indicator after each load.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.TiWenChengGongAdapter;
import com.pelranix.Yuye.adapter.WenZhenInfoAdapter2;
import com.pelranix.Yuye.entry.JbxxBean;
import com.pelranix.Yuye.entry.LiXianWenDaJiLuBean2;
import com.pelranix.Yuye.entry.MoreinfoBean;
import com.pelranix.Yuye.entry.XiangGuanJingYanBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class WenZhenJiLuInfoActivity2 extends BaseActivity {

	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private RelativeLayout right;
	private SharedPreferences sp;
	private boolean isLogin;
	private PullToRefreshListView pension_ListView;
	private int pos;
	private int currentPage = 0;
	private MyToast mt;
	private final static int PullUpLoad = 1;
	/**
	 * These are the operation codes for loadRemoteDatas: Reload resets currentPage to 1, and
	 * PullUpLoad increments it.
	 */
	private final static int Reload = 2;
	/**
	 * Taken when a pull gesture starts. The initial load from initView leaves it at 0, so
	 * completeRefresh ends that load straight away.
	 */
	private long startTime;
	private RequestParams requestParam;
	private int userid;
	private TextView tv_title, tv_time, tv_fenxiang, tv_yuedu;
	private int askid;
	private TextView tv_xiangguan;
	private ListView hot_listview2;

	@Override
	public void initView() {
		setContentView(R.layout.activity_wenzheninfo2);

		context = this;

		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		isLogin = sp.getBoolean("IsLogin", false);

		mt = new MyToast(context);

		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		ImageView ib_main_right = (ImageView) findViewById(R.id.ib_main_right);
		ib_main_right.setVisibility(View.GONE);

		TextView tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		right.setVisibility(View.VISIBLE);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_right.setText("挂号");

		pension_ListView = (PullToRefreshListView) findViewById(R.id.pension_ListView2);
		hot_listview2 = (ListView) findViewById(R.id.hot_listview2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
		tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
		tv_xiangguan = (TextView) findViewById(R.id.tv_xiangguan);

		tv_main_title.setText("问诊记录");

		requestParam = new RequestParams();

		// Defaults to 0 when the launcher, such as the related-question list in
		// TiWenChengGongActivity, supplies no "askid".
		askid = getIntent().getIntExtra("askid", 0);

		if (isLogin) {
			userid = sp.getInt("userid", 0);
			requestParam.put("askid", askid);
			requestParam.put("userid", userid);
		} else {
			requestParam.put("askid", askid);
		}

		loadRemoteDatas(Reload);

	}

	private void loadRemoteDatas(int operateCode) {
		if (operateCode == Reload) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		loadMainData(requestParam, operateCode);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		pension_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				startTime = System.currentTimeMillis();
				loadRemoteDatas(Reload);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				startTime = System.currentTimeMillis();
				loadRemoteDatas(PullUpLoad);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back area and the right-bar registration button are registered, so these are
		// the two ids handled.
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			Intent intent=new Intent(context, KeShiGuaHaoActivity.class);
			startActivity(intent);
			break;
		}
	}

	// Keeps the refresh indicator visible for at least one second.
	private void completeRefresh() {
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		// Example: for a reply 250 ms after the pull, onRefreshComplete is delayed by 750 ms. At
		// 1000 ms or more it runs at once.
		if (interval < 1000) {
			new Handler(getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pension_ListView.onRefreshComplete();
				}
			}, 1000 - interval);
		} else {
			pension_ListView.onRefreshComplete();
		}
	}

	private void loadMainData(RequestParams param, int operateType) {
		SendRequest.sendLiXianWenDaJiLu2(context, param, new SendRequest.ObtainDataFromNetListener<LiXianWenDaJiLuBean2, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(String responseBody) {
				new MyToast(context).show("服务器连接失败，请重试", 0);
				completeRefresh();
			}

			@Override
			public void onSuccess(LiXianWenDaJiLuBean2 res) {
				List<MoreinfoBean> moreinfo = res.getMoreinfo();
				// An empty reply list triggers completeRefresh here, but the code still runs on.
				// The header and bottom section are filled, and completeRefresh runs again at the
				// end.
				if (moreinfo.size() <= 0) {
					completeRefresh();
				}

				WenZhenInfoAdapter2 adapter = new WenZhenInfoAdapter2(context, moreinfo);
				pension_ListView.setAdapter(adapter);
				// Disabling pull mode after the first successful load stops the refresh gestures
				// in setListener from triggering further loads.
				pension_ListView.setMode(PullToRefreshBase.Mode.DISABLED);

				JbxxBean jbxx = res.getJbxx();

				Integer isover = jbxx.getIsover();
				String title = jbxx.getTitle();
				String name = jbxx.getName();
				String isoverstr = jbxx.getIsoverstr();
				String twtime = jbxx.getTwtime();
				
				tv_title.setText(title);
				tv_time.setText(isoverstr);
				tv_fenxiang.setText(name);
				tv_yuedu.setText(twtime);
				
				// getBottomInfo is read twice and must be non-null, since it carries both the
				// related-condition label and the related-question list.
				String jbzzname=res.getBottomInfo().getJbzzname();
				tv_xiangguan.setText(jbzzname);
				
				ArrayList<XiangGuanJingYanBean> bottominfo = res.getBottomInfo().getBottominfo();
				
				// Declared final so the click listener below can capture it. Rows are resolved by
				// position through this adapter.
				final TiWenChengGongAdapter tiWenAdapter=new TiWenChengGongAdapter(context, bottominfo);
				hot_listview2.setAdapter(tiWenAdapter);
				
				// With no related questions, no click listener is attached, so tapping the empty
				// list does nothing.
				if (bottominfo.size()>0) {
					
					// Opening a related question replaces the current screen
					hot_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							// The new instance reads this item's askid from the Intent and loads
							// its own record.
							XiangGuanJingYanBean item = tiWenAdapter.getItem(position);
							Integer askid = item.getAskid();
							Intent intent=new Intent(context, WenZhenJiLuInfoActivity2.class);
							intent.putExtra("askid",askid);
							startActivity(intent);
							finish();
							
						}
					});
					
				}

				completeRefresh();

			}
		});

	}

}
