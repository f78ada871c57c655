/*
 * HTTP helper for the app's server API. Each request method joins HOST with a relative path and
 * passes a fastjson JSONObject to postJson. The video upload instead passes ready RequestParams to
 * postForm. Both add platform and version fields and POST asynchronously through a new
 * AsyncHttpClient. They decode the reply with getJsonObject and route it by its "code" field to
 * OnRequestDataListener. Results arrive only through the listener, never as return values. Because
 * the listener is called from the response handler, callers must keep whatever it touches valid
 * until the reply comes.
 */
package com.bralazo.zhuawawa.common;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bralazo.zhuawawa.MyApplication;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmebex.mylibrary.util.Util_app;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Iterator;

/**
 * http请求工具类
 */
public class Api {

    /**
     * 是否打印日志调试
     */
    public static final boolean LOG_ENABLED = true;

    /**
     * Every URL is formed by joining HOST directly to a path string. No separator is added or
     * removed, so the path's leading character decides what follows HOST.
     */
    public static final String HOST = "https://api.example/";
    /**
     * The relative paths stay private, and only the request methods below join them to HOST.
     */
    private static final String SEND_OAUTH_USER_INFO_URL = "Api/SiSi/sendOauthUserInfo"; // 登录
    private static final String LAUNCH_SCREEN_URL = "Api/SiSi/getLaunchScreen"; //启动桌面
    private static final String CHECK_ANDROID_VER_URL = "Api/SiSi/checkAndroidVer"; // 更新接口
    private static final String BANNER_URL = "Api/SiSi/getBanner"; //banner
    private static final String MESSAGE_URL = "Api/SiSi/get_message"; //消息
    private static final String APPLY_POST_WAWA_URL = "Api/Deliver/applyPostWawa"; //娃娃申请邮寄
    private static final String LIVE_URL = "Api/SiSi/getLive"; //获得列表游戏
    private static final String CHANNEL_KEY_URL = "Api/SiSi/getChannelKey"; //通道密钥
    private static final String ENTER_DEVICE_ROOM_URL = "Api/Live/enterDeviceRoom"; //进入游戏设备
    private static final String CONN_DEVICE_CONTROL_URL = "Api/Live/connDeviceControl"; // 连接设备
    private static final String WIN_LOG_BY_DEVICE_URL = "Api/SiSi/getWinLogByDeviceid"; //ID中奖记录
    private static final String RECHARGE_PACKAGE_URL = "Api/SiSi/get_recharge_package"; // 支付方式
    private static final String USER_INFO_URL = "Api/SiSi/getUserInfo"; //个人中心数据
    private static final String PLAY_LOG_BY_UID_URL = "Api/SiSi/getPlayLogByUid"; //个人中心抓娃娃记录
    private static final String NOT_TAKEN_WAWA_URL = "Api/SiSi/getNotTakenWawaByUid"; //个人中心未受娃娃
    private static final String MONEY_LOG_URL = "/Api/SiSi/getMoneylog"; //个人中心资金管理
    private static final String DELIVERY_ADDR_URL = "Api/SiSi/get_delivery_addr"; // 获得收货地址
    private static final String CHANGE_USER_INFO_URL = "/Api/SiSi/change_userinfo"; //设置收货地址

    private static final String BEGIN_PAY_URL = "/Api/Pay/begin_pay"; // 支付接口
    //Android
    public static final String PLATFORM = "android";
    //软件版本号
    public static final String SOFT_VERSION = Util_app.getVersionName(MyApplication.getInstance());
    //系统版本号
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    public final static String APP_KEY = "wawa-wawa";

    /**
     * Already includes HOST. uploadFile uses it directly rather than joining it again.
     */
    public static final String UPLOAD_PLAY_VIDEO_URL = HOST + "/Api/SiSi/userUploadPlayVideo"; //上传视频
    /**
     * 个人中心帮助说明
     **/
    public static final String HELP_URL = HOST + "/portal/appweb/help";
    /**
     * 个人中心我的邀请码
     */
    public static final String MY_CODE_URL = HOST + "/portal/appweb/my_code";
    /**
     * 个人中心输入推广码
     */
    public static final String INPUT_CODE_URL = HOST + "/portal/appweb/input_code";
    /**
     * 个人中心意见反馈
     */
    public static final String FEEDBACK_URL = HOST + "/portal/appweb/feedback";
    /**
     * 个人中心联系我们
     */
    public static final String ABOUT_US_URL = HOST + "/portal/appweb/about_us";

