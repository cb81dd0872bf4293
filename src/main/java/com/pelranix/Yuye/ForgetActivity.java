/*
 * Password-recovery screen. The user enters a phone number, requests an SMS code, then submits
 * phone and code for server verification. Before each request the input is checked locally. The
 * server answers with a status string: "2" opens ChangeForgetActivity with the phone and code, and
 * other known codes show a message. A broadcast receiver registered in initView lets another
 * screen close this activity by sending the "COM.ZMYIBANG.ACTION.CLOSE_FORGET" action; it is
 * unregistered in onDestroy.
 */
package com.pelranix.Yuye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

public class ForgetActivity extends BaseActivity {

    // 上下文
    private Context context;
    // 左上角返回按钮
    private RelativeLayout back;
    // topbar中间的标题
    private TextView tv_main_title;
    // 请求发送验证码按钮
    private TextView btn_reget_smscaptcha;
    // 完成按钮
    private Button btn_complete;
    // mt对象
    private MyToast mt;
    // 手机号码
    private EditText et_mobile;
    // 验证码
    private EditText et_smscaptcha;
    /**
     * Registered in initView and unregistered in onDestroy, so it lives exactly as long as this
     * activity.
     */
    private CloseWebReceiver closeWebReceiver;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget);
        //上下文
        context = this;
        //topbar左边的返回
        back = (RelativeLayout) findViewById(R.id.rl_main_left);
        //topbar中间的文字
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        //new一个mt对象
        mt = new MyToast(context);
        //手机号码
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        //验证码
        et_smscaptcha = (EditText) findViewById(R.id.et_smscaptcha);
        //重新获取按钮
        btn_reget_smscaptcha = (TextView) findViewById(R.id.btn_reget_smscaptcha);
        //完成按钮
        btn_complete = (Button) findViewById(R.id.btn_complete);
        //填充文字
        tv_main_title.setText("找回密码");

        closeWebReceiver = new CloseWebReceiver();
        // The filter has the DEFAULT category; a broadcast carrying just this action still
        // matches, because an intent matches when each of its categories is in the filter.
        IntentFilter closeFilter = new IntentFilter("COM.ZMYIBANG.ACTION.CLOSE_FORGET");
        closeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(closeWebReceiver, closeFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                checkSmsCaptcha();
                break;

            // Only emptiness is checked here; the 11-character length check happens only in
            // checkSmsCaptcha, when the code is submitted.
            case R.id.btn_reget_smscaptcha:
                //获取手机号码
                RequestParams params = new RequestParams();
                //判断手机号
                if (et_mobile.getText() == null
                        || et_mobile.getText().length() == 0) {

                    mt.show("请输入手机号码", Toast.LENGTH_SHORT);
                } else {
                    String name = et_mobile.getText().toString();
                    //联网操作
                    params.put("phone", name);
                    requestSmsCaptcha(params);
                }

                break;

            case R.id.rl_main_left:
                back();
                break;
        }
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        btn_reget_smscaptcha.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    // 请求服务器给验证码
    private void requestSmsCaptcha(RequestParams params) {

        // onSuccess toasts "验证码已发送" whatever the response string holds, and failures show nothing,
        // so the user gets no sign of an error.
        SendRequest.sendSMS(context, params,
                new SendRequest.ObtainDataFromNetListener<String, String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String res) {
                        mt.show("验证码已发送", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFailure(String res) {

                    }

                    @Override
                    public void onProcess(int bytesWritten, int totalSize) {

                    }
                });
    }

    // 校验手机号和验证码后请求服务器验证
    private void checkSmsCaptcha() {
        //获取手机号码
        RequestParams params = new RequestParams();
        //验证手机号
        if (et_mobile.getText() == null
                || et_mobile.getText().length() != 11) {

            mt.show("请输入正确手机号码", Toast.LENGTH_SHORT);
            return;
        } else {
            String name = et_mobile.getText().toString();
            params.put("phone", name);
        }
        //验证验证码
        if (et_smscaptcha.getText() == null
                || et_smscaptcha.getText().length() != 6) {

            mt.show("请输入正确验证码", Toast.LENGTH_SHORT);
        } else {
            String name = et_smscaptcha.getText().toString();
            int yzm = Integer.parseInt(name);
            //联网操作
            params.put("yzm", yzm);
            requestCheckSmsCaptcha(params);
        }
    }

    private void requestCheckSmsCaptcha(RequestParams params) {

        // The server's reply is a status string, and each value is handled in onSuccess below.
        SendRequest.sendRegerstYanZheng(context, params,
                new SendRequest.ObtainDataFromNetListener<String, String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String res) {
                        //当前返回值为2 验证成功
                        if ("2".equals(res)) {
                            mt.show("验证成功", Toast.LENGTH_SHORT);
                            Intent intent = new Intent(context, ChangeForgetActivity.class);
                            // Phone and code are read again from the fields at response time, so
                            // edits made while the request was in flight are what
                            // ChangeForgetActivity receives.
                            String phone = et_mobile.getText().toString();
                            intent.putExtra("phone", phone);
                            String name = et_smscaptcha.getText().toString();
                            // The code is parsed the same way as in checkSmsCaptcha, so the next
                            // screen gets the same int that was verified, provided the field did
                            // not change.
                            int yzm = Integer.parseInt(name);
                            intent.putExtra("yzm", yzm);
                            startActivity(intent);
                        } else if ("1".equals(res)) {
                            mt.show("缺少必要参数", Toast.LENGTH_SHORT);
                        } else if ("3".equals(res)) {
                            mt.show("手机号码格式错误", Toast.LENGTH_SHORT);
                        } else if ("4".equals(res)) {
                            mt.show("您尚未注册，请注册", Toast.LENGTH_SHORT);
                        } else if ("5".equals(res)) {
                            mt.show("验证码已失效，请重新获取", Toast.LENGTH_SHORT);
                        } else if ("6".equals(res)) {
                            mt.show("请输入正确验证码", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(String res) {

                    }

                    @Override
                    public void onProcess(int bytesWritten, int totalSize) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView; the field is cleared afterwards so the
        // receiver is not referenced once the activity is gone.
        unregisterReceiver(closeWebReceiver);
        closeWebReceiver = null;
    }

    public class CloseWebReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any broadcast matching the filter closes this screen; the intent's extras are
            // ignored.
            finish();
        }

    }
}
