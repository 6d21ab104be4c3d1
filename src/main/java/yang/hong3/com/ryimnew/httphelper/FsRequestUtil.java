/*
 * Builds okhttp form-post Requests for the chat web service without sending them. Each public
 * method fills a map with the field names the service expects and passes it to post. post adds the
 * licence field and targets IM_URL plus the service method name. Callers hand the result to
 * OkHttpHelper.post to run it. Every value goes out as a string, and page numbers and sizes are
 * passed through unchanged.
 */
package yang.hong3.com.ryimnew.httphelper;

import com.alibaba.fastjson.JSON;
import com.ef.service.client.httputil.OkHttpRequestHelper;

import io.rong.imlib.model.Message;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Builds the chat module's form posts to efwebservice_im.asmx on the app's base address.
 */
public class FsRequestUtil {
    /**
     * Built once, when the class loads, so OkHttpRequestHelper.BASE must already hold the intended
     * server address by then.
     */
    private static final String IM_URL = OkHttpRequestHelper.BASE + "efwebservice_im.asmx/";

    public static Request getCompanyStaffList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return post("Get_CompanyStaff", params);
    }

    public static Request getFriendsList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return post("Get_Friends", params);
    }

    public static Request getGroupList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return post("Get_Groups", params);
    }

    public static Request searchFriend(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        return post("Search_User", params);
    }

    public static Request searchGroup(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        return post("Search_Group", params);
    }

    public static Request searchUserInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return post("Get_UserInfo", params);
    }

    public static Request getGroupInfo(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupid", groupId);
        return post("Get_GroupInfo", params);
    }

    public static Request addFriend(String userId, String friendId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("friendid", friendId);
        return post("Add_Friend", params);
    }

    public static Request joinGroup(String userId, String groupId, String groupName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("groupid", groupId);
        params.put("groupname", groupName);
        return post("Join_Group", params);
    }

    public static Request createGroup(String groupName, String groupDesc, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupname", groupName);
        // The group's description is sent under the key groupmemo.
        params.put("groupmemo", groupDesc);
        params.put("userid", userId);
        return post("Create_Group", params);
    }

    /**
     * The content travels as its JSON text.
     */
    public static Request postMessage(Message message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sender", message.getSenderUserId());
        params.put("receiver", message.getTargetId());
        // The conversation type is sent as its name string, not as a number.
        params.put("type", message.getConversationType().getName());
        params.put("objectname", message.getObjectName());
        // The message content is serialized with fastjson, so the server receives whatever fields
        // the content object exposes.
        params.put("content", JSON.toJSONString(message.getContent()));
        params.put("senttime", String.valueOf(message.getSentTime()));
        return post("Save_Message", params);
    }

    /**
     * pageNum and pageSize arrive as strings and are sent as given, with no parsing or range
     * check.
     */
    public static Request getHistroyMessageList(String sender, String receiver, String pageNum, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sender", sender);
        params.put("receiver", receiver);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return post("Get_HistoryMessage", params);
    }

    private static Request post(String method, HashMap<String, String> params) {
        // This puts the field into the caller's own map, so a map passed in is changed, and any
        // Linces entry already in it is overwritten.
        params.put("Linces", "example-license");
        // The URL is IM_URL followed directly by the method name, for example
        // .../efwebservice_im.asmx/Get_Friends. The form body comes from
        // OkHttpRequestHelper.mapToBody.
        return new Request.Builder().url(IM_URL + method)
                .post(OkHttpRequestHelper.mapToBody(params))
                .build();
    }
}
