/*
 * Home screen fragment that shows the user's assigned doctor and offers ways to reach them.
 * onActivityCreated opens the "config" preferences, builds the rounded image options, binds the
 * widgets and wires them to onClick. Every onResume rereads the login flag and requests the doctor
 * profile, sending the stored zixun_userid only when it is nonzero. The success callback copies
 * the profile into fields, writes the name, image path and id back to preferences, and fills the
 * views. The chat, like and offline-question actions need the cached login flag and otherwise open
 * LoginActivity; the QQ and dial actions use the contact fields from the last load.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.LiXianWenDaActivity;
import com.pelranix.Yuye.LoginActivity;
import com.pelranix.Yuye.R;
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.rong.Friend;
import com.pelranix.Yuye.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 首页
 *
 */
public class FirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onActivityCreated; view lookups, preferences and started intents all
     * go through it.
     */
    private Activity context;
    /**
     * The "config" preferences: read for IsLogin, zixun_userid and userid, and written after each
     * successful profile load.
     */
    private SharedPreferences sp;
    /**
     * Shared by every branch of onClick; each branch overwrites it before starting an activity.
     */
    private Intent intent;

    private ImageView iv_zan, iv_siren;
    private TextView tv_name, tv_number, tv_zan, tv_fuwurenshu, tv_lixianwenda, tv_jiankangfuwu, tv_haopingshuliang;
    private Button btn_yuyue, btn_xiaoxi;
    private RatingBar rb_score;

    private RelativeLayout rl_jkgw;
    private RelativeLayout rl_lxwd;
    private ImageView iv_tel, iv_phone, iv_qq;
    /**
     * Like count from the last profile load; zan() then moves it up or down by one locally without
     * reloading the profile.
     */
    private Integer zannum;
    private ImageLoader imageLoader;
    /**
     * Built once in onActivityCreated and used only to draw the doctor's picture.
     */
    DisplayImageOptions options;
    private String name;
    /**
     * Doctor image URL from the last load; the chat user-info providers read it too, so it is null
     * until the first load succeeds.
     */
    private String imgpath;
    private List<Friend> userIdList;
    private String picpath;
    private String telphone;
    private String phone;
    /**
     * Doctor id from the last successful load and sent with like requests; it stays null until
     * onSuccess runs.
     */
    private Integer zixun_userid;
    /**
     * QQ number from the profile; while it is null the QQ button shows a toast instead of opening
     * a chat.
     */
    private String qq;
    /**
     * Package that isApkInstalled looks for before a QQ chat link is launched.
     */
    private String packageName = "com.tencent.mobileqq";
    /**
     * Cached IsLogin value, refreshed on every onResume so a login finished in another screen
     * takes effect on return.
     */
    private boolean isLogin;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
        };
    };

    /**
     * Only inflates the layout; the widgets are found later in initView through the activity,
     * which works because this view is attached to the activity's window by onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取xml对应的View
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        return view;
    }

    /**
     * Order matters: context must be set before the preferences are opened, and initView must fill
     * the widget fields before setListener uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        imageLoader = ImageLoader.getInstance();

        picpath = sp.getString("picpath", null);

        // RGB_565 uses two bytes per pixel instead of four and has no alpha; the same default
        // drawable covers loading, an empty URI and a failed load.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pictures) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_pictures)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_pictures)       // 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(180)) // 设置成圆角图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(); // 设置图片以如何的编码方式显示

        // 初始化view控件
        initView();
        // 设置监听事件
        setListener();
    }

    /**
     * Reloads on every resume, so the profile and login state are current after coming back from
     * login or another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin = sp.getBoolean("IsLogin", false);
        RequestParams params = new RequestParams();
        // This local is separate from the field of the same name; when nothing is stored yet
        // (default 0) the request is sent without an id.
        int zixun_userid = sp.getInt("zixun_userid", 0);
        if (zixun_userid != 0) {
            params.put("zixun_userid", zixun_userid);
        }
        this.loadMainData(params);
    }

    /**
     * Looks up through the activity, so these ids must exist in the inflated fragment_first
     * layout.
     */
    private void initView() {
        iv_siren = (ImageView) context.findViewById(R.id.iv_siren);
        iv_zan = (ImageView) context.findViewById(R.id.iv_zan);
        iv_qq = (ImageView) context.findViewById(R.id.iv_qq);
        iv_tel = (ImageView) context.findViewById(R.id.iv_tel);
        iv_phone = (ImageView) context.findViewById(R.id.iv_phone);
        btn_yuyue = (Button) context.findViewById(R.id.btn_yuyue);
        btn_xiaoxi = (Button) context.findViewById(R.id.btn_xiaoxi);

        rl_jkgw = (RelativeLayout) context.findViewById(R.id.rl_jkgw);
        rl_lxwd = (RelativeLayout) context.findViewById(R.id.rl_lxwd);

        tv_zan = (TextView) context.findViewById(R.id.tv_zan);
        tv_name = (TextView) context.findViewById(R.id.tv_name);
        tv_number = (TextView) context.findViewById(R.id.tv_number);
        tv_fuwurenshu = (TextView) context.findViewById(R.id.tv_fuwurenshu);
        tv_lixianwenda = (TextView) context.findViewById(R.id.tv_lixianwenda);
        tv_jiankangfuwu = (TextView) context.findViewById(R.id.tv_jiankangfuwu);
        tv_haopingshuliang = (TextView) context.findViewById(R.id.tv_haopingshuliang);

        rb_score = (RatingBar) context.findViewById(R.id.rb_score);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // All nine clickable views share the single onClick switch below.
        iv_zan.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_tel.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        btn_xiaoxi.setOnClickListener(this);
        btn_yuyue.setOnClickListener(this);
        rl_jkgw.setOnClickListener(this);
        rl_lxwd.setOnClickListener(this);
        iv_siren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every login-gated branch sends a logged-out user to
        // LoginActivity instead.
        switch (v.getId()) {
            // Chat button: registers a user-info provider for the customer-service identity and
            // then opens a customer-service chat titled with the doctor's name.
            case R.id.btn_xiaoxi:
                if (isLogin) {
                    if (RongIM.getInstance() != null) {
                        if (RongIM.getInstance() != null) {
                            // The provider ignores the requested id and returns the same identity
                            // and portrait for any user; passing true lets RongIM cache that info.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String arg0) {
                                    // A null imgpath gives a null portrait URI instead of parsing
                                    // null.
                                    return new UserInfo("KEFU_ID_PLACEHOLDER", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
                                }
                            }, true);
                        }
                    }
                    // name comes from the last profile load and is still null if that load has not
                    // succeeded.
                    RongIM.getInstance().startCustomerServiceChat(context, "KEFU_ID_PLACEHOLDER", name);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Tapping the doctor's picture opens the same customer-service chat as the chat
            // button.
            case R.id.iv_siren:
                if (isLogin) {
                    if (RongIM.getInstance() != null) {
                        if (RongIM.getInstance() != null) {
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String arg0) {
                                    return new UserInfo("KEFU_ID_PLACEHOLDER", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
                                }
                            }, true);
                        }
                    }
                    RongIM.getInstance().startCustomerServiceChat(context, "KEFU_ID_PLACEHOLDER", name);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Like toggle: sends the doctor id and the stored user id (0 if none is stored), and
            // zan() applies whichever result the server reports.
            case R.id.iv_zan:
                if (isLogin) {
                    int userid = sp.getInt("userid", 0);
                    RequestParams params = new RequestParams();
                    params.put("zixun_userid", zixun_userid);
                    params.put("userid", userid);
                    this.zan(params);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The consultation row opens the same customer-service chat as well.
            case R.id.rl_jkgw:
                if (isLogin) {
                    if (RongIM.getInstance() != null) {
                        if (RongIM.getInstance() != null) {
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String arg0) {
                                    return new UserInfo("KEFU_ID_PLACEHOLDER", "您的私人医生", imgpath == null ? null : Uri.parse(imgpath));
                                }
                            }, true);
                        }
                    }
                    RongIM.getInstance().startCustomerServiceChat(context, "KEFU_ID_PLACEHOLDER", name);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The offline-question row opens LiXianWenDaActivity for logged-in users only.
            case R.id.rl_lxwd:
                if (isLogin) {
                    intent = new Intent(context, LiXianWenDaActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_qq:
                boolean isInstalled = isApkInstalled(context, packageName);
                if (isInstalled) {
                    if (qq != null) {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        // The action string equals Intent.ACTION_VIEW; the installed QQ app is
                        // expected to handle the mqqwpa scheme.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        MyToast myt = new MyToast(context);
                        myt.show("暂未登记QQ", Toast.LENGTH_SHORT);
                    }
                } else {
                    MyToast myt = new MyToast(context);
                    myt.show("还没有安装QQ,请您安装！", Toast.LENGTH_SHORT);
                }
                break;
            // Dials the doctor's landline when it is non-empty and otherwise the default number;
            // ACTION_DIAL only fills the dialer and places no call, so no call permission is
            // needed.
            case R.id.iv_tel:
                if (telphone != null && !"".equals(telphone)) {
                    // 拨打医生座机
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + telphone));
                    context.startActivity(intent);
                } else {
                    // 拨打默认电话
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    context.startActivity(intent);
                }
                break;
            // Same fallback as above, but for the doctor's mobile number.
            case R.id.iv_phone:
                if (phone != null && !"".equals(phone)) {
                    // 拨打医生手机
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    // 拨打默认电话
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * sendFirst delivers a SiRenYiShengBean on success; the start, progress and failure callbacks
     * do nothing, so a failed load leaves the previous values on screen.
     */
    private void loadMainData(RequestParams params) {

        SendRequest.sendFirst(context, params, new SendRequest.ObtainDataFromNetListener<SiRenYiShengBean, String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SiRenYiShengBean res) {

                // Fields are set first so that later clicks and zan() use the new doctor's
                // details.
                zixun_userid = res.getZixun_userid();
                imgpath = res.getImgpath();
                name = res.getName();
                zannum = res.getZannum();
                qq = res.getQq();
                telphone = res.getTelphone();
                phone = res.getPhone();

                String zybh = res.getZybh();
                Integer servicepeople = res.getServicepeople();
                Integer offline_answer = res.getOffline_answer();
                Integer online_answer = res.getOnline_answer();
                Integer goodping = res.getGoodping();
                Integer score = res.getScore();

                // 存放私人医生姓名
                sp.edit().putString("sirenname", name).commit();
                // Each commit is a separate synchronous write to the preferences file.
                sp.edit().putString("imgpath", imgpath).commit();
                // The stored id is what onResume sends next time, so later loads ask for this same
                // doctor.
                sp.edit().putInt("zixun_userid", zixun_userid).commit();

                // 加载私人医生信息
                imageLoader.displayImage(imgpath, iv_siren, options, null);
                tv_zan.setText(String.valueOf(zannum));
                // For example, a name "X" shows as "X : 您的私人医生".
                tv_name.setText(name + " : " + "您的私人医生");
                // The same name is stored under a second key, sirenyisheng, as well as under
                // sirenname.
                sp.edit().putString("sirenyisheng", name).commit();

                tv_number.setText("执业医生证号：" + zybh);
                // Concatenating with "" turns the number into text; TextView.setText(int) would
                // instead treat it as a string resource id.
                tv_fuwurenshu.setText("" + servicepeople);
                tv_lixianwenda.setText("" + offline_answer);
                tv_jiankangfuwu.setText("" + online_answer);
                tv_haopingshuliang.setText("" + goodping);
                // 评分
                rb_score.setRating(score);
            }

            @Override
            public void onProcess(int process, int total) {

            }

            @Override
            public void onFailure(String res) {
            }
        });
    }

    /**
     * Only defers to the framework; the fragment releases nothing of its own here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The reply is a string code: "5" adds one to the count, thanks the user and swaps the icon;
     * "3" removes one, reports the like as withdrawn and restores the icon; any other reply
     * changes nothing.
     */
    private void zan(RequestParams params) {

        SendRequest.shouye_DianZan(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {

                MyToast mt = new MyToast(context);
                if (res.equals("5")) {
                    zannum++;
                    tv_zan.setText(String.valueOf(zannum));
                    mt.show("感谢点赞", Toast.LENGTH_SHORT);
                    iv_zan.setImageResource(R.drawable.xin_dischoose);
                } else if (res.equals("3")) {
                    // Keeps the count from going negative, e.g. 7 with "3" becomes 6, but 0 with
                    // "3" stays 0.
                    if (zannum > 0) {

                        zannum = zannum - 1;
                    }
                    tv_zan.setText(String.valueOf(zannum));
                    mt.show("已撤销点赞", Toast.LENGTH_SHORT);
                    iv_zan.setImageResource(R.drawable.xin);
                }
            }

            @Override
            public void onProcess(int process, int total) {

            }

            @Override
            public void onFailure(String res) {

            }
        });
    }

    /**
     * Returns true only when a package with exactly this name is in the installed list; a null or
     * empty name returns false at once.
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for basic package info only, and the loop stops at the first match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String _name = pinfo.get(i).packageName;
                if (packageName.equals(_name))
                    return true;
            }
        }
        return false;
    }

}
