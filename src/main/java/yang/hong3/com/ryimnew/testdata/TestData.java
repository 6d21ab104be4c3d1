/*
 * Holds canned JSON responses as static strings so screens can be filled without a server. Each
 * string is a whole response with code 200 and message "success". The payloads differ: groups that
 * each carry a user array, one page of messages, a flat user list, and a search result with
 * separate groupInfos and userInfos arrays. The user records share one field set: status,
 * friendRemark, userId, userName, iconUrl and department. Nothing here parses or changes the
 * strings. testString and USER_TEST_DATA are not final, so code elsewhere can reassign them, while
 * getMessage and searchData are constants.
 */
package yang.hong3.com.ryimnew.testdata;

/**
 * @Description: 模拟数据
 */
public class TestData {
    /**
     * The result array has three entries, and each pairs a group object (name, id) with a user
     * array of three members. Group ids run 1, 7, 5, and user ids run 000001-000003, then
     * 000007-000009, then 000004-000006, so the entries are sorted by neither. Every user's
     * department equals its group's name. Status is 2 in the first two groups and 3 in the third.
     * The newlines and indentation built into the literal are only whitespace to a JSON parser.
     */
    public static String testString = "{\"code\":200,\n" +
            "\"message\":\"success\",\n" +
            "\"result\":[{\n" +
            "\"group\":{\n" +
            "\"name\":\"人事部\",\n" +
            "\"id\":1\n" +
            "},\n" +
            "\"user\":[{\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"老赵\",\n" +
            "                    \"userId\" : \"000001\",\n" +
            "                    \"userName\" : \"老赵\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"人事部\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"钱**\",\n" +
            "                    \"userId\" : \"000002\",\n" +
            "                    \"userName\" : \"老钱\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"人事部\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"猴子\",\n" +
            "                    \"userId\" : \"000003\",\n" +
            "                    \"userName\" : \"老孙\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"人事部\"\n" +
            "        }]\n" +
            "    },\n" +
            "{\n" +
            "\"group\":{\n" +
            "\"name\":\"开发部\",\n" +
            "\"id\":7\n" +
            "},\n" +
            "\"user\":[{\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"老郑\",\n" +
            "                    \"userId\" : \"000007\",\n" +
            "                    \"userName\" : \"老郑\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"开发部\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"王老五\",\n" +
            "                    \"userId\" : \"000008\",\n" +
            "                    \"userName\" : \"老王\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"开发部\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"status\":2,\n" +
            "                    \"friendRemark\":\"隔壁老王\",\n" +
            "                    \"userId\" : \"000009\",\n" +
            "                    \"userName\" : \"老汪\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"开发部\"\n" +
            "        }]\n" +
            "    },{\n" +
            "        \"group\":{\n" +
            "            \"name\":\"营销中心\",\n" +
            "                    \"id\":5\n" +
            "        },\n" +
            "        \"user\":[{\n" +
            "            \"status\":3,\n" +
            "                    \"friendRemark\":\"小李\",\n" +
            "                    \"userId\" : \"000004\",\n" +
            "                    \"userName\" : \"老李\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"营销中心\"\n" +
            "        },{\n" +
            "            \"status\":3,\n" +
            "                    \"friendRemark\":\"小周\",\n" +
            "                    \"userId\" : \"000005\",\n" +
            "                    \"userName\" : \"老周\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"营销中心\"\n" +
            "        },{\n" +
            "            \"status\":3,\n" +
            "                    \"friendRemark\":\"小武\",\n" +
            "                    \"userId\" : \"000006\",\n" +
            "                    \"userName\" : \"老武\",\n" +
            "                    \"iconUrl\" : \"http://www.baidu.com\",\n" +
            "                    \"department\" : \"营销中心\"\n" +
            "        }\n" +
            "        ]\n" +
            "    }\n" +
            "        ]\n" +
            "    }";

    /**
     * The paging fields say totalPage 15, pageSize 10 and currentPage 3, yet result holds a single
     * message, so code reading this cannot assume that result length equals pageSize. That one
     * entry is PRIVATE, direction SEND, messageId 49, with targetId 000008, which is one of the
     * user ids in testString. Its content holds mDuration 2 and a serialized file Uri whose path
     * points into the app's files directory, with "NOT CACHED" fields and port -2. receivedTime is
     * 0.
     */
    public static final String getMessage ="{\n" +
            "\"code\":200,\n" +
            "\"message\":\"success\",\n" +
            "\"totalPage\":15,\n" +
            "\"pageSize\":10,\n" +
            "\"currentPage\":3,\n" +
            "\"result\":[\n" +
            "{\"UId\":\"5DAO-PKG2-C5AA-74G8\",\"content\":{\"mDuration\":2,\"mUri\":{\"authority\":{\"decoded\":\"\",\"encoded\":\"\"},\"fragment\":{},\"path\":{\"decoded\":\"/data/data/yang.hong3.com.ryimnew/files/13800000000/voice/49.amr\",\"encoded\":\"NOT CACHED\"},\"query\":{},\"scheme\":\"file\",\"uriString\":\"NOT CACHED\",\"host\":\"NOT CACHED\",\"port\":-2}},\"conversationType\":\"PRIVATE\",\"messageDirection\":\"SEND\",\"messageId\":49,\"objectName\":\"RC:VcMsg\",\"receivedStatus\":{\"flag\":0,\"isDownload\":false,\"isListened\":false,\"isMultipleReceive\":false,\"isRead\":false,\"isRetrieved\":false},\"receivedTime\":0,\"senderUserId\":\"13800000000\",\"sentStatus\":\"SENT\",\"sentTime\":1488951087123,\"targetId\":\"000008\"}\n" +
            "]\n" +
            "}";


