/*
 * Runs a two-column symptom picker. initView requests the category list with sex fixed at 0, and
 * the success callback fills the left list with each category's name. It then selects the first
 * category, shows that category's items on the right and slides an indicator image to the centre
 * of the first row. Tapping a left row swaps in that category's items and records leftid and
 * leftchoose. Tapping a right row returns the left and right ids and names to the caller as result
 * 101 and closes the screen. The network callback and the click handlers share llist,
 * leftListName, leftid, leftchoose and mFromY, and left taps change the lists only after the
 * callback has built leftListAdapter.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.LeftListAdapter;
import com.pelranix.Yuye.adapter.RightListAdapter2;
import com.pelranix.Yuye.entry.DaoZhenBean;
import com.pelranix.Yuye.entry.JbListBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

/**
 * 现症状列表的界面
 */
public class DaoZhenFenLeiActivity2 extends BaseActivity implements OnItemClickListener, OnClickListener {

    // 定义变量
    private Context mContext;
    /**
     * Categories from the last successful load, in server order; each index matches a left row and
     * the same index in leftListName.
     */
    private List<DaoZhenBean> llist;
    private int size; // 左列表size
    private String[] leftListName;

    // 获取控件ID
    private RelativeLayout back;
    private ImageButton mImageBtn;

    /**
     * Id of the category whose items are on the right; the right-row handler sends it back as
     * "leftid".
     */
    private int leftid;
    /**
     * Row index of that category; the right-row handler uses it to look up the name sent back as
     * "leftidname".
     */
    private int leftchoose;
    /**
     * Y the indicator last slid to, starting at 0; doAnimation starts the next slide from here and
     * then overwrites it.
     */
    private int mFromY = 0;

    private LeftListAdapter leftListAdapter;
    /**
     * Replaced on every left selection; the right-row handler reads the tapped item from whichever
     * adapter is current.
     */
    private RightListAdapter2 rightListAdapter2;

    // 页面布局
    private ListView LeftListView;
    private ListView RightListView;
    private ImageView mCateIndicatorImg;
    private LinearLayout secondelistviewLayout;

    // 设置视图
    @Override
    public void initView() {
        setContentView(R.layout.activity_daozhenfenlei);

        // 初始化控件
        mContext = this;
        back = (RelativeLayout) findViewById(R.id.rl_main_left);

        TextView tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("症状列表");

        RelativeLayout rl_right = (RelativeLayout) findViewById(R.id.rl_main_right);
        rl_right.setVisibility(View.INVISIBLE);

        LeftListView = (ListView) findViewById(R.id.catergory_listview);
        mCateIndicatorImg = (ImageView) findViewById(R.id.cate_indicator_img);
        secondelistviewLayout = (LinearLayout) findViewById(R.id.seconde_listview);
        RightListView = (ListView) findViewById(R.id.catergory_seconde_listview);

        // 发起网络获取左列表数据
        RequestParams params = new RequestParams();
        params.put("sex", 0);
        // The result arrives asynchronously, so the lists stay empty until onSuccess runs.
        loadMainData(params);

        // Left taps before the load finishes still move the indicator, but onItemClick skips the
        // list update while leftListAdapter is null.
        LeftListView.setOnItemClickListener(this);

    }

