/*
 * Loads one department's details from the server using the departmentid intent extra. It then
 * fills the header, text sections, like counter, picture pager, two visit-schedule grids and a
 * pager of expert lists. initView looks up the views and fires the request; the listener's onStart
 * shows a progress dialog that onSuccess or onFailure dismisses. listInfo, page, dots and
 * gridViewList are activity fields filled in the success callback and then read by DisPagerAdapter
 * and MyListAdapter, so those adapters can only be built after listInfo is set. Liking goes
 * through onClick and zan, which rely on isLogin as refreshed in onResume and adjust newnum
 * locally from the reply code.
 */
package com.pelranix.Yuye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.adapter.HotCityGvAdapter;
import com.pelranix.Yuye.adapter.HotCityGvAdapter2;
import com.pelranix.Yuye.adapter.MyPagerAdapter2;
import com.pelranix.Yuye.entry.ChuZhenBean;
import com.pelranix.Yuye.entry.KeShiMessageInfoBean;
import com.pelranix.Yuye.entry.ShuZuBean;
import com.pelranix.Yuye.entry.YiShengTuiJianBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyGridView;
import com.pelranix.Yuye.ui.MyViewPager;
import com.pelranix.Yuye.ui.MyViewPager3;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one department: title, description, special treatments, like count, picture banner, a
 * weekly visit grid and a paged list of recommended experts. The detail sections stay hidden until
 * the department's data arrives.
 */
public class KeShiInfoActivity2 extends BaseActivity {

	private RelativeLayout back;
	private Context context;
	private TextView tv_main_title;
	private ImageView iv_xin;
	private TextView tv_keshimiaoshu;
	private TextView tv_teseyiliao;
	private ImageLoader imageLoader;
	private TextView tv_zanzan;
	/**
	 * Read from the "IsLogin" preference on every onResume, so coming back from LoginActivity is
	 * reflected before the next tap on the heart.
	 */
	private boolean isLogin;
	private MyViewPager vp;
	
	/**
	 * Page indicator views for the expert pager, rebuilt by DisPagerAdapter's constructor; they
	 * are collected only when the page count is between 2 and 12, otherwise the list stays empty.
	 */
	private ArrayList<View> dots;
    private int currentItem;
	DisplayImageOptions options;
	/**
	 * Like count exactly as the server sent it; parsed once into newnum, which holds the count
	 * from then on.
	 */
	private String zannum;
	/**
	 * Local like count, moved up or down by zan replies instead of being fetched again from the
	 * server.
	 */
	private int newnum;
	private Intent intent;
	private SharedPreferences sp;
	private RelativeLayout yincang1;
	private RelativeLayout yincang2;
	private LinearLayout yincang3;
	private RelativeLayout yincang4;
	private RelativeLayout yincang5;
	private ProgressDialog mProgressDialog1;
	/**
	 * Taken from the intent, 0 when the extra is absent; sent with both the department request and
	 * the like request.
	 */
	private int departmentid;
	private MyGridView oldshop_gridview;
	
