/*
 * Loads a group list for a user id and passes it to a GroupFragmentView. getGroupList posts the
 * FsRequestUtil request. The body is trimmed, parsed into GroupInfoBean objects and converted by
 * GroupFragmentBeanAdapter before getDataSuccess. Transport errors and bodies that do not parse
 * both call getDataFails.
 */
package yang.hong3.com.ryimnew.controller;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.adapter.beanadapter.GroupFragmentBeanAdapter;
import yang.hong3.com.ryimnew.entity.GroupInfoBean;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.GroupFragmentView;

public class GroupPresenter {

    /**
     * Set once in the constructor; every outcome of the request is reported to this view.
     */
    private GroupFragmentView groupFragmentView;

    public GroupPresenter(GroupFragmentView groupFragmentView) {
        this.groupFragmentView = groupFragmentView;
    }

    public void getGroupList(String userId) {
        OkHttpHelper.post(FsRequestUtil.getGroupList(userId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                groupFragmentView.getDataFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory as one string before trimming, and OkHttp
                // closes the response body once string() has read it.
                String json = response.body().string();
                // Strips one character from each end so the rest parses as a GroupInfoBean array;
                // a body that is too short or does not parse is reported like a network failure.
                try {
                    json = json.substring(1, json.length() - 1);
                    List<GroupInfoBean> infoBeanList = JSON.parseArray(json,
                            GroupInfoBean.class);
                    groupFragmentView.getDataSuccess(new GroupFragmentBeanAdapter().change(infoBeanList));
                } catch (RuntimeException e) {
                    groupFragmentView.getDataFails("获取数据失败");
                }
            }
        });
    }
}
