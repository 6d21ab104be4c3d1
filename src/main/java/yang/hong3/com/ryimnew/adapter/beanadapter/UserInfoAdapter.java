/*
 * Parses a JSON array of user objects into UserInfo models, using CompanyUserBean as an
 * intermediate. Each object fills a bean from whichever keys it has, and the beans are then copied
 * into UserInfo. A JSONException is printed and swallowed rather than thrown.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yang.hong3.com.ryimnew.entity.CompanyUserBean;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

public class UserInfoAdapter {

    private static final String TAG = "UserInfoAdapter";
    public List<UserInfo> change(String str){

        // the payload carries user tokens, so only its length is logged
        Log.d(TAG, "change: "+(str == null ? 0 : str.length()));

        List<CompanyUserBean> companyUserBeen = new ArrayList<>();
        try {
            // Text that is not a JSON array fails here, which leaves no beans and an empty
            // returned list.
            JSONArray array = new JSONArray(str);
            for(int i = 0;i<array.length();i++){
                CompanyUserBean b = new CompanyUserBean();
                JSONObject object = array.getJSONObject(i);

                if(object.has("userid")){
                    b.setUserid(object.getString("userid"));
                }
                if(object.has("username")){
                    b.setUsername(object.getString("username"));
                }
                if(object.has("companyid")){
                    b.setCompanyid(object.getString("companyid"));
                }
                if(object.has("companyname")){
                    b.setCompanyname(object.getString("companyname"));
                }
                if(object.has("department")){
                    b.setDepartment(object.getString("department"));
                }
                if(object.has("post")){
                    b.setPost(object.getString("post"));
                }
                // The token is parsed onto the bean but never copied into UserInfo, and the beans
                // are local, so the token does not leave this method.
                if(object.has("token")){
                    b.setToken(object.getString("token"));
                }
                if(object.has("iconurl")){
                    b.setIconurl(object.getString("iconurl"));
                }
                if(object.has("userdecs")){
                    b.setUserdecs(object.getString("userdecs"));
                }
                if(object.has("isneedverification")){
                    b.setIsneedverification(object.getString("isneedverification"));
                }
                if(object.has("pinyin")){
                    b.setPinyin(object.getString("pinyin"));
                }
                // A bean is added only after all its keys are read, so an element that fails
                // partway is dropped along with every later element.
                companyUserBeen.add(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<UserInfo> userInfos = new ArrayList<>();

        // This pass runs outside the try, so users parsed before a failure are still returned. An
        // array of three whose third element is not an object yields two users.
        for(int i = 0;i<companyUserBeen.size();i++){
            CompanyUserBean cb = companyUserBeen.get(i);
            UserInfo userInfo = new UserInfo();
            userInfo.setDepartment(cb.getDepartment());
            userInfo.setUserId(cb.getUserid());
            userInfo.setIconUrl(cb.getIconurl());
            userInfo.setUserName(cb.getUsername());
            // The friend remark starts as the user name; post and pinyin are not carried over.
            userInfo.setFriendRemark(cb.getUsername());
            userInfo.setUserDecs(cb.getUserdecs());
            userInfo.setCompanyid(cb.getCompanyid());
            userInfo.setCompanyname(cb.getCompanyname());
            userInfos.add(userInfo);
        }

        return  userInfos;
    }
}
