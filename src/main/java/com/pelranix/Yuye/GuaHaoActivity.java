/*
 * Shows the booking form for one expert and submits the booking. initView sends the intent's
 * userid and expertid to requestGuaHao. On success, loadMainData fills the shared fields and
 * views, builds the visit time from the riqi, xingqi and day extras, and only then enables the
 * submit button. Tapping the patient row opens a chooser for result, and result code 10002
 * overwrites the patient name and mrid. Submit sends the stored fields to requestGuaHaoAnNiu, and
 * on success opens GuaHaoChengGongActivity with the returned guahaoid, so the load must finish
 * before submit can work.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelranix.Yuye.entry.GuaHaoAnNiuBean;
import com.pelranix.Yuye.entry.GuaHaoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.Calendar;

public class GuaHaoActivity extends BaseActivity{

	private int userid;
	private Context context;
	private RelativeLayout right;
	private RelativeLayout back;
	private TextView tv_main_title;
	private String uid = "";
	private SharedPreferences sp;
	private MyToast mt;
	private TextView tv_keshi; //科室
	private TextView tv_name; //姓名
	private TextView tv_menzhenleixing; //门诊类型
	private TextView tv_shijian; //时间
	private TextView tv_feiyong; //费用
	private TextView tv_chuzhenfuzhen; //初诊/复诊
	private TextView tv_jiuzhenren; //就诊人
	private TextView tv_zhifufangshi; //支付方式
	private TextView tv_youhui; //优惠
	private TextView tv_jiesuan; //结算
	private RelativeLayout rl_jiuzhenren; //就诊人
	private Intent intent;
	private Button btn_settings;
	/**
	 * Read from the intent; sent only with the first request, not with the booking.
	 */
	private int expertid;
	private String expertname;
	/**
	 * Expected as "month/day"; loadMainData splits it on "/" and uses the first two parts.
	 */
	private String riqi;
	private String xingqi;
	private String day;
	private String ksname;
	/**
	 * ghFee through isyh are filled by loadMainData's onSuccess; onClick later sends ksname,
	 * expertname, mzType, jzsj, czlx, zffs, czr, mrid, js and isyh as the booking.
	 */
	private Integer ghFee;
	private Integer isfz;
	private String hdname;
	private Integer jmfy;
	private Integer js;
	private String jzsj;
	private String zffs;
	/**
	 * Patient name: set by loadMainData, then replaced by onActivityResult when the user picks
	 * another patient.
	 */
	private String czr;
	private String czlx;
	private String mzType;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mProgressDialog1;
	/**
	 * Patient record id, paired with czr and replaced together with it.
	 */
	private Integer mrid;
	private Integer isyh;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_guahao);
		context = this;
		mt = new MyToast(context);
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		right = (RelativeLayout) findViewById(R.id.rl_main_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		right.setVisibility(View.GONE);
		tv_main_title.setText("科室挂号");
		
		tv_keshi = (TextView) findViewById(R.id.tv_keshi);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_menzhenleixing = (TextView) findViewById(R.id.tv_menzhenleixing);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
		tv_chuzhenfuzhen = (TextView) findViewById(R.id.tv_chuzhenfuzhen);
		tv_jiuzhenren = (TextView) findViewById(R.id.tv_jiuzhenren);
		tv_zhifufangshi = (TextView) findViewById(R.id.tv_zhifufangshi);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_jiesuan = (TextView) findViewById(R.id.tv_jiesuan);
		
		btn_settings = (Button) findViewById(R.id.btn_settings);
		
		rl_jiuzhenren = (RelativeLayout) findViewById(R.id.rl_jiuzhenren);
		
		
		//接收传过来的数据
		userid = getIntent().getIntExtra("userid", 0);
		// A missing int extra gives 0, which is then sent to the server as is.
		expertid= getIntent().getIntExtra("expertid", 0);
		xingqi = getIntent().getStringExtra("xingqi");
		riqi = getIntent().getStringExtra("riqi");
		day = getIntent().getStringExtra("day");
		
		
		 RequestParams params = new RequestParams();
         params.put("userid", userid);
         params.put("expertid", expertid);
	    loadMainData(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void setListener() {
		btn_settings.setOnClickListener(this);
		// Set after the listener, which makes the button clickable. Made clickable again only in
		// loadMainData's onSuccess, after the fields this button submits have been filled.
		btn_settings.setClickable(false);
		back.setOnClickListener(this);
		rl_jiuzhenren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jiuzhenren:
			intent = new Intent(context, JiuZhenRenActivityTwo.class);
			intent.putExtra("userid", userid);
			// onActivityResult switches only on the result code, so this request code is not
			// checked.
			startActivityForResult(intent, 10001); 
			
			break;
		
		case R.id.btn_settings:
			 // czr goes out under the key "jzr" and js under "jsfee", so the server keys differ
			 // from the field names here.
			 RequestParams params = new RequestParams();
			 params.put("ksname", ksname);
			 params.put("expertname", expertname);
			 params.put("mzType", mzType);
			 params.put("jzsj", jzsj);
			 params.put("czlx", czlx);
			 params.put("zffs", zffs);
			 params.put("jzr", czr);
			 params.put("mrid", mrid);
			 params.put("jsfee", js);
			 params.put("userid", userid);
			 params.put("isyh", isyh);
		     loadMainData2(params);
			break;
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10002 updates the patient; any other result code leaves czr, mrid and
		// the view unchanged.
		switch (resultCode) {
		case 10002:
			czr = data.getStringExtra("jiuzhenren");
			// Falls back to userid when the chooser returns no "mrid" extra.
			mrid = data.getIntExtra("mrid", userid);
			tv_jiuzhenren.setText(czr);
			break;
		}
	}
	
	private void loadMainData2(RequestParams params){
		// onStart creates and shows mProgressDialog1 before onSuccess dismisses it; onFailure and
		// onProcess do nothing.
		SendRequest.requestGuaHaoAnNiu(context, params,
				new SendRequest.ObtainDataFromNetListener<GuaHaoAnNiuBean, String>() {

					@Override
					public void onSuccess(GuaHaoAnNiuBean res) {
						if(mProgressDialog1.isShowing()){
							mProgressDialog1.dismiss();
						}
						// The new screen uses guahaoid, userid and mrid to request the booking's
						// details.
						Integer guahaoid = res.getGuahaoid();
						Intent intent = new Intent(context, GuaHaoChengGongActivity.class);
						intent.putExtra("userid", userid);
						intent.putExtra("guahaoid", guahaoid);
						intent.putExtra("mrid", mrid);
						startActivity(intent);
						mt.show("挂号成功", 0);
						
					}

					@Override
					public void onFailure(String res) {
						
					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {
						
					}

					@Override
					public void onStart() {
						mProgressDialog1 = new ProgressDialog(context);
						mProgressDialog1.setMessage("正在挂号请稍候");
						mProgressDialog1.setIndeterminate(true);
						mProgressDialog1.setCancelable(true);
						mProgressDialog1.show();
					}});
	}
	
	private void loadMainData(RequestParams params) {
		// onStart creates mProgressDialog, which onSuccess checks and dismisses before filling the
		// form.
		SendRequest.requestGuaHao(context, params, new SendRequest.ObtainDataFromNetListener<GuaHaoBean, String>() {

			@Override
			public void onSuccess(GuaHaoBean res) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				ksname = res.getKsname();
				expertname = res.getExpertname();
				mzType = res.getMzType();
				ghFee = res.getGhFee();
				isfz = res.getIsfz();
				czr = res.getCzr();
				zffs = res.getZffs();
				hdname = res.getHdname();
				jmfy = res.getJmfy();
				js = res.getJs();
				mrid = res.getMrid();
				isyh = res.getIsyh();
				
				tv_keshi.setText(ksname); //科室
				tv_name.setText(expertname); //姓名
				tv_menzhenleixing.setText(mzType); //门诊类型
				// For riqi "3/18", month is "3" and day2 is "18".
				String[] split = riqi.split("/");
				String month = split[0];
				String day2 = split[1];
				// The schedule covers the coming 7 days, so a month before the current one falls
				// in next year. For example "3/18" with xingqi "三" gives "2025-3-18 周三 "
				// followed by day.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1 before comparing with the one-based
				// month from riqi.
				if (Integer.parseInt(month) < calendar.get(Calendar.MONTH) + 1) {
					year++;
				}
				jzsj = year + "-" + month + "-" + day2 + " 周" +xingqi+" "+ day;
				tv_shijian.setText(jzsj); //时间
				// The fee is a whole number with ".0" appended, so ghFee 15 shows "￥15.0元".
				tv_feiyong.setText("￥" + String.valueOf(ghFee) + ".0"+"元"); //费用
				// Only the value 1 means a return visit; any other value is treated as a first
				// visit.
				if(isfz == 1){
					czlx = "复诊";
				}else{
					czlx = "初诊";
				}
				tv_chuzhenfuzhen.setText(czlx); //初诊/复诊
				tv_jiuzhenren.setText(czr); //就诊人
				tv_zhifufangshi.setText(zffs); //支付方式
				// For jmfy 5, this shows hdname followed by "    -￥5.0元".
				tv_youhui.setText(hdname+"    -￥"+jmfy+".0"+"元"); //优惠
				tv_jiesuan.setText("￥"+"  "+String.valueOf(js)+"元"); //结算
				btn_settings.setClickable(true);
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
