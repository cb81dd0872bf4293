/*
 * Lets the user enter height and weight and upload them. initView shows a text save button in the
 * title bar and reads userid from the intent, which is 0 when the extra is absent. Tapping the
 * save area checks height, then weight, and adds each to RequestParams. saveUseInfo then sends the
 * request through SendRequest.sendShenGaoTiZhong. On success a toast appears and the screen
 * closes; the start, progress and failure callbacks do nothing.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

/**
 * 身高体重
 */
public class ShenGaoTiZhongActivity extends BaseActivity {
	private Context context;
	private SharedPreferences sp;
	private RelativeLayout back, right;
	private TextView tv_main_title, tv_main_right;
	private ImageView right_iv;
	private EditText et_shengao, et_tizhong;
	private int userid;

	private MyToast mt;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shengaotizhong);
		context = this;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		mt = new MyToast(context);
		// 初始化布局元素
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		// The icon is hidden and the text shown, so the right title-bar area works as a text save
		// button.
		right_iv.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_right.setText("保存");
		et_shengao = (EditText) findViewById(R.id.et_shengao);
		et_tizhong = (EditText) findViewById(R.id.et_tizhong);
		tv_main_title.setText("医疗档案");
		userid = getIntent().getIntExtra("userid", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:// 右上角保存按钮
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			// Height is checked first, and an empty field exits through break before weight is
			// read. Example: height "170" with an empty weight shows the weight toast, and no
			// request is sent.
			if (et_shengao.getText() != null && et_shengao.getText().length() != 0) {
				String name = et_shengao.getText().toString();
				// Integer.parseInt needs a whole decimal number in int range. "170" gives 170,
				// while "170.5" throws NumberFormatException, which is not caught here.
				int shengao = Integer.parseInt(name);
				params.put("shengao", shengao);
			} else {
				mt.show("身高不能为空", 0);
				break;
			}
			if (et_tizhong.getText() != null && et_tizhong.getText().length() != 0) {
				int tizhong = Integer.parseInt(et_tizhong.getText().toString() );
				params.put("tizhong", tizhong);
			} else {
				mt.show("体重不能为空", 0);
				break;
			}
			// Reached only when both fields are non-empty and parsed, so the params always carry
			// userid, shengao and tizhong.
			saveUseInfo(params);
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

	// 上传身高体重
	private void saveUseInfo(RequestParams params) {
		SendRequest.sendShenGaoTiZhong(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String result) {
						// The toast is shown first, then back() leaves the screen.
						mt.show("身高体重上传成功", 0);
						back();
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
