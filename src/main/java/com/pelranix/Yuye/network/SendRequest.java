/*
 * Wraps each server endpoint the app calls in a static method that posts caller-built
 * RequestParams through android-async-http and reports back through ObtainDataFromNetListener.
 * Each method calls onStart, returns early with onFailure(ERROR_NETWORK) when CommonUtils reports
 * no connection, and otherwise posts to one URL_ field using a client from AsyncHttpClientHelper.
 * For a 2xx response the body is parsed with fastjson, and the status string under the key stu is
 * compared with a value specific to that endpoint. On a match the payload, usually under data, is
 * mapped into an entry bean, a list or a plain string and handed to onSuccess. Transport and HTTP
 * errors print the status code and call onFailure(ERROR_NETWORK), and some methods also show
 * MyToast messages for particular stu codes. No per-call state is kept between requests; each call
 * builds its own handler, which captures the caller's Context and listener.
 */
package com.pelranix.Yuye.network;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.entry.AppVersionBean;
import com.pelranix.Yuye.entry.ArticleBean;
import com.pelranix.Yuye.entry.BannerBean;
import com.pelranix.Yuye.entry.BottomBean;
import com.pelranix.Yuye.entry.DaoZhenBean;
import com.pelranix.Yuye.entry.FenZhenBean;
import com.pelranix.Yuye.entry.GeRenDangAnBean;
import com.pelranix.Yuye.entry.GongGaoBean;
import com.pelranix.Yuye.entry.GongGaoWebBean;
import com.pelranix.Yuye.entry.GuaHaoAnNiuBean;
import com.pelranix.Yuye.entry.GuaHaoBean;
import com.pelranix.Yuye.entry.GuaHaoChengGongBean;
import com.pelranix.Yuye.entry.GuaHaoJiLuBean;
import com.pelranix.Yuye.entry.GuaHaoXinXiBean;
import com.pelranix.Yuye.entry.HealthListBean;
import com.pelranix.Yuye.entry.HotCotentBean;
import com.pelranix.Yuye.entry.HuaYanBean;
import com.pelranix.Yuye.entry.HuoDongBean;
import com.pelranix.Yuye.entry.HuoDongWebBean;
import com.pelranix.Yuye.entry.JiuZhenBean;
import com.pelranix.Yuye.entry.KeShiFenLeiBean;
import com.pelranix.Yuye.entry.KeShiMessageInfoBean;
import com.pelranix.Yuye.entry.LiXianWenDaJiLuBean;
import com.pelranix.Yuye.entry.LiXianWenDaJiLuBean2;
import com.pelranix.Yuye.entry.LoginBean;
import com.pelranix.Yuye.entry.SelectBean;
import com.pelranix.Yuye.entry.ShiMingBean;
import com.pelranix.Yuye.entry.SiRenYiShengBean;
import com.pelranix.Yuye.entry.TiWenChengGongBean;
import com.pelranix.Yuye.entry.UserInfoBean;
import com.pelranix.Yuye.entry.WenZhenJiLuBean;
import com.pelranix.Yuye.entry.ZhangHuBean;
import com.pelranix.Yuye.entry.ZhuanJiaInfoBean;
import com.pelranix.Yuye.entry.ZhuanJiaLieBiaoFatherBean;
import com.pelranix.Yuye.utils.CommonUtils;
import com.pelranix.Yuye.utils.MyToast;

import java.util.List;

import org.apache.http.Header;

/**
 * Holds only static members and is used through them: a caller passes a Context for the
 * connectivity check and toasts, a RequestParams it has filled with the fields the endpoint
 * expects, and a listener for the outcome.
 */
public class SendRequest {
    /**
     * Failure payload for the cases where the device has no connection or the HTTP exchange itself
     * fails, as opposed to a reply in which the server sent a stu code the method does not accept.
     */
    public static final String ERROR_NETWORK = "1";
    /**
     * Failure payload for a well-formed reply whose stu code is not the accepted one; only some
     * methods emit it, and others make no callback at all for such replies.
     */
    public static final String ERROR_SERVER = "-1";
    public static final String SUCCESS = "2";

    /**
     * Callback contract shared by every request method: T is the decoded success payload and F the
     * failure payload, which in this class is always one of the String error codes above.
     */
    public interface ObtainDataFromNetListener<T, F> {
        /**
         * Fires first, before the connectivity check, so it also fires when the request is then
         * refused because the device is offline.
         */
        void onStart();

        void onProcess(int currentSize, int totalSize);

        /**
         * Receives the decoded result; several methods pass null for specific stu codes, so
         * implementations must accept a null argument.
         */
        void onSuccess(T t);

        /**
         * Receives ERROR_NETWORK or ERROR_SERVER; a request can also end with neither this nor
         * onSuccess when the server answers with a stu code the method does not handle.
         */
        void onFailure(F f);
    }

