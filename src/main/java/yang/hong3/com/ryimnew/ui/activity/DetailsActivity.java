/*
 * Shows a profile for either a user or a group, passed in as a Parcelable extra, next to the
 * current user's own icon and nickname taken from App. The two startActivity overloads tag the
 * intent with USERINFO or GROUPINFO. initView reads that tag back through getIntentData before
 * filling the views. onClick sends an add-friend or join-group request through DetailPresenter, or
 * opens a RongIM private or group conversation. The presenter answers through addFriendOK or
 * addFails, and both move onto the UI thread with runOnUiThread before touching views.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.controller.DetailPresenter;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;
import yang.hong3.com.ryimnew.ui.view.DetailsView;
import yang.hong3.com.ryimnew.util.ImageLoadUtil;

public class DetailsActivity extends BaseActivity implements View.OnClickListener, DetailsView {
    /**
     * USERINFO and GROUPINFO are the values of the "type" extra, and they differ so that
     * getIntentData can tell the payloads apart. A missing extra reads as 0 and matches neither.
     */
    public static final int USERINFO=68;
    public static final int GROUPINFO=51;
    /**
     * Both overloads store the payload under "info", so the receiver must read "type" first to
     * know which class to unparcel.
     */
    public static void startActivity(Context context, UserInfo info) {
        Intent intent=new Intent(context,DetailsActivity.class);
        intent.putExtra("info",info);
        intent.putExtra("type",USERINFO);
        context.startActivity(intent);
    }
    public static void startActivity(Context context,GroupInfo info) {
        Intent intent=new Intent(context,DetailsActivity.class);
        intent.putExtra("info",info);
        intent.putExtra("type",GROUPINFO);
        context.startActivity(intent);
    }
    private GroupInfo groupInfo;
    private UserInfo userInfo;
    /**
     * This stays -1 when the intent has no extras, and then no branch in initView, onClick or
     * addFriendOK does anything.
     */
    private int type=-1;
    DetailPresenter presenter;


    ImageView icon;
    ImageView targetIcon;
    Button addFriend;
    Button toChat;
    TextView marker;
    TextView name;
    TextView targetName;

    @Override
    protected void initView() {
        // This must run before the branches below, because they read type and the unparcelled
        // userInfo or groupInfo.
        getIntentData();

        icon = $(R.id.details_icon);
        targetIcon = $(R.id.details_target_icon);
        name = $(R.id.details_name);
        targetName = $(R.id.details_target_name);
        marker = $(R.id.detail_formarker);
        addFriend = $(R.id.details_add_friends);
        toChat = $(R.id.detail_to_chat);

        addFriend.setOnClickListener(this);
        toChat.setOnClickListener(this);
        marker.setOnClickListener(this);
        presenter = new DetailPresenter(this);

        // The own icon and nickname come from App statics and are shown for both types.
        ImageLoadUtil.loadImage(this, App.userIcon, icon);
        name.setText(App.nickName);
        if (type==USERINFO) {
            ImageLoadUtil.loadImage(this, userInfo.getIconUrl(), targetIcon);
            targetName.setText(userInfo.getFriendRemark());
            // Disabled so the label ignores clicks even though this activity is registered as its
            // listener; the group branch does the same.
            marker.setEnabled(false);
            // This builds the label as userName(company-department), for example "Amy(X-Sales)".
            marker.setText(userInfo.getUserName() + "(" + userInfo.getCompanyname() + "-" + userInfo.getDepartment() + ")");
            addFriend.setText("加好友");
            toChat.setText("去聊天");
        } else if (type==GROUPINFO) {
            ImageLoadUtil.loadImage(this, groupInfo.getIconUrl(), targetIcon);
            targetName.setText(groupInfo.getGroupName());
            marker.setText(groupInfo.getGroupDecs());
            marker.setEnabled(false);
            addFriend.setText("申请入群");
            toChat.setText("加入群聊");
        }
    }

    private void getIntentData() {
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null) {
            type=bundle.getInt("type");
            if (type==GROUPINFO) {
                groupInfo=bundle.getParcelable("info");
            }else if (type==USERINFO) {
                userInfo=bundle.getParcelable("info");
            }else {
                // finish() only schedules the close, so initView still goes on to bind views.
                // Because type matches neither constant here, nothing is filled and no click acts.
                fastShow("数据传递异常");
                finish();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void onClick(View v) {

        // These are two separate if tests, but the ids differ, so at most one acts per click.
        if (v.getId() == R.id.details_add_friends) {
            if (type==USERINFO) {
                presenter.addFriend(App.userId, userInfo.getUserId());
            }else if (type==GROUPINFO) {
                presenter.joinGroup(App.userId, groupInfo.getGroupId(), groupInfo.getGroupName());
            }
        }

        if (v.getId() == R.id.detail_to_chat) {
            if (type==USERINFO) {
                RongIM.getInstance().startConversation(DetailsActivity.this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), "title");
            }else if (type==GROUPINFO) {
                RongIM.getInstance().startConversation(DetailsActivity.this, Conversation.ConversationType.GROUP, groupInfo.getGroupId(), "title");
            }
            // This closes the details screen after starting a chat, and it also closes it when
            // type matched neither constant.
            finish();
        }
    }

    @Override
    public void addFriendOK() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the screen opens the new chat, posts "friend" or "group" on the
                // EventBus for other listeners, and then closes itself.
                if (type == USERINFO) {
                    fastShow("添加好友请求成功");
                    RongIM.getInstance().startConversation(DetailsActivity.this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), "title");
                    EventBus.getDefault().post("friend");
                    finish();
                } else if (type==GROUPINFO) {
                    fastShow("加群信息已提交成功，你可以参与群聊了");
                    RongIM.getInstance().startConversation(DetailsActivity.this, Conversation.ConversationType.GROUP, groupInfo.getGroupId(), "title");
                    EventBus.getDefault().post("group");
                    finish();
                }
            }
        });
    }

    @Override
    public void addFails(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fastShow(message);

            }
        });

    }
}
