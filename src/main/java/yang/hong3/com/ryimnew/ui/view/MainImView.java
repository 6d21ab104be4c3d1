/*
 * Receives a token string on success, or a message describing the failure.
 */
package yang.hong3.com.ryimnew.ui.view;

public interface MainImView {
    void success(String token);
    void fails(String msg);
}
