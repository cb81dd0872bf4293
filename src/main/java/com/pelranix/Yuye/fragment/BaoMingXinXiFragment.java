/*
 * Shows a list of HuoDongBean entries fetched for the stored user and opens one in WebActivity2
 * when tapped. After onCreateView inflates the layout, onActivityCreated captures the activity and
 * calls initView, which finds the ListView, reads userid from the "config" preferences and sends
 * it through SendRequest.sendBaoMing. Only the success callback acts: it binds a BaoMingAdapter
 * over the result and attaches the item click handler, so a failed request leaves the list empty.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.WebActivity2;
import com.pelranix.Yuye.adapter.BaoMingAdapter;
import com.pelranix.Yuye.entry.HuoDongBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

public class BaoMingXinXiFragment extends Fragment implements View.OnClickListener{
	private SharedPreferences sp;
	private Activity context;
	private ListView lv;

	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_huodong, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context must be set before initView, which uses it for the view lookup, the preferences
		// and the request.
		context = getActivity();
		initView();
		setListener();
	}

	/**
	 * 初始化控件及数据，为控件设置适配器
	 */
	private void initView() {
		// Looked up through the activity rather than the inflated root, which works only once this
		// fragment's view is attached, hence the call from onActivityCreated.
		lv = (ListView) context.findViewById(R.id.huodong_lv);
		
		RequestParams params = new RequestParams();
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// A missing userid is sent as 0.
		params.put("userid", sp.getInt("userid", 0));
		loadMainData(params);
	}

	/**
	 * 为按钮设置监听器
	 */
	private void setListener() {
		
	
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		
		}
	}

		private void loadMainData(RequestParams params){
			SendRequest.sendBaoMing(context, params, new SendRequest.ObtainDataFromNetListener<List<HuoDongBean>, String>() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onProcess(int bytesWritten, int totalSize) {
					
				}

				@Override
				public void onSuccess(final List<HuoDongBean> res) {
					// Final so the item click listener below can read entries back from the same
					// adapter.
					final BaoMingAdapter adapter  = new BaoMingAdapter(context, res);
					lv.setAdapter(adapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
							HuoDongBean bean = adapter.getItem(position);
							
							Intent intent = new Intent(context,WebActivity2.class);
							// The entry's getBmindex value becomes the page the web activity loads
							// under the "web_url" extra, while name is passed as an empty string.
							String url = bean.getBmindex();	
							intent.putExtra("web_url", url);
							intent.putExtra("name", "");
							startActivity(intent);
						}

					});
				}

				@Override
				public void onFailure(String res) {
					
				}
			});
		}
}
