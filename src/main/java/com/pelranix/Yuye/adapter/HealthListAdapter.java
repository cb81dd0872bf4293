/*
 * Binds health news items to rows that show a picture, title, tag, intro and heat count, plus four
 * action buttons: subscribe to the column, share, like and collect. Each button's icon comes from
 * one of the item's four flags, where 1 means done. A tap first checks the login flag read from
 * the "config" preferences and opens LoginActivity when it is false. When logged in, the tap sends
 * a request through SendRequest. Its success callback updates the flag on the item at that
 * position and calls notifyDataSetChanged, so getView redraws the icon. Sharing opens the ShareSDK
 * one-key dialog and reports to the server only after a platform completes.
 */
package com.pelranix.Yuye.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelranix.Yuye.LoginActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.HealthListBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.MyToast;

import java.util.HashMap;
import java.util.List;

public class HealthListAdapter extends BaseAdapter
{

    private Context context;
    /**
     * The caller's list is held, not a copy, so addData grows the caller's list and the callbacks
     * edit the caller's bean objects.
     */
    private List<HealthListBean> list;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    private SharedPreferences sp;
    /**
     * Read only in the constructor and never refreshed, so a login made after this adapter is
     * built is not seen by its click handlers until a new adapter is created.
     */
    private boolean isLogin;
    /**
     * Column id sent with every subscribe request; it is the same for all rows of this adapter.
     */
    private int classid;
    private String shareUrlPrefix = "http://news.example/web/news/news_nr.php?newsid=";
    public HealthListAdapter()
    {
    }

    /**
     * The list may be null or empty; getCount then reports no rows.
     */
    public HealthListAdapter(Context context, int classid, List<HealthListBean> list)
    {

        this.context = context;
        this.list = list;
        this.imageLoader = ImageLoader.getInstance();
        this.classid = classid;

        // banner_mrt is shown while loading, for an empty URI and on failure. RGB_565 uses two
        // bytes per pixel instead of four. Pictures are cached in memory and on disk and are
        // scaled to fill the target view exactly.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.banner_mrt).showImageForEmptyUri(R.drawable.banner_mrt)
                .showImageOnFail(R.drawable.banner_mrt).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // The same "config" file supplies IsLogin here and userid when a button is tapped; a
        // missing userid is sent as 0.
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        isLogin = sp.getBoolean("IsLogin", false);
    }

    @Override
    public int getCount()
    {
        // Null and empty lists both give 0, so no rows are shown at all.
        if (list != null && list.size()!=0)
        {
            return list.size();
        }
        else
        {
            return 0;
        }

    }

