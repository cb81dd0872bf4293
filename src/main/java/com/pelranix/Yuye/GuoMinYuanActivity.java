/*
 * Lets the user type one text value and send it with their userid to the server. The right title
 * button saves and the left one goes back. On success the screen shows a toast and closes. An
 * empty field shows a toast and sends nothing.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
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
 * 
 * 
 * 过敏源
 * 
 */
public class GuoMinYuanActivity extends BaseActivity {

	private ImageView right_iv;
	private RelativeLayout back;
	private RelativeLayout right;
	private TextView tv_main_title;
	private TextView tv_main_right;
	private Context context;
	private String nickname;
	private EditText editText;
	private SharedPreferences sp;
	private MyToast mt;
	private int userid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_guominyuan);
		context = this;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		mt = new MyToast(context);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);

		tv_main_title = (TextView) findViewById(R.id.tv_main_title);

		right = (RelativeLayout) findViewById(R.id.rl_main_right);

		right_iv = (ImageView) findViewById(R.id.ib_main_right);
		right_iv.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_right.setText("保存");
		editText = (EditText) findViewById(R.id.name_edit);
		tv_main_title.setText("医疗档案");
		 Intent intent = getIntent();
		 // Defaults to 0 when the extra is missing.
		 userid = intent.getIntExtra("userid", 0);
	}

	@Override
	public void setListener() {
		right.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_right:

			RequestParams params = new RequestParams();
			params.put("userid",userid);
			// The field is checked for null and zero length before toString. Text made only of
			// spaces has length above zero, so it is sent.
			if (editText.getText() == null || editText.getText().length() == 0) {
				mt.show("输入不能为空", 0);
			}else{
				String name = editText.getText().toString();
				// Sent as guoms, alongside the userid put above.
				params.put("guoms",name);
				saveUseInfo(params);
			}
			break;
		case R.id.rl_main_left:
			back();
			break;
		}
	}

	/**
	 * 保存用户信息
	 */
	private void saveUseInfo(RequestParams params) {
		// On success it shows a toast and calls back() to leave. On failure nothing is shown and
		// the screen stays open.
		SendRequest.sendGuoMinYuan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
			@Override
			public void onSuccess(String res) {
				mt.show("上传成功",0);
				back();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onProcess(int current, int count) {

			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

}
