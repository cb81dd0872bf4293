/*
 * Lists lab reports for the user id, and optionally the card id, taken from the launching intent,
 * and opens a web page for a tapped report. initView fills one RequestParams object and loads it.
 * loadRemoteDatas adjusts currentPage and then hands the same parameters to loadMainData. A
 * successful response turns pulling off, installs a new adapter, and wires row taps to
 * WebActivity2 with the report's name and a URL built from its code and name.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.HuaYanAdapter;
import com.pelranix.Yuye.entry.HuaYanBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

public class HuaYanBaoGaoActivity extends BaseActivity {

	private RelativeLayout back;
	private RelativeLayout right;
	private PullToRefreshListView pension_ListView;// 可下拉刷新的listview
	private HuaYanAdapter adapter;
	private TextView tv_main_title;
	private Context context;
	private int userid;
	private int currentPage = 0;
	private int pos;
	private static final int PullUpLoad = 1;
	private static final int Reload = 2;

	@SuppressWarnings("unused")
	private long startTime;
	private RequestParams requestParam;


	@Override
	public void initView() {
		setContentView(R.layout.activity_huayanbaogao);
		context = this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		pension_ListView = (PullToRefreshListView) findViewById(R.id.pension_ListView);

		tv_main_title.setText("化验报告");
		requestParam = new RequestParams();
		Intent intent = getIntent();
		String cardid = intent.getStringExtra("cardid");
		 // Defaults to 0 when the intent carries no userid.
		 userid = intent.getIntExtra("userid", 0);

		// Both branches send userid; cardid is added only when the intent supplied one.
		if(cardid == null){
			requestParam.put("userid", userid);
		}else{
			requestParam.put("userid", userid);
			requestParam.put("cardid", cardid);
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
		/**
		 * 滑动加载更多，并且数据处理
		 */
		pension_ListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadRemoteDatas(Reload);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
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
		// Delays onRefreshComplete so the indicator stays up for at least one second after
		// startTime: an interval of 400 ms posts it 600 ms later.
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
		SendRequest.sendHuaYan(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HuaYanBean>, String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(final List<HuaYanBean> res) {
						// With the mode set to DISABLED after a successful load, neither pull
						// gesture can start another request on this screen.
						pension_ListView.setMode(PullToRefreshBase.Mode.DISABLED);
						// This local adapter, not the field of the same name, is the one the click
						// listener below captures.
						final HuaYanAdapter adapter = new HuaYanAdapter(context, res);
						pension_ListView.setAdapter(adapter);
						pension_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								// Subtracts one because the pull-to-refresh list places its header
								// row before the first report.
								HuaYanBean item = adapter.getItem(position - 1);
								Intent intent = new Intent(context,WebActivity2.class);
								String hydh = item.getHydh();
								String name = item.getHyname();
								intent.putExtra("name", name);
								// Uri.encode percent-escapes the code and the name, so spaces, '&'
								// or non-ASCII characters in either cannot break the query string.
								String web_url = "http://app.clinic.example/web/huayan/huayan.php?hydh="+Uri.encode(hydh)+"&hyname="+Uri.encode(name);
								intent.putExtra("web_url", web_url);
								startActivity(intent);
							}
						});
					}

					@Override
					public void onProcess(int process, int progress) {

					}

					@Override
					public void onFailure(String res) {

					}
				});

	}

}
