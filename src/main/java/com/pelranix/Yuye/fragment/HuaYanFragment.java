/*
 * Lab-report search fragment: the user types a value into name_idcard and taps search, which sends
 * that value as cardid to sendHuaYan. A non-empty result hides the keyboard and fills the list
 * through HuaYanAdapter. Each row opens WebActivity2 with the report name and a report page URL
 * built from the row's hydh and hyname. An empty result shows a not-found toast, and the failure
 * callback does nothing.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.WebActivity2;
import com.pelranix.Yuye.adapter.HuaYanAdapter;
import com.pelranix.Yuye.entry.HuaYanBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

/**
 * description:化验
 *
 */
public class HuaYanFragment extends Fragment implements View.OnClickListener {

    private Activity context;
    private ListView lv;
    private Button btn_serch;
    private EditText name_idcard;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取xml对应的View
        return inflater.inflate(R.layout.fragment_huayan, container, false);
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
     * Only binds the widgets; unlike the announcement screen, nothing is loaded until the user
     * searches.
     */
    private void initView() {
        lv = (ListView) context.findViewById(R.id.pinglun_lv);
        name_idcard = (EditText) context.findViewById(R.id.name_idcard);
        btn_serch = (Button) context.findViewById(R.id.btn_serch);
    }

    private void setListener() {
        btn_serch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_serch:
                RequestParams params = new RequestParams();
                // Only empty text is rejected, so whitespace-only input still produces a request.
                if (name_idcard.getText() == null || name_idcard.getText().length() == 0) {
                    MyToast myt = new MyToast(context);
                    myt.show("输入不能为空", Toast.LENGTH_SHORT);
                } else {
                    // The entered text is sent unchanged as the cardid parameter.
                    String name = name_idcard.getText().toString();
                    params.put("cardid", name);
                    this.loadMainData(params);
                }
                break;
            default:
                break;
        }
    }

    private void loadMainData(RequestParams params) {

        SendRequest.sendHuaYan(context, params, new SendRequest.ObtainDataFromNetListener<List<HuaYanBean>, String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<HuaYanBean> res) {

                // On an empty result the list keeps whatever adapter an earlier search set.
                if (res.size() > 0) {
                    // The keyboard is hidden only when results are found, so the user can retype
                    // after a miss.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name_idcard.getWindowToken(), 0); //强制隐藏键盘

                    final HuaYanAdapter adapter = new HuaYanAdapter(context, res);
                    lv.setAdapter(adapter);
                    // The click listener is replaced on each successful search, so it always reads
                    // from the latest adapter.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                            HuaYanBean bean = adapter.getItem(position);
                            Intent intent = new Intent(context, WebActivity2.class);

                            String hydh = bean.getHydh();
                            String hyname = bean.getHyname();
                            // The report name is passed under the key "name" alongside the page
                            // URL.
                            intent.putExtra("name", hyname);

                            // The two values are appended directly to the query, e.g. hydh "A1"
                            // and hyname "Y" give huayan.php?hydh=A1&hyname=Y.
                            String web_url = "http://app.clinic.example/web/huayan/huayan.php" + "?hydh=" + hydh + "&hyname=" + hyname;
                            intent.putExtra("web_url", web_url);

                            startActivity(intent);
                        }
                    });
                } else {
                    MyToast myt = new MyToast(context);
                    myt.show("没有查询到相关信息", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onProcess(int process, int total) {

            }

            // A failed search shows nothing and leaves the list unchanged.
            @Override
            public void onFailure(String res) {

            }
        });
    }

}
