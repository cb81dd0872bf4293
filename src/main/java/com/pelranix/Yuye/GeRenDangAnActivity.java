/*
 * Shows a user's medical record summary and opens a separate screen for each part of it. initView
 * binds the views and reads the userid extra, setListener sends taps on the title bar's back
 * button and on each row to onClick, and onResume fetches the record through SendRequest every
 * time the screen comes back into view. The fetched strings are kept in fields that start empty
 * and are overwritten only by non-null values, then formatted into the row labels. Every child
 * screen gets the same userid extra.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.entry.GeRenDangAnBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class GeRenDangAnActivity extends BaseActivity {

	private Context context;
	private MyToast mt;
	private SharedPreferences sp;
	private RelativeLayout back, right, rl_shengaotizhong, rl_xuexing, rl_jibingmingcheng,
			rl_guominshi, rl_xueya, rl_xuetang, rl_shiming, rl_changyong;
	private TextView tv_main_title, tv_shengaotizhong, tv_xuexing, tv_jibingmingcheng, tv_guominshi,
			tv_xueya, tv_xuetang, tv_changyong, tv_account;
	private ImageView iv_shiming;
	private ProgressDialog mProgressDialog;
	/**
	 * Defaults to 0 when the launching intent has no extra; that value is sent unchanged to the
	 * server and to every child screen.
	 */
	private int userid;
	private String uid = "";
	private Intent intent;
	// 获取的参数
	String phone2 = "";
	String shengao = "";
	String tizhong = "";
	String xuexing = "";
	String jbname = "";
	String guoms = "";
	String xueya = "";
	String xuetang = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_gerendangan);
		context = this;
		mt = new MyToast(context);
		sp = context.getSharedPreferences("config", 0);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right.setVisibility(View.GONE);

		tv_main_title.setText("医疗档案");

		tv_shengaotizhong = (TextView) findViewById(R.id.tv_shengaotizhong);
		tv_xuexing = (TextView) findViewById(R.id.tv_xuexing);
		tv_jibingmingcheng = (TextView) findViewById(R.id.tv_jibingmingcheng);
		tv_guominshi = (TextView) findViewById(R.id.tv_guominshi);
		tv_xueya = (TextView) findViewById(R.id.tv_xueya);
		tv_xuetang = (TextView) findViewById(R.id.tv_xuetang);
		tv_changyong = (TextView) findViewById(R.id.tv_changyong);

		iv_shiming = (ImageView) findViewById(R.id.iv_shiming);
		tv_account = (TextView) findViewById(R.id.tv_account);
		rl_shengaotizhong = (RelativeLayout) findViewById(R.id.rl_shengaotizhong);
		rl_xuexing = (RelativeLayout) findViewById(R.id.rl_xuexing);
		rl_jibingmingcheng = (RelativeLayout) findViewById(R.id.rl_jibingmingcheng);
		rl_guominshi = (RelativeLayout) findViewById(R.id.rl_guominshi);
		rl_xueya = (RelativeLayout) findViewById(R.id.rl_xueya);
		rl_xuetang = (RelativeLayout) findViewById(R.id.rl_xuetang);
		rl_shiming = (RelativeLayout) findViewById(R.id.rl_shiming);
		rl_changyong = (RelativeLayout) findViewById(R.id.rl_changyong);
		
		// Read once here but used by every request and every child screen.
		userid = getIntent().getIntExtra("userid", 0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is built on every resume and is closed by onSuccess or onFailure. Because
		// it is cancelable, the user can dismiss it, but nothing here stops the request.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("正在读取中请稍候");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		// Loading here instead of in initView means that values changed on a child screen are
		// shown when the user returns.
		loadMainData(params);
	}

	@Override
	public void setListener() {
		rl_shengaotizhong.setOnClickListener(this);
		back.setOnClickListener(this);
		rl_xuexing.setOnClickListener(this);
		rl_jibingmingcheng.setOnClickListener(this);
		rl_guominshi.setOnClickListener(this);
		rl_xueya.setOnClickListener(this);
		rl_xuetang.setOnClickListener(this);
		rl_shiming.setOnClickListener(this);
		rl_changyong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every row passes the same userid. The shared intent field is simply overwritten on each
		// tap.
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_shengaotizhong:
			intent = new Intent(context, ShenGaoTiZhongActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_xuexing:
			
			intent = new Intent(context, XueXingActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_jibingmingcheng:
			intent = new Intent(context, JiBingMingChengActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_guominshi:
			intent = new Intent(context, GuoMinYuanActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_xueya:
			intent = new Intent(context, XueYaActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_xuetang:
			intent = new Intent(context, XueTangActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_shiming:
			intent = new Intent(context, ShiMingActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_changyong:
			intent = new Intent(context, JiuZhenRenActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;

		}
	}

	// 个人档案
	private void loadMainData(RequestParams params) {
		SendRequest.sendGeRenDangAn(context, params,
				new SendRequest.ObtainDataFromNetListener<GeRenDangAnBean, String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onSuccess(GeRenDangAnBean res) {
						// These are the only two Integer fields. For example, a cyjzr of 3 is
						// shown as "3人".
						Integer cyjzr = res.getCyjzr();
						Integer isShiming = res.getIsShiming();
						
						if (res.getPhone() != null) {//账号phone
							phone2 = res.getPhone();
						}
						if (res.getShengao() != null) {//身高shengao
							shengao = res.getShengao();
						}
						if (res.getTizhong() != null) {//体重tizhong
							tizhong =res.getTizhong();
						}
						if (res.getXuexing() != null) {//血型xuexing
							xuexing = res.getXuexing();
						}
						if (res.getJbname() != null) {//疾病名称jbname
							jbname = res.getJbname();
						}
						if (res.getGuoms() != null) {//过敏史guoms
							guoms = res.getGuoms();
						}
						if (res.getXueya() != null) {//血压xueya
							xueya = res.getXueya();
						}
						if (res.getXuetang() != null) {//血糖xuetang
							xuetang = res.getXuetang();
						}
						
						tv_account.setText(phone2);
						// For example, a shengao of "170" and a tizhong of "65" give "170cm
						// 65kg". The other labels add their units in the same way.
						tv_shengaotizhong.setText(shengao+ "cm  " + tizhong + "kg");
						tv_xuexing.setText(xuexing + "血型");
						tv_jibingmingcheng.setText(jbname);
						tv_guominshi.setText(guoms);
						tv_xueya.setText(xueya + "mmHg");
						tv_xuetang.setText(xuetang + "mmol/L");
						tv_changyong.setText(cyjzr + "人");

						// The verification badge is visible only when the flag equals 1. Any other
						// value hides it.
						if (isShiming == 1) {
							iv_shiming.setVisibility(View.VISIBLE);
						} else {
							iv_shiming.setVisibility(View.GONE);
						}
						// Checked because the user may already have cancelled the dialog.
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}

					@Override
					public void onFailure(String res) {
						// The labels keep whatever the last successful load put in them.
						mProgressDialog.dismiss();
						mt.show("服务器连接失败，请重试", 0);
					}
				});
	}
}
