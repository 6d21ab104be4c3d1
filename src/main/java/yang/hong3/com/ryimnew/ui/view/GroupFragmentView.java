/*
 * Receives loaded group data as a bean, or a failure message instead.
 */
package yang.hong3.com.ryimnew.ui.view;

import yang.hong3.com.ryimnew.entity.GroupFragmentBean;

public interface GroupFragmentView {
    void getDataSuccess(GroupFragmentBean bean);
    void getDataFails(String msg);
}
