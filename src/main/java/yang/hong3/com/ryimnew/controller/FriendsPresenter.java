/*
 * Loads a user's friend list and passes it to a FriendsFragmentView. getFriendList posts the
 * request from FsRequestUtil, parses the trimmed body into CompanyUserBean objects, maps them with
 * FriendsBeanAdapter and calls getDataSuccess. Transport errors and unparsable bodies both end in
 * getDataFails with one shared message.
 */
package yang.hong3.com.ryimnew.controller;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.adapter.beanadapter.FriendsBeanAdapter;
import yang.hong3.com.ryimnew.entity.CompanyUserBean;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.FriendsFragmentView;

public class FriendsPresenter {
    private FriendsFragmentView mFragmentView;
    public FriendsPresenter(FriendsFragmentView friendsFragmentView) {
        mFragmentView = friendsFragmentView;
    }
    public void getFriendList(String userId) {
        // onFailure covers only transport errors such as a failed connection; a response with any
        // HTTP status comes to onResponse and is judged only by whether its body parses.
        OkHttpHelper.post(FsRequestUtil.getFriendsList(userId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mFragmentView.getDataFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Strips the first and last characters before parsing; a body that is too short or
                // not a JSON array, such as an error page, is reported like a network failure.
                try {
                    json = json.substring(1, json.length() - 1);
                    List<CompanyUserBean> userBeanList = JSON.parseArray(json, CompanyUserBean.class);
                    // Friends are parsed into the same CompanyUserBean type used for company
                    // staff; only the adapter differs.
                    mFragmentView.getDataSuccess(new FriendsBeanAdapter().change(userBeanList));
                } catch (RuntimeException e) {
                    mFragmentView.getDataFails("获取数据失败");
                }
            }
        });
    }
}
