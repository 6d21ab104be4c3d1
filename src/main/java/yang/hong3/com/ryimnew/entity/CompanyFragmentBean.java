/*
 * Models the staff answer as three levels. The envelope holds code, message and result; each
 * ResultBean pairs a GroupBean with that department's UserBean list; each UserBean holds a staff
 * member's text fields. Any absent key leaves its field null, or 0 for code, so check each level
 * before walking down.
 */
package yang.hong3.com.ryimnew.entity;

import java.util.List;

/**
 * The company staff by department: one ResultBean per department, its name in group.
 */
public class CompanyFragmentBean {
    /**
     * The answer's status number, 0 when the key is missing.
     */
    private int code;
    private String message;
    /**
     * Departments in the order the answer lists them, null when the key is absent and empty for
     * [].
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null when the answer gives no group for this entry, so read its name only after a null
         * check.
         */
        private GroupBean group;
        /**
         * This department's staff, null when absent, so check before iterating.
         */
        private List<UserBean> user;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * Has only a one-argument constructor and no setter, so its name is fixed once built.
         */
        public static class GroupBean {
            private String name;

            /**
             * Code that groups staff by department passes the department name here directly.
             */
            public GroupBean(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One staff member as text fields. The first four use camelCase names and the rest
         * lowercase, each matching its own key in the answer.
         */
        public static class UserBean {
            private String userId;
            private String userName;
            /**
             * Kept apart from userName, so a member can have a remark that differs from the name,
             * or none at all.
             */
            private String friendRemark;
            private String iconUrl;
            private String department;
            private String userdecs;
            /**
             * Held as text, not a boolean, so a check on it compares strings.
             */
            private String isneedverification;
            private String companyname;
            private String companyid;
            private String pinyin;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getFriendRemark() {
                return friendRemark;
            }

            public void setFriendRemark(String friendRemark) {
                this.friendRemark = friendRemark;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getUserdecs() {
                return userdecs;
            }

            public void setUserdecs(String userdecs) {
                this.userdecs = userdecs;
            }

            public String getIsneedverification() {
                return isneedverification;
            }

            public void setIsneedverification(String isneedverification) {
                this.isneedverification = isneedverification;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getCompanyid() {
                return companyid;
            }

            public void setCompanyid(String companyid) {
                this.companyid = companyid;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
