// Stand-in for the RongCloud IM library's Message: a plain bean (fastjson fills it and the app posts its fields).
package io.rong.imlib.model;

/**
 * The library's Message also has messageDirection, sentStatus and receivedStatus; with no such
 * field here, the messageDirection in history answers is dropped when parsed.
 */
public class Message {
    private String UId;
    private String senderUserId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private int messageId;

    public Message() {
    }

    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
