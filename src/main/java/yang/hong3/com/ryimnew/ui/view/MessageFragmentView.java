/*
 * Reports a save outcome; the failure callback receives a messaging-library Message object.
 */
package yang.hong3.com.ryimnew.ui.view;

import io.rong.imlib.model.Message;

public interface MessageFragmentView {

    void  saveOk();
    void  saveFail(Message message);
}
