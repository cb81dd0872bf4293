/*
 * Guided triage screen: it shows the sex, body-part and symptom choices passed in the intent, then
 * requests triage data for the symptom id jbzzid. The response fills a department name into two
 * labels and fills two lists: related cases and recommended experts. Tapping an item opens a
 * detail screen keyed by askid or expertid. The consult row opens a RongIM customer-service chat
 * when the login flag read in onResume is set, and otherwise opens LoginActivity.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.TiWenChengGongAdapter;
import com.pelranix.Yuye.adapter.TiWenChengGongAdapter2;
import com.pelranix.Yuye.adapter.YiShengTuiJianAdapter;
import com.pelranix.Yuye.entry.FenZhenBean;
import com.pelranix.Yuye.entry.XiangGuanJingYanBean;
import com.pelranix.Yuye.entry.YiShengTuiJianBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.ui.MyListView;
import com.pelranix.Yuye.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 智能导诊界面
 */
public class FenZhenActivity extends BaseActivity {
	private Context context;
	private TextView tv_main_title;
	private RelativeLayout right;
	private RelativeLayout back;
	private SharedPreferences sp;
	private boolean isLogin;
	private RelativeLayout rl_zixun;
	private ImageView iv_zixun;
	
	private TextView tv_sex;
	private TextView tv_buwei;
	private TextView tv_zhengzhuang;
	private TextView tv_xiangguan;
	private TextView tv_tuijian;
	private TextView tv_cankaokeshi;

	private MyToast mt;

	/**
	 * Symptom id taken from the intent, 0 when absent; it is the only parameter of the triage
	 * request.
	 */
	private int jbzzid;

	private MyListView hot_listview;

	private ArrayList<XiangGuanJingYanBean> xgjy;

	private TiWenChengGongAdapter adapter;

	private MyListView hot_tuijian;

	@Override
	public void initView() {
		setContentView(R.layout.activity_fenzhen);
		context = this;

		sp = context.getSharedPreferences("config", MODE_PRIVATE);
		mt = new MyToast(context);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		ImageView ib_main_right = (ImageView) findViewById(R.id.ib_main_right);
		ib_main_right.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		tv_main_title.setText("智能导诊");

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_buwei = (TextView) findViewById(R.id.tv_buwei);
		tv_zhengzhuang = (TextView) findViewById(R.id.tv_zhengzhuang);
		tv_xiangguan = (TextView) findViewById(R.id.tv_xiangguan);
		tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
		tv_cankaokeshi = (TextView) findViewById(R.id.tv_cankaokeshi);
		iv_zixun = (ImageView) findViewById(R.id.iv_zixun);
		rl_zixun   = (RelativeLayout) findViewById(R.id.rl_zixun);
		hot_listview = (MyListView) findViewById(R.id.hot_listview);
		hot_tuijian = (MyListView) findViewById(R.id.hot_tuijian);

		// 填充数据
		Intent intent = getIntent();
		// Extras are read without null checks; a missing leftName or rightName just leaves that
		// label empty.
		jbzzid = intent.getIntExtra("jbzzid", 0);
		int index = intent.getIntExtra("index", 0);
		String leftName = intent.getStringExtra("leftName");
		String rightName = intent.getStringExtra("rightName");

		// Only index 1 selects "男性"; any other value, including the default 0, shows "女性".
		if (index == 1) {
			tv_sex.setText("男性");
		} else {
			tv_sex.setText("女性");
		}
		tv_buwei.setText(leftName);
		tv_zhengzhuang.setText(rightName);

		// The symptom name is shown twice: once as the chosen symptom and once as the heading of
		// the related-cases list.
		tv_xiangguan.setText(rightName);

		RequestParams params = new RequestParams();
		params.put("jbzzid", jbzzid);
		loadFenZhen(params);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so coming back from LoginActivity after signing in enables the
		// chat without recreating the screen.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zixun:
			// imgpath may be null; the provider below turns null into a null portrait Uri instead
			// of parsing it.
			String imgpath = sp.getString("imgpath", null);
			String sirenname = sp.getString("sirenname", "私人医生");
			if (isLogin) {
				// When RongIM has no instance, the tap does nothing.
				if (RongIM.getInstance() != null) {
					// The provider returns the same fixed UserInfo whatever userId is asked for,
					// so every participant in the chat gets this name and portrait.
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

						@Override
						public UserInfo getUserInfo(String userId) {
							    UserInfo userInfo = new UserInfo("KEFU1442994511232", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
							    return userInfo;
						}
					}, true);
					// The chat title is the stored "sirenname", or "私人医生" when none is saved.
					RongIM.getInstance().startCustomerServiceChat(context,
							"KEFU1442994511232", sirenname);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		
		case R.id.rl_main_left:
			back();
			break;

		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		rl_zixun.setOnClickListener(this);
	}

	private void loadFenZhen(RequestParams params) {

		SendRequest.sendFenZhen(context, params,
				new SendRequest.ObtainDataFromNetListener<FenZhenBean, String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(FenZhenBean res) {
						// One department name fills both the reference-department label and the
						// recommendation label.
						String ksname = res.getKsname();
						tv_cankaokeshi.setText(ksname);
						tv_tuijian.setText(ksname);
						// This local list shadows the field of the same name, so the field set by
						// nothing shown stays untouched.
						ArrayList<XiangGuanJingYanBean> xgjy = res.getXgjy();
						final TiWenChengGongAdapter2 adapter = new TiWenChengGongAdapter2(
								context, xgjy);
						hot_listview.setAdapter(adapter);
						// With an empty list no click listener is attached, so taps on the empty
						// area do nothing.
						if(xgjy.size()>0){
							hot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// position indexes the adapter built from xgjy; its askid is
									// what WenZhenJiLuInfoActivity2 receives.
									XiangGuanJingYanBean item = adapter.getItem(position);
									Intent intent=new Intent(context,WenZhenJiLuInfoActivity2.class);
									Integer askid = item.getAskid();
									intent.putExtra("askid",askid );
									startActivity(intent);
								}
								
							});
						}
						
						// The recommended-experts list follows the same pattern: set the adapter,
						// and attach a click listener only when the list has entries.
						ArrayList<YiShengTuiJianBean> ystj = res.getYstj();
						final YiShengTuiJianAdapter tuijianAdapter = new YiShengTuiJianAdapter(context, ystj);
						hot_tuijian.setAdapter(tuijianAdapter);
						if(ystj.size()>0){
						hot_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
							// The expertid of the tapped row is passed to ZhuanJiaInfoActivity2.
							Intent intent=new Intent(context,ZhuanJiaInfoActivity2.class);
							YiShengTuiJianBean bean = tuijianAdapter.getItem(position);
								Integer expertid = bean.getExpertid();
							intent.putExtra("expertid", expertid);
							startActivity(intent);
							}
						});
						}
					}

					// On failure the labels and lists keep their initial content and no message is
					// shown.
					@Override
					public void onFailure(String res) {

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}
				});
	}

	private void showXiangGuanJingYan() {
		adapter = new TiWenChengGongAdapter(context, xgjy);
		hot_listview.setAdapter(adapter);

		hot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				XiangGuanJingYanBean item = adapter.getItem(position);
				Integer askid = item.getAskid();
					Intent intent = new Intent(context,
							WenZhenJiLuInfoActivity2.class);
					intent.putExtra("askid", askid);
					startActivity(intent);
			}
		});

	}

}
