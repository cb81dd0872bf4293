/*
 * Shows a subscription list loaded from the server and lets the user save the chosen entries.
 * initView requests the list for the intent's userid through SendRequest.sendThird_Select and
 * installs a DingYueListAdapter when the list arrives. Save reads the selected ids from that
 * adapter and posts them with SendRequest.addSaveDy. On success it also stores them in the config
 * preferences under "ids" before closing. The adapter field is shared between the load and save
 * callbacks.
 */
package com.pelranix.Yuye;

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
 * 订阅中心
 */
public class YueZhongXinActivity2 extends BaseActivity {

    private ListView listview;

    private Context context;
    private Intent intent;

    private SharedPreferences sp;
    private MyToast mt;

    //控件
    private RelativeLayout back;
    private RelativeLayout right;
    private TextView tv_main_title;
    private TextView tv_main_right;

    private ImageView right_iv;
    /**
     * Assigned only when the list request succeeds, and read again in saveDingYueList's success
     * callback. This works because Save is ignored until the list view has an adapter.
     */
    private DingYueListAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_dingyue);
        context = this;
        sp = context.getSharedPreferences("config", MODE_PRIVATE);
        mt = new MyToast(context);
        //控件初始化
        back = (RelativeLayout) findViewById(R.id.rl_main_left);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        right = (RelativeLayout) findViewById(R.id.rl_main_right);
        right_iv = (ImageView) findViewById(R.id.ib_main_right);
        right_iv.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("订阅中心");
        tv_main_right.setText("保存");

        listview = (ListView) findViewById(R.id.bank_listview);
        //获取用户id
        int userid = getIntent().getIntExtra("userid", 0);

        RequestParams params3 = new RequestParams();
        params3.put("userid", userid);
        loadDingYueList(params3);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadDingYueList(RequestParams params) {

        // On success an adapter is built over the returned beans and attached. On failure nothing
        // changes, so the list stays empty and Save stays inactive.
        SendRequest.sendThird_Select(context, params, new SendRequest.ObtainDataFromNetListener<List<SelectBean>, String>() {
            @Override
            public void onSuccess(List<SelectBean> res) {
                adapter = new DingYueListAdapter(context, res);
                listview.setAdapter(adapter);
            }

            @Override
            public void onStart() {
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
    public void setListener() {

        back.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                back();
                break;
            case R.id.rl_main_right://保存并添加订阅功能
                // The list must have loaded first: until loadDingYueList succeeds, getAdapter
                // returns null and the tap does nothing.
                if (listview.getAdapter() == null)
                    break;
                // getIds builds the dylist value from the adapter's current selection; its format
                // is defined by DingYueListAdapter.
                String ids = ((DingYueListAdapter) listview.getAdapter()).getIds();
                RequestParams params = new RequestParams();
                params.put("dylist", ids);

                // This userid comes from the config preferences, not from the intent extra used to
                // load the list. When no userid is stored (0), the parameter is left out and only
                // dylist is sent.
                int userid = sp.getInt("userid", 0);
                if (userid != 0)
                    params.put("userid", userid);


                saveDingYueList(params);
                break;
        }
    }


    private void saveDingYueList(RequestParams params) {

        SendRequest.addSaveDy(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

            @Override
            public void onFailure(String res) {
                // The 0 here is the value of Toast.LENGTH_SHORT.
                mt.show("服务器连接失败，请重试", 0);
            }

            @Override
            public void onSuccess(String res) {
                // The ids are read from the adapter again when the response arrives, so any
                // selection changes made while the request was in flight are what get stored.
                // commit writes synchronously, before back() closes the screen.
                String ids = adapter.getIds();
                sp.edit().putString("ids", ids).commit();
                mt.show("保存成功", Toast.LENGTH_SHORT);

                back();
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
