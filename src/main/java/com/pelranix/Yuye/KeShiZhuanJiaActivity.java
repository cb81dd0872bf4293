/*
 * Two-tab screen that switches between two fragments declared in the layout. The intent's "tag"
 * extra (default 0) picks the starting tab. A transaction always hides both fragments and then
 * shows the chosen one. The selected tab gets an orange label and a visible underline view, and
 * the other gets a plain label and a hidden underline.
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

// 科室专家
public class KeShiZhuanJiaActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Context context;
	private RelativeLayout back, rl_tijian, rl_zhuyuan;
	private TextView tv_main_title, tv_tijian, tv_zhuyuan;
	private View v_tijian, v_zhuyuan;
	/**
	 * Index into mFragments, so it must be 0 or 1. It is set from the intent and then by tab
	 * clicks.
	 */
	private int tag;

	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private Fragment[] mFragments;

	private SharedPreferences sp;

	@Override
	public void initView() {
		setContentView(R.layout.activity_keshizhuanjia);
		context = this;
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText(getIntent().getStringExtra("title"));
		tv_main_title.setText("科室专家");
		rl_tijian = (RelativeLayout) findViewById(R.id.rl_tijian);
		rl_zhuyuan = (RelativeLayout) findViewById(R.id.rl_zhuyuan);
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_zhuyuan = (TextView) findViewById(R.id.tv_zhuyuan);
		v_tijian = findViewById(R.id.v_tijian);
		v_zhuyuan = findViewById(R.id.v_zhuyuan);
		
		// Read once here; after that only tab clicks change it.
		tag = getIntent().getIntExtra("tag", 0); 

		
	}

	/**
	 * Fragments are looked up again and the visible one is reset to mFragments[tag] on every
	 * resume. A tab click updates tag, so the picked tab stays after the activity is paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_keshi);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_zhuanjia);
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]);
		fragmentTransaction.show(mFragments[tag]).commit();
		
		// Only tab 1 is restyled here; for tab 0 the layout's own styling is left in place.
		if(tag == 1){
			v_tijian.setVisibility(View.GONE);
			v_zhuyuan.setVisibility(View.VISIBLE);
			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.me_text_black));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.order_orange));
		}
		
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		
		rl_tijian.setOnClickListener(this);
		rl_zhuyuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh transaction is begun on every click, even the back button, but only the two tab
		// cases commit it.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]);
		switch (v.getId()) {
		case R.id.rl_tijian:
			v_tijian.setVisibility(View.VISIBLE);
			v_zhuyuan.setVisibility(View.GONE);
			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.order_orange));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.me_text_grey));
			fragmentTransaction.show(mFragments[0]).commit();
			// Saving the choice lets onResume show the same fragment again.
			tag = 0;
			break;
		case R.id.rl_zhuyuan:

			v_tijian.setVisibility(View.GONE);
			v_zhuyuan.setVisibility(View.VISIBLE);

			tv_tijian.setTextColor(context.getResources().getColor(
					R.color.me_text_grey));
			tv_zhuyuan.setTextColor(context.getResources().getColor(
					R.color.order_orange));
			fragmentTransaction.show(mFragments[1]).commit();
			tag = 1;
			break;
		case R.id.rl_main_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the activity directly and reports the back action as handled.
	 */
	@Override
	public boolean back() {
		finish();
		return true;
	}

}
