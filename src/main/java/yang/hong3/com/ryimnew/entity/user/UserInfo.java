/*
 * Holds the text fields of one user and carries them between screens through a Parcel.
 * writeToParcel writes the eight strings in a fixed order, and the Parcel constructor reads them
 * back in that same order. Adding, removing or reordering a field therefore means changing both
 * places together. CREATOR is how Android rebuilds the object on the receiving side. The
 * two-argument constructor fills only department and userId and leaves every other field null.
 */
package yang.hong3.com.ryimnew.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user found by a search; DetailsActivity receives it as a Parcelable extra.
 */
public class UserInfo implements Parcelable {
    private String userId;
    private String userName;
    private String friendRemark;
    private String iconUrl;
    private String userDecs;
    private String department;
    private String companyid;
    private String companyname;

    public UserInfo() {
    }

    /**
     * A department header entry of SordByClass: the department and a marker id.
     */
    public UserInfo(String department, String userId) {
        this.department = department;
        this.userId = userId;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would put values into the wrong
     * fields without any error.
     */
    protected UserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        friendRemark = in.readString();
        iconUrl = in.readString();
        userDecs = in.readString();
        department = in.readString();
        companyid = in.readString();
        companyname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(friendRemark);
        dest.writeString(iconUrl);
        dest.writeString(userDecs);
        dest.writeString(department);
        dest.writeString(companyid);
        dest.writeString(companyname);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android's Parcelable machinery finds this public static field by its name, so renaming it
     * breaks unparcelling.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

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

    public void setUserDecs(String userDecs) {
        this.userDecs = userDecs;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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
}
