/*
 * Receives the outcome of a staff-list request: the loaded bean, or a failure message.
 */
package yang.hong3.com.ryimnew.ui.view;

import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;

public interface CompanyFragmentView {
    void getStaffListSuccess(CompanyFragmentBean bean);
    void getStaffListFails(String msg);
}