    /**
     * Endpoint addresses, one per server script; each method below posts to exactly one of these
     * fields, and a field can serve more than one method, as URL_FIRST_LIXIANWENDAJILU does for
     * the two LiXianWenDaJiLu variants.
     */
    private static String URL_LOGIN = "http://app.hospital.example/Api_inc/User/login.php";
    private static String URL_UPDATE = "http://app.hospital.example/Api_inc/version/download.php";
    private static String URL_ZHANGHU = "http://app.hospital.example/Api_inc/user/zhanghu.php";
    private static String URL_REGERST = "http://app.hospital.example/Api_inc/User/addUser.php";
    private static String URL_YANZHENG = "http://app.hospital.example/Api_inc/User/judgeYzm.php";
    private static String URL_CHANGEPASSWORD = "http://app.hospital.example/Api_inc/User/xgmm.php";
    private static String URL_SMS = "http://app.hospital.example/Api_inc/User/getYzm.php";
    private static String URL_THIRD_BANNER = "http://app.hospital.example/Api_inc/health/banner.php";
    private static String URL_THIRD_BOTTOM = "http://app.hospital.example/Api_inc/health/dylist.php";
    private static String URL_GETDY = "http://app.hospital.example/Api_inc/user/getdy.php";
    private static String URL_SETDY = "http://app.hospital.example/Api_inc/user/savedy.php";
    private static String URL_HEALTH_LIST = "http://app.hospital.example/Api_inc/health/list.php";
    private static String URL_SEARCH = "http://app.hospital.example/Api_inc/health/listsearch.php";
    private static String URL_HEALTH_SHOWPAGE = "http://app.hospital.example/Api_inc/health/showpage.php";
    private static String URL_HEALTH_HOTCOMTENT = "http://app.hospital.example/Api_inc/health/hotsnews.php";
    private static String URL_HEALTH_DIANZAN = "http://app.hospital.example/Api_inc/health/userDo.php";
    private static String URL_HEALTH_DINGYUE = "http://app.hospital.example/Api_inc/health/userdingyue.php";
    private static String URL_ME_MESSAGE = "http://app.hospital.example/Api_inc/User/getUserInfo.php";
    private static String URL_ME_SEX = "http://app.hospital.example/Api_inc/User/xgsex.php";
    private static String URL_ME_BIRTHDAY = "http://app.hospital.example/Api_inc/User/xgsr.php";
    private static String URL_ME_NICKNAME = "http://app.hospital.example/Api_inc/User/xgnc.php";
    private static String URL_ME_ADDRESS = "http://app.hospital.example/Api_inc/User/xgcity.php";
    private static String URL_ME_CHANGEPASSWORD = "http://app.hospital.example/Api_inc/User/xgmmdl.php";
    private static String URL_ME_TOUXIANG = "http://app.hospital.example/Api_inc/user/uploadimg.php";
    private static String URL_ME_HUAYAN = "http://app.hospital.example/Api_inc/User/hyreport.php";
    private static String URL_ME_GERENDANGAN = "http://app.hospital.example/Api_inc/User/userylda.php";
    private static String URL_ME_SHENGAOTIZHONG = "http://app.hospital.example/Api_inc/User/insertshengao.php";
    private static String URL_ME_XUEXING = "http://app.hospital.example/Api_inc/User/insertxuexing.php";
    private static String URL_ME_JIBINGMINGCHENG = "http://app.hospital.example/Api_inc/User/insertjbname.php";
    private static String URL_ME_GUOMINYUAN = "http://app.hospital.example/Api_inc/User/insertguomy.php";
    private static String URL_ME_XUEYA = "http://app.hospital.example/Api_inc/User/insertxueya.php";
    private static String URL_ME_XUETANG = "http://app.hospital.example/Api_inc/User/insertxuetang.php";
    private static String URL_ME_SHIMING = "http://app.hospital.example/Api_inc/User/shiming.php";
    private static String URL_ME_JIUZHEN = "http://app.hospital.example/Api_inc/User/jzrlist.php";
    private static String URL_ME_ADDJIUZHEN = "http://app.hospital.example/Api_inc/User/addjzr.php";
    private static String URL_ME_GONGGAO = "http://app.hospital.example/Api_inc/news/newslist.php";
    private static String URL_ME_GUAHAO = "http://app.hospital.example/Api_inc/guahao/guahaotzlist.php";
    private static String URL_ME_HUODONG = "http://app.hospital.example/Api_inc/news/huodongnewslist.php";
    private static String URL_ME_GONGAOWEB = "http://app.hospital.example/Api_inc/news/newsnr.php";
    private static String URL_ME_HUODONGWEB = "http://app.hospital.example/Api_inc/news/huodongnr.php";
    private static String URL_ME_BAOMING = "http://app.hospital.example/Api_inc/news/userbmxx.php";
    private static String URL_SIRENYISHENG = "http://app.hospital.example/Api_inc/wenzhen/doctor.php";
    private static String URL_SIRENYISHENG_CHANGE = "http://app.hospital.example/Api_inc/wenzhen/dz.php";
    private static String URL_FIRST_WENZHEN = "http://app.hospital.example/Api_inc/wenzhen/wenzhen.php";
    private static String URL_FIRST_DIANZAN = "http://app.hospital.example/Api_inc/wenzhen/dianzan.php";
    private static String URL_FIRST_WENZHENJILU = "http://app.hospital.example/Api_inc/asking/asklist.php";
    private static String URL_FIRST_LIXIANWENDAJILU = "http://app.hospital.example/Api_inc/asking/selfasknr.php";
    private static String URL_FIRST_LIXIANWENDA = "http://app.hospital.example/Api_inc/asking/addask.php";
    private static String URL_FIRST_BUCHONGWENDA = "http://app.hospital.example/Api_inc/asking/bcask.php";
    private static String URL_FIRST_YOUYONG = "http://app.hospital.example/Api_inc/asking/used.php";
    private static String URL_SECOND_DAOZHEN = "http://app.hospital.example/Api_inc/daozhen/datasource.php";
    private static String URL_SECOND_FENZHEN = "http://app.hospital.example/Api_inc/daozhen/fenzhen.php";
    private static String URL_SECOND_KESHILIEBIAO = "http://app.hospital.example/Api_inc/keshi/getKeshiFenlei.php";
    private static String URL_SECOND_ZHUANJIALIEBIAO = "http://app.hospital.example/Api_inc/zhuanjia/zhuanjiaListPage.php";
    private static String URL_SECOND_KESHIINFO = "http://app.hospital.example/Api_inc/keshi/getKeshiInfo.php";
    private static String URL_SECOND_ZHUANJIAINFO = "http://app.hospital.example/Api_inc/zhuanjia/zhuanjiainfopage.php";
    private static String URL_SECOND_KESHIMESSAGE = "http://app.hospital.example/Api_inc/keshi/KeshiInfoPage.php";
    private static String URL_SECOND_ZHUANJIAZAN = "http://app.hospital.example/Api_inc/zhuanjia/dianzan.php";
    private static String URL_SECOND_KESHIZAN = "http://app.hospital.example/Api_inc/keshi/dianZan.php";
    private static String URL_SECOND_GETGUAHAO = "http://app.hospital.example/Api_inc/guahao/getguahaoxx.php";
    private static String URL_SECOND_GETGUAHAOCHENGGONG = "http://app.hospital.example/Api_inc/guahao/guahaook.php";
    private static String URL_SECOND_GETGUAHAOANNNIU = "http://app.hospital.example/Api_inc/guahao/addGuahao.php";
    private static String URL_SECOND_DUANXIN = "http://app.hospital.example/Api_inc/guahao/sendmessage.php";
    private static String URL_SECOND_GUAHAOJILU = "http://app.hospital.example/Api_inc/guahao/guahaolist.php";
    private static String URL_SECOND_GUAHAOJILUSHANCHU = "http://app.hospital.example/Api_inc/guahao/delguahao.php";



