/*
 * Wraps the friends answer: code and message carry the status, and result holds one ResultBean per
 * friend with six text fields. Absent keys leave fields null and code 0, so a caller checks code
 * before trusting result.
 */
package yang.hong3.com.ryimnew.entity;

import java.util.List;

/**
 * The friends tab's list: code 200 with the friends in result; quanpin sorts them.
 */
public class FriendsFragmentBean {
    /**
     * 0 when the key is missing, which is distinct from any status the server sends.
     */
    private int code;
    private String message;
    /**
     * Null when the key is absent and an empty list when the answer sends [], so both cases need
     * handling.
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

    /**
     * One friend. All six fields are text and any may be null.
     */
    public static class ResultBean {
        private String userId;
        private String userName;
        /**
         * Separate from userName, so a friend without a remark has null here while userName is
         * still set.
         */
        private String friendRemark;
        private String iconUrl;
        private String department;
        /**
         * The text the list is sorted by, held as sent. A null here must be handled before
         * comparing.
         */
        private String quanpin;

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

        public String getQuanpin() {
            return quanpin;
        }

        public void setQuanpin(String quanpin) {
            this.quanpin = quanpin;
        }
    }
}
