/*
 * Lists items for one classid in a pull-to-refresh list, paged from the server, and opens
 * ArticleActivity with a tapped item's newsid. initView builds the request params from the classid
 * extra and, when the stored login flag is set, from the stored userid too. Each onResume reloads
 * page 1. Pull-down reloads page 1 and pull-up asks for the next page, both through
 * loadRemoteDatas, which sets the page before loadMainData sends it. Success replaces or appends
 * the adapter's data, and both success and failure end the refresh through completeRefresh.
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
import com.pelranix.Yuye.adapter.HealthListAdapter;
import com.pelranix.Yuye.entry.HealthListBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

/**
 * 
 * 
 * 保健
 * 
 */
public class HealthListActivity extends BaseActivity {
	private ImageView right_iv;
	private RelativeLayout back;
	private RelativeLayout right;
	private TextView tv_main_title;
	private PullToRefreshListView pension_ListView;
	private HealthListAdapter adapter;
	private static final int PullUpLoad = 1;
	private static final int Reload = 2;
	private Context context;
	private TextView tv_main_right;
	private SharedPreferences sp;
	/**
	 * Read once in initView, so a login change while this screen is alive is not seen.
	 */
	private boolean isLogin;
	private int classid;
	private RequestParams requestParam;
	private int pos;
	/**
	 * Set when a pull gesture starts; the onResume load leaves it as it was, which for the first
	 * load is 0, so that refresh ends at once.
	 */
	private long startTime;
	/**
	 * Last page asked for: 1 after a reload, then 2, 3 and so on with pull-ups; a failed pull-up
	 * steps it back.
	 */
	private int currentPage = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_health);
		context = this;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		isLogin = sp.getBoolean("IsLogin", false);

		back = (RelativeLayout) findViewById(R.id.rl_main_left);

		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		right = (RelativeLayout) findViewById(R.id.rl_main_right);

		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		right_iv.setVisibility(View.GONE);
		// The right button is hidden, although onClick still maps it to a reload.
		right.setVisibility(View.GONE);

		pension_ListView = (PullToRefreshListView) findViewById(R.id.pension_ListView);
		requestParam=new RequestParams();
		Intent intent = getIntent();
		classid = intent.getIntExtra("classid", 0);
		String name = intent.getStringExtra("name");
		// A logged-in user's request carries the stored userid as well as classid; otherwise only
		// classid is sent. Both values default to 0 when missing.
		if (isLogin) {
			int userid = sp.getInt("userid", 0);
			requestParam.put("classid", classid);
			requestParam.put("userid", userid);
		} else {
			requestParam.put("classid", classid);
		}
		tv_main_title.setText(name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every resume, so returning from an article refetches and rebuilds the
		// adapter.
		loadRemoteDatas(Reload);
	}

	/**
	 * 刷新数据
	 * 
	 * @param operateCode
	 */
	private void loadRemoteDatas(int operateCode) {
		if(operateCode==Reload){
			currentPage=1;
		}else{
			currentPage++;
		}
		// Putting page again replaces the value from the previous load.
		requestParam.put("page", currentPage);
		loadMainData(requestParam, operateCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			loadRemoteDatas(Reload);
			break;
		}
	}

	/**
	 * 注册监听器
	 */
	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		pension_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉时执行
				startTime = System.currentTimeMillis();
				loadRemoteDatas(Reload);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉时执行
				startTime = System.currentTimeMillis();
				loadRemoteDatas(PullUpLoad);
			}
		});
	}

	/**
	 * 结束刷新
	 */
	private void completeRefresh() {
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		// Keeps the indicator up for at least one second from the gesture. A load that ends after
		// 400 ms ends the refresh 600 ms later; one that ends after 2000 ms ends it at once.
		if (interval < 1000) { // 如果刷新操作总时间小于1秒
			new Handler(getMainLooper()).postDelayed(new Runnable() { // 用个handler延时1秒再执行
				@Override
				public void run() {
					pension_ListView.onRefreshComplete();
				}
			}, 1000 - interval);
		} else { // 否则直接结束刷新
			pension_ListView.onRefreshComplete();
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param params
	 * @param operate
	 */
	private void loadMainData(RequestParams params, final int operate) {
		SendRequest.sendHealth_List(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HealthListBean>, String>() {
					@Override
					public void onSuccess(List<HealthListBean> res) {
						// A first load or a reload builds a new adapter from this page alone. A
						// later page with items is appended, and an empty later page only shows a
						// toast.
						if (adapter == null || operate == Reload) {
							adapter = new HealthListAdapter(context,classid, res);
							pension_ListView.setAdapter(adapter);
						} else if ((res.size() != 0)) {
							adapter.addData(res);
						} else {
							new MyToast(context).show("没有更多数据了", 0);
						}
						pension_ListView.setMode(PullToRefreshBase.Mode.BOTH);
						// The click listener is set again after every successful load, and it
						// always reads from the current adapter.
						pension_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 设置ListView的item点击事件
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								// Positions are shifted by one because the list puts a header row
								// before the items: tapping the first item gives position 1, which
								// reads item 0.
								HealthListBean item = adapter.getItem(position - 1);
								Intent intent = new Intent(context, ArticleActivity.class);
								Integer newsid = item.getNewsid();
								intent.putExtra("newsid", newsid);
								startActivity(intent);
							}
						});
						completeRefresh();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int current, int count) {

					}

					@Override
					public void onFailure(String error) {
						// A failure still ends the refresh so the indicator does not stay up, and a
						// failed pull-up steps the page back, so the next one asks for it again.
						if (operate == PullUpLoad)
							currentPage--;
						completeRefresh();
					}
				});
	}

}
