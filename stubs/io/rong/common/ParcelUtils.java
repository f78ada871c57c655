package io.rong.common;

import android.os.Parcel;

/** Stand-in for RongCloud's parcel helpers: a possibly-null string written and read back in order. */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
