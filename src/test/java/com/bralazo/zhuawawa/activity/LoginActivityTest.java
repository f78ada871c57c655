/*
 * Drives login from the app's start. startApp marks the guide as seen and taps the splash skip to
 * reach LoginActivity, login fills and submits the form, and loggedIn waits for the stored token
 * and the Home start. The tests cover the demo phone/password account, the local empty-field
 * toasts, a wrong password, an empty server answer, and WeChat/QQ sign-in, whose sent parameters
 * are read back from ApiServer. The server is started once per class and reset before each test,
 * so call counts start at zero.
 */
package com.bralazo.zhuawawa.activity;

import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.module.SplashActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ApiServer;

/** J2: phone/password login and WeChat/QQ login, from the app's start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.reset();
    }

    /** The app's start with no stored login: the splash's skip opens the login screen. */
    public static LoginActivity startApp() {
        // Setting the guide key first makes the splash skip the introduction, so the next started
        // activity is Login and not the guide.
        SPUtils.getInstance().put(CacheKey.guidIntroKey, true); // not the first launch: GuidActivityTest
        // Tapping tvTG starts Login without waiting out the splash delay, so no virtual time has
        // to be advanced.
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.tvTG).performClick();
        return open(nextStarted());
    }

    /** Types the account and password and taps 登录. */
    public static void login(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.loginAcountEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPwdEdit)).setText(pwd);
        // Each call reads the fields by id and taps once, so the same LoginActivity can be used
        // for several attempts in a row.
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Waits until the login answer is stored and Home opens; returns the stored user's token. */
    public static String loggedIn(LoginActivity login) {
        // An empty token means the login answer is not stored yet. waitFor polls until it is, and
        // the assertion fails if that never happens.
        assertTrue(waitFor(() -> !AppCommonUtils.getLoacalToken().isEmpty()));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        return AppCommonUtils.getLoacalToken();
    }

    @Test
    public void phoneAndPasswordLoginStoresTheUserAndOpensHome() {
        // Music and sound effect start at "0", so reading "1" after login shows they were set
        // during the login flow.
        AppCommonUtils.setLoacalMusic("0");
        AppCommonUtils.setLoacalSoundEffect("0");
        LoginActivity login = startApp();
        login(login, ApiServer.DEMO_MOBILE, ApiServer.DEMO_PWD);
        String token = loggedIn(login);
        assertEquals(ApiServer.uid(ApiServer.DEMO_MOBILE), ApiServer.uidOfToken(token));
        assertEquals(ApiServer.uid(ApiServer.DEMO_MOBILE), AppCommonUtils.getLoacalId());
        assertEquals("1", AppCommonUtils.getLoacalMusic());
        assertEquals("1", AppCommonUtils.getLoacalSoundEffect());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessageAndStayOnLogin() {
        LoginActivity login = startApp();
        login(login, "", ApiServer.DEMO_PWD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(login, ApiServer.DEMO_MOBILE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both empty-field cases are refused before any request is made: the server has seen no
        // Auth/login call.
        assertEquals(0, ApiServer.calls("Auth/login"));

        login(login, ApiServer.DEMO_MOBILE, "654321");
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, ApiServer.calls("Auth/login"));
        // A refused password stores no user info, so userInfo keeps its empty default.
        assertEquals("", SPUtils.getInstance().getString("userInfo"));

        // failBody makes Auth/login answer with an empty body. The screen must then show the
        // server-error toast, start nothing, and stay unfinished.
        ApiServer.failBody("Auth/login", ""); // an empty answer: a server error, not a crash
        login(login, ApiServer.DEMO_MOBILE, ApiServer.DEMO_PWD);
        assertTrue(waitFor(() -> "服务器异常，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatAndQqLoginSendTheSignInIdentity() {
        LoginActivity login = startApp();
        byText(login.getWindow().getDecorView(), "微信登录").performClick();
        String token = loggedIn(login);
        // lastParams returns the fields of the newest sendOauthUserInfo request, so it reflects
        // the WeChat tap and not any earlier call.
        Map<String, String> sent = ApiServer.lastParams("Auth/sendOauthUserInfo");
        assertEquals("Wechat", sent.get("from"));
        assertEquals("1", sent.get("sex"));
        assertEquals("openid_wechat", sent.get("openid"));
        assertEquals("wawa-wawa", sent.get("qudao"));
        String wechatUid = ApiServer.uidOfToken(token);

        // Removing the stored user lets the second startApp reach Login again.
        SPUtils.getInstance().remove("userInfo");
        login = startApp();
        byText(login.getWindow().getDecorView(), "QQ登录").performClick();
        token = loggedIn(login);
        assertEquals("QQ", ApiServer.lastParams("Auth/sendOauthUserInfo").get("from"));
        // A QQ sign-in must map to a different uid than the WeChat one.
        assertFalse(wechatUid.equals(ApiServer.uidOfToken(token)));
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * Returns null if nothing matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
