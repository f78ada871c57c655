/*
 * Runs one claw-machine room: it shows the machine's video and a web page, carries a chat of
 * scrolling "danmu" messages, and lets the user pay to take over the machine and steer the claw
 * with arrow buttons. onCreate reads the stored user and the chosen machine, loads room details
 * from the server and builds the chat list and players. One second later it starts signaling,
 * which logs in and joins a channel named after the device id. Signaling callbacks arrive off the
 * UI thread and are forwarded as codes to the main-looper handler, which updates the views. Game
 * state travels as the strings "2", "3", "4" and "5" through changeGameState. The 30-second
 * operation timers, the 10-second retry timer and the 8-second connect timer all drive the UI, and
 * onDestroy cancels all of them.
 */
package com.bralazo.zhuawawa.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.MessageRecyclerListAdapter;
import com.bralazo.zhuawawa.agora.MyEngineEventHandler;
import com.bralazo.zhuawawa.base.BaseActivity;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.common.ScreenRecorder;
import com.bralazo.zhuawawa.common.SoundUtils;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.model.MessageType;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.module.bean.GetChannelKeyBean;
import com.bralazo.zhuawawa.module.bean.OnlineBean;
import com.bralazo.zhuawawa.module.bean.ShareBean;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;
import com.bralazo.zhuawawa.module.user.OnlinesListActivity;
import com.bralazo.zhuawawa.module.user.ShareCodeActivity;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.module.wawa.ReCordZhuaListFragment;
import com.bralazo.zhuawawa.module.wawa.RecordZhuaListActivity;
import com.bralazo.zhuawawa.module.wawa.WaWaDescFragment;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.view.LuckProgressBar;
import com.bralazo.zhuawawa.view.RoundProgressBar;
import com.hss01248.dialog.StyledDialog;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.mylibrary.util.Util_device;
import com.pelmebex.mylibrary.util.Util_view;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Also acts as the touch listener for the four arrow images, so that onTouch sees both the press
 * and the release of each arrow.
 */
public class PlayerActivity extends BaseActivity implements View.OnTouchListener {

    private String mTag = "PlayerActivity";
    /**
     * Set to "1" by startPlayingState and back to "0" by resetAfterGame. onDestroy leaves the RTC
     * channel only while it is "1".
     */
    private String channelState = "0";
    /**
     * Replaced in loadUserInfo by the parsed device id. It serves as the account that instant
     * messages go to and are accepted from, and as the uid of the remote video stream.
     */
    private int remoteUid = 100000;
    /**
     * Holds the same device id as text. It names the signaling channel, keys the web page and is
     * sent with the channel-key request.
     */
    private String mDeviceId = "10000";
    private String roomId = "10000";
    private String signalingKey = "";
    private String channelKey = "";
    private String channelStream = "";
    /**
     * Cleared at the start of every connectDevice and filled from the server's reply. It goes out
     * with each operation and with the uploaded recording.
     */
    private String matchId = "";
    /**
     * Uid of whoever is on the machine, with "" meaning nobody. handleCatchFail's delayed check
     * and the avatar click both read it.
     */
    private String playerUid = "";
    private String playerAvatar = "";
    private String playerNickName = "";
    private String dollName = "";
    /**
     * Filled from the signaling user-count query and moved by join and leave events. It is added
     * to baseUserCount, which comes from the server's room_user field, before being shown.
     */
    private int userCount = 0;
    private int baseUserCount = 0;
    private String roomContents = "";
    /**
     * "0" hides both luck bars, "1" shows the personal bar and "2" shows the room bar. luckVal is
     * the progress and luckTotal is the bar's total.
     */
    private String luckStat = "";
    private int luckVal = 0;
    private int luckTotal = 0;

    private ArrayList<DanmuMessage> danmuMessages = new ArrayList<>();
    private MessageRecyclerListAdapter danmuAdapter;
    /**
     * Both switches start as "1" but loadUserInfo overwrites them from preferences. Any value
     * other than "1" turns background music or sound effects off.
     */
    private String bgmSwitch = "1";
    private String soundSwitch = "1";
    TXCloudVideoView playerSurfaceView;
    /**
     * Counts down once per second during a turn and is reset to 30 by startOperationTimers.
     */
    private int operationSeconds = 30;
    /**
     * Reset to 10 by startRetryTimer before each retry countdown.
     */
    private int retrySeconds = 3;
    /**
     * Maps short names to SoundPool sample ids. It is filled only when sound effects are on;
     * otherwise soundPool stays null, and every play call checks for that.
     */
    private HashMap<String, Integer> soundIds = new HashMap<>();
    SurfaceView videoSurface;
    AlertDialog.Builder alertBuilder;
    AlertDialog alertDialog;
    Dialog resultDialog;
    Dialog loadingDialog;
    TXLivePlayer livePlayer;
    CountDownTimer operationTimer;
    CountDownTimer progressTimer;
    /**
     * True between the first arrow touch of a turn and the grab. While it is set, onTouch does not
     * start the operation timers again.
     */
    boolean timerRunning;
    /**
     * Set by startOperationTimers and never cleared in this class. feedBack reports it as isplayed
     * 1 or 0.
     */
    boolean isPlayed;// 是否玩过一次
    /**
     * Set by startRetryTimer. The retry popup's buttons and a failed connect cancel it.
     */
    CountDownTimer retryTimer;

    /**
     * Built in initGestures and fed by the flipper's and the WebView's touch listeners.
     */
    private GestureDetector mGestureDetector = null;

    /**
     * Refilled from every room-info reply and handed to OnlinesListActivity as a Serializable
     * extra.
     */
    private ArrayList<OnlineBean> onlineUsers = new ArrayList<>();
    @Bind(R.id.animation_view)
    LottieAnimationView animationView;
    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    @Bind(R.id.caozuo_container)
    RelativeLayout caozuoContainer;
    @Bind(R.id.look_container)
    RelativeLayout lookContainer;
    @Bind(R.id.game_status_ing)
    ImageView gameStatusImage;
    @Bind(R.id.danmu_list)
    RecyclerView danmuListView;
    @Bind(R.id.mess_content)
    EditText editText;
    @Bind(R.id.message_container)
    RelativeLayout messageContainer;
    @Bind(R.id.popup_window_weizhuazhu_container)
    FrameLayout popupWeizhuazhuContainer;
    @Bind(R.id.tips_player_avatar)
    ImageView tipsAvatar;
    @Bind(R.id.tips_message)
    TextView tipsMessage;
    @Bind(R.id.player_num)
    TextView playerNum;
    @Bind(R.id.ivPlayer1)
    RoundedImageView player1Avatar;
    @Bind(R.id.ivPlayer2)
    RoundedImageView player2Avatar;
    @Bind(R.id.ivPlayer3)
    RoundedImageView player3Avatar;
    @Bind(R.id.timer_try_again)
    TextView timerTryAgain;
    @Bind(R.id.go_timer_text)
    TextView goTimerText;
    @Bind(R.id.play_status_desc)
    TextView playStatusDesc;
    @Bind(R.id.play_price)
    TextView playPrice;
    @Bind(R.id.play_balance)
    TextView playBalance;
    @Bind(R.id.player_tips_container)
    LinearLayout playerTipsContainer;
    @Bind(R.id.camera_change)
    ImageView cameraChange;
    @Bind(R.id.player_go)
    ImageView playerGo;
    @Bind(R.id.image_caozuo_down)
    ImageView imageViewCaozuoDown;
    @Bind(R.id.image_caozuo_up)
    ImageView imageViewCaozuoUp;
    @Bind(R.id.image_caozuo_right)
    ImageView imageViewCaozuoRight;
    @Bind(R.id.image_caozuo_left)
    ImageView imageViewCaozuoLeft;
    @Bind(R.id.ibtn_up)
    ImageButton imageviewUp;
    @Bind(R.id.ivXia)
    ImageView imageviewXia;
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;

    @Bind(R.id.ivMyAvater)
    ImageView ivMyAvater;
    @Bind(R.id.tvMyNickName)
    TextView tvMyNickName;
    @Bind(R.id.btnLeft)
    TextView btnLeft;
    @Bind(R.id.btnRight)
    ImageButton btnRight;

    @Bind(R.id.play_avtivity_vfp)
    ViewFlipper flipper;
    @Bind(R.id.play_activty_main_rl)
    RelativeLayout playActivtyMainRl;
    @Bind(R.id.play_activty_operation_rl)
    RelativeLayout playActivtyOperationRl;
    @Bind(R.id.operation_activty_tl)
    TabLayout mtab;
    @Bind(R.id.operation_activty_vp)
    ViewPager mViewPager;
    @Bind(R.id.onlines_lly)
    LinearLayout onlineslly;
    @Bind(R.id.luckProgressBar)
    LuckProgressBar luckProgressBar;

