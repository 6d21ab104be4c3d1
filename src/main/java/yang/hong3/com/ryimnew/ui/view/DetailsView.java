/*
 * Receives the outcome of an add-friend request: success, or a failure message.
 */
package yang.hong3.com.ryimnew.ui.view;

public interface DetailsView {
    void addFriendOK();
    void addFails(String msg);
}
