/*
 * Screen whose content, apart from the title, comes from its layout. initView sets the title and
 * finds the back area. The back area and the hardware back key both go through back(), which
 * finishes the screen.
 */
package com.pelranix.Yuye;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 提示通知：挂号通知列表（YuLiuFragment，布局中的 fragment）
 */
public class TiShiTongZhiActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout back;
	private TextView tv_main_title;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tishitongzhi);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("提示通知");
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		}
	}

	@Override
	public boolean back() {
		// Returning true tells onKeyDown that the back key was handled.
		finish();
		return true;
	}
}
