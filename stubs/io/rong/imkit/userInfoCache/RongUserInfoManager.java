// Stand-in for the RongCloud IM kit's RongUserInfoManager: an in-memory cache of users and groups by id.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Writes come from network threads and reads from the UI thread, so access is synchronized.
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfo(UserInfo info) {
        mUsers.put(info.getUserId(), info);
    }

    public synchronized void setGroupInfo(Group group) {
        mGroups.put(group.getId(), group);
    }

    /**
     * Null when nothing was cached for this id.
     */
    public synchronized UserInfo getUserInfo(String userId) {
        // A miss just gives null here; the kit's manager also asks the registered user info
        // provider for that id.
        return mUsers.get(userId);
    }

    public synchronized Group getGroupInfo(String groupId) {
        return mGroups.get(groupId);
    }
}
