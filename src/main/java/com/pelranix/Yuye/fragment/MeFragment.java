/*
 * Shows the account page: avatar, nickname and the stored money value from the "config"
 * preferences, counts fetched from the server, and rows that open other screens. Setup is split
 * over the lifecycle. onViewCreated builds the image options, and onActivityCreated loads the
 * preferences, finds the views and registers this fragment as their click listener. onResume then
 * re-reads the login state each time the page returns. The isLogin field set in onResume gates
 * every click: while it is false, every row and button opens LoginActivity instead of its target.
 * When logged in, onResume also requests fresh counts, which loadMainData writes into the views.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.BingLiBaoGaoActivity;
import com.pelranix.Yuye.DingYueZhongXinActivity;
import com.pelranix.Yuye.GeRenDangAnActivity;
import com.pelranix.Yuye.LoginActivity;
import com.pelranix.Yuye.ProfileActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.SelectActivity;
import com.pelranix.Yuye.SetTingsActivity;
import com.pelranix.Yuye.SiRenYiShengActivity;
import com.pelranix.Yuye.TiShiTongZhiActivity;
import com.pelranix.Yuye.WebActivity2;
import com.pelranix.Yuye.XinWenDongTaiActivity;
import com.pelranix.Yuye.entry.ZhangHuBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.DebugUtil;

public class MeFragment extends Fragment implements View.OnClickListener{
	private Activity context;
	private TextView tv_nickname,tv_diyongjin,tv_dingyue,tv_tongzhi,tv_dongtai;
	private Button btn_info;
	/**
	 * Reassigned on every click and read only inside onClick.
	 */
	private Intent intent ;
	private RelativeLayout rl_chaxun,rl_binglibaogao,rl_tishitongzhi,rl_gerendangan,rl_xinwendongtai,rl_sirenyisheng;
	private RelativeLayout rl_dingyuejiankang,rl_gerenxinxi,rl_xitongshezhi,rl_myInformation;
	private RelativeLayout fuli,dingyue,tongzhi,diyongjin;
	private LinearLayout ln_heng;
	/**
	 * Refreshed from the IsLogin preference in each onResume and read by onClick. It stays false
	 * until the first resume.
	 */
	private boolean isLogin;
	private SharedPreferences sp; 
	private ImageView ib_myPicture;
	private ImageLoader imageLoader ;
	/**
	 * Built once in onViewCreated and used by both avatar loads in onResume.
	 */
	DisplayImageOptions options;

	
	 //开始执行的方法
	 @Override  
	    public View onCreateView(LayoutInflater inflater,  
	            ViewGroup container, Bundle savedInstanceState) {  
	        return inflater.inflate(R.layout.fragment_me, container, false);  
	    }  
	 
	 
	 public void onViewCreated(View view, Bundle savedInstanceState) {
		 	super.onViewCreated(view, savedInstanceState);
		 	
		 	imageLoader = ImageLoader.getInstance();
			// RGB_565 uses two bytes per pixel instead of four, and caching in memory and on disc
			// avoids downloading the avatar again on every resume. RoundedBitmapDisplayer rounds
			// the corners with radius 180.
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_pictures) //加载中
			.showImageForEmptyUri(R.drawable.default_pictures) //连接地址为空
			.showImageOnFail(R.drawable.default_pictures) //下载错误
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(180))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	 }
	 
	 
	 public void onActivityCreated(Bundle savedInstanceState) {
		 	super.onActivityCreated(savedInstanceState);
		 	context = getActivity();
		 	// sp must be set here because onResume reads it, and onActivityCreated runs before the
		 	// first onResume.
		 	sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		 	
		 	//在activity被创建的时候调用, 绑定一个activity来完成一些活动
		 	initView();
		 	
		 	setListener();//事件监听
		 	
	 }
	 
	 public void onStart() {
		 super.onStart();
		 DebugUtil.debug("onStart");
	 }
	 
	/**
	 * Views are looked up through the activity rather than the fragment's own view. This works
	 * because by onActivityCreated the fragment's layout is attached to the activity's hierarchy.
	 */
	private void initView() {
		rl_myInformation = (RelativeLayout)context.findViewById(R.id.rl_myInformation);//个人信息
		btn_info = (Button)context.findViewById(R.id.btn_info);
		rl_chaxun = (RelativeLayout)context.findViewById(R.id.rl_chaxun);
		rl_binglibaogao = (RelativeLayout)context.findViewById(R.id.rl_binglibaogao);
		rl_gerendangan = (RelativeLayout)context.findViewById(R.id.rl_gerendangan);
		rl_tishitongzhi = (RelativeLayout)context.findViewById(R.id.rl_tishitongzhi);
		rl_xinwendongtai = (RelativeLayout)context.findViewById(R.id.rl_xinwendongtai);
		rl_sirenyisheng = (RelativeLayout)context.findViewById(R.id.rl_sirenyisheng);
		rl_dingyuejiankang = (RelativeLayout)context.findViewById(R.id.rl_dingyuejiankang);
		rl_gerenxinxi = (RelativeLayout)context.findViewById(R.id.rl_gerenxinxi);
		rl_xitongshezhi = (RelativeLayout)context.findViewById(R.id.rl_xitongshezhi);
		
		ln_heng = (LinearLayout)context.findViewById(R.id.ln_heng);
		
		fuli = (RelativeLayout) context.findViewById(R.id.fuli);
		dingyue = (RelativeLayout) context.findViewById(R.id.dingyue);
		tongzhi = (RelativeLayout) context.findViewById(R.id.tongzhi);
		diyongjin = (RelativeLayout) context.findViewById(R.id.diyongjin);
		
		tv_dingyue = (TextView) context.findViewById(R.id.tv_dingyue);
		tv_tongzhi = (TextView) context.findViewById(R.id.tv_tongzhi);
		tv_dongtai = (TextView) context.findViewById(R.id.tv_dongtai);
		ib_myPicture = (ImageView) context.findViewById(R.id.ib_myPicture);
		tv_nickname = (TextView) context.findViewById(R.id.tv_nickname);
		tv_diyongjin = (TextView) context.findViewById(R.id.tv_diyongjin);
	}
	
	
	//Activity从后台重新回到前台时被调用
	public void onResume() {
		super.onResume();
		DebugUtil.debug("me onresume");
		// Read on every resume, so a login or logout made in another screen shows up when the user
		// comes back here.
		isLogin = sp.getBoolean("IsLogin", false);
		String nickname = sp.getString("nickname", null);
		String money = sp.getString("money", null);
		String picpath = sp.getString("picpath", null);
		// When logged in, the saved nickname and money show at once, and the counts are then
		// refreshed from the server. userid falls back to 0 if it was never stored.
		if(isLogin){
			tv_nickname.setText(nickname);
			tv_diyongjin.setText(money+"");
			imageLoader.displayImage(picpath, ib_myPicture, options, null);
			RequestParams params = new RequestParams();
			int userid = sp.getInt("userid", 0);
			params.put("userid",userid);
			loadMainData(params);
		}else{
			tv_nickname.setText("请登录");
			tv_diyongjin.setText("0");
			// picpath is still displayed when logged out. A null path shows default_pictures
			// through showImageForEmptyUri.
			imageLoader.displayImage(picpath, ib_myPicture, options, null);
			
		}
		
	}
	private void setListener() {
		rl_myInformation.setOnClickListener(this);
		rl_chaxun.setOnClickListener(this);
		rl_binglibaogao.setOnClickListener(this);
		rl_gerendangan.setOnClickListener(this);
		rl_tishitongzhi.setOnClickListener(this);
		rl_xinwendongtai.setOnClickListener(this);
		rl_sirenyisheng.setOnClickListener(this);
		rl_dingyuejiankang.setOnClickListener(this);
		rl_gerenxinxi.setOnClickListener(this);
		rl_xitongshezhi.setOnClickListener(this);
		btn_info.setOnClickListener(this);
		fuli.setOnClickListener(this);
		dingyue.setOnClickListener(this);
		tongzhi.setOnClickListener(this);
		diyongjin.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		
		// Each case checks isLogin as of the last onResume, not the preference itself, so a state
		// change while the page is showing takes effect only after the next resume.
		switch(v.getId()){
			
			// rl_myInformation, btn_info and rl_gerenxinxi all open ProfileActivity with the saved
			// userid.
			case R.id.rl_myInformation:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,ProfileActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
			break;	
			
			case R.id.btn_info:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,ProfileActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			
			// fuli and diyongjin share one case. WebActivity2 receives a page address whose id
			// query is the userid (for example, userid 42 gives id=42) and a fixed title.
			case R.id.fuli:
			case R.id.diyongjin:
				if(isLogin){
					intent = new Intent(context,WebActivity2.class);
					int userid = sp.getInt("userid", 0);
					String web_url = "http://app.example/web/hd/RenWu/?id="+userid;
					intent.putExtra("web_url", web_url);
					intent.putExtra("name", "福利包");
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			// dingyue and rl_dingyuejiankang both open DingYueZhongXinActivity with the userid.
			case R.id.dingyue:
				if(isLogin){
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,DingYueZhongXinActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;
				
			// tongzhi and rl_tishitongzhi both open TiShiTongZhiActivity, without a userid extra.
			case R.id.tongzhi:
				if(isLogin){
					intent = new Intent(context,TiShiTongZhiActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;
				
				
			case R.id.rl_chaxun:
				if(isLogin){
					intent = new Intent(context,SelectActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			case R.id.rl_binglibaogao:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,BingLiBaoGaoActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			case R.id.rl_gerendangan:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,GeRenDangAnActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;
				
			case R.id.rl_tishitongzhi:
				if (isLogin) {
					intent = new Intent(context,TiShiTongZhiActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.rl_xinwendongtai:
				if (isLogin) {
					intent = new Intent(context,XinWenDongTaiActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;
				
			case R.id.rl_sirenyisheng:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,SiRenYiShengActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				
				break;
			case R.id.rl_dingyuejiankang:
				if(isLogin){
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,DingYueZhongXinActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			case R.id.rl_gerenxinxi:
				if (isLogin) {
					int userid = sp.getInt("userid", 0);
					intent = new Intent(context,ProfileActivity.class);
					intent.putExtra("userid", userid);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
			case R.id.rl_xitongshezhi:
				if (isLogin) {
					intent = new Intent(context,SetTingsActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				break;	
		}
	}
	
	/**
	 * Sends the params, which hold only userid, through SendRequest.sendZhangHu. Only onSuccess
	 * changes the views.
	 */
	private void loadMainData(final RequestParams params){

		SendRequest.sendZhangHu(context, params, new SendRequest.ObtainDataFromNetListener<ZhangHuBean, String>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onProcess(int bytesWritten, int totalSize) {
		
			}
			@Override
			public void onSuccess(ZhangHuBean res) {
			
				// The server's money replaces the value that onResume showed from preferences, but
				// it is not written back to them.
				Integer tongzhi = res.getTongzhi();//通知数量
				Integer dynum = res.getDynum();//订阅数量
				Float money = res.getMoney();//抵用金金额
				Integer dongtai = res.getDongtai();//动态数量
				tv_dingyue.setText(dynum+"");
				tv_tongzhi.setText(tongzhi+"");
				tv_dongtai.setText(dongtai+"");
				tv_diyongjin.setText(money+"");
			
				
			}
			// On failure the views keep what onResume set.
			@Override
			public void onFailure(String res) {
				
			}
		});
		
	}
	
}
