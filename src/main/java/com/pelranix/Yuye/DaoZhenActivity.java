/*
 * Shows one of four layout-declared fragments, chosen by two flags kept in a TagBean, and lets the
 * user switch between them with image buttons. initView finds the four fragments and shows only
 * the first. Every click then begins a transaction that hides all four, and each branch that
 * changes state shows exactly one and commits. The top text opens the symptom list with a sex
 * value derived from the same bean.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranix.Yuye.entry.TagBean;
import com.pelranix.Yuye.utils.DebugUtil;

public class DaoZhenActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Context context;
	private RelativeLayout back;
	private TextView tv_top;
	private boolean nan;
	private boolean zheng;
	private int tag = 1;
	private ImageView ib_bei;
	private ImageView ib_nan;
	private ImageView ib_nv;
	private ImageView ib_zheng;
	private Fragment[] mFragments;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private TagBean bean;

	@Override
	public void initView() {
		setContentView(R.layout.activity_dao);
		context = this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		TextView titile = (TextView) findViewById(R.id.tv_main_title);
		titile.setText("智能导诊");
		RelativeLayout right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);
		bean = new TagBean();
		nan = true;
		zheng = true;
		DebugUtil.debug("oncreate" + nan + zheng);
		tv_top = (TextView) findViewById(R.id.tv_top);
		ib_nan = (ImageView) findViewById(R.id.ib_nan);
		ib_nv = (ImageView) findViewById(R.id.ib_nv);
		ib_zheng = (ImageView) findViewById(R.id.ib_zheng);
		// Index mapping used by onClick: 0 when nan and zheng, 1 when not nan but zheng, 2 when
		// nan but not zheng, 3 when neither.
		mFragments = new Fragment[4];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_nan);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_nv);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragement_nanbei);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragement_nvbei);
		// Hiding all four first means the later show leaves exactly one fragment visible.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2])
				.hide(mFragments[3]);
		fragmentTransaction.show(mFragments[0]).commit();
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		ib_zheng.setOnClickListener(this);
		ib_nv.setOnClickListener(this);
		ib_nan.setOnClickListener(this);
		tv_top.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A new transaction is built on every click; it is committed only in branches that show a
		// fragment, so other clicks change nothing on screen.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2])
				.hide(mFragments[3]);
		switch (v.getId()) {
		case R.id.tv_top:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 0);
			// Sex code passed on: 1 when isNan is true, otherwise 2.
			intent.putExtra("sex", bean.isNan() ? 1 : 2);
			context.startActivity(intent);
			break;
		case R.id.rl_main_left:
			finish();
			break;
		case R.id.ib_nan:
			// Acts only when switching from the other state, so a repeat tap on the selected
			// button does nothing; the zheng flag is kept, so the front/back choice carries over
			// to the new selection.
			if (!bean.isNan()) {
				if (bean.isZheng()) {
					fragmentTransaction.show(mFragments[0]).commit();
				} else {
					fragmentTransaction.show(mFragments[2]).commit();
				}
				ib_nan.setImageResource(R.drawable.nan_lan);
				ib_nv.setImageResource(R.drawable.nv_bai);
				bean.setNan(true);
			}
			break;
		case R.id.ib_nv:
			if (bean.isNan()) {
				if (bean.isZheng()) {
					fragmentTransaction.show(mFragments[1]).commit();
				} else {
					fragmentTransaction.show(mFragments[3]).commit();
				}
				ib_nan.setImageResource(R.drawable.nan_bai);
				ib_nv.setImageResource(R.drawable.nv_lan);
				bean.setNan(false);
			}
			break;
		// Toggles zheng within the current nan state and swaps the button image to match the side
		// now shown; for example, nan true and zheng true shows index 2 and sets zheng to false.
		case R.id.ib_zheng:
			if (bean.isNan()) {
				if (bean.isZheng()) {
					fragmentTransaction.show(mFragments[2]).commit();
					bean.setZheng(false);
					ib_zheng.setImageResource(R.drawable.beimian);
				} else {
					fragmentTransaction.show(mFragments[0]).commit();
					bean.setZheng(true);
					ib_zheng.setImageResource(R.drawable.zhengmian);
				}
			} else {
				if (bean.isZheng()) {
					fragmentTransaction.show(mFragments[3]).commit();
					bean.setZheng(false);
					ib_zheng.setImageResource(R.drawable.beimian);
				} else {
					fragmentTransaction.show(mFragments[1]).commit();
					bean.setZheng(true);
					ib_zheng.setImageResource(R.drawable.zhengmian);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean back() {
		finish();
		return true;
	}

}
