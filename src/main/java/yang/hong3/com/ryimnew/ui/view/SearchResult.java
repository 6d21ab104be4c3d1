/*
 * Receives search results as separate user and group lists, or a failure message, plus an
 * argument-free history callback.
 */
package yang.hong3.com.ryimnew.ui.view;

import java.util.List;

import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

public interface SearchResult {

    void historyChat();

    void searchSuccess(List<UserInfo> user, List<GroupInfo> group);
    void searchFails(String msg);
}
