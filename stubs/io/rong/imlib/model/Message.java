/*
 * Stand-in for Rong IM's message (io.rong.imlib.model.Message), not served: target, type, content.
 */
package io.rong.imlib.model;

public class Message {
    private String mTargetId;
    private Conversation.ConversationType mType;
    private MessageContent mContent;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mType = type;
        message.mContent = content;
        return message;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
