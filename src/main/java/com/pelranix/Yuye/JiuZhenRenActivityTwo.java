/*
 * Shows the same patient list as the plain list screen, but a row tap hands the chosen patient
 * back to the calling screen instead of opening an editor. Loading runs on each resume: the
 * "userid" extra is posted through SendRequest.sendJiuZhen, the ListView is filled, and the
 * comma-joined names are saved under "jiuzhenren" in "config". A tap sets result code 10002 with
 * the name and mrid, then calls back(). The "新增" button still opens JiuZhenEditActivity with tag
 * "0", and the resume-time reload then shows the new entry.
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

// 挂号-就诊人列表
public class JiuZhenRenActivityTwo extends BaseActivity {

	private Context context;
	private RelativeLayout right, back;
	private TextView tv_main_right, tv_main_title;
	private ImageView ib_main_right;
	private SharedPreferences sp;

	private ListView listview;

	private Intent intent;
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
		// Re-read on each resume; a missing extra gives 0, which is still sent.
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
			intent = new Intent(context, JiuZhenEditActivity.class);
			intent.putExtra("tag", "0");
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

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

							// Left empty, so a failed load shows nothing and keeps any earlier
							// rows.
							@Override
							public void onFailure(String res) {

							}

							@Override
							public void onSuccess(final List<JiuZhenBean> res) {
								final JiuZhenAdapter adapter = new JiuZhenAdapter(
										context, res);

								listview.setAdapter(adapter);

								String ss = "";

								for (int x = 0; x < res.size(); x++) {
									// For names A and B this builds "A,B,"; no rows give "".
									ss += res.get(x).getName() + ",";
								}

								// Uses the same key as the plain list screen, so whichever screen
								// loaded last decides the stored value.
								sp.edit().putString("jiuzhenren", ss).commit();
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										JiuZhenBean jiuZhenBean = adapter
												.getItem(position);
										String name = jiuZhenBean.getName();
										Integer mrid = jiuZhenBean.getMrid();

										// The result intent goes back to whichever activity
										// started this one for a result. Its GuaHaoActivity
										// component does not start anything.
										Intent intent = new Intent(
												JiuZhenRenActivityTwo.this,
												GuaHaoActivity.class);
										intent.putExtra("jiuzhenren", name);
										intent.putExtra("mrid", mrid);
										// Callers match on 10002, so the code and the two extra
										// keys must stay in step with them.
										setResult(10002, intent);//设置Result

										// The result has to be set before the screen closes, or
										// the caller gets none.
										back();
									}
								});

							}
						});
	}

}
