package io.rong.imlib;

import io.rong.imlib.model.Conversation;

/**
 * Stands in for RongCloud's IM server (none exists here): the far end that delivers messages of
 * other users to this app. deliver hands this client a message of a type name (a @MessageTag value:
 * "RC:TxtMsg" for text, or one the app registered) with its encoded bytes, from a user id; the
 * client decodes it through the registered type, keeps it in that user's conversation and hands it
 * to the app's receive listener on the main thread. A system broadcast is type SYSTEM from "10000".
 */
public class IMServer {

    public static void deliver(Conversation.ConversationType type, String fromUserId, String objectName, byte[] content) {
        RongIMClient.receive(type, fromUserId, objectName, content);
    }
}
