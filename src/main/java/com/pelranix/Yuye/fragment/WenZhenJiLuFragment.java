/*
 * Loads a list of records for the user stored in the "config" preferences and shows them in a
 * pull-to-refresh list. Tapping a row opens WenZhenJiLuInfoActivity with that row's askid.
 * onActivityCreated binds the list, shows a loading dialog and installs the pull-down listener.
 * onResume, and becoming visible again, rebuild the request parameters and reload from page one.
 * loadMainData either replaces the adapter or appends to it, then completeRefresh hides the
 * refresh indicator.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.WenZhenJiLuInfoActivity;
import com.pelranix.Yuye.adapter.WenZhenJiLuAdapter;
import com.pelranix.Yuye.entry.AskListBean;
import com.pelranix.Yuye.entry.WenZhenJiLuBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.network.SendRequest.ObtainDataFromNetListener;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

public class WenZhenJiLuFragment extends Fragment implements OnClickListener {

	private Activity context;
	private PullToRefreshListView lv;
	private RequestParams requestParam;
	private WenZhenJiLuAdapter adapter;
	private ProgressDialog mProgressDialog1;
	private SharedPreferences sp;
	/**
	 * Set only when a pull-down starts; completeRefresh measures elapsed time from it.
	 */
	private long startTime;
	private int currentPage = 0;
	/**
	 * Operation codes for loadRemoteDatas. Reload restarts at page 1, and any other value moves to
	 * the next page.
	 */
	private static final int Reload = 2;
	private static final int PullUpLoad = 1;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_wenzhenjilu, container,
				false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
		setListener();
	}

	private void initView() {
		// The list is found through the activity rather than a fragment view, so the fragment's
		// layout must already be attached when onActivityCreated runs.
		lv = (PullToRefreshListView) context.findViewById(R.id.huodong_lv);
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		mProgressDialog1 = new ProgressDialog(context);
		mProgressDialog1.setMessage("正在加载请稍候");
		mProgressDialog1.setIndeterminate(true);
		mProgressDialog1.setCancelable(true);
		mProgressDialog1.show();
	}

	private void completeRefresh() {
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		// Keeps the indicator up at least one second after a pull. For example, a response 300 ms
		// after the pull delays onRefreshComplete by 700 ms, while a 1500 ms response completes at
		// once. Reloads from onResume never set startTime, so their interval is large and
		// completion is immediate.
		if (interval < 1000) {
			Handler handler = new Handler(context.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv.onRefreshComplete();
				}
			}, 1000 - interval);
		} else {
			lv.onRefreshComplete();
		}
	}

	private void loadRemoteDatas(int operateCode) {
		// From page 3, PullUpLoad moves to 4 and Reload goes back to 1.
		if (operateCode == Reload) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		int userid = sp.getInt("userid", 0);
		// A stored userid of 0 is treated as absent, and the key is left out.
		if (userid != 0) {
			requestParam.put("userid", userid);
		}
		loadMainData(requestParam, operateCode);
	}

	@Override
	public void onResume() {
		super.onResume();
		// requestParam is created here, after initView has set sp and before any pull-down can
		// call loadRemoteDatas, which uses it without a null check.
		requestParam = new RequestParams();
		int userid = sp.getInt("userid", 0);
		if (userid != 0) {
			requestParam.put("userid", userid);
		}
		loadRemoteDatas(Reload);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible, not when it is hidden.
		if (!hidden) {
			requestParam = new RequestParams();
			int userid = sp.getInt("userid", 0);
			if (userid != 0) {
				requestParam.put("userid", userid);
			}
			loadRemoteDatas(Reload);
		}
	}

	private void setListener() {
		lv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				startTime = System.currentTimeMillis();
				loadRemoteDatas(Reload);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void loadMainData(final RequestParams params, final int operate) {
		SendRequest.sendWenZhenJiLu(context, params,
				new ObtainDataFromNetListener<WenZhenJiLuBean, String>() {

					@Override
					public void onSuccess(WenZhenJiLuBean res) {
						Integer unread = res.getUnread();
						List<AskListBean> asklist = res.getAsklist();
						// Only a non-Reload result appends to an existing adapter, and an empty
						// page gives a toast instead. A reload, or the first response, builds a
						// new adapter, which replaces the whole list.
						if (adapter != null && operate != Reload) {
							if (asklist.size() != 0) {
								adapter.addData(asklist);
							} else {
								new MyToast(context).show("没有更多数据了",
										Toast.LENGTH_SHORT);
							}
						} else {
							adapter = new WenZhenJiLuAdapter(context, asklist);
							lv.setAdapter(adapter);
							// The loading dialog from initView is closed only on the replace path,
							// which the first load always takes.
							if (mProgressDialog1.isShowing()) {
								mProgressDialog1.dismiss();
							}
						}
						// The mode and item listener are set again after every successful load,
						// not once at setup.
						lv.setMode(Mode.PULL_DOWN_TO_REFRESH);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// the pull-to-refresh header takes position 0
								AskListBean bean = adapter.getItem(position - 1);
								Intent intent = new Intent(context,
										WenZhenJiLuInfoActivity.class);
								Integer askid = bean.getAskid();
								intent.putExtra("askid", askid);
								startActivity(intent);
							}
						});
						completeRefresh();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}

					@Override
					public void onFailure(String res) {
						// On failure the dialog is closed and the refresh indicator is still
						// completed, so a pull does not stay spinning.
						if (mProgressDialog1.isShowing()) {
							mProgressDialog1.dismiss();
						}
						new MyToast(context).show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
						completeRefresh();
					}
				});
	}
}
