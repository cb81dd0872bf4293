/*
 * Runs a two-tab screen where each tab shows one of two fragments declared in the layout, and the
 * selected tab gets orange text and a visible underline view. initView looks up the views and
 * fragments and shows only the first fragment. setListener then routes the back button and both
 * tabs to onClick. For a tab, onClick starts a transaction that hides both fragments and shows the
 * chosen one; the left button and back() both finish the activity.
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

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout back;
	private RelativeLayout rl_tijian;
	private RelativeLayout rl_zhuyuan;
	private TextView tv_main_title;
	private View v_tijian;
	private View v_zhuyuan;
	private TextView tv_tijian;
	private TextView tv_zhuyuan;
	private Context context;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Slot 0 holds fragement_tijian and slot 1 holds fragement_zhuyuan; onClick relies on these
	 * positions to pick which fragment to show.
	 */
	private Fragment mFragments[];
	private SharedPreferences sp;

	@Override
	public void initView() {
		setContentView(R.layout.activity_login2);
		context = this;
		sp = getSharedPreferences("config", 0);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText(getIntent().getStringExtra("title"));
		tv_main_title.setText("登录     \\    注册");
		rl_tijian = (RelativeLayout) findViewById(R.id.rl_tijian);
		rl_zhuyuan = (RelativeLayout) findViewById(R.id.rl_zhuyuan);
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_zhuyuan = (TextView) findViewById(R.id.tv_zhuyuan);
		v_tijian = findViewById(R.id.v_tijian);
		v_zhuyuan = findViewById(R.id.v_zhuyuan);

		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		// Both fragments come from the inflated layout, so setContentView must run before these
		// lookups.
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_tijian);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_zhuyuan);
		// Hiding both before showing slot 0 leaves exactly one fragment visible when the screen
		// opens.
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);
		fragmentTransaction.show(mFragments[0]).commit();
	}

	@Override
	public void onClick(View view) {
		// Each click builds a fresh transaction with both fragments hidden. Only the tab cases
		// commit it, so the left button finishes without changing fragment visibility.
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);
		switch (view.getId()) {
		case R.id.rl_main_left:
			finish();
			break;
		case R.id.rl_tijian:
			// The tijian tab takes the visible underline and orange text, and the other tab is
			// reset to black with no underline.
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
		default:
			break;
		}

	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		// All three clickable areas share this activity's onClick, which tells them apart by view
		// id.
		rl_tijian.setOnClickListener(this);
		rl_zhuyuan.setOnClickListener(this);
	}

	@Override
	public boolean back() {
		finish();
		return true;
	}

}
