/*
 * Shows one activity page inside a WebView and lets a logged-in user send a like for it. The page
 * is loaded from a fixed base address plus the id passed in the "huodong" extra. initView reads
 * that id, configures the WebView through initSeting and starts the first load. onClick sends the
 * like through zan, and only its success calls loadDetail, which reloads the page from the address
 * the server returns, and loadHotList, which fills the recommended list. The login flag is
 * refreshed in onResume and read in onClick, and the newsid set in initView is reused by every
 * later request.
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

public class HuoDongActivity2 extends BaseActivity {
	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	
	private TextView tv_title;//顶部活动标题
	private TextView tv_time;//活动时间
	private TextView tv_author;//作者
	private TextView tv_shoucang;//收藏
	private TextView tv_fenxiang;//分享
	private TextView tv_yuedu;//阅读数量
	private TextView tv_price_item;
	private MyGridView img_gridview;
	private MyListView hot_listview;//推荐文章
	private Button tv_tag_item;//点赞
	private WebView web_health;//文章内容
	/**
	 * Activity id parsed from the "huodong" extra; it is sent with the like request and with the
	 * reload request that follows it.
	 */
	private int newsid;
	
	private SharedPreferences sp;
	/**
	 * Cached copy of the "IsLogin" preference, refreshed on each resume rather than read at click
	 * time.
	 */
	private boolean isLogin;
	private int userid;
	
	private WebSettings webSet;
	private MyToast mt;
	
	/**
	 * Created lazily on the first page start and reused for every later load, so one dialog
	 * instance serves all navigations.
	 */
	private ProgressDialog progDlg;
	
	static final String mimeType ="text/html";
	static final String encoding ="utf-8";
	@Override
	public void initView() {
		setContentView(R.layout.activity_huodong);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", MODE_PRIVATE);
		mt = new MyToast(context);
		back =(RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title =(TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("活动内容页");
		
		RelativeLayout right =(RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);
		
		web_health =(WebView) findViewById(R.id.web_article);
		
		tv_title =(TextView) findViewById(R.id.tv_title);
		tv_time =(TextView) findViewById(R.id.tv_time);
		tv_author =(TextView) findViewById(R.id.tv_author);
		tv_shoucang =(TextView) findViewById(R.id.tv_shoucang);
		tv_fenxiang =(TextView) findViewById(R.id.tv_fenxiang);
		tv_yuedu =(TextView) findViewById(R.id.tv_yuedu);
		tv_price_item =(TextView) findViewById(R.id.tv_price_item);
		img_gridview =(MyGridView) findViewById(R.id.img_gridview);
		hot_listview = (MyListView) findViewById(R.id.hot_listview);
		
		tv_tag_item =(Button) findViewById(R.id.tv_tag_item);
		//接收活动id
		String huodong =(String) getIntent().getExtras().get("huodong");
		newsid = Integer.parseInt(huodong);
		
		String huodongUrl = "http://app.clinic.example/web/hd/test/test.php?hdid=";
		
		// Settings, clients and the script bridge must be in place before loadUrl, otherwise the
		// first page would load without JavaScript and without the progress dialog.
		initSeting();
		// The raw extra string is appended unchanged, so an extra of "42" loads the base address
		// followed by 42.
		web_health.loadUrl(huodongUrl+huodong);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on every resume means that after coming back from LoginActivity, the next tap
		// on the like button sees the new login state.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.tv_tag_item:
			// When not logged in, LoginActivity opens instead and the like is not queued, so the
			// user must tap again after logging in.
			if (isLogin) {
				// Read at click time, with 0 as the fallback when no id is stored.
				userid = sp.getInt("userid", 0);
				RequestParams params =new RequestParams();
				// type 1 is sent with every like from this screen.
				params.put("type",1);
				params.put("newsid", newsid);
				params.put("userid", userid);
				 zan(params);
			} else {
				Intent intent =new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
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
	//获取服务器上面的活动页面地址
		private void loadDetail(RequestParams params) {
			SendRequest.sendHuoDongWeb(context, params,new SendRequest.ObtainDataFromNetListener<HuoDongWebBean, String>() {
				@Override
				public void onSuccess(HuoDongWebBean res) {
					String url = res.getHdindex();
					if(url != null){
						// Re-applies the settings and installs fresh client objects, replacing
						// those set in initView, before loading the returned address.
						initSeting();
						web_health.loadUrl(url);
					}
				}
				@Override
				public void onStart() {
				}
				@Override
				public void onProcess(int rate, int count) {
				}
				@Override
				public void onFailure(String reason) {
				}
			});
		}
		//获取更多的推荐文章
		private void loadHotList() {
			RequestParams params =new RequestParams();
			SendRequest.sendHealth_HotCotent(context, params, new SendRequest.ObtainDataFromNetListener<List<HotCotentBean>, String>() {
				@Override
				public void onSuccess(final List<HotCotentBean> res) {
					final HotContentAdapter adapter =new HotContentAdapter(context, 0, res);
					hot_listview.setAdapter(adapter);
					//添加点击
					hot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							HotCotentBean item =adapter.getItem(position);
							// A tapped item opens a new instance of this screen with the item's id
							// as the "huodong" string extra, the same form initView parses.
							Intent intent =new Intent(context, HuoDongActivity2.class);
							Integer newsid =item.getNewsid();
							intent.putExtra("huodong",String.valueOf(newsid));
							startActivity(intent);
							// Finishing the current screen keeps the back stack from growing as
							// the user moves from item to item.
							finish();
						}
					});
				}
				@Override
				public void onStart() {
				
				}
				@Override
				public void onProcess(int rate, int count) {
				}
				@Override
				public void onFailure(String reason) {
				}
			});
		}
		//点赞
		private void zan(RequestParams params) {
			SendRequest.sendHealth_DianZan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
				@Override
				public void onSuccess(String res) {
					// A fresh params object carrying only newsid, since loadDetail needs just the
					// activity id.
					RequestParams params =new RequestParams();
					params.put("newsid", newsid);
					loadDetail(params);
					loadHotList();
				}

				@Override
				public void onStart() {
				
				}
				@Override
				public void onProcess(int rate, int count) {
				
				}
				@Override
				public void onFailure(String reason) {
				
				}
			});
		}

	//初试化WebView
	private void initSeting() {
		webSet = web_health.getSettings();
		webSet.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		webSet.setLoadWithOverviewMode(true);
		webSet.setSupportZoom(true);//支持缩放
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setBuiltInZoomControls(true);//使用内建的缩放机制
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);

		
		web_health.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Links off the page's own site open outside, away from the JS bridge
                if (!TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(url).getHost())) {
                    // Returning true after starting the intent stops the WebView from also loading
                    // the link itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // For the same host, the load is started here and true is returned because the
                // navigation is already handled.
                view.loadUrl(url);  
                return true;  
            }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progDlg == null){
					progDlg = new ProgressDialog(context);
					progDlg.setMessage("正在加载，请稍候...");
				}
				// Shown on every page start, including same-host link loads, and hidden again in
				// onPageFinished.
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

			// Replaces the page's alert() with a native dialog; returning true tells the WebView
			// this client handles it, so the result must be confirmed or cancelled or the page
			// script stays waiting.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
			{
				AlertDialog.Builder dlg =new AlertDialog.Builder(context);
				dlg.setMessage(message);
				dlg.setTitle("提示");
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						result.confirm();
					}
				});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						// Closing the dialog by the back key or an outside tap still releases the
						// waiting script through cancel.
						result.cancel();
					}
				});
				dlg.create();
				dlg.show();
				return true;
			}
			// confirm() gets OK and Cancel buttons; OK makes the page's call return true, while
			// Cancel, back or an outside tap make it return false.
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,final JsResult result)
			{
				AlertDialog.Builder dlg =new AlertDialog.Builder(context);
				dlg.setMessage(message);
				dlg.setTitle("提示");
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						result.confirm();
					}
				});
				dlg.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						result.cancel();
					}
				});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
			            public void onCancel(DialogInterface dialog)
			            {
			            	result.cancel();
			            }
				});
				//按返回键取消，其他按键被屏蔽
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					  public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event)
					  {
						  // Back cancels the result and returns false so the dialog still handles
						  // the key and closes; any other key returns true and is consumed.
						  if (keyCode ==KeyEvent.KEYCODE_BACK)
						  {
							  result.cancel();
							  return false;
						  }
						  else
						  {
							  return true;
						  }
					  }
				});
				dlg.create();
				dlg.show();
				return true;
			}
			// prompt() shows an input field prefilled with the page's default value; OK returns
			// the typed text to the script, while Cancel or dismissal make the call return null.
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, final JsPromptResult res)
			{
				AlertDialog.Builder dlg =new AlertDialog.Builder(context);
				dlg.setMessage(message);
				final EditText input =new EditText(context);
				// A null default leaves the input field empty.
				if (defaultValue !=null)
				{
					input.setText(defaultValue);
				}
				dlg.setView(input);
				dlg.setCancelable(true);
				dlg.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						String usertext =input.getText().toString();
						res.confirm(usertext);
					}
				});
				dlg.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						res.cancel();
					}
				});
				dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						res.cancel();
					}
				});
				dlg.create();
				dlg.show();
				return true;
			}
			@Override
			public boolean onConsoleMessage(ConsoleMessage cmsg)
			{
				return super.onConsoleMessage(cmsg);
			}
		});
		
		// Exposes callFromJS to page script under the object name given as the second argument; a
		// call with "hi" shows "hi" as a long toast.
		web_health.addJavascriptInterface(new Object()
		{
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void callFromJS(String msg)
			{
				showToast(msg);
			}
		}, "chinatcm");
	}
	/**
	 * 显示Toast消息
	 * @param msg
	 */
	private void showToast(String msg)
	{
		// Messages from page script arrive here and are shown with LENGTH_LONG.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
