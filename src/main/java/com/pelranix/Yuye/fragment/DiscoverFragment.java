/*
 * Drives a screen with a search row, a banner pager and a paged grid of BottomBean entries.
 * onViewCreated prepares the image loader and display options, onActivityCreated captures the
 * activity and the "config" preferences and requests banners once, and each onResume requests the
 * grid entries again with the current login state and "ids" setting. The grid reply is stored in
 * listInfo and cut into pages of six: DisPagerAdapter builds one three-column MyGridView per page
 * into gridViewList, each backed by a MyListAdapter over its slice, and moves a red dot among up
 * to eight indicator views. Tapping an entry's icon opens HealthListActivity.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.HealthListActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.TFSearchActivity;
import com.pelranix.Yuye.adapter.MyPagerAdapter;
import com.pelranix.Yuye.entry.BannerBean;
import com.pelranix.Yuye.entry.BottomBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyGridView;
import com.pelranix.Yuye.ui.MyViewPager;
import com.pelranix.Yuye.ui.MyViewPager4;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment implements View.OnClickListener {
	/**
	 * Grid pager; it gets a new DisPagerAdapter after each non-empty reply in loadMainData2.
	 */
	private MyViewPager4 viewpager_dis;
	private RelativeLayout rl_serch;
	/**
	 * Banner pager, filled once from loadMainData; its auto-scroll is stopped in onDestroy.
	 */
	private MyViewPager vp;
	private List<View> views;
	private MyPagerAdapter adapter;
	private Activity context;
	private SharedPreferences sp;
	private int userid;
	/**
	 * Both are re-read from preferences on every onResume, so a change saved while this fragment
	 * was paused is picked up on return.
	 */
	private boolean isLogin;

	public DiscoverFragment() {

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_discover, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// All three placeholders use the same default picture; RGB_565 takes two bytes per pixel
		// instead of four, images are cached in memory and on disk, and the displayer rounds
		// corners with a 180 pixel radius.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pictures)
				.showImageForEmptyUri(R.drawable.default_pictures)
				.showImageOnFail(R.drawable.default_pictures)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(180))// 设置成圆角图片
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: context and sp are set before initView, which needs context, and
		// setListener runs after initView has found rl_serch.
		context = getActivity();
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		initView();
		setListener();
	}

	/**
	 * 初始化控件及数据，为控件设置适配器
	 */

	
	private void initView() {
		// Views are found through the activity, so this needs the fragment layout attached, which
		// it is by onActivityCreated.
		rl_serch = (RelativeLayout) context.findViewById(R.id.rl_serch);
		vp = (MyViewPager) context.findViewById(R.id.viewpager);

		viewpager_dis = (MyViewPager4) context.findViewById(R.id.viewpager_dis);

		final LayoutInflater inflater = LayoutInflater.from(context);
		views = new ArrayList<View>();

		views.add(inflater.inflate(R.layout.activity_discover_left, null));
		views.add(inflater.inflate(R.layout.activity_discover_right, null));

		RequestParams params = new RequestParams();
		loadMainData(params);
	}

	/**
	 * 为按钮设置监听器
	 */
	private void setListener() {
		// Clicks on the search row go to this fragment's onClick.
		rl_serch.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		
		isLogin = sp.getBoolean("IsLogin", false);
		RequestParams params2 = new RequestParams();

		// userid is only sent when logged in; a logged-out request goes without it.
		if (isLogin) { // 登录
			userid = sp.getInt("userid", 0);
			params2.put("userid", userid);
		}
		String ids = sp.getString("ids", null);
		// A missing "ids" value or the exact string ",,,," falls back to "5"; either way dylist is
		// always sent.
		if (ids == null || ",,,,".equals(ids)) {
			ids = "5";
			params2.put("dylist", ids);
		} else {
			params2.put("dylist", ids);
		}

		// Runs on every resume, so the grid pager is rebuilt each time the fragment comes back
		// with a non-empty reply.
		loadMainData2(params2);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_serch: {

			Intent intent = new Intent(context, TFSearchActivity.class);
			context.startActivity(intent);
		}

			break;

		default:
			break;
		}
	}

	private void loadMainData(RequestParams params) {
		SendRequest.sendThird_Banner(context, params,
				new SendRequest.ObtainDataFromNetListener<List<BannerBean>, String>() {

					@Override
					public void onSuccess(final List<BannerBean> res) {
						// The same MyPagerAdapter instance also serves as the page change
						// listener.
						MyPagerAdapter adapter = new MyPagerAdapter(context,
								res);
						vp.setAdapter(adapter);
						vp.setOnPageChangeListener(adapter);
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

	private void loadMainData2(RequestParams params) {
		SendRequest.sendThirdBottom(context, params,
				new SendRequest.ObtainDataFromNetListener<List<BottomBean>, String>() {

					@Override
					public void onSuccess(List<BottomBean> res) {
						// listInfo must be assigned before DisPagerAdapter is built, because each
						// MyListAdapter made in its constructor copies a slice from it.
						listInfo = res;
						int size = listInfo.size();
						// Page count is size / 6 rounded up. For example, 13 items gives 2 full
						// pages plus 1 partial, so 3 pages, while 12 gives 2. An empty list sets
						// no adapter and keeps the previous pager with its grids.
						if (size != 0) { // 确定页面数，有listInfo得到listinfo的数量,listinfo数量除以6.
							// A fresh list for each new pager, because the DisPagerAdapter
							// constructor appends one grid per page to it.
							gridViewList = new ArrayList<GridView>();
							int len = size / 6;
							if (size % 6 == 0) {
								page = len;
							} else {
								page = len + 1;
							}

							// Building the adapter creates every page's grid at once and sets the
							// dot visibility, before the pager asks for any page.
							DisPagerAdapter myMiddlePagerAdapter = new DisPagerAdapter(page);

							viewpager_dis.setAdapter(myMiddlePagerAdapter);
							viewpager_dis.setOnPageChangeListener(myMiddlePagerAdapter);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// vp is assigned in initView, so this relies on onActivityCreated having run.
		vp.stopAutoScroll();
	}

	/**
	 * 开始封装新底部
	 */
	int page;
	/**
	 * Shared with the inner adapters: DisPagerAdapter appends to gridViewList and serves pages
	 * from it, and MyListAdapter reads its items from listInfo.
	 */
	List<GridView> gridViewList;
	List<BottomBean> listInfo;
	/**
	 * Set in onViewCreated and read by every MyListAdapter.getView call.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * Serves the prebuilt grids as pages and keeps the indicator dots in step with the selected
	 * page.
	 */
	class DisPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		private List<View> views;
		private int currentItem;
		/**
		 * Page whose dot was last turned red.
		 */
		private int oldPosition = 0; // 小点
		private int size;
		private ArrayList<View> dots;
		/**
		 * Same count the outer page field holds when the adapter is built; getCount returns it.
		 */
		private int page;

		public DisPagerAdapter(int page) {
			this.page = page;
			// Grid i gets MyListAdapter(i), which holds items i*6 to i*6+5.
			for (int i = 0; i < page; i++) {
				MyGridView grid = new MyGridView(context);
				grid.setPadding(38, 58, 38, 0);
				grid.setHorizontalSpacing(15);
				grid.setVerticalSpacing(60);
				// Three columns, so a full page of six items fills two rows.
				grid.setNumColumns(3);
				grid.setVerticalScrollBarEnabled(false);
				grid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				grid.setGravity(Gravity.CENTER);
				grid.setAdapter(new MyListAdapter(i));
				// Appends to the outer gridViewList, so a page's grid sits at the index equal to
				// its page number, which instantiateItem relies on.
				gridViewList.add(grid);
			}
			/**
			 * 底部小点
			 */
			size = page; // 界面上一共有size页，现在定义views的size为几

			dots = new ArrayList<View>();

			// The eight dot views come from the activity layout; how many are collected follows
			// the page count up to eight.
			View dt0 = context.findViewById(R.id.dot0_mid);
			View dt1 = context.findViewById(R.id.dot1_mid);
			View dt2 = context.findViewById(R.id.dot2_mid);
			View dt3 = context.findViewById(R.id.dot3_mid);
			View dt4 = context.findViewById(R.id.dot4_mid);
			View dt5 = context.findViewById(R.id.dot5_mid);
			View dt6 = context.findViewById(R.id.dot6_mid);
			View dt7 = context.findViewById(R.id.dot7_mid);

			// Each branch shows the first size dots and collects them in order, so dots.get(k) is
			// the dot for page k; the one-page branch also hides the second dot.
			if (size == 1) {
				dt0.setVisibility(View.VISIBLE);
				dt1.setVisibility(View.GONE);
				dots.add(dt0);
			} else if (size == 2) {
				dt0.setVisibility(View.VISIBLE);
				dt1.setVisibility(View.VISIBLE);
				dots.add(dt0);
				dots.add(dt1);
			} else if (size == 3) {
				dt0.setVisibility(View.VISIBLE);
				dt1.setVisibility(View.VISIBLE);
				dt2.setVisibility(View.VISIBLE);
				dots.add(dt0);
				dots.add(dt1);
				dots.add(dt2);
			} else if (size == 4) {
				dt0.setVisibility(View.VISIBLE);
				dt1.setVisibility(View.VISIBLE);
				dt2.setVisibility(View.VISIBLE);
				dt3.setVisibility(View.VISIBLE);
				dots.add(dt0);
				dots.add(dt1);
				dots.add(dt2);
				dots.add(dt3);
			} else if (size == 5) {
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
			} else if (size == 6) {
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
			} else if (size == 7) {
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
			} else {
				// Eight or more pages: all eight dots, which pages past the eighth cycle through.
				for (View dt : new View[] { dt0, dt1, dt2, dt3, dt4, dt5, dt6, dt7 }) {
					dt.setVisibility(View.VISIBLE);
					dots.add(dt);
				}
			}
		}

		@Override
		public int getCount() {
			return page;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup viewpager, int position, Object object) {
			// The grid is only detached; it stays in gridViewList and is added again if the page
			// comes back.
			viewpager.removeView((View) object);
		}

		@Override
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
			currentItem = position;
			// Up to eight pages the modulo leaves position unchanged; later pages cycle through the
			// dots. oldPosition starts at 0, so the first switch greys dot 0.
			dots.get(position % dots.size()).setBackgroundResource(R.drawable.dot_red);
			dots.get(oldPosition % dots.size()).setBackgroundResource(R.drawable.dot_grey);
			// Remembered so the next selection greys this page's dot.
			oldPosition = position;

		}
	}

	/**
	 * Shows one page's slice of listInfo, one grid cell per item, binding icon, label and a
	 * new-item badge.
	 */
	public class MyListAdapter extends BaseAdapter {
		ArrayList<BottomBean> gridInfo;
		/**
		 * One holder field reused across calls; each getView points it at the current row's holder
		 * before use.
		 */
		ViewHolder holder = null;

		public MyListAdapter(int position) {
			gridInfo = new ArrayList<BottomBean>();
			// Stops at the list end for the last page: with 13 items page 2 starts at index 12,
			// adds it, and breaks at 13, leaving one item.
			for (int i = position * 6; i < position * 6 + 6; i++) {
				if (i == listInfo.size())
					break;

				gridInfo.add(listInfo.get(i));
			}
		}

		@Override
		public int getCount() {
			return gridInfo == null ? 0 : gridInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return gridInfo == null ? null : gridInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			// Inflates and caches child lookups only for a new row; a recycled row gets its
			// ViewHolder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(R.layout.gridview_item, parent,false);
				holder.iconiView = (ImageView) convertView.findViewById(R.id.image);
				holder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
				holder.textView = (TextView) convertView.findViewById(R.id.text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Read on each bind, so the badge and the userid extra follow the current login state.
			final boolean isLogin = sp.getBoolean("IsLogin", false);
			BottomBean info = gridInfo.get(position);
			final String pic = info.getPic();
			final String classname = info.getClassname();
			Integer isnew = info.getIsnew();
				// Uses the rounded display options; an empty or failing picture shows the default
				// image.
				imageLoader.displayImage(pic, holder.iconiView, options, null);
				holder.textView.setText(classname);
			// The badge is only updated when logged in; otherwise it keeps the visibility the
			// layout or a recycled row left. isnew is unboxed here, so a null value throws.
			if (isLogin) {
				if (isnew == 1) {
					holder.iv_new.setVisibility(View.VISIBLE);
				} else {
					holder.iv_new.setVisibility(View.GONE);
				}
			}

			// Only the icon is clickable, and a new listener is set on each bind so it carries
			// this row's position.
			holder.iconiView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BottomBean info = gridInfo.get(position);
					Integer	classid = info.getId();
					String name = info.getClassname();
					Intent intent = new Intent(context,HealthListActivity.class);
					intent.putExtra("classid", classid);
					intent.putExtra("name", name);
					if (isLogin) {
						// 再次获取userid
						int userid = sp.getInt("userid", 0);
						// userid is only added when logged in, so the list screen gets no such
						// extra for logged-out users.
						intent.putExtra("userid", userid);
					}
					startActivity(intent);
				}
			});

			return convertView;
		}

		private class ViewHolder {
			ImageView iconiView, iv_new;
			TextView textView;
		}
	}
}
