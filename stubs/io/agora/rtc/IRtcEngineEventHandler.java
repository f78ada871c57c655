package io.agora.rtc;

/**
 * Stand-in for the Agora video engine's event handler base class. RtcEngine (the stand-in) has no
 * video service behind it, so it raises none of these; subclasses override what they need.
 */
public abstract class IRtcEngineEventHandler {

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
