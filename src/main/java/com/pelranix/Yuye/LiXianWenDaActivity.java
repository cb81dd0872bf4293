/*
 * Two-tab screen that switches between two fragments declared in the layout by hiding both and
 * showing one. Fragments are looked up once in initView, and the first one is shown. Each tab tap
 * begins a new transaction, toggles the underline views and swaps the label colours between
 * first_huang2 and me_text_grey. No selected-tab state is kept, and onResume adds nothing beyond
 * the superclass.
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

// 离线问答
public class LiXianWenDaActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Context context;
	private RelativeLayout back, rl_tijian, rl_zhuyuan;
	private TextView tv_main_title, tv_tijian, tv_zhuyuan;
	private View v_tijian, v_zhuyuan;

	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private Fragment[] mFragments;

	private SharedPreferences sp;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lixianwendai);
		context = this;
		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText(getIntent().getStringExtra("title"));
		tv_main_title.setText("离线问答");
		rl_tijian = (RelativeLayout) findViewById(R.id.rl_tijian);
		rl_zhuyuan = (RelativeLayout) findViewById(R.id.rl_zhuyuan);
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_zhuyuan = (TextView) findViewById(R.id.tv_zhuyuan);
		v_tijian = findViewById(R.id.v_tijian);
		v_zhuyuan = findViewById(R.id.v_zhuyuan);

		// Looked up once here; every later click reuses these references.
		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_tijian);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_zhuyuan);
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);
		// Hiding both before showing one keeps exactly one fragment visible, starting with the
		// first tab.
		fragmentTransaction.show(mFragments[0]).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);

		rl_tijian.setOnClickListener(this);
		rl_zhuyuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Begun on every click, but committed only in the two tab cases; for the back button it is
		// dropped.
		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1]);
		switch (v.getId()) {
		case R.id.rl_tijian:

			v_tijian.setVisibility(View.VISIBLE);
			v_zhuyuan.setVisibility(View.GONE);

			tv_tijian.setTextColor(context.getResources()
					.getColor(R.color.first_huang2));
			tv_zhuyuan.setTextColor(context.getResources()
					.getColor(R.color.me_text_grey));
			fragmentTransaction.show(mFragments[0]).commit();
			break;
		case R.id.rl_zhuyuan:

			v_tijian.setVisibility(View.GONE);
			v_zhuyuan.setVisibility(View.VISIBLE);

			// The chosen tab turns first_huang2 and the other me_text_grey, so the two labels
			// never share the highlight.
			tv_zhuyuan.setTextColor(context.getResources()
					.getColor(R.color.first_huang2));
			tv_tijian.setTextColor(context.getResources()
					.getColor(R.color.me_text_grey));
			fragmentTransaction.show(mFragments[1]).commit();
			break;
		case R.id.rl_main_left:
			// Finishes directly instead of calling back(), which does the same here.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the activity and reports the back action as handled.
	 */
	@Override
	public boolean back() {
		finish();
		return true;
	}

}
