/*
 * Shows one expert's detail page. initView reads the login flag and the expertid extra, binds the
 * views and requests the expert's details; the success callback then fills the profile, a list of
 * recommended experts and a clickable visiting-schedule grid. Tapping the heart sends a like or
 * unlike request, and the reply adjusts the count held in newnum. The consult button opens a
 * customer-service chat, and marked schedule cells open GuaHaoActivity. Each action that needs an
 * account checks isLogin first and otherwise opens LoginActivity; onResume re-reads that flag so
 * that coming back from login takes effect.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.adapter.HotCityGvAdapter;
import com.pelranix.Yuye.entry.ChuZhenBean;
import com.pelranix.Yuye.entry.ShuZuZhuanJiaBean;
import com.pelranix.Yuye.entry.YiShengTuiJianBean;
import com.pelranix.Yuye.entry.ZhuanJiaInfoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyGridView;
import com.pelranix.Yuye.ui.MyListView;
import com.pelranix.Yuye.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiaInfoActivity extends BaseActivity {

	private Context context;
	private MyGridView oldshop_gridview;
	private RelativeLayout rl_chu,rl_yuyue,rl_zixun,ll_edgings;
	private ImageView iv_touxiang,iv_xin;
	private TextView  tv_name,tv_keshi,tv_zhiwei,tv_zanshu,tv_shanchangjibing,tv_shanchangxiangxi,tv_jianjie;
	private ImageView right_iv;
	private RelativeLayout back;
	private TextView tv_main_title;
	private Intent intent;
    private ProgressDialog mProgressDialog1;
    private MyListView institu_ListView;
    private SharedPreferences sp;
    /**
     * Like count as sent by the server; newnum starts from it and is the value the like and unlike
     * replies change.
     */
    private Integer zannum;
    private boolean isLogin;
    private int newnum;
    /**
     * Id of the expert shown, read from the intent extra (0 when absent) and sent with both the
     * detail request and the like request.
     */
    private int expertid;
    private ScrollView my_scro;
    private ImageLoader imageLoader;
    /**
     * Shared by the header photo and every row of MyListAdapter, so both show the same placeholder
     * and rounded corners.
     */
    DisplayImageOptions options;
	@Override
	public void initView() {
		setContentView(R.layout.activity_zhuanjiainfo);
		context = this;
		// The "config" preferences hold IsLogin, userid, imgpath and sirenname, which this screen
		// reads but never writes.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		    
		isLogin = sp.getBoolean("IsLogin", false);
		// 专家列表界面传过来的intent值
		expertid = getIntent().getIntExtra("expertid", 0);

		// 标题左侧
		back = (RelativeLayout) findViewById(R.id.rl_main_left);

		// 标题中心
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("专家详情");
		

		// 标题右侧
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		my_scro = (ScrollView) findViewById(R.id.my_scro);
		 imageLoader = ImageLoader.getInstance();
		 // The placeholder drawable covers loading, empty and failed URIs; RGB_565 uses two bytes
		 // per pixel instead of four, and images are drawn unscaled with corners of radius 10.
		 options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.banner_mrt)
			.showImageForEmptyUri(R.drawable.banner_mrt) 
			.showImageOnFail(R.drawable.banner_mrt)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(10))
			.imageScaleType(ImageScaleType.NONE)
			.build();
		
		 ll_edgings = (RelativeLayout) findViewById(R.id.ll_edgings);
		 // 40 out of 255 leaves the header background mostly transparent.
		 ll_edgings.getBackground().setAlpha(40);
		 iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
		 iv_xin = (ImageView) findViewById(R.id.iv_xin);
		 rl_yuyue = (RelativeLayout) findViewById(R.id.rl_yuyue);
		 rl_zixun = (RelativeLayout) findViewById(R.id.rl_zixun);
		 rl_chu = (RelativeLayout) findViewById(R.id.rl_chu);
		 tv_name = (TextView) findViewById(R.id.tv_name);
		 tv_keshi = (TextView) findViewById(R.id.tv_keshi);
		 tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		 tv_zanshu = (TextView) findViewById(R.id.tv_zanshu);
		 tv_shanchangjibing = (TextView) findViewById(R.id.tv_shanchangjibing);
		 tv_shanchangxiangxi = (TextView) findViewById(R.id.tv_shanchangxiangxi);
		 tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		 oldshop_gridview = (MyGridView) findViewById(R.id.oldshop_gridview);
		 institu_ListView = (MyListView) findViewById(R.id.institu_ListView);

		// 请求专家详情数据
		RequestParams params = new RequestParams();
		// The page has no content until this request returns; every field and both adapters are
		// filled in its success callback.
		params.put("expertid", expertid);
		loadMainData(params);
	}
    
	/**
	 * 用于当未登录用户跳转到登录页面，登录完成退出时，重新判断是否登录了
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The login screen is opened on top of this one, so the flag must be re-read here or a
		// user who just logged in would be sent to login again.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void setListener() {
		// Only these four views route to onClick; schedule cells and recommended rows get their
		// own item listeners once data arrives.
		back.setOnClickListener(this);
		iv_xin.setOnClickListener(this);
		rl_yuyue.setOnClickListener(this);
		rl_zixun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zixun:
			// 看有没有登录，没有，直接跳转到登录页面
			final String imgpath = sp.getString("imgpath", null);
			final String sirenname = sp.getString("sirenname", "私人医生");
			if (isLogin) {
				if (RongIM.getInstance() != null) {
					// The provider answers every user id with the same fixed profile, so whichever
					// user the chat asks about shows as the private doctor.
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						@Override
						public UserInfo getUserInfo(String arg0) {
							return new UserInfo("KEFU_ID_PLACEHOLDER", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
						}
					}, true);
					// Nothing happens when the chat instance is null, so the tap is silently
					// ignored.
					RongIM.getInstance().startCustomerServiceChat(context, "KEFU_ID_PLACEHOLDER", sirenname);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_xin:

			if (isLogin) {
				// Defaults to 0 if no userid was stored at login.
				int userid = sp.getInt("userid", 0);

				RequestParams params = new RequestParams();
				params.put("expertid", expertid);
				params.put("userid", userid);
				zan(params);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_yuyue:
			 // Booking is done from the schedule grid, so this button only scrolls the page to the
			 // schedule block.
			 int  top = rl_chu.getTop() ;
             my_scro.smoothScrollTo(0, top) ;

			break;
		case R.id.rl_main_left: {
			// Going back opens the department expert list with tag 1 and closes this screen rather
			// than popping the stack.
			intent = new Intent(context, KeShiZhuanJiaActivity.class);
			intent.putExtra("tag", 1);
			context.startActivity(intent);
			finish();
		}
			break;
		}
	}


	private void loadMainData(RequestParams params) {

		SendRequest.sendZhuanJiaInfo(context, params,
				new SendRequest.ObtainDataFromNetListener<ZhuanJiaInfoBean, String>() {

					@Override
					public void onStart() {
						// A new dialog is made for each load; it is cancelable, so the user may
						// already have closed it when the response arrives.
						mProgressDialog1 = new ProgressDialog(context);
						mProgressDialog1.setMessage("正在加载请稍候");
						mProgressDialog1.setIndeterminate(true);
						mProgressDialog1.setCancelable(true);
						mProgressDialog1.show();
					}

					@Override
					public void onSuccess(final ZhuanJiaInfoBean res) {
						String touxiang = res.getTouxiang();
						String name = res.getName();
						String keshi = res.getKeshi();
						String zhicheng = res.getZhicheng();
						 // newnum is reset to the server count on each load, discarding any local
						 // like changes made before.
						 zannum = res.getZannum();
						 newnum = zannum;
						String scjb = res.getScjb();
						String scms = res.getScms();
				        final	List<ChuZhenBean> czri = res.getCzri();
				        ShuZuZhuanJiaBean czrqxx = res.getCzrqxx();

						String zjjj = res.getZjjj();
						final List<YiShengTuiJianBean> zjtj = res.getZjtj();
						
						MyListAdapter list_adapter = new MyListAdapter(zjtj);
						institu_ListView.setAdapter(list_adapter);
						// A tap on a recommended expert opens another instance of this same
						// activity for that expert's id.
						institu_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								Intent intent = new Intent(context, ZhuanJiaInfoActivity.class);
								Integer expertid= zjtj.get(position).getExpertid();
								intent.putExtra("expertid", expertid);
								startActivity(intent);
								
							}
						});
					
						
						imageLoader.displayImage(touxiang, iv_touxiang, options, null);
						tv_name.setText(name);
						tv_keshi.setText(keshi);
						tv_zhiwei.setText(zhicheng);
						tv_zanshu.setText("" + zannum);
						tv_shanchangjibing.setText(scjb);
						tv_shanchangxiangxi.setText(scms);
						tv_jianjie.setText(zjjj);
						
						// 出诊表：首行日期，次行星期，再上午、下午出诊标记
						final ArrayList<String> list1 =new ArrayList<String>();
						list1.add("");
						for (int x = 0; x <czri.size(); x++) {
							String datetime = czri.get(x).getDatetime();
							list1.add(datetime);
						}
						list1.add("");
						// Weekday codes 0 to 6 map to the Chinese day names starting from Sunday;
						// any other value adds no cell and shifts every later cell left by one.
						for (int x = 0; x <czri.size(); x++) {
							String datetime = czri.get(x).getXingqi();
							if("0".equals(datetime)){
								list1.add("日");
							}else if("1".equals(datetime)){
								list1.add("一");
							}else if("2".equals(datetime)){
								list1.add("二");
							}else if("3".equals(datetime)){
								list1.add("三");
							}else if("4".equals(datetime)){
								list1.add("四");
							}else if("5".equals(datetime)){
								list1.add("五");
							}else if("6".equals(datetime)){
								list1.add("六");
							}
						}
						list1.add("上午");
						for (int x = 0; x <czri.size(); x++) {
							// Both arrays are indexed by day, so each must hold at least as many
							// entries as czri; a flag of 1 marks a day when the expert sees
							// patients.
							Integer[] shangwu = czrqxx.getShangwu();
							list1.add(""+shangwu[x]);
						}
						list1.add("下午");
						for (int x = 0; x <czri.size(); x++) {
							Integer[] xiawu = czrqxx.getXiawu();
							list1.add(""+xiawu[x]);
						}
						
						HotCityGvAdapter adapter = new HotCityGvAdapter(context, list1);
						oldshop_gridview.setAdapter(adapter);
						oldshop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								

								if(isLogin){
									// These ranges assume seven days per row. Morning flags sit at
									// 17 to 23; subtracting 8 lands on the same column in the
									// weekday row and subtracting 16 on the date row. Position 18,
									// for example, reads weekday 10 and date 2, both for the
									// second day. Label cell 16 is excluded by the strict lower
									// bound.
									if(position>16&&position<=23){
										if("1".equals(list1.get(position))){
											int userid = sp.getInt("userid", 0);
											Intent intent = new Intent(context, GuaHaoActivity.class);
											String xingqi = list1.get(position-8);
											String  riqi = list1.get(position-16);		
											intent.putExtra("expertid", expertid);
											intent.putExtra("userid", userid);
											intent.putExtra("xingqi", xingqi);
											intent.putExtra("riqi", riqi);
											intent.putExtra("day", "上午");
											context.startActivity(intent);
										}else{
											new MyToast(context).show("请选择标记出诊的时间段！", Toast.LENGTH_SHORT);
										}
									}
									// Afternoon flags sit at 25 to 31, so the offsets double to 16
									// and 24. Position 26 reads weekday 10 and date 2. Taps on any
									// other cell, including the header rows, do nothing.
									if(position>24&&position<=31){
										if("1".equals(list1.get(position))){
											int userid = sp.getInt("userid", 0);
											Intent intent = new Intent(context, GuaHaoActivity.class);
											String xingqi = list1.get(position-16);
											String  riqi = list1.get(position-24);		
											intent.putExtra("expertid", expertid);
											intent.putExtra("userid", userid);
											intent.putExtra("xingqi", xingqi);
											intent.putExtra("riqi", riqi);
											intent.putExtra("day", "下午");
											context.startActivity(intent);
										}else{
											new MyToast(context).show("请选择标记出诊的时间段！", Toast.LENGTH_SHORT);
										}
									}
								}else{
									Intent intent = new Intent(context, LoginActivity.class);
									startActivity(intent);
								}
								
								
								
							}
						});
			
						// The check skips dismissing a dialog the user already cancelled.
						if (mProgressDialog1.isShowing()) {

							mProgressDialog1.dismiss();
						}
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}

					@Override
					public void onFailure(String res) {
						// Dismisses the dialog and shows a short toast asking the user to retry;
						// the page keeps its empty views.
						mProgressDialog1.dismiss();
						new MyToast(context).show("服务器连接失败，请重试", 0);
					}
				});
	}

	/**
	 * @Description:点赞
	 * @param params
	 */
	private void zan(RequestParams params) {
		SendRequest.ZhuanJiaZan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String res) {
				final MyToast mt = new MyToast(context);
				// Reply 3 means the like was recorded: the filled heart is shown and the count
				// goes up by one. Reply 4 means it was withdrawn: the outline heart is shown and
				// the count goes down only if it is at least 1, so it never goes below zero. Any
				// other reply changes nothing.
				if (res.equals("3")) {
					mt.show("已经点赞", Toast.LENGTH_SHORT);
					iv_xin.setImageResource(R.drawable.xin);
					newnum = newnum + 1;
					tv_zanshu.setText("" + newnum);
				} else if (res.equals("4")) {
					
					iv_xin.setImageResource(R.drawable.heixin);

					if (newnum >= 1) {
						newnum = newnum - 1;
						 mt.show("已撤销点赞", Toast.LENGTH_SHORT);
						iv_xin.setImageResource(R.drawable.heixin);
						tv_zanshu.setText("" + newnum);
					}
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

	
	public class MyListAdapter extends BaseAdapter {

		private List<YiShengTuiJianBean> list;

		public MyListAdapter(List<YiShengTuiJianBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			// A null list gives an empty ListView instead of an exception when the server sends no
			// recommendations.
			return list == null ? 0 : list.size();
		}

		@Override
		public YiShengTuiJianBean getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ViewHolder holder = null;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as they are, but their child views are still looked up on
			// every call and all text and images are rebound, so no old row data is left behind.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.yishengliebiao_child_item3, null);
			}
			ImageView iv_mianfei = (ImageView) convertView.findViewById(R.id.iv_mianfei);
			ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_shanchang = (TextView) convertView.findViewById(R.id.tv_shanchang);
			TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			TextView tv_chuzhen = (TextView) convertView.findViewById(R.id.tv_chuzhen);
			TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			// The free badge and the number are always hidden in this list, whatever the bean
			// holds.
			iv_mianfei.setVisibility(View.GONE);
			tv_num.setVisibility(View.GONE);
			YiShengTuiJianBean bean = list.get(position);
			Integer expertid = bean.getExpertid();
			String expertpicpath = bean.getExpertpicpath();
			String expertname = bean.getExpertname();
			String experttitle = bean.getExperttitle();
			String expertvisittime = bean.getExpertvisittime();
			String expertgoodatjibing = bean.getExpertgoodat();

			imageLoader.displayImage(expertpicpath, iv_huodong, options, null);
			tv_name.setText(expertname);
			tv_position.setText(experttitle);
			tv_chuzhen.setText(expertvisittime);
			tv_shanchang.setText(expertgoodatjibing);

			return convertView;
		}

		private class ViewHolder {
			ImageView iconiView;
			ImageView iv_new;
			TextView textView;
		}
	}

}
