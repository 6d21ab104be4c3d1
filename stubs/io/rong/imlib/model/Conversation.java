// Stand-in for the RongCloud IM library's Conversation model.
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public enum ConversationType {
        /**
         * Three types only; the library's enum also has CHATROOM, DISCUSSION and others.
         */
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /**
         * Lower-case name used in rong:// URIs, e.g. "private".
         */
        public String getName() {
            return name;
        }
    }
}
