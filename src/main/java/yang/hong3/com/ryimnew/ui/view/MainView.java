/*
 * Two argument-free callbacks signalling whether fetching the user succeeded or failed.
 */
package yang.hong3.com.ryimnew.ui.view;

public interface MainView {
    void getUserSuccess();
    void getUserFails();
}
