/*
 * Opens the female body-region picker, where each region image starts DaoZhenFenLeiActivity with a
 * leftIndex for that region and a sex of 0. The mapping is touding 0, yan 1, bi 2, zui 3, er 4 and
 * xiaba 5, the same as on the male screen. Unlike that screen, no view's visibility changes on a
 * tap, and the back area and back() both finish the screen.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DaoZhenNvBeiActivity extends BaseActivity {
	private RelativeLayout back;
	private ImageView ib_touding, ib_xiaba, ib_er, ib_yan, ib_bi, ib_zui;
	private Context context;
	private Intent intent;
	private boolean zheng, nan;

	@Override
	public void initView() {
		// Layout activity_daozhen6 has the same view ids as the male layout, so the lookups below
		// match.
		setContentView(R.layout.activity_daozhen6);
		context= this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		TextView tv_title = (TextView) findViewById(R.id.tv_main_title);
		tv_title.setText("智能导诊");
		RelativeLayout rl_right =(RelativeLayout) findViewById(R.id.rl_main_right);
		rl_right.setVisibility(View.INVISIBLE);
		ib_touding = (ImageView) findViewById(R.id.ib_touding);
		ib_xiaba = (ImageView) findViewById(R.id.ib_xiaba);
		ib_er = (ImageView) findViewById(R.id.ib_er);
		ib_yan = (ImageView) findViewById(R.id.ib_yan);
		ib_bi = (ImageView) findViewById(R.id.ib_bi);
		ib_zui = (ImageView) findViewById(R.id.ib_zui);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this); 
		ib_er.setOnClickListener(this);
		ib_xiaba.setOnClickListener(this);
		ib_touding.setOnClickListener(this);
		ib_yan.setOnClickListener(this);
		ib_bi.setOnClickListener(this);
		ib_zui.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		// Each region case differs only in leftIndex, and every case passes sex 0.
		switch (v.getId()) {
		case R.id.rl_main_left:
			finish();
			break;
		case R.id.ib_touding:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 0);
			// The male screen passes 1 here; this value is what separates the two symptom lists.
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		case R.id.ib_xiaba:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 5);
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		case R.id.ib_er:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 4);
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		case R.id.ib_yan:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 1);
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		case R.id.ib_bi:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 2);
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		case R.id.ib_zui:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 3);
			intent.putExtra("sex", 0);
			context.startActivity(intent);
			break;
		}
	}
	@Override
	public boolean back() {
		finish();
		return true;
	}

}
