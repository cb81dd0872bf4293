/*
 * An Android screen that shows one department's details, chosen by the "departmentid" intent
 * extra. initView binds every view and then immediately calls loadMainData. When that request
 * succeeds it fills the title and text, two schedule grids, a picture pager and a pager of
 * recommended doctors shown two per page, then reveals five layout sections. The doctor pager
 * reads state stored on the activity: listInfo and gridViewList must be set before DisPagerAdapter
 * is constructed, because its constructor fills gridViewList and each MyListAdapter slices
 * listInfo. A like button sends a second request and adjusts the displayed count kept in newnum.
 */
package com.pelranix.Yuye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

public class KeShiInfoActivity extends BaseActivity {

	private Context context;
	/**
	 * Opened from the "config" preferences file; it holds the "IsLogin" flag and the "userid" sent
	 * with a like.
	 */
	private SharedPreferences sp;
	/**
	 * Defaults to 0 when the launching intent carries no "departmentid" extra.
	 */
	private int departmentid;
	private RelativeLayout back;
	private TextView tv_main_title;
	private ImageView right_iv;
    /**
     * Reused only by the back branch of onClick; the like branch builds its own local Intent.
     */
    private Intent intent;
    private ImageLoader imageLoader;
    /**
     * Built once in initView and shared with MyListAdapter, which uses it for every doctor photo.
     */
    DisplayImageOptions options;
    
	private MyGridView oldshop_gridview;
	private MyGridView oldshop_gridview2;
	
    private MyViewPager vp;
    private TextView tv_keshimiaoshu;
    private TextView tv_teseyiliao;
    private TextView tv_zanzan;
    /**
     * The like count as the server sent it; it is shown once and then newnum takes over as the
     * live value.
     */
    private String zannum;
    /**
     * Parsed from zannum on load and then raised or lowered by zan's responses, so the label
     * follows the user's clicks without a reload.
     */
    private int newnum;
    private ImageView iv_xin;
    /**
     * Refreshed in onResume rather than set once, so returning from LoginActivity picks up a new
     * login before the next click.
     */
    private boolean isLogin;
    
	@Override
	public void initView() {
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.activity_keshiinfo);
		context = this;
		sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
		departmentid = getIntent().getIntExtra("departmentid", 0);
		
		back=(RelativeLayout)findViewById(R.id.rl_main_left);
   		tv_main_title=(TextView)findViewById(R.id.tv_main_title);
   		right_iv = (ImageView)findViewById(R.id.ib_main_right);
   		
