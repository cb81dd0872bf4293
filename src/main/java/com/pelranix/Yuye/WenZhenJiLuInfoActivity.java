/*
 * Shows one offline consultation record and lets the user add a follow-up question to it. initView
 * builds requestParam from the "askid" extra, plus the stored userid when the "IsLogin" preference
 * is true, and loadRemoteDatas sends it through loadMainData. The reply fills the reply list and
 * the header texts, and decides whether the supplement box is shown. Submitting the box goes
 * through saveUseInfo, and a success code reloads the record with the same shared requestParam.
 * After each load, on success or failure, completeRefresh ends the pull-to-refresh indicator.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.HealthListAdapter;
import com.pelranix.Yuye.adapter.WenZhenInfoAdapter;
import com.pelranix.Yuye.entry.JbxxBean;
import com.pelranix.Yuye.entry.LiXianWenDaJiLuBean;
import com.pelranix.Yuye.entry.MoreinfoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

public class WenZhenJiLuInfoActivity extends BaseActivity {

	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private RelativeLayout right;
	private SharedPreferences sp;
	private boolean isLogin;
	private PullToRefreshListView pension_ListView;
	private HealthListAdapter adapter;
	private int pos;
	private int currentPage = 0;
	private MyToast mt;
	private RelativeLayout rl_tiwen;
	private EditText et_shuru;
	/**
	 * These are the operation codes for loadRemoteDatas: Reload restarts the page counter, and any
	 * other code advances it.
	 */
	private final static int PullUpLoad = 1;
	private final static int Reload = 2;
	/**
	 * Set when a pull gesture starts, and completeRefresh measures from it. It stays 0 for the
	 * first load from initView, so that load ends the indicator at once.
	 */
	private long startTime;
	private RequestParams requestParam;
	private int userid;
	private Button btn_tijiao;
	private TextView tv_title, tv_time, tv_fenxiang, tv_yuedu;
	private int askid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_wenzheninfo);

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

		pension_ListView = (PullToRefreshListView) findViewById(R.id.pension_ListView);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
		tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
		rl_tiwen = (RelativeLayout) findViewById(R.id.rl_tiwen);
		et_shuru = (EditText) findViewById(R.id.et_shuru);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

		tv_main_title.setText("问诊记录");

		requestParam = new RequestParams();

		askid = getIntent().getIntExtra("askid", 0);

		if (isLogin) {
			// userid is read only when logged in. Otherwise it keeps its default of 0, and the
			// submit handler still sends that value.
			userid = sp.getInt("userid", 0);
			requestParam.put("askid", askid);
			requestParam.put("userid", userid);
		} else {
			requestParam.put("askid", askid);
		}

		loadRemoteDatas(Reload);

	}

	private void loadRemoteDatas(int operateCode) {
		// Reload sets currentPage to 1 and any other code increments it; for example, two pull-ups
		// after a reload give 2, then 3. The request itself is always built from requestParam.
		if (operateCode == Reload) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		loadMainData(requestParam, operateCode);
	}

	@Override
	public void setListener() {
		btn_tijiao.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.btn_tijiao:
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("askid", askid);

			// Empty input shows a toast and sends nothing. Otherwise the text is sent as
			// "askcontent" together with the userid and askid set above.
			if (et_shuru.getText() == null || et_shuru.getText().length() == 0) {
				mt.show("输入不能为空", 0);
			} else {
				String name=et_shuru.getText().toString();
				params.put("askcontent", name);
				saveUseInfo(params);
			}
			break;
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			
			Intent intent=new Intent(context, KeShiGuaHaoActivity.class);
			startActivity(intent);
			
			break;
		}
	}

	private void saveUseInfo(RequestParams params) {
		// The server answers with a bare code string, and only "5" counts as success. The codes
		// "3", "4", "6", "7" and "8" each map to their own toast. Any other reply, or a network
		// failure, leaves the screen unchanged and shows no message.
		SendRequest.sendBuChongWenDa(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(String responseBody) {

			}

			@Override
			public void onSuccess(String res) {

				if ("5".equals(res)) {
					// Re-reads the stored userid and rewrites the same keys in requestParam before
					// reloading the record.
					if (isLogin) {
						userid = sp.getInt("userid", 0);
						requestParam.put("askid", askid);
						requestParam.put("userid", userid);
					} else {
						requestParam.put("askid", askid);
					}
					loadRemoteDatas(Reload);
					mt.show("补充问题提交成功", 0);
					// The box is cleared only after a success code, so the user keeps their text
					// when the server rejects it.
					et_shuru.setText(null);
				} else if ("3".equals(res)) {
					new MyToast(context).show("补充字数不得超过200个字", 0);
				} else if ("4".equals(res)) {
					new MyToast(context).show("服务器连接失败，请重试", 0);
				} else if ("6".equals(res)) {
					new MyToast(context).show("5分钟内只允许补充一次哦", 0);
				} else if ("7".equals(res)) {
					new MyToast(context).show("该问题已经结贴", 0);
				} else if ("8".equals(res)) {
					new MyToast(context).show("用户不合法", 0);
				}

			}
		});

	}

	// Keeps the refresh indicator visible for at least one second.
	private void completeRefresh() {
		// Example: if a pull starts at t=0 and the reply arrives at t=300 ms, onRefreshComplete is
		// posted to the main looper to run 700 ms later. A reply at 1000 ms or more ends the
		// indicator immediately.
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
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
		SendRequest.sendLiXianWenDaJiLu(context, param, new SendRequest.ObtainDataFromNetListener<LiXianWenDaJiLuBean, String>() {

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
			public void onSuccess(LiXianWenDaJiLuBean res) {
				List<MoreinfoBean> moreinfo = res.getMoreinfo();
				// With an empty reply list, the code still goes on to set the adapter and header
				// below, so completeRefresh is reached again at the end.
				if (moreinfo.size() <= 0) {
					completeRefresh();
				}

				WenZhenInfoAdapter adapter = new WenZhenInfoAdapter(context, moreinfo);
				pension_ListView.setAdapter(adapter);
				// After the first successful load the list's pull mode is disabled, so the refresh
				// listeners in setListener no longer fire from gestures.
				pension_ListView.setMode(PullToRefreshBase.Mode.DISABLED);

				JbxxBean jbxx = res.getJbxx();

				Integer isover = jbxx.getIsover();
				String title = jbxx.getTitle();
				String name = jbxx.getName();
				String isoverstr = jbxx.getIsoverstr();
				String twtime = jbxx.getTwtime();

				// A closed question can no longer be supplemented
				if (isover == 1) {
					rl_tiwen.setVisibility(View.GONE);
				} else {
					rl_tiwen.setVisibility(View.VISIBLE);
				}
				tv_title.setText(title);
				tv_time.setText(isoverstr);
				tv_fenxiang.setText(name);
				tv_yuedu.setText(twtime);

				completeRefresh();

			}
		});

	}

}
