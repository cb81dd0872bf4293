/*
 * Shows a user's records in a pull-to-refresh list, paged from the server, and lets the user enter
 * an edit mode to select records and delete them. initView puts the userid extra into shared
 * request params and makes the first reload. Pull-down and pull-up both go through
 * loadRemoteDatas, which sets the page number before loadMainData sends the request. The edit
 * toggle rebuilds the adapter over the same content list with selection on or off. The delete
 * button asks for confirmation before sending the selected ids, and a successful delete leaves
 * edit mode and reloads page 1.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.GuaHaoJiLuAdapter;
import com.pelranix.Yuye.entry.GuaHaoJiLuBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;
import com.pelranix.Yuye.utils.RichfitAlertDialog;

import java.util.List;

/**
 * 挂号记录
 */
public class GuaHaoJiLuActivity extends BaseActivity {

	private ImageView right_iv;
	private RelativeLayout back;
	private RelativeLayout right;
	// tag标志编辑状态
	private boolean flag = false;
	/**
	 * Set and cleared together with flag; the delete button acts only while it is true.
	 */
	private boolean click_tag = false;
	private TextView tv_main_title;
	private PullToRefreshListView lv_season_pension;
	/**
	 * Operation codes for loadRemoteDatas and loadMainData: PullUpLoad asks for the next page and
	 * appends it, while Reload asks for page 1 and replaces the list.
	 */
	private static final int PullUpLoad = 1;
	private static final int Reload = 2;
	private Context context;
	private TextView tv_main_right;
	private GuaHaoJiLuAdapter adapter;
	private List<GuaHaoJiLuBean> content;
	private ProgressDialog mProgressDialog1;
	/**
	 * Set when a pull gesture starts and read by completeRefresh. The first load from initView
	 * leaves it at 0, so that interval is huge and the refresh ends at once.
	 */
	private long startTime;
	/**
	 * Last page requested. It stays 0 until the first load sets it to 1, then pull-ups give 2, 3
	 * and so on; a failed pull-up steps it back.
	 */
	private int currentPage = 0;
	/**
	 * Reused for every load: userid is put once in initView, and page is put again on each load.
	 */
	private RequestParams requestParam;
	private Button bt_publish;
	private RelativeLayout rl_btn;
	private int userid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_articles_list);
		context = this;

		back = (RelativeLayout) findViewById(R.id.rl_main_left);

		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		right = (RelativeLayout) findViewById(R.id.rl_main_right);

		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		right_iv.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		tv_main_right.setText("编辑");
		lv_season_pension = (PullToRefreshListView) findViewById(R.id.lv_season_pension);
		bt_publish = (Button) findViewById(R.id.bt_publish);
		rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
		bt_publish.setVisibility(View.GONE);
		rl_btn.setVisibility(View.GONE);
		tv_main_title.setText("挂号记录");
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing.
		userid = intent.getIntExtra("userid", 0);
		requestParam = new RequestParams();
		requestParam.put("userid", userid);
		// Loaded here and not in onResume, so coming back to this screen does not refetch.
		loadRemoteDatas(Reload);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 刷新数据
	 * 
	 * @param operateCode
	 */
	private void loadRemoteDatas(int operateCode) {
		// Reload sets page 1; a pull-up after it gives 2, and another gives 3.
		if (operateCode == Reload) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		// Putting page again replaces the value sent by the previous load.
		requestParam.put("page", currentPage);
		// Both codes make the same call; loadMainData uses the code to choose between replacing
		// and appending.
		if (operateCode == Reload)
			loadMainData(requestParam, operateCode);
		else
			loadMainData(requestParam, operateCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:

			// When flag is true, edit mode is on and this click leaves it; otherwise it enters it.
			// Either way a new adapter is built over content, and its third argument turns
			// selection on or off.
			if (flag) {
				tv_main_right.setText("编辑");
				rl_btn.setVisibility(View.GONE);
				bt_publish.setVisibility(View.GONE);
				adapter = new GuaHaoJiLuAdapter(context, content,false);
				lv_season_pension.setAdapter(adapter);
				lv_season_pension.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 设置ListView的item点击事件
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

							}
						});
				flag = false;
				click_tag = false;
			} else {
				tv_main_right.setText("完成");
				rl_btn.setVisibility(View.VISIBLE);
				bt_publish.setVisibility(View.VISIBLE);
				bt_publish.setText("删除记录");
				adapter = new GuaHaoJiLuAdapter(context, content,true);
				lv_season_pension.setAdapter(adapter);
				lv_season_pension.setOnItemClickListener(null);
				flag = true;
				click_tag = true;
			}
			break;
		case R.id.bt_publish:
			// Only acts in edit mode, and reads the ids from the adapter built when edit mode
			// began.
			if (click_tag) {
				String ids = adapter.getSelectedIds();
				// A null or empty selection shows a toast and sends nothing.
				if (ids == null || "".equals(ids)) {
					new MyToast(context).show("没有挂号记录",0);
					return;
				} else {
					RequestParams params = new RequestParams();
					// All selected ids go as a single guahaoid value, in whatever form
					// getSelectedIds joins them.
					params.put("guahaoid", ids);
					showDialog(params);
				}
			}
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
		bt_publish.setOnClickListener(this);
		lv_season_pension.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
		// Keeps the indicator up for at least one second from the gesture. If a load ends after
		// 300 ms, the refresh ends 700 ms later; if it ends after 1500 ms, the refresh ends at
		// once.
		if (interval < 1000) { // 如果刷新操作总时间小于1秒
			new Handler(getMainLooper()).postDelayed(new Runnable() { // 用个handler延时1秒再执行
				@Override
				public void run() {
					lv_season_pension.onRefreshComplete();
				}
			}, 1000 - interval);
		} else { // 否则直接结束刷新
			lv_season_pension.onRefreshComplete();
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param params
	 * @param operate
	 */
	private void loadMainData(RequestParams params, final int operate) {

		SendRequest.sendGuaHaoJiLu(context, params, new SendRequest.ObtainDataFromNetListener<List<GuaHaoJiLuBean>, String>() {

			@Override
			public void onSuccess(List<GuaHaoJiLuBean> res) {
				// A first load or a reload replaces content; a pull-up appends to it through the
				// adapter below, so content always holds every loaded page.
				if (adapter == null || operate == Reload) {
					content = res;
				}
				// An empty list, whether from the first load or a reload, hides the edit button
				// and shows an empty adapter.
				if (content.size() == 0) {
					tv_main_right.setVisibility(View.GONE);
					adapter = new GuaHaoJiLuAdapter(context, content,false);
					lv_season_pension.setAdapter(adapter);
				} else {
					tv_main_right.setVisibility(View.VISIBLE);
					if (adapter == null || operate == Reload) {
						adapter = new GuaHaoJiLuAdapter(context, content,false);
						lv_season_pension.setAdapter(adapter);
					} else if ((res.size() != 0)) {
						adapter.addData(res);
					} else {
						new MyToast(context).show("没有更多数据了", 0);
					}
					// Enables pulling in both directions once the list holds records.
					lv_season_pension.setMode(PullToRefreshBase.Mode.BOTH);
				}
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
				new MyToast(context).show("服务器连接失败，请重试", 0);
				// Stepping the page back makes the next pull-up ask for the same page again.
				if (operate == PullUpLoad)
					currentPage--;
				completeRefresh();
			}
		});
	}

	/**
	 * Sends the selected ids for deletion. On success it restores the title-bar text, hides the
	 * delete bar and clears both edit flags.
	 */
	private void memberarticle_delete(RequestParams params) {
		SendRequest.sendShanChuJiLu(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				new MyToast(context).show("删除成功", 0);
				tv_main_right.setText("编辑");
				rl_btn.setVisibility(View.GONE);
				bt_publish.setVisibility(View.GONE);
				// The Reload code makes onSuccess build a fresh adapter without selection, from
				// page 1.
				loadRemoteDatas(Reload);
				flag = false;
				click_tag = false;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onProcess(int current, int count) {
			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	/**
	 * Asks for confirmation first. Only the positive button sends the delete, and both buttons
	 * close the dialog before anything else.
	 */
	private void showDialog(final RequestParams params) {
		final RichfitAlertDialog dialog = new RichfitAlertDialog(context);
		dialog.show();
		dialog.setContent("确定要删除吗？");
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.close();
				memberarticle_delete(params);
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.close();
			}
		});
	}
}
