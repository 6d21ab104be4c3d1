// Stand-in for the RongCloud IM library's MessageContent: concrete, text only (the only content kind this stand-in has).
package io.rong.imlib.model;

public class MessageContent {
    private String content;

    public MessageContent() {
    }

    /**
     * The message text.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
