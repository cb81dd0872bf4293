/*
 * A form for posting a question: a title, a symptom description, a public or private choice, and a
 * body part and symptom picked in DaoZhenFenLeiActivity2. onActivityCreated reads userid from
 * "config" and sets up the views. The picker's answer comes back through onActivityResult, which
 * fills leftid, rightid and the label. Publish checks the two text fields, builds RequestParams
 * with fixed fallbacks for any missing pick, and sends them through SendRequest.sendWenDa. On
 * success it opens TiWenChengGongActivity with the returned bean and the user id.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.DaoZhenFenLeiActivity2;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.TiWenChengGongActivity;
import com.pelranix.Yuye.entry.TiWenChengGongBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class LiXianWenDaFragment extends Fragment implements View.OnClickListener{
	private Activity context;
	private TextView tv_zhengzhuang;
	private MyToast mt;
	private EditText et_title;
	/**
	 * Body-part id from the picker. 0 means nothing was picked, and publish then sends a fallback
	 * id.
	 */
	private int leftid;
	private EditText et_comment_content;
	private Button btn_publish;
	private ImageView iv_xzzz;
	private int rightid;
	private SharedPreferences sp;
	private int userid;
	/**
	 * Starts true; initView draws the two choice images from it, and clicking either image changes
	 * it.
	 */
	private boolean isGongKai = true;
	private ImageView iv_gongkai;
	private ImageView iv_bugongkai;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_lixianwenda, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = getActivity();
		mt = new MyToast(context);
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Read once per activity creation; it is 0 when no id is stored, and that value is sent
		// unchanged.
		userid = sp.getInt("userid", 0);
		initView();
	}
	
	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

	}

	private void initView() {
		et_title = (EditText) context.findViewById(R.id.et_title);
		et_comment_content = (EditText) context.findViewById(R.id.et_comment_content);
		tv_zhengzhuang = (TextView) context.findViewById(R.id.tv_zhengzhuang);
		iv_xzzz = (ImageView) context.findViewById(R.id.iv_xzzz);
		btn_publish = (Button) context.findViewById(R.id.btn_publish);
		iv_gongkai = (ImageView) context.findViewById(R.id.iv_gongkai);
		iv_bugongkai = (ImageView) context.findViewById(R.id.iv_bugongkai);
		// Draws the selected and unselected images to match the current flag.
		if(isGongKai){
		iv_gongkai.setImageResource(R.drawable.xuanzhong);
		iv_bugongkai.setImageResource(R.drawable.meixuanzhong);
		}else{
		iv_bugongkai.setImageResource(R.drawable.xuanzhong);
		iv_gongkai.setImageResource(R.drawable.meixuanzhong);
		}
		setListener();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	private void setListener() {
		iv_xzzz.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		iv_gongkai.setOnClickListener(this);
		iv_bugongkai.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xzzz:
			Intent intent = new Intent(context,DaoZhenFenLeiActivity2.class);
			// The result arrives in onActivityResult and carries the picked ids and names.
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_publish:
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			String name = null;
			// An empty title shows a toast, and break leaves the switch, so nothing is sent. An
			// empty description is handled the same way below.
			if(et_title.getText() != null && et_title.getText().length() != 0){
				name = et_title.getText().toString();
				params.put("asktitle", name);
			}else{
				mt.show("标题不能为空", Toast.LENGTH_SHORT);
				break;
			}
			
			if(et_comment_content.getText() != null && et_comment_content.getText().length() != 0){
				// name is reused here to hold the description text.
				name = et_comment_content.getText().toString();
				params.put("askcontent", name);
			}else{
				mt.show("症状描述不能为空", Toast.LENGTH_SHORT);
				break;
			}
			
			// A public choice sends privated=1 and a private choice sends 0.
			if(isGongKai){
				params.put("privated", 1);
			}else{
				params.put("privated", 0);
			}
			
			// Without a pick, jbid falls back to 9 and zzid to 20. For example, leftid 3 and
			// rightid 0 send jbid 3 and zzid 20.
			if(leftid != 0){
				params.put("jbid", leftid);
			}else{
				params.put("jbid", 9);
			}
			
			if(rightid != 0){
				params.put("zzid", rightid);
			}else{
				params.put("zzid", 20);
			}
			
			saveUseInfo(params);
			break;
		case R.id.iv_gongkai:
			iv_gongkai.setImageResource(R.drawable.xuanzhong);
			iv_bugongkai.setImageResource(R.drawable.meixuanzhong);
			isGongKai = true;
			break;
		case R.id.iv_bugongkai:
			iv_bugongkai.setImageResource(R.drawable.xuanzhong);
			iv_gongkai.setImageResource(R.drawable.meixuanzhong);
			isGongKai = false;
			break;
		default:
			break;
		}
	}

	private void saveUseInfo(RequestParams params) {
		SendRequest.sendWenDa(context, params,
				new SendRequest.ObtainDataFromNetListener<TiWenChengGongBean, String>() {
					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onSuccess(TiWenChengGongBean res) {
						// The toast and the new screen both come from this callback; the fragment
						// itself stays in place.
						mt.show("提问成功", Toast.LENGTH_SHORT);
						Intent intent = new Intent(context,TiWenChengGongActivity.class);
						Bundle bundle = new Bundle();
						// The returned bean goes in as a Serializable extra, and userid is added
						// next to it.
						bundle.putSerializable("bean", res);
						intent.putExtras(bundle);
						intent.putExtra("userid", userid);
						context.startActivity(intent);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch depends on the result code, so the picker has to finish with code 101 for its
		// picks to apply. Any other code leaves leftid, rightid and the label unchanged.
		switch (resultCode) {
		case 101:
			String leftidname = data.getStringExtra("leftidname");
			String rightidname = data.getStringExtra("rightidname");
			// Missing ids read as 0, which publish then replaces with its fallbacks.
			leftid = data.getIntExtra("leftid", 0);
			rightid = data.getIntExtra("rightid", 0);
			tv_zhengzhuang.setText("部位:"+leftidname+" > "+"症状:"+rightidname);
			break;
		default:
			break;
		}
	}
	
}