    @Bind(R.id.person_lly)
    RelativeLayout personLuckLayout;
    @Bind(R.id.preason_ProgressBar)
    LuckProgressBar personProgress;
    @Bind(R.id.send_msg)
    ImageView messageIv;

    /**
     * Created only after fetchChannelKey succeeds, so it stays null until then and while there is
     * no key.
     */
    private RtcEngine rtcEngine;
    private String mToken;
    private String localAvatar;
    private String balance;
    private String price;
    private String channelStatus;
    /**
     * Obtained in initSignaling one second after onCreate. It stays null before that, which
     * sendOperation checks for.
     */
    private AgoraAPIOnlySignal agoraSignal;
    /**
     * Parsed from the stored user id. Incoming uids are strings, so comparisons use localUid + "".
     */
    private int localUid;
    private String localNickName;
    /**
     * onMessageInstantReceive reuses a message's messageType as the handler's what code. These
     * values therefore share one switch with MessageType.GAME_START and must stay distinct from
     * the MessageType values.
     */
    private static final int MSG_INIT_SIGNALING = 100; // 初始化信令
    private static final int MSG_USER_COUNT = 101; // 用户信令数量
    private static final int MSG_USER_LEAVE = 102; // 用户离开
    private static final int MSG_USER_JOIN = 103; // 用户加入
    private static final int MSG_MESSAGE_RECEIVE = 104; // 收到频道消息
    private static final int MSG_CHANNEL_JOINED = 105; // 加入频道
    private static final int MSG_UPLOAD_RECORD = 106; // 上传录像
    /**
     * Request code passed with the screen-capture intent.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 1;
    /**
     * When this code arrives, the handler attaches the RTC renderer view and stretches it to full
     * size.
     */
    private static final int MSG_SHOW_VIDEO = 1000; // 显示视频

    /**
     * Stays null below Lollipop, so screen recording never starts on those devices.
     */
    private MediaProjectionManager projectionManager;
    /**
     * Non-null only while a recording is running. stopScreenRecord clears it, so later calls do
     * nothing.
     */
    private ScreenRecorder screenRecorder;

    /**
     * Bound to the main looper so that work sent from signaling and RTC callback threads runs on
     * the UI thread, where views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            switch (inputMessage.what) {
                case MSG_INIT_SIGNALING:
                    initSignaling();
                    break;
                case MSG_USER_COUNT:
                    // Shows the sum of both counts; for example, baseUserCount 12 and userCount 3
                    // display "15人".
                    playerNum.setText((baseUserCount + userCount) + "人");
                    break;
                case MSG_USER_LEAVE:
                    // The pre-decrement stores the new count and shows it in one step; joins below
                    // use pre-increment the same way.
                    playerNum.setText((baseUserCount + --userCount) + "人");
                    break;
                case MSG_USER_JOIN:
                    playerNum.setText((baseUserCount + ++userCount) + "人");
                    break;
                case MSG_MESSAGE_RECEIVE:
                    Bundle messageBundle = inputMessage.getData();
                    if (messageBundle != null) {
                        // isActive is read from BaseActivity. Channel messages that arrive while
                        // it is false are dropped, not queued.
                        if (isActive) {
                            // The text was put under "msg" by onMessageChannelReceive and carries
                            // a numeric messageType field.
                            JSONObject messageJson = JSON.parseObject(messageBundle.getString("msg"));
                            int msgType = messageJson.getIntValue("messageType");
                            switch (msgType) {
                                case MessageType.NORMAL: // 弹幕
                                    handleDanmuMessage(messageJson);
                                    break;
                                case MessageType.PLAYER_ON_MACHINE: // 有人上机
                                    // The message carries playerUid, playerUserName and
                                    // playerAvatar, which state "3" reads to decide between the
                                    // player and the watcher layout.
                                    changeGameState("3", messageJson);
                                    break;
                                case MessageType.CATCH_SUCCESS: // 抓中
                                    handleCatchSuccess(messageJson);
                                    break;
                                case MessageType.CATCH_FAIL: // 没抓中
                                    handleCatchFail(messageJson);
                                    break;
                                case MessageType.DEVICE_ERROR: // 设备故障
                                    // The machine reported a fault: the controls are hidden, the
                                    // start button is disabled and a notice is shown.
                                    caozuoContainer.setVisibility(View.GONE);
                                    playerContainer.setVisibility(View.VISIBLE);
                                    gameStatusImage.setEnabled(false);
                                    playStatusDesc.setText("等待游戏");
                                    toast(getResources().getString(R.string.device_error));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                case MSG_CHANNEL_JOINED:
                    // Sent once signaling reports the channel joined, so the arrival notice
                    // reaches the others in the channel.
                    sendComingDanmu();
                    break;
                // This code reaches the handler only through onMessageInstantReceive, from the
                // device's own account. State "5" starts the turn, and the capture request opens
                // the system screen-recording prompt.
                case MessageType.GAME_START: //开始游戏
                    changeGameState("5", null);
                    // 开始录像
                    requestScreenCapture();
                    break;
                case MSG_SHOW_VIDEO: {
                    // The renderer view is added only once; looking it up by R.id.videoId avoids
                    // adding the same view a second time. Its layout is reset to full height every
                    // time, which undoes the 1-pixel height that resetAfterGame gives it.
                    FrameLayout.LayoutParams vlps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    if (playerContainer.findViewById(R.id.videoId) == null) {
                        playerContainer.addView(videoSurface, vlps);
                    }
                    videoSurface.setLayoutParams(vlps);
                    // Plays only when sound effects were loaded in onCreate.
                    if (soundPool != null)
                        soundPool.play(soundIds.get("ready"), 1F, 1F, 0, 0, 1F);
                }
                break;
                case MSG_UPLOAD_RECORD:
                    // Sent one second after stopScreenRecord so the recorder has time to finish
                    // the file before the upload.
                    uploadRecordFile();
                    break;
            }
        }
    };

    /**
     * Created in onCreate only when sound effects are on, and released in onDestroy.
     */
    private SoundPool soundPool;

    /**
     * Paused in onPause, restarted in onResume and released in onDestroy.
     */
    private MediaPlayer bgmPlayer;

    /**
     * Shows the machine's web page. Touches on it also go to the gesture detector, so swipes work
     * over it.
     */
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole room session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadUserInfo(getIntent().getExtras());
        loadRoomInfo();
        initDanmuList();
        initPlayerAndWebView();
        {
            // The one-second delay gives loadUserInfo's values time to settle before initSignaling
            // logs in with localUid and signalingKey.
            handler.sendEmptyMessageDelayed(MSG_INIT_SIGNALING, 1000);
        }
        if ("1".equals(bgmSwitch))
            playRandomBgm();
        if ("1".equals(soundSwitch)) {
            // All six samples are loaded up front so that later play calls find their ids in
            // soundIds.
            soundPool = SoundUtils.getSoundPool();
            soundIds.put("move", soundPool.load(this, R.raw.move, 1));
            soundIds.put("daojishi", soundPool.load(this, R.raw.daojishi, 1));
            soundIds.put("fail", soundPool.load(this, R.raw.fail, 1));
            soundIds.put("go", soundPool.load(this, R.raw.go, 1));
            soundIds.put("ready", soundPool.load(this, R.raw.ready, 1));
            soundIds.put("success", soundPool.load(this, R.raw.success, 1));
        }

        // Projection setup, arrow touches, gestures, the first-run guide and the menu clicks need
        // the bound views, so they run after the super.onCreate call.
        initProjectionManager();
        bindArrowTouch();
        initGestures();

