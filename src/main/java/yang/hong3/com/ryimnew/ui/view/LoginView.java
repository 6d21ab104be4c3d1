/*
 * Receives login results: a token and user-info string, or a failure message.
 */
package yang.hong3.com.ryimnew.ui.view;

public interface LoginView {
    void loginSuccess(String loginToken,String userinfo);
    void loginFails(String   msg);
}
