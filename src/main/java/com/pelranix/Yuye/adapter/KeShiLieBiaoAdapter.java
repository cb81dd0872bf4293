/*
 * Shows KeShiInfoBean entries in rows of keshiliebiao_item, each with a picture loaded through
 * Universal Image Loader, a name, an introduction and a "+"-prefixed count. The two-argument
 * constructor builds the shared display options and opens the private "config" preferences. yuyue
 * relies on those preferences: it sends request params through SendRequest.sendChangeSiRenYis and,
 * on success, stores zixun_userid, shows a toast and broadcasts the id. addData appends more
 * entries and asks the list to redraw.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.KeShiInfoBean;
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class KeShiLieBiaoAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The two-argument constructor replaces this empty list with the list it is given. After that,
	 * addData appends to that same object and any change the caller makes to it shows here too.
	 */
	private List<KeShiInfoBean> list=new ArrayList<KeShiInfoBean>();
	private SharedPreferences sp;
	private ImageLoader imageLoader;
	/**
	 * Set only by the two-argument constructor; with the no-arg constructor it and imageLoader
	 * stay null.
	 */
	DisplayImageOptions options; 
	public KeShiLieBiaoAdapter(){
		
	}
	public KeShiLieBiaoAdapter(Context context, List<KeShiInfoBean> list) {
		this.context = context;
		this.list = list;
		imageLoader=ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pictures)          // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_pictures)  // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_pictures)       // 设置图片加载或解码过程中发生错误显示的图片	
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
				.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(10))  //设置成圆角图片
				.imageScaleType(ImageScaleType.NONE)
				.build(); // 创建配置过得DisplayImageOption对象
		// yuyue writes zixun_userid into this app-private "config" file.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public KeShiInfoBean getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position itself serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null or empty list gets a freshly inflated item_health2 view with nothing bound to it.
		if(list==null||list.size()==0){
			convertView=View.inflate(context, R.layout.item_health2, null);
		}
		else{
		if(convertView==null){
			convertView=View.inflate(context, R.layout.keshiliebiao_item, null);
		}
		ImageView iv_mianfei=(ImageView) convertView.findViewById(R.id.iv_mianfei);
		ImageView iv_huodong=(ImageView) convertView.findViewById(R.id.iv_huodong);
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_chuzhen=(TextView) convertView.findViewById(R.id.tv_chuzhen);
		TextView tv_zan=(TextView) convertView.findViewById(R.id.tv_zan);
		KeShiInfoBean bean = list.get(position);
		String Departmentname = bean.getDepartmentname();
		String Departmentpic = bean.getDepartmentpic();
		String Departmentintroduce = bean.getDepartmentintroduce();
		String zannum = bean.getZannum();
		// The picture loads asynchronously into iv_huodong with the shared options, so the
		// default_pictures drawable covers the time before it arrives as well as empty or failed
		// URLs.
		imageLoader.displayImage(Departmentpic, iv_huodong, options,null);
		tv_name.setText(Departmentname);
		tv_chuzhen.setText(Departmentintroduce);
		// The count is shown with a leading plus sign: "12" becomes "+12", and a null count shows
		// as "+null".
		tv_zan.setText("+"+zannum);
		}
		return convertView;
	}

	/**
	 * Only onSuccess acts on the reply. The start, progress and failure callbacks are empty, so a
	 * failed request changes nothing on screen.
	 */
	protected void yuyue(RequestParams params) {
		SendRequest.sendChangeSiRenYis(context, params, new SendRequest.ObtainDataFromNetListener<SiRenYiShengBean, String>() {
			
			@Override
			public void onSuccess(SiRenYiShengBean res) {
				Integer zixun_userid = res.getZixun_userid();
				// putInt takes an int, so the response must carry a non-null zixun_userid. commit
				// writes the value synchronously before the toast and broadcast that follow.
				sp.edit().putInt("zixun_userid", zixun_userid).commit();
				/*
				 * 预约成功提示
				 * */
				MyToast mt = new MyToast(context);
				mt.show("预约成功", Toast.LENGTH_SHORT);
			
			//发送消息刷新预约页面
			
			Intent intent = new Intent();
			// The custom action with the default category carries zixun_userid as an extra, so any
			// receiver registered for this action can refresh its subscription view.
			intent.setAction("COM.ZHONGMEI.ACTION.UPDATE_DINGYUE");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("zixun_userid", zixun_userid);
			context.sendBroadcast(intent);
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
	/**
	 * Requires a non-null list that accepts additions. notifyDataSetChanged makes getCount and
	 * getView pick up the appended entries.
	 */
	public void addData(List<KeShiInfoBean> content){
		list.addAll(content);
		this.notifyDataSetChanged();
	}

}
