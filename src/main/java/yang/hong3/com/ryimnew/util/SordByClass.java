/*
 * Flattens users into a list where each distinct department is followed by its members. A header
 * UserInfo built from the department name and "-1111" precedes each group.
 */
package yang.hong3.com.ryimnew.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yang.hong3.com.ryimnew.entity.user.UserInfo;

public class SordByClass {

    /**
     * Static and reused by every call, then cleared at the start of each one.
     */
    private static Set<String> set = new HashSet<>();

    public static List<UserInfo> groupByDepartment(List<UserInfo> infos) {

        // Clearing first drops departments left over from the previous call.
        set.clear();
        for (UserInfo info : infos) {
            set.add(info.getDepartment());
        }

        List<UserInfo> userInfos = new ArrayList<>();
        // Departments come out in HashSet order, not input order. Users in A, B, A yield header A,
        // two A users, header B, one B user.
        for (String department : set) {
            // department header entry, followed by its members
            userInfos.add(new UserInfo(department, "-1111"));
            for (UserInfo info : infos) {
                if (TextUtils.equals(department, info.getDepartment())) {
                    userInfos.add(info);
                }
            }
        }

        return userInfos;
    }
}