    /**
     * Posts to URL_UPDATE; a stu of 1 maps the data object into an AppVersionBean, while any other
     * stu ends the request after onStart with no further callback.
     */
    public static void getVersion(final Context context, RequestParams mParams, final ObtainDataFromNetListener<AppVersionBean, String> listener) {
        if (null != listener) {
            listener.onStart();
        }
        // The check comes after onStart, so a caller that reacts to onStart sees this early
        // failure follow it directly and no request is sent.
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        // Client setup is delegated to AsyncHttpClientHelper; this method only chooses the URL,
        // the params and the response handler.
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_UPDATE, mParams, new AsyncHttpResponseHandler() {
            // Called by the library for 2xx responses; the bytes are decoded with the platform
            // default charset, which is UTF-8 on Android, and then parsed as a JSON object, so a
            // body that is a JSON array or not JSON at all throws here before the listener is
            // reached.
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // The server signals its result through stu as a string; getString returns null
                // when the key is missing, and the constant-first equals below stays null-safe in
                // that case.
                String code = jsonObjectRes.getString("stu");
                if ("1".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // Example: for a reply such as {"stu":"1","data":{...}}, getString returns
                        // the nested object as JSON text, and parseObject fills AppVersionBean
                        // fields whose names match its keys.
                        AppVersionBean arrayRes = JSONObject.parseObject(successData , AppVersionBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            // Called for non-2xx statuses and transport errors; the status code only goes to
            // standard output, and the caller learns just ERROR_NETWORK, not which status
            // occurred.
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }
    /**
     * 登录
     */
    public static void sendLogin(final Context context, RequestParams mParams, final ObtainDataFromNetListener<LoginBean, String> listener) {
        // Posts to URL_LOGIN; success is stu 7 with the user record under info rather than data,
        // and each other listed code shows its own toast before the failure callback further down.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_LOGIN, mParams, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // The code drives both the toast chain and the final failure check, so both must
                // be updated together when the server's code set changes.
                String code = jsonObjectRes.getString("stu");
                // Example: {"stu":"7","info":{...}} maps info into a LoginBean and calls
                // onSuccess, and the trailing check skips onFailure for this code alone.
                if ("7".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("info");
                        LoginBean arrayRes = JSONObject.parseObject(successData, LoginBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("6".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("帐号或密码错误，请重新登录", Toast.LENGTH_SHORT);
                } else if ("1".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("用户名或密码为空，请重新登录", Toast.LENGTH_SHORT);

                } else if ("2".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("手机号码必须是11位数字", Toast.LENGTH_SHORT);
                } else if ("3".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("错误登录次数太多，请稍后再试", Toast.LENGTH_SHORT);
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("用户信息异常，请重新登录", Toast.LENGTH_SHORT);
                } else if ("5".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("用户信息异常，请重新登录", Toast.LENGTH_SHORT);
                } else if ("8".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("登录失败，请联系我们", Toast.LENGTH_SHORT);
                }
                // Runs after the toast chain, so every code other than 7, including an unknown or
                // missing one, ends with onFailure(ERROR_SERVER); with {"stu":"6"} the user sees
                // the toast and the caller receives "-1".
                if (!"7".equals(code) && null != listener) {
                    listener.onFailure(ERROR_SERVER);
                }
            }

            // Network-level failure: no toast is shown here, so the caller's handling of
            // ERROR_NETWORK is the only feedback the user gets.
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /**
     * 获取余额信息
     */
    public static void sendZhangHu(final Context context, RequestParams params, final ObtainDataFromNetListener<ZhangHuBean, String> listener) {
        // Posts to URL_ZHANGHU and distinguishes three outcomes: stu 3 yields a ZhangHuBean from
        // data, -2 yields onSuccess(null), and anything else yields onFailure(ERROR_SERVER).
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ZHANGHU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("3".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // parseObject maps the data object's keys onto ZhangHuBean fields by name;
                        // keys with no matching field are ignored by fastjson.
                        ZhangHuBean arrayRes = JSONObject.parseObject(successData, ZhangHuBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /**
     * 获取注册信息
     */
    public static void sendRegerst(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts registration data to URL_REGERST and returns the raw stu string to onSuccess
        // instead of mapping a bean, which leaves the meaning of each code to the caller.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_REGERST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Example: a reply of {"stu":"3"} reaches the caller as onSuccess("3").
                String code = jsonObjectRes.getString("stu");
                if (!code.equals(null)) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /**
     * 获取注册验证
     */
    public static void sendRegerstYanZheng(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_YANZHENG with the same flow as sendRegerst: the stu string is forwarded
        // unchanged for the caller to interpret.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_YANZHENG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // The payload is the stu value itself, so the caller's comparison literals must
                // match the codes this endpoint returns.
                String code = jsonObjectRes.getString("stu");
                if (!"code".equals(null)) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /**
     * 修改密码
     */
    public static void sendChangePassword(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_CHANGEPASSWORD and forwards the stu string as the success value;
        // updatePassword further down posts to URL_ME_CHANGEPASSWORD and interprets its codes
        // itself with toasts.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_CHANGEPASSWORD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // The caller gets this string verbatim, so a reply of {"stu":"2"} arrives as
                // onSuccess("2").
                String code = jsonObjectRes.getString("stu");
                if (!"code".equals(null)) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************Banner*******************************************************************/
    public static void sendThird_Banner(final Context context, RequestParams params, final ObtainDataFromNetListener<List<BannerBean>, String> listener) {
        // The reply from URL_THIRD_BANNER carries no stu envelope: the whole body is expected to
        // be a JSON array of BannerBean objects, so no ERROR_SERVER path exists here.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_THIRD_BANNER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                if (res != null) {
                    if (null != listener) {
                        // Example: a body of [{...},{...}] yields a two-element list; a body that
                        // is a JSON object instead of an array makes parseArray throw inside the
                        // handler rather than reach the listener.
                        List<BannerBean> arrayRes = JSON.parseArray(res, BannerBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                // Same failure reporting as the other methods: the status is printed and the
                // caller receives ERROR_NETWORK.
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************科室分类*******************************************************************/
    public static void sendKeShiFenLei(final Context context, RequestParams params, final ObtainDataFromNetListener<List<String>, String> listener) {
        // Posts to URL_SECOND_KESHILIEBIAO; on stu 1 the list is read from the ke_shi_fen_lei key
        // as plain strings, and any other stu ends the request with no callback after onStart.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_KESHILIEBIAO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("1".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("ke_shi_fen_lei");
                        // Example: {"stu":"1","ke_shi_fen_lei":["a","b"]} delivers a list of the
                        // two strings "a" and "b", with no bean mapping.
                        List<String> list = JSON.parseArray(successData, String.class);
                        listener.onSuccess(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************获取短信接口*******************************************************************/
    public static void sendSMS(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SMS with three outcomes: stu 1 returns the text under str, stu 2 returns
        // null through onSuccess, and anything else returns ERROR_SERVER.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SMS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("1".equals(code)) {
                    if (null != listener) {
                        // The payload is the string under str, passed through without any bean
                        // mapping.
                        String successData = jsonObjectRes.getString("str");
                        listener.onSuccess(successData);
                    }
                } else if ("2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************订阅列表*******************************************************************/

    public static void sendThirdBottom(final Context context, RequestParams params, final ObtainDataFromNetListener<List<BottomBean>, String> listener) {
        // Posts to URL_THIRD_BOTTOM; stu 2 maps data into a BottomBean list, -2 yields
        // onSuccess(null), and any other code yields onFailure(ERROR_SERVER).
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_THIRD_BOTTOM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("2".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // parseArray builds one BottomBean per element of the data array; an empty
                        // array gives an empty list, which is different from the null delivered
                        // for -2.
                        List<BottomBean> arrayRes = JSON.parseArray(successData, BottomBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override

            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                // Failure reporting matches the rest of the class: only ERROR_NETWORK reaches the
                // caller.
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************专家列表*******************************************************************/
    public static void sendZhuanJiaLieBiao(final Context context, RequestParams params, final ObtainDataFromNetListener<List<ZhuanJiaLieBiaoFatherBean>, String> listener) {
        // Posts to URL_SECOND_ZHUANJIALIEBIAO; the success code here is 5, data becomes
        // ZhuanJiaLieBiaoFatherBean items, -2 yields null, and other codes yield ERROR_SERVER.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_ZHUANJIALIEBIAO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("5".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // Each success literal is specific to its endpoint, so a change to a
                        // server script's codes only needs the literal in the matching method
                        // changed.
                        List<ZhuanJiaLieBiaoFatherBean> arrayRes = JSON.parseArray(successData, ZhuanJiaLieBiaoFatherBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************科室列表*******************************************************************/
    public static void sendKeShiLieBiao(final Context context, RequestParams params, final ObtainDataFromNetListener<List<KeShiFenLeiBean>, String> listener) {
        // Posts to URL_SECOND_KESHIINFO, not URL_SECOND_KESHILIEBIAO, which sendKeShiFenLei uses;
        // stu 4 maps data into KeShiFenLeiBean items, -2 yields null, and other codes yield
        // ERROR_SERVER.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_KESHIINFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("4".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // Example: {"stu":"4","data":[{...}]} produces a one-element
                        // KeShiFenLeiBean list.
                        List<KeShiFenLeiBean> arrayRes = JSON.parseArray(successData, KeShiFenLeiBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure(ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************挂号记录*******************************************************************/

    public static void sendGuaHaoJiLu(final Context context, RequestParams params, final ObtainDataFromNetListener<List<GuaHaoJiLuBean>, String> listener) {
        // Posts to URL_SECOND_GUAHAOJILU; stu 3 maps data into GuaHaoJiLuBean items and -2 yields
        // onSuccess(null), and with no else branch any other code leaves the caller with only
        // onStart.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_GUAHAOJILU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("3".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The list order is the order of the data array in the reply; no sorting
                        // happens on the client.
                        List<GuaHaoJiLuBean> arrayRes = JSON.parseArray(successData, GuaHaoJiLuBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("-2".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    //获取用户订阅信息
    public static void sendThird_Select(final Context context, RequestParams params, final ObtainDataFromNetListener<List<SelectBean>, String> listener) {
        // Posts to URL_GETDY and maps data into SelectBean items when stu is 1; other codes
        // produce no callback.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_GETDY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Expects stu to be present, because equals is called on the value returned by
                // getString itself rather than on a constant.
                if (jsonObjectRes.getString("stu").equals("1")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<SelectBean> arrayRes = JSON.parseArray(successData, SelectBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************私人医生*******************************************************************/
    public static void sendSiRenYiSheng(final Context context, RequestParams params, final ObtainDataFromNetListener<List<SiRenYiShengBean>, String> listener) {
        // Posts to URL_SIRENYISHENG; stu 3 maps data into a SiRenYiShengBean list, and other codes
        // produce no callback after onStart.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SIRENYISHENG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // Each element of the data array becomes one SiRenYiShengBean, the same
                        // type that sendFirst and sendChangeSiRenYis return singly.
                        List<SiRenYiShengBean> arrayRes = JSON.parseArray(successData, SiRenYiShengBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }


    /*************************************************问诊*******************************************************************/

    public static void sendFirst(final Context context, RequestParams params, final ObtainDataFromNetListener<SiRenYiShengBean, String> listener) {
        // Posts to URL_FIRST_WENZHEN and, on stu 2, maps data into a single SiRenYiShengBean
        // rather than the list that sendSiRenYiSheng returns.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_WENZHEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // parseObject here expects data to be one JSON object; an array under data
                        // would not map onto the bean.
                        SiRenYiShengBean arrayRes = JSONObject.parseObject(successData, SiRenYiShengBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************就诊人列表*******************************************************************/

    public static void sendJiuZhen(final Context context, RequestParams params, final ObtainDataFromNetListener<List<JiuZhenBean>, String> listener) {
        // Posts to URL_ME_JIUZHEN; stu 2 maps data into a JiuZhenBean list, and entries are added
        // through addJiuZhen, which posts to URL_ME_ADDJIUZHEN.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_JIUZHEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Only stu 2 is handled; other replies end the request silently after onStart.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<JiuZhenBean> arrayRes = JSON.parseArray(successData, JiuZhenBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************健康科普*******************************************************************/

    public static void sendHealth_List(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HealthListBean>, String> listener) {
        // Posts to URL_HEALTH_LIST; stu 3 maps data into HealthListBean items, the same bean type
        // and code sendSearch uses, so callers can handle both results with the same code.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_HEALTH_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<HealthListBean> arrayRes = JSON.parseArray(successData, HealthListBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************健康科普里的搜索框*******************************************************************/

    public static void sendSearch(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HealthListBean>, String> listener) {
        // Differs from sendHealth_List only in posting to URL_SEARCH; whatever search terms apply
        // travel in the params the caller builds.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SEARCH, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Stu 3 is the success code for both the plain list and the search endpoint.
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<HealthListBean> arrayRes = JSON.parseArray(successData, HealthListBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************健康文章界面的网络请求*******************************************************************/

    public static void sendHealth_ShowPage(final Context context, RequestParams params, final ObtainDataFromNetListener<ArticleBean, String> listener) {
        // Posts to URL_HEALTH_SHOWPAGE; stu 2 maps data into one ArticleBean, and other codes
        // produce no callback.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_HEALTH_SHOWPAGE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The single data object is mapped field by field onto ArticleBean.
                        ArticleBean arrayRes = JSONObject.parseObject(successData, ArticleBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************获取专家个人信息*******************************************************************/
    public static void sendZhuanJiaInfo(final Context context, RequestParams params, final ObtainDataFromNetListener<ZhuanJiaInfoBean, String> listener) {
        // Posts to URL_SECOND_ZHUANJIAINFO; stu 3 maps data into one ZhuanJiaInfoBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_ZHUANJIAINFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Other stu values end the request after onStart with neither onSuccess nor
                // onFailure.
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        ZhuanJiaInfoBean arrayRes = JSONObject.parseObject(successData, ZhuanJiaInfoBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************获取科室信息*******************************************************************/
    public static void sendKeShiInfo(final Context context, RequestParams params, final ObtainDataFromNetListener<KeShiMessageInfoBean, String> listener) {
        // Posts to URL_SECOND_KESHIMESSAGE; on stu 4 the payload is read from the res key, not
        // data, and mapped into a KeShiMessageInfoBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_KESHIMESSAGE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("4")) {
                    if (null != listener) {
                        // Example: {"stu":"4","res":{...}} yields the bean; an object placed under
                        // data instead would not be read by this line.
                        String successData = jsonObjectRes.getString("res");
                        KeShiMessageInfoBean arrayRes = JSONObject.parseObject(successData, KeShiMessageInfoBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************换一批*******************************************************************/
    public static void sendChangeSiRenYis(final Context context, RequestParams params, final ObtainDataFromNetListener<SiRenYiShengBean, String> listener) {
        // Posts to URL_SIRENYISHENG_CHANGE; stu 3 maps data into a single SiRenYiShengBean, the
        // same type sendFirst returns for its own endpoint.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SIRENYISHENG_CHANGE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Success here is stu 3, while sendFirst accepts 2 for the same bean type.
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        SiRenYiShengBean arrayRes = JSONObject.parseObject(successData, SiRenYiShengBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************公告网页*******************************************************************/

    public static void sendGongGaoWeb(final Context context, RequestParams params, final ObtainDataFromNetListener<GongGaoWebBean, String> listener) {
        // Posts to URL_ME_GONGAOWEB; stu 2 maps data into one GongGaoWebBean, while the list of
        // entries comes from sendGongGao.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_GONGAOWEB, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Only stu 2 is handled; any other code ends the request after onStart.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        GongGaoWebBean arrayRes = JSONObject.parseObject(successData, GongGaoWebBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************活动网页*******************************************************************/

    public static void sendHuoDongWeb(final Context context, RequestParams params, final ObtainDataFromNetListener<HuoDongWebBean, String> listener) {
        // Posts to URL_ME_HUODONGWEB; stu 2 maps data into one HuoDongWebBean, while the list
        // comes from sendHuoDong.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_HUODONGWEB, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The data object becomes one HuoDongWebBean with fields matched by key
                        // name.
                        HuoDongWebBean arrayRes = JSONObject.parseObject(successData, HuoDongWebBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************热门+筛选*******************************************************************/

    public static void sendHealth_HotCotent(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HotCotentBean>, String> listener) {
        // Posts to URL_HEALTH_HOTCOMTENT; stu 1 maps data into HotCotentBean items, and other
        // codes produce no callback.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_HEALTH_HOTCOMTENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("1")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // An empty data array gives an empty list rather than null.
                        List<HotCotentBean> arrayRes = JSON.parseArray(successData, HotCotentBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************公告*******************************************************************/
    public static void sendGongGao(final Context context, RequestParams params, final ObtainDataFromNetListener<List<GongGaoBean>, String> listener) {
        // Posts to URL_ME_GONGGAO; stu 2 maps data into a GongGaoBean list.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_GONGGAO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Other codes end the request silently after onStart.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<GongGaoBean> arrayRes = JSON.parseArray(successData, GongGaoBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************住院--信息*******************************************************************/

    public static void sendZhuYuanXinXi(final Context context, RequestParams params, final ObtainDataFromNetListener<List<GuaHaoXinXiBean>, String> listener) {
        // Posts to URL_ME_GUAHAO; stu 3 maps data into GuaHaoXinXiBean items, and any other stu
        // value is reported as onSuccess(null).
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_GUAHAO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<GuaHaoXinXiBean> arrayRes = JSON.parseArray(successData, GuaHaoXinXiBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************活动*******************************************************************/
    public static void sendHuoDong(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HuoDongBean>, String> listener) {
        // Posts to URL_ME_HUODONG; stu 1 maps data into a HuoDongBean list.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_HUODONG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Success here is stu 1, while sendBaoMing, which returns the same bean type,
                // accepts 2.
                if (jsonObjectRes.getString("stu").equals("1")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<HuoDongBean> arrayRes = JSON.parseArray(successData, HuoDongBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************活动报名*******************************************************************/
    public static void sendBaoMing(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HuoDongBean>, String> listener) {
        // Posts to URL_ME_BAOMING; stu 2 maps data into HuoDongBean items, the same bean
        // sendHuoDong returns.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_BAOMING, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // A reply with stu 2 but no data key leaves nothing for this line to map
                        // into the list.
                        List<HuoDongBean> arrayRes = JSON.parseArray(successData, HuoDongBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************问诊记录*******************************************************************/
    public static void sendWenZhenJiLu(final Context context, RequestParams params, final ObtainDataFromNetListener<WenZhenJiLuBean, String> listener) {
        // Posts to URL_FIRST_WENZHENJILU; stu 2 maps data into one WenZhenJiLuBean object rather
        // than a list.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_WENZHENJILU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // parseObject expects an object under data; any nested arrays are mapped
                        // by the bean's own field types.
                        WenZhenJiLuBean arrayRes = JSONObject.parseObject(successData, WenZhenJiLuBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************问诊--离线问答记录*******************************************************************/
    public static void sendLiXianWenDaJiLu(final Context context, RequestParams params, final ObtainDataFromNetListener<LiXianWenDaJiLuBean, String> listener) {
        // Posts to URL_FIRST_LIXIANWENDAJILU; stu 4 maps data into a LiXianWenDaJiLuBean, and
        // sendLiXianWenDaJiLu2 sends the same request but maps into LiXianWenDaJiLuBean2.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_LIXIANWENDAJILU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Other codes produce no callback after onStart.
                if (jsonObjectRes.getString("stu").equals("4")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        LiXianWenDaJiLuBean arrayRes = JSONObject.parseObject(successData, LiXianWenDaJiLuBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************电子导诊*******************************************************************/

    public static void sendDaoZhen(final Context context, RequestParams params, final ObtainDataFromNetListener<List<DaoZhenBean>, String> listener) {
        // Posts to URL_SECOND_DAOZHEN; stu 1 maps data into a DaoZhenBean list.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_DAOZHEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("1")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // Each element of data becomes one DaoZhenBean in reply order.
                        List<DaoZhenBean> arrayRes = JSON.parseArray(successData, DaoZhenBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************电子分诊*******************************************************************/
    public static void sendFenZhen(final Context context, RequestParams params, final ObtainDataFromNetListener<FenZhenBean, String> listener) {
        // Posts to URL_SECOND_FENZHEN; stu 2 maps data into one FenZhenBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_FENZHEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Only this one code leads to a callback; every other reply is dropped.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        FenZhenBean arrayRes = JSONObject.parseObject(successData, FenZhenBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************问诊记录--问答详情*******************************************************************/
    public static void sendLiXianWenDaJiLu2(final Context context, RequestParams params, final ObtainDataFromNetListener<LiXianWenDaJiLuBean2, String> listener) {
        // Same URL and success code as sendLiXianWenDaJiLu; only the target bean class differs, so
        // a change to this reply's format affects both methods.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_LIXIANWENDAJILU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("4")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The same data object is mapped onto LiXianWenDaJiLuBean2 instead of
                        // LiXianWenDaJiLuBean.
                        LiXianWenDaJiLuBean2 arrayRes = JSONObject.parseObject(successData, LiXianWenDaJiLuBean2.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************化验报告*******************************************************************/
    public static void sendHuaYan(final Context context, RequestParams params, final ObtainDataFromNetListener<List<HuaYanBean>, String> listener) {
        // Posts to URL_ME_HUAYAN; stu 5 maps data into HuaYanBean items, while codes 1 to 4 only
        // show a toast and call no listener method, so the caller sees onStart with no follow-up.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_HUAYAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Expects stu to be present, since equals is called on code itself.
                if (code.equals("5")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        List<HuaYanBean> arrayRes = JSON.parseArray(successData, HuaYanBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if (code.equals("1")) {
                    MyToast mt = new MyToast(context);
                    mt.show("缺少必要参数，请重试", Toast.LENGTH_SHORT);
                } else if (code.equals("2")) {
                    MyToast mt = new MyToast(context);
                    mt.show("您尚未进行实名认证哦", Toast.LENGTH_SHORT);
                } else if (code.equals("3")) {
                    MyToast mt = new MyToast(context);
                    mt.show("返回变量字符串", Toast.LENGTH_SHORT);
                } else if (code.equals("4")) {
                    MyToast mt = new MyToast(context);
                    mt.show("查询异常，请重试", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************个人档案*******************************************************************/
    public static void sendGeRenDangAn(final Context context, RequestParams params, final ObtainDataFromNetListener<GeRenDangAnBean, String> listener) {
        // Posts to URL_ME_GERENDANGAN; stu 2 maps data into one GeRenDangAnBean, and its fields
        // are updated by the separate insert endpoints such as URL_ME_XUEXING.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_GERENDANGAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Other codes end the request after onStart with no callback.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        GeRenDangAnBean arrayRes = JSONObject.parseObject(successData, GeRenDangAnBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************获取实名认证*******************************************************************/
    public static void sendShiMing(final Context context, RequestParams params, final ObtainDataFromNetListener<ShiMingBean, String> listener) {
        // Posts to URL_ME_SHIMING; stu 2 maps data into one ShiMingBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_SHIMING, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The mapped bean is passed straight to the listener without any local
                        // checks on its fields.
                        ShiMingBean arrayRes = JSONObject.parseObject(successData, ShiMingBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************添加订阅*******************************************************************/
    public static void addSaveDy(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SETDY; only stu 2 reaches the listener, as the string "2", and other codes
        // produce no callback.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SETDY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Expects stu to be present, since equals is called on the returned value.
                if (code.equals("2")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************添加就诊人*******************************************************************/

    public static void addJiuZhen(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_ADDJIUZHEN; both 10 and 11 count as success and reach onSuccess as the
        // code string, so the caller can tell which one occurred, while codes 4 to 9 and 12 only
        // show toasts.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_ADDJIUZHEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if (code.equals("10")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("姓名或性别必须是汉字", Toast.LENGTH_SHORT);
                } else if ("5".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("身份证号或手机号或年龄必须是数字组合", Toast.LENGTH_SHORT);
                } else if ("6".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("名字输入不合法，请重试", Toast.LENGTH_SHORT);
                } else if ("7".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("手机号码必须为11位", Toast.LENGTH_SHORT);
                } else if ("8".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("5分钟内不允许重复加入", Toast.LENGTH_SHORT);
                } else if ("9".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("就诊人添加失败", Toast.LENGTH_SHORT);
                } else if ("11".equals(code)) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("12".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("常用就诊人没有修改", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************提交提问*******************************************************************/
    public static void sendWenDa(final Context context, RequestParams params, final ObtainDataFromNetListener<TiWenChengGongBean, String> listener) {
        // Posts to URL_FIRST_LIXIANWENDA; stu 7 maps data into a TiWenChengGongBean, stu 4 shows a
        // toast about asking too often, and other codes reach neither callback.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_LIXIANWENDA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                if ("7".equals(code)) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The data object is mapped into TiWenChengGongBean and delivered as the
                        // success payload.
                        TiWenChengGongBean arrayRes = JSONObject.parseObject(successData, TiWenChengGongBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("提问过于频繁，请稍后再试", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************健康文章点赞*******************************************************************/
    public static void sendHealth_DianZan(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_HEALTH_DIANZAN and forwards any present stu string to onSuccess; a reply
        // without stu gives no callback because of the null check.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_HEALTH_DIANZAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // The caller decides from the code whether the action took effect, for example by
                // comparing onSuccess("2") with its own expected value.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************删除挂号记录*******************************************************************/
    public static void sendShanChuJiLu(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SECOND_GUAHAOJILUSHANCHU and passes the stu string to onSuccess whenever it
        // is present, leaving success or refusal to the caller.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_GUAHAOJILUSHANCHU, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // A missing stu yields null here, and in that case no listener method is called.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************问答有用*******************************************************************/
    public static void sendYouYong(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_FIRST_YOUYONG and hands any non-null stu string to onSuccess unchanged.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_YOUYONG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // No code is treated as a failure in this method; ERROR_SERVER is never produced
                // here.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************问诊点赞*******************************************************************/
    public static void shouye_DianZan(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_FIRST_DIANZAN and forwards any non-null stu value to onSuccess.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_DIANZAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // The server's code is passed through unchanged, so the caller's checks must match
                // URL_FIRST_DIANZAN's codes rather than those of the other like endpoints.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************点赞专家*******************************************************************/

    public static void ZhuanJiaZan(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SECOND_ZHUANJIAZAN and forwards any non-null stu value to onSuccess.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_ZHUANJIAZAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Only a missing stu suppresses the callback; every present value, whatever it is,
                // counts as success.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************点赞科室*******************************************************************/

    public static void KeShiZan(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SECOND_KESHIZAN and forwards any non-null stu value to onSuccess for the
        // caller to interpret.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_KESHIZAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Same pass-through rule as ZhuanJiaZan, against the second endpoint.
                if (code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************添加订阅*******************************************************************/
    public static void sendHealth_Dingyue(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_HEALTH_DINGYUE; only stu 4 reaches the listener, while addSaveDy posts to
        // URL_SETDY and accepts 2 instead.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_HEALTH_DINGYUE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res      );
                String code = jsonObjectRes.getString("stu");
                // Expects stu to be present, since equals is called on code itself; other values
                // give no callback.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************修改性别*******************************************************************/
    public static void sendSex(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_SEX; only stu 4 reaches the listener, as the string "4".
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_SEX, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Other codes produce neither a toast nor a callback.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改生日*******************************************************************/
    public static void sendBirthday(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_BIRTHDAY; only stu 4 reaches the listener.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_BIRTHDAY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Same success code as sendSex; other codes end the request after onStart.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改昵称*******************************************************************/
    public static void sendNickName(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_NICKNAME; stu 6 is success, and per the toasts 3 is a length outside 3
        // to 10 characters, 4 an all-digit name and 5 a failed update.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_NICKNAME, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // The success value forwarded is the string "6".
                if (code.equals("6")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("3".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("昵称必须是3-10字之间", Toast.LENGTH_SHORT);
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("纯数字不能做为昵称", Toast.LENGTH_SHORT);
                } else if ("5".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("昵称修改失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改疾病名称*******************************************************************/
    public static void sendNJiBingMingCheng(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_JIBINGMINGCHENG; stu 5 is success, while 3 requires a Chinese name and 4
        // reports a failed update, per the toasts.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_JIBINGMINGCHENG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Expects stu to be present, since equals is called on code itself.
                if (code.equals("5")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("3".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("疾病名称必须是中文", Toast.LENGTH_SHORT);
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("疾病更新失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改过敏源*******************************************************************/
    public static void sendGuoMinYuan(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_GUOMINYUAN with the same code scheme as sendNJiBingMingCheng: 5 is
        // success, and 3 and 4 show their own toasts.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_GUOMINYUAN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // The success value forwarded is "5", matching the code scheme of the sibling
                // insert endpoint.
                if (code.equals("5")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("3".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("过敏源名称必须是中文", Toast.LENGTH_SHORT);
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("过敏源更新失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改血压*******************************************************************/
    public static void sendXueYa(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_XUEYA; only stu 4 reaches the listener.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_XUEYA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Other codes produce neither a toast nor a callback.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改血糖*******************************************************************/
    public static void sendXueTang(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_XUETANG; only stu 4 reaches the listener.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_XUETANG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Success is signalled by passing "4" to onSuccess.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改身高体重*******************************************************************/
    public static void sendShenGaoTiZhong(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_SHENGAOTIZHONG; only stu 4 reaches the listener.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_SHENGAOTIZHONG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Any other reply ends the request after onStart.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改血型*******************************************************************/
    public static void sendXueXing(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_XUEXING; only stu 4 reaches the listener.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_XUEXING, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Same success code as the other insert endpoints that use 4.
                if (code.equals("4")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************补充问答内容*******************************************************************/
    public static void sendBuChongWenDa(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_FIRST_BUCHONGWENDA and hands the stu value straight to onSuccess for the
        // caller to interpret.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_FIRST_BUCHONGWENDA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Whatever string the server placed under stu is what the listener receives.
                String code = jsonObjectRes.getString("stu");
                if (!"".equals(code)||code != null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************修改默认及常用城市*******************************************************************/
    public static void sendAddress(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_ADDRESS; stu 6 is success, and per the toasts 3 requires the city or
        // community to be Chinese, 4 a city of 3 to 10 characters, and 5 a failed update.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res      );
                String code = jsonObjectRes.getString("stu");
                // Expects stu to be present, since equals is called on code itself.
                if (code.equals("6")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("3".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("城市或小区必须为中文", Toast.LENGTH_SHORT);
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("城市必须是3-10字之间", Toast.LENGTH_SHORT);
                } else if ("5".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("地址修改失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }
    /*************************************************修改密码*******************************************************************/
    public static void updatePassword(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_CHANGEPASSWORD; stu 8 is success, and per the toasts 4 is a password
        // under 6 characters, 5 two entries that differ, 6 a wrong current password and 7 a failed
        // change.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_CHANGEPASSWORD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // The success value forwarded is the string "8".
                if (code.equals("8")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                } else if ("4".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("密码不能小于6位", Toast.LENGTH_SHORT);
                } else if ("5".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("俩次密码输入不一致", Toast.LENGTH_SHORT);
                } else if ("6".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("请输入正确的密码", Toast.LENGTH_SHORT);
                } else if ("7".equals(code)) {
                    MyToast mt = new MyToast(context);
                    mt.show("密码修改失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }
    /*************************************************修改头像*******************************************************************/
    public static void sendTouXiang(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_ME_TOUXIANG; only stu 7 reaches the listener, and when the caller puts a
        // file into the params, android-async-http sends the post as multipart form data.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_TOUXIANG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // Other codes give no callback, so a rejected upload is silent from the caller's
                // side.
                if (code.equals("7")) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************重新发送短信*******************************************************************/
    public static void ChongFaDuanXin(final Context context, RequestParams params, final ObtainDataFromNetListener<String, String> listener) {
        // Posts to URL_SECOND_DUANXIN and forwards any non-null stu value to onSuccess.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_DUANXIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                String code = jsonObjectRes.getString("stu");
                // A missing stu is the only reply that produces no callback here.
                if (code!=null) {
                    if (null != listener) {
                        listener.onSuccess(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });
    }

    /*************************************************获取用户信息*******************************************************************/
    public static void requestMeMessage(final Context context, RequestParams mParams, final ObtainDataFromNetListener<UserInfoBean, String> listener) {
        // Posts to URL_ME_MESSAGE; stu 2 maps data into one UserInfoBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_ME_MESSAGE, mParams, new AsyncHttpResponseHandler() {
            // This handler omits @Override but still overrides the library callback, since the
            // signature matches.
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Expects stu to be present; other values give no callback.
                if (jsonObjectRes.getString("stu").equals("2")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        UserInfoBean arrayRes = JSONObject.parseObject(successData, UserInfoBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }



    /*************************************************预约挂号*******************************************************************/
    public static void requestGuaHao(final Context context, RequestParams mParams, final ObtainDataFromNetListener<GuaHaoBean, String> listener) {
        // Posts to URL_SECOND_GETGUAHAO; stu 3 maps data into one GuaHaoBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_GETGUAHAO, mParams, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Only stu 3 leads to a callback; other codes are dropped after onStart.
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        GuaHaoBean arrayRes = JSONObject.parseObject(successData, GuaHaoBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************挂号--点击预约之后的成功界面*******************************************************************/

    public static void requestGuaHaoChengGong(final Context context, RequestParams mParams, final ObtainDataFromNetListener<GuaHaoChengGongBean, String> listener) {
        // Posts to URL_SECOND_GETGUAHAOCHENGGONG; stu 3 maps data into one GuaHaoChengGongBean.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();
        client.post(URL_SECOND_GETGUAHAOCHENGGONG, mParams, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                if (jsonObjectRes.getString("stu").equals("3")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        // The data object is mapped field by field into the bean handed to
                        // onSuccess.
                        GuaHaoChengGongBean arrayRes = JSONObject.parseObject(successData, GuaHaoChengGongBean.class);
                        listener.onSuccess(arrayRes);
                    }
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

    /*************************************************点击挂号按钮*******************************************************************/

    public static void requestGuaHaoAnNiu(final Context context, RequestParams mParams, final ObtainDataFromNetListener<GuaHaoAnNiuBean, String> listener) {
        // Posts to URL_SECOND_GETGUAHAOANNNIU; stu 5 maps data into a GuaHaoAnNiuBean, while codes
        // 2, 3, 4 and 6 only show toasts and call no listener method.
        if (null != listener) {
            listener.onStart();
        }
        if (!CommonUtils.isNetWorkConnected(context)) {
            listener.onFailure(ERROR_NETWORK);
            return;
        }
        AsyncHttpClient client = AsyncHttpClientHelper.createInstance();

        client.post(URL_SECOND_GETGUAHAOANNNIU, mParams, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                JSONObject jsonObjectRes = (JSONObject) JSONObject.parse(res);
                // Expects stu to be present, since each branch below calls equals on code itself.
                String code = jsonObjectRes.getString("stu");
                if (code.equals("5")) {
                    if (null != listener) {
                        String successData = jsonObjectRes.getString("data");
                        GuaHaoAnNiuBean arrayRes = JSONObject.parseObject(successData, GuaHaoAnNiuBean.class);
                        listener.onSuccess(arrayRes);
                    }
                } else if (code.equals("2")) {
                        MyToast mt = new MyToast(context);
                        mt.show("科室或专家或门诊类型为空", Toast.LENGTH_SHORT);
                } else if (code.equals("3")) {
                    MyToast mt = new MyToast(context);
                    mt.show("就诊人或就诊类型或就诊时间为空", Toast.LENGTH_SHORT);
                } else if (code.equals("4")) {
                    MyToast mt = new MyToast(context);
                    mt.show("30秒内不允许重复挂号！", Toast.LENGTH_SHORT);
                } else if (code.equals("6")) {
                    MyToast mt = new MyToast(context);
                    mt.show("挂号失败", Toast.LENGTH_SHORT);
                }
            }
            // Declared directly after the success handler; like it, this overrides the library
            // callback and reports only ERROR_NETWORK.
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
                String str = "sendMain:" + statusCode;
                System.out.println(str);
                if (null != listener) {
                    listener.onFailure(ERROR_NETWORK);
                }
            }
        });

    }

}
