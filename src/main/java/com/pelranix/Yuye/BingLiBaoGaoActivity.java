/*
 * Shows a report menu screen that reads a user id from the launching intent. Tapping one of three
 * rows opens either a web page built from that id or a native report screen. initView must run
 * before setListener, because the listeners attach to views that initView looks up; onClick then
 * uses the userid and preferences stored there.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BingLiBaoGaoActivity extends BaseActivity {
	private Context context;
	private SharedPreferences sp;
	private RelativeLayout back;
	private RelativeLayout right;
	private ImageView right_iv;
	private TextView tv_main_title;
	private int userid;
	private RelativeLayout tv_shop_order_list;
	private RelativeLayout tv_pen_order_list;
	private RelativeLayout tv_oldtrip_order_list;
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_binglibaogao);
		context = this;
		// The "config" preferences are read later only for the "cardid" string passed to the
		// report screen.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("结果报告");
		tv_shop_order_list = (RelativeLayout) findViewById(R.id.tv_shop_order_list);
		tv_pen_order_list = (RelativeLayout) findViewById(R.id.tv_pen_order_list);
		tv_oldtrip_order_list = (RelativeLayout) findViewById(R.id.tv_oldtrip_order_list);
		// A missing extra yields 0, and that 0 is then used in both web URLs and in the forwarded
		// extra.
		userid = getIntent().getIntExtra("userid", 0);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		tv_shop_order_list.setOnClickListener(this);
		tv_pen_order_list.setOnClickListener(this);
		tv_oldtrip_order_list.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String web_url;
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.tv_shop_order_list:
			// Web rows reuse WebActivity2 with a URL and a title; userid is appended as is, so 42
			// gives "...tijians.html?userid=42".
			intent = new Intent(context, WebActivity2.class);
			web_url = "http://app.clinic.example/web/huayan/tijians.html?userid="
					+ userid;
			intent.putExtra("web_url", web_url);
			intent.putExtra("name", "体检报告");
			startActivity(intent);
			break;
		case R.id.tv_pen_order_list:
			intent = new Intent(context, HuaYanBaoGaoActivity.class);
			// cardid is null when no value has been stored, and it is forwarded unchanged.
			String cardid=sp.getString("cardid", null);
			intent.putExtra("userid", userid);
			intent.putExtra("cardid", cardid);
			startActivity(intent);
			break;
		case R.id.tv_oldtrip_order_list:
			intent = new Intent(context, WebActivity2.class);
			web_url = "http://app.clinic.example/web/huayan/zhuyuans.html?userid="
					+ userid;
			intent.putExtra("web_url", web_url);
			intent.putExtra("name", "住院费用");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
