/*
 * Parses a JSON array of group objects into GroupInfo models in two passes. First, each object
 * fills a GroupInfoBean from whichever keys it has, and absent keys leave the bean's field at its
 * default. Then each bean is copied into a GroupInfo. Any JSONException is printed and swallowed,
 * so callers get a list back, possibly empty, rather than an exception.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yang.hong3.com.ryimnew.entity.GroupInfoBean;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;

public class GroupInfoAdapter {

    private static final String TAG = "GroupInfoAdapter";
    public List<GroupInfo> change(String str){

        // The whole raw payload is written to the debug log.
        Log.d(TAG, "change: "+str);

        List<GroupInfo> groupInfos = new ArrayList<>();
        List<GroupInfoBean> infoBeen = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(str);
            for(int i = 0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                GroupInfoBean bean = new GroupInfoBean();
                if(object.has("groupid")){
                    bean.setGroupid(object.getString("groupid"));
                }
                if(object.has("groupname")){
                    bean.setGroupname(object.getString("groupname"));
                }
                if(object.has("groupmemo")){
                    bean.setGroupmemo(object.getString("groupmemo"));
                }
                if(object.has("createuserid")){
                    bean.setCreateuserid(object.getString("createuserid"));
                }
                if(object.has("createusername")){
                    bean.setCreateusername(object.getString("createusername"));
                }
                if(object.has("createtime")){
                    bean.setCreatetime(object.getString("createtime"));
                }
                if(object.has("iconurl")){
                    bean.setIconurl(object.getString("iconurl"));
                }
                if(object.has("membernumber")){
                    // A value that getInt cannot read as an int throws here and ends parsing for
                    // the whole array.
                    bean.setMembernumber(object.getInt("membernumber"));
                }
                if(object.has("pinyin")){
                    bean.setPinyin(object.getString("pinyin"));
                }

                infoBeen.add(bean);

            }

            // This pass sits inside the try, so if any element fails to parse, none of the beans
            // built so far are converted and the result is empty. For example, a bad third element
            // out of three yields zero groups.
            for(int i = 0;i<infoBeen.size();i++){

                GroupInfoBean gb= infoBeen.get(i);
                GroupInfo groupInfo = new GroupInfo();

                // Only six fields are carried over; pinyin and the creator's id and name stay on
                // the intermediate bean.
                groupInfo.setIconUrl(gb.getIconurl());
                groupInfo.setCreateTime(gb.getCreatetime());
                groupInfo.setGroupDecs(gb.getGroupmemo());
                groupInfo.setGroupId(gb.getGroupid());
                groupInfo.setGroupName(gb.getGroupname());
                groupInfo.setMemberNumber(gb.getMembernumber());

                groupInfos.add(groupInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  groupInfos;
    }
}
