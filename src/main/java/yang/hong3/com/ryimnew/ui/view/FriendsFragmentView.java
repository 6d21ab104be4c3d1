/*
 * Receives loaded friends data as a bean, or a failure message instead.
 */
package yang.hong3.com.ryimnew.ui.view;

import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;

public interface FriendsFragmentView {

    void getDataSuccess(FriendsFragmentBean bean);
    void getDataFails(String msg );
}
