package io.agora.rtc;

/**
 * Stand-in for the Agora video engine's event handler base class. RtcEngine (the stand-in) has no
 * video service behind it, so it raises none of these; subclasses override what they need.
 */
public abstract class IRtcEngineEventHandler {

    /** Call statistics handed to onLeaveChannel. */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onConnectionLost() {
    }
}