   		imageLoader=ImageLoader.getInstance();
		    // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory. The
		    // same drawable covers loading, empty and failed URIs, and corners are rounded with
		    // radius 10.
		    options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.banner_mrt) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.banner_mrt) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner_mrt) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(10))//是否设置为圆角，弧度为多少
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
				.build();
    	
    	iv_xin = (ImageView)findViewById(R.id.iv_xin);
   		tv_keshimiaoshu = (TextView)findViewById(R.id.tv_keshimiaoshu);
   		tv_teseyiliao = (TextView)findViewById(R.id.tv_teseyiliao);
   		tv_zanzan = (TextView)findViewById(R.id.tv_zanzan);
   		
   		yincang1 = (RelativeLayout)findViewById(R.id.yincang1);
   		yincang2 = (RelativeLayout)findViewById(R.id.yincang2);
   		yincang3 = (LinearLayout)findViewById(R.id.yincang3);
   		yincang4 = (RelativeLayout)findViewById(R.id.yincang4);
   		yincang5 = (RelativeLayout)findViewById(R.id.yincang5);
   		
   		oldshop_gridview = (MyGridView)findViewById(R.id.oldshop_gridview);
   		oldshop_gridview2 = (MyGridView)findViewById(R.id.oldshop_gridview2);
   		
   		viewpager_dis = (MyViewPager3)findViewById(R.id.viewpager_dis);  // 名医推荐
   		vp = (MyViewPager)findViewById(R.id.viewpager);
   		
   		// The request is sent last, after every view field has been assigned, because the success
   		// callback writes into those fields.
   		RequestParams params = new RequestParams();
		params.put("departmentid", departmentid);
		loadMainData(params);
   		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume so the value is current whenever the like button is pressed.
		isLogin = sp.getBoolean("IsLogin", false);
	}
	
	@Override
	public void setListener() {
		// Only two views get this activity as their click listener; onClick's switch handles only
		// those two ids.
		back.setOnClickListener(this);
		iv_xin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xin:     //赞一下
			// Logged-out users are sent to LoginActivity instead; the like is not retried after
			// they log in.
			if (isLogin) {
				// Falls back to 0 when no "userid" has been stored.
				int userid = sp.getInt("userid", 0);
				RequestParams params = new RequestParams();
				params.put("departmentid", departmentid);
				params.put("userid", userid);
				zan(params);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_main_left:
			// Back opens the department list with tag 0 and finishes this screen, so it is not
			// left on the back stack.
			intent=new Intent(context,KeShiZhuanJiaActivity.class);
			intent.putExtra("tag", 0);
			context.startActivity(intent);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * All views are filled inside onSuccess. onFailure closes the dialog and asks to retry, and the
	 * sections keep whatever visibility the layout gives them.
	 */
	private void loadMainData(RequestParams params) {
		
		// Callbacks run in the order onStart, then onSuccess or onFailure; onProcess is ignored
		// here.
		SendRequest.sendKeShiInfo(context, params,new SendRequest.ObtainDataFromNetListener<KeShiMessageInfoBean, String>() {

					// Holds the picture URLs handed to the picture pager; set in onSuccess.
					private List<String> list;

					@Override
					public void onStart() {
					    // The dialog is stored in a field so that onSuccess and onFailure can
					    // close it. It is cancelable, so it may already be gone when onSuccess
					    // checks isShowing.
					    mProgressDialog1 = new ProgressDialog(context);
					    mProgressDialog1.setMessage("正在加载请稍候");
					    mProgressDialog1.setIndeterminate(true);
					    mProgressDialog1.setCancelable(true);
					    mProgressDialog1.show();
					}

					@Override
					public void onProcess(int finished, int max) {
					}

					@Override
					public void onSuccess(KeShiMessageInfoBean res) {
						String keshiname = res.getKeshiname();
						String keshimiaoshu = res.getKeshimiaoshu();
						String tszl = res.getTszl();
						zannum = res.getZannum();
						// zannum must be a decimal integer string; Integer.parseInt throws
						// NumberFormatException on anything else.
						newnum = Integer.parseInt(zannum);
						 
						
						tv_main_title.setText(keshiname);
                        tv_keshimiaoshu.setText(keshimiaoshu);
                        tv_teseyiliao.setText(tszl);
                        tv_zanzan.setText("+" + zannum);
                        
                        // Stored in the activity field so that MyListAdapter can slice it after
                        // DisPagerAdapter is built below.
                        listInfo = res.getZjtd();
	                    
                        List<ChuZhenBean> czri = res.getCzri();
                        ShuZuBean czrqxx = res.getCzzj();

                        // list1 feeds the date and weekday grid and list2 feeds the doctor grid.
                        // Each row starts with a leading cell: blank for list1, a morning or
                        // afternoon label for list2.
                        ArrayList<String> list1 = new ArrayList<String>();
                        ArrayList<String> list2 = new ArrayList<String>();
                        
                        // For 7 schedule days list1 ends with 16 entries: a blank, 7 dates, a
                        // blank, then 7 weekday characters.
                        list1.add("");
                        for (int i = 0; i < czri.size(); i++) {
							String datetime = czri.get(i).getDatetime();
							list1.add(datetime);
						 }
                        
                        list1.add("");
                        // Weekday codes are strings; only "0" through "6" add a cell, with "0"
                        // mapped to the Sunday character.
                        for (int i = 0; i < czri.size(); i++) {
							String xingqi = czri.get(i).getXingqi();
							if("0".equals(xingqi)){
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
                        
                        
                        // One cell per morning slot, then the afternoon label and one cell per
                        // afternoon slot. The two parts use the same layout, so their lengths
                        // depend only on the sizes of getShangwu and getXiawu.
                        list2.add("上午");
                        for (int i = 0; i < czrqxx.getShangwu().size(); i++) {

                        	String[] shangwuyisheng = czrqxx.getShangwu().get(i).getExpertname();
                         String ss = "";
                        	for (int j = 0; j < shangwuyisheng.length; j++) {

                        		// Each name gets its own line ending in "\r\n"; for names
                        		// {"A","B"} the cell text is "A\r\nB\r\n", and an empty array
                        		// gives an empty cell.
                        		ss+=shangwuyisheng[j] + "\r\n";
							   }
                        	list2.add(ss);
							}

                        
                        list2.add("下午");
                        for (int i = 0; i < czrqxx.getXiawu().size(); i++) {

                        	String[] xiawuyisheng = czrqxx.getXiawu().get(i).getExpertname();
                         String ss = "";
                        	for (int j = 0; j < xiawuyisheng.length; j++) {

                        		ss+=xiawuyisheng[j] + "\r\n";
							   }
                        	list2.add(ss);
							}
                        
                        


						HotCityGvAdapter adapter = new HotCityGvAdapter(context, list1);
						oldshop_gridview.setAdapter(adapter);
						
						HotCityGvAdapter2 adapter2 = new HotCityGvAdapter2(context, list2);
						oldshop_gridview2.setAdapter(adapter2);
						
						String[] departpics = res.getDepartpics();
							
							String imageHost = "http://img.hospital.example/";
							// The three fixed pictures are used when the first entry is just the
							// image host with no file path, or when only one picture came back;
							// either way the pager shows three pages.
							if(departpics[0].equals(imageHost)||departpics.length == 1){
								
								list = new ArrayList<String>();
								list.add("http://img.hospital.example/Images/upLoadImages/20140905/1409886864729259.jpg");
								list.add("http://img.hospital.example/Images/upLoadImages/20140905/1409886864116702.jpg");
								list.add("http://img.hospital.example/Images/upLoadImages/20140905/1409886864118324.jpg");
							}else{
								// Arrays.asList returns a fixed-size list backed by departpics.
								list = Arrays.asList(departpics);
							}
							
							MyPagerAdapter2 pageadapter = new MyPagerAdapter2(
									context, list);
							vp.setAdapter(pageadapter);
							vp.setOnPageChangeListener(pageadapter);

					        
					        
						//医生推荐	
						gridViewList = new ArrayList<View>();
					    
						 int size = listInfo.size();
						 // The doctor pager is built only when at least one recommended doctor came
						 // back. The progress dialog is dismissed and the five hidden sections are
						 // shown either way.
						 if (size >= 1) {
							 // Two doctors per page, rounded up: 5 doctors give a = 2 and c = 1,
							 // so page = 3.
							 int a = size/2;
							 int c = size%2;
							   if(c == 0){
								    page = a;
							     }else{
								    page = a + 1;
							    }
							    DisPagerAdapter myMiddlePagerAdapter = new DisPagerAdapter(page);
								viewpager_dis.setAdapter(myMiddlePagerAdapter);
								viewpager_dis.setOnPageChangeListener(myMiddlePagerAdapter);
						      }
							// Checked first because the cancelable dialog may already have been
							// dismissed by the user.
							if (mProgressDialog1.isShowing()) {
								mProgressDialog1.dismiss();
							}
							yincang1.setVisibility(View.VISIBLE);
							yincang2.setVisibility(View.VISIBLE);
							yincang3.setVisibility(View.VISIBLE);
							yincang4.setVisibility(View.VISIBLE);
							yincang5.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(String res) {
						mProgressDialog1.dismiss();
						new MyToast(context).show("服务器连接失败，请重试", 0);
					}
				});
	}
	
	private RelativeLayout yincang1;
	private RelativeLayout yincang2;
	private LinearLayout yincang3;
	private RelativeLayout yincang4;
	private RelativeLayout yincang5;
	
	private MyViewPager3 viewpager_dis;
	private ProgressDialog mProgressDialog1;
	List<YiShengTuiJianBean> listInfo;
	/**
	 * 页数
	 */
	int page;
	/**
	 * 存放每页的列表
	 */
	List<View> gridViewList;
	
    /**
     * Pages the recommended-doctor ListViews built in its constructor and moves a row of indicator
     * dots as pages are selected. Its page field shadows the activity field of the same name.
     */
    class DisPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		private int currentItem;
		private int oldPosition=0;
		private List<View> views;
		private ArrayList<View> dots;
		private int size;
		private int page;

		/**
		 * Must run after gridViewList and listInfo are set, because it appends to the one and its
		 * per-page adapters read the other.
		 */
		public DisPagerAdapter(int page) {
			this.page=page;
			for (int i = 0; i < page; i++) {
				// 创建ListView
				ListView gridView2 = new ListView(context);
				Drawable divider = context.getResources().getDrawable(R.drawable.baixian);
				gridView2.setDivider(divider);
				gridView2.setDividerHeight(1);
				gridView2.setFadingEdgeLength(0);
				// Padding is given in pixels, not dp.
				gridView2.setPadding(20, 0, 20, 0);
				// 为gridView设置Adapter
				final MyListAdapter myListAdapter = new MyListAdapter(i);
				gridView2.setDividerHeight(1);
				gridView2.setAdapter(myListAdapter);
				gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,ZhuanJiaInfoActivity.class);
						// Position is local to this page's adapter, so getItem returns the doctor
						// shown in the tapped row.
						Integer expertid = myListAdapter.getItem(position).getExpertid();
						intent.putExtra("expertid", expertid);
						startActivity(intent);
					}
				});
				// The index in gridViewList equals the page number, which instantiateItem relies
				// on.
				gridViewList.add(gridView2);
			}

			// size is the divisor in onPageSelected's modulo; dots stays empty for size 1 and
			// above 12.
			size=page;
			dots = new ArrayList<View>();
			View dot0 = ((Activity) context).findViewById(R.id.dot0_mid);
			View dot1 = ((Activity) context).findViewById(R.id.dot1_mid);
			View dot2 = ((Activity) context).findViewById(R.id.dot2_mid);
			View dot3 = ((Activity) context).findViewById(R.id.dot3_mid);
			View dot4 = ((Activity) context).findViewById(R.id.dot4_mid);
			View dot5 = ((Activity) context).findViewById(R.id.dot5_mid);
			View dot6 = ((Activity) context).findViewById(R.id.dot6_mid);
			View dot7 = ((Activity) context).findViewById(R.id.dot7_mid);
			View dot8 = ((Activity) context).findViewById(R.id.dot8_mid);
			View dot9 = ((Activity) context).findViewById(R.id.dot9_mid);
			View dot10 = ((Activity) context).findViewById(R.id.dot10_mid);
			View dot11 = ((Activity) context).findViewById(R.id.dot11_mid);

			// For size n from 2 to 12, dots dot0 through dot(n-1) are made visible and added to
			// dots in order, so dots.get(i) matches page i.
			if (size == 2) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
			} else if (size == 3) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
			} else if (size == 4) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
			} else if (size == 5) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
			} else if (size == 6) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
			} else if (size == 7) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
			} else if (size == 8) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dot7.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
				dots.add(dot7);
			} else if (size == 9) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dot7.setVisibility(View.VISIBLE);
				dot8.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
				dots.add(dot7);
				dots.add(dot8);
			} else if (size == 10) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dot7.setVisibility(View.VISIBLE);
				dot8.setVisibility(View.VISIBLE);
				dot9.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
				dots.add(dot7);
				dots.add(dot8);
				dots.add(dot9);
			} else if (size == 11) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dot7.setVisibility(View.VISIBLE);
				dot8.setVisibility(View.VISIBLE);
				dot9.setVisibility(View.VISIBLE);
				dot10.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
				dots.add(dot7);
				dots.add(dot8);
				dots.add(dot9);
				dots.add(dot10);
			} else if (size == 12) {
				dot0.setVisibility(View.VISIBLE);
				dot1.setVisibility(View.VISIBLE);
				dot2.setVisibility(View.VISIBLE);
				dot3.setVisibility(View.VISIBLE);
				dot4.setVisibility(View.VISIBLE);
				dot5.setVisibility(View.VISIBLE);
				dot6.setVisibility(View.VISIBLE);
				dot7.setVisibility(View.VISIBLE);
				dot8.setVisibility(View.VISIBLE);
				dot9.setVisibility(View.VISIBLE);
				dot10.setVisibility(View.VISIBLE);
				dot11.setVisibility(View.VISIBLE);
				dots.add(dot0);
				dots.add(dot1);
				dots.add(dot2);
				dots.add(dot3);
				dots.add(dot4);
				dots.add(dot5);
				dots.add(dot6);
				dots.add(dot7);
				dots.add(dot8);
				dots.add(dot9);
				dots.add(dot10);
				dots.add(dot11);
			}
		}

		@Override
		public int getCount() {
		    // Matches the number of ListViews added in the constructor, so instantiateItem's
		    // lookups stay in range.
		    return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the correct
			// test.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup viewpager, int position) {
			// Views are built once and re-added when the pager asks for the page again;
			// destroyItem only detaches them, so each ListView keeps its adapter.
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
		public void onPageSelected(int arg0) {
			currentItem = arg0;
			// The new page's dot turns red before the old one turns grey. oldPosition starts at 0
			// to match the first page shown. The modulo keeps the index inside dots. Past twelve
			// pages there are no dots to move.
			if (!dots.isEmpty()) {
				dots.get(arg0 % size).setBackgroundResource(R.drawable.dot_red);
				dots.get(oldPosition % size).setBackgroundResource(R.drawable.dot_grey);
			}
			oldPosition = arg0;
		}
	}
    
    /**
     * Holds at most two doctors from listInfo for one pager page and renders each as a row showing
     * photo, name, title, visit time and specialty.
     */
    public class MyListAdapter extends BaseAdapter {

		private class ViewHolder {
			ImageView iconiView;
			TextView textView;
			ImageView iv_new;
		}

		ViewHolder holder = null;
		ArrayList<YiShengTuiJianBean> gridInfo = new ArrayList<YiShengTuiJianBean>();

		/**
		 * page is the zero-based pager page; listInfo must already be set.
		 */
		public MyListAdapter(int page) {

			// Page 2 of 5 doctors starts at index 4, adds it, then reaches i == 5, the list size,
			// and stops with one item.
			for (int i = page * 2; i < page * 2 + 2; i++) {
				if (i == listInfo.size()) {
					break;
				} else {
					gridInfo.add(listInfo.get(i));
				}
			}

		}

		@Override
		public int getCount() {
			// gridInfo is created at construction, so the count is the slice size: 0 to 2.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are and all their views are rebound below, so stale
			// content does not carry over.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.yishengliebiao_child_item3, null);
			}
			
			ImageView iv_mianfei = (ImageView) convertView
					.findViewById(R.id.iv_mianfei);
			ImageView iv_huodong = (ImageView) convertView
					.findViewById(R.id.iv_huodong);
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView tv_shanchang = (TextView) convertView
					.findViewById(R.id.tv_shanchang);
			TextView tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);
			TextView tv_chuzhen = (TextView) convertView
					.findViewById(R.id.tv_chuzhen);
			
			// Hidden on every bind, so a recycled row never shows it.
			iv_mianfei.setVisibility(View.GONE);
			

			YiShengTuiJianBean bean = gridInfo.get(position);
			    Integer expertid    = bean.getExpertid();
				String expertpicpath = bean.getExpertpicpath();
				String expertname = bean.getExpertname();
				String experttitle = bean.getExperttitle();
				String expertvisittime = bean.getExpertvisittime();
				String expertgoodatjibing = bean.getExpertgoodat();
				
				// The doctor photo goes into iv_huodong using the shared rounded-corner options; a
				// null or bad path shows the fallback drawable.
				imageLoader.displayImage(expertpicpath, iv_huodong, options,null);
				tv_name.setText(expertname);
				tv_position.setText(experttitle);
				tv_chuzhen.setText(expertvisittime);
				tv_shanchang.setText(expertgoodatjibing);

			return convertView;
		}

	}
	
    /**
     * Sends a like toggle for the department and user. The reply "3" means a like was added and
     * "4" means it was removed; any other reply changes nothing.
     */
    private void zan(RequestParams params) {
		SendRequest.KeShiZan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>(){

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int finished, int max) {
						
					}

					@Override
					public void onSuccess(String res) {
						MyToast mt = new MyToast(context);
						
						if (res.equals("3")) {  //3：点赞
							mt.show("已经点赞", 0);
							iv_xin.setImageResource(R.drawable.zanzan);
							newnum = newnum + 1;
							tv_zanzan.setText("+"+newnum);
						} else if (res.equals("4")) {  //4：取消点赞
							iv_xin.setImageResource(R.drawable.zanzan);
							// The count is lowered only when it is at least 1, so the label never
							// shows a negative value.
							if (newnum >= 1) {
								newnum = newnum - 1;
								mt.show("已撤销点赞", 0);
								tv_zanzan.setText("+"+newnum);
							}
						}
					
					}

					
					@Override
					public void onFailure(String res) {
					}
				});
	}
}
