package io.rong.imlib.model;

/** Stand-in for RongCloud's received message: its conversation type, sender and content. */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String senderUserId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String senderUserId, MessageContent content) {
        this.conversationType = conversationType;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
