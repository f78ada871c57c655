package com.bralazo.zhuawawa.model;

/**
 * Message kinds are compared as plain ints, so keep every value fixed. 6 and 7 are known by number
 * alone.
 */
public class MessageType {
    public static final int NORMAL = 1;

    public static final int MOVE_UP = 2;

    public static final int MOVE_DOWN = 3;

    public static final int MOVE_LEFT = 4;

    public static final int MOVE_RIGHT = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    public static final int PLAYER_ON_MACHINE = 8;

    public static final int CATCH_SUCCESS = 9;

    public static final int CATCH_FAIL = 10;

    public static final int GRAB = 11;

    public static final int SWITCH_CAMERA = 12;

    public static final int REQUEST_START = 13;

    public static final int GAME_START = 14;

    public static final int DEVICE_ERROR = 15;

    public static final int STOP = 16;


}
