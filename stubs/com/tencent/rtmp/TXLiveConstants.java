package com.tencent.rtmp;

/** Stand-in for the Tencent live player's constants: the render mode the app names. */
public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
