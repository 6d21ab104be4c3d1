/*
 * Feeds CompanyBeanAdapter.change lists of staff built from department and user id pairs. It
 * expects code 200 and one section per run of equal departments, in input order, including for an
 * empty department and an empty list.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.entity.CompanyUserBean;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanyBeanAdapterTest {

    /** The sections as "department: user ids". */
    private static List<String> sections(String... departmentAndUser) {
        List<CompanyUserBean> users = new ArrayList<>();
        // Arguments come in pairs, department then user id; the id also serves as the name.
        for (int i = 0; i < departmentAndUser.length; i += 2) {
            CompanyUserBean user = new CompanyUserBean();
            user.setDepartment(departmentAndUser[i]);
            user.setUserid(departmentAndUser[i + 1]);
            user.setUsername(departmentAndUser[i + 1]);
            user.setIconurl("");
            users.add(user);
        }
        CompanyFragmentBean bean = new CompanyBeanAdapter().change(users);
        assertEquals(200, bean.getCode());
        List<String> sections = new ArrayList<>();
        for (CompanyFragmentBean.ResultBean section : bean.getResult()) {
            StringBuilder s = new StringBuilder(section.getGroup().getName() + ":");
            for (CompanyFragmentBean.ResultBean.UserBean user : section.getUser()) {
                s.append(" ").append(user.getUserId());
            }
            sections.add(s.toString());
        }
        return sections;
    }

    @Test
    public void oneSectionPerDepartmentRun() {
        // Three runs give three sections, each keeping its users in input order.
        assertEquals(List.of("开发部: u1 u2", "市场部: u3", "人事部: u4"),
                sections("开发部", "u1", "开发部", "u2", "市场部", "u3", "人事部", "u4"));
        // No staff gives no sections, still with code 200.
        assertEquals(List.of(), sections());
        // Staff without a department are a run like any other, first or not.
        assertEquals(List.of(": u0", "开发部: u1"), sections("", "u0", "开发部", "u1"));
        assertEquals(List.of("开发部: u1", ": u0"), sections("开发部", "u1", "", "u0"));
    }
}
