/*
 * Records search results as entries in found: a success adds the user list and then the group
 * list, and a failure adds one null. After successes, even indices hold users and odd ones hold
 * groups. The tests check which list each search mode fills and that an empty answer fails.
 */
package yang.hong3.com.ryimnew.controller;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;
import yang.hong3.com.ryimnew.ui.view.SearchResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest implements SearchResult {
    private final List<List<?>> found = new CopyOnWriteArrayList<>();

    public void historyChat() {
    }

    public void searchSuccess(List<UserInfo> users, List<GroupInfo> groups) {
        found.add(users);
        found.add(groups);
    }

    public void searchFails(String msg) {
        found.add(null);
    }

    private List<?> get(int i) throws Exception {
        TestSupport.waitFor(() -> found.size() > i);
        return found.get(i);
    }

    @Test
    public void eachModeFillsItsOwnList() throws Exception {
        TestSupport.service();
        SearchPresenter presenter = new SearchPresenter(this);
        // Searching a user id finds one user, 王五 of 市场部, and no groups.
        presenter.searchQuery("u1003");
        UserInfo user = (UserInfo) get(0).get(0);
        assertEquals(1, get(0).size());
        assertEquals("王五", user.getFriendRemark());
        assertEquals("市场部", user.getDepartment());
        assertTrue(get(1).isEmpty());

        // The group search fills only the group list: three groups, with 开发群 first.
        presenter.searchGroup("g2024000");
        assertTrue(get(2).isEmpty());
        assertEquals("开发群", ((GroupInfo) get(3).get(0)).getGroupName());
        assertEquals(3, get(3).size());

        // An unknown name is still a success, with both lists empty.
        presenter.searchQuery("没有这个人");
        assertTrue(get(4).isEmpty());
        assertTrue(get(5).isEmpty());
    }

    @Test
    public void anEmptyAnswerIsAFailure() throws Exception {
        TestSupport.service();
        Runnable restore = TestSupport.failing("");
        try {
            new SearchPresenter(this).searchQuery("李四");
            // Each failure adds a single null, so the second one lands at index 1.
            assertNull(get(0));
            new SearchPresenter(this).searchGroup("开发");
            assertNull(get(1));
        } finally {
            restore.run();
        }
    }
}
