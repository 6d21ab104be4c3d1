/*
 * A flat bean of eleven text fields of one user. Each has a getter and setter except post, which
 * can be set but not read back here. Absent keys leave fields null.
 */
package yang.hong3.com.ryimnew.entity;

/**
 * One user as the service sends it (company staff, friends, search results, user info).
 */
public class CompanyUserBean {
    private String userid;
    private String username;
    private String companyid;
    private String companyname;
    private String department;
    /**
     * Written by setPost, but no method of this class returns it.
     */
    private String post;
    /**
     * Stored exactly as given; the class adds no check and no transformation.
     */
    private String token;
    /**
     * Lowercase iconurl, unlike the iconUrl of the fragment beans, so each bean's name matches the
     * key its own answer uses.
     */
    private String iconurl;
    private String userdecs;
    /**
     * Text, not a boolean, so callers compare the string value.
     */
    private String isneedverification;
    private String pinyin;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
