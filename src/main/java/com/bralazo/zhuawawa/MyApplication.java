/*
 * Sets up the process-wide state when the application starts. It holds the single instance in a
 * static field for toasts and the lazily created cache, and wires up push, analytics, logging and
 * networking. It also configures the Rong IM SDK. The SDK asks getHomeInfo for user details, which
 * fetches them from the server and pushes them back into the SDK cache when the response arrives.
 * A listener forwards every incoming IM message as an EventBus event and consumes only the system
 * broadcasts.
 */
package com.bralazo.zhuawawa;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.github.naturs.logger.Logger;
import com.github.naturs.logger.android.adapter.AndroidLogAdapter;
import com.github.naturs.logger.android.strategy.converter.AndroidLogConverter;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.eventbus.RefreshMaxMessageEvent;
import com.bralazo.zhuawawa.module.bean.OtherUserInfoBean;
import com.bralazo.zhuawawa.module.bean.SystemChatRoomMessage;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelmebex.mylibrary.util.ACache;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so every static helper below that reads it needs onCreate to have run
     * first.
     */
    private static MyApplication app;
    public static RongIM.UserInfoProvider userInfoProvider;

    /**
     * Uses the application context, so it can be called from anywhere without an Activity.
     */
    public static void toast(String toastText) {
        Toast.makeText(app, toastText, Toast.LENGTH_SHORT).show();
    }

    private static ACache cache;

    /**
     * Created from app on the first call and reused afterwards, so calling it before onCreate
     * passes a null context.
     */
    public static ACache getCache() {
        if (cache == null) {
            cache = ACache.get(app);
        }
        return cache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK init so the static helpers already work inside callbacks fired
        // during startup.
        app = this;
        Utils.init(this);
        StyledDialog.init(this);
        MobSDK.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Runs before the Rong setup, so OkGo is ready for any getHomeInfo request the SDK
        // triggers.
        initHttp();
        initLogger();
        initUmeng();

        RongIM.init(this);
        userInfoProvider = new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return getHomeInfo(userId);//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
            }
        };
        // Must follow RongIM.init, as must the template and message type registrations below.
        RongIM.setUserInfoProvider(userInfoProvider, true);
        /**
         * 实时位置消息
         */
        try {
            // Failure to register this template is only printed, so startup goes on without it.
            RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 自定义系统消息
         */
        RongIM.registerMessageType(SystemChatRoomMessage.class);


        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
    }

    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            Logger.d("消息数目" + left);
            EventBus.getDefault().post(new RefreshMaxMessageEvent());
            // Only SYSTEM conversation messages from sender "10000" whose content is a
            // SystemChatRoomMessage return true. Everything else returns false and falls through
            // to the SDK's default handling.
            if (message.getConversationType() == Conversation.ConversationType.SYSTEM && message.getSenderUserId().equals("10000")) {
                Logger.d("系统广播" + message.getContent());
                if (message.getContent() instanceof SystemChatRoomMessage) {
                    SystemChatRoomMessage systemChatRoomMessage = (SystemChatRoomMessage) message.getContent();
                    Logger.d("广播" + systemChatRoomMessage.content);
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Always returns null at once. The user info only reaches the SDK later, when the asynchronous
     * request succeeds and refreshUserInfoCache is called. A null or empty id sends no request.
     */
    public UserInfo getHomeInfo(String id) {
        if (id != null && !id.equals("")) {
            OkGo.<String>post("http://api.example//Api/SiSi/getUserHome")
                    .tag(this)
                    .params("token", AppCommonUtils.getLoacalToken())
                    .params("uid", AppCommonUtils.getLoacalId())
                    .params("fromid", id)
                    .execute(new BaseStringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            OtherUserInfoBean infoBean = new Gson().fromJson(response.body(), OtherUserInfoBean.class);
                            // Only a code of 200 with a non-null info block updates the cache.
                            // Other responses are dropped without a retry.
                            if (infoBean.code == 200 && infoBean.getData().getInfo() != null) {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(infoBean.getData().getInfo().getId(), infoBean.getData().getInfo().getUser_nicename(), Uri.parse(infoBean.getData().getInfo().getAvatar())));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        }


        return null;
    }

    public void initUmeng() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCheckDevice(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter("MoMo", false));
        Logger.setLogConverter(new AndroidLogConverter());
    }

    /**
     * 初始化请求网络数据的工具类
     */
    private void initHttp() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "Android");
        headers.put("mark", "mx");
        //添加公共参数
        HttpParams params = new HttpParams();
        // The trailing true lets each common parameter replace an existing value with the same
        // key. The uid is read once here, so it stays whatever id was stored locally when the app
        // started.
        params.put("os", "android", true);
        params.put("soft_ver", Api.SOFT_VERSION, true);
        params.put("os_ver", Api.OS_VERSION, true);
        params.put("uid", AppCommonUtils.getLoacalId(), true);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("moxiu");
        // BODY level logs full request and response bodies under the tag "moxiu".
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置，60秒
        builder.readTimeout(60000L,  TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000L,  TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //cookie持久化，不会因为app重启而清除
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        OkGo.getInstance().init(this)                       //必须调用初始化
                .setOkHttpClient(builder.build())           //必须设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)                          //全局统一缓存时间，永不过期
                .setRetryCount(3)                          //全局超时重连次数，3次
                .addCommonHeaders(headers)                  //全局公共头
                .addCommonParams(params);


    }

    public static MyApplication getInstance() {
        return app;
    }

    /**
     * 获取当前进程的名字
     */
    public static String getCurProcessName(Context pContext) {
        // Matches this process's pid against the running processes and returns that process's
        // name, or null when none matches.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) pContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


}
