/*
 * Search screen. Tapping the search label reads the trimmed text: if it is empty, a short toast is
 * shown; otherwise HealthListActivityTwo opens with the text in the "keywords" extra. The back
 * area calls back(), which finishes the screen.
 */
package com.pelranix.Yuye;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelranix.Yuye.utils.MyToast;

/**
 * 健康养生搜索：输入关键字后打开 HealthListActivityTwo
 */
public class TFSearchActivity extends BaseActivity {
	private RelativeLayout back;
	private TextView tv_main_title;
	private EditText et_search;
	private TextView tv_search;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tfsearch);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("搜索");
		RelativeLayout right = (RelativeLayout) findViewById(R.id.rl_main_right);
		// INVISIBLE, not GONE, keeps the right slot's space in the header layout while hiding it.
		right.setVisibility(View.INVISIBLE);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.tv_search:
			// Trimming first means input made only of spaces counts as empty; for example, "  "
			// becomes "" and gets the toast instead of starting a search.
			String keywords = et_search.getText().toString().trim();
			if ("".equals(keywords)) {
				new MyToast(this).show("请输入搜索内容", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(this, HealthListActivityTwo.class);
				intent.putExtra("keywords", keywords);
				startActivity(intent);
			}
			break;
		}
	}
}
