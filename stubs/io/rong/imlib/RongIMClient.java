package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for RongCloud's IM client: only its message-receive listener type is used by the app. */
public class RongIMClient {

    public interface OnReceiveMessageListener {
        /** @param left how many messages are still waiting after this one */
        boolean onReceived(Message message, int left);
    }
}
