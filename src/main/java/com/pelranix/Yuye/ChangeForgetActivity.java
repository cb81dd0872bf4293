/*
 * Collects a new password twice, checks both entries, and posts them to a change-password request
 * together with the phone number and code received from the previous screen. changePassword
 * validates the input and builds the params, then requestChangePassword sends them and maps the
 * server's string reply to a toast. On the success reply it sends a close broadcast and finishes
 * itself.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class ChangeForgetActivity extends BaseActivity {
	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private Button btn_complete;
	private EditText et_mobile;
	private EditText et_smscaptcha;	
	private MyToast mt;
	private String phone;
	/**
	 * Numeric code passed in by the launching screen; it defaults to 0 when the extra is absent.
	 */
	private int yzm;
	@Override
	public void initView() {
		setContentView(R.layout.activity_changeforget);
		context = this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		mt = new MyToast(context);	
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_smscaptcha = (EditText) findViewById(R.id.et_smscaptcha);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		
		tv_main_title.setText("修改密码");
		phone=getIntent().getStringExtra("phone");
		yzm=getIntent().getIntExtra("yzm", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.btn_complete:
			changePassword();
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	private void changePassword() {
		RequestParams params = new RequestParams();
		// et_mobile holds the new password here and et_smscaptcha holds its confirmation; each is
		// rejected when shorter than 6 characters, so "12345" fails and "123456" passes.
		if (!(et_mobile.getText() == null || et_mobile.getText().length() < 6)) {
			if (!(et_smscaptcha.getText() == null || et_smscaptcha.getText()
					.length() < 6)) {
				String et_new_pwd_value = et_mobile.getText().toString();
				String et_comfirm_pwd_value = et_smscaptcha.getText()
						.toString();
				// Lengths are checked before equality, so two short entries that match still get
				// the length message.
				if (!et_comfirm_pwd_value
						.equals(et_new_pwd_value)) {
					mt.show("两次输入密码不一致", Toast.LENGTH_SHORT);
					return;
				}
				// The confirmed value is sent under both password keys, so the server's own match
				// check always sees identical values.
				params.put("password", et_comfirm_pwd_value);
				params.put("passworddou", et_comfirm_pwd_value);
				params.put("phone", phone);
				params.put("yzm", yzm);				
				requestChangePassword(params);
			} else {
				mt.show("密码长度必须大于6位", Toast.LENGTH_SHORT);
				return;
			}
		} else {
			mt.show("密码长度必须大于6位", Toast.LENGTH_SHORT);
			return;
		}
	}

	private void requestChangePassword(RequestParams params) {
		SendRequest.sendChangePassword(context, params,
				new SendRequest.ObtainDataFromNetListener<String, String>() {
					@Override
					public void onSuccess(String res) {
						// Replies are string codes: "6" means success, and "1" to "5" each show a
						// specific message; any other reply shows nothing and keeps the screen
						// open.
						if ("6".equals(res)) {
							mt.show("修改成功", Toast.LENGTH_SHORT);
							Intent intent=new Intent();
							// Implicit broadcast with the default category, so any receiver
							// registered for this action can react before this screen finishes.
							intent.setAction("COM.ZMYIBANG.ACTION.CLOSE_FORGET");
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							ChangeForgetActivity.this.sendBroadcast(intent);
							finish();
														
						}else if("1".equals(res)){
							mt.show("缺少必要参数，请重试", Toast.LENGTH_SHORT);
						}else if("2".equals(res)){
							mt.show("密码输入不一致，请重试", Toast.LENGTH_SHORT);
						}else if("3".equals(res)){
							mt.show("请输入11位手机号码", Toast.LENGTH_SHORT);
						}else if("5".equals(res)){
							mt.show("验证码已失效，请重新获取", Toast.LENGTH_SHORT);
						}else if("4".equals(res)){
							mt.show("您尚未注册，请先注册！", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {
						// A duration of 0 equals Toast.LENGTH_SHORT.
						mt.show("服务器连接失败，请重试", 0);
					}
				});

	}

}
