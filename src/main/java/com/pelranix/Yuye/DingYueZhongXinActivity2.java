/*
 * Loads a list of SelectBean items from the network for the user id passed in the launching intent
 * and shows them in a ListView through DingYueListAdapter. A progress dialog covers the load and
 * is dismissed when data arrives. Tapping the right-hand header button asks the adapter for its
 * ids string, stores it under "ids" in the "config" preferences, then opens MainActivity and
 * finishes this screen.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.DingYueListAdapter;
import com.pelranix.Yuye.entry.SelectBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

public class DingYueZhongXinActivity2 extends BaseActivity {

	private SharedPreferences sp;
	private Context context;
	private RelativeLayout back;
	private RelativeLayout right;
	private ImageView right_iv;
	private MyToast mt;
	private TextView tv_main_title;
	private TextView tv_main_right;

	private Intent intent;
	private ListView listview;
	private ProgressDialog mProgressDialog1;
	private DingYueListAdapter adapter;
	

	@Override
	public void initView() {
		setContentView(R.layout.activity_dingyue);
		context = this;
		
		// Mode 0 is MODE_PRIVATE; FenZhenActivity opens the same "config" file.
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
        
		tv_main_title.setText("订阅中心");
		tv_main_right.setText("保存");
		
		listview = (ListView) findViewById(R.id.bank_listview);
		
		// A missing extra yields 0, and the request is still sent with userid 0.
		int userid=getIntent().getIntExtra("userid", 0);
		RequestParams params3= new RequestParams();
		params3.put("userid", userid);
		loadDingYueList(params3);

	}
	 @Override
	protected void onResume() {
		super.onResume();
	}
		
	 /**
	  * The dialog is created in onStart and dismissed only in onSuccess; onFailure and onProcess
	  * do nothing, and because the dialog is cancelable the user can also close it with back.
	  */
	 private void loadDingYueList(RequestParams params) {
			
		 SendRequest.sendThird_Select(context, params, new SendRequest.ObtainDataFromNetListener<List<SelectBean>, String>() {

			@Override
			public void onFailure(String res) {
				
			}

			@Override
			public void onStart() {
				
				mProgressDialog1 = new ProgressDialog(context);
				mProgressDialog1.setMessage("正在加载请稍候");
				mProgressDialog1.setIndeterminate(true);
				mProgressDialog1.setCancelable(true);
				mProgressDialog1.show();
				
			}

			@Override
			public void onSuccess(List<SelectBean> res) {
				adapter = new DingYueListAdapter(context, res);
				listview.setAdapter(adapter);
				// The guard covers the case where the user already cancelled the dialog before the
				// data arrived.
				if (mProgressDialog1.isShowing()) {
					mProgressDialog1.dismiss();
				}
				
			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {
				
			}
		});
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
			//实现保存点击事件
			// Until the list has loaded there is no adapter and nothing to save.
			if (listview.getAdapter() == null) {
				break;
			}
			// The adapter builds the ids string; commit writes it synchronously, so the value is
			// on disk before MainActivity starts.
			String ids=((DingYueListAdapter)listview.getAdapter()).getIds();
			sp.edit().putString("ids",ids).commit();
			mt.show("保存成功", 0);
			
			// finish removes this screen, so back from MainActivity does not return here.
			Intent intent=new Intent(context,MainActivity.class);
			startActivity(intent);
			finish();
			
			break;

		}
	}

}
