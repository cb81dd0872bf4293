/*
 * Builds a tabbed department browser: one network request returns department categories, and each
 * category becomes a tab whose page is a ListView of its departments. onViewCreated reads the
 * "config" preferences, finds the indicator and the ViewPager, creates empty title and page lists,
 * and starts the request. onStart shows a progress dialog, and onSuccess or onFailure dismisses
 * it. Tapping a department saves the current tab index under "dianji", opens KeShiInfoActivity
 * with the department id and finishes the host activity. The next successful load opens on the
 * saved tab.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;
import com.pelranix.Yuye.KeShiInfoActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.adapter.KeShiLieBiaoAdapter;
import com.pelranix.Yuye.entry.KeShiFenLeiBean;
import com.pelranix.Yuye.entry.KeShiInfoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class KeShiFragment extends Fragment implements View.OnClickListener{
	
	
	private Activity context;
	private ViewPager mViewPager;
	/**
	 * Filled in step with title_list: index x of each list belongs to category x of the response,
	 * and MyPagerAdapter relies on that match.
	 */
	private ArrayList<ListView> viewList;
	private List<String> title_list;
	private TabPageIndicator indicator;

	/**
	 * Created in onStart. The success and failure callbacks dereference it, so they expect onStart
	 * to have run first.
	 */
	private ProgressDialog mProgressDialog1;
	
	private SharedPreferences sp;
	private MyToast mt;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_keshi, container, false);
	}
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
    	super.onViewCreated(view,savedInstanceState);
    	this.context = getActivity();
    	sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    	mt = new MyToast(context);
    	indicator = (TabPageIndicator) view.findViewById(R.id.study_pagertabstrip);
    	mViewPager = (ViewPager) view.findViewById(R.id.study_viewpager);
    	title_list = new ArrayList<String>();
		viewList = new ArrayList<ListView>();
    	setListener();
    	RequestParams params = new RequestParams();
    	loadMainData2(params);
    }

	private void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	//加载数据
	private void loadMainData2(RequestParams params) {
		SendRequest.sendKeShiLieBiao(context, params,
				new SendRequest.ObtainDataFromNetListener<List<KeShiFenLeiBean>, String>() {
					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onSuccess(List<KeShiFenLeiBean> res) {
						if(mProgressDialog1.isShowing()){
							mProgressDialog1.dismiss();
						}
						// For each category, its father string becomes the tab title and its
						// keshiInfo list backs a new ListView. For example, a response with three
						// categories gives three titles and three pages, in response order.
						for (int x = 0; x < res.size(); x++) {
							String father = res.get(x).getFather();

							title_list.add(father);

							List<KeShiInfoBean> list = res.get(x).getKeshiInfo();

							ListView view = new ListView(context);
							// Declared final so the click listener below can read the tapped bean
							// from this page's own adapter.
							final KeShiLieBiaoAdapter adapter = new KeShiLieBiaoAdapter(
									context, list);
							view.setAdapter(adapter);
							view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position, long id) {
									KeShiInfoBean bean = adapter.getItem(position);
									Integer departmentid = bean.getDepartmentid();
									Intent intent = new Intent(context,KeShiInfoActivity.class);
									intent.putExtra("departmentid", departmentid);
									int currentItem = mViewPager.getCurrentItem();
									// Saved with commit before the host activity finishes, so a
									// later load of this fragment opens on the same tab.
									sp.edit().putInt("dianji", currentItem).commit();
									context.startActivity(intent);
									getActivity().finish();
								}
							});
							viewList.add(view);
						}
						mViewPager.setAdapter(new MyPagerAdapter(viewList,title_list));
						indicator.setViewPager(mViewPager);
						// Falls back to 0, the first tab, when no index has been stored yet.
						int dianji = sp.getInt("dianji", 0);
        				// The offscreen limit equals the tab count, so every page is kept once it
        				// is built instead of being destroyed and added again during swipes.
        				mViewPager.setOffscreenPageLimit(title_list.size());
        				mViewPager.setCurrentItem(dianji);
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
					public void onFailure(String res) {
						if(mProgressDialog1.isShowing()){
							mProgressDialog1.dismiss();
						}
						mt.show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Pager adapter over ListViews that are already built. Each page object is the ListView
	 * itself, which is why isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		private List<ListView> mListViews;
		private List<String> titleList;

		public MyPagerAdapter(List<ListView> mListViews,List<String> titleList) {
			this.mListViews = mListViews;
			this.titleList = titleList;
		}

		@Override
		public int getCount() {
			// The count comes from the titles, so the page list must be the same size.
			return titleList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override

		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored ListView without inflating anything, so each position always maps to
			// the same view instance.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in the list, so it can be added
			// back later at the same position.
			container.removeView(mListViews.get(position));
		}
		
	    @Override
	    public CharSequence getPageTitle(int position) {
	    	return titleList.get(position);
	    }
	}
}
