/*
 * One group as a flat bean of nine fields with getters and setters. It carries the same fields as
 * GroupFragmentBean.ResultBean, though the fields are declared in a different order. All are text
 * except membernumber, and absent keys leave text null.
 */
package yang.hong3.com.ryimnew.entity;

/**
 * One group as the service sends it.
 */
public class GroupInfoBean {
    private String groupid;
    private String groupname;
    private String groupmemo;
    private String createuserid;
    private String createusername;
    /**
     * Kept as the text sent, not a date, so comparing two values compares strings.
     */
    private String createtime;
    private String iconurl;
    /**
     * An int, so a missing key reads as 0, the same as a group with no members.
     */
    private int membernumber;
    /**
     * Held as sent and may be null, so code that sorts on it must handle null.
     */
    private String pinyin;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupmemo() {
        return groupmemo;
    }

    public void setGroupmemo(String groupmemo) {
        this.groupmemo = groupmemo;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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
