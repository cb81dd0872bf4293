/*
 * Displays one announcement on the same layout as GongGaoActivity, but it takes the id as a String
 * extra named "gonggao" and parses it to an int. initView configures the WebView, parses the id
 * and sends a single SendRequest. onSuccess fills the title, author and date and renders the HTML
 * body. Only the back button is wired, and a failed request shows nothing.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.entry.GongGaoWebBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class GongGaoActivity2 extends BaseActivity {

	private int newsid, userid;
	private Context context;
	private SharedPreferences sp;
	private MyToast mt;
	private TextView tv_main_title, tv_title, tv_time, tv_author;
	private RelativeLayout back;
	/**
	 * Used with loadDataWithBaseURL so that the body is read as UTF-8 HTML.
	 */
	static final String mimeType = "text/html";
	static final String encoding = "utf-8";
	/**
	 * Refreshed from the "IsLogin" preference on each resume, with false as the default.
	 */
	private boolean isLogin;
	private WebSettings webSet;
	private WebView web_health;

	@Override
	public void initView() {
		setContentView(R.layout.activity_gonggao);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", 0);
		mt = new MyToast(context);

		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("公告");
		RelativeLayout right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_author = (TextView) findViewById(R.id.tv_author);

		web_health = (WebView) findViewById(R.id.web_article);
		// Configured before the request starts so that the settings apply to the loaded body.
		initSeting();

		Bundle extras = getIntent().getExtras();
		// The extra must be a numeric String, for example "42", which becomes newsid 42.
		// Integer.parseInt throws NumberFormatException for text such as "abc" or an empty string.
		String id = (String) extras.get("gonggao");
		newsid = Integer.parseInt(id);

		// Sent once per creation. Returning to the screen does not reload it.
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		loadDetail(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void onClick(View v) {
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

	private void loadDetail(RequestParams params) {
		SendRequest.sendGongGaoWeb(context, params,
				new SendRequest.ObtainDataFromNetListener<GongGaoWebBean, String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}

					@Override
					public void onSuccess(GongGaoWebBean res) {
						tv_title.setText(res.getNewstitle());
						tv_author.setText("作者:" + res.getNewswriter());
						tv_time.setText("发布日期" + res.getNewstime());
						String nr = res.getNr();
						// With a null base URL, relative links or images in the body cannot be
						// resolved. The last argument leaves the history URL unset.
						web_health.loadDataWithBaseURL(null, nr, mimeType,
								encoding, null);
					}

					// Failures are ignored, so the labels keep their layout defaults.
					@Override
					public void onFailure(String res) {
					}
				});
	}

	private void initSeting() {
		webSet = web_health.getSettings();
		// SINGLE_COLUMN fits the content to the screen width. JavaScript and DOM storage let
		// scripts in the body run.
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);
	}

}
