/*
 * Hosts the four-tab home screen, where a RadioGroup picks which of four layout fragments is
 * visible and sets the title text for that tab. initView enables the push agent and stores its
 * registration id in the "config" preferences. It also hides both header buttons and shows the
 * first fragment. Every onResume reads a "token" from the same preferences and, when one is
 * present, opens a RongIM connection. Back needs two presses within 2000 ms to finish.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MainActivity extends BaseFragmentActivity {
	private RadioGroup rg_tab;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Fragment mFragments[];
	private SharedPreferences sp;
	private RelativeLayout back;
	private RelativeLayout right;
	private TextView tv_main_title;
	private ImageView right_iv;
	private Context context;

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		context = this;
		// 初始化友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(context);

		sp = context.getSharedPreferences("config", 0);
		// The device token is written to the same "config" file that the other screens open, under
		// the key "device_token".
		sp.edit().putString("device_token", device_token).commit();

		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		back.setVisibility(View.GONE);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("问诊");

		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		right.setVisibility(View.GONE);

		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);

		// Slot mapping is 0 first, 1 kind, 2 discover, 3 me. The radio cases below use this
		// mapping, so rb_kind shows slot 1 and rb_discover shows slot 2, not the button order.
		mFragments = new Fragment[4];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_first);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragement_kind);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragement_discover);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragement_me);

		fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3]);
		fragmentTransaction.show(mFragments[0]).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a token saved while another screen was in front is picked
		// up on return, and connect is called again on each resume while a token exists.
		String token = sp.getString("token", null);
		if (token != null) {
			connectRongYun(token);
		}
	}

	/**
	 * All three callbacks are empty, so neither success nor failure changes anything on this
	 * screen.
	 */
	private void connectRongYun(String token) {
		/**
		 * 建立与服务器的连接
		 */
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {

			}

			@Override
			public void onSuccess(String userId) {

			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * Starting at 0 makes the first back press always count as more than 2000 ms since the last
	 * one.
	 */
	private long exitTime = 0;

	@Override
	public boolean back() {
		// Example: a press at 10000 ms shows the toast and sets exitTime to 10000. A press at
		// 11500 ms is 1500 ms later and finishes. A press at 12500 ms instead would be 2500 ms
		// later and only show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
		return true;
	}

	@Override
	public void setListener() {
		rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every tab change starts with all four fragments hidden, so the case below only
				// has to show one.
				fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]).hide(mFragments[3]);
				// The default case commits nothing, so an unknown id leaves the current fragment
				// visible.
				switch (checkedId) {
				case R.id.rb_first:
					tv_main_title.setVisibility(View.VISIBLE);
					tv_main_title.setText("问诊");
					fragmentTransaction.show(mFragments[0]);
					// 把该事务添加到back栈中
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					break;
				case R.id.rb_discover:
					tv_main_title.setVisibility(View.VISIBLE);
					tv_main_title.setText("健康养生");
					fragmentTransaction.show(mFragments[2]);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					break;
				case R.id.rb_kind:
					tv_main_title.setVisibility(View.VISIBLE);
					tv_main_title.setText("就医");
					fragmentTransaction.show(mFragments[1]);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					break;
				case R.id.rb_me:
					tv_main_title.setVisibility(View.VISIBLE);
					tv_main_title.setText("账户");
					fragmentTransaction.show(mFragments[3]);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					break;
				default:
					break;
				}
			}
		});

	}

}
