/*
 * Fetches SiRenYiShengBean rows for the userid extra and shows them in the list. initView builds
 * the screen, registers a receiver for a custom update action and makes the first request. Every
 * broadcast on that action repeats the request, and each successful reply replaces the list's
 * adapter with a fresh SiRenYiShengAdapter. The receiver is registered in initView and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.pelranix.Yuye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.SiRenYiShengAdapter;
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

/**
 * 私人医生：医生列表，预约后收到广播刷新列表
 */
public class SiRenYiShengActivity extends BaseActivity {

	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private ListView lv_sirenyisheng;
	private int userid;
	private BroadcastReceiver receiver;

	@Override
	public void initView() {
		setContentView(R.layout.activity_sirenyisheng);
		context = this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("私人医生");
		findViewById(R.id.rl_main_right).setVisibility(View.GONE);
		lv_sirenyisheng = (ListView) findViewById(R.id.lv_sirenyisheng);

		// A missing extra gives 0, which is still sent as the userid parameter.
		userid = getIntent().getIntExtra("userid", 0);

		// 预约成功后 SiRenYiShengAdapter 发送此广播，刷新列表
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadMainData();
			}
		};
		IntentFilter filter = new IntentFilter("COM.ZHONGMEI.ACTION.UPDATE_DINGYUE");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From TIRAMISU on, the export flag must be passed explicitly; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		loadMainData();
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

	private void loadMainData() {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		SendRequest.sendSiRenYiSheng(context, params, new SendRequest.ObtainDataFromNetListener<List<SiRenYiShengBean>, String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onSuccess(List<SiRenYiShengBean> res) {
				// A new adapter is set on each success, so the list always shows the latest reply.
				// Start, progress and failure callbacks do nothing, so the previous list stays
				// after a failed reload.
				lv_sirenyisheng.setAdapter(new SiRenYiShengAdapter(context, res));
			}

			@Override
			public void onFailure(String res) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
