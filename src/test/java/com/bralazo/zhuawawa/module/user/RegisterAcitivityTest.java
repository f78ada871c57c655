/*
 * Checks the screen opened from the login links for sign-up and password reset. Both modes ask the
 * server for an SMS code, which starts a countdown on the code button, and then submit the code
 * and a password with the same button. Sign-up stores the user and opens Home. Reset closes the
 * screen so the existing login screen can be used with the new password. Error cases check the
 * toasts and that the code button becomes usable again.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static com.bralazo.zhuawawa.activity.LoginActivityTest.loggedIn;
import static com.bralazo.zhuawawa.activity.LoginActivityTest.login;
import static com.bralazo.zhuawawa.activity.LoginActivityTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.VerificationCodeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** J3: sign-up (type 1) and password reset (type 2), opened from the login screen, with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAcitivityTest {

    /**
     * A phone the server has no user for, so sign-up creates one.
     */
    private static final String NEW_PHONE = "13911112222";

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.reset();
    }

    /** Taps the login screen's link (注册 / 忘记密码) and opens the screen it starts. */
    private static RegisterAcitivity openFrom(LoginActivity login, int linkId) {
        // The link id selects the mode: registTv for sign-up, forgetTv for reset.
        login.findViewById(linkId).performClick();
        return open(nextStarted());
    }

    private static void type(RegisterAcitivity reg, int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /** Types the phone, taps 获取验证码 and waits for the countdown; returns the code the server sent. */
    private static String requestCode(RegisterAcitivity reg, String phone) {
        final VerificationCodeView codeView = reg.findViewById(R.id.verificationCodeView);
        type(reg, R.id.edtEnterPhone, phone);
        codeView.performClick();
        // "59 S" shows the countdown has started, and the button stays disabled while it runs.
        assertTrue(waitFor(() -> ApiServer.smsCode(phone) != null && "59 S".equals(codeView.getText().toString())));
        assertFalse(codeView.isEnabled());
        return ApiServer.smsCode(phone);
    }

    private static void submit(RegisterAcitivity reg, String code, String pwd) {
        type(reg, R.id.edtEnterSmsCode, code);
        type(reg, R.id.editEnterPwd, pwd);
        reg.findViewById(R.id.btnSignOrRestPwd).performClick();
    }

    @Test
    public void signUpStoresTheNewUserOpensHomeAndTheAccountCanLogIn() {
        RegisterAcitivity reg = openFrom(startApp(), R.id.registTv);
        assertEquals("注册", ((Button) reg.findViewById(R.id.btnSignOrRestPwd)).getText().toString());
        submit(reg, requestCode(reg, NEW_PHONE), "abc123");
        // A stored token is the sign that sign-up finished, and only then are Home and the stored
        // id checked.
        assertTrue(waitFor(() -> !AppCommonUtils.getLoacalToken().isEmpty()));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(reg.isFinishing());
        assertEquals(ApiServer.uid(NEW_PHONE), AppCommonUtils.getLoacalId());

        // Removing the stored user lets startApp show the login screen again, and logging in with
        // the new account proves it was saved on the server.
        SPUtils.getInstance().remove("userInfo");
        LoginActivity login = startApp();
        login(login, NEW_PHONE, "abc123");
        assertEquals(ApiServer.uid(NEW_PHONE), ApiServer.uidOfToken(loggedIn(login)));
    }

    @Test
    public void resetSetsTheNewPasswordAndGoesBackToLogin() {
        LoginActivity login = startApp();
        RegisterAcitivity reg = openFrom(login, R.id.forgetTv);
        assertEquals("找回密码", ((Button) reg.findViewById(R.id.btnSignOrRestPwd)).getText().toString());
        // The demo account's password is reset. The old password is then refused, and the new one
        // logs in on the same login screen.
        submit(reg, requestCode(reg, ApiServer.DEMO_MOBILE), "new654");
        assertTrue(waitFor(reg::isFinishing));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        login(login, ApiServer.DEMO_MOBILE, ApiServer.DEMO_PWD);
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        login(login, ApiServer.DEMO_MOBILE, "new654");
        assertEquals(ApiServer.uid(ApiServer.DEMO_MOBILE), ApiServer.uidOfToken(loggedIn(login)));
    }

    @Test
    public void codeRequestNeedsAPhoneAndAFailedSendStopsTheCountdown() {
        final RegisterAcitivity reg = openFrom(startApp(), R.id.registTv);
        final VerificationCodeView codeView = reg.findViewById(R.id.verificationCodeView);
        // With no phone entered the request stops on the client: a toast, no server call, and the
        // button stays enabled.
        codeView.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(codeView.isEnabled());
        assertEquals(0, ApiServer.calls("Auth/sendSmsCode"));

        // refused by the server: its descrp, and the button is usable again
        type(reg, R.id.edtEnterPhone, "12345");
        // "12345" reaches the server, which refuses it. The button then returns to 获取验证码 and is
        // enabled again.
        codeView.performClick();
        assertTrue(waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> codeView.isEnabled() && "获取验证码".equals(codeView.getText().toString())));

        // the call fails
        ApiServer.failPath("Auth/sendSmsCode");
        type(reg, R.id.edtEnterPhone, NEW_PHONE);
        // A failed call shows the app's own message instead of the server's, and it also resets
        // the button.
        codeView.performClick();
        assertTrue(waitFor(() -> "短信发送异常，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> codeView.isEnabled() && "获取验证码".equals(codeView.getText().toString())));

        // a wrong code: the server's descrp, nothing stored
        submit(reg, "000000", "abc123");
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SPUtils.getInstance().getString("userInfo"));
        assertFalse(reg.isFinishing());
    }
}
