/*
 * Calls every public Api method against the local ApiServer with the demo user's token and records
 * what its OnRequestDataListener hears. call builds the parameter object from the token plus
 * name/value pairs, runs the method and polls until the listener has been called. The tests cover
 * success for all calls, answer codes passed on as failures, the 999 logout that skips the
 * listener, and the form upload. The upload reports the HTTP status and does not log out.
 */
package com.bralazo.zhuawawa.common;

import static com.bralazo.zhuawawa.TestSupport.loginDemo;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Matches the shape of Api's static methods (Context, JSONObject, listener), so each one can
     * be passed as a method reference or a lambda.
     */
    interface Call {
        void run(Context c, JSONObject p, OnRequestDataListener l) throws IOException;
    }

    /** What the listener heard: "ok <code> <answer code>" or "fail <code> <text>"; null while nothing. */
    static final class Heard implements OnRequestDataListener {
        /**
         * volatile because the listener may run on a client thread while the test thread polls
         * this field.
         */
        volatile String what;

        public void requestSuccess(int code, JSONObject response) {
            // A 200 response whose body code is 200 is recorded as "ok 200 200", the string every
            // call in the first test must produce.
            what = "ok " + code + " " + response.getIntValue("code");
        }

        public void requestFailure(int code, String error) {
            what = "fail " + code + " " + error;
        }
    }

    /** uploadFile as the game room calls it: the form with the recorded video. */
    static final Call UPLOAD = (c, p, l) -> {
        // A four-byte temp file is enough to give the form a file part. Only the token is copied
        // from p; any other parameters are ignored.
        File video = File.createTempFile("record", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        RequestParams params = new RequestParams();
        params.put("token", p.getString("token"));
        params.put("video", video);
        Api.uploadFile(c, params, l);
    };

    private Context context;
    private String token;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
        context = RuntimeEnvironment.getApplication();
        loginDemo();
        token = AppCommonUtils.getLoacalToken();
    }

    private String call(Call call, Object... params) throws IOException {
        JSONObject p = new JSONObject();
        p.put("token", token);
        // params alternate name and value, so ("room_id", "1") puts room_id=1. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) p.put((String) params[i], params[i + 1]);
        Heard heard = new Heard();
        call.run(context, p, heard);
        // The result of the wait is not checked; if nothing arrives, null is returned and the
        // caller's assertion fails on it.
        waitFor(() -> heard.what != null);
        return heard.what;
    }

    @Test
    public void everyPublicCallIsAnsweredByTheServer() throws IOException {
        // A doll owned by the demo user gives applyPostOrDuiHuanWaWa a doll_id that exists on the
        // server.
        String doll = ApiServer.addDoll(ApiServer.uid(ApiServer.DEMO_MOBILE), "1", 1);
        String[] heard = {
                call(Api::doLogin, "from", "wx", "openid", "o-1"), call(Api::getPayType),
                call(Api::applyPostOrDuiHuanWaWa, "doll_id", doll, "type", "1"), call(Api::getNoTakenWawa),
                call(Api::getMessage), call(Api::requestConnectDevice, "room_id", "1"),
                call(Api::beginPay, "item_id", "1", "paytype_id", "2"), call(Api::getPayMethod),
                call(Api::getLaunchScreen), call(Api::getUserInfo), call(Api::getZhuaRecord),
                call(Api::getZhuaRoomRecord, "room_id", "1"), call(Api::getCoinRecord),
                call(Api::setShouHuoLocation, "name", "李四", "mobile", "13900000000", "addr", "1号"),
                call(Api::getShouHuoLocation), call(Api::getLatestDeviceRecord, "room_id", "1"),
                call(Api::enterPlayer, "room_id", "1"), call(Api::getChannelKey, "room_id", "1"),
                call(Api::getBanner), call(Api::getGameList), call(Api::checkUpdate), call(UPLOAD)};
        for (int i = 0; i < heard.length; i++) {
            // The message carries the index, so a failure names which call in the array went
            // wrong.
            assertEquals("call " + i, "ok 200 200", heard[i]);
        }
        // the common fields go with every call
        assertEquals("android " + Api.SOFT_VERSION, ApiServer.lastParams("Api/SiSi/getUserInfo").get("os") + " "
                + ApiServer.lastParams("Api/SiSi/getUserInfo").get("soft_ver"));
    }

    @Test
    public void answerCodesReachTheListenerAsTheirBranch() throws IOException {
        // With a zero balance, connecting answers 998 and the server's text reaches requestFailure
        // with that code. An unknown room answers -1 with its own text.
        ApiServer.setBalance(ApiServer.uid(ApiServer.DEMO_MOBILE), 0);
        assertEquals("fail 998 余额不足，请充值", call(Api::requestConnectDevice, "room_id", "1"));
        assertEquals("fail -1 房间不存在", call(Api::enterPlayer, "room_id", "999"));
        // An HTTP 500 is not passed on as its status: the listener gets -1 with the app's
        // net_error string.
        ApiServer.failStatus("Api/SiSi/getBanner", 500);
        assertEquals("fail -1 " + context.getString(R.string.net_error), call(Api::getBanner));
    }

    @Test
    public void code999LogsOutWithoutAnsweringTheListener() {
        // A 999 answer goes straight to logout: Login is started and the stored user is cleared.
        // The listener is never called, so what stays null.
        ApiServer.expireTokens();
        JSONObject p = new JSONObject();
        p.put("token", token);
        Heard heard = new Heard();
        Api.getUserInfo(context, p, heard);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("userInfo"));
        assertNull(heard.what);
    }

    @Test
    public void postFormReportsTheHttpStatusAndHasNoLogout() throws IOException {
        // Unlike the JSON calls, the upload passes on the HTTP status itself, here 413, with the
        // net_error text.
        ApiServer.failStatus("Api/SiSi/userUploadPlayVideo", 413);
        assertEquals("fail 413 " + context.getString(R.string.net_error), call(UPLOAD));
        ApiServer.reset();
        ApiServer.expireTokens();
        // On this path 999 is an ordinary failure with -1 and the server's text. The stored token
        // is unchanged, which shows no logout ran.
        assertEquals("fail -1 登录已过期，请重新登录", call(UPLOAD));
        assertEquals(token, AppCommonUtils.getLoacalToken());
    }
}
