/*
 * Lets the user type a blood-sugar value and save it under the userid passed in the launching
 * intent. Tapping the right-hand Save button checks the field, builds request parameters and posts
 * them through SendRequest.sendXueTang. On success the screen shows a toast and closes itself via
 * back().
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

/**
 * 血糖
 * 
 */
public class XueTangActivity extends BaseActivity {

	private RelativeLayout back, right;
	private TextView tv_main_title,tv_main_right;
	private ImageView right_iv;
	private Context context;
	private SharedPreferences sp;
	private MyToast mt ;



	private EditText editText;

	private String nickname;

	private int userid;


	@Override
	public void initView() {
		setContentView(R.layout.activity_xuetang);

		context = XueTangActivity.this;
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
		editText = (EditText) findViewById(R.id.name_edit);
		tv_main_title.setText("医疗档案");

		// Defaults to 0 when the intent carries no userid, and that 0 is still sent with the
		// request.
		userid = getIntent().getIntExtra("userid", 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_main_left://完整个页面结束
				back();
				break;
			case R.id.rl_main_right:
				RequestParams params = new RequestParams();
				params.put("userid", userid);

				// Only non-empty input is posted; empty text shows a toast instead. A
				// whitespace-only entry such as two spaces has length 2 and passes this check.
				if (editText.getText() != null && editText.getText().length() != 0) {
					String name = editText.getText().toString();
					// The value is sent as typed, so a decimal reading such as "5.6" is kept.
					params.put("xuetang", name);
					saveUseInfo(params);
				} else {
					mt.show("输入不能为空", Toast.LENGTH_SHORT);
					break;
				}
				break;
		}

	}

	@Override
	public void setListener() {
		// right and back are assigned in initView, so this must be called after initView.
		right.setOnClickListener(this);
		back.setOnClickListener(this);


	}


	/**
	 * The request runs asynchronously. Only onSuccess acts, showing a toast and calling back().
	 * Failure, progress and start are ignored, so after a failed save the screen stays open with
	 * the typed value.
	 */
	private void saveUseInfo(RequestParams params) {
		SendRequest.sendXueTang(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onFailure(String res) {

			}

			@Override
			public void onSuccess(String res) {
				mt.show("上传成功", Toast.LENGTH_SHORT);
				XueTangActivity.this.back();
			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {

			}

			@Override
			public void onStart() {

			}
		});
	}

}
