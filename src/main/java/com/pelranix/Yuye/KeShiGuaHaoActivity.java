/*
 * Loads expert lists grouped by department and shows each department as a swipeable tab. A single
 * request with empty params is sent from initView through sendZhuanJiaLieBiao, with a progress
 * dialog shown while it runs. On success, each top-level entry adds one title and one
 * ExpandableListView, with all groups expanded. The two parallel lists then go into
 * MyPagerAdapter, and TabPageIndicator draws the tabs. Tapping an expert opens
 * ZhuanJiaInfoActivity2 with that expert's expertid.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;
import com.pelranix.Yuye.adapter.YiShengListExpandAdapter2;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoBean;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoFatherBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

// 科室挂号
public class KeShiGuaHaoActivity extends BaseActivity {

	private Context context;
	private RelativeLayout backRL;
	private TextView tv_main_title;
	private SharedPreferences sp;
	private TabPageIndicator indicator;
	private ViewPager mViewPager;
	/**
	 * Filled in step with viewList, so index i holds both the title and the page of the same
	 * server entry.
	 */
	private List<String> title_list;
	private ArrayList<ExpandableListView> viewList;
	private int currentPage = 0;
	private MyToast mt;
	private ProgressDialog mProgressDialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_keshiguahao);
		context = this;
		mt = new MyToast(context);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		backRL = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("科室挂号");
		
		title_list = new ArrayList<String>();
		viewList =  new ArrayList<ExpandableListView>();

		RequestParams params = new RequestParams();
		// onSuccess uses indicator and mViewPager, which are assigned only after this call
		// returns.
		loadMainData2(params);

		indicator = (TabPageIndicator) findViewById(R.id.study_pagertabstrip);
		mViewPager = (ViewPager) findViewById(R.id.study_viewpager);
	}

	@Override
	public void setListener() {
		backRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * Pages are views built in advance. getCount follows titleList, so mListViews must hold one
	 * view per title, in the same order.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		private List<ExpandableListView> mListViews;
		private List<String> titleList;

		public MyPagerAdapter(List<ExpandableListView> mListViews, List<String> titleList) {
			this.mListViews = mListViews;
			this.titleList = titleList;
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so plain identity is enough
			// here.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The pages already exist, so the same view is re-added each time. destroyItem must
			// remove it first, because a view can have only one parent.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}
	}

	// 网络请求数据 科室专家
	private void loadMainData2(RequestParams params) {

		SendRequest
				.sendZhuanJiaLieBiao(
						context,
						params,
						new SendRequest.ObtainDataFromNetListener<List<ZhuanJiaLieBiaoFatherBean>, String>() {

							@Override
							public void onStart() {
								// Created here and dismissed in both onFailure and onSuccess.
								mProgressDialog = new ProgressDialog(context);
								mProgressDialog.setMessage("正在读取数据请稍候");
								mProgressDialog.setIndeterminate(true);
								mProgressDialog.setCancelable(true);
								mProgressDialog.show();
							}

							@Override
							public void onProcess(int bytesWritten, int totalSize) {
							}

							@Override
							public void onFailure(String res) {
								// After a failure no tabs are built; the pager stays without an
								// adapter.
								mProgressDialog.dismiss();
								new MyToast(context).show("服务器连接失败，请重试", 0);
							}

							@Override
							public void onSuccess(final List<ZhuanJiaLieBiaoFatherBean> res) {

								// For each department the title and its page are appended in the
								// same pass, which keeps both lists aligned. Three entries give
								// three tabs.
								for (int x = 0; x < res.size(); x++) {

									String father = res.get(x).getFather();// 标题
									title_list.add(father);

									final List<ZhuanJiaLieBiaoBean> zhuanjiaxinxi = res.get(x).getZhuanjiaxinxi();
									
									final ExpandableListView view = new ExpandableListView(context); // 每一页的列表
									
									final YiShengListExpandAdapter2 adapter = new YiShengListExpandAdapter2(
											context, zhuanjiaxinxi);
									view.setAdapter(adapter);
									
									
									// Null removes the expand arrow; groups are opened in code
									// just below.
									view.setGroupIndicator(null);
									// No group is expanded yet, so the flat item count equals the
									// group count, and each group is expanded once.
									int groupCount = view.getCount();
									for (int k = 0; k < groupCount; k++) {
										view.expandGroup(k);
									}
									
									//点击跳转
									view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {  
										@Override  
										public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
											Intent intent=new Intent(context, ZhuanJiaInfoActivity2.class);
											// groupPosition indexes zhuanjiaxinxi, and
											// childPosition indexes that group's
											// getZhuanjiaInfo().
											Integer expertid = zhuanjiaxinxi.get(groupPosition).getZhuanjiaInfo().get(childPosition).getExpertid();
											intent.putExtra("expertid", expertid);
											
											startActivity(intent);
											// false reports the click as not consumed.
											return false;
										}
										
									});
											 
									viewList.add(view);

								}

								// The adapter is set only after every page exists, because
								// getCount reads title_list.
								mViewPager.setAdapter(new MyPagerAdapter(
										viewList, title_list));
								indicator.setViewPager(mViewPager);

								sp.getInt("dianji", 0);
								// A limit equal to the page count keeps every page attached, so
								// pages are rarely destroyed and re-added while swiping.
								mViewPager.setOffscreenPageLimit(title_list.size());
								mViewPager.setCurrentItem(0);

								// Guarded because the dialog is cancelable and may already be
								// closed.
								if (mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
							}
						});
	}
}
