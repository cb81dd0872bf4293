/*
 * Shows the login form, checks that phone and password are both filled in, and sends them with the
 * stored device token and subscription list through SendRequest.sendLogin. On success it writes
 * the user's profile, session token and login flag to the "config" preferences, starts a RongIM
 * connection with the returned token and closes the host activity. onViewCreated must run before
 * any click, since it loads the preferences, toast helper and views that onClick and the callbacks
 * use. The "ids" preference makes a round trip: it is sent as "dylist" and then replaced by the
 * server's dylist.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.ForgetActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.LoginBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginFragment extends Fragment implements View.OnClickListener{
	private Button btn_login;
	private EditText et_username,et_password;
	private TextView tv_forget_password;
	private Activity context;
	private ProgressDialog progDlg;
	private SharedPreferences sp;
	private MyToast mt;
	
	 @Override  
	    public View onCreateView(LayoutInflater inflater,  
	            ViewGroup container, Bundle savedInstanceState) {  
	        return inflater.inflate(R.layout.activity_login, container, false);  
	    }  
	 
	 public void onActivityCreated(Bundle savedInstanceState) {
		 	super.onActivityCreated(savedInstanceState);
		 	context = getActivity();
	 }
	 public void onViewCreated(View view, Bundle savedInstanceState) {
		 	super.onViewCreated(view, savedInstanceState);
		 	// Set here as well as in onActivityCreated because onViewCreated runs first, and the
		 	// preferences and MyToast below already need the activity.
		 	context = getActivity();
		 	// The "config" file name must match the one MeFragment reads.
		 	sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		 	mt = new MyToast(context);
		 	btn_login = (Button) view.findViewById(R.id.btn_login);
			et_username = (EditText) view.findViewById(R.id.et_username);
			et_password = (EditText) view.findViewById(R.id.et_password);
			tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
			
			setListener();
	 }
	
	private void initView() {
	}
	private void setListener() {
		
			btn_login.setOnClickListener(this);
			tv_forget_password.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		
		// Only the login button and the forgot-password text register this listener, so these two
		// cases cover every click.
		switch(v.getId()){
			case R.id.btn_login:
				RequestParams params = new RequestParams();
				// A missing device token is sent as an empty string, so the DeviceToken field is
				// always present in the request.
				String device_token = sp.getString("device_token", null);
				if (device_token != null) {
				params.put("DeviceToken",device_token);
				}else{
				params.put("DeviceToken","");
				}
				String ids = sp.getString("ids", "");
				params.put("dylist",ids);
				// The username is checked before the password, so with both empty only the
				// username message appears. With a phone entered and the password empty, the
				// password message shows and nothing is sent. sendLogin runs only when both fields
				// are non-empty.
				if(et_username.getText()!=null&&et_username.getText().length()!=0){
					String name = et_username.getText().toString();
					params.put("phone", name);
					if(et_password.getText()!=null&&et_password.getText().length()!=0){
						String password = et_password.getText().toString();
						params.put("password", password);
						sendLogin(params);
					}else{
						mt.show("密码不能为空", Toast.LENGTH_SHORT);
					}
					
			}else{
				mt.show("用户名不能为空", Toast.LENGTH_SHORT);
			}
			break;
			 case R.id.tv_forget_password:
					Intent intent = new Intent(context,ForgetActivity.class);
					context.startActivity(intent);
					break;
		}
		
	}
	
	
	private void sendLogin(final RequestParams params) {
	    
		SendRequest.sendLogin(context, params,new SendRequest.ObtainDataFromNetListener<LoginBean, String>() {

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(LoginBean res) {
				Integer userid = res.getUserid();//用户id
				String phone = res.getPhone();
				String nickname = res.getNickname();
				String truename = res.getTruename();
				Float money = res.getMoney();
				String medicalid = res.getMedicalid();
				String cardid = res.getCardid();
				String token = res.getToken();
				String picpath = res.getPicpath();
				String dylist = res.getDylist();//已经订阅的医学 id 
					// Each key is committed on its own. IsLogin, userid, nickname, money and
					// picpath are what MeFragment.onResume reads, and ids is sent as dylist on the
					// next login.
					sp.edit().putString("ids", dylist).commit();
					sp.edit().putBoolean("IsLogin", true).commit();
					sp.edit().putInt("userid", userid).commit();
					sp.edit().putString("phone", phone).commit();
					sp.edit().putString("nickname", nickname).commit();
					sp.edit().putString("truename", truename).commit();
					// money is stored as text, so readers must use getString, not getFloat.
					sp.edit().putString("money", ""+money).commit();
					sp.edit().putString("medicalid", medicalid).commit();
					sp.edit().putString("cardid", cardid).commit();
					sp.edit().putString("picpath", picpath).commit();
					
					sp.edit().putString("token", token).commit();
					
					connectRongYun(token);//自动登录融云
					
					mt.show("登录成功", Toast.LENGTH_SHORT);
					// Closing the host activity lets whichever screen resumes re-read the saved
					// login state.
					getActivity().finish();
			
			}

			@Override
			public void onFailure(String res) {
					// A refusal by the server was already shown by SendRequest; a failed request
					// is shown here. The form stays open.
					System.out.println(res);
					if (SendRequest.ERROR_NETWORK.equals(res)) {
						mt.show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
					}
			}
		});	
		
	}
	/**
	 * The connection runs asynchronously and its callbacks take no action, so the login flow
	 * finishes whatever the outcome of the chat connection.
	 */
	private void connectRongYun(String token){
	    RongIM.connect(token, new RongIMClient.ConnectCallback() {
			
			@Override
			public void onSuccess(String arg0) {
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode arg0) {
			}

			@Override
			public void onTokenIncorrect() {
			}

	    	});
	}
	
	
}
