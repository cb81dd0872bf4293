/*
 * Lets the user pick one of five blood-type rows and save that choice for the userid from the
 * launching intent. Each row tap shows the check image beside that row, hides the other four, and
 * records the type string in xuexing. Tapping Save sends userid and xuexing through
 * SendRequest.sendXueXing; until a row has been picked it shows a toast instead. On success it
 * shows a toast and closes via back(). The row field names do not match the types they select:
 * rl_shengaotizhong is A, rl_xuexing is B, rl_jibingmingcheng is O, rl_guominshi is AB and
 * rl_xueya is 其他.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

/**
 * 血型
 */
public class XueXingActivity extends BaseActivity {
    /**
     * Null until a row is tapped. Only the five row cases in onClick assign it, to "A", "B", "O",
     * "AB" or "其他". It is never reset, so the last pick is the one saved.
     */
    String xuexing = null;
    private RelativeLayout back, right, rl_shengaotizhong, rl_xuexing, rl_jibingmingcheng, rl_guominshi, rl_xueya;
    private TextView tv_main_title, tv_main_right;
    /**
     * ib_myPicture1 through ib_myPicture5 are the check marks for the A, B, O, AB and other rows,
     * in that order. Each row tap leaves only its own mark visible.
     */
    private ImageView right_iv, ib_myPicture1, ib_myPicture2, ib_myPicture3, ib_myPicture4, ib_myPicture5;
    private Context context;
    private SharedPreferences sp;
    private MyToast mt;

    private int userid;

    @Override
    public void initView() {
        setContentView(R.layout.activity_xuexing);
        context = XueXingActivity.this;
        sp = context.getSharedPreferences("config", MODE_PRIVATE);
        mt = new MyToast(context);

        back = (RelativeLayout) findViewById(R.id.rl_main_left);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        right = (RelativeLayout) findViewById(R.id.rl_main_right);
        right_iv = (ImageView) findViewById(R.id.ib_main_right);
        right_iv.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText("保存");
        rl_shengaotizhong = (RelativeLayout) findViewById(R.id.rl_shengaotizhong);
        rl_xuexing = (RelativeLayout) findViewById(R.id.rl_xuexing);
        rl_jibingmingcheng = (RelativeLayout) findViewById(R.id.rl_jibingmingcheng);
        rl_guominshi = (RelativeLayout) findViewById(R.id.rl_guominshi);
        rl_xueya = (RelativeLayout) findViewById(R.id.rl_xueya);
        ib_myPicture1 = (ImageView) findViewById(R.id.ib_myPicture);
        ib_myPicture2 = (ImageView) findViewById(R.id.iv_third_right);
        ib_myPicture3 = (ImageView) findViewById(R.id.iv_third_right4);
        ib_myPicture4 = (ImageView) findViewById(R.id.iv_third_right5);
        ib_myPicture5 = (ImageView) findViewById(R.id.iv_third_right6);
        tv_main_title.setText("医疗档案");
        // Defaults to 0 when the launching intent has no userid, and that value is still sent on
        // save.
        userid = getIntent().getIntExtra("userid", 0);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left://完整个页面结束
                back();
                break;
            case R.id.rl_main_right:
                RequestParams params = new RequestParams();
                params.put("userid", userid);


                // Without a selection the tap only shows a toast. For example, tapping the
                // rl_guominshi row and then Save sends xuexing=AB.
                if (xuexing != null) {
                    params.put("xuexing", xuexing);
                    saveUseInfo(params);
                } else {
                    mt.show("请选择一个血型", Toast.LENGTH_SHORT);
                    break;
                }


                break;
            // This row selects type A whatever its field name suggests; the next four cases follow
            // the same pattern for B, O, AB and 其他.
            case R.id.rl_shengaotizhong:
                ib_myPicture1.setVisibility(View.VISIBLE);
                ib_myPicture2.setVisibility(View.GONE);
                ib_myPicture3.setVisibility(View.GONE);
                ib_myPicture4.setVisibility(View.GONE);
                ib_myPicture5.setVisibility(View.GONE);
                xuexing = "A";
                break;
            case R.id.rl_xuexing:
                ib_myPicture1.setVisibility(View.GONE);
                ib_myPicture2.setVisibility(View.VISIBLE);
                ib_myPicture3.setVisibility(View.GONE);
                ib_myPicture4.setVisibility(View.GONE);
                ib_myPicture5.setVisibility(View.GONE);
                xuexing = "B";
                break;
            case R.id.rl_jibingmingcheng:
                ib_myPicture1.setVisibility(View.GONE);
                ib_myPicture2.setVisibility(View.GONE);
                ib_myPicture3.setVisibility(View.VISIBLE);
                ib_myPicture4.setVisibility(View.GONE);
                ib_myPicture5.setVisibility(View.GONE);
                xuexing = "O";
                break;
            case R.id.rl_guominshi:
                ib_myPicture1.setVisibility(View.GONE);
                ib_myPicture2.setVisibility(View.GONE);
                ib_myPicture3.setVisibility(View.GONE);
                ib_myPicture4.setVisibility(View.VISIBLE);
                ib_myPicture5.setVisibility(View.GONE);
                xuexing = "AB";
                break;
            case R.id.rl_xueya:
                ib_myPicture1.setVisibility(View.GONE);
                ib_myPicture2.setVisibility(View.GONE);
                ib_myPicture3.setVisibility(View.GONE);
                ib_myPicture4.setVisibility(View.GONE);
                ib_myPicture5.setVisibility(View.VISIBLE);
                xuexing = "其他";
                break;
        }

    }

    @Override
    public void setListener() {
        // All seven views are assigned in initView, so initView must run first. The five rows
        // share onClick with the two header buttons.
        right.setOnClickListener(this);
        back.setOnClickListener(this);
        rl_shengaotizhong.setOnClickListener(this);
        rl_xuexing.setOnClickListener(this);
        rl_jibingmingcheng.setOnClickListener(this);
        rl_guominshi.setOnClickListener(this);
        rl_xueya.setOnClickListener(this);


    }


    /**
     * The request runs asynchronously. Only onSuccess acts, showing a toast and leaving the
     * screen. If the save fails, the screen stays open and the current selection is kept.
     */
    private void saveUseInfo(RequestParams params) {
        SendRequest.sendXueXing(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

            @Override
            public void onFailure(String res) {

            }

            @Override
            public void onSuccess(String res) {
                mt.show("血型上传成功", Toast.LENGTH_SHORT);
                XueXingActivity.this.back();
            }

            @Override
            public void onProcess(int bytesWritten, int totalSize) {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
