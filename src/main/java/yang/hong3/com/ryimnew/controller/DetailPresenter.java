/*
 * Sends friend and group join requests for a user and reports the outcome to a DetailsView. Each
 * method posts a request built by FsRequestUtil, maps a transport error to addFails and maps any
 * response to addFriendOK, so both actions share the same success callback on the view.
 */
package yang.hong3.com.ryimnew.controller;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.DetailsView;

public final class DetailPresenter {
    private DetailsView  detailsView;
    public DetailPresenter(DetailsView detailsView) {
        this.detailsView = detailsView;
    }
    public void joinGroup(String userid, final String groupId, String groupName) {
        OkHttpHelper.post(FsRequestUtil.joinGroup(userid, groupId, groupName), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                detailsView.addFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed unread because only the arrival of a response matters here;
                // its HTTP status is not checked, so an error status also reaches addFriendOK.
                response.close();
                detailsView.addFriendOK();
            }
        });
    }
    public void addFriend(String userid, String friendId) {
        OkHttpHelper.post(FsRequestUtil.addFriend(userid, friendId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                detailsView.addFails("获取数据失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                detailsView.addFriendOK();
            }
        });
    }
}
