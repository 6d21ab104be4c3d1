/*
 * Feeds both adapters raw answer strings: text that is not a JSON array must give an empty list,
 * and trailing junk after the array is tolerated.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GroupInfoAdapter and UserInfoAdapter on what a search answer may hold.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoAdaptersTest {

    @Test
    public void userInfoAdapterKeepsWhatParsedBeforeBadInput() {
        for (String bad : new String[]{"", "用户不存在", "{\"userid\":\"u1\"}"}) {
            assertTrue(bad, new UserInfoAdapter().change(bad).isEmpty());
        }
        // Parsing stops at 7, which is not an object, but the two users already read are kept;
        // username becomes the remark.
        List<UserInfo> users = new UserInfoAdapter().change("[{\"userid\":\"u1\",\"username\":\"甲\"},{\"userid\":\"u2\"},7]\"");
        assertEquals(2, users.size());
        assertEquals("甲", users.get(0).getFriendRemark());
        assertEquals("u2", users.get(1).getUserId());
        assertNull(users.get(1).getUserName());
    }

    @Test
    public void groupInfoAdapterDropsAllOnBadInput() {
        // One group with membernumber "many" makes the whole list empty, unlike the user adapter.
        for (String bad : new String[]{"", "群组不存在", "[{\"groupid\":\"g1\"},{\"membernumber\":\"many\"}]"}) {
            assertTrue(bad, new GroupInfoAdapter().change(bad).isEmpty());
        }
        // An empty object still yields a group, with a null id.
        List<GroupInfo> groups = new GroupInfoAdapter().change("[{\"groupid\":\"g1\",\"groupname\":\"甲群\",\"membernumber\":3},{}]\"");
        assertEquals(2, groups.size());
        assertEquals("甲群", groups.get(0).getGroupName());
        assertNull(groups.get(1).getGroupId());
    }
}
