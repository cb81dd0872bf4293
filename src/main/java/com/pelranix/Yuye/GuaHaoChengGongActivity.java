/*
 * Shows the details of a finished booking and lets the user resend its text message. initView
 * takes userid, mrid and guahaoid from the intent. If the int guahaoid is 0, it parses the string
 * extra "guahao" instead, and then requests the details with requestGuaHaoChengGong.
 * loadMainData's onSuccess fills every view and keeps the phone number. A later tap on tv_duanxin
 * sends that phone number with guahaoid to ChongFaDuanXin, so the resend relies on the details
 * having loaded first.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelranix.Yuye.entry.GuaHaoChengGongBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class GuaHaoChengGongActivity extends BaseActivity{

	private int userid;
	private Context context;
	private RelativeLayout right;
	private RelativeLayout back;
	private TextView tv_main_title;
	private SharedPreferences sp;
	private MyToast mt;
	private TextView tv_riqi; //日期
	private TextView tv_duanxin; //重复发短信
	private TextView tv_quhao; //取号地点
	private TextView tv_jiuzhen; //就诊地点
	private TextView tv_yisheng; //医 生
	private TextView tv_shijian; //就诊时间
	private TextView tv_menzhen; //门诊类型
	private TextView tv_feiyong; //费用
	private TextView tv_huanzhe; //患  者
	private TextView tv_shenfenzheng; //身份证
	private TextView tv_yiliao; //医疗ID
	private TextView tv_tel; //联系电话
	private TextView tv_jiuzhenleixing; //就诊类型
	private TextView tv_zhifu; //支付类型
	private TextView tv_shouji; //手机号码
	/**
	 * Read from the intent with default 0 and sent only with the details request.
	 */
	private int mrid;
	private Button btn_settings;
	/**
	 * Identifies the booking in both the details request and the text-message resend.
	 */
	private Integer guahaoid;
	private String day;
	private String riqi;
	private String xingqi;
	/**
	 * Set only by loadMainData's onSuccess; until then the resend request sends no phone value.
	 */
	private String phone;
	private ProgressDialog mProgressDialog;
	/**
	 * Separate from mProgressDialog, so a resend does not replace the dialog of the details load.
	 */
	private ProgressDialog mProgressDialog2;
	DisplayImageOptions options;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_guahaochenggong);
		context = this;
		mt = new MyToast(context);
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right.setVisibility(View.GONE);
		tv_main_title.setText("预约成功");
		tv_riqi = (TextView) findViewById(R.id.tv_riqi);
		tv_duanxin = (TextView) findViewById(R.id.tv_duanxin);
		tv_quhao = (TextView) findViewById(R.id.tv_quhao);
		tv_jiuzhen = (TextView) findViewById(R.id.tv_jiuzhen);
		tv_yisheng = (TextView) findViewById(R.id.tv_yisheng);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		tv_menzhen = (TextView) findViewById(R.id.tv_menzhen);
		tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
		tv_huanzhe = (TextView) findViewById(R.id.tv_huanzhe);
		tv_shenfenzheng = (TextView) findViewById(R.id.tv_shenfenzheng);
		tv_yiliao = (TextView) findViewById(R.id.tv_yiliao);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_jiuzhenleixing = (TextView) findViewById(R.id.tv_jiuzhenleixing);
		tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
		tv_shouji = (TextView) findViewById(R.id.tv_shouji);
		btn_settings = (Button) findViewById(R.id.btn_settings);
		
		//接收传过来的数据
		userid = getIntent().getIntExtra("userid", 0);
		// Missing int extras default to 0.
		mrid = getIntent().getIntExtra("mrid", 0);
		guahaoid = getIntent().getIntExtra("guahaoid", 0);
		
		// A guahaoid of 0 means the int extra was not given, so the id is taken from the string
		// extra "guahao" instead; "123" gives 123.
		if(guahaoid == 0){
			Bundle extras = getIntent().getExtras();
			String guahao = (String) extras.get("guahao");
			guahaoid = Integer.parseInt(guahao);
		}
		
		// All three ids go to the details request; guahaoid is also kept for resending the
		// message.
		RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("mrid", mrid);
        params.put("guahaoid", guahaoid);
	    loadMainData(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void setListener() {
		// Only the resend text and the back area get listeners; btn_settings is found but given no
		// listener here.
		tv_duanxin.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_duanxin:
			RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("guahaoid", guahaoid);
            loadMainData2(params);
			break;
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}
	
	private void loadMainData2(RequestParams params){
		// The server replies with a status string, and onStart shows mProgressDialog2 until
		// onSuccess dismisses it.
		SendRequest.ChongFaDuanXin(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				if(mProgressDialog2.isShowing()){
					mProgressDialog2.dismiss();
				}
				// "2" means a resend within 10 seconds, "3" means sent and "4" means the send
				// failed; any other reply shows no message.
				if("2".equals(res)){
					mt.show("10秒内不允许重复发送短信", 0);
				}else if("3".equals(res)){
					mt.show("短信已发送，请注意查收！", 0);
				}else if("4".equals(res)){
					mt.show("短信发送失败，请联系示例网络部！", 0);
				}
				
			}

			@Override
			public void onFailure(String res) {
				
			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {
				
			}

			@Override
			public void onStart() {
				mProgressDialog2 = new ProgressDialog(context);
				mProgressDialog2.setMessage("正在发送短信请稍候");
				mProgressDialog2.setIndeterminate(true);
				mProgressDialog2.setCancelable(true);
				mProgressDialog2.show();
			}});
	}
	
	private void loadMainData(RequestParams params) {
		// onStart shows mProgressDialog, and onSuccess dismisses it before copying each bean value
		// into its view.
		SendRequest.requestGuaHaoChengGong(context, params, new SendRequest.ObtainDataFromNetListener<GuaHaoChengGongBean, String>() {

			@Override
			public void onSuccess(GuaHaoChengGongBean res) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				String jzrq = res.getJzrq();
				String qhdd = res.getQhdd();
				String jzdd = res.getJzdd();
				String ksys = res.getKsys();
				String mzsj = res.getMzsj();
				String mzlx = res.getMzlx();
				Integer jsfee = res.getJsfee();
				String czlx = res.getCzlx();
				String zffs = res.getZffs();
				String name = res.getName();
				String cardid = res.getCardid();
				String ylid = res.getYlid();
				// Kept in a field because onClick sends it when resending the message.
				phone = res.getPhone();
			
				tv_riqi.setText(jzrq); //日期
				tv_quhao.setText(qhdd); //取号地点
				tv_jiuzhen.setText(jzdd); //就诊地点
				tv_yisheng.setText(ksys); //医 生
				tv_shijian.setText(mzsj); //就诊时间
				tv_menzhen.setText(mzlx); //门诊类型
				// Shows the bare number, for example "15", with no currency sign or unit, unlike
				// the fee on the booking form.
				tv_feiyong.setText(jsfee+""); //费用
				tv_huanzhe.setText(name); //患  者
				tv_shenfenzheng.setText(cardid); //身份证
				tv_yiliao.setText(ylid); //医疗ID
				tv_jiuzhenleixing.setText(czlx); //就诊类型
				tv_zhifu.setText(zffs); //支付类型
				// The same number fills both the contact phone and the mobile number views.
				tv_tel.setText(phone);
				tv_shouji.setText(phone);
				
			}

			@Override
			public void onFailure(String res) {
				
			}

			@Override
			public void onProcess(int bytesWritten, int totalSize) {
				
			}

			@Override
			public void onStart() {
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage("正在读取数据请稍候");
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(true);
				mProgressDialog.show();
			}});
	}
	
	
}