    /**
     * 查询的测试数据，结构和用户列表接口的数据相同
     */
    public static String USER_TEST_DATA = "{\n" +
            "\"code\":200,\n" +
            "\"message\":\"success\",\n" +
            "\"result\":[\n" +
            "{\n" +
            "\"status\":3,\n" +
            "\"friendRemark\":\"老张\",\n" +
            "\"userId\" : \"0000012\",\n" +
            "\"userName\" : \"老张\",\n" +
            "\"iconUrl\" : \"http://www.baidu.com\",\n" +
            "\"department\" : \"研发部\"\n" +
            "},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"老章\",\n" +
            "\"userId\" : \"0000013\",\n" +
            "\"userName\" : \"老章\",\n" +
            "\"iconUrl\" : \"http://www.baidu.,com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"阿拉木斯15\",\n" +
            "\"userId\" : \"0000015\",\n" +
            "\"userName\" : \"平开门和15\",\n" +
            "\"iconUrl\" : \"http://www.baidu.,com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"164285\",\n" +
            "\"userId\" : \"0000016\",\n" +
            "\"userName\" : \"哦人经常16\",\n" +
            "\"iconUrl\" : \"http://www.baidu.,com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"34这份v发17\",\n" +
            "\"userId\" : \"0000017\",\n" +
            "\"userName\" : \"去兜风17\",\n" +
            "\"iconUrl\" : \"http://www.baidu.,com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"487免费杀毒18\",\n" +
            "\"userId\" : \"0000018\",\n" +
            "\"userName\" : \"45了分v版本18\",\n" +
            "\"iconUrl\" : \"http://www.baidu.,com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":8,\n" +
            "\"friendRemark\":\"23的毫不否认19\",\n" +
            "\"userId\" : \"0000019\",\n" +
            "\"userName\" : \"披露他表示19\",\n" +
            "\"iconUrl\" : \"http://www.baidu.com\",\n" +
            "\"department\" : \"研发部\"},\n" +
            "{\n" +
            "\"status\":2,\n" +
            "\"friendRemark\":\".02备注14\",\n" +
            "\"userId\" : \"0000014\",\n" +
            "\"userName\" : \"昵称14\",\n" +
            "\"iconUrl\" : \"http://www.baidu.com\",\n" +
            "\"department\" : \"研发部\"}]\n" +
            "}";



  // 联系人搜索
    public static final String searchData="{\"code\":200,\"groupInfos\":[{\"createTime\":1489086544651,\"creator\":{\"department\":\"研发部\",\"status\":-1,\"userId\":\"000000\"},\"groupDecs\":\"群介绍信息\",\"groupName\":\"群名称：测试0\",\"memberNumber\":12},{\"createTime\":1489081544652,\"creator\":{\"department\":\"研发部\",\"status\":-1,\"userId\":\"000001\"},\"groupDecs\":\"群介绍信息\",\"groupName\":\"群名称：测试1\",\"memberNumber\":12},{\"createTime\":1489076544652,\"creator\":{\"department\":\"研发部\",\"status\":-1,\"userId\":\"000002\"},\"groupDecs\":\"群介绍信息\",\"groupName\":\"群名称：测试2\",\"memberNumber\":12}],\"message\":\"success\",\"userInfos\":[{\"department\":\"技术部\",\"friendRemark\":\"好友测试0\",\"iconUrl\":\"ii.png\",\"status\":-1,\"userId\":\"00000100\",\"userName\":\"测试好友昵称0\"},{\"department\":\"技术部\",\"friendRemark\":\"好友测试1\",\"iconUrl\":\"ii.png\",\"status\":-1,\"userId\":\"00000101\",\"userName\":\"测试好友昵称1\"},{\"department\":\"技术部\",\"friendRemark\":\"好友测试2\",\"iconUrl\":\"ii.png\",\"status\":-1,\"userId\":\"00000102\",\"userName\":\"测试好友昵称2\"},{\"department\":\"技术部\",\"friendRemark\":\"好友测试3\",\"iconUrl\":\"ii.png\",\"status\":-1,\"userId\":\"00000103\",\"userName\":\"测试好友昵称3\"},{\"department\":\"技术部\",\"friendRemark\":\"好友测试4\",\"iconUrl\":\"ii.png\",\"status\":-1,\"userId\":\"00000104\",\"userName\":\"测试好友昵称4\"}]}";

}
