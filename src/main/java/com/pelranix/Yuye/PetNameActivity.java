/*
 * Edits the user's nickname. The field is prefilled from the intent's "nickname" extra, and saving
 * sends it with userid through SendRequest.sendNickName. On success the nickname is also written
 * to the "config" preferences under "nickname", and the screen leaves via back(). An empty field
 * shows a toast and sends nothing.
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

public class PetNameActivity extends BaseActivity {
	private String nickname;
	private int userid;
	private ImageView right_iv;
	private RelativeLayout right;
	private RelativeLayout back;
	private TextView tv_main_title;
	private TextView tv_main_right;
	private EditText editText;
	private MyToast mt;
	private Context context;
	private SharedPreferences sp;

	@Override
	public void initView() {
		setContentView(R.layout.update_pet_name);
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
		editText = (EditText) findViewById(R.id.name_edit);

		tv_main_title.setText("个人信息");
		Intent intent = getIntent();
		nickname = intent.getStringExtra("nickname");
		// If the intent has no "userid" extra, this defaults to 0 and that value is still sent
		// with the request.
		userid = intent.getIntExtra("userid", 0);
		editText.setText(nickname);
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
			// Only a non-empty field sends a request. Whitespace-only text passes this length
			// check and is sent as typed.
			if (editText.getText() != null && editText.getText().length() != 0) {
				String name = editText.getText().toString();
				params.put("nickname", name);
				saveUseInfo(params);
			} else {
				mt.show("昵称不能为空", Toast.LENGTH_SHORT);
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

	private void saveUseInfo(RequestParams params) {
		SendRequest.sendNickName(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				mt.show("昵称上传成功", Toast.LENGTH_SHORT);
				// The name is re-read from the field when the response arrives, not taken from the
				// sent params. Edits made while the request was pending would be what gets stored
				// locally.
				String name = editText.getText().toString();
				// Storing the name under "nickname" in "config" lets other screens that open the
				// same preferences read the new value.
				sp.edit().putString("nickname", name).commit();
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

			}
		});
	}
}
