/*
 * Lets the user type a single name on a medical-record screen and save it to the server for the
 * user id passed in the "userid" extra. The top-right area is shown as a text label in place of
 * its icon, and tapping it reaches onClick. onClick rejects empty input and otherwise hands the
 * request to saveUseInfo, whose success returns to the previous screen.
 */
package com.pelranix.Yuye;

import android.content.Context;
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

public class JiBingMingChengActivity extends BaseActivity{

	private Context context;
	
	private RelativeLayout back;
	private TextView tv_main_title;
	private RelativeLayout right;
	private ImageView right_iv;
	private TextView tv_main_right;
	
	private EditText editText;
	
	private SharedPreferences sp;
	private int userid;
	
	private MyToast mt;
	private String nickname;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_jibingmingcheng);
		context = this;
		sp = context.getSharedPreferences("config", MODE_PRIVATE);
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
		editText  = (EditText) findViewById(R.id.name_edit);
		tv_main_title.setText("医疗档案");
		
		// Defaults to 0 when the extra is absent; the value is sent as it is.
		userid = getIntent().getIntExtra("userid", 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			// Only a length of 0 is rejected, so input of spaces alone passes and is sent.
			if(editText.getText() != null && editText.getText().length() !=0){
				String name = editText.getText().toString();
				params.put("jbname", name);
				saveUseInfo(params);
			}else {
				mt.show("输入不能为空", Toast.LENGTH_SHORT);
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
	 * Posts userid and jbname; on success it confirms and closes the screen, and on failure it
	 * shows a retry message and keeps the typed text so the user can save again.
	 */
	private void saveUseInfo(RequestParams params) {
		SendRequest.sendNJiBingMingCheng(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
			@Override
			public void onSuccess(String res) {
				mt.show("上传成功",Toast.LENGTH_SHORT);
				back();
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onProcess(int rate, int count) {
				
			}
			@Override
			public void onFailure(String reason) {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				mt.show("服务器连接失败，请重试", 0);
			}
	
		});
	}
}
