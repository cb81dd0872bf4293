/*
 * Shows the patient list for the user id passed in the intent, and lets the user add or edit
 * patients. On every resume it posts that id through SendRequest.sendJiuZhen. On success it fills
 * the ListView through JiuZhenAdapter and saves the names to the "config" preferences. Tapping a
 * row opens JiuZhenEditActivity with tag "1" and that row's fields. The "新增" header button opens
 * the same screen with tag "0" and only the user id. Because loading runs in onResume, coming back
 * from the edit screen fetches the list again.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.JiuZhenAdapter;
import com.pelranix.Yuye.entry.JiuZhenBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

// 就诊人列表
public class JiuZhenRenActivity extends BaseActivity {

	private Context context;
	private RelativeLayout right, back;
	private TextView tv_main_right, tv_main_title;
	private ImageView ib_main_right;
	private SharedPreferences sp;

	private ListView listview;

	private Intent intent;

	/**
	 * Set on each resume from the "userid" extra, which defaults to 0 when absent. It is read
	 * again by both click paths when they build the edit intent.
	 */
	private int userid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_jiuzhenren);
		context = this;
		sp = context.getSharedPreferences("config",
				context.MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("常用就诊人");
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.VISIBLE);
		ib_main_right = (ImageView) findViewById(R.id.ib_main_right);
		ib_main_right.setVisibility(View.GONE);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_right.setText("新增");

		listview = (ListView) findViewById(R.id.address_listview);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// The extra is read again on each resume, and a missing extra is still sent to the server
		// as 0.
		userid = intent.getIntExtra("userid", 0);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		loadMainData(params);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			// Tag "0" with only the user id is the add case; the row click below sends tag "1"
			// plus the patient's fields.
			intent = new Intent(context, JiuZhenEditActivity.class);
			intent.putExtra("tag", "0");
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * onStart, onProcess and onFailure do nothing. On a failed request the list keeps whatever
	 * adapter it had, or stays empty, and no message is shown.
	 */
	private void loadMainData(RequestParams params) {

		SendRequest
				.sendJiuZhen(
						context,
						params,
						new SendRequest.ObtainDataFromNetListener<List<JiuZhenBean>, String>() {

							@Override
							public void onStart() {

							}

							@Override
							public void onProcess(int bytesWritten,
									int totalSize) {

							}

							@Override
							public void onFailure(String res) {

							}

							@Override
							public void onSuccess(final List<JiuZhenBean> res) {
								// A new adapter replaces the old one on every load, so rows always
								// reflect the latest response.
								final JiuZhenAdapter adapter = new JiuZhenAdapter(
										context, res);

								listview.setAdapter(adapter);

								// Each name is followed by a comma, so names A and B give "A,B,"
								// with a trailing comma, and an empty list stores "".
								String ss = "";

								for (int x = 0; x < res.size(); x++) {
									ss += res.get(x).getName() + ",";
								}

								// commit writes synchronously, so the names are on disk before the
								// listener below is attached.
								sp.edit().putString("jiuzhenren", ss).commit();

								// The listener is replaced on each successful load and captures
								// this load's adapter. Positions therefore index the list
								// currently shown.
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									// Belongs to the anonymous listener and is overwritten on
									// every click before it is sent.
									private boolean isDefault;

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										JiuZhenBean jiuZhenBean = adapter
												.getItem(position);
										String name = jiuZhenBean.getName();
										String sex = jiuZhenBean.getSex();
										Integer age = jiuZhenBean.getAge();
										Integer moren = jiuZhenBean.getMoren();
										String idcard = jiuZhenBean.getIdcard();
										String phone2 = jiuZhenBean.getPhone();
										Integer mrid = jiuZhenBean.getMrid();
										String address = jiuZhenBean
												.getAddress();
										String gx = jiuZhenBean.getGx();

										Intent intent = new Intent(
												context,
												JiuZhenEditActivity.class);
										intent.putExtra("tag", "1");
										intent.putExtra("mrid", mrid);
										intent.putExtra("name", name);
										intent.putExtra("idcard", idcard);
										intent.putExtra("sex", sex);
										intent.putExtra("age", age);
										intent.putExtra("phone2", phone2);
										intent.putExtra("userid", userid);
										intent.putExtra("address", address);
										intent.putExtra("gx", gx);
										// Only a moren of exactly 1 marks the patient as default;
										// any other number sends false.
										if(moren == 1){
											isDefault = true;
										}else{
											isDefault=false;
										}
										intent.putExtra("isDefault",isDefault);
										context.startActivity(intent);

									}
								});

							}
						});
	}

}
