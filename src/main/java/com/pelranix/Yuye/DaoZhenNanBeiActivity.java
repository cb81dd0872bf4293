/*
 * Opens a body-region picker whose region images each start DaoZhenFenLeiActivity with a leftIndex
 * chosen by region and a sex of 1. The mapping is touding 0, yan 1, bi 2, zui 3, er 4 and xiaba 5.
 * Every region except ib_touding also hides ib_touding after starting the next screen, and
 * onResume shows it again. The back area and back() both finish the screen.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DaoZhenNanBeiActivity extends BaseActivity {
	private RelativeLayout back;
	private ImageView ib_touding, ib_xiaba, ib_er, ib_yan, ib_bi, ib_zui;
	private Context context;
	/**
	 * Reused by every tap; each case builds a new intent before starting it.
	 */
	private Intent intent;
	private boolean zheng, nan;

	@Override
	public void initView() {
		// Uses layout activity_daozhen5; the female screen uses activity_daozhen6 with the same
		// view ids.
		setContentView(R.layout.activity_daozhen5);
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
	protected void onResume() {
		super.onResume();
		// Shows ib_touding again after a tap on another region hid it.
		ib_touding.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		// The screen handles every click itself, and onClick tells the views apart by id.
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
		switch (v.getId()) {
		case R.id.rl_main_left:
			finish();
			break;
		// This case alone leaves ib_touding visible.
		case R.id.ib_touding:
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 0);// 设置初始为0
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			break;
		case R.id.ib_xiaba:
			// Both visibility changes run in the same handler, so only the final INVISIBLE shows.
			// After any of these taps, ib_touding stays hidden until this screen resumes.
			ib_touding.setVisibility(View.VISIBLE);
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 5);// 设置初始为5
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			ib_touding.setVisibility(View.INVISIBLE);
			break;
		// Uses the same show, start and hide steps as ib_xiaba, with leftIndex 4.
		case R.id.ib_er:
			ib_touding.setVisibility(View.VISIBLE);
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 4);// 设置初始为4
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			ib_touding.setVisibility(View.INVISIBLE);
			break;
		case R.id.ib_yan:
			ib_touding.setVisibility(View.VISIBLE);
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 1);// 设置初始为1
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			ib_touding.setVisibility(View.INVISIBLE);
			break;
		case R.id.ib_bi:
			ib_touding.setVisibility(View.VISIBLE);
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 2);// 设置初始为2
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			ib_touding.setVisibility(View.INVISIBLE);
			break;
		case R.id.ib_zui:
			ib_touding.setVisibility(View.VISIBLE);
			intent = new Intent(context, DaoZhenFenLeiActivity.class);
			intent.putExtra("leftIndex", 3);// 设置初始为3
			intent.putExtra("sex", 1);// 设置初始为一（男）
			context.startActivity(intent);
			ib_touding.setVisibility(View.INVISIBLE);
			break;
		}
	}
	@Override
	public boolean back() {
		finish();
		return true;
	}

}
