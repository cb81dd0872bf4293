/*
 * Registration screen: the user enters a mobile number, asks for an SMS code, then submits the
 * number, the password twice and the code. onViewCreated binds the fields and wires both buttons
 * to onClick. onClick either sends the SMS request or runs registerUser's local checks, which lead
 * to the register request. When registration succeeds, the same number and password are sent to
 * login, the returned profile is saved in the "config" preferences, the token is used to connect
 * RongIM, and the host activity is closed. Every other known server result code maps to its own
 * toast.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.LoginBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.network.SendRequest.ObtainDataFromNetListener;
import com.pelranix.Yuye.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ErrorCode;

import java.util.UUID;

public class RegisterFragment extends Fragment implements OnClickListener {

	private ProgressDialog progDlg;
	private Activity context;
	private EditText et_mobile;
	private EditText et_new_pwd;
	private EditText et_comfirm_pwd;
	private EditText et_smscaptcha;
	private Button btn_reget_smscaptcha;
	private Button btn_complete;
	private MyToast mt;
	private String validCodeKey;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.activity_register, container, false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		// The same "config" preferences file is read for "userid" by the list fragments, so the
		// session written in sendLogin is what they load against.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		mt = new MyToast(context);
		et_mobile = (EditText) view.findViewById(R.id.et_mobile);
		et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
		et_comfirm_pwd = (EditText) view.findViewById(R.id.et_comfirm_pwd);
		et_smscaptcha = (EditText) view.findViewById(R.id.et_smscaptcha);
		btn_reget_smscaptcha = (Button) view
				.findViewById(R.id.btn_reget_smscaptcha);
		btn_complete = (Button) view.findViewById(R.id.btn_complete);
		// Rebuilt on each view creation from a random UUID, an underscore and the current time in
		// milliseconds.
		validCodeKey = UUID.randomUUID().toString() + "_"
				+ System.currentTimeMillis();
		// Listeners are attached only after every field is bound, because onClick and the request
		// callbacks read those fields.
		setListener();
	}

	private void initView() {
	}

	private void setListener() {
		btn_reget_smscaptcha.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reget_smscaptcha: // 重新获取短信验证码
			RequestParams params = new RequestParams();

			String phone = null;
			// The SMS request needs exactly 11 characters. For example, a 10-digit entry shows a
			// toast and returns without sending anything. Registration itself only checks that the
			// field is non-empty.
			if (et_mobile.getText() != null
					&& et_mobile.getText().length() == 11) {
				phone = et_mobile.getText().toString();
				params.put("phone", phone);
			} else {
				mt.show("请输入正确手机号码", Toast.LENGTH_SHORT);
				return;
			}
			requestSmsCaptcha(params);
			break;
		case R.id.btn_complete:
			registerUser();
			break;
		}
	}

	private void requestSmsCaptcha(RequestParams params) {
		SendRequest.sendSMS(context, params,
				new ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						mt.show("验证码已发送", Toast.LENGTH_SHORT);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}

					@Override
					public void onFailure(String res) {
					}
				});
	}

	private void registerUser() {
		RequestParams params = new RequestParams();

		String phone = null;
		// Each check returns on its first failure, so the user sees one toast at a time, in the
		// order phone, password, confirmation, code.
		if (et_mobile.getText() != null && et_mobile.getText().length() != 0) {
			phone = et_mobile.getText().toString();
			params.put("phone", phone);
		} else {
			mt.show("请输入手机号码", Toast.LENGTH_SHORT);
			return;
		}
		// 密码：
		String et_new_pwd_value = null;
		if (et_new_pwd.getText() != null && et_new_pwd.getText().length() != 0) {
			et_new_pwd_value = et_new_pwd.getText().toString();
		} else {
			mt.show("密码不能为空", Toast.LENGTH_SHORT);
			return;
		}

		String et_comfirm_pwd_value = null;
		if (et_comfirm_pwd.getText() != null
				&& et_comfirm_pwd.getText().length() != 0) {
			et_comfirm_pwd_value = et_comfirm_pwd.getText().toString();
		} else {
			mt.show("密码不能为空", Toast.LENGTH_SHORT);
			return;
		}

		// The two entries must match exactly. Only the confirmation is put as "password", which by
		// this point equals the first entry.
		if (!et_comfirm_pwd_value.equals(et_new_pwd_value)) {
			mt.show("密码不一致", Toast.LENGTH_SHORT);
			return;
		} else {
			params.put("password", et_comfirm_pwd_value);

			int code = 0;
			if (et_smscaptcha.getText() != null
					&& et_smscaptcha.getText().length() != 0) {
				String smscaptcha = et_smscaptcha.getText().toString();
				// The code goes out as an int, so leading zeros are dropped: "0123" is sent as
				// 123.
				code = Integer.parseInt(smscaptcha);
			} else {
				mt.show("请输入验证码", Toast.LENGTH_SHORT);
				return;
			}
			params.put("yzm", code);

			requestRegisterUser(params);
		}

	}

	private void requestRegisterUser(RequestParams params) {
		SendRequest.sendRegerst(context, params,
				new ObtainDataFromNetListener<String, String>() {

					@Override
					public void onSuccess(String res) {
						// "6" means registered; log in right away
						if ("6".equals(res)) {
							mt.show("注册成功", Toast.LENGTH_SHORT);
							// Login reads the phone and password fields again instead of reusing
							// the register parameters, so it carries whatever the fields hold when
							// the response arrives.
							RequestParams params = new RequestParams();

							String username = null;
							if (et_mobile.getText() != null
									&& et_mobile.getText().length() != 0) {
								username = et_mobile.getText().toString();
								params.put("phone", username);
							} else {
								mt.show("用户名不能为空", Toast.LENGTH_SHORT);
								return;
							}

							String psd = null;
							if (et_new_pwd.getText() != null
									&& et_new_pwd.getText().length() != 0) {
								psd = et_new_pwd.getText().toString();
								params.put("password", psd);
							} else {
								mt.show("密码不能为空", Toast.LENGTH_SHORT);
								return;
							}

							sendLogin(params);
						} else if ("1".equals(res)) {
							mt.show("该用户已注册", Toast.LENGTH_SHORT);
						} else if ("2".equals(res)) {
							mt.show("手机号码格式错误", Toast.LENGTH_SHORT);
						} else if ("3".equals(res)) {
							mt.show("缺少必要参数，请重试哦", Toast.LENGTH_SHORT);
						} else if ("4".equals(res)) {
							mt.show("请输入正确验证码", Toast.LENGTH_SHORT);
						} else if ("5".equals(res)) {
							mt.show("验证码已失效，请重新获取", Toast.LENGTH_SHORT);
						} else if ("7".equals(res)) {
							mt.show("注册异常，请重新注册", Toast.LENGTH_SHORT);
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(String res) {

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}
				});
	}

	private void sendLogin(RequestParams params) {

		SendRequest.sendLogin(context, params,
				new ObtainDataFromNetListener<LoginBean, String>() {

					@Override
					public void onSuccess(LoginBean res) {
						Integer userid = res.getUserid();
						String phone = res.getPhone();
						String nickname = res.getNickname();
						String truename = res.getTruename();
						Float money = res.getMoney();
						String medicalid = res.getMedicalid();
						String cardid = res.getCardid();
						String token = res.getToken();
						String picpath = res.getPicpath();

						// Each value is written through its own editor and committed synchronously
						// before the next. "IsLogin" is set first, then the profile fields and the
						// token.
						sp.edit().putBoolean("IsLogin", true).commit();
						sp.edit().putInt("userid", userid).commit();
						sp.edit().putString("phone", phone).commit();
						sp.edit().putString("nickname", nickname).commit();
						sp.edit().putString("truename", truename).commit();
						// money is stored as text built by concatenation: 12.5f becomes "12.5",
						// and a null Float becomes "null".
						sp.edit().putString("money", money + "").commit();
						sp.edit().putString("medicalid", medicalid).commit();
						sp.edit().putString("cardid", cardid).commit();
						sp.edit().putString("picpath", picpath).commit();
						sp.edit().putString("token", token).commit();

						// The token is stored above before it is used here, so it is in
						// preferences whatever the connection outcome.
						connectRongYun(token);
						mt.show("登录成功", Toast.LENGTH_SHORT);
						// Finishing the host activity ends the registration flow once the session
						// has been saved.
						context.finish();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
					}

					@Override
					public void onFailure(String res) {
						// A refusal by the server was already shown by SendRequest.
						System.out.println(res);
						// Only the network-error value gets a toast here; any other failure string
						// is just printed.
						if (SendRequest.ERROR_NETWORK.equals(res)) {
							mt.show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Connects the RongIM client with the login token. All three callbacks have empty bodies, so
	 * nothing in this fragment depends on the connection result.
	 */
	private void connectRongYun(String token) {
		RongIM.connect(token, new ConnectCallback() {

			@Override
			public void onError(ErrorCode arg0) {

			}

			@Override
			public void onSuccess(String arg0) {

			}

			@Override
			public void onTokenIncorrect() {

			}
		});
	}
}
