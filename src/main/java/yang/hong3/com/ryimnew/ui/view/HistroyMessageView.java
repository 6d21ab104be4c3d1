/*
 * Receives a list of messaging-library history messages, or a failure message instead.
 */
package yang.hong3.com.ryimnew.ui.view;

import io.rong.imlib.model.Message;

import java.util.List;

public interface HistroyMessageView {
    void getHistroyMessage(List<Message> messageList);
    void getHistroyFails(String msg);
}
