/*
 * Loads a list of HuoDongBean items from the network with empty request parameters, shows them in
 * a ListView, and opens HuoDongActivity for a tapped row. onActivityCreated stores the host
 * activity and calls initView, which finds the list and starts the request. The list gets its
 * adapter and its click listener only when the request reports success.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.pelranix.Yuye.HuoDongActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.adapter.HuoDongAdapter;
import com.pelranix.Yuye.entry.HuoDongBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

public class HuoDongFragment extends Fragment implements View.OnClickListener{
	/**
	 * Host activity, set in onActivityCreated; the view lookup, the adapter and the detail intent
	 * all use it, so none of them can run before that callback.
	 */
	private Activity context;
	
	private ListView lv;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_huodong, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = getActivity();
		initView();
		setListener();
	}

	private void initView() {
		// Looked up through the activity rather than the inflated view, so the fragment layout
		// must already be attached to the activity.
		lv = (ListView) context.findViewById(R.id.huodong_lv);
		RequestParams params = new RequestParams();
		loadMainData(params);
	}

	private void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	
	private void loadMainData(RequestParams params) {
		SendRequest.sendHuoDong(context, params,
				new SendRequest.ObtainDataFromNetListener<List<HuoDongBean>, String>() {
					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onSuccess(final List<HuoDongBean> res) {
						// While the request is loading, or after it fails, the list has no adapter
						// and no listener, so it stays empty and taps do nothing.
						final HuoDongAdapter adapter = new HuoDongAdapter(context,res);
						lv.setAdapter(adapter);
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> arg0,
									View arg1,
									int position,
									long arg3) {
								HuoDongBean bean = adapter.getItem(position);
								Intent intent = new Intent(context,HuoDongActivity.class);
								// newsid is a boxed Integer, so Java picks the Serializable
								// overload of putExtra and a null id is stored instead of being
								// unboxed.
								Integer newsid = bean.getNewsid();
								intent.putExtra("newsid", newsid);
								startActivity(intent);
							}
						});
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};

}
