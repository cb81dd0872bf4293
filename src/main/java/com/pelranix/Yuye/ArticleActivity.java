/*
 * Shows one news article: its title, author, date, counters, HTML body and user pictures, plus a
 * list of hot articles below it. initView reads the article id from the launching intent, builds
 * the share address from it, and starts the detail and hot-list requests. Like, favorite and share
 * actions first check the login flag, which onResume re-reads from the "config" preferences. Each
 * action posts the article id, the user id and a type value. On the reply codes "4" or "3", the
 * detail and hot list are requested again, so the counters on screen get refreshed.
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

public class ArticleActivity extends BaseActivity {
	private ImageView iv_zhuanfa;// 转发
	private ImageView iv_shoucang;// 收藏
	private RelativeLayout back;
	private TextView tv_main_title;
	/**
	 * Base share address; initView appends newsid once, so for newsid 57 it becomes the base
	 * ending in "newsid=57", used as title, link and site URL when sharing.
	 */
	private String articleUrl = "http://app.news-site.example/web/news/news_nr.php?newsid="; // 文章URL
	private MyGridView img_gridview;// 头像图片
	private WebView web_health;// 文章内容
	private Context context;
	private SharedPreferences sp;
	/**
	 * Read again from preferences right before each action request, defaulting to 0 when no id is
	 * stored.
	 */
	private int userid;
	/**
	 * Stays false until onResume reads the stored login flag; each action consults it to choose
	 * between sending a request and opening LoginActivity.
	 */
	private boolean isLogin;
	private MyToast mt;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_author;
	private TextView tv_shoucang;
	private TextView tv_fenxiang;
	private TextView tv_yuedu;
	private TextView tv_price_item;
	private MyListView hot_listview;
	/**
	 * Taken from the intent extra "newsid", 0 when absent, and sent with every detail, like,
	 * favorite and share request.
	 */
	private int newsid;
	private Button tv_tag_item;
	private WebSettings webSet;
	private String nr;
	static final String encoding = "utf-8";// 编码
	static final String mimeType = "text/html";// 格式
	/**
	 * Replaced with a new dialog on every detail load, including the reloads triggered after like,
	 * favorite or share replies.
	 */
	private ProgressDialog mProgressDialog1;
	/**
	 * Filled by a successful detail load and used in the share text and comment; it stays null
	 * until that reply arrives.
	 */
	private String newstitle;

	@Override
	public void initView() {
		setContentView(R.layout.activity_article);
		context = this;
		ShareSDK.initSDK(this);
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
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

		// WebView settings are applied before any content is requested, so the HTML loaded later
		// uses them.
		initSeting();

		newsid = getIntent().getIntExtra("newsid", 0);
		// Must run after newsid is read, otherwise the address would end in the default 0.
		articleUrl = articleUrl + newsid;
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		loadDetail(params);
		// Independent of the detail request; the two replies may arrive in either order.
		loadHotList();
	}

	// 刷新登录状态
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so after returning from LoginActivity a completed login enables
		// the actions without recreating the screen.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tag_item:
			// 点赞
			if (isLogin) {
				userid = sp.getInt("userid", 0);
				RequestParams params = new RequestParams();
				// Type 1 is sent for the like button, 2 for favorite and 0 for a completed share;
				// all three otherwise carry the same newsid and userid.
				params.put("type", 1);
				params.put("newsid", newsid);
				params.put("userid", userid);
				zan(params);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_main_left2:
			back();
			break;

		case R.id.iv_zhuanfa:
			if (isLogin) {
				// 分享
				ShareSDK.initSDK(this);
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				oks.setTitle(getString(R.string.share));
				oks.setTitleUrl(articleUrl);
				// Text is the article title followed by a space and the full article address.
				oks.setText(newstitle+" "+articleUrl);
				oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg");
				oks.setUrl(articleUrl);
				oks.setComment(String.valueOf(newstitle));
				oks.setSite(getString(R.string.app_name));
				oks.setSiteUrl(articleUrl);
				oks.show(this);
				
				// The callback is attached after show(); only onComplete sends a request, while
				// error and cancel just print to standard output.
				oks.setCallback(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						System.out.println("erron");
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						// After the share completes, this posts type 0 through zhuanfa, which
						// reloads the counters if the reply is "4".
						userid = sp.getInt("userid", 0);
						RequestParams params = new RequestParams();
						params.put("type", 0);
						params.put("newsid", newsid);
						params.put("userid", userid);
						zhuanfa(params);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						System.out.println("cn");
					}
				});
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.iv_shoucang:
			// 收藏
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

		default:
			break;
		}
	}

	@Override
	public void setListener() {

		// This activity handles all four clicks in onClick; any other id falls into the default
		// branch and does nothing.
		iv_zhuanfa.setOnClickListener(this);
		iv_shoucang.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_tag_item.setOnClickListener(this);
	}

	// 请求文章详情
	private void loadDetail(RequestParams params) {

		SendRequest.sendHealth_ShowPage(context, params,
				new SendRequest.ObtainDataFromNetListener<ArticleBean, String>() {

					@Override
					public void onStart() {
						// Cancelable dialog shown while the detail request runs; onSuccess
						// dismisses it.
						mProgressDialog1 = new ProgressDialog(context);
						mProgressDialog1.setMessage("正在加载请稍候");
						mProgressDialog1.setIndeterminate(true);
						mProgressDialog1.setCancelable(true);
						mProgressDialog1.show();

					}

					@Override
					public void onSuccess(ArticleBean res) {
						newstitle = res.getNewstitle();
						tv_title.setText(res.getNewstitle());
						tv_author.setText("作者:" + res.getAdminusername());
						tv_time.setText("日期" + res.getNewstime());
						tv_shoucang.setText("收藏" + res.getShoucang());
						tv_fenxiang.setText("转发" + res.getZhuanfa());
						tv_yuedu.setText("阅读" + res.getOnclick());
						tv_price_item.setText(res.getZannum() + "人赞赏");
						nr = res.getNr();

						// A null base URL makes the WebView render nr directly as utf-8 HTML
						// instead of fetching the article page.
						web_health.loadDataWithBaseURL(null, nr, mimeType,
								encoding, null);
						// 头像图片不为空
						if (res.getUserpic() != null) {
							// Copies the picture array into a list for the grid adapter; with a
							// null array the grid keeps its previous adapter, if any.
							String[] userPic = res.getUserpic();
							List<String> content = new ArrayList<String>();
							for (int x = 0; x < userPic.length; x++) {
								content.add(userPic[x]);
							}
							ArticleGridViewAdapter adapter = new ArticleGridViewAdapter(
									context, 0, content);
							img_gridview.setAdapter(adapter);
						}
						// Dismisses only if still showing, since the user may have cancelled the
						// dialog during the request.
						if (mProgressDialog1.isShowing()) {
							mProgressDialog1.dismiss();
						}

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});

	}

	// 热门文章的请求
	private void loadHotList() {

		RequestParams params = new RequestParams();

		// Sent with no parameters, so the hot list does not depend on the current article.
		SendRequest.sendHealth_HotCotent(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HotCotentBean>, String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(List<HotCotentBean> res) {
						final HotContentAdapter adapter = new HotContentAdapter(
								context, 0, res);
						hot_listview.setAdapter(adapter);
						hot_listview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Opens the tapped hot article in a new instance of this
										// activity and finishes the current one, so only one
										// article screen stays on the back stack.
										HotCotentBean item = adapter
												.getItem(position);
										Intent intent = new Intent(context,
												ArticleActivity.class);
										Integer newsid = item.getNewsid();
										intent.putExtra("newsid", newsid);
										startActivity(intent);
										finish();
									}
								});

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	// 点赞
	private void zan(RequestParams params) {

		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String res) {
						// A "4" reply shows the thanks toast and the rush2 background, "3" shows
						// the revoked toast and the rush background; both reload detail and hot
						// list, and any other reply changes nothing.
						if (res.equals("4")) {
							mt.show("感谢点赞", 0);
							// 添加成功后刷新
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							// The button background is set here from the reply; initView does not
							// set it, so it reflects only likes made on this screen.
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
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});

	}

	// 收藏
	private void shoucang(RequestParams params) {

		// Uses the same request method as zan; only the type value 2 set in onClick tells the
		// favorite apart.
		SendRequest.sendHealth_DianZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String res) {
						// "4" shows the success toast and "3" the cancelled toast; both refresh
						// the counters by reloading detail and hot list.
						if (res.equals("4")) {
							mt.show("收藏成功", 0);
							// 添加成功后刷新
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
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});

	}
	
	//分享
	private void zhuanfa(RequestParams params) {
		// Same request method again, reached only from the share callback with type 0.
		SendRequest.sendHealth_DianZan(context, params,new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String res) {
						// Only a "4" reply shows a toast and reloads; a "3" reply and all other
						// replies leave the screen unchanged.
						if (res.equals("4")) {
							mt.show("转发成功", 0);
							// 添加成功后刷新
							RequestParams params = new RequestParams();
							params.put("newsid", newsid);
							loadDetail(params);
							loadHotList();
						} else if (res.equals("3")) {
							
						}

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	// 设置加载时候的属性，并制定加载方式
	private void initSeting() {

		// Single-column layout fits the HTML to the screen width; zoom is allowed starting at
		// medium density.
		webSet = web_health.getSettings();
		// 设置网页自适应屏幕
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 支持缩放
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// JavaScript and DOM storage are enabled so the article HTML can run its scripts and keep
		// local storage.
		webSet.setJavaScriptEnabled(true);
		webSet.setDomStorageEnabled(true);
	}

}
