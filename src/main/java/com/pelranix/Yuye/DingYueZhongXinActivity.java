/*
 * Shows the user's subscription choices in a list and saves them. initView reads "userid" from the
 * launching intent to request the list. The request's onStart shows a progress dialog, and
 * onSuccess sets a DingYueListAdapter on the list and closes the dialog. The title bar's right
 * area, labelled "保存", sends the adapter's getIds() string as dylist, adding the userid from the
 * "config" preferences only when it is nonzero. When the save succeeds, the same string is stored
 * under "ids", a toast confirms it and the screen goes back.
 */
package com.pelranix.Yuye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.DingYueListAdapter;
import com.pelranix.Yuye.entry.SelectBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

/**
 * 订阅中心的界面
 */
public class DingYueZhongXinActivity extends BaseActivity {

    // 定义变量
    private Context context;
    /**
     * Created in onStart; onSuccess assumes onStart has already run and created it.
     */
    private ProgressDialog mProgressDialog1;
    /**
     * The "config" preferences supply the userid when saving and receive the saved ids string.
     */
    private SharedPreferences sp;
    private MyToast mt;
    private Intent intent;
    /**
     * Set when the load succeeds and read again in saveDingYueList's success callback; the local
     * variable in onClick hides it.
     */
    private DingYueListAdapter adapter;

    // 获取控件ID
    private RelativeLayout back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private RelativeLayout right;
    private ImageView right_iv;

    // 页面布局
    private ListView listview;

    // 设置视图
    @Override
    public void initView() {
        setContentView(R.layout.activity_dingyue);

        // 初始化控件
        context = this;
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mt = new MyToast(context);

        back = (RelativeLayout) findViewById(R.id.rl_main_left);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        right = (RelativeLayout) findViewById(R.id.rl_main_right);
        right_iv = (ImageView) findViewById(R.id.ib_main_right);
        // The right area shows only the save text, with its icon removed.
        right_iv.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_right.setVisibility(View.VISIBLE);

        tv_main_title.setText("订阅中心");
        tv_main_right.setText("保存");

        // 获取控件
        listview = (ListView) findViewById(R.id.bank_listview);

        // 发起网络请求
        int userid = getIntent().getIntExtra("userid", 0);

        // If the intent carries no userid, 0 is sent.
        RequestParams params3 = new RequestParams();
        params3.put("userid", userid);
        loadDingYueList(params3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 发起网络请求，获取订阅数据
     * @param params
     */
    private void loadDingYueList(RequestParams params) {
        SendRequest.sendThird_Select(context, params,
                new SendRequest.ObtainDataFromNetListener<List<SelectBean>, String>() {
                    public void onSuccess(List<SelectBean> res) {
                        adapter = new DingYueListAdapter(context, res);
                        listview.setAdapter(adapter);
                        // The dialog is cancelable, so the user may have closed it already.
                        if (mProgressDialog1.isShowing()) {
                            mProgressDialog1.dismiss();
                        }
                    }

                    @Override
                    public void onStart() {
                        // 显示数据正在加载
                        mProgressDialog1 = new ProgressDialog(context);
                        mProgressDialog1.setMessage("正在加载请稍候");
                        mProgressDialog1.setIndeterminate(true);
                        // Cancelable, so back dismisses it; the empty onFailure leaves it open
                        // otherwise.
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

    @Override
    public void setListener() {
        // 监听返回按钮事件
        back.setOnClickListener(this);
        // 监听右边按钮事件
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left: // 点左上角"返回"时触发的事件
                this.back();
                break;

            case R.id.rl_main_right: // 点右上角”保存“时触发的事件
                // The list adapter is set only after a successful load; until then the tap does
                // nothing.
                DingYueListAdapter adapter = (DingYueListAdapter) listview.getAdapter();
                if (adapter == null) {
                    break;
                }
                // The adapter builds the selection string that is sent as dylist and later stored
                // under "ids".
                String ids = adapter.getIds();

                // 提交网络请求保存数据
                RequestParams params1 = new RequestParams();
                params1.put("dylist", ids);
                // The userid for saving comes from preferences, not from the intent used for
                // loading.
                int userid = sp.getInt("userid", 0);
                // A stored value of 0 is treated as no user, and the request is sent without
                // userid.
                if (userid != 0) {
                    params1.put("userid", userid);
                }
                saveDingYueList(params1);
                break;
        }
    }

    /**
     * 提交修改订阅的网络请求
     * @param params1
     */
    private void saveDingYueList(RequestParams params1) {
        SendRequest.addSaveDy(context, params1, new SendRequest.ObtainDataFromNetListener<String, String>() {

            @Override
            public void onSuccess(String res) {
                // Reads the field, which holds the same adapter as the list, so the string matches
                // what was sent unless the selection changed meanwhile.
                String ids = adapter.getIds();
                // commit writes synchronously on the calling thread before the toast and back.
                sp.edit().putString("ids", ids).commit();
                mt.show("保存成功", Toast.LENGTH_SHORT);
                back();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProcess(int bytesWritten, int totalSize) {
            }

            // On failure a message is shown and the screen stays open with unsaved choices.
            @Override
            public void onFailure(String res) {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                mt.show("服务器连接失败，请重试", 0);
            }
        });
    }

}
