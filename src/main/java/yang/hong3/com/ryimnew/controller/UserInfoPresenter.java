/*
 * Looks up the display name of a user or a group, caches it in Rong's RongUserInfoManager and
 * reports the name to a UserInfoView. getUserInfo and getGroup each post a request and trim the
 * body. When enough text is left they parse it into a bean, store it through the matching
 * putToRongData overload and then call getUserInfoOk. Transport errors and runtime failures call
 * getFails, and both lookups share these view callbacks.
 */
package yang.hong3.com.ryimnew.controller;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.entity.CompanyUserBean;
import yang.hong3.com.ryimnew.entity.GroupInfoBean;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.UserInfoView;

public class UserInfoPresenter {


    private UserInfoView infoView;
    public UserInfoPresenter(UserInfoView infoView) {
        this.infoView = infoView;
    }
    public void getUserInfo(String userId) {

        OkHttpHelper.post(FsRequestUtil.searchUserInfo(userId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                infoView.getFails();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // A body too short to trim or one that does not parse, such as an error page, goes
                // to getFails like a network failure.
                try {
                    json = json.substring(1, json.length() - 1);
                    CompanyUserBean userBean = null;
                    // A trimmed string of three characters or fewer counts as no user: for example
                    // a five-character body trims to three, nothing is parsed or cached, and the
                    // view gets "..." as the name.
                    if (json.length() > 3) {
                        userBean = JSON.parseObject(json,
                                CompanyUserBean.class);
                    }
                    // The cache is updated before the view is told, so an exception thrown while
                    // caching skips getUserInfoOk and goes to getFails.
                    putToRongData(userBean);
                    infoView.getUserInfoOk(userBean == null ? "..." : userBean.getUsername());
                } catch (RuntimeException e) {
                    infoView.getFails();
                }
            }
        });
    }

    /**
     * Registers the user with RongUserInfoManager using the icon URL as read by Uri.parse. It does
     * nothing for a null bean, which is how the short-body case avoids caching.
     */
    private void putToRongData(CompanyUserBean userBean) {
        if (userBean != null) {
            RongUserInfoManager.getInstance()
                    .setUserInfo(new UserInfo(userBean.getUserid(),
                            userBean.getUsername(), Uri.parse(userBean.getIconurl())));
        }
    }

    public void getGroup(String mTargetId) {
        OkHttpHelper.post(FsRequestUtil.getGroupInfo(mTargetId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                infoView.getFails();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Same failure path as getUserInfo for a body that is too short or does not parse.
                try {
                    json = json.substring(1, json.length() - 1);
                    // Logs the trimmed body at error level under a fixed tag on every group
                    // response.
                    Log.e("mytag", "onResponse: " + json);
                    GroupInfoBean groupInfoBean = null;
                    if (json.length() > 3) {
                        groupInfoBean = JSON.parseObject(json,
                                GroupInfoBean.class);
                    }
                    // Resolves to the GroupInfoBean overload by the variable's declared type, even
                    // when the value is null.
                    putToRongData(groupInfoBean);
                    infoView.getUserInfoOk(groupInfoBean == null ? "..." : groupInfoBean.getGroupname());
                } catch (RuntimeException e) {
                    infoView.getFails();
                }
            }
        });
    }

    private void putToRongData(GroupInfoBean groupInfoBean) {
        if (groupInfoBean != null) {
            RongUserInfoManager.getInstance()
                    .setGroupInfo(new Group(groupInfoBean.getGroupid(),
                            groupInfoBean.getGroupname(),
                            Uri.parse(groupInfoBean.getIconurl())));
        }
    }
}
