/*
 * Wraps the groups answer: code and message give the status, and result holds one ResultBean per
 * group. Each entry has the same nine fields as GroupInfoBean in a different order, all text
 * except membernumber. Absent keys leave text null and numbers 0.
 */
package yang.hong3.com.ryimnew.entity;

import java.util.List;

/**
 * The groups tab's list: code 200 with the groups in result.
 */
public class GroupFragmentBean {
    /**
     * The answer's status number, 0 when the key is absent.
     */
    private int code;
    private String message;
    /**
     * Null when the key is absent, empty for [], otherwise in the answer's order.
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
     * One group. Fields are named in lowercase to match the answer's keys.
     */
    public static class ResultBean {
        /**
         * Kept as the text the server sends, not parsed into a date, so any sorting by it compares
         * strings.
         */
        private String createtime;
        /**
         * The creator's id and name arrive as two separate keys and can each be null on their own.
         */
        private String createuserid;
        private String createusername;
        private String groupid;
        private String groupmemo;
        private String groupname;
        /**
         * Null when the group has no icon key, so image loading must accept null.
         */
        private String iconurl;
        /**
         * An int, so a missing key gives 0, which cannot be told apart from an empty group.
         */
        private int membernumber;
        private String pinyin;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(String createuserid) {
            this.createuserid = createuserid;
        }

        public String getCreateusername() {
            return createusername;
        }

        public void setCreateusername(String createusername) {
            this.createusername = createusername;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupmemo() {
            return groupmemo;
        }

        public void setGroupmemo(String groupmemo) {
            this.groupmemo = groupmemo;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public int getMembernumber() {
            return membernumber;
        }

        public void setMembernumber(int membernumber) {
            this.membernumber = membernumber;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
