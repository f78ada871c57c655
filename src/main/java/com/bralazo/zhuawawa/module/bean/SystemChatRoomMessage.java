/*
 * Rong IM message content registered under the "app:system" tag, holding extra and content
 * strings. The byte[] constructor decodes a UTF-8 JSON payload, and encode builds the same shape
 * back. The Parcel constructor and writeToParcel copy both fields in the same order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.bralazo.zhuawawa.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:system", flag = 3)
public class SystemChatRoomMessage extends MessageContent {
    public String extra;
    public String content;

    /**
     * Fields are set only when the JSON has a "content" key; otherwise, or on malformed JSON, both
     * stay null. optString turns a nested content object into its JSON text and a missing extra
     * into an empty string. For example, {"content":{"a":1}} gives content {"a":1} and extra "".
     */
    public SystemChatRoomMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.extra = jsonObj.optString("extra");
                this.content = jsonObj.optString("content");
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * content is put as a nested JSON object. If content is null or not JSON object text, the put
     * is skipped and only "extra" is sent.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            // A null extra leaves the key out, since org.json drops a mapping whose value is null.
            json.put("extra", this.extra);
            if (this.content != null) {
                JSONObject contentJson = new JSONObject(this.content);
                json.putOpt("content", contentJson);
            }
        } catch (JSONException ignored) {
        }

        try {
            // UTF-8 is always supported on the Java platform, so the null return below is not
            // reached in practice.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            return null;
        }
    }

    public SystemChatRoomMessage(Parcel in) {
        // Reads extra and then content, matching the order in writeToParcel; changing either side
        // alone swaps the two fields.
        this.extra = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.content);
    }

    public static final Creator<SystemChatRoomMessage> CREATOR = new Creator<SystemChatRoomMessage>() {
        public SystemChatRoomMessage createFromParcel(Parcel source) {
            return new SystemChatRoomMessage(source);
        }

        public SystemChatRoomMessage[] newArray(int size) {
            return new SystemChatRoomMessage[size];
        }
    };
}
