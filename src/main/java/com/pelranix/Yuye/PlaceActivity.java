/*
 * Runs an address form with city and xiaoqu fields, both required. The city is checked first, so
 * only its toast appears when both are empty. When both are filled, it posts userid, city and
 * xiaoqu through SendRequest.sendAddress. On success it shows a toast and leaves via back(); on
 * failure it shows a toast and keeps the form open.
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class PlaceActivity extends BaseActivity {
	private String nickname;
	private int userid;
	private ImageView right_iv;
	private RelativeLayout right;
	private RelativeLayout back;
	private TextView tv_main_title;
	private TextView tv_main_right;
	private MyToast mt;
	private Context context;
	private SharedPreferences sp;
	private EditText et_city;
	private EditText et_xiaoqu;

	@Override
	public void initView() {
		setContentView(R.layout.activity_place);
		context = this;
		sp = context.getSharedPreferences("config", 0);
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
		et_city = (EditText) findViewById(R.id.et_city);
		et_xiaoqu = (EditText) findViewById(R.id.et_xiaoqu);
		tv_main_title.setText("个人信息");
		Intent intent = getIntent();
		nickname = intent.getStringExtra("address");
		// If the intent has no "userid" extra, this defaults to 0 and that value is still sent
		// with the request.
		userid = intent.getIntExtra("userid", 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			// City is validated before xiaoqu. When both are empty, the user only sees the city
			// message until the city is filled in.
			if (et_city.getText() != null && et_city.getText().length() != 0) {
				String name = et_city.getText().toString();
				params.put("city", name);
				if (et_xiaoqu.getText() != null && et_xiaoqu.getText().length() != 0) {
					// The name variable is reused for the xiaoqu text; the city value is already
					// stored in params by this point.
					name = et_xiaoqu.getText().toString();
					params.put("xiaoqu", name);
					// The request is sent only from here, after both fields have passed their
					// non-empty checks.
					saveUseInfo(params);
				} else {
					mt.show("小区不能为空", Toast.LENGTH_SHORT);
				}
			} else {
				mt.show("城市不能为空", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		right.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	/**
	 * Sends the address params and reacts only to success and failure; onStart and onProcess do
	 * nothing.
	 */
	private void saveUseInfo(RequestParams params) {
		SendRequest.sendAddress(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				mt.show("地址保存成功", Toast.LENGTH_SHORT);
				back();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(String res) {
				mt.show("地址保存失败", Toast.LENGTH_SHORT);
			}
		});
	}
}
