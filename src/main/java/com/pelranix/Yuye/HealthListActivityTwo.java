/*
 * Shows paged search results for the keyword passed in the launching intent as a pull-to-refresh
 * list, and opens an article screen for a tapped row. initView builds one RequestParams object
 * holding the keywords, plus the userid when the "config" preferences mark the user as logged in,
 * and triggers the first load. The refresh listeners reuse that same object. loadRemoteDatas picks
 * the page number, loadMainData sends the request, and its callback either replaces the adapter or
 * appends to it before completeRefresh releases the pull indicator.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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

public class HealthListActivityTwo extends BaseActivity {
	private RelativeLayout back;
	private RelativeLayout right;
	private PullToRefreshListView pension_ListView;//可下拉刷新的listview
	private HealthListAdapter adapter;
	private TextView tv_main_title;
	private boolean isLogin;
	private Context context;
	private String keywords;
	private SharedPreferences sp;
	/**
	 * Page last requested. The initial 0 is never sent, because initView's first call is a Reload,
	 * which sets it to 1.
	 */
	private int currentPage = 0;
	private int pos;
	/**
	 * Operation codes passed through loadRemoteDatas into the network callback, where they choose
	 * between replacing the list and appending to it.
	 */
	private static final int PullUpLoad = 1;
	private static final int Reload = 2;
	private RequestParams requestParam;
	private long startTime;

	public void initView() {
		setContentView(R.layout.activity_health2);
		context = this;
		sp = context.getSharedPreferences("config", 0);
		isLogin = sp.getBoolean("IsLogin", false);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.GONE);
		pension_ListView = (PullToRefreshListView) findViewById(R.id.pension_ListView);
		requestParam = new RequestParams();
		keywords = getIntent().getStringExtra("keywords");
		if (isLogin) {
			// Falls back to 0 when no userid was stored.
			int userid = sp.getInt("userid", 0);
			requestParam.put("keywords", keywords);
			requestParam.put("userid", userid);
		} else {
			requestParam.put("keywords", keywords);
		}
		tv_main_title.setText(keywords + "相关的搜索");

		loadRemoteDatas(Reload);
	}

	private void loadRemoteDatas(int operateCode) {
		// Example: a Reload sends page 1, two pull-ups then send 2 and 3, and a pull-down goes
		// back to 1.
		if (operateCode == Reload) {
			currentPage = 1;
		} else {
			currentPage++;
		}

		// put replaces any earlier "page" value in the shared params, so the keywords and userid
		// set in initView are kept.
		requestParam.put("page", currentPage);
		loadMainData(requestParam, operateCode);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		/**
		 * 滑动加载更多，并且数据处理
		 */
		pension_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadRemoteDatas(Reload);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadRemoteDatas(PullUpLoad);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:

			back();
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新完成后回复PullToRefresh的原始状态
	 */
	private void completeRefresh() {
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		// Keeps the indicator visible for at least one second after startTime: with an interval of
		// 300 ms, onRefreshComplete is posted 700 ms later on the main thread.
		if (interval < 1000) {
			new Handler(getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pension_ListView.onRefreshComplete();
				}
			}, 1000 - interval);
		} else
			pension_ListView.onRefreshComplete();

	}

	/**
	 * 从远程服务器获取数据，添加到主LSit中
	 */

	private void loadMainData(RequestParams params, final int operate) {
		SendRequest.sendSearch(context, params, new SendRequest.ObtainDataFromNetListener<List<HealthListBean>, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(final List<HealthListBean> res) {
				// The first response, or any Reload, builds a fresh adapter and drops earlier
				// pages; later pull-ups append to it, and an empty page only shows a toast.
				if (adapter == null || operate == Reload) {
					adapter = new HealthListAdapter(context, 0, res);
					pension_ListView.setAdapter(adapter);
				} else {
					if (res.size() != 0) {
						adapter.addData(res);
					} else {
						new MyToast(context).show("没有更多数据了", 0);
					}
				}
				// Re-registered on each success; it reads the adapter field at tap time, so it
				// always sees the current adapter.
				pension_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Subtracts one because PullToRefreshListView puts its loading header
						// ahead of the data rows, so the first result arrives as position 1.
						HealthListBean bean = adapter.getItem(position - 1);

						Intent intent = new Intent(context,ArticleActivity.class);
						Integer newsid = bean.getNewsid();
						intent.putExtra("newsid", newsid);
						startActivity(intent);
					}
				});
				// Called on both success and failure, so every request ends by releasing the pull
				// indicator.
				completeRefresh();
			}

			@Override
			public void onProcess(int process, int progress) {

			}

			@Override
			public void onFailure(String res) {
				// A failed pull-up steps the page back, so the next one asks for it again.
				if (operate == PullUpLoad)
					currentPage--;
				completeRefresh();
			}
		});
	}

}
