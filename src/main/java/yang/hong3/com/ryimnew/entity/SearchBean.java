/*
 * Holds the users and the groups found by one search as two lists; each is set by its own setter
 * and stays null until then.
 */
package yang.hong3.com.ryimnew.entity;

import java.util.List;

import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

/**
 * The users or groups that a search found.
 */
public class SearchBean {
    private List<UserInfo> userInfos;
    private List<GroupInfo> groupInfos;

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }
}
