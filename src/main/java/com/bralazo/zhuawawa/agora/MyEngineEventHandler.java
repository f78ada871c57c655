/*
 * Turns the engine's first-decoded-remote-frame callback into an empty MSG_SHOW_VIDEO message on
 * the handler given at construction, after logging the sender's uid and frame size.
 */
package com.bralazo.zhuawawa.agora;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网视频引擎的回调：远端（娃娃机摄像头）首帧视频解码后，通知房间页把视频画面加进来。
 * The engine calls back on its own thread, so the room is told through its handler.
 */
public class MyEngineEventHandler extends IRtcEngineEventHandler {

    /**
     * PlayerActivity 里的 MSG_SHOW_VIDEO（显示视频）。
     */
    public static final int MSG_SHOW_VIDEO = 1000;

    private Context mContext;
    private Handler mHandler;

    public MyEngineEventHandler(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i("MyEngineEventHandler", "first remote video " + uid + " " + width + "x" + height);
        // With no handler the event is only logged.
        if (mHandler != null) {
            // The message carries only its what code; the uid, size and elapsed time stay in the
            // log.
            mHandler.sendEmptyMessage(MSG_SHOW_VIDEO);
        }
    }
}
