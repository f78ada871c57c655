package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent live/VOD player (a renderer; no stream is decoded here). It keeps the
 * player's state: the view, render mode, the URL being played, playing/paused and muted; no frame
 * is drawn. isPlaying() and getPlayUrl() tell what it was asked to play.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private TXCloudVideoView playerView;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private String playUrl;
    private boolean playing;
    private boolean paused;
    private boolean mute;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Answers 0 when started, -1 for an empty URL (nothing to play). */
    public int startPlay(String url, int playType) {
        // Only a null or empty URL fails here, whereas the SDK also answers -2 for a malformed URL
        // and -3 for an unknown play type.
        if (url == null || url.length() == 0) return -1;
        playUrl = url;
        playing = true;
        paused = false;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        if (playing) paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
