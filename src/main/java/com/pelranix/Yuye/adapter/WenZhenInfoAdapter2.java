/*
 * Backs a list of MoreinfoBean replies. Rows with ishf 1 use one layout. Every other row uses a
 * second layout that also shows a like count and a like button. For a null or empty list, getCount
 * reports one row, and getView inflates a fresh item_health2 placeholder for it. Tapping the like
 * button sends the stored user id and the row's hfid through zan. zan then changes haoping on the
 * bean in the caller's list and redraws through notifyDataSetChanged. The user id comes from the
 * "config" preferences opened in the constructor.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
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
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.MoreinfoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class WenZhenInfoAdapter2 extends BaseAdapter {

	/**
	 * The two-argument constructor replaces this with the caller's list, so the like counts that
	 * zan changes are visible to the caller too.
	 */
	private List<MoreinfoBean> list = new ArrayList<MoreinfoBean>();
	private Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private SharedPreferences sp;

	/**
	 * Leaves context, imageLoader, options and sp unset, but getView and zan need all of them, so
	 * only the two-argument constructor gives a working adapter.
	 */
	public WenZhenInfoAdapter2() {

	}

	public WenZhenInfoAdapter2(Context context, List<MoreinfoBean> list) {
		this.context = context;
		this.list = list;
		// 初始化ImageLoder图片请求
		imageLoader = ImageLoader.getInstance();

		// banner_mrt stands in while loading, for an empty path and on failure. RGB_565 stores 2
		// bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.banner_mrt)
				// 加载开始默认的图片
				.showImageForEmptyUri(R.drawable.banner_mrt)
				// 请求图片路径为空的时候的图片
				.showImageOnFail(R.drawable.banner_mrt) // 有图片请求失败的时显示的空图片
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).build();
		// userid is read inside onClick, so an id saved after the row was bound is still picked up
		// at tap time.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);

	}

	@Override
	public int getCount() {
		// Counts one row when there is no data, so the placeholder appears. For example, 0 items
		// gives 1 and 3 items gives 3.
		return list == null || list.size() == 0 ? 1 : list.size();
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the recycled values that getItemViewType returns, which are only 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// item3 rows (ishf 1) and item4 rows are recycled apart; the placeholder is never
		// recycled.
		return list == null || list.size() == 0 ? IGNORE_ITEM_VIEW_TYPE
				: list.get(position).getIshf() == 1 ? 0 : 1;
	}

	@Override
	public MoreinfoBean getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (list == null || list.size() == 0) {
			// Inflated anew on every call, because the placeholder's view type is never recycled.
			convertView = View.inflate(context, R.layout.item_health2, null);
		} else {
			MoreinfoBean bean = list.get(position);
			Integer ishf = bean.getIshf();
			// Final so the click listener can capture it. position is final for the same reason.
			final Integer hfid = bean.getHfid();
			String hftime = bean.getHftime();
			String hfnr = bean.getHfnr();
			String username = bean.getUsername();

			String imgpath = bean.getImgpath();

			// Unboxed here, so every bean must carry an ishf value.
			if (ishf == 1) {
				// Reusing the view is fine because getItemViewType only hands back views of this
				// same layout.
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.wenzheninfo_item3, null);
				}

			} else {
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.wenzheninfo_item4, null);
				}
					// The like count and click handler are bound on every call, so a changed count
					// shows and a recycled row sends its own hfid.
					Integer haoping = bean.getHaoping();
					TextView tv_youyongshuliang = (TextView) convertView
							.findViewById(R.id.tv_youyongshuliang);
					tv_youyongshuliang.setText(haoping + "  :  ");

					ImageView iv_ding = (ImageView) convertView
							.findViewById(R.id.iv_ding);

					iv_ding.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							RequestParams params = new RequestParams();
							// Falls back to 0 when no userid has been saved.
							int userid = sp.getInt("userid", 0);
							params.put("userid", userid);
							params.put("hfid", hfid);
							// position lets zan find the bean to update once the server replies.
							zan(params, position);
						}
					});

			}

			ImageView iv_touxiang = (ImageView) convertView
					.findViewById(R.id.oldshop_iv);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_article = (TextView) convertView
					.findViewById(R.id.tv_article);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			// Loads the avatar asynchronously. A null or empty path shows banner_mrt.
			imageLoader.displayImage(imgpath, iv_touxiang, options, null);

			tv_name.setText(username);
			tv_article.setText(hfnr);
			tv_date.setText(hftime);

		}

		return convertView;
	}

	/**
	 * On success, a reply of "5" adds one to haoping and a reply of "3" subtracts one, each
	 * followed by a toast. Any other reply, and any failure, changes nothing. For example, haoping
	 * 7 with reply "5" becomes 8, and the row redraws as "8  :  ".
	 */
	private void zan(RequestParams params, final int pos) {

		SendRequest.sendYouYong(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						MyToast mt = new MyToast(context);
						if (res.equals("5")) {
							Integer youyong = list.get(pos).getHaoping();
							list.get(pos).setHaoping(youyong + 1);
							notifyDataSetChanged();

							mt.show("感谢点赞", Toast.LENGTH_SHORT);
							notifyDataSetChanged();
						} else if (res.equals("3")) {
							Integer youyong = list.get(pos).getHaoping();
							list.get(pos).setHaoping(youyong - 1);
							notifyDataSetChanged();

							mt.show("已撤销点赞", Toast.LENGTH_SHORT);
							notifyDataSetChanged();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int currentSize, int totalSize) {

					}

					@Override
					public void onFailure(String error_msg) {
					}

				});

	}

}