    public static final String PORTAL_INDEX_URL = HOST + "portal/page/index/id/2";

    /**
     * 抓取记录
     */
    public static final String PLAY_LOG_URL = HOST + "/api/live/playLog";


    /**
     * 登录
     */
    public static void doLogin(Context context, JSONObject rawParams,
                               final OnRequestDataListener listener) {
        // The login call goes through the same JSON pipeline as every other request. postJson adds
        // the common fields to rawParams itself, so the caller's object is changed.
        String url = HOST + SEND_OAUTH_USER_INFO_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * Api/Appconfig/getPayType     支付方式获取
     */
    public static String PAY_TYPE_URL = HOST + "/Api/Appconfig/getPayType";

    /**
     * 获取支付方式
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getPayType(Context context, JSONObject rawParams,
                                  final OnRequestDataListener listener) {
        postJson(PAY_TYPE_URL,context,rawParams,listener);
    }

    /**
     * 娃娃申请邮寄/兑换
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void applyPostOrDuiHuanWaWa(Context context,JSONObject rawParams,
                                              final OnRequestDataListener listener){
        String url = HOST + APPLY_POST_WAWA_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 获得未受娃娃
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getNoTakenWawa(Context context,JSONObject rawParams,
                              final OnRequestDataListener listener) {
        String url = HOST + NOT_TAKEN_WAWA_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 获得消息系统通知，供用户去参考
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getMessage(Context context, JSONObject rawParams,
                              final OnRequestDataListener listener) {
        String url = HOST + MESSAGE_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 连接设备,申请控制权
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void requestConnectDevice(Context context,JSONObject rawParams,
                                         final OnRequestDataListener listener) {
        String url = HOST + CONN_DEVICE_CONTROL_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 支付接口
     * @param context
     * @param rawparams
     * @param listener
     */
    public static void beginPay(Context context, JSONObject rawparams,
                                final OnRequestDataListener listener) {
        String url = HOST + BEGIN_PAY_URL;
        postJson(url,context,rawparams,listener);
    }


        /**
         * 获的支付方式
         * @param context
         * @param listener
         */
    public static void getPayMethod(Context context, JSONObject params,
                                    final OnRequestDataListener listener) {
        String url = HOST + RECHARGE_PACKAGE_URL;

        postJson(url,context,params,listener);
    }

    /**
     * 获取启动桌面
     * @param context
     * @param listener
     */
    public static void getLaunchScreen(Context context, JSONObject params,
                                final OnRequestDataListener listener) {
        String url = HOST + LAUNCH_SCREEN_URL;

        postJson(url,context,params,listener);
    }

    /**
     * 个人中心获取我的数据
     * @param context
     * @param params
     * @param listener
     */
    public static void getUserInfo(final Context context, final JSONObject params,
                                   final OnRequestDataListener listener) {
        String url = HOST + USER_INFO_URL;

        postJson(url,context,params,listener);
    }

    /**
     * 我的抓取记录
     * @param context
     * @param params
     * @param listener
     */
    public static void  getZhuaRecord(final Context context, final JSONObject params,
                                   final OnRequestDataListener listener) {
        String url = HOST + PLAY_LOG_BY_UID_URL;

        postJson(url,context,params,listener);
    }

    /**
     * 获取房间抓取记录
     * @param context
     * @param params
     * @param listener
     */
    public static void getZhuaRoomRecord(final Context context, final JSONObject params,
                                   final OnRequestDataListener listener) {

        // PLAY_LOG_URL already contains HOST, so it is used as is, unlike the sibling methods that
        // prepend HOST.
        String url = PLAY_LOG_URL;

        postJson(url,context,params,listener);
    }



    /**
     * 我的资金管理
     * @param context
     * @param params
     * @param listener
     */
    public static void getCoinRecord(final Context context,final  JSONObject params,
                                   final OnRequestDataListener listener) {
        String url = HOST + MONEY_LOG_URL;

        postJson(url,context,params,listener);
    }


    /**
     * 设置娃娃邮寄收货地址
     * @param context
     * @param params
     * @param listener
     */
    public static void  setShouHuoLocation(final Context context,final  JSONObject params,
              final OnRequestDataListener listener) {

        String url = HOST + CHANGE_USER_INFO_URL;

        postJson(url,context,params,listener);
    }

    /**
     * 获得娃娃邮寄收货地址
     * @param context
     * @param params
     * @param listener
     */
    public static void  getShouHuoLocation(final Context context,
                                          final  JSONObject params,
                                          final OnRequestDataListener listener) {

        String url = HOST + DELIVERY_ADDR_URL;

        postJson(url,context,params,listener);
    }


    /**
     * 最新娃娃中奖记录
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void  getLatestDeviceRecord(final Context context,
          final  JSONObject rawParams,
          final OnRequestDataListener listener) {

        String url = HOST + WIN_LOG_BY_DEVICE_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 进入游戏
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void enterPlayer(final Context context,
          final  JSONObject rawParams,
          final OnRequestDataListener listener) {

        String url = HOST + ENTER_DEVICE_ROOM_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 获取通道密钥
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getChannelKey(final Context context,
                                     final JSONObject rawParams,
                                     final OnRequestDataListener listener) {

        String url = HOST + CHANNEL_KEY_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 首页轮播图实现
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getBanner(Context context, JSONObject rawParams,
                                 final OnRequestDataListener listener) {
        String url = HOST + BANNER_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 实现游戏列表
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void getGameList(Context context, JSONObject rawParams,
                               final OnRequestDataListener listener) {
        String url = HOST + LIVE_URL;

        postJson(url,context,rawParams,listener);
    }



    /**
     * 检查更新
     * @param context
     * @param rawParams
     * @param listener
     */
    public static void checkUpdate(Context context, JSONObject rawParams,
                                   final OnRequestDataListener listener) {
        String url = HOST + CHECK_ANDROID_VER_URL;

        postJson(url,context,rawParams,listener);
    }

    /**
     * 上传录像文件
     * @param context
     * @param params
     * @param listener
     */
    public static void uploadFile(Context context, RequestParams params, final OnRequestDataListener listener) {
        // Goes through postForm rather than postForm's JSON sibling. That gives the longer timeout
        // and lets params carry files as well as strings.
        String url = UPLOAD_PLAY_VIDEO_URL;
        postForm(url, context, params, listener);
    }

    /**
     * Returns a parsed object only when statusCode is 200, the body is non-null and it decodes as
     * UTF-8. Otherwise it returns null. A body that is not valid JSON makes parseObject throw, and
     * the caller's catch turns that into a network-error callback.
     */
    public static JSONObject getJsonObject(Context context, int statusCode,
                                           byte[] responseBody, OnRequestDataListener listener) {
        String response = null;
        JSONObject object = null;

        String netError = context.getString(R.string.net_error);
        if (statusCode == 200) {
            if (responseBody != null) {
                try {
                    response = new String(responseBody, "UTF-8");
                    // Logging the whole response is controlled only by the LOG_ENABLED constant.
                    if (Api.LOG_ENABLED == true)
                        LogUtils.i(response);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (response != null) {
                object = JSON.parseObject(response);
            }
        }
        return object;
    }

    /**
     * Flattens each top-level key to a string form field with getString. For example
     * {"uid":5,"page":1} becomes uid=5&page=1. A nested object or array is sent as its JSON text.
     */
    protected static RequestParams toRequestParams(JSONObject params) {
        RequestParams rqParams = new RequestParams();

        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            rqParams.put(key, params.getString(key));
        }

        return rqParams;
    }

    protected static void postJson(String url, final Context context, JSONObject rawParams, final OnRequestDataListener listener) {
        // 公共请求参数
        rawParams.put("os", PLATFORM);
        rawParams.put("soft_ver", SOFT_VERSION);
        rawParams.put("os_ver", OS_VERSION);

        final RequestParams params = toRequestParams(rawParams);

        // Resolved now, on the calling thread, so the callbacks can report a localized message
        // without looking up resources again.
        final String netError = context.getString(R.string.net_error);
        // A new client is made for every request, so no connection settings or cookies are shared
        // between calls.
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout of 30000 ms, that is 30 seconds, for ordinary JSON requests.
        client.setTimeout(30000);

        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Any exception here, such as malformed JSON or one thrown by the listener, is
                // reported to the listener as a network error.
                try {
                    if (responseBody != null) {
                        JSONObject jo = getJsonObject(context, statusCode, responseBody, listener);
                        if (jo != null) {
                            // Routing by code. 200 calls requestSuccess with the HTTP status and
                            // the whole object. 998 calls requestFailure(998, descrp). Any other
                            // value calls requestFailure(-1, descrp), including a missing code,
                            // which fastjson reads as 0. For example {"code":500,"descrp":"busy"}
                            // gives requestFailure(-1, "busy").
                            if (200 == jo.getIntValue("code")) {
                                listener.requestSuccess(statusCode, jo);
                            } else if (999 == jo.getIntValue("code")) {
                                // On 999 the stored user is removed, every activity is finished
                                // and LoginActivity is started. The listener is not called, so the
                                // caller gets neither success nor failure.
                                AppCommonUtils.removeLoacalUserInfo();
                                ActivityUtils.finishAllActivities();
                                ActivityUtils.startActivity(LoginActivity.class);
                            } else if (998 == jo.getIntValue("code")){
                                listener.requestFailure(998, jo.getString("descrp"));
                            } else {

                                listener.requestFailure(-1, jo.getString("descrp"));
                            }
                        } else {
                            // Reached when getJsonObject returned null, for example for a success
                            // status other than 200.
                            listener.requestFailure(-1, netError);
                        }
                    } else {
                        if (listener != null) {
                            listener.requestFailure(-1, netError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.requestFailure(-1, netError);
                    }
                }
            }

            // Every transport or HTTP failure reports -1 with the generic network error. The
            // response body, if there is one, is only logged. Any exception inside is swallowed.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                try {
                    if (context != null && responseBody != null) {

                        String response = new String(responseBody, "UTF-8");
                        if (Api.LOG_ENABLED == true)
                            LogUtils.i("response=" + response);
                        if (listener != null) {
                            listener.requestFailure(-1, netError);
                        }
                    } else {
                        if (listener != null) {
                            listener.requestFailure(-1, netError);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same pipeline as postJson, but takes RequestParams ready to send and adds the common fields
     * to them directly. Its 998 and other codes are handled the same way, but it has no 999
     * branch, so such a code is reported as requestFailure(-1, descrp) instead of forcing a new
     * login.
     */
    protected static void postForm(String url, final Context context, RequestParams params, final OnRequestDataListener listener) {
        // 公共请求参数
        params.put("os", PLATFORM);
        params.put("soft_ver", SOFT_VERSION);
        params.put("os_ver", OS_VERSION);

        final String netError = context.getString(R.string.net_error);
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout of 300000 ms, that is 5 minutes, ten times the JSON timeout, so large uploads
        // have time to finish.
        client.setTimeout(300000);

        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    if (responseBody != null) {
                        JSONObject jo = getJsonObject(context, statusCode, responseBody, listener);
                        if (jo != null) {
                            if (200 == jo.getIntValue("code")) {
                                listener.requestSuccess(statusCode, jo);
                            } else if (998 == jo.getIntValue("code")) {
                                listener.requestFailure(998, jo.getString("descrp"));
                            } else {
                                listener.requestFailure(-1, jo.getString("descrp"));
                            }
                        } else {
                            listener.requestFailure(-1, netError);
                        }
                    } else {
                        if (listener != null) {
                            listener.requestFailure(-1, netError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.requestFailure(-1, netError);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                try {
                    if (context != null && responseBody != null) {

                        String response = new String(responseBody, "UTF-8");
                        if (Api.LOG_ENABLED == true) {
                            LogUtils.i("response=" + response);
                        }
                        if (listener != null) {
                            // Unlike postJson, form failures pass the real HTTP status code to the
                            // listener instead of -1.
                            listener.requestFailure(statusCode, netError);
                        }
                    } else {
                        if (listener != null) {
                            listener.requestFailure(statusCode, netError);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * MD5 摘要，返回十六进制字符串
     *
     * @param str
     * @return
     */
    private static String md5(String str) {
        // Produces a lowercase hex digest of the UTF-8 bytes of str, two characters per byte, 32
        // characters in all.
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("UTF-8"));
        } catch (Exception e) {

        }
        byte[] result = md5.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            int val = result[i];
            // Java bytes are signed. Adding 256 maps them to 0..255, so for example -1 becomes 255
            // and then "ff".
            if (val < 0) {
                val += 256;
            }
            // A value below 16 has only one hex digit, so a leading zero is added, for example 10
            // becomes "0a". This keeps every byte at exactly two characters.
            if (val < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    /**
     * 获得时间戳
     *
     * @return
     */
    public static String getTime() {
        // Unix time in whole seconds, as a string. Integer division drops the milliseconds, for
        // example 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


}
