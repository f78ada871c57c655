/*
 * Plays one video full screen with TXLivePlayer. onCreate reads a serialized DanmuMessage from the
 * intent extras and starts VOD MP4 playback of the address returned by its getId. Without extras
 * it shows a network-error toast and closes. onDestroy stops playback and releases the video view.
 */
package com.bralazo.zhuawawa.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.BaseActivity;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayerActivity extends BaseActivity {

    TXCloudVideoView playerView;
    TXLivePlayer livePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the device lock even while the window is keeping the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            toast(getString(R.string.net_error));
            finish();
        }else{
            DanmuMessage item = (DanmuMessage) bundle.getSerializable("item");
            playVideo(item);
        }
    }
    //播放视频
    private void playVideo(DanmuMessage item) {
        //视频播放view
        playerView = (TXCloudVideoView)findViewById(R.id.player_surface);
        //初始化播放器
        livePlayer = new TXLivePlayer(this);
        //关联view
        livePlayer.setPlayerView(playerView);
        //画面充满屏幕
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        //开始播放
        livePlayer.startPlay(item.getId(), TXLivePlayer.PLAY_TYPE_VOD_MP4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止播放
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        //消除view
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_player;
    }
}
