/*
 * Shows a tab per group of experts, each tab holding a fully expanded ExpandableListView.
 * onViewCreated sets up the fields and sends one list request. The success callback builds a title
 * and a list view for each returned group, then gives both lists to MyPagerAdapter. Tapping an
 * expert stores the current tab index in the "config" preferences, opens ZhuanJiaInfoActivity and
 * finishes the host activity. The next load reads that index back to reopen the same tab.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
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
import android.widget.ExpandableListView;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.ZhuanJiaInfoActivity;
import com.pelranix.Yuye.adapter.YiShengListExpandAdapter;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoBean;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoFatherBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家页面
 *
 */
public class ZhuanJiaFragment extends Fragment implements View.OnClickListener {


    /**
     * Host activity, set in onViewCreated. It is the Context for the preferences, the toast
     * helper, the list views built in the callback and the detail intent.
     */
    private Activity context;
    private MyToast mt;

    private TabPageIndicator indicator;
    /**
     * Filled in the same loop as viewList, so title i always names page i.
     */
    private List<String> title_list;
    private ArrayList<ExpandableListView> viewList;// 每页一个ExpandableListView

    private ViewPager mViewPager;
    /**
     * The "config" preferences file, where the "dianjizhuanjia" key holds the index of the last
     * tab the user tapped.
     */
    private SharedPreferences sp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhuanjia, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields must be set before loadMainData2 runs, because its success callback reads
        // context, sp, mViewPager and indicator.
        context = getActivity();
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mt = new MyToast(context);

        indicator = (TabPageIndicator) view.findViewById(R.id.study_pagertabstrip);
        mViewPager = (ViewPager)view.findViewById(R.id.zhuanjia_viewpager);

        title_list = new ArrayList<String>();
        viewList = new ArrayList<ExpandableListView>();

        setListener();

        // Empty parameters, so the list request carries no filter.
        RequestParams params = new RequestParams();

        loadMainData2(params);
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    //viewpager网络请求
    //按部门加载
    private void loadMainData2(RequestParams params) {

        // Only onSuccess does any work. On failure, start or progress nothing happens, and the
        // pager is left without an adapter.
        SendRequest.sendZhuanJiaLieBiao(context, params, new SendRequest.ObtainDataFromNetListener<List<ZhuanJiaLieBiaoFatherBean>, String>() {
            @Override
            public void onSuccess(final List<ZhuanJiaLieBiaoFatherBean> res) {
                // Each group entry becomes one page. For example, three entries give three titles
                // and three list views at positions 0 to 2.
                for (int x = 0; x < res.size(); x++) {
                    String father = res.get(x).getFather();
                    title_list.add(father);

                    final List<ZhuanJiaLieBiaoBean> zhuanjiaxinxi = res.get(x).getZhuanjiaxinxi();

                    // 每个模板都是一个新页
                    ExpandableListView view = new ExpandableListView(context);
                    YiShengListExpandAdapter adapter = new YiShengListExpandAdapter(context, zhuanjiaxinxi);
                    view.setAdapter(adapter); // 给ExpandableListView设置适配器

                    // A null indicator removes the default expand/collapse arrow from the group
                    // rows.
                    view.setGroupIndicator(null);
                    // 把所有的父节点展开
                    int groupCount = view.getCount();
                    for (int k = 0; k < groupCount; k++) {
                        view.expandGroup(k);
                    }

                    // 子节点监听
                    view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            Intent intent = new Intent(context, ZhuanJiaInfoActivity.class);

                            // groupPosition indexes zhuanjiaxinxi and childPosition indexes that
                            // group's getZhuanjiaInfo list, matching what the adapter was built
                            // from.
                            Integer expertid = zhuanjiaxinxi.get(groupPosition).getZhuanjiaInfo().get(childPosition).getExpertid();
                            intent.putExtra("expertid", expertid);

                            //保存点击时所在的页
                            int currentItem = mViewPager.getCurrentItem();
                            // commit() writes synchronously, so the value is stored before the
                            // activity is finished below.
                            sp.edit().putInt("dianjizhuanjia", currentItem).commit();
                            startActivity(intent);
                            getActivity().finish();
                            // Returning false reports the child click as not handled.
                            return false;
                        }
                    });

                    viewList.add(view);
                }

                // The adapter keeps references to these same two lists; it does not copy them.
                mViewPager.setAdapter(new MyPagerAdapter(viewList,title_list));
                // 设置ViewPager的标题
                indicator.setViewPager(mViewPager);

                //设置专家默认显示的展示位数字
                int dianji = sp.getInt("dianjizhuanjia", 0);
                // The limit equals the page count, so every list stays attached once it is
                // created. destroyItem is then not reached by normal swiping.
                mViewPager.setOffscreenPageLimit(title_list.size());
                // ViewPager clamps an index beyond the last page, for example a stored 5 when only
                // 3 pages exist.
                mViewPager.setCurrentItem(dianji);

            }

            @Override
            public void onFailure(String res) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProcess(int count, int current) {

            }
        });
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds list views that were built in advance. Paging only attaches and detaches them; it
         * never creates new ones.
         */
        private List<ExpandableListView> mListViews;
        private List<String> titleList;

        public MyPagerAdapter(List<ExpandableListView> mListViews,
                              List<String> titleList) {

            this.mListViews = mListViews;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            // Same length as mListViews, because both lists are filled in one loop.
            return titleList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        /**
         * 把对应位置的列表添加到viewpager里面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view for this position is added at index 0 of the container.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        /**
         * 销毁一个view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; it stays in mListViews so it can be attached again later.
            container.removeView(mListViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

    }


}
