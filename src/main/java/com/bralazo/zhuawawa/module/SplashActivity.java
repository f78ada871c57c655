/*
 * Shows a splash screen for five seconds. It then opens the home screen when a local token is
 * stored, or the login screen otherwise. onCreate starts a delayed Runnable and a one-second
 * countdown together. It also requests the init config, whose reply may replace the launch image
 * and stores app-wide settings. Tapping the skip text runs the same routing at once. Whichever of
 * the timer or the click routes first finishes the activity, and onDestroy cancels both the
 * Runnable and the countdown.
 */
package com.bralazo.zhuawawa.module;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.GuidActivity;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.base.BaseActivity;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.module.bean.SplashBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lauch_screen)
    ImageView launchScreenImage;
    @Bind(R.id.tvTG)
    TextView skipText;

    private static final int SPLASH_DURATION_MS = 5000;
    Handler handler;
    Runnable runnable;
    /**
     * Runs for SPLASH_DURATION_MS with one tick per second, the same span as the delayed Runnable,
     * so the label counts down alongside the real deadline.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(SPLASH_DURATION_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 3999 ms left shows "3跳过".
            skipText.setText(millisUntilFinished / 1000 + "跳过");
        }

        @Override
        public void onFinish() {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because handler and runnable are created here and both onClick and
        // onDestroy use them.
        startSplashTimer();
        // The request is asynchronous; routing does not wait for it, so a slow reply can arrive
        // after the activity has finished.
        loadSplashConfig();
        skipText.setOnClickListener(this);

    }

    private void loadSplashConfig() {
        String url = "http://app.example//Api/System/init";
        OkGo.post(url).execute(new StringCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(Response<String> response) {

                // Gson maps the body onto SplashBean and returns null for an empty body, which the
                // checks below handle.
                SplashBean splashBean = new Gson().fromJson(response.body(), SplashBean.class);
                Logger.json(response.body());
                if (splashBean != null) {
                    if (splashBean.code == 200) {
                        // Skips loading the image once the timer or the skip has already finished
                        // the activity. isDestroyed needs API 17, hence the annotation on this
                        // method.
                        if (!isDestroyed()) {
                            ImageLoader.displayImage(SplashActivity.this, launchScreenImage, splashBean.getData().getLaunchscreen().getInfo());
                        }
                    }
                }
                // Stops here when parsing gave nothing or data is missing, so the settings below
                // keep whatever values they had before.
                if (splashBean == null || splashBean.getData() == null) {
                    return;
                }
                // These settings are applied whenever the body parses with data, whatever the response code.
                // Appending "" stores the value as its string form.
                AppCommonUtils.setShowRedPag(splashBean.getData().getIs_close_rp() + "");

                // user_guid must hold at least two entries: index 0 feeds the first banner setting
                // and index 1 the second. get(1) throws on a shorter list.
                AppCommonUtils.setShowBanner1(splashBean.getData().getUser_guid().get(0));
                AppCommonUtils.setShowBanner2(splashBean.getData().getUser_guid().get(1));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable keeps it from opening another screen after this one is
        // gone, for example when the user backs out early.
        handler.removeCallbacks(runnable);
        countDownTimer.cancel();
    }

    /**
     * Schedules the automatic route after SPLASH_DURATION_MS and starts the visible countdown at
     * the same moment, so the label and the deadline agree.
     */
    private void startSplashTimer() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // A non-empty stored token counts as logged in; both null and an empty string lead
                // to the login screen.
                if (!TextUtils.isEmpty(AppCommonUtils.getLoacalToken())) {
                    ActivityUtils.startActivity(HomeActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                    showGuidOnce();
                }
                finish();
            }
        };
        handler.postDelayed(runnable, SPLASH_DURATION_MS);
        countDownTimer.start();
    }

    /**
     * 首次启动 (还没登录过): 在登录页上面打开三页介绍, 点最后一页的"立即体验"关掉后就是登录页。
     */
    private void showGuidOnce() {
        // The flag is written before the guide starts, so a guide closed early is still not shown
        // again. A missing key reads as false, which is the first-launch case.
        if (!SPUtils.getInstance().getBoolean(CacheKey.guidIntroKey)) {
            SPUtils.getInstance().put(CacheKey.guidIntroKey, true);
            ActivityUtils.startActivity(GuidActivity.class);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    public void onClick(View v) {
        // Same routing as the Runnable in startSplashTimer; keep the two in step when changing
        // either.
        if (!TextUtils.isEmpty(AppCommonUtils.getLoacalToken())) {
            ActivityUtils.startActivity(HomeActivity.class);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
            showGuidOnce();
        }
        finish();
        // Removing the Runnable here at once, not only in onDestroy, keeps it from firing in the
        // gap before the activity is destroyed.
        handler.removeCallbacks(runnable);
    }
}
