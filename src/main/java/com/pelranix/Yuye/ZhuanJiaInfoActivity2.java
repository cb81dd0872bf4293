/*
 * Shows one expert's detail screen and lets the user like the expert, start a customer-service
 * chat, or book a half-day slot. initView reads the login flag and the "expertid" extra, finds the
 * views and requests the expert's data through loadMainData. That request's onStart creates the
 * progress dialog, and onSuccess fills the profile text, the recommended-experts list and a
 * schedule grid built as one flat string list. setListener relies on views that initView finds,
 * and onClick sends like taps to zan, which changes the shown count from newnum by the server's
 * result code. The shared prefs file "config" supplies the login flag, user id, avatar path and
 * chat title.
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

public class ZhuanJiaInfoActivity2 extends BaseActivity{

	private Intent intent;
	private RelativeLayout back;
	private SharedPreferences sp;
	private boolean isLogin;
	private Context context;
	private TextView tv_main_title, tv_name,tv_keshi,tv_zhiwei,tv_zanshu,tv_shanchangjibing,
		tv_shanchangxiangxi,tv_jianjie;
	private ImageView right_iv,iv_touxiang,iv_xin;
	private ScrollView my_scro;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private MyListView institu_ListView;
	private ProgressDialog mProgressDialog1;
	/**
	 * Count shown beside the heart; onSuccess seeds it from zannum and zan moves it up or down so
	 * the screen updates without reloading.
	 */
	private int newnum;
	private Integer zannum;
	private RelativeLayout rl_yuyue,rl_zixun,ll_edgings,rl_chu;
	private MyGridView oldshop_gridview;
	/**
	 * Taken from the launching intent, 0 when the extra is absent; sent with the load and like
	 * requests and passed on to GuaHaoActivity.
	 */
	private int expertid;


	@Override
	public void initView() {
		setContentView(R.layout.activity_zhuanjiainfo);
		context = this;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Read here and again in onResume, so every login check in the click handlers sees the
		// current state.
		isLogin = sp.getBoolean("IsLogin", false);
		expertid = getIntent().getIntExtra("expertid", 0);
		
		//头
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("专家详情");
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		my_scro=(ScrollView) findViewById(R.id.my_scro);
		
		imageLoader = ImageLoader.getInstance();
		// One options object serves the header avatar and every recommended-expert row: banner_mrt
		// stands in while loading, for an empty URI and on failure, and corners are rounded with
		// radius 10.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_mrt) // 当图片加载时显示的默认图片
				.showImageForEmptyUri(R.drawable.banner_mrt) // 当访问的图片路径不存在时显示的图片
				.showImageOnFail(R.drawable.banner_mrt)// 当加载失败时 显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.cacheInMemory(true) // 设置下载的图片时候是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片时候是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(10)) // 设置圆角
				.imageScaleType(ImageScaleType.NONE).build(); // 构建完成
		
		ll_edgings = (RelativeLayout) findViewById(R.id.ll_edgings);
		// 40 of 255 leaves the background at about 16 percent opacity.
		ll_edgings.getBackground().setAlpha(40);// 0~255透明度值
		
		iv_touxiang = (ImageView)findViewById(R.id.iv_touxiang);
		iv_xin=(ImageView)findViewById(R.id.iv_xin);
		rl_yuyue=(RelativeLayout)findViewById(R.id.rl_yuyue);
		rl_zixun=(RelativeLayout)findViewById(R.id.rl_zixun);
		rl_chu=(RelativeLayout)findViewById(R.id.rl_chu);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_keshi=(TextView)findViewById(R.id.tv_keshi);
		tv_zhiwei=(TextView)findViewById(R.id.tv_zhiwei);
		tv_zanshu=(TextView)findViewById(R.id.tv_zanshu);
		tv_shanchangjibing=(TextView)findViewById(R.id.tv_shanchangjibing); 
		tv_shanchangxiangxi =(TextView)findViewById(R.id.tv_shanchangxiangxi);
		tv_jianjie =(TextView)findViewById(R.id.tv_jianjie); 
        oldshop_gridview=(MyGridView)findViewById(R.id.oldshop_gridview);
        
        //展示专家（推荐专家）
        institu_ListView=(MyListView)findViewById(R.id.institu_ListView);
        
        // The detail request carries only expertid; the like request in onClick also adds userid.
        RequestParams params = new RequestParams();
		params.put("expertid",expertid);
		//专家信息加载数据
		loadMainData(params);
		
	}
    @Override
    protected void onResume() {
    	super.onResume();
        // Returning from LoginActivity resumes this screen rather than recreating it, so the flag
        // is reread here.
        isLogin = sp.getBoolean("IsLogin", false);
    }
	@Override
	public void setListener() {
		// rl_chu gets no listener; it only serves as the scroll target for rl_yuyue.
		back.setOnClickListener(this);
		iv_xin.setOnClickListener(this);
		rl_yuyue.setOnClickListener(this);
		rl_zixun.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zixun:
			// A null avatar path becomes a null Uri in the UserInfo below instead of going to
			// Uri.parse.
			final String imgpath = sp.getString("imgpath",null);//头像
			final String sirenname = sp.getString("sirenname","私人医生");
			if(isLogin){
				//打开客服会话
						if (RongIM.getInstance() != null) {
							// The provider answers every id with the same name and avatar, so
							// whoever the chat asks about is shown with these values.
							RongIM.setUserInfoProvider(
									new RongIM.UserInfoProvider() {
										@Override
										public UserInfo getUserInfo(String arg0) {
											return new UserInfo(
													"YOUR_RONGCLOUD_KEFU_ID", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
										}
										
									}, true);
							RongIM.getInstance().startCustomerServiceChat(
									context, "YOUR_RONGCLOUD_KEFU_ID",
									sirenname);
						}
  				}else{
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_xin:
			//点心
			//从后台获取数据
			if(isLogin){
			// Falls back to 0 when no user id has been stored.
			int userid = sp.getInt("userid", 0);
	        RequestParams params = new RequestParams();
			params.put("expertid",expertid);
			params.put("userid", userid);
			//点赞或撤销点赞
           zan(params);
  				}else{
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
  			break;
			
		case R.id.rl_yuyue:
			//跳转到出诊
			int top = rl_chu.getTop();
			my_scro.smoothScrollTo(0, top);
			break;
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The listener runs onStart first, then exactly one of onSuccess or onFailure; both of those
	 * dismiss the dialog that onStart created.
	 */
	private void loadMainData(RequestParams params) {

		SendRequest.sendZhuanJiaInfo(context, params,
				new SendRequest.ObtainDataFromNetListener<ZhuanJiaInfoBean, String>() {

					@Override
					public void onSuccess(final ZhuanJiaInfoBean res) {
						String touxiang = res.getTouxiang();//头像
						String name =res.getName();//姓名
						String keshi =res.getKeshi();//科室
						String zhicheng =res.getZhicheng();//职称
						zannum= res.getZannum();//点赞
						// newnum starts equal to the server count so later like and unlike steps
						// count from it.
						newnum =zannum;
						String scjb=res.getScjb();//擅长疾病
						String scms=res.getScms();//擅长详细
						final List<ChuZhenBean> czri = res.getCzri();//出诊周和日
						ShuZuZhuanJiaBean czrqxx = res.getCzrqxx();//出诊日期对应下午、上午
						String zjjj=res.getZjjj();//专家简介
						final List<YiShengTuiJianBean> zjtj = res.getZjtj();//专家推荐（推荐专家）
						// The list is passed to the adapter as is; a null list gives zero rows.
						MyListAdapter list_adapter = new MyListAdapter(zjtj);
						institu_ListView.setAdapter(list_adapter);
						
						//推荐专家跳转界面
						institu_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// 显示该推荐专家的信息
						      Intent intent = new Intent(context, ZhuanJiaInfoActivity2.class);
						      // Opens another instance of this activity for the chosen expert, so
						      // Back returns to this one.
						      Integer expertid = zjtj.get(position).getExpertid();
						      intent.putExtra("expertid", expertid);
						      startActivity(intent);
							}
						});
						//给控件加值
						imageLoader.displayImage(touxiang, iv_touxiang, options, null);//头像
						tv_name.setText(name);//姓名
						tv_keshi.setText(keshi);//科室
						tv_zhiwei.setText(zhicheng);//职称
						tv_zanshu.setText(""+String.valueOf(zannum));//点赞
						tv_shanchangjibing.setText(scjb);
						tv_shanchangxiangxi.setText(scms);
						tv_jianjie.setText(zjjj);//专家简介
						
					     // Cells are laid out as a blank corner, n dates, a blank, n weekdays, the
					     // label 上午, n morning flags, the label 下午, then n afternoon flags. With n
					     // = 7 that is indices 0, 1-7, 8, 9-15, 16, 17-23, 24 and 25-31, four rows
					     // of eight cells when the grid has eight columns.
					     final ArrayList<String> list1 = new ArrayList<String>();
					     //给出诊日期赋值
					     list1.add("");
					     for (int x = 0; x < czri.size(); x++) {
					    	 String datetime = czri.get(x).getDatetime();//日期
								list1.add(datetime);
							}
					     list1.add("");
					     //给星期赋值
					     for (int x = 0; x < czri.size(); x++) {
					    	 String datetime = czri.get(x).getXingqi();//星期
					    	 // The server sends the weekday as "0" to "6", with "0" shown as 日; a
					    	 // value outside that range adds no cell.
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
					     //给上午赋值
					     for (int x = 0; x < czri.size(); x++) {
					    	 // Both arrays are read by the index of czri, so each must hold at
					    	 // least as many entries as czri.
					    	 Integer[] shangwu =  czrqxx.getShangwu();//上午
								list1.add(""+shangwu[x]);
							}
					     list1.add("下午");
					    //给下午赋值
					     for (int x = 0; x < czri.size(); x++) {
					    	 Integer[] xiawu = czrqxx.getXiawu();
								list1.add(""+xiawu[x]);
							}
					      final HotCityGvAdapter adapter = new HotCityGvAdapter(
								context, list1);
						    oldshop_gridview.setAdapter(adapter);
						    oldshop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									if(isLogin){
									// These fixed ranges assume czri holds seven days. For
									// example, position 18 is the morning flag for the second day,
									// and only the value "1" counts as a bookable slot; any other
									// value shows a toast.
									if (16 < position && position <= 23) {//上午
										String q = list1.get(position);
									 if("1".equals(q)){
										 //到输入信息界面
										 int userid = sp.getInt("userid", 0);
										 Intent intent = new Intent(context, GuaHaoActivity.class);
										 // Position 18 minus 8 is 10, that day's weekday cell, and
										 // 18 minus 16 is 2, its date cell.
										 String xingqi = list1.get(position-8);
										 String riqi = list1.get(position-16);
										 String day = "上午";
										 intent.putExtra("expertid", expertid);
										 intent.putExtra("userid", userid);
										 intent.putExtra("xingqi", xingqi);
										 intent.putExtra("riqi", riqi);
										 intent.putExtra("day", day);
										 context.startActivity(intent);
									 }else{
										 new MyToast(context).show("请选择标记出诊的时间段！", 0);
								    	}
									}
								 // Same scheme one row lower: position 26 reads its weekday at 10
								 // and its date at 2.
								 if (24 < position && position <= 31) {//下午
										String q = list1.get(position);
										 if("1".equals(q)){
											//到输入信息界面
											 int userid = sp.getInt("userid", 0);
											 Intent intent = new Intent(context, GuaHaoActivity.class);
											 String xingqi = list1.get(position-16);
											 String riqi = list1.get(position-24);
											 String day = "下午";
											 intent.putExtra("expertid", expertid);
											 intent.putExtra("userid", userid);
											 intent.putExtra("xingqi", xingqi);
											 intent.putExtra("riqi", riqi);
											 intent.putExtra("day", day);
											 context.startActivity(intent);
										 }else{
											 new MyToast(context).show("请选择标记出诊的时间段！", 0);
									    	}
								}}else{
									//跳转到登陆界面
									  Intent intent = new Intent(context, LoginActivity.class);
									  startActivity(intent);
								   }
							}});
							// On success, dismissed only after all views and both adapters are set; onStart
							// creates the dialog, so it exists here.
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
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {
						// The dialog is dismissed before the toast, and nothing on the screen is
						// filled on failure.
						mProgressDialog1.dismiss();
						new MyToast(context).show("服务器连接失败，请重试", 0);
					}
				});
	}

	//推荐专家的布局
	public class MyListAdapter extends BaseAdapter {
		/**
		 * Shows the recommended experts from the detail response, and its item positions match
		 * zjtj used by the click handler above.
		 */
		private List<YiShengTuiJianBean> list;
		ViewHolder holder = null;

		public MyListAdapter(List<YiShengTuiJianBean> list) {
			this.list = list;
		}

		/**
		 * 获取条目个数
		 */
		@Override
		public int getCount() {
			// A null list gives zero rows, so getView is not called for it.
			return list == null ? 0 : list.size();
		}

		/**
		 * 获取某个条目
		 */
		@Override
		public YiShengTuiJianBean getItem(int position) {
			return list == null ? null : list.get(position);
		}

		/**
		 * 获取条目id
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 获取条目对应的视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A new row is inflated only when no recycled view is given; the child views are
				// looked up again on every call.
				convertView = View.inflate(context, R.layout.yishengliebiao_child_item3, null);
			}
			
			ImageView iv_mianfei=  (ImageView)convertView.findViewById(R.id.iv_mianfei); 
			ImageView 	iv_huodong=(ImageView)convertView.findViewById(R.id.iv_huodong);
			TextView 	tv_name=(TextView) convertView.findViewById(R.id.tv_name);//医生名字
			TextView 	tv_shanchang=(TextView) convertView.findViewById(R.id.tv_shanchang);//医生的主要功能
			TextView 	tv_position=(TextView) convertView.findViewById(R.id.tv_position);//职称
			TextView 	tv_chuzhen=(TextView) convertView.findViewById(R.id.tv_chuzhen);//出诊类型
			TextView 	tv_num=(TextView) convertView.findViewById(R.id.tv_num);//专家号余量
			// These two row parts are hidden for every recommended expert.
			iv_mianfei.setVisibility(View.GONE);
			tv_num.setVisibility(View.GONE);
			
			
			YiShengTuiJianBean bean = list.get(position);
			String expertpicpath = bean.getExpertpicpath();
			String expertname = bean.getExpertname();
			String experttitle = bean.getExperttitle();
			String expertvisittime = bean.getExpertvisittime();
			String expertgoodatjibing = bean.getExpertgoodat();
			// The picture goes into iv_huodong using the shared options.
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
	/**
	 * Server result "3" means the like was recorded and "4" means it was withdrawn; any other
	 * reply, or a failure, leaves the heart and count unchanged.
	 */
	private void zan(RequestParams params) {
		SendRequest.ZhuanJiaZan(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {
					@Override
					public void onSuccess(String res) {
						MyToast mt  = new MyToast(context);
						// For "3" the filled heart is shown and the count goes up by one, for
						// example 12 becomes 13.
						if(res.equals("3")){
							mt.show("已经点赞", 0);//0 保持的时间是Toast.LENGTH_SHORT
							iv_xin.setImageResource(R.drawable.xin);	
							newnum++;
							tv_zanshu.setText(""+newnum);
						}else if(res.equals("4")){
							iv_xin.setImageResource(R.drawable.heixin);
							// The count never drops below zero: at 0 the heart still turns dark
							// but no toast appears and the number stays as it is.
							if(newnum>=1){
								newnum--;
								mt.show("已撤销点赞", 0);//0 保持的时间是Toast.LENGTH_SHORT
								iv_xin.setImageResource(R.drawable.heixin);
								tv_zanshu.setText(""+newnum);
							}
						}
					}
					@Override
					public void onStart() {
						
					}
					@Override
					public void onProcess(int bytesWritten, int totalSize) {
						
					}
					@Override
					public void onFailure(String res) {

					}
				});
  }
}
