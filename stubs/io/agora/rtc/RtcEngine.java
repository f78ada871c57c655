package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Stand-in for the Agora video engine (a renderer; no video service here). The renderer view is a
 * plain SurfaceView; the settings are accepted and no video frame or event ever comes, so the
 * handler hears nothing. Every call answers 0 (success).
 */
public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setClientRole(int role, String permissionKey) {
        return 0;
    }

    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return 0;
    }

    /** Keeps the canvas the remote video would be drawn on. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    /** Nothing joins a channel here, so there is nothing to leave. */
    public int leaveChannel() {
        return 0;
    }
}
