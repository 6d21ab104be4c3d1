/*
 * Receives a token string once user info loads, or an argument-free failure signal.
 */
package yang.hong3.com.ryimnew.ui.view;

public interface  UserInfoView {
    void getUserInfoOk(String token);
    void   getFails();
}
