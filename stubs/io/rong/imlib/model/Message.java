package io.rong.imlib.model;

/** Stand-in for RongCloud's message: its conversation type, sender, direction and content. */
public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final Conversation.ConversationType conversationType;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String senderUserId,
                   MessageDirection messageDirection, MessageContent content) {
        this.conversationType = conversationType;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }
}