        showRecordGuide();
        initLuckAndRecordClicks();
    }

    /**
     * Wires the personal luck panel to a detail dialog and the top-right button to the records
     * menu.
     */
    private void initLuckAndRecordClicks() {
        personLuckLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QMUIDialog successDialog = Util_view.showCustomDialog(PlayerActivity.this, R.layout.dialog_luck_detail);
                TextView tvLuck = (TextView) successDialog.findViewById(R.id.textView);
                ProgressBar progressBar = (ProgressBar) successDialog.findViewById(R.id.progressBar);
                // Converts the bar to a percentage with integer division; for example, 30 of 120
                // gives 25, shown as "25/100".
                int curluck = personProgress.getProgress() * 100 / personProgress.getTotalProgress();
                tvLuck.setText(curluck + "/100");
                progressBar.setProgress(curluck);
                successDialog.setCanceledOnTouchOutside(true);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecord();
            }
        });
    }

    private void showRecordGuide() {
        // setShowCounts(1) with a fixed label makes this three-page guide appear once per install.
        NewbieGuide.with(this)
                .setLabel(PlayerActivity.class.getSimpleName())
                .setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(btnRight)
                        .setLayoutRes(R.layout.guideview_player_record))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(messageIv, HighLight.Shape.CIRCLE, 5)
                        .setLayoutRes(R.layout.guideview_player_danmu))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.playLayout))
                        .setLayoutRes(R.layout.guideview_player_start))
                .show();
    }

    private void showControlGuide() {
        // Uses its own label, so the control guide is tracked apart from the room guide and first
        // appears when the user's turn starts in state "5".
        NewbieGuide.with(this)
                .setLabel(PlayerActivity.class.getSimpleName() + "Control")
                .setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(cameraChange)
                        .setLayoutRes(R.layout.guideview_player_camera))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.caozuoLayout), HighLight.Shape.CIRCLE, 5)
                        .setLayoutRes(R.layout.guideview_player_zhua))
                .show();
    }

    /**
     * Builds the two bottom pages: the prize description from the room's contents, and the catch
     * records for this room and device.
     */
    private void initTabs(String content) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WaWaDescFragment.newInstance(content));
        fragments.add(ReCordZhuaListFragment.newInstance(roomId, mDeviceId));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The cast holds because the list was created as an ArrayList just above.
        adapter.setFragments((ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);
        mtab.addTab(mtab.newTab());
        mtab.addTab(mtab.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter. MyPagerAdapter supplies no page
        // titles, so the titles are set by index afterwards.
        mtab.setupWithViewPager(mViewPager);
        mtab.getTabAt(0).setText("娃娃详情");
        mtab.getTabAt(1).setText("抓取记录");
    }


    private void initGestures() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // An upward fling needs more than 100 pixels of travel and more than 150 px/s of
                // vertical speed. For example, moving fast from y=800 to y=650 is 150 pixels and
                // shows page 1.
                if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 150) { // swipe up
                    // Acting only from page 0, and only from page 1 below, keeps repeated flings
                    // from wrapping around the two-page flipper.
                    if (flipper.getDisplayedChild() == 0) {
                        flipper.setInAnimation(createSlideInFromBottom());
                        flipper.setOutAnimation(createSlideOutToTop());
                        flipper.showNext();
                        flipper.setDisplayedChild(1);
                    }
                } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 150) { // swipe down
                    if (flipper.getDisplayedChild() == 1) {
                        flipper.setInAnimation(createSlideInFromTop());
                        flipper.setOutAnimation(createSlideOutToBottom());
                        flipper.showPrevious();
                        flipper.setDisplayedChild(0);
                    }
                }
                // Returning true consumes every fling, even one too short or slow to change the
                // page.
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true or the detector never receives the rest of the gesture,
                // and no fling would be detected.
                flipper.stopFlipping();
                return true;
            }
        });
        flipper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the detector's result, so a touch that starts a gesture is consumed by
                // the flipper.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The WebView forwards touches the same way, so a swipe over the web page still
                // flips between the views.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        imageviewUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The up button always returns to page 0 with the top-down slide, whichever page
                // is shown.
                flipper.setInAnimation(createSlideInFromTop());
                flipper.setOutAnimation(createSlideOutToBottom());
                flipper.showPrevious();
                flipper.setDisplayedChild(0);
            }
        });
        imageviewXia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The down button always moves to page 1 with the bottom-up slide.
                flipper.setInAnimation(createSlideInFromBottom());
                flipper.setOutAnimation(createSlideOutToTop());
                flipper.showNext();
                flipper.setDisplayedChild(1);
            }
        });
    }

    /**
     * slide the view from below itself to the current position
     */
    protected Animation createSlideInFromBottom() {
        TranslateAnimation slideInFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, +0.0f);
        // All four slides last 200 ms with the same interpolator, so the incoming and outgoing
        // views of a flip move in step.
        slideInFromBottom.setDuration(200);
        slideInFromBottom.setInterpolator(new AccelerateInterpolator());
        return slideInFromBottom;
    }

    /**
     * slide the view from its current position to the top.
     */
    protected Animation createSlideOutToTop() {
        TranslateAnimation slideOutToTop = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, +0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        slideOutToTop.setDuration(200);
        slideOutToTop.setInterpolator(new AccelerateInterpolator());
        return slideOutToTop;
    }

    /**
     * slide the view from the top down to its current position.
     */
    protected Animation createSlideInFromTop() {
        TranslateAnimation slideInFromTop = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, +0.0f);
        slideInFromTop.setDuration(200);
        slideInFromTop.setInterpolator(new AccelerateInterpolator());
        return slideInFromTop;
    }

    /**
     * slide the view from its current position down to the bottom
     */
    protected Animation createSlideOutToBottom() {
        TranslateAnimation slideOutToBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, +0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f);
        slideOutToBottom.setDuration(200);
        slideOutToBottom.setInterpolator(new AccelerateInterpolator());
        return slideOutToBottom;
    }

    private void bindArrowTouch() {
        // Touch listeners are used instead of clicks because a press starts a move and the release
        // sends a stop.
        imageViewCaozuoDown.setOnTouchListener(this);
        imageViewCaozuoLeft.setOnTouchListener(this);
        imageViewCaozuoRight.setOnTouchListener(this);
        imageViewCaozuoUp.setOnTouchListener(this);
    }

    private void initProjectionManager() {
        // MediaProjection exists only from Lollipop on; below that projectionManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) this.getSystemService(MEDIA_PROJECTION_SERVICE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void requestScreenCapture() {
        // Does nothing when projection is unavailable. onActivityResult handles the user's answer
        // to the prompt.
        if (projectionManager != null)
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void stopScreenRecord() {
        // quit ends the recording; clearing the field makes later calls from onPause, onDestroy or
        // a second game result do nothing. The upload runs one second later through the handler.
        if (screenRecorder != null) {
            screenRecorder.quit();
            screenRecorder = null;
            handler.sendEmptyMessageDelayed(MSG_UPLOAD_RECORD, 1000);
        }
    }

    private void uploadRecordFile() {
        // file is set only by onActivityResult, so nothing is uploaded if recording never started.
        if (file != null) {
            RequestParams params = new RequestParams();
            try {
                // Putting a File throws FileNotFoundException when the file is missing. The
                // exception is only printed, and the upload below still runs.
                params.put("smeta", file);
                params.put("matchId", matchId);
                params.put("token", AppCommonUtils.getLoacalToken());
                params.put("uid", AppCommonUtils.getLoacalId());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The local file is deleted and the field cleared whether the upload succeeds or
            // fails.
            Api.uploadFile(getApplicationContext(), params, new OnRequestDataListener() {
                @Override
                public void requestSuccess(int code, JSONObject response) {
                    if (file.exists()) {
                        file.delete();
                        file = null;
                    }
                }

                @Override
                public void requestFailure(int code, String message) {
                    if (file.exists()) {
                        file.delete();
                        file = null;
                    }
                }
            });
        }
    }

    private void playRandomBgm() {
        String[] bgmList = new String[]{"bg1", "bg2", "bg3"};
        Random random = new Random();
        // nextInt(3) returns 0 to 2, one index per entry in bgmList. The chosen name is resolved
        // to a raw resource id at run time.
        String bgm = bgmList[random.nextInt(3)];
        bgmPlayer = SoundUtils.playSoundByMedia(getResources().getIdentifier(bgm, "raw", getPackageName()));
    }

    private void initPlayerAndWebView() {
        // The live player draws into the TXCloudVideoView, which plays the room stream while the
        // user is not on the machine.
        playerSurfaceView = (TXCloudVideoView) findViewById(R.id.player_surface);
        livePlayer = new TXLivePlayer(this);
        livePlayer.setPlayerView(playerSurfaceView);
        mWebView = (WebView) findViewById(R.id.play_webview);
        WebSettings mSettings = mWebView.getSettings();
        // The web view draws with a software layer.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 支持javascript
        mSettings.setJavaScriptEnabled(true);
        Logger.d("laliu=http://clawgame.example/portal/client/mobile?device_id=" + mDeviceId);
        // The page is addressed by mDeviceId, which loadUserInfo has already set.
        mWebView.loadUrl("http://clawgame.example/portal/client/mobile?device_id=" + mDeviceId);
        // The loading animation and overlay are removed after a fixed 5 seconds, whether or not
        // the page or the video has loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.cancelAnimation();
                findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            }
        }, 5000);
    }

    private void loadRoomInfo() {
        // Sends the same fields as connectDevice; deviceid is the remoteUid parsed in
        // loadUserInfo.
        JSONObject params = new JSONObject();
        params.put("token", mToken);
        params.put("deviceid", remoteUid);
        params.put("room_id", roomId);
        params.put("uid", AppCommonUtils.getLoacalId());

        Api.enterPlayer(this, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response) {
                // "data" holds the room fields and "msg" holds earlier chat lines that are
                // replayed below.
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray messageJsonArray = response.getJSONArray("msg");
                channelStatus = dataObject.getString("channel_status");
                price = dataObject.getString("price");
                playPrice.setText(price);
                playerUid = dataObject.getString("uid");
                playerNickName = dataObject.getString("user_nicename");
                baseUserCount = dataObject.getInteger("room_user");
                roomContents = dataObject.getString("contents");
                luckStat = dataObject.getString("luckstat");
                luckVal = dataObject.getInteger("luckval");
                luckTotal = dataObject.getInteger("luckval2");
                // Picks the luck display: "0" hides both bars, "2" shows the room bar and "1"
                // shows the personal panel. A missing luckstat hides the room bar.
                if (luckStat != null) {
                    if (luckStat.equals("0")) {
                        luckProgressBar.setHint("无幸运值");
                        luckProgressBar.setVisibility(View.GONE);
                        personLuckLayout.setVisibility(View.GONE);
                    } else if (luckStat.equals("2")) {
                        luckProgressBar.setVisibility(View.VISIBLE);
                        personLuckLayout.setVisibility(View.GONE);
                        luckProgressBar.setHint("房间幸运值");
                        luckProgressBar.setmTotalProgress(luckTotal);
                        luckProgressBar.setProgress(luckVal);
                    } else if (luckStat.equals("1")) {
                        luckProgressBar.setVisibility(View.GONE);
                        personLuckLayout.setVisibility(View.VISIBLE);
                        personProgress.setHint("个人幸运值");
                        personProgress.setmTotalProgress(luckTotal);
                        personProgress.setProgress(luckVal);
                    }
                } else {
                    luckProgressBar.setVisibility(View.GONE);
                    luckProgressBar.setHint("等待幸运值");
                    luckProgressBar.setProgress(luckVal);
                }

                // The tabs are built only after this reply arrives, because the description page
                // needs the server's contents.
                initTabs(roomContents);
                JSONArray user_facesJsonArray = dataObject.getJSONArray("user_face");
                // Only the first three faces are shown, one per avatar view; any further entries
                // are skipped.
                for (int i = 0; i < user_facesJsonArray.size(); i++) {
                    if (i == 0) {
                        ImageLoader.displayImage(PlayerActivity.this, player1Avatar, user_facesJsonArray.get(i).toString());
                    } else if (i == 1) {
                        ImageLoader.displayImage(PlayerActivity.this, player2Avatar, user_facesJsonArray.get(i).toString());
                    } else if (i == 2) {
                        ImageLoader.displayImage(PlayerActivity.this, player3Avatar, user_facesJsonArray.get(i).toString());
                    }
                }

                JSONArray onlinesJSONArray = dataObject.getJSONArray("onlines");
                // Cleared first so that a repeated reply does not duplicate users.
                onlineUsers.clear();
                for (int i = 0; i < onlinesJSONArray.size(); i++) {
                    JSONObject onlineJSON = onlinesJSONArray.getJSONObject(i);
                    OnlineBean onlineBean = new OnlineBean();
                    onlineBean.setId(onlineJSON.getString("id"));
                    onlineBean.setAvatar(onlineJSON.getString("avatar"));
                    onlineBean.setSex(onlineJSON.getString("sex"));
                    onlineBean.setUser_nicename(onlineJSON.getString("user_nicename"));

                    onlineUsers.add(onlineBean);
                }
                // The click handler is set here so it always passes the latest onlineUsers list
                // together with the room and device ids.
                onlineslly.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerActivity.this, OnlinesListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceid", remoteUid + "");
                        bundle.putString("room_id", roomId);
                        bundle.putSerializable("list", onlineUsers);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });


                playerAvatar = dataObject.getString("avatar");
                matchId = dataObject.getString("match_id");
                JSONObject dollInfo = dataObject.getJSONObject("doll_info");
                dollName = dollInfo.getString("name");

                // Puts the screen into whatever state the server reports for the channel, with the
                // player fields read just above.
                changeGameState(channelStatus, null);

                // Earlier chat lines are shown locally as normal danmu, with "title" as the user
                // name; they are not resent to the channel.
                for (int i = 0; i < messageJsonArray.size(); i++) {
                    JSONObject messageObject = messageJsonArray.getJSONObject(i);
                    DanmuMessage danmuMessage = new DanmuMessage();
                    danmuMessage.setMessageType(MessageType.NORMAL);
                    danmuMessage.setUserName(messageObject.getString("title"));
                    danmuMessage.setMessageContent(messageObject.getString("msg"));

                    addDanmu(danmuMessage);
                }
            }

            @Override
            public void requestFailure(int code, String message) {
                // On failure only the server's message is shown; the room stays in its default
                // state.
                toast(message);
            }
        });
    }

    /**
     * Does nothing when no user is stored, leaving the default ids, switches and an empty
     * signaling key in place.
     */
    private void loadUserInfo(Bundle bundle) {
        UserInfoBean userInfoBean = AppCommonUtils.getLoacalUserInfo();
        if (userInfoBean != null) {
            localUid = Integer.parseInt(AppCommonUtils.getLoacalId());
            localNickName = userInfoBean.getData().getUser_nicename();
            signalingKey = userInfoBean.getData().getSignaling_key();
            mToken = AppCommonUtils.getLoacalToken();
            localAvatar = userInfoBean.getData().getAvatar();
            balance = userInfoBean.getData().getBalance();

            ImageLoader.displayImage(this, ivMyAvater, localAvatar);
            tvMyNickName.setText(localNickName);
            // Read before onCreate checks the switches, so the stored settings decide whether
            // music and sound effects load.
            bgmSwitch = SPUtils.getInstance().getString("bgm");
            soundSwitch = SPUtils.getInstance().getString("yinxiao");
            playBalance.setText(balance);

            // The launching intent must carry a Games object under "item"; it supplies the device
            // id, room id and stream.
            Games game = (Games) bundle.getSerializable("item");
            remoteUid = Integer.parseInt(game.getDeviceid());
            mDeviceId = game.getDeviceid();
            roomId = game.getRoom_id();
            channelStream = game.getChannel_stream();
            // The RTC engine is created only after this request returns a key.
            fetchChannelKey();
            ivMyAvater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Blocks the profile jump when nobody is playing or the current player is the
                    // user. In state "3" this avatar shows the other player.
                    if (TextUtils.isEmpty(playerUid) || playerUid.equals("" + localUid)) {
                        toast("不能和自己聊天");
                        return;
                    }
                    Intent intent = new Intent(PlayerActivity.this, UserCenterOtherActivity.class);
                    intent.putExtra("otherUserId", playerUid);
                    startActivity(intent);
                }
            });
        }
    }

    private void fetchChannelKey() {
        HttpParams params = new HttpParams();
        params.put("token", mToken);
        params.put("uid", AppCommonUtils.getLoacalId());
        params.put("deviceid", mDeviceId);
        // Only a reply with code 200 stores the key and creates the RTC engine. Other codes and
        // errors leave rtcEngine null.
        OkGo.<String>post("https://clawgame.example/Api/SiSi/getChannelKey")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetChannelKeyBean channelKeyBean = new Gson().fromJson(response.body(),
                                GetChannelKeyBean.class);
                        if (channelKeyBean.code == 200) {
                            channelKey = channelKeyBean.getData().getInfo();
                            initRtcEngine();
                        }
                    }
                });
    }

    /**
     * Sends the typed text to the channel and echoes it into the local list. Text that is empty
     * after trimming only shows a hint.
     */
    @OnClick(R.id.send_msg)
    public void messSend(View view) {
        String content = editText.getText().toString();
        if (!StringUtils.isTrimEmpty(content)) {
            DanmuMessage danmuMessage = new DanmuMessage();
            danmuMessage.setUid(localUid + "");
            danmuMessage.setUserName(localNickName);
            danmuMessage.setMessageType(MessageType.NORMAL);
            danmuMessage.setMessageContent(content);

            sendDanmuMessage(danmuMessage);
            // The local echo is needed because onMessageChannelReceive drops messages from the
            // user's own account.
            addDanmu(danmuMessage);
            editText.setText("");
        } else {
            toast(getResources().getString(R.string.empty_tip));
        }
    }

    private void addDanmu(DanmuMessage danmuMessage) {
        // Notifies the single inserted row at the end of the list and scrolls to it; with one
        // message that is position 0.
        danmuMessages.add(danmuMessage);
        danmuAdapter.notifyItemInserted(danmuMessages.size() - 1);
        danmuListView.smoothScrollToPosition(danmuMessages.size() - 1);
    }

    private void sendDanmuMessage(DanmuMessage danmuMessage) {
        // Every channel message carries localAvatar, the sender's own avatar, whatever the
        // DanmuMessage holds.
        JSONObject sendMessage = new JSONObject();
        sendMessage.put("messageType", danmuMessage.getMessageType());
        sendMessage.put("uid", danmuMessage.getUid());
        sendMessage.put("messageContent", danmuMessage.getMessageContent());
        sendMessage.put("userName", danmuMessage.getUserName());
        sendMessage.put("remoteUid", danmuMessage.getRemoteUid());
        sendMessage.put("userAvatar", localAvatar);
        // Sent to the channel named by the device id, so everyone watching this machine receives
        // it.
        agoraSignal.messageChannelSend(mDeviceId, sendMessage.toJSONString(), "");
    }

    /**
     * Sends the operation as an instant, point-to-point message to the device's account and
     * includes matchId so the server can tie it to the paid game.
     */
    private void sendOperation(int type) {
        JSONObject sendMessage = new JSONObject();
        sendMessage.put("messageType", type);
        sendMessage.put("uid", localUid + "");
        sendMessage.put("remoteUid", remoteUid);
        sendMessage.put("playerUid", localUid + "");
        sendMessage.put("playerUserName", localNickName);
        sendMessage.put("playerAvatar", localAvatar);
        sendMessage.put("matchID", matchId);
        if (agoraSignal != null)
            agoraSignal.messageInstantSend(remoteUid + "", 0, sendMessage.toJSONString(), null);

        // Only the four moves and CATCH_SUCCESS play a sound; grab, stop, camera and start
        // requests are silent.
        if ("1".equals(soundSwitch)) {
            switch (type) {
                case MessageType.MOVE_UP:
                case MessageType.MOVE_DOWN:
                case MessageType.MOVE_LEFT:
                case MessageType.MOVE_RIGHT:
                    if (soundPool != null)
                        soundPool.play(soundIds.get("move"), 1F, 1F, 0, 0, 1F);
                    break;
                case MessageType.CATCH_SUCCESS:
                    if (soundPool != null)
                        soundPool.play(soundIds.get("go"), 1F, 1F, 0, 0, 1F);
                    break;
                default:
                    break;
            }
        }
    }

    private void initDanmuList() {
        // Vertical list backed by danmuMessages, which addDanmu appends to.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        danmuListView.setLayoutManager(layoutManager);
        danmuAdapter = new MessageRecyclerListAdapter(this, danmuMessages);
        danmuListView.setAdapter(danmuAdapter);
    }

    private void initRtcEngine() {
        try {
            // Engine events go to MyEngineEventHandler with this activity's handler. Any setup
            // error is rethrown as a RuntimeException, which ends the activity with a crash.
            rtcEngine = RtcEngine.create(this, getResources().getString(R.string.agora_appid), new MyEngineEventHandler(this, handler));
            // The engine writes its log to a file on external storage.
            Logger.d("log设置" + rtcEngine.setLogFile(new File(Environment.getExternalStorageDirectory(), "ailog.txt").getAbsolutePath()));
            rtcEngine.setChannelProfile(1);
            rtcEngine.enableVideo();
            rtcEngine.setVideoProfile(39, true);
            rtcEngine.setClientRole(1, "");
            rtcEngine.setVideoQualityParameters(true);
            videoSurface = RtcEngine.CreateRendererView(getApplicationContext());
            // The id lets the MSG_SHOW_VIDEO case find out whether the view is already inside
            // playerContainer.
            videoSurface.setId(R.id.videoId);
            // Drawn above the other views so the machine video is not hidden by the layout.
            videoSurface.setZOrderOnTop(true);
            videoSurface.setZOrderMediaOverlay(true);
            // Binds the remote video of the device's uid to the renderer view.
            rtcEngine.setupRemoteVideo(new VideoCanvas(videoSurface, 1, remoteUid));
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void initSignaling() {
        agoraSignal = AgoraAPIOnlySignal.getInstance(this, getResources().getString(R.string.agora_appid));
        // When offline, it logs in and the channel is joined later in onLoginSuccess; when already
        // online it joins at once.
        if (agoraSignal.isOnline() == 0) {
            agoraSignal.login2(getResources().getString(R.string.agora_appid), localUid + "", signalingKey, 0, "", 5, 5);
        } else {
            agoraSignal.channelJoin(mDeviceId);
        }
        // The callback is registered after login or join is requested, and it handles their
        // results.
        agoraSignal.callbackSet(new AgoraAPICallBack());
    }

    /**
     * Runs on the signaling SDK's thread. UI work is passed on through handler messages, and only
     * logging happens here.
     */
    class AgoraAPICallBack extends NativeAgoraAPI.CallBack {
        public void onLoginSuccess(int uid, int fd) {
            log("login successfully");
            agoraSignal.channelJoin(mDeviceId);
        }

        public void onLoginFailed(int ecode) {
            log("login onLoginFailed");
        }

        public void onLogout(int ecode) {
            log("onLogout");
        }

        public void onLog(String txt) {
        }

        public void onChannelJoined(String channelID) {
            log(channelID);
            // Queuing MSG_CHANNEL_JOINED makes the handler send the arrival notice on the UI
            // thread.
            Message msg = handler.obtainMessage();
            msg.what = MSG_CHANNEL_JOINED;
            msg.sendToTarget();

            // The user count comes back in onChannelQueryUserNumResult.
            agoraSignal.channelQueryUserNum(channelID);
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
            log("Join " + channelID + " failed : ecode " + ecode);
        }

        public void onChannelUserJoined(String account, int uid) {
            // The SDK gives the uid as a signed int; masking with 0xFFFFFFFFL shows it unsigned,
            // so -1 logs as 4294967295.
            long unsignedID = uid & 0xFFFFFFFFL;
            log(account + ":" + unsignedID + " joined");
            Message msg = handler.obtainMessage();
            msg.what = MSG_USER_JOIN;
            msg.sendToTarget();
        }

        public void onChannelUserLeaved(String account, int uid) {
            long unsignedID = uid & 0xFFFFFFFFL;
            log(account + ":" + unsignedID + " leaved");
            Message msg = handler.obtainMessage();
            msg.what = MSG_USER_LEAVE;
            msg.sendToTarget();
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
            int len = accounts.length;
            log("Channel user list:");
            for (int i = 0; i < len; i++) {
                long unsignedID = uids[i] & 0xFFFFFFFFL;
                log("" + accounts[i] + ":" + unsignedID);
            }
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
            log("onMessageChannelReceive " + channelID + " " + account + " : " + msg);
            // The user's own messages are skipped because messSend and sendComingDanmu already
            // added them locally.
            if (!account.equals(localUid + "")) {
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                message.setData(bundle);
                message.what = MSG_MESSAGE_RECEIVE;
                message.sendToTarget();
            }
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
            log("onMessageInstantReceive ");
            // Accepts instant messages only from the device's account. Each messageType becomes
            // the handler's what code, so only types the handler switch lists have an effect.
            if (account == null || !account.equals(remoteUid + "")) {
                return;
            }
            JSONObject jsonObject = (JSONObject) JSONObject.parse(msg);
            int messageType = jsonObject.getIntValue("messageType");
            Message message = handler.obtainMessage();
            message.what = messageType;
            message.sendToTarget();
        }


        public void onMessageSendError(String messageID, int ecode) {
            super.onMessageSendError(messageID, ecode);
            log("onMessageSendError ");
        }

        public void onMessageSendSuccess(String messageID) {
            super.onMessageSendSuccess(messageID);
            log("onMessageSendSuccess ");
        }

        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
            super.onChannelQueryUserNumResult(channelID, ecode, num);

            Message message = handler.obtainMessage();
            message.what = MSG_USER_COUNT;
            // userCount is written on the callback thread before the message is sent; the handler
            // then shows it with baseUserCount added.
            userCount = num;
            message.sendToTarget();
        }
    }

    private void log(String txt) {
        // All callback and debug lines share one fixed log tag.
        Log.i("========", txt);
    }

    public void goBack(View view) {
        finish();
    }

    public void goCharge(View view) {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    @OnClick(R.id.game_status_ing)
    public void gameStatusIng(View view) {
        // Tapping the start image asks the server for the machine.
        connectDevice();
    }

    private void connectDevice() {
        // Cleared first so no earlier game's id goes out with operations before the server assigns
        // the new one.
        matchId = "";
        JSONObject params = new JSONObject();
        params.put("token", mToken);
        params.put("deviceid", remoteUid);
        params.put("room_id", roomId);
        params.put("uid", AppCommonUtils.getLoacalId());
        Api.requestConnectDevice(this, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response) {
                // status "1" means the user got the machine; "0" means someone else holds it, and
                // the reply names that player.
                String status = response.getString("status");
                JSONObject dataObject = response.getJSONObject("data");
                luckStat = dataObject.getString("luckstat");
                luckVal = dataObject.getInteger("luckval");
                luckTotal = dataObject.getInteger("luckval2");
                // Same luck-bar choice as in loadRoomInfo, refreshed with the values this reply
                // carries.
                if (luckStat != null) {
                    if (luckStat.equals("0")) {
                        luckProgressBar.setHint("无幸运值");
                        luckProgressBar.setVisibility(View.GONE);
                        personLuckLayout.setVisibility(View.GONE);
                    } else if (luckStat.equals("2")) {
                        luckProgressBar.setVisibility(View.VISIBLE);
                        personLuckLayout.setVisibility(View.GONE);
                        luckProgressBar.setHint("房间幸运值");
                        luckProgressBar.setmTotalProgress(luckTotal);
                        luckProgressBar.setProgress(luckVal);
                    } else if (luckStat.equals("1")) {
                        luckProgressBar.setVisibility(View.GONE);
                        personLuckLayout.setVisibility(View.VISIBLE);
                        personProgress.setHint("个人幸运值");
                        personProgress.setmTotalProgress(luckTotal);
                        personProgress.setProgress(luckVal);
                    }
                } else {
                    luckProgressBar.setVisibility(View.GONE);
                    luckProgressBar.setHint("等待幸运值");
                    luckProgressBar.setProgress(luckVal);
                }

                if ("1".equals(status)) {
                    matchId = dataObject.getString("match_id");
                    // The stored and shown balance change only when the reply has a non-blank
                    // balance.
                    if (!StringUtils.isTrimEmpty(dataObject.getString("balance"))) {
                        AppCommonUtils.setLoaclBalance(dataObject.getString("balance"));
                        balance = dataObject.getString("balance");
                    }
                    playBalance.setText(balance);
                    playerUid = localUid + "";
                    playerNickName = localNickName;
                    playerAvatar = localAvatar;
                    // The start request goes to the device; the 8-second timeout covers the wait
                    // for GAME_START, which cancels it in state "5".
                    sendOperation(MessageType.REQUEST_START);
                    tipsMessage.setText(getString(R.string.is_connecting));
                    startConnectTimeout();
                    ImageLoader.displayCirleImage(PlayerActivity.this, tipsAvatar, playerAvatar);
                    gameStatusImage.setEnabled(false);
                    playStatusDesc.setText("等待游戏");
                    playerTipsContainer.setVisibility(View.VISIBLE);
                }
                if ("0".equals(status)) {
                    playerUid = dataObject.getString("uid");
                    playerAvatar = dataObject.getString("avatar");
                    playerNickName = dataObject.getString("user_nicename");

                    // The other player's fields were set just above, so state "3" shows the
                    // watcher layout for them.
                    changeGameState("3", null);
                }
            }

            @Override
            public void requestFailure(int code, String message) {
                // Error 998 opens the recharge dialog; other errors only show the message.
                if (code == 998) // 余额不足
                    showInsufficientCoinDialog();
                else
                    toast(message);
                // Any failure returns the room to idle: it hides the retry popup, stops its
                // countdown and resets the video and RTC state.
                popupWeizhuazhuContainer.setVisibility(View.GONE);
                if (retryTimer != null)
                    retryTimer.cancel();
                changeGameState("2", null);
                resetAfterGame();
            }
        });
    }

    private void showInsufficientCoinDialog() {
        // Shows a two-button prompt whose positive action opens the recharge screen.
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("乐币不够了");
        alertBuilder.setNegativeButton("稍后再说", null);
        alertBuilder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtils.startActivity(ChargeActivity.class);
            }
        });
        alertDialog = alertBuilder.create();
        alertDialog.show();
        // Button colors are set after show because the dialog's buttons exist only once it has
        // been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorDominant));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color333));
    }

    public void showSend(View view) {
        // Shows the message bar and opens the keyboard on its field; a touch outside the bar hides
        // it again in onTouchEvent.
        messageContainer.setVisibility(View.VISIBLE);
        KeyboardUtils.showSoftInput(editText);
    }

    public void feedBack() {
        // The checked labels themselves, not their indexes, are sent as the feedback content.
        final String[] items = {"无法连接上机", "爪子卡住不动", "摄像头无法切换", "操作按键失灵/延迟", "未上机却扣币", "其他情况"};
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {

                    }
                });
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("提交", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Submitting with nothing checked only shows a hint and leaves the dialog open.
                if (builder.getCheckedItemIndexes().length <= 0) {
                    Toast.makeText(PlayerActivity.this, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                        stringBuilder.append(items[builder.getCheckedItemIndexes()[i]] + ",");
                    }
                    // Joins the checked labels with commas and drops the last one; checking items
                    // 0 and 2 gives "无法连接上机,摄像头无法切换".
                    String content = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                    // The loading view shown here is dismissed in both the success and the error
                    // callback.
                    loadingDialog = IBaseActivity.showLoadingView(loadingDialog, PlayerActivity.this);
                    OkGo.<String>post("http://clawgame.example//Api/SiSi/submitFeedback")
                            .tag(this)
                            .params("type", 2)
                            .params("token", mToken)
                            .params("title", "10000")
                            .params("content", content)
                            .params("roomid", roomId)
                            .params("deviceid", remoteUid)
                            .params("device", Build.BRAND + Build.MODEL)
                            .params("network", Util_device.getNetTypeInChina(PlayerActivity.this))
                            .params("isplayed", isPlayed ? 1 : 0)
                            .execute(new BaseStringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                                    toast(baseRespose.descrp);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    toast(getString(R.string.net_error));
                                    loadingDialog.dismiss();
                                }
                            });
                    // The choice dialog closes right away, without waiting for the request.
                    dialog.dismiss();
                }

            }
        });
        builder.show();

    }

    private QMUIListPopup recordPopup;

    public void showRecord() {
        // Built on first use and reused, so its item listener is created once.
        if (recordPopup == null) {
            List<String> data = new ArrayList<>();
            data.add("抓中记录");
            data.add("机器反馈");
            data.add("分享游戏");
            recordPopup = Util_view.getTopDownPopup(this, data, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of data above: 0 opens catch records, 1 opens
                    // feedback and 2 opens sharing.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(PlayerActivity.this, RecordZhuaListActivity.class));
                            break;
                        case 1:
                            feedBack();
                            break;
                        case 2:
                            startActivity(new Intent(PlayerActivity.this, ShareCodeActivity.class));
                            break;

                    }
                    recordPopup.dismiss();
                }
            });
        }
        recordPopup.show(btnRight);
    }

    public void dissShaoHou(View view) {
        // The "later" choice on the miss popup gives up the retry. It does what the retry
        // countdown's onFinish does: hides the popup and returns to idle.
        popupWeizhuazhuContainer.setVisibility(View.GONE);
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        changeGameState("2", null);
        resetAfterGame();
    }

    public void tryAgain(View view) {
        // Stops the retry countdown and asks for the machine again at once, so onFinish cannot
        // reset the room during the new request.
        popupWeizhuazhuContainer.setVisibility(View.GONE);
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        connectDevice();
    }

    public void caozuo_up(View view) {
        // Each direction sends one operation; onTouch calls these on press and sends STOP on
        // release.
        sendOperation(MessageType.MOVE_UP);
    }

    public void caozuo_down(View view) {
        sendOperation(MessageType.MOVE_DOWN);
    }

    public void caozuo_left(View view) {
        sendOperation(MessageType.MOVE_LEFT);
    }

    public void caozuo_right(View view) {
        sendOperation(MessageType.MOVE_RIGHT);
    }

    public void caozuo_stop(View view) {
        sendOperation(MessageType.STOP);
    }

    public void caozuo_ok(View view) {
        // The grab button turns itself off so a second tap cannot send another grab during the
        // same turn.
        view.setClickable(false);
        sendOperation(MessageType.GRAB);
        if (operationTimer != null)
            operationTimer.cancel();
        if (progressTimer != null)
            progressTimer.cancel();
        // Clearing the flag lets the next arrow touch start a fresh pair of timers.
        timerRunning = false;
    }


    public void caozuo_camera(View view) {
        // Asks the device to switch its camera; cameraChange is shown only while the user is
        // playing.
        sendOperation(MessageType.SWITCH_CAMERA);
    }

    @Override
    public int getLayoutResource() {
        // Layout inflated by BaseActivity, which @Bind fields map into.
        return R.layout.activity_player;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The RTC channel is left only while channelState is "1"; resetAfterGame already leaves it
        // at the end of a game.
        if (rtcEngine != null && "1".equals(channelState)) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
        }
        // isOnline() == 1 means logged in, so the channel is left only when signaling is still
        // connected.
        if (agoraSignal != null && agoraSignal.isOnline() == 1) {
            agoraSignal.channelLeave(mDeviceId);
        }
        if (livePlayer != null) {
            livePlayer.stopPlay(true); // true 代表清除最后一帧画面
            livePlayer = null;
            playerSurfaceView.onDestroy();
            playerSurfaceView = null;
        }
        // Releases the sound samples and the music player, which onCreate created when their
        // switches were on.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        // Game, retry and connect timers and pending messages end with the room.
        if (operationTimer != null)
            operationTimer.cancel();
        if (progressTimer != null)
            progressTimer.cancel();
        if (retryTimer != null)
            retryTimer.cancel();
        if (connectTimeoutTimer != null)
            connectTimeoutTimer.cancel();
        // Drops every delayed message and posted runnable on this handler, such as the pending
        // signaling start and the loading-overlay timeout.
        handler.removeCallbacksAndMessages(null);

        // Ends any running recording. Its upload goes through the same handler one second later.
        stopScreenRecord();
    }


    private void sendComingDanmu() {
        // Sends the arrival notice to the channel and adds it to the user's own list, like a typed
        // message.
        DanmuMessage danmuMessage = new DanmuMessage();
        danmuMessage.setUid(localUid + "");
        danmuMessage.setUserName(localNickName);
        danmuMessage.setMessageType(MessageType.NORMAL);
        danmuMessage.setMessageContent(getResources().getString(R.string.coming));

        sendDanmuMessage(danmuMessage);
        addDanmu(danmuMessage);
    }

    private void changeGameState(String state, JSONObject data) {
        // State changes are ignored while the activity is inactive.
        if (isActive) {
            switch (state) {
                case "2": // 空闲
                    // Idle: nobody is on the machine, the arrows are hidden and the start button
                    // is enabled.
                    playerUid = "";
                    caozuoContainer.setVisibility(View.GONE);
                    lookContainer.setVisibility(View.VISIBLE);
                    gameStatusImage.setEnabled(true);
                    playStatusDesc.setText("开始游戏");
                    playerTipsContainer.setVisibility(View.GONE);
                    break;
                case "3": // 游戏中
                    // Without data, the player fields set earlier by loadRoomInfo or connectDevice
                    // decide who is playing.
                    if (data != null) {
                        playerUid = data.getString("playerUid");
                        playerNickName = data.getString("playerUserName");
                        playerAvatar = data.getString("playerAvatar");
                    }
                    // playerUid must be non-null here; "" and "2" both lead to the watcher branch
                    // below.
                    if (playerUid.equals(localUid + "")) { // 是我
                        caozuoContainer.setVisibility(View.VISIBLE);
                        lookContainer.setVisibility(View.GONE);
                        playerTipsContainer.setVisibility(View.GONE);
                    } else { // 别人
                        gameStatusImage.setEnabled(false);
                        playStatusDesc.setText("游戏中");
                        caozuoContainer.setVisibility(View.GONE);
                        lookContainer.setVisibility(View.VISIBLE);
                        playerTipsContainer.setVisibility(View.VISIBLE);
                        tipsMessage.setText(playerNickName + getResources().getString(R.string.playing));
                        ImageLoader.displayCirleImage(this, tipsAvatar, playerAvatar);
                        // In the watcher layout the header shows the current player's avatar and
                        // name in place of the user's.
                        ImageLoader.displayImage(this, ivMyAvater, playerAvatar);
                        tvMyNickName.setText(playerNickName);
                    }
                    break;
                case "4":
                    // Looks like idle on screen but, unlike "2", keeps playerUid.
                    caozuoContainer.setVisibility(View.GONE);
                    lookContainer.setVisibility(View.VISIBLE);
                    gameStatusImage.setEnabled(true);
                    playStatusDesc.setText("开始游戏");
                    playerTipsContainer.setVisibility(View.GONE);
                    break;
                case "5": // 我上机
                    // Mutes the live stream and shows the camera button before the control layout
                    // appears.
                    startPlayingState();
                    showControlGuide();
                    caozuoContainer.setVisibility(View.VISIBLE);
                    lookContainer.setVisibility(View.GONE);
                    gameStatusImage.setEnabled(false);
                    playStatusDesc.setText("进入游戏");
                    playerTipsContainer.setVisibility(View.GONE);
                    if (connectTimeoutTimer != null)
                        connectTimeoutTimer.cancel();
                    if (StringUtils.isTrimEmpty(balance) || StringUtils.isTrimEmpty(price)) {
                        toast(getString(R.string.data_error));
                    } else {
                        // Takes the price off the shown balance locally; for example, balance "50"
                        // and price "10" become "40", which is stored under "balance".
                        balance = (Integer.parseInt(balance) - Integer.parseInt(price)) + "";
                        SPUtils.getInstance().put("balance", balance);
                        playBalance.setText(balance);
                    }
                    break;
            }
        }
    }

    private void handleDanmuMessage(JSONObject messageJson) {
        // A channel chat line is rebuilt from its JSON fields and always shown as a normal
        // message.
        DanmuMessage danmuMessage = new DanmuMessage();
        danmuMessage.setUid(messageJson.getString("uid"));
        danmuMessage.setUserName(messageJson.getString("userName"));
        danmuMessage.setMessageType(MessageType.NORMAL);
        danmuMessage.setMessageContent(messageJson.getString("messageContent"));

        addDanmu(danmuMessage);
    }

    private void handleCatchSuccess(JSONObject messageJson) {
        // The game is over, so the machine is marked free before the room returns to idle below.
        playerUid = "";
        DanmuMessage danmuMessage = new DanmuMessage();
        danmuMessage.setUid(messageJson.getString("playerUid"));
        danmuMessage.setUserName(messageJson.getString("playerUserName"));
        danmuMessage.setMessageType(MessageType.CATCH_SUCCESS);
        danmuMessage.setMessageContent(getResources().getString(R.string.play_zhuazhu_tips));
        addDanmu(danmuMessage);
        showDanmuAnim(danmuMessage);

        changeGameState("2", null);
        // Only the user who caught the prize gets the reset, the prize dialog, the success sound
        // and the end of recording; watchers see only the chat line and the popup animation.
        if (("" + localUid).equals(messageJson.getString("playerUid"))) {
            resetAfterGame();
            // The dialog is built once and shown again on later wins.
            if (resultDialog == null) {
                resultDialog = new MaterialDialog.Builder(this)
                        .widgetColor(getResources().getColor(R.color.colorPrimary))
                        .backgroundColorRes(R.color.trans)
                        .customView(R.layout.window_play_zhuazhong, false)
                        .show();
            } else {
                resultDialog.show();
            }
            if (soundPool != null)
                soundPool.play(soundIds.get("success"), 1F, 1F, 0, 0, 1F);
            stopScreenRecord();
        }
    }

    private void handleCatchFail(JSONObject messageJson) {
        // A miss frees the machine, but the user who missed is offered a retry.
        playerUid = "";
        DanmuMessage danmuMessage = new DanmuMessage();
        danmuMessage.setUid(messageJson.getString("playerUid"));
        danmuMessage.setUserName(messageJson.getString("playerUserName"));
        danmuMessage.setMessageType(MessageType.CATCH_FAIL);
        danmuMessage.setMessageContent(getResources().getString(R.string.play_meizhuazhu_tips));
        addDanmu(danmuMessage);
        showDanmuAnim(danmuMessage);

        // For the player who missed, the retry popup opens and a 10-second countdown starts; when
        // it ends without a retry, the room returns to idle.
        if (("" + localUid).equals(messageJson.getString("playerUid"))) { // 是我
            popupWeizhuazhuContainer.setVisibility(View.VISIBLE);
            startRetryTimer();
            if (soundPool != null)
                soundPool.play(soundIds.get("fail"), 1F, 1F, 0, 0, 1F);
            stopScreenRecord();
        } else { // 别人
            // Watchers wait 3 seconds. If a PLAYER_ON_MACHINE message set playerUid in the
            // meantime, the room shows that game; otherwise it returns to idle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(playerUid)) { // 没人玩
                        changeGameState("2", null);
                    } else { // 有人玩
                        changeGameState("3", null);
                    }
                }
            }, 3000);
        }
    }

    private void startOperationTimers() {
        // Starts two timers over the same 30 seconds: a fine-grained one for the ring and a
        // one-second one for the number and the auto-grab.
        timerRunning = true;
        isPlayed = true;
        operationSeconds = 30;
        roundProgressBar.setMax(30 * 1000);
        progressTimer = new CountDownTimer(30 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is elapsed time; with 18,000 ms left the ring shows 12,000 of 30,000.
                int progress = (int) (30 * 1000 - millisUntilFinished);
                roundProgressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                roundProgressBar.setProgress(30 * 1000);
            }
        }.start();
        operationTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down from 29 on the first tick. The tick sound plays only from 9 down to
                // 1.
                operationSeconds -= 1;
                if (operationSeconds > 0)
                    goTimerText.setText(operationSeconds + "");
                if (operationSeconds < 10 && operationSeconds > 0 && soundPool != null)
                    soundPool.play(soundIds.get("daojishi"), 1F, 1F, 0, 0, 1F);
            }

            @Override
            public void onFinish() {
                goTimerText.setText("0");
                // When time runs out the claw grabs automatically, as if the grab button had been
                // pressed.
                sendOperation(MessageType.GRAB);
                timerRunning = false;
            }
        }.start();
    }

    private void startRetryTimer() {
        retrySeconds = 10;
        retryTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The post-decrement tests the old value and shows the new one; the first tick
                // finds 10, stores 9 and shows "(9)".
                if (retrySeconds-- > 0)
                    timerTryAgain.setText("再来一局(" + retrySeconds + ")");
            }

            @Override
            public void onFinish() {
                // No retry within the 10 seconds: the popup closes and the room returns to idle.
                popupWeizhuazhuContainer.setVisibility(View.GONE);
                changeGameState("2", null);
                resetAfterGame();
            }
        }.start();
    }

    CountDownTimer connectTimeoutTimer;

    private void startConnectTimeout() {
        // Eight seconds without GAME_START re-enables the start button and shows a network error.
        // The timer is cancelled in state "5" and in onDestroy.
        connectTimeoutTimer = new CountDownTimer(8 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                toast(getString(R.string.net_error));
                gameStatusImage.setEnabled(true);
                playStatusDesc.setText("开始游戏");
            }
        }.start();
    }

    private void resetAfterGame() {
        // Undoes startPlayingState: the live stream is unmuted and the RTC channel left.
        if (livePlayer != null)
            livePlayer.setMute(false);
        channelState = "0";
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // The renderer view is shrunk to 1 pixel high instead of removed, so the MSG_SHOW_VIDEO
        // case can stretch it again without re-adding it.
        FrameLayout.LayoutParams vlps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        if (videoSurface != null)
            videoSurface.setLayoutParams(vlps);
        cameraChange.setVisibility(View.GONE);

    }

    /**
     * Set by onActivityResult to the new recording; uploadRecordFile deletes it and clears it
     * after the request.
     */
    File file = null;

    private void startPlayingState() {

        Logger.d("mDeviceId=" + mDeviceId + "mLocalUid=" + localUid);
        playerGo.setClickable(true);
        // The live stream stays muted until resetAfterGame unmutes it.
        if (livePlayer != null) {
            livePlayer.setMute(true);
        }
        // Marks the RTC channel as in use so onDestroy leaves it.
        channelState = "1";
        cameraChange.setVisibility(View.VISIBLE);


    }

    public void resultYesGo(View view) {
        // Closes the prize dialog and opens the user's prize list.
        if (resultDialog != null)
            resultDialog.dismiss();
        ActivityUtils.startActivity(MyWaWaListActivity.class);
    }

    public void shareGo(View view) {
        // The loading view is dismissed in both callbacks of requestShare.
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
        requestShare();
    }

    private void requestShare() {
        OkGo.<String>post("http://clawgame.example//Api/Act/share")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("ref", "1")
                .params("doll_name", dollName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ShareBean shareBean = new Gson().fromJson(response.body(),
                                ShareBean.class);
                        // The share sheet opens only for code 200; any other code just closes the
                        // loading view.
                        if (shareBean.code == 200) {
                            OnekeyShare oks = new OnekeyShare();
                            oks.disableSSOWhenAuthorize();
                            oks.setTitle(shareBean.getData().getTitle());
                            oks.setTitleUrl(shareBean.getData().getUrl());
                            oks.setText(shareBean.getData().getDesc());
                            oks.setImageUrl(shareBean.getData().getImg());
                            oks.setUrl(shareBean.getData().getUrl());
                            oks.setSite(shareBean.getData().getTitle());
                            oks.setSiteUrl(shareBean.getData().getUrl());
                            oks.show(PlayerActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the message bar hides it; a touch inside leaves it open.
        if (messageContainer.getVisibility() == View.VISIBLE) {
            if (isTouchOutside(messageContainer, event)) {
                messageContainer.setVisibility(View.GONE);
            }
        }
        // Any touch that reaches the activity hides the miss popup. The retry countdown keeps
        // running, and its onFinish still resets the room.
        if (popupWeizhuazhuContainer.getVisibility() == View.VISIBLE) {
            popupWeizhuazhuContainer.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(View view, MotionEvent event) {
        boolean result = false;
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            // Builds the view's rectangle from its window position and size; with left 0 and width
            // 300, x = 150 is inside.
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
            // The bounds are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 在范围内
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    public void showDanmuAnim(DanmuMessage message) {
        if (isActive) {
            final View danmuView = View.inflate(this, R.layout.item_danmu_pop, null);
            ImageView avatar = (ImageView) danmuView.findViewById(R.id.gift_pop_avatar);
            TextView name = (TextView) danmuView.findViewById(R.id.gift_pop_username);
            TextView content = (TextView) danmuView.findViewById(R.id.gift_pop_content);

            // The popup shows playerAvatar, the current player's avatar, whoever sent the message.
            ImageLoader.displayImage(this, avatar, playerAvatar);
            name.setText(message.getUserName());
            content.setText(message.getMessageContent());
            playerContainer.addView(danmuView);
            final Animation pushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.danmu_enter);
            danmuView.startAnimation(pushOutAnimation);
            pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so that the view leaves its parent after the animation
                    // callback has returned, not inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            playerContainer.removeView(danmuView);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void playerOnClick(View view) {
    }

    @Override
    protected void onPause() {
        // Ending the recording on pause also schedules its upload.
        super.onPause();
        stopScreenRecord();
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
        if (livePlayer != null)
            livePlayer.pause();
    }

    @Override
    protected void onResume() {
        // Restarts music and the live stream that onPause paused.
        super.onResume();
        if (bgmPlayer != null) {
            bgmPlayer.start();
        }
        if (livePlayer != null)
            livePlayer.resume();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result is treated as a screen-capture answer. A refused prompt yields no projection,
        // so nothing is recorded.
        MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            Log.e("@@", "media projection is null");
            return;
        }
        // video size
        final int width = 480;
        final int height = 640;
        // The file name carries the size and the start time, such as record-480x640-<millis>.mp4,
        // in external storage.
        file = new File(Environment.getExternalStorageDirectory(),
                "record-" + width + "x" + height + "-" + System.currentTimeMillis() + ".mp4");
        final int bitrate = 2000000;
        // Recording runs at 480x640 and 2,000,000 bits per second until stopScreenRecord calls
        // quit.
        screenRecorder = new ScreenRecorder(width, height, bitrate, 1, mediaProjection, file.getAbsolutePath());
        screenRecorder.start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The first arrow touch of a turn starts the 30-second timers; later touches in the same
        // turn do not.
        if (!timerRunning)
            startOperationTimers();

        // A press sends the matching move and shows that arrow's pressed image.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.image_caozuo_up:
                    caozuo_up(view);
                    imageViewCaozuoUp.setImageResource(R.drawable.caozuo_up_press);
                    break;
                case R.id.image_caozuo_left:
                    caozuo_left(view);
                    imageViewCaozuoLeft.setImageResource(R.drawable.caozuo_left_press);
                    break;
                case R.id.image_caozuo_right:
                    caozuo_right(view);
                    imageViewCaozuoRight.setImageResource(R.drawable.caozuo_right_press);
                    break;
                case R.id.image_caozuo_down:
                    caozuo_down(view);
                    imageViewCaozuoDown.setImageResource(R.drawable.caozuo_down_press);
                    break;
            }
        }
        // A release sends STOP and restores all four images, whichever arrow was pressed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            caozuo_stop(view);
            imageViewCaozuoDown.setImageResource(R.drawable.caozuo_down);
            imageViewCaozuoUp.setImageResource(R.drawable.caozuo_up);
            imageViewCaozuoLeft.setImageResource(R.drawable.caozuo_left);
            imageViewCaozuoRight.setImageResource(R.drawable.caozuo_right);
        }

        // Returning true keeps the gesture on this view, so the ACTION_UP that sends STOP is
        // received.
        return true;
    }


    /**
     * Pages come from setFragments, which must be called before the adapter is set on the pager
     * because getCount reads the list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
