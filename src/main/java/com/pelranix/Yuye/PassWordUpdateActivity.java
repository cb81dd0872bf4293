/*
 * Runs a password change form. It reads userid from the intent and checks that the old password is
 * non-empty. It then checks that the new password and its confirmation are each at least 6
 * characters and match ignoring case. When all checks pass, it sends userid, oldpass, newpass1 and
 * newpass2 through SendRequest.updatePassword. On success it shows a toast and leaves via back();
 * on failure it shows a toast and keeps the form open.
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

public class PassWordUpdateActivity extends BaseActivity {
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
	private EditText et_newpassword;
	private EditText et_newpassword2;
	private EditText et_oldpassword;

	@Override
	public void initView() {
		setContentView(R.layout.activity_password);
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
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_newpassword2 = (EditText) findViewById(R.id.et_newpassword2);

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

			// The params are built before validation, and any early return below simply drops them
			// without a request.
			RequestParams params = new RequestParams();

			params.put("userid", userid);

			// The old-password check comes first. When it fails, only the old-password toast
			// appears and the new fields are not examined.
			if (et_oldpassword.getText() != null && et_oldpassword.getText().length() != 0) {
				String name = et_oldpassword.getText().toString();
				params.put("oldpass", name);

				String et_new_pwd_value = et_newpassword.getText().toString();
				String et_comfirm_pwd_value = et_newpassword2.getText().toString();
				// Rejects values shorter than 6 characters: "abcde" (5) fails both here and in the
				// toast, while "abcdef" (6) passes.
				if (et_new_pwd_value == null || et_comfirm_pwd_value == null ||"".equals(et_comfirm_pwd_value)
						|| "".equals(et_new_pwd_value) || et_new_pwd_value.length() < 6 || et_comfirm_pwd_value.length() < 6) {
					mt.show("新密码长度必须大于6位", Toast.LENGTH_SHORT);
					return;
				}
				// The comparison ignores case, so "Abc123" and "abc123" count as matching, and
				// both strings are sent exactly as typed.
				if (!et_comfirm_pwd_value.equalsIgnoreCase(et_new_pwd_value)) {
					mt.show("两次输入密码不一致", Toast.LENGTH_SHORT);
					return;
				}
				params.put("newpass1", et_new_pwd_value);
				params.put("newpass2", et_comfirm_pwd_value);
				// 请求网络
				saveUseInfo(params);

			} else {
				mt.show("旧密码不能为空", Toast.LENGTH_SHORT);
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
	 * Sends the prepared params and reacts only to success and failure; onStart and onProcess do
	 * nothing.
	 */
	private void saveUseInfo(RequestParams params) {
		SendRequest.updatePassword(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				mt.show("密码修改成功", Toast.LENGTH_SHORT);
				// Leaves the screen through back(), the same path as the left header button.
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
				mt.show("密码修改失败，请重新输入", Toast.LENGTH_SHORT);
			}
		});
	}
}
