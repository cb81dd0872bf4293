/*
 * Announcement list fragment: once the activity is created, it binds the list view and requests
 * the announcements with empty parameters. The request shows a cancelable progress dialog in
 * onStart, fills the list through GongGaoAdapter on success, and makes each row open
 * GongGaoActivity with that item's newsid. Both success and failure dismiss the dialog, and
 * failure also shows a connection-failure toast.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.GongGaoActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.adapter.GongGaoAdapter;
import com.pelranix.Yuye.entry.GongGaoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

/**
 * description:公告
 *
 */
public class GongGaoFragment extends Fragment implements View.OnClickListener {

    private Activity context;
    private ListView lv;
    /**
     * A new dialog is created in each onStart, and the success and failure callbacks dismiss
     * whichever one is current.
     */
    private ProgressDialog mProgressDialog1;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取xml对应的View
        return inflater.inflate(R.layout.fragment_gonggao, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // 初始化view控件
        initView();
        setListener();
    }

    /**
     * Starting the load here means it runs once per onActivityCreated rather than on every resume.
     */
    private void initView() {
        lv = (ListView) context.findViewById(R.id.gonggao_lv);
        RequestParams params = new RequestParams();
        this.loadMainData(params);
    }

    private void setListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void loadMainData(RequestParams params) {

        SendRequest.sendGongGao(context, params, new SendRequest.ObtainDataFromNetListener<List<GongGaoBean>, String>() {

            @Override
            public void onStart() {
                // setCancelable(true) lets the back key close the dialog early, which is why the
                // callbacks check isShowing before dismissing.
                mProgressDialog1 = new ProgressDialog(context);
                mProgressDialog1.setMessage("正在加载请稍候");
                mProgressDialog1.setIndeterminate(true);
                mProgressDialog1.setCancelable(true);
                // 显示对话框
                mProgressDialog1.show();
            }

            @Override
            public void onSuccess(List<GongGaoBean> res) {

                final GongGaoAdapter adapter = new GongGaoAdapter(context, res);
                lv.setAdapter(adapter);
                // The listener reads the clicked bean from this adapter by position, so each
                // successful load replaces both the adapter and the listener.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        GongGaoBean bean = adapter.getItem(position);
                        Intent intent = new Intent(context, GongGaoActivity.class);
                        Integer newsid = bean.getNewsid();
                        // The id travels as an Integer extra under the key "newsid".
                        intent.putExtra("newsid", newsid);

                        startActivity(intent);
                    }
                });

                if (mProgressDialog1.isShowing()) {
                    mProgressDialog1.dismiss();
                }
            }

            @Override
            public void onProcess(int process, int total) {

            }

            @Override
            public void onFailure(String res) {
                if (mProgressDialog1.isShowing()) {
                    mProgressDialog1.dismiss();
                }
                // Shown after the dialog is closed, so the toast is not hidden behind it.
                new MyToast(context).show("服务器连接失败，请重试", Toast.LENGTH_SHORT);
            }
        });
    }

}
