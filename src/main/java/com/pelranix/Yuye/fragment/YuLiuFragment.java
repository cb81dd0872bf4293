/*
 * Loads a list of GuaHaoXinXiBean entries for the stored user through sendZhuYuanXinXi and shows
 * them in a plain ListView. Tapping an entry opens GuaHaoChengGongActivity with the user id, the
 * entry's guahaoid and an mrid of 0. The request is sent from onViewCreated. A loading dialog is
 * created in the request's onStart callback and closed when the list arrives.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.GuaHaoChengGongActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.adapter.GuaHaoXinXiAdapter;
import com.pelranix.Yuye.entry.GuaHaoXinXiBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.network.SendRequest.ObtainDataFromNetListener;

import java.util.List;

public class YuLiuFragment extends Fragment implements OnClickListener {

	private Activity context;
	private ListView lv;
	private ProgressDialog mProgressDialog1;
	private SharedPreferences sp;
	private int userid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_gonggao, container,
				false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();	
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// context is set here because onViewCreated runs before onActivityCreated, and
		// loadMainData below already needs it.
		context = getActivity();	
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		lv = (ListView) view.findViewById(R.id.gonggao_lv);
		userid = sp.getInt("userid", 0);
		RequestParams params = new RequestParams();
		// userid is always sent, including the default 0 when no user is stored.
		params.put("userid", userid);
		loadMainData(params);
	}	

	private void initView() {
	}

	private void setListener() {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	private void loadMainData(RequestParams params) {
		SendRequest.sendZhuYuanXinXi(context, params,
				new ObtainDataFromNetListener<List<GuaHaoXinXiBean>, String>() {

					@Override
					public void onSuccess(List<GuaHaoXinXiBean> res) {
						final GuaHaoXinXiAdapter adapter = new GuaHaoXinXiAdapter(context, res);
						lv.setAdapter(adapter);
						// The dialog exists only once onStart has run, so this relies on onStart
						// being called before onSuccess.
						if (mProgressDialog1.isShowing()) {
							mProgressDialog1.dismiss();
						}
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// position is used as is, because this plain ListView has no
								// header row, unlike the pull-to-refresh list.
								GuaHaoXinXiBean bean = adapter.getItem(position);
								Integer guahaoid = bean.getGuahaoid();
								Intent intent = new Intent(context, GuaHaoChengGongActivity.class);
								intent.putExtra("userid", userid);
								intent.putExtra("guahaoid", guahaoid);
								intent.putExtra("mrid", 0);
								startActivity(intent);
							}
						});
					}

					@Override
					public void onStart() {
						// A new dialog is built and shown for each request.
						mProgressDialog1 = new ProgressDialog(context);
						mProgressDialog1.setMessage("正在加载请稍候");
						mProgressDialog1.setIndeterminate(true);
						mProgressDialog1.setCancelable(true);
						mProgressDialog1.show();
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
