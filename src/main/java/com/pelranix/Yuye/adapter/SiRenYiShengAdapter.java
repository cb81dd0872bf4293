/*
 * Renders SiRenYiShengBean entries as sirenyisheng_item rows with a rounded image, an online
 * marker, a rating, several counts and a booking button, and sends a booking request when that
 * button is tapped. The click handler reads the user id and zixun_userid from the "config"
 * SharedPreferences and passes them, with the row's own zixun user id, to yuyue. On success yuyue
 * writes the returned zixun_userid back to those preferences and broadcasts an update. addData
 * appends to the shared list and redraws.
 */
package com.pelranix.Yuye.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SiRenYiShengAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list so that addData has a list after the no-argument constructor; the
	 * two-argument constructor replaces it with the caller's list, which addData then appends to
	 * directly.
	 */
	private List<SiRenYiShengBean> list = new ArrayList<SiRenYiShengBean>();
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private SharedPreferences sp;

	public SiRenYiShengAdapter() {
	}

	/**
	 * Only this constructor sets imageLoader, options and sp, which getView and yuyue both need;
	 * the RoundedBitmapDisplayer radius of 180 draws the picture with round corners.
	 */
	public SiRenYiShengAdapter(Context context, List<SiRenYiShengBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pictures) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_pictures) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_pictures) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) // 启用内存缓存
				.cacheOnDisc(true) // 启用外存缓存
				.displayer(new RoundedBitmapDisplayer(180)) // 设置成圆角图片
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(); // 构建完成
		sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public SiRenYiShengBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A null or empty list gives the item_health2 placeholder, inflated anew on each call
		// rather than taken from convertView.
		if (list == null || list.size() == 0) {
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			// A recycled placeholder row (item_health2, no iv_mianfei) is not reused for data.
			if (convertView == null || convertView.findViewById(R.id.iv_mianfei) == null) {
				convertView = View.inflate(context, R.layout.sirenyisheng_item, null);
			}
			final ImageView iv_mianfei = (ImageView) convertView.findViewById(R.id.iv_mianfei);
			final ImageView iv_huodong = (ImageView) convertView.findViewById(R.id.iv_huodong);
			final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			final TextView tv_line = (TextView) convertView.findViewById(R.id.tv_line);
			final TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			final TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			final TextView tv_jiankangshu = (TextView) convertView.findViewById(R.id.tv_jiankangshu);
			final TextView tv_wenda = (TextView) convertView.findViewById(R.id.tv_wenda);
			final TextView tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping);
			final TextView tv_fensishu = (TextView) convertView.findViewById(R.id.tv_fensishu);
			final RatingBar rb_score = (RatingBar) convertView.findViewById(R.id.seek_comment_item);
			SiRenYiShengBean bean = list.get(position);
			String imgpath = bean.getImgpath();
			String name = bean.getName();
			String zc = bean.getZc();
			Integer isonline = bean.getIsonline();
			Integer isdy = bean.getIsdz();
			Integer score = bean.getScore();
			String ydtime = bean.getYdtime();
			Integer online_answer = bean.getOnline_answer();
			Integer offline_answer = bean.getOffline_answer();
			Integer goodping = bean.getGoodping();
			Integer servicepeople = bean.getServicepeople();
			// The image loads asynchronously; until it arrives, and when imgpath is empty or
			// loading fails, default_pictures is shown as set in options.
			imageLoader.displayImage(imgpath, iv_huodong, options,
					null);
			// An isonline value of 1 gives tv_line the orange background; any other value gives it
			// the black one.
			if (isonline == 1) {
				tv_line.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.orange_button_shape5));
			} else {
				tv_line.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.black_button_shape2));
			}
			// A missing isdz value counts as not booked, so the row takes the booking branch
			// below.
			if(isdy == null){
				isdy = 0;
			}
			// isdy 1 means already booked: the button shows the ding image and a tap only shows a
			// toast saying the booking was already made. Any other value shows yiding, and a tap
			// sends a booking request.
			if (isdy == 1) {
				iv_mianfei.setImageResource(R.drawable.ding);
				iv_mianfei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new MyToast(context).show("您已经预定过了", Toast.LENGTH_SHORT);
					}
				});
			} else {
				iv_mianfei.setImageResource(R.drawable.yiding);
				iv_mianfei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both preference ids fall back to 0 when absent; zixun_userid is the
						// value saved by the last successful yuyue, while zxid is this row's own
						// getZixun_userid.
						int userid = sp.getInt("userid", 0);
						Integer zxid = list.get(position).getZixun_userid();
						RequestParams params = new RequestParams();
						params.put("userid", userid);
						int zixun_userid = sp.getInt("zixun_userid", 0);
						params.put("zixun_userid", zixun_userid);
						params.put("zxid", zxid);
						yuyue(params);
					}
				});
			}
			// The score is used directly as the star rating, e.g. a score of 4 sets a rating of
			// 4.0.
			rb_score.setRating(score);
			tv_name.setText(name + ":");
			tv_position.setText(zc);
			tv_time.setText(ydtime);
			// The Integer counts become text through string concatenation, e.g. 12 shows as "12".
			tv_jiankangshu.setText(online_answer + "");
			tv_wenda.setText(offline_answer + "");
			tv_haoping.setText(goodping + "");
			tv_fensishu.setText(servicepeople + "");
		}
		return convertView;
	}

	/**
	 * Posts the booking through SendRequest.sendChangeSiRenYis; only onSuccess and onFailure act,
	 * while onStart and onProcess do nothing.
	 */
	protected void yuyue(RequestParams params) {
		SendRequest.sendChangeSiRenYis(context, params, new SendRequest.ObtainDataFromNetListener<SiRenYiShengBean, String>() {

			@Override
			public void onSuccess(SiRenYiShengBean res) {
				Integer zixun_userid = res.getZixun_userid();
				// commit writes the id before returning, and the stored id is what later booking
				// taps send as zixun_userid; the broadcast carries the same id as an extra.
				sp.edit().putInt("zixun_userid",zixun_userid).commit();
				// Shows a toast saying the booking succeeded.
				new MyToast(context).show("预约成功", Toast.LENGTH_SHORT);
				Intent intent = new Intent();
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
				// On failure only a toast asking to retry is shown; the preferences and the list
				// stay unchanged.
				new MyToast(context).show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * New items follow the existing ones, and notifyDataSetChanged rebinds the visible rows.
	 */
	public void addData(List<SiRenYiShengBean> content) {
		list.addAll(content);
		notifyDataSetChanged();
	}
}
