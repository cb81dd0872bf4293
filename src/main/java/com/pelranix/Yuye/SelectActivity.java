/*
 * Turns three fragments from the layout into a three-tab switcher. initView looks each fragment up
 * by id, hides all three and shows the first. onClick repeats the hide-all step and then shows the
 * fragment for the tapped tab, moving the indicator bar and the orange text colour to that tab.
 * The index order in mFragments (0, 1, 2) must match the tab order that onClick uses. setListener
 * registers on views that initView binds, so those views have to be bound first.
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

public class SelectActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout back, rl_tijian, rl_huayan, rl_zhuyuan;
	private TextView tv_main_title, tv_tijian, tv_huayan, tv_zhuyuan;
	private View v_tijian, v_huayan, v_zhuyuan;
	private Context context;
	private SharedPreferences sp;
	// 引入fragment
	private Fragment[] mFragments;
	/**
	 * Kept so that every tab click can begin a new transaction on the same manager.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Reassigned on each click because a transaction can be committed only once, so a committed
	 * one cannot be reused for the next switch.
	 */
	private FragmentTransaction fragmentTransaction;

	@Override
	public void initView() {
		// 设置当前页面
		setContentView(R.layout.activity_select);
		context = this;
		// 初始化SharePreferences
		sp = getSharedPreferences("config", MODE_PRIVATE);

		// 初始化布局元素
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		// 设置标题
		tv_main_title.setText(getIntent().getStringExtra("title"));

		tv_main_title.setText("查询");

		// 绑定功能按钮
		rl_tijian = (RelativeLayout) findViewById(R.id.rl_tijian);
		rl_huayan = (RelativeLayout) findViewById(R.id.rl_huayan);
		rl_zhuyuan = (RelativeLayout) findViewById(R.id.rl_zhuyuan);

		// 绑定按钮文字
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_huayan = (TextView) findViewById(R.id.tv_huayan);
		tv_zhuyuan = (TextView) findViewById(R.id.tv_zhuyuan);

		// 绑定选中指示条
		v_tijian = findViewById(R.id.v_tijian);
		v_huayan = findViewById(R.id.v_huayan);
		v_zhuyuan = findViewById(R.id.v_zhuyuan);

		// 绑定fragment
		mFragments = new Fragment[3];
		fragmentManager = getSupportFragmentManager();

		// 绑定功能模块
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_tijian);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_huayan);
		mFragments[2] = fragmentManager
				.findFragmentById(R.id.fragement_zhuyuan);

		// 默认第一个被选中，其余隐藏
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		// 显示第一个
		fragmentTransaction.show(mFragments[0]).commit();

	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		rl_tijian.setOnClickListener(this);
		rl_huayan.setOnClickListener(this);
		rl_zhuyuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click builds a hide-all transaction, including the back button and unknown ids. In
		// those cases it is never committed, so nothing changes on screen.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		switch (v.getId()) {
		case R.id.rl_main_left:
			finish();
			break;
		// Example: tapping rl_huayan hides all fragments and shows mFragments[1]. It makes only
		// v_huayan visible, colours tv_huayan orange and sets the other two labels to black.
		case R.id.rl_tijian:
			v_tijian.setVisibility(View.VISIBLE);
			v_huayan.setVisibility(View.GONE);
			v_zhuyuan.setVisibility(View.GONE);
			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.order_orange));
			tv_huayan.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			fragmentTransaction.show(mFragments[0]).commit();
			break;
		case R.id.rl_huayan:
			v_tijian.setVisibility(View.GONE);
			v_huayan.setVisibility(View.VISIBLE);
			v_zhuyuan.setVisibility(View.GONE);
			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			tv_huayan.setTextColor(context.getResources().getColor(
					R.color.order_orange));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			fragmentTransaction.show(mFragments[1]).commit();
			break;
		case R.id.rl_zhuyuan:
			v_tijian.setVisibility(View.GONE);
			v_huayan.setVisibility(View.GONE);
			v_zhuyuan.setVisibility(View.VISIBLE);
			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			tv_huayan.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.order_orange));
			fragmentTransaction.show(mFragments[2]).commit();
			break;
		
		default:
			break;
		}
	}

	/**
	 * Finishes the screen and reports the back action as handled by returning true.
	 */
	@Override
	public boolean back() {
		finish();
		return true;
	}
}
