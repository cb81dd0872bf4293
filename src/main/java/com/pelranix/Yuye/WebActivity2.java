/*
 * Web page screen that reads its title from the "name" extra and the page address from the
 * "web_url" extra, both once in initView. back() comes from BaseActivity, so the back key closes
 * the screen rather than stepping back through page history.
 */
package com.pelranix.Yuye;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 网页：显示 web_url，标题为 name
 */
public class WebActivity2 extends BaseActivity {
	private RelativeLayout back;
	private RelativeLayout right;
	private TextView tv_main_title;
	private WebView webView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_web);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText(getIntent().getStringExtra("name"));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		}
	}
}
