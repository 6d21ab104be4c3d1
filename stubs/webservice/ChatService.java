// Stand-in for the chat endpoints of the app's web service (efwebservice_im.asmx), over data.json in memory.
package webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, friendships, groups and messages of the chat module. Answers are wrapped in one double
 * quote each side.
 */
class ChatService {
    private final JSONArray users;
    private final JSONArray companies;
    /** Friendships as [userid, userid] pairs. */
    private final JSONArray friends;
    private final JSONArray groups;
    private final List<JSONObject> messages = new ArrayList<>();

    ChatService(JSONObject data) {
        users = data.getJSONArray("users");
        companies = data.getJSONArray("companies");
        friends = data.getJSONArray("friends");
        groups = data.getJSONArray("groups");
        for (Object o : users) {
            ((JSONObject) o).put("pinyin", pinyin(((JSONObject) o).getString("username")));
        }
        for (Object o : groups) {
            ((JSONObject) o).put("pinyin", pinyin(((JSONObject) o).getString("groupname")));
        }
    }

    /** Full pinyin, upper case, no tones or spaces; other characters kept, upper-cased. */
    static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not with this format
            }
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else if (!Character.isWhitespace(c)) {
                sb.append(String.valueOf(c).toUpperCase());
            }
        }
        return sb.toString();
    }

    /** A new token kept with the user; an unknown user is added with the given name and photo. */
    String updateToken(String userid, String username, String photo) {
        JSONObject user = user(userid);
        if (user == null) {
            user = new JSONObject();
            user.put("userid", userid);
            user.put("username", username);
            user.put("companyid", "");
            user.put("department", "");
            user.put("post", "");
            user.put("iconurl", photo == null ? "" : photo);
            user.put("userdecs", "");
            user.put("isneedverification", "0");
            user.put("pinyin", pinyin(username));
            users.add(user);
        }
        // A RongCloud token can only be issued by RongCloud's server; here one is made from the
        // user id, an underscore and 32 random hex characters, and it replaces any earlier token
        // of the user.
        String token = userid + "_" + WebService.random();
        user.put("token", token);
        return token;
    }

    /** The body for one efwebservice_im.asmx method, or null if there is no such method. */
    String answer(String method, Map<String, String> f) {
        switch (method) {
            case "Get_CompanyStaff":
                return WebService.wrap(companyStaff(f.get("userid")).toJSONString());
            case "Get_Friends":
                JSONArray friendList = new JSONArray();
                for (Object o : friends) {
                    JSONArray pair = (JSONArray) o;
                    int i = pair.indexOf(f.get("userid"));
                    if (i >= 0) {
                        friendList.add(userOut(user(pair.getString(1 - i))));
                    }
                }
                return WebService.wrap(friendList.toJSONString());
            case "Search_User":
                JSONArray found = new JSONArray();
                for (Object o : users) {
                    JSONObject u = (JSONObject) o;
                    if (u.getString("username").contains(f.get("query"))
                            || u.getString("userid").contains(f.get("query"))) {
                        found.add(userOut(u));
                    }
                }
                return WebService.wrap(found.toJSONString());
            case "Get_Groups":
                JSONArray mine = new JSONArray();
                for (Object o : groups) {
                    if (((JSONObject) o).getJSONArray("members").contains(f.get("userid"))) {
                        mine.add(groupOut((JSONObject) o));
                    }
                }
                return WebService.wrap(mine.toJSONString());
            case "Search_Group":
                JSONArray foundGroups = new JSONArray();
                for (Object o : groups) {
                    JSONObject g = (JSONObject) o;
                    if (g.getString("groupname").contains(f.get("query"))
                            || g.getString("groupid").contains(f.get("query"))) {
                        foundGroups.add(groupOut(g));
                    }
                }
                return WebService.wrap(foundGroups.toJSONString());
            case "Get_UserInfo":
                JSONObject u = user(f.get("userid"));
                return WebService.wrap(u == null ? "" : userOut(u).toJSONString());
            case "Get_GroupInfo":
                JSONObject g = group(f.get("groupid"));
                return WebService.wrap(g == null ? "" : groupOut(g).toJSONString());
            case "Add_Friend":
                return WebService.wrap(addFriend(f.get("userid"), f.get("friendid")));
            case "Join_Group":
                return WebService.wrap(joinGroup(f.get("userid"), f.get("groupid")));
            case "Create_Group":
                return WebService.wrap(createGroup(f.get("groupname"), f.get("groupmemo"), f.get("userid")));
            case "Save_Message":
                saveMessage(f);
                return WebService.wrap("ok");
            case "Get_HistoryMessage":
                return WebService.wrap(history(f));
            default:
                return null;
        }
    }

    /** The user's company staff, departments in order of first appearance, each kept together. */
    private JSONArray companyStaff(String userid) {
        JSONObject me = user(userid);
        Map<String, List<JSONObject>> byDepartment = new LinkedHashMap<>();
        for (Object o : users) {
            JSONObject u = (JSONObject) o;
            if (me != null && !WebService.isEmpty(me.getString("companyid"))
                    && me.getString("companyid").equals(u.getString("companyid"))) {
                if (!byDepartment.containsKey(u.getString("department"))) {
                    byDepartment.put(u.getString("department"), new ArrayList<JSONObject>());
                }
                byDepartment.get(u.getString("department")).add(u);
            }
        }
        JSONArray result = new JSONArray();
        for (List<JSONObject> staff : byDepartment.values()) {
            for (JSONObject u : staff) {
                result.add(userOut(u));
            }
        }
        return result;
    }

    private String addFriend(String userid, String friendid) {
        if (user(userid) == null || user(friendid) == null || userid.equals(friendid)) {
            return "用户不存在";
        }
        for (Object o : friends) {
            JSONArray pair = (JSONArray) o;
            if (pair.contains(userid) && pair.contains(friendid)) {
                return "ok";
            }
        }
        JSONArray pair = new JSONArray();
        pair.add(userid);
        pair.add(friendid);
        friends.add(pair);
        return "ok";
    }

    private String joinGroup(String userid, String groupid) {
        JSONObject g = group(groupid);
        if (g == null) {
            return "群组不存在";
        }
        if (user(userid) == null) {
            return "用户不存在";
        }
        if (!g.getJSONArray("members").contains(userid)) {
            g.getJSONArray("members").add(userid);
        }
        return "ok";
    }

    /** A new group with the creator as member; answers its id ("g" + 13 digits). */
    private String createGroup(String groupname, String groupmemo, String userid) {
        if (user(userid) == null) {
            return "用户不存在";
        }
        long n = System.currentTimeMillis();
        while (group("g" + n) != null) {
            n++;
        }
        JSONObject g = new JSONObject();
        g.put("groupid", "g" + n);
        g.put("groupname", groupname);
        g.put("groupmemo", groupmemo);
        g.put("createuserid", userid);
        g.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        g.put("iconurl", "");
        JSONArray members = new JSONArray();
        members.add(userid);
        g.put("members", members);
        g.put("pinyin", pinyin(groupname));
        groups.add(g);
        return g.getString("groupid");
    }

    /** Stored in the shape the history answers use. */
    private void saveMessage(Map<String, String> f) {
        String id = WebService.random().toUpperCase();
        JSONObject m = new JSONObject(true);
        // RongCloud's server assigns message UIds; here one is the first 16 of 32 random hex
        // characters, upper-cased, in four dash-joined groups of four.
        m.put("UId", id.substring(0, 4) + "-" + id.substring(4, 8) + "-" + id.substring(8, 12)
                + "-" + id.substring(12, 16));
        m.put("content", JSON.parseObject(f.get("content")));
        m.put("conversationType", WebService.isEmpty(f.get("type")) ? "PRIVATE" : f.get("type").toUpperCase());
        m.put("messageDirection", "SEND");
        // The id counts all saved messages from 1 across every conversation; in RongCloud the
        // messageId is the row id in each device's local store.
        m.put("messageId", messages.size() + 1);
        m.put("objectName", f.get("objectname"));
        m.put("senderUserId", f.get("sender"));
        m.put("sentTime", toLong(f.get("senttime"), System.currentTimeMillis()));
        m.put("targetId", f.get("receiver"));
        messages.add(m);
    }

    /** One page (from 1) of the messages between sender and receiver, newest first. */
    private String history(Map<String, String> f) {
        String a = f.get("sender");
        String b = f.get("receiver");
        List<JSONObject> between = new ArrayList<>();
        for (JSONObject m : messages) {
            String s = m.getString("senderUserId");
            String t = m.getString("targetId");
            if ((s.equals(a) && t.equals(b)) || (s.equals(b) && t.equals(a))) {
                between.add(m);
            }
        }
        Collections.sort(between, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                int c = Long.compare(y.getLongValue("sentTime"), x.getLongValue("sentTime"));
                return c != 0 ? c : Integer.compare(y.getIntValue("messageId"), x.getIntValue("messageId"));
            }
        });
        int size = (int) toLong(f.get("pageSize"), 10);
        size = size > 0 ? size : 10;
        int page = Math.max(1, (int) toLong(f.get("pageNum"), 1));
        int from = Math.min(between.size(), (page - 1) * size);
        JSONObject result = new JSONObject(true);
        result.put("code", 200);
        result.put("message", "success");
        result.put("totalPage", (between.size() + size - 1) / size);
        result.put("pageSize", size);
        result.put("currentPage", page);
        result.put("result", new JSONArray(new ArrayList<Object>(
                between.subList(from, Math.min(between.size(), from + size)))));
        return result.toJSONString();
    }

    private static long toLong(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    private JSONObject user(String userid) {
        for (Object o : users) {
            if (((JSONObject) o).getString("userid").equals(userid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject group(String groupid) {
        for (Object o : groups) {
            if (((JSONObject) o).getString("groupid").equals(groupid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject userOut(JSONObject u) {
        String companyname = "";
        for (Object o : companies) {
            if (((JSONObject) o).getString("companyid").equals(u.getString("companyid"))) {
                companyname = ((JSONObject) o).getString("companyname");
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("userid", u.getString("userid"));
        out.put("username", u.getString("username"));
        out.put("companyid", u.getString("companyid"));
        out.put("companyname", companyname);
        out.put("department", u.getString("department"));
        out.put("post", u.getString("post"));
        out.put("iconurl", u.getString("iconurl"));
        out.put("userdecs", u.getString("userdecs"));
        out.put("isneedverification", u.getString("isneedverification"));
        out.put("pinyin", u.getString("pinyin"));
        return out;
    }

    private JSONObject groupOut(JSONObject g) {
        JSONObject creator = user(g.getString("createuserid"));
        JSONObject out = new JSONObject(true);
        out.put("groupid", g.getString("groupid"));
        out.put("groupname", g.getString("groupname"));
        out.put("groupmemo", g.getString("groupmemo"));
        out.put("createuserid", g.getString("createuserid"));
        out.put("createusername", creator == null ? "" : creator.getString("username"));
        out.put("createtime", g.getString("createtime"));
        out.put("iconurl", g.getString("iconurl"));
        out.put("membernumber", g.getJSONArray("members").size());
        out.put("pinyin", g.getString("pinyin"));
        return out;
    }
}
