/*
 * Shows an activity's detail page in a WebView, with a hot-content list under it and a like
 * button. initView configures the WebView, then requests the detail and the hot list; the detail's
 * hdindex value is loaded as the page URL. Tapping the tag button sends a like when the user is
 * logged in, and a successful like re-requests both the detail and the list. onResume re-reads the
 * login flag from the "config" preferences. initSeting installs the WebView clients: same-host
 * navigation, a progress dialog per page, native dialogs for JavaScript alert, confirm and prompt,
 * and a "chinatcm" bridge for toasts.
 */
package com.pelranix.Yuye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class HuoDongActivity extends BaseActivity {

	private RelativeLayout back;
	private TextView tv_main_title;
	private WebView web_health;
	private Context context;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_author;
	private TextView tv_shoucang;
	private TextView tv_fenxiang;
	private TextView tv_yuedu;
	private Button tv_tag_item;
	private TextView tv_price_item;
	private MyGridView img_gridview;
	private MyListView hot_listview;
	private WebSettings webSet;
	private ProgressDialog progDlg;
	private SharedPreferences sp;
	private boolean isLogin;
	private int userid;
	private int newsid;
	private MyToast mt;
	static final String encoding = "utf-8";
	static final String mimeType = "text/html";

	@Override
	public void initView() {
		setContentView(R.layout.activity_huodong);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", 0);
		mt = new MyToast(context);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("活动内容页");
		RelativeLayout right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);
		web_health = (WebView) findViewById(R.id.web_article);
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
		// Settings and clients are installed before any URL is loaded, so the first page already
		// gets the dialogs and the bridge.
		initSeting();
		// Defaults to 0 when absent. The same newsid is used for the first load, the like request
		// and the reload that follows it.
		newsid =getIntent().getIntExtra("newsid", 0);
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		loadDetail(params);
		loadHotList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume rather than only once, so returning from LoginActivity updates the flag
		// before the next tap.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_tag_item:
				// A logged-out tap only opens LoginActivity; the like is not sent afterwards, and
				// the user must tap again.
				if (isLogin) {
					userid = sp.getInt("userid", 0);
					RequestParams params = new RequestParams();
					params.put("type", 1);
					params.put("newsid", newsid);
					params.put("userid", userid);
					zan(params);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_main_left:
				back();
				break;
			default:
				break;
		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		tv_tag_item.setOnClickListener(this);
	}

	private void loadDetail(RequestParams params) {
		SendRequest.sendHuoDongWeb(context, params, new SendRequest.ObtainDataFromNetListener<HuoDongWebBean, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(HuoDongWebBean res) {
				String nr = res.getHdindex();
				// A null hdindex leaves the current page as it is. Otherwise initSeting runs
				// again, creating new clients and a new bridge object, before the URL is loaded.
				if( nr != null){
					initSeting();
					web_health.loadUrl(nr);
				}
			}

			@Override
			public void onProcess(int process, int progress) {

			}

			@Override
			public void onFailure(String res) {

			}
		});
	}

	private void loadHotList() {
		RequestParams params = new RequestParams();
		SendRequest.sendHealth_HotCotent(context, params, new SendRequest.ObtainDataFromNetListener<List<HotCotentBean>, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(final List<HotCotentBean> res) {
				final HotContentAdapter adapter = new HotContentAdapter(context, 0, res);
				hot_listview.setAdapter(adapter);
				hot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Uses position as-is, unlike the header-offset lists elsewhere.
						HotCotentBean item = adapter.getItem(position);

						Intent intent = new Intent(context,HuoDongActivity.class);
						Integer newsid = item.getNewsid();
						intent.putExtra("newsid", newsid);
						startActivity(intent);
						// Finishing this screen means each hot item replaces it, so moving through
						// related items does not build up a stack of these activities.
						finish();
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

	private void zan(RequestParams params) {
		SendRequest.sendHealth_DianZan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String res) {
				// After a successful like, the detail and hot list are fetched again with the same
				// newsid so both show the server's current data.
				RequestParams params = new RequestParams();
				params.put("newsid", newsid);
				loadDetail(params);
				loadHotList();
			}

			@Override
			public void onProcess(int process, int progress) {

			}

			@Override
			public void onFailure(String res) {

			}
		});
	}

	private void initSeting() {

		webSet = web_health.getSettings();
		// Wide viewport with overview mode scales the page to the screen width. Zoom is allowed
		// through built-in controls. JavaScript and DOM storage are turned on for the page's
		// scripts and for the bridge added below.
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setBuiltInZoomControls(true);
		webSet.setJavaScriptEnabled(true); // 可用JS
		webSet.setDomStorageEnabled(true);
		web_health.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links off the page's own site open outside, away from the JS bridge
				if (!TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(url).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// Same-host URLs load in this WebView; returning true tells the WebView not to
				// load the URL again itself.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress dialog is created once and reused for every page start, and
				// onPageFinished dismisses it.
				if (progDlg == null) {
					progDlg = new ProgressDialog(context);
					progDlg.setMessage("正在加载，请稍候...");
				}
				progDlg.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progDlg.dismiss();
			}
		});
		web_health.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}

			// 支持javascript
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				// 使用默认布局
				AlertDialog.Builder dlg = new AlertDialog.Builder(context);
				// Returning true means this dialog owns the JsResult, and the page's script waits
				// until OK confirms it or a cancel releases it. Each path must call confirm or
				// cancel, or the script stays blocked.
				dlg.setMessage(message);
				dlg.setTitle("提示");
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								result.confirm();
							}
						});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
				dlg.create();
				dlg.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
									   String message, final JsResult result) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(context);
				dlg.setMessage(message);
				dlg.setTitle("提示");
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								result.confirm();
							}
						});
				dlg.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								result.cancel();
							}
						});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
				// Back cancels the result and returns false, so the dialog still handles the key.
				// Every other key returns true and is consumed.
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
										 KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							result.cancel();
							return false;
						}
						return true;
					}
				});
				dlg.create();
				dlg.show();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
									  String message, String defaultValue, final JsPromptResult res) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(context);
				dlg.setMessage(message);

				// The field starts with the page's default value, and OK returns whatever text it
				// holds through res.confirm.
				final EditText input = new EditText(context);
				if (defaultValue != null) {
					input.setText(defaultValue);
				}
				dlg.setView(input);
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								String usertext = input.getText()
										.toString();
								res.confirm(usertext);
							}
						});
				dlg.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								res.cancel();
							}
						});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						res.cancel();
					}
				});

				dlg.create();
				dlg.show();
				return true;
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				// Defers to the default console handling.
				return super.onConsoleMessage(consoleMessage);
			}

		});
		// Registers the object under the JavaScript name "chinatcm". Page scripts can call only
		// its @JavascriptInterface method, which shows the given message as a toast.
		web_health.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void callFromJS(final String msg) {
				showToast(msg);
			}
		}, "chinatcm");
	}

	private void showToast(String string) {
		// LENGTH_LONG keeps messages from the page on screen longer than the short default.
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();
	}
}
