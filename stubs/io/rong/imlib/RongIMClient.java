package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RongCloud's IM client (no IM server here). It keeps, in this process, each
 * conversation's messages (oldest first), the message types known by their @MessageTag name (text
 * and those the app registers) and the app's receive listener. Messages that IMServer delivers are
 * decoded through those types on the main thread, kept in the sender's conversation, handed to the
 * listener and announced to open conversation screens.
 */
public class RongIMClient {
    private static final Map<String, List<Message>> conversations = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final List<Runnable> changeListeners = new ArrayList<>();
    private static OnReceiveMessageListener receiveMessageListener;

    static {
        registerMessageType(TextMessage.class);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages are still waiting after this one */
        boolean onReceived(Message message, int left);
    }

    /** Registers a message class under the type name of its @MessageTag. */
    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        messageTypes.put(tag.value(), type);
    }

    public static synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The conversation's messages so far, oldest first. */
    public static synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = conversations.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    /** Adds a message this user sends to the conversation. */
    public static void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        keep(targetId, new Message(type, null, Message.MessageDirection.SEND, content));
    }

    /** Calls the listener on the main thread whenever a conversation or a user's info changes. */
    public static synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public static void notifyChanged() {
        List<Runnable> listeners;
        synchronized (RongIMClient.class) {
            listeners = new ArrayList<>(changeListeners);
        }
        for (Runnable listener : listeners) listener.run();
    }

    /** What the IM server hands this client: a message of a type name, encoded, from a user id. */
    static void receive(final Conversation.ConversationType type, final String senderUserId,
                        String objectName, byte[] content) {
        final Message message;
        try {
            Class<? extends MessageContent> contentType;
            synchronized (RongIMClient.class) {
                contentType = messageTypes.get(objectName);
            }
            if (contentType == null) throw new IllegalArgumentException("unregistered message type " + objectName);
            message = new Message(type, senderUserId, Message.MessageDirection.RECEIVE,
                    contentType.getConstructor(byte[].class).newInstance((Object) content));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(objectName + " can't be built from its bytes", e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                keep(senderUserId, message);
                OnReceiveMessageListener listener;
                synchronized (RongIMClient.class) {
                    listener = receiveMessageListener;
                }
                if (listener != null) listener.onReceived(message, 0);
            }
        });
    }

    private static void keep(String targetId, Message message) {
        synchronized (RongIMClient.class) {
            String key = key(message.getConversationType(), targetId);
            if (!conversations.containsKey(key)) conversations.put(key, new ArrayList<Message>());
            conversations.get(key).add(message);
        }
        notifyChanged();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }
}
