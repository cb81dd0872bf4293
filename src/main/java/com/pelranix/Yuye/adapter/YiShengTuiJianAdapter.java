/*
 * Shows YiShengTuiJianBean items as rows with a rounded avatar, name, title and visit time, and
 * addData appends more of them. getView also handles a null or empty list by inflating
 * item_health2, and it never reuses such a row for data. yuyue sends a request. A successful reply
 * gives a zixun_userid, which is stored in the "config" preferences, confirmed with a toast and
 * broadcast with a fixed action. A failed request only shows a toast.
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
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.entry.YiShengTuiJianBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class YiShengTuiJianAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, and addData appends to that same list.
	 */
	private List<YiShengTuiJianBean> list = new ArrayList<YiShengTuiJianBean>();
	private Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private SharedPreferences sp;

	public YiShengTuiJianAdapter() {

	}

	public YiShengTuiJianAdapter(Context context, List<YiShengTuiJianBean> list) {
		this.context = context;
		this.list = list;
		// 初始化ImageLoder图片请求
		imageLoader = ImageLoader.getInstance();

		// default_pictures appears while loading, for an empty path and on failure. Images are
		// stretched to the view's size, rounded with radius 10, and cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pictures)
				// 加载开始默认的图片
				.showImageForEmptyUri(R.drawable.default_pictures)
				// 请求图片路径为空的时候的图片
				.showImageOnFail(R.drawable.default_pictures) // 有图片请求失败的时显示的空图片
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// Used only by yuyue, to store the zixun_userid from a successful reply.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// Zero for a null or empty list, so no rows are requested in that case.
		return list == null ? 0 : list.size();
	}

	@Override
	public YiShengTuiJianBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			// A recycled placeholder row (item_health2, no iv_mianfei) is not reused for data.
			if (convertView == null || convertView.findViewById(R.id.iv_mianfei) == null) {
				convertView = View.inflate(context, R.layout.yishengliebiao_child_item2, null);
			}
			ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			TextView tv_chuzhen = (TextView) convertView.findViewById(R.id.tv_chuzhen);

			YiShengTuiJianBean bean = list.get(position);
			String expertpicpath = bean.getExpertpicpath();
			String expertname = bean.getExpertname();
			String experttitle = bean.getExperttitle();
			String expertvisittime = bean.getExpertvisittime();

			// Loads asynchronously. A null or empty path shows default_pictures.
			imageLoader.displayImage(expertpicpath, iv_huodong, options, null);

			tv_name.setText(expertname);
			tv_position.setText(experttitle);
			tv_chuzhen.setText(expertvisittime);

		}
		return convertView;
	}

	/**
	 * 请求数据
	 * 
	 */

	protected void yuyue(RequestParams params) {
		SendRequest.sendChangeSiRenYis(context, params,
				new SendRequest.ObtainDataFromNetListener<SiRenYiShengBean, String>() {

					@Override
					public void onSuccess(SiRenYiShengBean res) {
						
						// Unboxed by putInt below, so the reply must carry a zixun_userid.
						Integer zixun_userid = res.getZixun_userid();
						
						// commit writes synchronously before the broadcast, so a receiver reading
						// the preferences already finds the new id.
						sp.edit().putInt("zixun_userid", zixun_userid).commit();

						MyToast mt = new MyToast(context);
						mt.show("预约成功", Toast.LENGTH_SHORT);
						
						Intent intent = new Intent();
						// Receivers that filter on this action and the DEFAULT category get the id
						// in the zixun_userid extra.
						intent.setAction("COM.ZHONGMEI.ACTION.UPDATE_DINGYUE");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						// 传递数据
						intent.putExtra("zixun_userid", zixun_userid);
						context.sendBroadcast(intent);
						
						
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int currentSize, int totalSize) {

					}

					@Override
					public void onFailure(String error_msg) {
						// Only informs the user. Preferences are left unchanged and no broadcast
						// is sent.
						new MyToast(context).show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
					}

				});

	}
	// 向listview里面添加数据的方法
	public void addData(List<YiShengTuiJianBean> content) {
		// Appends rather than replaces, so earlier rows stay, and refreshes the list at once.
		list.addAll(content);
		this.notifyDataSetChanged();
	}
}