    @Override
    public HealthListBean getItem(int position)
    {
        // No bounds check of its own; the position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        // Ids stay tied to the same items under addData because it only appends.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The else branch returns the item_health2 placeholder instead of a data row.
        if (list !=null&&list.size() != 0)
        {
            // Recycled views are reused, so every view below is reset on each call rather than
            // only when inflated. A recycled placeholder row (item_health2, no tv_name) is not.
            if (convertView == null || convertView.findViewById(R.id.tv_name) == null)
            {
                convertView = View.inflate(context, R.layout.item_health, null); // 将布局转化为view对象
            }

            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.oldshop_iv);// 图片
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 名字
            TextView tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);// 标签
            TextView tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);// 简介描述
            TextView tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);// 热度

            RelativeLayout rl_zhuanlan = (RelativeLayout)convertView.findViewById(R.id.rl_zhuanlan);
            RelativeLayout rl_fenxiang = (RelativeLayout)convertView.findViewById(R.id.rl_fenxiang);
            RelativeLayout rl_dianzan = (RelativeLayout)convertView.findViewById(R.id.rl_dianzan);
            RelativeLayout rl_shoucang = (RelativeLayout)convertView.findViewById(R.id.rl_shoucang);

            ImageView iv_zhuanlan = (ImageView)convertView.findViewById(R.id.iv_zhuanlan);
            ImageView iv_fenxiang = (ImageView)convertView.findViewById(R.id.iv_fenxiang);
            ImageView iv_dianzan = (ImageView)convertView.findViewById(R.id.iv_dianzan);
            ImageView iv_shoucang = (ImageView)convertView.findViewById(R.id.iv_shoucang);


            HealthListBean healthListBean = list.get(position);

            String path = healthListBean.getTitpic();// 路径
            // These finals are captured by the click handlers below. getView installs fresh
            // handlers on each call, so the values they see are refreshed whenever
            // notifyDataSetChanged redraws the row.
            final String title = healthListBean.getTitle();
            final String markclass = healthListBean.getMarkclass();
            final String newsintroduce = healthListBean.getNewsintroduce();
            final Integer hots = healthListBean.getHots();
            final Integer newsid = healthListBean.getNewsid();


            // Each flag is compared with 1 by unboxing, so a null flag throws
            // NullPointerException; any value other than 1 shows the not-chosen icon.
            final Integer isdy = healthListBean.getIsdy();
            final Integer iszf = healthListBean.getIszf();
            final Integer isdz = healthListBean.getIsdz();
            final Integer issc = healthListBean.getIssc();
            // A null or empty path hides the picture instead of showing the stub image; a
            // non-empty path that fails to load shows banner_mrt.
            if(path!=null&&!"".equals(path))
            {
                iv_pic.setVisibility(View.VISIBLE);
                imageLoader.displayImage(path, iv_pic, options, null); // 请求图片
            }else{
                iv_pic.setVisibility(View.GONE);
            }

            tv_name.setText(title);
            tv_mark.setText(markclass);
            tv_miaoshu.setText(newsintroduce);
            // e.g. hots 35 is shown as "35热度".
            tv_hot.setText(hots+"热度");

            if(isdy==1)
            {
                iv_zhuanlan.setImageResource(R.drawable.zhuanlan_choose);

            }else{
                iv_zhuanlan.setImageResource(R.drawable.zhuanlan_dischoose);
            }
            if(iszf==1)
            {
                iv_fenxiang.setImageResource(R.drawable.fenxiang_choose);

            }else{
                iv_fenxiang.setImageResource(R.drawable.fenxiang_dischoose);
            }
            if(isdz==1)
            {
                iv_dianzan.setImageResource(R.drawable.dianzan_choose);
            }else{
                iv_dianzan.setImageResource(R.drawable.dianzan_dischoose);
            }
            if(issc==1)
            {
                iv_shoucang.setImageResource(R.drawable.shoucang_choose);
            }else{
                iv_shoucang.setImageResource(R.drawable.shoucang_dischoose);
            }

            // Subscribing is one-way: once isdy is 1, a tap only shows the "已经订阅过了" toast and
            // sends nothing.
            rl_zhuanlan.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(isdy ==1)
                    {
                        MyToast mt = new MyToast(context);
                        mt.show("已经订阅过了",Toast.LENGTH_SHORT);
                    }else{
                    if(isLogin)
                    {
                        // The request carries the adapter's classid, not the row's newsid.
                        int userid = sp.getInt("userid", 0);

                        RequestParams params = new RequestParams();
                        params.put("classid", classid);
                        params.put("userid", userid);
                        // dingyue sets isdy only on this row's item, although every row shares the
                        // same classid.
                        dingyue(params,position);
                    }else{
                        Intent intent = new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }
                    }
                }
            });

            rl_fenxiang.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Unlike subscribe, there is no already-done check, so sharing can be repeated
                    // while iszf is already 1.
                    if(isLogin)
                    {
                        // e.g. shareUrlPrefix + 42 gives ".../news_nr.php?newsid=42".
                        final String url = shareUrlPrefix+newsid;
                        // The SDK is initialised on every tap, right before the dialog is built.
                        ShareSDK.initSDK(context);
                        OnekeyShare oks = new OnekeyShare();
                        oks.disableSSOWhenAuthorize();
                         oks.setTitle(context.getString(R.string.share));
                         oks.setTitleUrl(url);
                         oks.setText(title+" "+url);
                         oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg");

                        oks.setUrl(url);

                         oks.setComment(title+"");

                        oks.setSite(context.getString(R.string.app_name));
                        oks.setSiteUrl(url);


                        oks.show(context);
                        // The server is told only after a platform finishes sharing. Errors and
                        // cancels only print to standard output, so iszf stays unchanged in those
                        // cases.
                        oks.setCallback(new PlatformActionListener()
                        {
                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2)
                            {
                                System.out.println("erron");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2)
                            {
                                // userid is read again at completion time, from the same
                                // preferences.
                                int userid = sp.getInt("userid", 0);

                                RequestParams params = new RequestParams();
                                // 0是分享，1是点赞，2是收藏
                                params.put("type", 0);
                                params.put("newsid", newsid);
                                params.put("userid", userid);
                                // zhuanfa sends type 0 through the same request that like and
                                // collect use.
                                zhuanfa(params,position);
                            }
                            @Override
                            public void onCancel(Platform arg0, int arg1)
                            {
                                System.out.println("cn");
                            }
                        });
                    }else{
                        Intent intent = new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }

                }
            });

            // Like and collect, unlike subscribe, send the request even when the flag is already
            // 1; the success handler then flips the flag back to 0.
            rl_dianzan.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(isLogin)
                    {
                        int userid = sp.getInt("userid", 0);

                        RequestParams params = new RequestParams();
                        // 0是分享，1是点赞，2是收藏
                        params.put("type", 1);
                        params.put("newsid", newsid);
                        params.put("userid", userid);
                        zan(params,position);
                    }else{
                        Intent intent = new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            rl_shoucang.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(isLogin)
                    {

                        int userid = sp.getInt("userid", 0);

                        RequestParams params = new RequestParams();
                        // 0是分享，1是点赞，2是收藏
                        params.put("type", 2);
                        params.put("newsid", newsid);
                        params.put("userid", userid);
                        shoucang(params,position);
                    }else{
                        Intent intent = new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            convertView = View.inflate(context, R.layout.item_health2, null);
        }

        return convertView;
    }


    /**
     * Existing rows keep their positions because items are only appended, so callbacks still
     * pending for earlier positions find the same items. A null list from the constructor makes
     * addAll throw.
     */
    public void addData(List<HealthListBean> content)
    {
        list.addAll(content);
        notifyDataSetChanged();
    }


    private void fenxiang(RequestParams params,final int position)
    {
        SendRequest.ObtainDataFromNetListener<String, String> listener = new SendRequest.ObtainDataFromNetListener<String, String> ()
        {
            @Override
            public void onSuccess(String res)
            {
                HealthListBean healthListBean = list.get(position);
                healthListBean.setIszf(1);


                notifyDataSetChanged();
                MyToast mt = new MyToast(context);
                mt.show("分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcess(int rate, int count)
            {

            }

            @Override
            public void onFailure(String res)
            {

            }
        };

        SendRequest.sendHealth_DianZan(context, params,listener);
    }


    /**
     * Serves both directions of the collect button. The request is the same either way, and the
     * success handler uses the current issc to decide whether this was an add or a removal. Only
     * an add shows a toast, and a failure leaves the flag as it is.
     */
    private void shoucang(RequestParams params,final int position)
    {
        SendRequest.ObtainDataFromNetListener<String, String> listener = new SendRequest.ObtainDataFromNetListener<String, String> ()
        {
            @Override
            public void onSuccess(String res)
            {
                HealthListBean healthListBean = list.get(position);
                // e.g. issc 1 becomes 0 with no toast; issc 0, or any value other than 1, becomes
                // 1 and shows "收藏成功".
                if(healthListBean.getIssc()==1)
                {
                    healthListBean.setIssc(0);
                }else{
                    healthListBean.setIssc(1);
                    MyToast mt = new MyToast(context);
                    mt.show("收藏成功", Toast.LENGTH_SHORT);
                }


                // Redraws so getView shows the new icon and captures the new flag in fresh
                // handlers.
                notifyDataSetChanged();
            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcess(int rate, int count)
            {

            }

            @Override
            public void onFailure(String res)
            {

            }
        };

        // Uses the same sendHealth_DianZan call as like and share; the only difference is the type
        // value of 2 that the caller put in params.
        SendRequest.sendHealth_DianZan(context, params,listener);
    }

    /**
     * Same toggle as shoucang, applied to isdz, with a "点赞成功" toast only when the flag turns to 1.
     */
    private void zan(RequestParams params,final int position)
    {
        SendRequest.ObtainDataFromNetListener<String, String> listener = new SendRequest.ObtainDataFromNetListener<String, String> ()
        {
            @Override
            public void onSuccess(String res)
            {
                HealthListBean healthListBean = list.get(position);
                if(healthListBean.getIsdz()==1)
                {
                    healthListBean.setIsdz(0);
                }else{
                    healthListBean.setIsdz(1);
                    MyToast mt = new MyToast(context);
                    mt.show("点赞成功", Toast.LENGTH_SHORT);
                }


                notifyDataSetChanged();
            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcess(int rate, int count)
            {

            }

            @Override
            public void onFailure(String res)
            {

            }
        };

        SendRequest.sendHealth_DianZan(context, params,listener);
    }

    /**
     * Success always sets isdy to 1; nothing in this adapter sets it back to 0.
     */
    private void dingyue(RequestParams params,final int position)
    {
        SendRequest.ObtainDataFromNetListener<String, String> listener = new SendRequest.ObtainDataFromNetListener<String, String> ()
        {
            @Override
            public void onSuccess(String res)
            {
                HealthListBean healthListBean = list.get(position);
                healthListBean.setIsdy(1);
                notifyDataSetChanged();
                MyToast mt = new MyToast(context);
                mt.show("订阅成功", Toast.LENGTH_SHORT);

            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcess(int rate, int count)
            {

            }

            @Override
            public void onFailure(String res)
            {

            }
        };

        // Subscribing is the only action here that uses sendHealth_Dingyue.
        SendRequest.sendHealth_Dingyue(context, params,listener);
    }
    /**
     * Records a completed share. The response text is compared with "4": a match marks iszf as 1,
     * shows a toast and redraws, while "3" and any other response change nothing.
     */
    private void zhuanfa(RequestParams params,final int position)
    {
        SendRequest.ObtainDataFromNetListener<String, String> listener = new SendRequest.ObtainDataFromNetListener<String, String> ()
        {
            @Override
            public void onSuccess(String res)
            {
                MyToast mt = new MyToast(context);
             // 4+"" and 3+"" are simply the strings "4" and "3".
             if(res.equals(4+""))
             {
                 mt.show("分享成功", Toast.LENGTH_SHORT);
                 HealthListBean healthListBean = list.get(position);
                 healthListBean.setIszf(1);
                 notifyDataSetChanged();

             }else if(res.equals(3+""))
             {

             }

            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcess(int rate, int count)
            {

            }

            @Override
            public void onFailure(String res)
            {

            }
        };

        SendRequest.sendHealth_DianZan(context, params,listener);
    }

}
