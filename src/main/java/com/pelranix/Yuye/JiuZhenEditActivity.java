/*
 * Adds or edits one person record, with the mode chosen by the "tag" extra. A tag of "1" prefills
 * the form from intent extras and keeps the record's mrid; any other value starts a blank form
 * with the delete button hidden. The isDefault flag starts from the extra or false and is flipped
 * by taps on rl_check. On save, createRoomdata checks every field and builds the request, and save
 * posts it and returns to the previous screen on success.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class JiuZhenEditActivity extends BaseActivity{
	private Context context;
	private RelativeLayout back;
	private TextView tv_main_title;
	private RelativeLayout right;
	private ImageView right_iv;
	private Button del_button;
	
	private EditText et_name;
	private EditText et_idcard;
	private EditText et_age;
	private EditText et_sex;
	private EditText et_street;
	private EditText et_tel;
	private EditText et_guanlian;
	
	private RelativeLayout rl_check;
	private ImageView iv_check;
	
	/**
	 * Record id taken from the extras in edit mode; sent as 0 for a new record.
	 */
	private int mrid;
	private int userid;
	private String consignee;
	private String phone;
	private String idcard;
	private String sex;
	private String gx;
	private String address;
	private int age;
	
	/**
	 * Default-record flag, sent as ismr 1 or 0.
	 */
	private Boolean isDefault = false;
	private String tag;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_jiuzhenren_edit);
		context =this;
		back =(RelativeLayout) findViewById(R.id.rl_main_left);
		tv_main_title =(TextView) findViewById(R.id.tv_main_title);
		right =(RelativeLayout) findViewById(R.id.rl_main_right);
		right_iv =(ImageView) findViewById(R.id.ib_main_right);
		TextView tv_main_right =(TextView) findViewById(R.id.tv_main_right);
		right_iv.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_right.setText("保存");
		
		et_name =(EditText) findViewById(R.id.et_name);
		et_idcard =(EditText) findViewById(R.id.et_idcard);
		et_age =(EditText) findViewById(R.id.et_age);
		et_sex =(EditText) findViewById(R.id.et_sex);
		et_street =(EditText) findViewById(R.id.et_street);
		et_tel =(EditText) findViewById(R.id.et_tel);
		et_guanlian =(EditText) findViewById(R.id.et_guanlian);
		iv_check =(ImageView) findViewById(R.id.iv_check);
		
		del_button =(Button) findViewById(R.id.del_button);
		rl_check =(RelativeLayout) findViewById(R.id.rl_check);
		//接收用户的id
		userid = getIntent().getIntExtra("userid", 0);
		//接收传来的就诊人数据
		tag = getIntent().getStringExtra("tag");
		if("1".equals(tag)){
			tv_main_title.setText("编辑就诊人");
			mrid = getIntent().getIntExtra("mrid", 0);
			consignee = getIntent().getStringExtra("name");
			phone = getIntent().getStringExtra("phone2");
			idcard = getIntent().getStringExtra("idcard");
			sex = getIntent().getStringExtra("sex");
			gx = getIntent().getStringExtra("gx");
			address = getIntent().getStringExtra("address");
			age = getIntent().getIntExtra("age", 0);
			isDefault = getIntent().getBooleanExtra("isDefault", false);
			
			et_name.setText(consignee);
			et_tel.setText(phone);
			et_idcard.setText(idcard);
			et_sex.setText(sex);
			// age defaults to 0 when the extra is missing, so the field then shows 0.
			et_age.setText(age+"");
			// Concatenating with an empty string turns a null extra into the text null in these
			// two fields.
			et_guanlian.setText(gx +"");
			et_street.setText(address+"");
		}else {
			isDefault = false;
			del_button.setVisibility(View.GONE);
			tv_main_title.setText("新增就诊人");
		}
		// Sets the initial checkbox image; the toggle in onClick uses a different pair of
		// drawables.
		if(isDefault){
			iv_check.setImageResource(R.drawable.att_select);
		}else {
			iv_check.setImageResource(R.drawable.att_normal);
		}
	}
	@Override
	public void setListener() {
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		del_button.setOnClickListener(this);
		rl_check.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_check:
			// Each tap flips isDefault and its image; the flag only reaches the server on save.
			if(isDefault){
				iv_check.setImageResource(R.drawable.ic_no_selected);
				isDefault = false;
			}else {
				iv_check.setImageResource(R.drawable.ic_selected);
				isDefault = true;
			}
			break;
		case R.id.rl_main_left:
			back();
			break;
		case R.id.rl_main_right:
			RequestParams params = createRoomdata();
			//校验未通过时不提交
			if (params != null) {
				save(params);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Posts the record. A server reply of "10" shows the added message, "11" shows the modified
	 * message, and any other reply shows nothing. Every success closes the screen, while a failure
	 * is ignored and the form stays open.
	 */
	private void save(RequestParams params) {
		SendRequest.addJiuZhen(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
			@Override
			public void onSuccess(String res) {
				MyToast mt =new MyToast(context);
				if(res.equals("10")){
					mt.show("添加成功", 0);
				}else if(res.equals("11")) {
					mt.show("修改成功", 0);
				}
				back();
			}
			@Override
			public void onStart() {
			
			}
			@Override
			public void onProcess(int rate, int count) {
			
			}
			@Override
			public void onFailure(String reason) {
			
			}
		});
	}

	/**
	 * Builds the save request, checking fields in the order name, idcard, gx, sex, age, address,
	 * phone; the first empty one stops the build with the same message, so the user is not told
	 * which field it was.
	 */
	private RequestParams createRoomdata(){
		RequestParams params =new RequestParams();
		// mrid 0 marks a new record, while the stored mrid marks an edit.
		if("1".equals(tag)){
			params.put("mrid",mrid);
		}else {
			params.put("mrid", 0);
		}
		params.put("userid",userid);
		if(isDefault){
			params.put("ismr", 1);
		}else {
			params.put("ismr", 0);
		}
		MyToast mt = new MyToast(context);
		// name serves as a scratch variable for each text field's value in turn.
		String name;
		int age;
		if(et_name.getText() != null && et_name.getText().length() !=0){
			name = et_name.getText().toString();
			params.put("name", name);
		}else {
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		if(et_idcard.getText() != null && et_idcard.getText().length() !=0) {
			name = et_idcard.getText().toString();
			params.put("idcard", name);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		if(et_guanlian.getText() != null && et_guanlian.getText().length() !=0) {
			name = et_guanlian.getText().toString();
			params.put("gx", name);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		if(et_sex.getText() != null && et_sex.getText().length() !=0) {
			name = et_sex.getText().toString();
			params.put("sex", name);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		if(et_age.getText() != null && et_age.getText().length() !=0){
			// Only emptiness is checked, so "35" sends 35, while non-numeric text such as "3a"
			// throws NumberFormatException here.
			age = Integer.parseInt(et_age.getText().toString());
			params.put("age", age);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		
		if(et_street.getText() != null && et_street.getText().length() !=0){
			name = et_street.getText().toString();
			params.put("address", name);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		if(et_tel.getText() != null && et_tel.getText().length() !=0){
			name = et_tel.getText().toString();
			params.put("phone", name);
		}else{
			mt.show("输入不能为空", Toast.LENGTH_SHORT);
			return null;
		}
		
		
		return params;
	}
}
