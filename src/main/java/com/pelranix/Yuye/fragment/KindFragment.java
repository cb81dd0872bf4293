/*
 * Routes taps on a menu to other screens: the department and expert lists, smart triage,
 * department registration, registration records and a customer-service chat. onActivityCreated
 * loads the "config" preferences, finds the buttons and rows in the host activity, and registers
 * this fragment as their click listener. onResume refreshes the login flag, so each tap uses the
 * login state from the last resume. The registration-record and chat entries need that flag and
 * otherwise open LoginActivity. A date picker dialog built on WheelMain writes the confirmed date
 * to tv_top and pickedDate.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.DaoZhenActivity;
import com.pelranix.Yuye.GuaHaoJiLuActivity;
import com.pelranix.Yuye.KeShiGuaHaoActivity;
import com.pelranix.Yuye.KeShiZhuanJiaActivity;
import com.pelranix.Yuye.LoginActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.DaoZhenBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.wheel.ScreenInfo;
import com.pelranix.Yuye.wheel.WheelMain;
import com.pelranix.Yuye.wheel.brith_ListItem;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Calendar;
import java.util.List;

public class KindFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * Shared by most click branches; each branch assigns a new Intent here before starting the
	 * activity.
	 */
	private Intent intent;
	private Calendar calendar;
	private Activity context;
	private Button button_keshi;
	private Button button_zhuanjia;
	private AlertDialog dialog;
	private WheelMain wheelMain;
	private Button button_now;
	private TextView tv_top;
	private Button btn_zhinengdaozhen;
	private RelativeLayout rl_ghjl;
	private RelativeLayout rl_ksgh;
	private RelativeLayout rl_yygh;
	/**
	 * Keeps its initial state until the picker's confirm button copies the chosen year, month and
	 * day into it.
	 */
	brith_ListItem pickedDate = new brith_ListItem();
	private SharedPreferences sp;
	private boolean isLogin;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_kind, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = getActivity();
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		initView();
		setListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reading the flag here means a login finished on another screen takes effect once this
		// fragment resumes, before the next tap.
		isLogin = sp.getBoolean("IsLogin", false);
	}

	private void initView() {
		// Looked up in the host activity, which must already contain the inflated fragment layout;
		// that is why this runs from onActivityCreated.
		button_keshi = (Button) context.findViewById(R.id.button_keshi);
		button_zhuanjia = (Button) context.findViewById(R.id.button_zhuanjia);
		btn_zhinengdaozhen = (Button) context.findViewById(R.id.btn_zhinengdaozhen);
		button_now = (Button) context.findViewById(R.id.button_now);
		tv_top = (TextView) context.findViewById(R.id.tv_top);
		rl_ghjl = (RelativeLayout) context.findViewById(R.id.rl_ghjl);
		rl_ksgh = (RelativeLayout) context.findViewById(R.id.rl_ksgh);
		rl_yygh = (RelativeLayout) context.findViewById(R.id.rl_yygh);

	}

	private void setListener() {
		button_keshi.setOnClickListener(this);
		button_zhuanjia.setOnClickListener(this);
		button_now.setOnClickListener(this);
		rl_ghjl.setOnClickListener(this);
		rl_ksgh.setOnClickListener(this);
		rl_yygh.setOnClickListener(this);
		btn_zhinengdaozhen.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_keshi:
			intent = new Intent (context,KeShiZhuanJiaActivity.class);
			// Both buttons start the same activity, and only this "tag" extra tells them apart: 0
			// here, 1 from button_zhuanjia.
			intent.putExtra("tag", 0);
			context.startActivity(intent);
			break;
		case R.id.button_zhuanjia:
			intent = new Intent (context,KeShiZhuanJiaActivity.class);
			intent.putExtra("tag", 1);
			context.startActivity(intent);
			break;
			
		case R.id.button_now:
			// imgpath may be absent. In that case the provider below passes a null portrait Uri
			// instead of parsing null. sirenname falls back to a fixed title when nothing is
			// stored.
			final String imgpath = sp.getString("imgpath", null);
			final String sirenname = sp.getString("sirenname", "私人医生");
			if(isLogin){
				// When RongIM has no instance, the tap does nothing, even for a logged-in user.
				if(RongIM.getInstance() != null){
					// The provider answers every user-id lookup with the same fixed id, display
					// name and portrait path.
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						
						@Override
						public UserInfo getUserInfo(String arg0) {
							return new UserInfo("KEFU1442994511232", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
						}
					},true);
					// The chat target is the same fixed id the provider returns, and sirenname is
					// used as the chat title.
					RongIM.getInstance().startCustomerServiceChat(context, "KEFU1442994511232", sirenname);
				}
			}else{
				// A local Intent shadows the field here, and this branch starts the activity from
				// the fragment instead of from context.
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_zhinengdaozhen:
			intent = new Intent(context,DaoZhenActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_ksgh:
			intent = new Intent(context,KeShiGuaHaoActivity.class);
			context.startActivity(intent);
			break;
		// Starts the same activity with no extras as rl_ksgh, so the two rows behave the same.
		case R.id.rl_yygh:
			intent = new Intent(context,KeShiGuaHaoActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_ghjl:
			if(isLogin){
				// Read only after the login check; it falls back to 0 if no id was ever stored.
				int userid = sp.getInt("userid", 0);
				intent = new Intent(context,GuaHaoJiLuActivity.class);
				intent.putExtra("userid", userid);
				context.startActivity(intent);
			}else{
				intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}	
	}
			private void loadMainData(RequestParams params) {
				SendRequest.sendDaoZhen(context, params,
						new SendRequest.ObtainDataFromNetListener<List<DaoZhenBean>, String>() {
							@Override
							public void onProcess(int bytesWritten, int totalSize) {

							}

							@Override
							public void onSuccess(List<DaoZhenBean> res) {

							}

							@Override
							public void onStart() {

							}

							@Override
							public void onFailure(String res) {

							}
						});
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
	//时间选择器
	public void showDateTimePicker() {
		// Inflated without a parent and stretched to the full display width, so the picker spans
		// the dialog anchored at the bottom.
		View timepickerview = LayoutInflater.from(context).inflate(
				R.layout.selectbirthday, null);
		timepickerview.setMinimumWidth(getActivity().getWindowManager()
				.getDefaultDisplay().getWidth());

		ScreenInfo screenInfo = new ScreenInfo(context);
		wheelMain = new WheelMain(timepickerview);
		// The screen height from ScreenInfo is set before the wheels receive their starting date.
		wheelMain.screenheight = screenInfo.getHeight();

		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed to setTime unchanged. For example, a day in
		// March gives year, 2, day.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.setTime(year, month, day);
		// show() builds and displays the dialog, so its window exists and can be moved to the
		// bottom right after.
		dialog = new AlertDialog.Builder(context).setView(timepickerview).show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		Button btn = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm, the chosen date goes to tv_top and pickedDate before the dialog closes.
				tv_top.setText(wheelMain.getTime());
				pickedDate.setGregorianYear(wheelMain.getYear());
				pickedDate.setGregorianMouth(wheelMain.getMonth());
				pickedDate.setGregorianDate(wheelMain.getDay());
				System.out.println(wheelMain.getYear() + "wheelMain.getYear() ");
				System.out.println(wheelMain.getMonth() + "wheelMain.getMonth()");
				System.out.println(wheelMain.getDay() + "wheelMain.getDay() ");
				dialog.dismiss();
			}
		});
	}
}