    @Override
    public void setListener() {
        // 返回按钮
        back.setOnClickListener(this);
        // 右列表的点击监听，数据加载完成后会重新设置
        RightListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left: // 返回
                this.back();
                break;
        }
    }

    /**
     * 获取左列表的数据
     * @param params
     */
    private void loadMainData(RequestParams params) {

        // onStart, onProcess and onFailure are empty, so a failed request leaves both lists empty
        // with no message.
        SendRequest.sendDaoZhen(mContext, params,
                new SendRequest.ObtainDataFromNetListener<List<DaoZhenBean>, String>() {
                    public void onSuccess(List<DaoZhenBean> res) {
                        // 获取的数据先存放在List中
                        llist = res;
                        // The steps after the left adapter read element 0, so an empty list stops there.
                        size = res.size();
                        // 左边列表的显示，显示结构名称
                        leftListName = new String[size];
                        for (int x = 0; x < size; x++) {
                            leftListName[x] = res.get(x).getJbname();
                        }
                        // 左边列表适配器的使用
                        leftListAdapter = new LeftListAdapter(mContext, leftListName);
                        // Must be set before calculateListViewItemHeight, which reads the adapter
                        // back from LeftListView.
                        LeftListView.setAdapter(leftListAdapter);
                        if (size == 0) {
                            return;
                        }
                        // 设置背景颜色改变
                        leftListAdapter.setSelectedPos(0);

                        // 计算ListView每个条目的高度
                        int height = calculateListViewItemHeight();

                        // 设置指示图片随着点击左边ListView而发生移动
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        // Measuring with UNSPECIFIED specs gives the image a measured height
                        // before layout, which doAnimation uses to find its centre.
                        mCateIndicatorImg.measure(w, h);
                        // Targets the centre of the first row. With rows averaging 60 px, the
                        // target is 30.
                        doAnimation(height / 2);

                        // 设置默认点击为第一项
                        rightListAdapter2 = new RightListAdapter2(mContext, llist.get(0).getJblist(), 1,
                                leftListName[0]);
                        RightListView.setAdapter(rightListAdapter2);
                        // 记录左列表的ID
                        leftid = llist.get(0).getId();
                        leftchoose = 0;
                        // 右列表选项选择后把所选症状返回给上一界面
                        RightListView.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                // The intent is used only as result data for setResult and is
                                // never started.
                                Intent intent = new Intent(DaoZhenFenLeiActivity2.this, LiXianWenDaActivity.class);

                                JbListBean jlb = rightListAdapter2.getItem(position);

                                Integer rightid = jlb.getId();

                                String rightjbname = jlb.getJbname();

                                // The category name comes from the row picked on the left, not
                                // from the right adapter, which also received it.
                                String leftidname = leftListName[leftchoose];

                                intent.putExtra("leftid", leftid);
                                intent.putExtra("rightid", rightid);
                                intent.putExtra("leftidname", leftidname);
                                intent.putExtra("rightidname", rightjbname);

                                // The caller receives leftid, rightid, leftidname and rightidname
                                // with result code 101.
                                DaoZhenFenLeiActivity2.this.setResult(101, intent);
                                DaoZhenFenLeiActivity2.this.finish();
                            }

                        });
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

    // 当左列表的某个条目被点击时，调用此方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (leftListAdapter != null) {
            leftListAdapter.setSelectedPos(position); // 改变值leftselectedPos
            // Builds a new right adapter for the tapped category each time instead of updating the
            // old one.
            rightListAdapter2 = new RightListAdapter2(mContext, llist.get(position).getJblist(), 1,
                    leftListName[position]);
            RightListView.setAdapter(rightListAdapter2);
            // 记录左列表的ID
            leftid = llist.get(position).getId();
            leftchoose = position;
        }
        // Centre of the tapped row relative to the list's top: a row with top 120 and height 60
        // gives 150.
        int actualHeight = view.getTop() + view.getHeight() / 2;
        doAnimation(actualHeight);
    }

    // 计算左ListView条目的平均高度
    private int calculateListViewItemHeight() {
        // Returns 0 when the list has no adapter.
        int height = 0;
        ListAdapter listAdapter = LeftListView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // A count of 0 would divide by zero; the only caller runs after the size check, so at
            // least one row exists.
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is inflated fresh and measured at natural size: rows of 50, 60 and 70
                // px give 180 / 3 = 60.
                View view = listAdapter.getView(i, null, LeftListView);
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            height = totalHeight / count;
        }
        return height;
    }

    /**
     * 执行动画，从（mFromY-cateIndicatorY）移到（actualHeight-cateIndicatorY）
     * @param actualHeight
     */
    private void doAnimation(int actualHeight) {
        // Centre of the indicator within its parent; top 0 and measured height 20 give 10.
        int cateIndicatorY = mCateIndicatorImg.getTop() + mCateIndicatorImg.getMeasuredHeight() / 2;

        // Offsets are relative to the image's layout position: with mFromY 30, target 150 and
        // centre 10, it slides from 20 to 140.
        TranslateAnimation ta = new TranslateAnimation(0, 0, mFromY - cateIndicatorY, actualHeight - cateIndicatorY);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeping the end offset lets the next slide start where this one stopped, since its start
        // is also built from mFromY.
        ta.setFillAfter(true);
        ta.setDuration(400);
        mCateIndicatorImg.startAnimation(ta);

        // Stored so the next call animates from this point.
        mFromY = actualHeight;
    }

}
