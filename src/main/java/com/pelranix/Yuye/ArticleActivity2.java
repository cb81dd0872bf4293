/*
 * Shows one article. initView reads the article id from the launching intent, completes the share
 * link, and starts two requests: one for the article detail and one for the hot-content list. The
 * detail reply fills the header text views, renders the returned HTML body in the WebView and may
 * fill the picture grid. Share, collect and like taps check the login flag that onResume
 * refreshes; when it is false they open LoginActivity instead. All three actions post through the
 * same request method with different type codes, and a recognised reply reloads both the detail
 * and the hot list so the counters match the server.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.ArticleGridViewAdapter;
import com.pelranix.Yuye.adapter.HotContentAdapter;
import com.pelranix.Yuye.entry.ArticleBean;
import com.pelranix.Yuye.entry.HotCotentBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyGridView;
import com.pelranix.Yuye.ui.MyListView;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleActivity2 extends BaseActivity {
	private WebSettings webSet;

	private ProgressDialog mProgressDialog1;
	private RelativeLayout back;

	private MyListView hot_listview;
	/**
	 * Article id, parsed once in initView; every request and the share link are built from it.
	 */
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
	 * Cached login flag; only onResume refreshes it, so coming back from LoginActivity updates it
	 * before the next tap is handled.
	 */
	private boolean isLogin;
	private WebView web_health;
	/**
	 * HTML body from the most recent detail reply.
	 */
	private String nr;
	private MyGridView img_gridview;

	/**
	 * Share-link prefix; initView appends the id to it, so for id 42 the link ends in "newsid=42".
	 */
	private String articleUrl = "http://app.portal.example/web/news/news_nr.php?newsid=";
	@Override
	public void initView() {
		setContentView(R.layout.activity_article);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", 0);
		mt = new MyToast(context);
		back = (RelativeLayout) findViewById(R.id.rl_main_left2);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title2);
		web_health = (WebView) findViewById(R.id.web_article);
		iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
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
		// Must run after web_health is looked up, because it reads that view's settings.
		initSeting();

		Bundle extras = getIntent().getExtras();
		// The extra is read as a String; a missing key gives null and parseInt then throws, as it
		// also does for non-numeric text.
		String id = (String) extras.get("jiankang");
		newsid = Integer.parseInt(id);
		articleUrl +=newsid;
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		// The two requests run independently and update different views, so the order their
		// replies arrive in does not matter.
		loadDetail(params);
		loadHotList();
	}

	private Button tv_tag_item;
	private ImageView iv_zhuanfa;
	private ImageView iv_shoucang;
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
	 * Re-read from preferences on every tap; 0 when no id is stored.
	 */
	private int userid;
	/**
	 * Set by a successful detail load; until then it is null, and string concatenation puts "null"
	 * into the share text.
	 */
	private String newstitle;

	@Override
	public void onClick(View v) {
		// Forward sends type 0, collect sends type 2 and like sends type 1, all with the same
		// newsid and userid fields.
		switch (v.getId()) {
		case R.id.iv_zhuanfa:
			if (isLogin) {
				 ShareSDK.initSDK(this);
			        OnekeyShare oks = new OnekeyShare();
			        //关闭sso授权
			        oks.disableSSOWhenAuthorize(); 
			        // title标题
			        oks.setTitle(getString(R.string.share));
			        // titleUrl是标题的网络链接
			        oks.setTitleUrl(articleUrl);
			        // text是分享文本
			        oks.setText(newstitle+" "+articleUrl);
			        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg");
			        oks.setUrl(articleUrl);
			        // comment是我对这条分享的评论
			        oks.setComment(newstitle);
			        // site是分享此内容的网站名称
			        oks.setSite(getString(R.string.app_name));
			        // siteUrl是分享此内容的网站地址
			        oks.setSiteUrl(articleUrl);
			        // The share panel opens first and the callback is attached afterwards; the
			        // callback only fires once the user finishes on a platform.
			        oks.show(this);
			        oks.setCallback(new PlatformActionListener() {
		                public void onError(Platform platform, int action, Throwable throwable) {
		                	System.out.println("erron");
		                }
		                public void onComplete(Platform platform, int action,
		                        HashMap<String, Object> res) {
		                   
		                	// A forward is counted only after a platform reports completion;
		                	// errors and cancels only print to stdout.
		                	userid = sp.getInt("userid", 0);
		                	RequestParams params = new RequestParams();
		                	params.put("type", 0);
		                	params.put("newsid", newsid);
		                	params.put("userid", userid);
		                	zhuanfa(params);	                		
		                }
		                public void onCancel(Platform platform, int action) {
		                	System.out.println("cn");
		                }
		            }); 
			} else {
				// Not logged in: open the login screen and send nothing.
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_main_left2:
			back();
			break;
		case R.id.iv_shoucang:
			if (isLogin) {
				userid = sp.getInt("userid", 0);
				RequestParams params = new RequestParams();
				params.put("type", 2);
				params.put("newsid", newsid);
				params.put("userid", userid);
				shoucang(params);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_tag_item:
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
		}
	}

	@Override
	public void setListener() {
		iv_zhuanfa.setOnClickListener(this);
		iv_shoucang.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_tag_item.setOnClickListener(this);
	}

	/**
	 * Each call creates a new progress dialog in onStart and dismisses it on success. onFailure is
	 * empty, so after a failure the dialog stays up until the user cancels it, which
	 * setCancelable(true) allows.
	 */
	private void loadDetail(RequestParams params) {
		SendRequest.sendHealth_ShowPage(context, params,
				new SendRequest.ObtainDataFromNetListener<ArticleBean, String>() {

					@Override
					public void onSuccess(ArticleBean res) {
						// Kept in a field because the share action reuses it later.
						newstitle = res.getNewstitle();
						tv_title.setText(res.getNewstitle());
						tv_author.setText("作者:" + res.getAdminusername());
						tv_time.setText("日期" + res.getNewstime());
						tv_shoucang.setText("收藏" + res.getShoucang());
						tv_fenxiang.setText("转发" + res.getZhuanfa());
						tv_yuedu.setText("阅读" + res.getOnclick());
						tv_price_item.setText(res.getZannum() + "人赞赏");
						nr = res.getNr();
						// The body is loaded as inline HTML with the fixed mime type and encoding
						// and no base URL.
						web_health.loadDataWithBaseURL(null, nr, mimeType,
								encoding, null);
						// 获得文章图片
						// The picture grid is filled only when the server sends pictures.
						// Otherwise it keeps whatever adapter it already had.
						if (res.getUserpic() != null) {

							String[] userpic = res.getUserpic();
							List<String> content = new ArrayList<String>();
							// Copies the array into a list because the adapter takes a List.
							for (int x = 0; x < userpic.length; x++) {
								content.add(userpic[x]);// 添加图片
							}
							ArticleGridViewAdapter adapter = new ArticleGridViewAdapter(
									context, 0, content);
							img_gridview.setAdapter(adapter);
						}

						// The guard covers the case where the user has already cancelled the
						// dialog.
						if (mProgressDialog1.isShowing()) {
							mProgressDialog1.dismiss();
						}

					}

					@Override
					public void onStart() {
						mProgressDialog1 = new ProgressDialog(context);
						mProgressDialog1.setMessage("正在加载请稍候");
						mProgressDialog1.setIndeterminate(true);
						mProgressDialog1.setCancelable(true);
						mProgressDialog1.show();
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
	 * Sends no parameters; every success replaces the adapter and the click listener.
	 */
	private void loadHotList() {
		RequestParams params = new RequestParams();
		SendRequest.sendHealth_HotCotent(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HotCotentBean>, String>() {

					@Override
					public void onSuccess(List<HotCotentBean> res) {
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
												ArticleActivity2.class);
										// The id is sent as a String because initView parses it
										// from a String extra.
										Integer newsid = item.getNewsid();
										// initView reads the id as a String under "jiankang"
										intent.putExtra("jiankang", String.valueOf(newsid));
										startActivity(intent);
										// Finishing here replaces this screen, so the back stack
										// does not grow while the user moves from one hot item to
										// the next.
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
	 * Reply "4" shows a thank-you toast and sets the rush2 background; reply "3" shows an undo
	 * toast and sets rush. Both branches reload the detail and hot list, and any other reply
	 * changes nothing.
	 */
	private void zan(RequestParams params) {
		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						if (res.equals("4")) {
							mt.show("感谢点赞", 0);
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							tv_tag_item.setBackgroundDrawable(context
									.getResources().getDrawable(
											R.drawable.rush2));
							loadHotList();
						} else if (res.equals("3")) {
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							tv_tag_item.setBackgroundDrawable(context
									.getResources().getDrawable(
											R.drawable.rush));
							loadHotList();
							mt.show("已撤销点赞", 0);
						}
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
	 * Uses the same request method as zan, with type 2 set by the caller. It changes no icon; it
	 * only toasts and reloads.
	 */
	private void shoucang(RequestParams params) {
		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						if (res.equals("4")) {
							mt.show("收藏成功", 0);
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							loadHotList();

						} else if (res.equals("3")) {
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							loadHotList();
							mt.show("已取消收藏", 0);
						}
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
	 * Only reply "4" toasts and reloads; the "3" branch does nothing.
	 */
	private void zhuanfa(RequestParams params) {
		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						if (res.equals("4")) {
							mt.show("转发成功", 0);
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							loadHotList();

						} else if (res.equals("3")) {

						}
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
	 * Single-column layout, zoom support with medium default zoom, and JavaScript plus DOM storage
	 * turned on for the article HTML.
	 */
	private void initSeting() {
		webSet = web_health.getSettings();
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);
	}

}
