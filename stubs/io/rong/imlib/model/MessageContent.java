package io.rong.imlib.model;

import android.os.Parcelable;

/** Stand-in for RongCloud's base of message contents: parcelable and encoded to bytes for sending. */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
