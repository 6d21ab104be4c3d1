// Stand-in for the RongCloud IM library's SearchConversationResult: one conversation with its match count.
package io.rong.imlib.model;

public class SearchConversationResult {
    private Conversation conversation;
    private int matchCount;
    private String id;

    public Conversation getConversation() {
        return conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setId(String id) {
        this.id = id;
    }
}
