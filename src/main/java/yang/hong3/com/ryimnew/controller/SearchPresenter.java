/*
 * Searches for users or for groups by a query and reports the matches to a SearchResult.
 * searchQuery and searchGroup each post their own request, drop the leading character of the body
 * and pass the rest with a flag to dealData, which runs the matching adapter. Transport errors and
 * any runtime failure in trimming or adapting call searchFails.
 */
package yang.hong3.com.ryimnew.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.adapter.beanadapter.GroupInfoAdapter;
import yang.hong3.com.ryimnew.adapter.beanadapter.UserInfoAdapter;
import yang.hong3.com.ryimnew.entity.SearchBean;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.SearchResult;

public class SearchPresenter {
    /**
     * Private flags that tell dealData which adapter to run; the values only need to differ from
     * each other.
     */
    private static final int FRIENDS = 0x33;
    private static final int GROUP = 0x44;
    /**
     * Set in the constructor and package-private; both searches report to it.
     */
    SearchResult mResult;
    public SearchPresenter(SearchResult result) {
        mResult = result;
    }
    public void searchQuery(String query) {
        OkHttpHelper.post(FsRequestUtil.searchFriend(query), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResult.searchFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Only the first character is dropped here, and the last one stays in the string
                // given to the adapter. An empty body is reported like a network failure.
                try {
                    json = json.substring(1, json.length());
                    // dealData runs inside the try, so an exception thrown by an adapter also
                    // turns into searchFails.
                    dealData(json, FRIENDS);
                } catch (RuntimeException e) {
                    mResult.searchFails("获取数据失败");
                }

            }
        });
    }
    public void searchGroup(String query) {
        OkHttpHelper.post(FsRequestUtil.searchGroup(query), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResult.searchFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Same trimming and failure as searchQuery: only the leading character is removed.
                try {
                    json = json.substring(1, json.length());
                    dealData(json, GROUP);
                } catch (RuntimeException e) {
                    mResult.searchFails("获取数据失败");
                }
            }
        });
    }

    /**
     * Builds both lists on every call and always passes both to searchSuccess, so one of them is
     * empty: a user search gives an empty group list and a group search an empty user list. A flag
     * matching neither constant leaves both lists empty and still reports success.
     */
    private void dealData(String json, int flag) {
        SearchBean searchBean = new SearchBean();
        List<UserInfo> userInfoList = new ArrayList<>();
        List<GroupInfo> groupInfoList = new ArrayList<>();
        if (flag == FRIENDS) {
            userInfoList.addAll(new UserInfoAdapter().change(json));
            searchBean.setUserInfos(userInfoList);
        } else if (flag == GROUP) {
            groupInfoList.addAll(new GroupInfoAdapter().change(json));
            searchBean.setGroupInfos(groupInfoList);
        }
        mResult.searchSuccess(userInfoList, groupInfoList);
    }
}