	private MyGridView oldshop_gridview2;
	/**
	 * Recommended experts; null until onSuccess runs, and read by every MyListAdapter constructor.
	 */
	List<YiShengTuiJianBean> listInfo;
	private ImageView right_iv;
	/**
	 * One ListView per expert page, stored in page order so index i is the view for pager position
	 * i.
	 */
	List<View> gridViewList ;
	private MyViewPager3 viewpager_dis;
	/**
	 * Number of expert pages at two experts per page, computed in onSuccess.
	 */
	int page;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_keshiinfo);
		context = this;
		// The "config" preferences hold IsLogin and userid, read in onResume and onClick.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		departmentid = intent.getIntExtra("departmentid", 0);
		
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		
		
		imageLoader= ImageLoader.getInstance();
		// These options are reused for every expert photo in MyListAdapter.getView: banner_mrt
		// covers loading, an empty URI and failure. RGB_565 uses two bytes per pixel, and the
		// displayer rounds the corners with a radius of 10 pixels.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_mrt)   //设置加载过程中的图片
				.showImageForEmptyUri(R.drawable.banner_mrt) //设置图片uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner_mrt)  //设置加载失败的时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))//显示图片的设置
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
				.build(); 
		
		iv_xin = (ImageView) findViewById(R.id.iv_xin);
		tv_keshimiaoshu = (TextView) findViewById(R.id.tv_keshimiaoshu);
		tv_teseyiliao = (TextView) findViewById(R.id.tv_teseyiliao);
		tv_zanzan = (TextView) findViewById(R.id.tv_zanzan);
		
		// The five yincang containers are only made visible at the end of onSuccess, so the page
		// shows no detail sections until data arrives.
		yincang1 = (RelativeLayout) findViewById(R.id.yincang1);
		yincang2 = (RelativeLayout) findViewById(R.id.yincang2);
		yincang3 = (LinearLayout) findViewById(R.id.yincang3);
		yincang4 = (RelativeLayout) findViewById(R.id.yincang4);
		yincang5 = (RelativeLayout) findViewById(R.id.yincang5);
		
		oldshop_gridview = (MyGridView) findViewById(R.id.oldshop_gridview);
		oldshop_gridview2 = (MyGridView) findViewById(R.id.oldshop_gridview2);
		viewpager_dis = (MyViewPager3) findViewById(R.id.viewpager_dis);
		vp = (MyViewPager) findViewById(R.id.viewpager);
		RequestParams params = new RequestParams();
		params.put("departmentid", departmentid);
		// The request is sent only after every view the callbacks write to has been looked up.
		loadMainData(params);
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		isLogin = sp.getBoolean("IsLogin", false);
	}
	
	@Override
	public void setListener() {
		back.setOnClickListener(this);
		iv_xin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xin:
			// Without login the tap opens LoginActivity instead of sending a like; userid falls
			// back to 0 if the preference is missing.
			if (isLogin) {
				int userid = sp.getInt("userid", 0);
				RequestParams params = new RequestParams();
				params.put("departmentid", departmentid);
				params.put("userid", userid);
				zan(params);
			}else {
				Intent intent = new Intent(context,LoginActivity.class);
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

	
	/**
	 * Sends the department request and wires its callbacks. onStart creates and shows the dialog
	 * that onSuccess and onFailure both dismiss, so mProgressDialog1 is only usable after onStart
	 * has run.
	 */
	private void loadMainData(RequestParams params) {
		SendRequest.sendKeShiInfo(context, params, 
			          new SendRequest.ObtainDataFromNetListener<KeShiMessageInfoBean, String>() {
			@Override
			public void onSuccess(KeShiMessageInfoBean res) {
				String keshiname = res.getKeshiname();
				String keshimiaoshu = res.getKeshimiaoshu();
				String tszl = res.getTszl();
				zannum = res.getZannum();
				// parseInt throws NumberFormatException on a null or non-numeric count, which
				// would stop the rest of this callback.
				newnum = Integer.parseInt(zannum);
				
				tv_main_title.setText(keshiname);
				tv_keshimiaoshu.setText(keshimiaoshu);
				tv_teseyiliao.setText(tszl);
				// The count is shown with a leading plus, so "12" becomes "+12".
				tv_zanzan.setText("+"+zannum);
				
				
				//专家推荐
				// Kept in a field because DisPagerAdapter and MyListAdapter slice this list by
				// page.
				listInfo = res.getZjtd();
				
				
				//出诊资料
				List<ChuZhenBean> czri = res.getCzri();
				ShuZuBean czrqxx = res.getCzzj();
				
				// list1 feeds the header grid: a blank cell, one cell per date, a second blank
				// cell, then one weekday character per date. With three dates that is 1 + 3 + 1 +
				// 3 = 8 cells.
				ArrayList<String> list1 = new ArrayList<String>();
				ArrayList<String> list2 = new ArrayList<String>();
				list1.add("");
				for (int i = 0; i < czri.size(); i++) {
					String datetime = czri.get(i).getDatetime();
					
					list1.add(datetime);
				}
				list1.add("");
				for (int i = 0; i < czri.size(); i++) {
					String xingqi = czri.get(i).getXingqi();
					// Weekday codes "0" to "6" map to Sunday through Saturday; any other value
					// adds no cell, so every later cell moves one place left.
					if ("0".equals(xingqi)) {
						list1.add("日");
					}else if ("1".equals(xingqi)) {
						list1.add("一");
					}else if ("2".equals(xingqi)) {
						list1.add("二");
					}else if ("3".equals(xingqi)) {
						list1.add("三");
					}else if ("4".equals(xingqi)) {
						list1.add("四");
					}else if ("5".equals(xingqi)) {
						list1.add("五");
					}else if ("6".equals(xingqi)) {
						list1.add("六");
					}
				}
				
				// list2 feeds the body grid: the label "上午" and one cell per morning slot, then
				// "下午" and one cell per afternoon slot. Each cell joins that slot's expert names,
				// each followed by CRLF, so {"A","B"} becomes "A\r\nB\r\n" and an empty array
				// gives an empty cell.
				list2.add("上午");
				for (int i = 0; i < czrqxx.getShangwu().size(); i++) {
					String[] shangwuyisheng = czrqxx.getShangwu().get(i).getExpertname();
					String ss="";
					for (int j = 0; j < shangwuyisheng.length; j++) {
						ss += shangwuyisheng[j]+"\r\n";
					}
					list2.add(ss);
					
				}
				list2.add("下午");
				for (int i = 0; i < czrqxx.getXiawu().size(); i++) {
					String[] xiawuyisheng = czrqxx.getXiawu().get(i).getExpertname();
					String ss="";
					for (int j = 0; j < xiawuyisheng.length; j++) {
						ss += xiawuyisheng[j]+"\r\n";
					}
					list2.add(ss);
					
				}
				
				HotCityGvAdapter mAdapter = new HotCityGvAdapter(context, list1);
				oldshop_gridview.setAdapter(mAdapter);
				
				HotCityGvAdapter2 mAdapter2 = new HotCityGvAdapter2(context, list2);
				oldshop_gridview2.setAdapter(mAdapter2);
				
				//图片
				List<String> asList = null;
				String[] departpics = res.getDepartpics();
				String imageHost = "http://images.example/";
				// When the first entry is only the image host with no path, or only one picture
				// exists, three fixed pictures replace the server's list.
				if (departpics[0].equals(imageHost) || departpics.length == 1) {
					asList = new ArrayList<String>();
					asList.add("http://images.example/Images/upLoadImages/20140905/1409886864729259.jpg");
					asList.add("http://images.example/Images/upLoadImages/20140905/1409886864116702.jpg");
					asList.add("http://images.example/Images/upLoadImages/20140905/1409886864118324.jpg");
					
				}else {
				 // Arrays.asList returns a fixed-size list backed by departpics, not a copy.
				 asList = Arrays.asList(departpics);
				}
				
				MyPagerAdapter2 pageadapter = new MyPagerAdapter2(context, asList);
				vp.setAdapter(pageadapter);
				
				// The same MyPagerAdapter2 instance is both the adapter and the page listener of
				// the picture pager.
				vp.setOnPageChangeListener(pageadapter);
				// Recreated before DisPagerAdapter fills it, so its indexes start at 0 and match
				// pager positions.
				gridViewList = new ArrayList<View>();
				int size = listInfo.size();
				// With no experts the expert pager gets no adapter and page keeps its previous
				// value. Example: 5 experts gives 5 / 2 = 2 and remainder 1, so 3 pages.
				if (size >=1) {
					 page = size / 2;  // 每页两位专家，计算页数
					 if (size % 2 > 0){
							page = page + 1;
						}
					 DisPagerAdapter myMiddlePagerAdapter = new DisPagerAdapter(page);
					 viewpager_dis.setAdapter(myMiddlePagerAdapter);
					 viewpager_dis.setOnPageChangeListener(myMiddlePagerAdapter);
				}
				
				// The dialog created in onStart is dismissed here, with or without experts to show.
				if (mProgressDialog1.isShowing()) {
					mProgressDialog1.dismiss();
				}
				
				// The sections are revealed only here, after all adapters are set; onFailure
				// leaves them hidden.
				yincang1.setVisibility(View.VISIBLE);
				yincang2.setVisibility(View.VISIBLE);
				yincang3.setVisibility(View.VISIBLE);
				yincang4.setVisibility(View.VISIBLE);
				yincang5.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onStart() {
				mProgressDialog1 = new ProgressDialog(context);
				mProgressDialog1.setMessage("正在加载请稍候");
				mProgressDialog1.setIndeterminate(true);
				// Cancelable lets the user dismiss the dialog with the back key.
				mProgressDialog1.setCancelable(true);

				// show the progress dialog
				mProgressDialog1.show();
				
			}

			@Override
			public void onProcess(int curByte, int totalBytes) {
				
				
			}

			@Override
			public void onFailure(String error_msg) {
				// The detail sections stay hidden and no retry is scheduled; the toast only asks
				// the user to try again.
				mProgressDialog1.dismiss();
				new MyToast(context).show("服务器连接失败，请重试", 0);
			}
		});
	}
	
	/**
	 * 点赞
	 */
	private void zan(RequestParams params) {
		// Sends the like toggle. Reply "3" shows the liked heart and adds one to newnum; reply "4"
		// subtracts one, but only while newnum is at least 1. Other replies and failures change
		// nothing. Example: a count of 5 with reply "3" shows "+6", and a later "4" shows "+5".
		SendRequest.KeShiZan(context, params, 
				          new SendRequest.ObtainDataFromNetListener<String,String>() {

			@Override
			public void onSuccess(String res) {
				MyToast mt = new MyToast(context);
				if (res.equals("3")) {
					mt.show("已经点赞", Toast.LENGTH_SHORT);
					iv_xin.setImageResource(R.drawable.zanzan);
					newnum = newnum + 1;
					tv_zanzan.setText("+"+newnum);
				} else if (res.equals("4")) {
					iv_xin.setImageResource(R.drawable.zanzan);
					// This guard keeps the count from going below zero; at 0 neither the count nor
					// the toast changes.
					if (newnum>=1) {
						newnum = newnum - 1; 
						mt.show("已撤销点赞", Toast.LENGTH_SHORT);
						tv_zanzan.setText("+"+newnum);
						
					}
					
				}
			}

			@Override
			public void onFailure(String error_msg) {
				
			}

			@Override
			public void onProcess(int curByte, int totalBytes) {
				
			}

			@Override
			public void onStart() {
				
			}
		});
	}
	/**
	 * Pager over the expert pages. The constructor builds one ListView per page into gridViewList
	 * and picks the indicator dots. instantiateItem and destroyItem only add and remove those
	 * prebuilt views, so pages are never rebuilt. The adapter is also the page listener that
	 * recolours the dots.
	 */
	class DisPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
        
		/**
		 * The last selected position, turned grey on the next selection; it starts at 0.
		 */
		private int oldPosition = 0;
		private int page;
		/**
		 * Copy of page, used as the modulus when indexing dots.
		 */
		private int size;

		public DisPagerAdapter(int page) {
			this.page = page;
			 // Each page gets its own ListView and its own MyListAdapter over slice i of listInfo.
			 for (int i = 0; i < page; i++) {
				 ListView gridView = new ListView(context);
				 gridView.setDivider(context.getResources().getDrawable(R.drawable.baixian));
				 gridView.setDividerHeight(1);
				 gridView.setFadingEdgeLength(0);
				 gridView.setPadding(20,0,20,0);
				 // Declared final so the click listener can ask this page's adapter for the tapped
				 // expert.
				 final MyListAdapter myListAdapter = new MyListAdapter(i);
				gridView.setDividerHeight(1);
				 gridView.setAdapter(myListAdapter);
				 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(context, ZhuanJiaInfoActivity.class);
							 // position is the row within this page, so getItem returns the
							 // listInfo entry at page * 2 + position.
							 Integer expertid = myListAdapter.getItem(position).getExpertid();
							 intent.putExtra("expertid",expertid);
							 startActivity(intent);
						}
					});
				 // Views are added in page order, which instantiateItem relies on when it fetches
				 // by position.
				 gridViewList.add(gridView);
			}
			 
			 
			 size = page;
				// Reassigned on every construction, so a new adapter drops the dots collected by
				// an earlier one.
				dots = new ArrayList<View>();
				// All twelve indicator views are looked up in the activity layout; only the first
				// size of them are shown and collected below.
				View dt0 = ((Activity) context).findViewById(R.id.dot0_mid);
				View dt1 = ((Activity) context).findViewById(R.id.dot1_mid);
				View dt2 = ((Activity) context).findViewById(R.id.dot2_mid);
				View dt3 = ((Activity) context).findViewById(R.id.dot3_mid);
				View dt4 = ((Activity) context).findViewById(R.id.dot4_mid);
				View dt5 = ((Activity) context).findViewById(R.id.dot5_mid);
				View dt6 = ((Activity) context).findViewById(R.id.dot6_mid);
				View dt7 = ((Activity) context).findViewById(R.id.dot7_mid);
				View dt8 = ((Activity) context).findViewById(R.id.dot8_mid);
				View dt9 = ((Activity) context).findViewById(R.id.dot9_mid);
				View dt10 = ((Activity) context).findViewById(R.id.dot10_mid);
				View dt11 = ((Activity) context).findViewById(R.id.dot11_mid);
				
				// For 2 to 12 pages, the first size dots are made visible and added in order, so
				// dots.get(i) marks page i. For 1 page or more than 12 pages no dot is touched and
				// dots stays empty. Example: 3 pages shows dt0, dt1 and dt2.
				if (size==2) {
					dt0.setVisibility(View.VISIBLE);
					dt1.setVisibility(View.VISIBLE);
					dots.add(dt0);
					dots.add(dt1);
				}else 
					if (size==3) {
						dt0.setVisibility(View.VISIBLE);
						dt1.setVisibility(View.VISIBLE);
						dt2.setVisibility(View.VISIBLE);
						dots.add(dt0);
						dots.add(dt1);
						dots.add(dt2);
					}else 
						if (size==4) {
							dt0.setVisibility(View.VISIBLE);
							dt1.setVisibility(View.VISIBLE);
							dt2.setVisibility(View.VISIBLE);
							dt3.setVisibility(View.VISIBLE);
							dots.add(dt0);
							dots.add(dt1);
							dots.add(dt2);
							dots.add(dt3);
						}else 
							if (size==5) {
								dt0.setVisibility(View.VISIBLE);
								dt1.setVisibility(View.VISIBLE);
								dt2.setVisibility(View.VISIBLE);
								dt3.setVisibility(View.VISIBLE);
								dt4.setVisibility(View.VISIBLE);
								dots.add(dt0);
								dots.add(dt1);
								dots.add(dt2);
								dots.add(dt3);
								dots.add(dt4);
							}else 
								if (size==6) {
									dt0.setVisibility(View.VISIBLE);
									dt1.setVisibility(View.VISIBLE);
									dt2.setVisibility(View.VISIBLE);
									dt3.setVisibility(View.VISIBLE);
									dt4.setVisibility(View.VISIBLE);
									dt5.setVisibility(View.VISIBLE);
									dots.add(dt0);
									dots.add(dt1);
									dots.add(dt2);
									dots.add(dt3);
									dots.add(dt4);
									dots.add(dt5);
								}else 
									if (size==7) {
										dt0.setVisibility(View.VISIBLE);
										dt1.setVisibility(View.VISIBLE);
										dt2.setVisibility(View.VISIBLE);
										dt3.setVisibility(View.VISIBLE);
										dt4.setVisibility(View.VISIBLE);
										dt5.setVisibility(View.VISIBLE);
										dt6.setVisibility(View.VISIBLE);
										dots.add(dt0);
										dots.add(dt1);
										dots.add(dt2);
										dots.add(dt3);
										dots.add(dt4);
										dots.add(dt5);
										dots.add(dt6);
									}else 
										if (size==8) {
											dt0.setVisibility(View.VISIBLE);
											dt1.setVisibility(View.VISIBLE);
											dt2.setVisibility(View.VISIBLE);
											dt3.setVisibility(View.VISIBLE);
											dt4.setVisibility(View.VISIBLE);
											dt5.setVisibility(View.VISIBLE);
											dt6.setVisibility(View.VISIBLE);
											dt7.setVisibility(View.VISIBLE);
											dots.add(dt0);
											dots.add(dt1);
											dots.add(dt2);
											dots.add(dt3);
											dots.add(dt4);
											dots.add(dt5);
											dots.add(dt6);
											dots.add(dt7);
										}else 
											if (size==9) {
												dt0.setVisibility(View.VISIBLE);
												dt1.setVisibility(View.VISIBLE);
												dt2.setVisibility(View.VISIBLE);
												dt3.setVisibility(View.VISIBLE);
												dt4.setVisibility(View.VISIBLE);
												dt5.setVisibility(View.VISIBLE);
												dt6.setVisibility(View.VISIBLE);
												dt7.setVisibility(View.VISIBLE);
												dt8.setVisibility(View.VISIBLE);
												dots.add(dt0);
												dots.add(dt1);
												dots.add(dt2);
												dots.add(dt3);
												dots.add(dt4);
												dots.add(dt5);
												dots.add(dt6);
												dots.add(dt7);
												dots.add(dt8);
											}else 
												if (size==10) {
													dt0.setVisibility(View.VISIBLE);
													dt1.setVisibility(View.VISIBLE);
													dt2.setVisibility(View.VISIBLE);
													dt3.setVisibility(View.VISIBLE);
													dt4.setVisibility(View.VISIBLE);
													dt5.setVisibility(View.VISIBLE);
													dt6.setVisibility(View.VISIBLE);
													dt7.setVisibility(View.VISIBLE);
													dt8.setVisibility(View.VISIBLE);
													dt9.setVisibility(View.VISIBLE);
													dots.add(dt0);
													dots.add(dt1);
													dots.add(dt2);
													dots.add(dt3);
													dots.add(dt4);
													dots.add(dt5);
													dots.add(dt6);
													dots.add(dt7);
													dots.add(dt8);
													dots.add(dt9);
												}else 
													if (size==11) {
														dt0.setVisibility(View.VISIBLE);
														dt1.setVisibility(View.VISIBLE);
														dt2.setVisibility(View.VISIBLE);
														dt3.setVisibility(View.VISIBLE);
														dt4.setVisibility(View.VISIBLE);
														dt5.setVisibility(View.VISIBLE);
														dt6.setVisibility(View.VISIBLE);
														dt7.setVisibility(View.VISIBLE);
														dt8.setVisibility(View.VISIBLE);
														dt9.setVisibility(View.VISIBLE);
														dt10.setVisibility(View.VISIBLE);
														dots.add(dt0);
														dots.add(dt1);
														dots.add(dt2);
														dots.add(dt3);
														dots.add(dt4);
														dots.add(dt5);
														dots.add(dt6);
														dots.add(dt7);
														dots.add(dt8);
														dots.add(dt9);
														dots.add(dt10);
													}else 
														if (size==12) {
															dt0.setVisibility(View.VISIBLE);
															dt1.setVisibility(View.VISIBLE);
															dt2.setVisibility(View.VISIBLE);
															dt3.setVisibility(View.VISIBLE);
															dt4.setVisibility(View.VISIBLE);
															dt5.setVisibility(View.VISIBLE);
															dt6.setVisibility(View.VISIBLE);
															dt7.setVisibility(View.VISIBLE);
															dt8.setVisibility(View.VISIBLE);
															dt9.setVisibility(View.VISIBLE);
															dt10.setVisibility(View.VISIBLE);
															dt11.setVisibility(View.VISIBLE);
															dots.add(dt0);
															dots.add(dt1);
															dots.add(dt2);
															dots.add(dt3);
															dots.add(dt4);
															dots.add(dt5);
															dots.add(dt6);
															dots.add(dt7);
															dots.add(dt8);
															dots.add(dt9);
															dots.add(dt10);
															dots.add(dt11);
														}
        }

		@Override
		public int getCount() {
			// One pager page per group of two experts.
			return page;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			 // Each page object is the ListView itself, as returned by instantiateItem.
			 return arg0 == arg1;
		}

		/**
		 * The view is removed from the pager but stays in gridViewList, so instantiateItem can add
		 * the same ListView again later.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		/**
		 * Returns the prebuilt ListView for this position. addView throws if the view still has a
		 * parent, so destroyItem must have removed it first.
		 */
		public Object instantiateItem(ViewGroup viewpager, int position) {
			View view = gridViewList.get(position);  
			viewpager.addView(view);
			return view;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
			
		}

		@Override
		public void onPageSelected(int position) {
			
			// currentItem is only written here.
			currentItem = position;
            // 当前点设为红色，上一个点设为灰色
            // 超过12页时没有点
            if (!dots.isEmpty()) {
                // When dots is filled, size equals page, so position % size is the position
                // itself; the new page's dot turns red and the previous one grey.
                dots.get(position%size).setBackgroundResource(R.drawable.dot_red);
                dots.get(oldPosition%size).setBackgroundResource(R.drawable.dot_grey);
            }
            // Remembered so the next selection can grey this dot.
            oldPosition = position;
		}
		
	}
	
	 /**
	  * Adapter over one page's slice of listInfo, holding at most two experts.
	  */
	 public class MyListAdapter extends BaseAdapter{
		 ViewHolder holder = null;
			 ArrayList<YiShengTuiJianBean> gridInfo = new ArrayList<YiShengTuiJianBean>();
			 
		 public MyListAdapter(int page) { 
				 // Copies entries page * 2 and page * 2 + 1 and stops at the end of listInfo.
				 // Example: with 5 experts, page 2 gets only index 4. listInfo must already be set
				 // when this runs.
				 for (int i = page * 2; i < page * 2 + 2 && i != listInfo.size(); i++) {
					 gridInfo.add(listInfo.get(i));
				}
			}
		 

		@Override
		public int getCount() {
			return gridInfo == null ? 0 : gridInfo.size();
		}

		@Override
		public YiShengTuiJianBean getItem(int position) {
			return gridInfo == null ? null : gridInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is passed in; every field is then set
			// again on each call, so a recycled row shows the new expert.
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.yishengliebiao_child_item3, null);
			}
			ImageView iv_mianfei = (ImageView) convertView.findViewById(R.id.iv_mianfei);
			ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_shanchang = (TextView) convertView.findViewById(R.id.tv_shanchang);
			TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			TextView tv_chuzhen = (TextView) convertView.findViewById(R.id.tv_chuzhen);
			
			// The iv_mianfei badge is hidden on every row.
			iv_mianfei.setVisibility(View.GONE);
			
			YiShengTuiJianBean bean = gridInfo.get(position);
			String expertpicpath = bean.getExpertpicpath();
			String expertname = bean.getExpertname();
			String experttitle = bean.getExperttitle();
			String expertvisittime = bean.getExpertvisittime();
			String expertgoodatjibing = bean.getExpertgoodat();
			// Loads the photo into iv_huodong asynchronously with the shared rounded, cached
			// options and no listener.
			imageLoader.displayImage(expertpicpath, iv_huodong, options,null);
			tv_name.setText(expertname);
			tv_position.setText(experttitle);
			tv_chuzhen.setText(expertvisittime);
			tv_shanchang.setText(expertgoodatjibing);
			
			return convertView;
		}
		 
		 private class ViewHolder {
				ImageView iconiView;
				TextView textView;
				ImageView iv_new;
			}
		 
		 
	 }
}
