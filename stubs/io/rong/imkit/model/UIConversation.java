/*
 * Carries only these four values; the kit's row model also holds the latest message and unread
 * count.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** Stand-in for RongCloud's conversation-list row model (type, target, title, unread reminder). */
public class UIConversation {
    public enum UnreadRemindType {
        REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String title) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
