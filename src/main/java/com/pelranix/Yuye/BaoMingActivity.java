/*
 * Shows an event page. initView reads an int id from the intent, hides the right-hand header
 * button, then requests the event detail and the hot-content list. The detail reply supplies the
 * collect, forward and like counts for the text views, plus a URL that the WebView loads directly
 * rather than inline HTML. setListener wires back and like; a like tap checks the login flag
 * refreshed in onResume and, when it is false, opens LoginActivity.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.HotContentAdapter;
import com.pelranix.Yuye.entry.HotCotentBean;
import com.pelranix.Yuye.entry.HuoDongWebBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyGridView;
import com.pelranix.Yuye.ui.MyListView;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

/**
 * 活动报名
 * 
 * Event signup page. It loads the event page by URL and offers only the like action.
 */
public class BaoMingActivity extends BaseActivity {
	private WebSettings webSet;
	private WebView webView;
	private RelativeLayout back;
	private MyListView hot_listview;
	private int newsid;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_author;
	private TextView tv_shoucang;
	private TextView tv_fenxiang;
	private TextView tv_yuedu;
	private TextView tv_main_title;
	private TextView tv_price_item;
	private Context context;
	private MyToast mt;
	private SharedPreferences sp;
	/**
	 * Refreshed only in onResume, so a login made in LoginActivity takes effect when this screen
	 * resumes.
	 */
	private boolean isLogin;
	private MyGridView img_gridview;
	private ProgressDialog progDlg;
	@Override
	public void initView() {
		setContentView(R.layout.activity_baoming);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", 0);
		mt = new MyToast(context);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		RelativeLayout rl_zhuanfa = (RelativeLayout) findViewById(R.id.rl_main_right);
		// Hidden rather than removed, so the header keeps its layout.
		rl_zhuanfa.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.web_article);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_author = (TextView) findViewById(R.id.tv_author);
		tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
		tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
		tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
		tv_price_item = (TextView) findViewById(R.id.tv_price_item);
		img_gridview = (MyGridView) findViewById(R.id.img_gridview);
		hot_listview = (MyListView) findViewById(R.id.hot_listview);
		tv_tag_item = (Button) findViewById(R.id.tv_tag_item);
		// Must follow the WebView lookup, because it reads that view's settings.
		initSeting();
		Intent intent = getIntent();
		// Defaults to 0 when the intent carries no "newsid" extra; the request is still sent with
		// that value.
		newsid = intent.getIntExtra("newsid", 0);

		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		// The detail and hot-list requests update different views, so their replies may arrive in
		// either order.
		loadDetail(params);
		loadHotList();
	}

	private Button tv_tag_item;
	/** The mime type */
	static final String mimeType = "text/html";

	/** The encoding */
	static final String encoding = "utf-8";

	@Override
	protected void onResume() {
		super.onResume();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	/**
	 * Re-read from preferences on each like tap; 0 when nothing is stored.
	 */
	private int userid;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.tv_tag_item:
			if (isLogin) {
				userid = sp.getInt("userid", 0);
				RequestParams params = new RequestParams();
				// Type 1 marks the request as a like, using the same request method the article
				// screen uses.
				params.put("type", 1);
				params.put("newsid", newsid);
				params.put("userid", userid);
				zan(params);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;

		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		tv_tag_item.setOnClickListener(this);
	}

	/**
	 * Unlike the article screen, no progress dialog is shown and the title, author and time views
	 * are left untouched.
	 */
	private void loadDetail(RequestParams params) {
		SendRequest.sendHuoDongWeb(context, params,
				new SendRequest.ObtainDataFromNetListener<HuoDongWebBean, String>() {

					@Override
					public void onSuccess(HuoDongWebBean res) {
						tv_shoucang.setText("收藏" + res.getSc());
						tv_fenxiang.setText("转发" + res.getZf());
						Integer zannum = res.getDz();
						// The count is concatenated directly, so a null count shows as "null"
						// before the suffix.
						tv_price_item.setText(zannum+"人赞赏");
						String nr = res.getHdindex();
						// Hdindex holds a URL, so the WebView fetches the page itself with the
						// settings from initSeting.
						webView.loadUrl(nr);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int curBytes, int totalBytes) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	private void loadHotList() {
		RequestParams params = new RequestParams();
		SendRequest.sendHealth_HotCotent(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HotCotentBean>, String>() {

					@Override
					public void onSuccess(List<HotCotentBean> res) {
						// Each success replaces the adapter and the item-click listener.
						HotContentAdapter adapter = new HotContentAdapter(
								context, 0, res);
						hot_listview.setAdapter(adapter);
						hot_listview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										HotCotentBean item = adapter
												.getItem(position);
										Intent intent = new Intent(context,
												BaoMingActivity.class);
										Integer newsid = item.getNewsid();
										// The id is sent under "newsid" to match initView, which
										// reads it with getIntExtra.
										intent.putExtra("newsid", newsid);
										startActivity(intent);
										// Finishing replaces this screen, so the back stack does
										// not grow while browsing hot items.
										finish();
									}
								});

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int curBytes, int totalBytes) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	/**
	 * The reply is not inspected: any success reloads the counts and the hot list, with no toast
	 * and no button change.
	 */
	private void zan(RequestParams params) {
		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							loadHotList();
						
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int curBytes, int totalBytes) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}


	

	/**
	 * Same WebView configuration as the article screen: single column, zoom, JavaScript and DOM
	 * storage.
	 */
	private void initSeting() {
		webSet = webView.getSettings();
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);
	}

}
