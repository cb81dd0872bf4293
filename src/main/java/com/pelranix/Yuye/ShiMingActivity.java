/*
 * Shows the user's real-name verification record. initView reads userid from the intent (0 when
 * absent) and immediately calls loadShiMing, which queries through SendRequest.sendShiMing. On
 * success the single ShiMingBean is wrapped in a one-element list and shown in the ListView
 * through ShiMingAdapter. Failure and the other callbacks do nothing, so the list stays empty if
 * the request fails.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.ShiMingAdapter;
import com.pelranix.Yuye.entry.ShiMingBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class ShiMingActivity extends BaseActivity {
	private Context context;
	private SharedPreferences sp;
	private RelativeLayout back, right;
	private TextView tv_main_title, tv_main_right;
	private ImageView right_iv;
	private ListView shiming_listview;
	private String nickname;
	private MyToast mt;
	private int userid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shiming);
		context = this;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		mt = new MyToast(context);
		// 初始化布局元素
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		right_iv.setVisibility(View.GONE);
		// The right area is hidden. setListener still registers it, but onClick has no case for
		// rl_main_right, so such a click falls through to default.
		right.setVisibility(View.INVISIBLE);
		shiming_listview = (ListView) findViewById(R.id.shiming_listview);

		tv_main_title.setText("实名认证");

		userid = getIntent().getIntExtra("userid", 0);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		// The request is issued inside initView, before setListener attaches any click handling.
		loadShiMing(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		// 设置监听
		right.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// 查询实名认证信息
	private void loadShiMing(RequestParams params) {
		SendRequest.sendShiMing(context, params,
				new SendRequest.ObtainDataFromNetListener<ShiMingBean, String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ShiMingBean result) {
						// The adapter takes a List, so the one result becomes a list with exactly
						// one item.
						List<ShiMingBean> list = new ArrayList<ShiMingBean>();
						list.add(result);
						ShiMingAdapter shiMingAdapter = new ShiMingAdapter(
								context, list);
						// Each successful response installs a new adapter and replaces whatever
						// the list showed before.
						shiming_listview.setAdapter(shiMingAdapter);
					}

					@Override
					public void onProcess(int now, int countSize) {
					}

					@Override
					public void onFailure(String failed) {
					}
				});
	}
}
