/*
 * Shows activity items as rows with a picture, title, deadline, heat value, publish time and a
 * badge when ismian is 1. Items with a non-zero quota show the total and remaining places. Items
 * without a quota show their description in the same label slot instead. A null or empty list
 * gives no rows, and addData appends more items and redraws.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.HuoDongBean;

import java.util.ArrayList;
import java.util.List;

public class HuoDongAdapter extends BaseAdapter
{

	private Context context;
	private List<HuoDongBean> list = new ArrayList<HuoDongBean>();
	private ImageLoader imageLoader;
	DisplayImageOptions options;
 

	public HuoDongAdapter()
	{
	}

	public HuoDongAdapter(Context context,List<HuoDongBean> list )
	{
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		// Same stub and caching as the health list: banner_mrt while loading, for an empty URI and
		// on failure, with pictures stretched to fill the view.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_mrt)
				.showImageForEmptyUri(R.drawable.banner_mrt).showImageOnFail(R.drawable.banner_mrt)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	@Override
	public int getCount()
	{

		// Null and empty both give 0 rows; unlike HuaYanAdapter, no placeholder row is counted.
		return list == null ? 0 : list.size();

	}

	@Override
	public HuoDongBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (list != null && list.size() != 0)
		{
			// A recycled placeholder row (item_health2, no tv_left) is not reused for data.
			if (convertView == null || convertView.findViewById(R.id.tv_left) == null)
			{
				convertView = View.inflate(context, R.layout.huodong_item, null); // 将布局转化为view对象
			}
			
			ImageView iv_mianfei = (ImageView)convertView.findViewById(R.id.iv_mianfei);
			ImageView iv_huodong= (ImageView)convertView.findViewById(R.id.iv_huodong);

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 标题
			TextView tv_minge = (TextView) convertView.findViewById(R.id.tv_minge);// 名额
			TextView tv_shengyuminge = (TextView) convertView.findViewById(R.id.tv_shengyuminge);//剩余名额
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);//截至日期
			TextView tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);// 热度
			TextView tv_fabu = (TextView) convertView.findViewById(R.id.tv_fabu);//发布
			
			TextView tv_left = (TextView) convertView.findViewById(R.id.tv_left);
			TextView tv_right = (TextView) convertView.findViewById(R.id.tv_right);




			// Hidden together with the quota views when an item has no quota.
			View view1 = convertView.findViewById(R.id.view1);


			HuoDongBean huodongBean = list.get(position);

			String pic = huodongBean.getPic();
			String newstitle = huodongBean.getNewstitle();
			Integer ismian = huodongBean.getIsmian();
			Integer hdme = huodongBean.getHdme();
			Integer syme = huodongBean.getSyme();
			String jzrq = huodongBean.getJzrq();
			String rd = huodongBean.getRd();


			String fbsj=huodongBean.getFbsj();


			// A null description becomes empty text, so tv_left is still overwritten on a recycled
			// row.
			String msxx = "";
			if(huodongBean.getMsxx()!=null)
			{
				msxx = huodongBean.getMsxx();
			}

			
			// A null or empty pic shows the banner_mrt stub from the options.
			imageLoader.displayImage(pic, iv_huodong, options, null); //图片
			
			// 没有名额限制时显示描述信息
			if(hdme==null||hdme==0)
			{
				// e.g. hdme null or 0: tv_left shows msxx, and the quota count, remaining count,
				// tv_right and view1 disappear. With hdme 20 and syme 5, the row shows "名额：", 20
				// and 5.
				tv_left.setText(msxx);
				tv_minge.setVisibility(View.GONE);
				tv_right.setVisibility(View.GONE);
				tv_shengyuminge.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
			}else{
				// Visibilities and the left label are set in both branches because a recycled view
				// may carry the other state.
				tv_left.setText("名额：");
				tv_minge.setVisibility(View.VISIBLE);
				tv_right.setVisibility(View.VISIBLE);
				tv_shengyuminge.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);


				// String concatenation turns the counts into text; a null syme is shown as "null".
				tv_minge.setText(hdme+"");
				tv_shengyuminge.setText(syme+"");

			}
				
			tv_name.setText(newstitle); //标题

			// jzrq and fbsj are shown after fixed labels exactly as they arrive, without
			// formatting; a null value shows as "null".
			tv_date.setText("截止日期："+jzrq);  //截至日期
			// INVISIBLE rather than GONE keeps the heat view's space in the row when there is no
			// heat value.
			if(rd==null)
			{
				tv_hot.setVisibility(View.INVISIBLE);

			}else{
				tv_hot.setVisibility(View.VISIBLE);
				tv_hot.setText("热度："+rd); //热度
			}

			tv_fabu.setText("发布时间："+fbsj);  //发布

			// Unboxing ismian throws if it is null; any value other than 1 hides the badge.
			if(ismian==1)
			{
				iv_mianfei.setVisibility(View.VISIBLE);
			}else{
				iv_mianfei.setVisibility(View.GONE);
			}
				
		
		}
		else
		{
			convertView = View.inflate(context, R.layout.item_health2, null);
		}


		return convertView;
	}
	
	/**
	 * Appends to the caller's own list and redraws; a null list from the constructor makes addAll
	 * throw.
	 */
	public void addData(List<HuoDongBean> content)
	{
		list.addAll(content);
		notifyDataSetChanged();
	}

}
