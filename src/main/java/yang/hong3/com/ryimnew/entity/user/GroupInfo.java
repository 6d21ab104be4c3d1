/*
 * A mutable group bean that can travel in an Intent. writeToParcel writes six fields, the Parcel
 * constructor reads them back in the same order, and CREATOR is what Android calls to rebuild it.
 * createTime and memberNumber are set and carried through the parcel but have no getters here.
 */
package yang.hong3.com.ryimnew.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group found by a search; DetailsActivity receives it as a Parcelable extra.
 */
public class GroupInfo implements Parcelable {
    private String groupId;
    private String groupName;
    private String groupDecs;
    private String iconUrl;
    private String createTime;
    private int memberNumber;

    /**
     * The no-argument constructor lets code build one and fill it through setters.
     */
    public GroupInfo() {
    }

    /**
     * Reads in exactly the write order, five strings then one int. Swapping two reads would put
     * each value in the wrong field, for example the name into groupId.
     */
    protected GroupInfo(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupDecs = in.readString();
        iconUrl = in.readString();
        createTime = in.readString();
        memberNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupDecs);
        dest.writeString(iconUrl);
        dest.writeString(createTime);
        dest.writeInt(memberNumber);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Must be public, static and named CREATOR for Android to find it when rebuilding from a
     * parcel.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDecs() {
        return groupDecs;
    }

    public void setGroupDecs(String groupDecs) {
        this.groupDecs = groupDecs;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }
}
