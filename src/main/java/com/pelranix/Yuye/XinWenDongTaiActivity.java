/*
 * Hosts a two-tab news screen whose contents are two fragments declared in the layout. Tapping a
 * tab header hides both fragments, shows the chosen one, and moves the orange text colour and
 * underline view to that header. initView looks up the views and fragments and shows the first
 * fragment. setListener uses the views that initView assigned to wire the back button and both
 * headers to onClick.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 新闻动态
 * 
 */
public class XinWenDongTaiActivity extends BaseFragmentActivity implements View.OnClickListener {


	private RelativeLayout back;
	private TextView tv_main_title;
	private Context context;
	private SharedPreferences sp;

	private View v_tijian, v_zhuyuan;
	private TextView tv_tijian, tv_zhuyuan;//正产排版,点击变高亮颜色
	private RelativeLayout rl_tijian, rl_zhuyuan;//点击相框
	//fragment控制
	private Fragment[] mFragments;
	private FragmentManager fragmentManager;
	/**
	 * A FragmentTransaction can be committed only once, so a new one is begun for every switch
	 * instead of reusing this one.
	 */
	private FragmentTransaction fragmentTransaction;

	@Override
	public void initView() {
		setContentView(R.layout.activity_xinwendongtai);

		context = XinWenDongTaiActivity.this;
		sp = getSharedPreferences("config", MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText(getIntent().getStringExtra("title"));
		tv_main_title.setText("新闻动态");

		//相框
		rl_tijian = (RelativeLayout) findViewById(R.id.rl_tijian);
		rl_zhuyuan = (RelativeLayout) findViewById(R.id.rl_zhuyuan);

		//textView变色标准控制
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_zhuyuan = (TextView) findViewById(R.id.tv_zhuyuan);

		//改变的排版相框
		v_tijian = findViewById(R.id.v_tijian);
		v_zhuyuan = findViewById(R.id.v_zhuyuan);

		//fragment控制模块初始化
		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		// The fragments are declared in the layout, so they are looked up from the manager rather
		// than created; setContentView must run first or these lookups find nothing.
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_tijian);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_zhuyuan);

		// Hiding both before showing one leaves a single fragment visible whatever the layout
		// started with; the first tab is the one shown on entry.
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);
		fragmentTransaction.show(mFragments[0]).commit();

	}


	@Override
	public void onClick(View v) {
		// Begun on every tap but committed only in the two tab cases; the back case finishes the
		// activity without committing it.
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);


		switch (v.getId()) {
			case R.id.rl_main_left://完整个页面结束
				finish();
				break;
			case R.id.rl_tijian:
				// Each tab case swaps the underline view and text colour between the headers, then
				// shows its fragment: tijian pairs with mFragments[0] and zhuyuan with
				// mFragments[1].
				v_tijian.setVisibility(View.VISIBLE);
				v_zhuyuan.setVisibility(View.GONE);
				tv_tijian.setTextColor(context.getResources().getColor(R.color.order_orange));
				tv_zhuyuan.setTextColor(context.getResources().getColor(R.color.me_text_black));
				fragmentTransaction.show(mFragments[0]).commit();
				break;
			case R.id.rl_zhuyuan:
				v_tijian.setVisibility(View.GONE);
				v_zhuyuan.setVisibility(View.VISIBLE);
				tv_tijian.setTextColor(context.getResources().getColor(R.color.me_text_black));
				tv_zhuyuan.setTextColor(context.getResources().getColor(R.color.order_orange));
				fragmentTransaction.show(mFragments[1]).commit();

				break;
		}

	}

	@Override
	public void setListener() {
		// These views are assigned in initView, so this must run after initView.
		back.setOnClickListener(this);
		rl_tijian.setOnClickListener(this);
		rl_zhuyuan.setOnClickListener(this);


	}

	//返回
	@Override
	public boolean back() {
		finish();
		return true;
	}

}
