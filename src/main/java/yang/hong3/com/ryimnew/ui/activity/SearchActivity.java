/*
 * Runs one of three searches, chosen by a mode int from the launch intent. Message-history mode
 * calls RongIMClient.searchConversations and lists the matching conversations through
 * ChattingRecordsAdapter. Friend and group modes hand the text to SearchPresenter, which answers
 * through the SearchResult callbacks searchSuccess and searchFails. A search starts from the
 * intent's keyword in initData, from every edit that leaves text in the input, and from the search
 * icon. Result lists are fields that each response clears and refills, so the adapters built on
 * the first response only need notifyDataSetChanged afterwards.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.adapter.FriendListAdapter;
import yang.hong3.com.ryimnew.adapter.GroupListAdapter;
import yang.hong3.com.ryimnew.controller.SearchPresenter;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;
import yang.hong3.com.ryimnew.ui.customview.MyListView;
import yang.hong3.com.ryimnew.ui.view.SearchResult;
import yang.hong3.com.ryimnew.util.ToastUtil;
import yang.hong3.com.ryimnew.util.pingyin.CharacterParser;

public class SearchActivity extends BaseActivity implements SearchResult{
    ImageView cancle;
    ImageView clear;
    ImageView search;
    EditText input;
    FrameLayout mLayout;

    /**
     * Mode values carried in the historyMessage extra. Any other value, including 0 when the extra
     * or the whole bundle is missing, sets no hint, and search just closes the dialog it opened.
     */
    public static final int SEARCH_FRIEND = 12;
    public static final int HISTORY_MESSEGE = 22;
    public static final int SEARCH_GROUP = 15;

    SearchPresenter mPresenter;
    FriendListAdapter mFriendAdapter;
    GroupListAdapter groupListAdapter;

    LinearLayout allLayout;
    LinearLayout friendLayout;
    LinearLayout groupLayout;
    LinearLayout chatLayout;
    LinearLayout chatMore;

    MyListView friendList;
    MyListView groupList;
    MyListView chatList;




    private LinearLayout mChattingRecordsLinearLayout;
    private TextView mSearchNoResultsTextView;
    private ListView mChattingRecordsListView;
    private CharacterParser mCharacterParser;
    private String mFilterString;
    /**
     * This same list object is handed to ChattingRecordsAdapter, so refilling it in place and
     * notifying updates the rows.
     */
    private List<SearchConversationResult> mSearchConversationResultsList = new ArrayList<>();
    ChattingRecordsAdapter chattingRecordsAdapter;
    private ArrayList<String> ilterGroupId;
    /**
     * Backing lists passed to GroupListAdapter and FriendListAdapter when those adapters are
     * created. Later responses replace their contents and call notifyDataSetChanged.
     */
    List<GroupInfo> mGroupInfos = new ArrayList<>(32);
    List<UserInfo> mUserInfos = new ArrayList<>();

    private String keyword;
    int historyMessage;

    /**
     * query prefills the input and, if non-empty, is searched in initData. historyMessage selects
     * the mode.
     */
    public static void startActivity(Context context, String query,int historyMessage) {
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("keyword",query);
        intent.putExtra("historyMessage",historyMessage);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_im;
    }

    @Override
    protected void initView() {
        // Without extras, keyword stays null and historyMessage stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
             keyword = bundle.getString("keyword");
             historyMessage = bundle.getInt("historyMessage");
        }
        cancle = $(R.id.icon_cancle);
        clear = $(R.id.icon_clear);
        search =$(R.id.icon_search);
        input = $(R.id.search_input_et);
        mLayout = $(R.id.empty_layout);

        allLayout = $(R.id.ac_ll_filter_view);

        // The presenter gets this activity as its SearchResult, so its results come back through
        // searchSuccess and searchFails.
        mPresenter = new SearchPresenter(this);

        if (historyMessage==HISTORY_MESSEGE){
            input.setHint(getString(R.string.input_search_hint));
        }else if (historyMessage==SEARCH_FRIEND){
            input.setHint("请输入用户名或用户Id");
        }else if (historyMessage==SEARCH_GROUP){
            input.setHint("请输入群组名");
        }
        // The text watcher is added only after this line, so setting the keyword here does not
        // trigger a search through afterTextChanged.
        input.setText(keyword);
        click();
    }

    private void click() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input hides the clear icon without searching, so the previous
                // results stay on screen. Any other edit searches again at once.
                if (TextUtils.isEmpty(s)) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    search();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the keyword search once when the intent carried a non-empty keyword.
        if (!TextUtils.isEmpty(keyword)){
            clear.setVisibility(View.VISIBLE);
            search();
        }
        // The parser is used by ChattingRecordsAdapter rows to colour the matched text.
        mCharacterParser = CharacterParser.getInstance();
    }

    private void search() {
        String text = input.getText().toString();
        // Empty input is ignored. Otherwise a dialog is shown, and every branch below closes it,
        // either directly or in a result callback.
        if (!TextUtils.isEmpty(text)){
            showDialog();
            if (historyMessage==HISTORY_MESSEGE){
                // mFilterString keeps the text of the latest history search. The callback reads it
                // for the no-results message and the adapter reads it for highlighting.
                mFilterString = text;
                // The views are looked up before the asynchronous request, because the callback
                // writes to them.
                initHistoryMessageView();
                // Searches private, group and system conversations, matching only the four Rong
                // message types listed: text, image, image-text and group notification.
                RongIMClient.getInstance().searchConversations(text, new Conversation.ConversationType[]{
                                Conversation.ConversationType.PRIVATE,
                                Conversation.ConversationType.GROUP,
                                Conversation.ConversationType.SYSTEM}, new String[]{
                                "RC:TxtMsg",
                                "RC:ImgMsg",
                                "RC:ImgTextMsg",
                                "RC:GrpNtf"},
                        new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                            @Override
                            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                dismissDialog();
                                // The previous results are replaced, not appended to.
                                mSearchConversationResultsList.clear();
                                mSearchConversationResultsList.addAll(searchConversationResults);
                                // The records section ends up visible only when there are results
                                // and the filter text is non-empty.
                                if (searchConversationResults.size() > 0) {
                                    mChattingRecordsLinearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                }
                                if (mFilterString.equals("")) {
                                    mChattingRecordsLinearLayout.setVisibility(View.GONE);
                                }

                                if (mSearchConversationResultsList.size() == 0) {
                                    if (mFilterString.equals("")) {
                                        mSearchNoResultsTextView.setVisibility(View.GONE);
                                    } else {
                                        mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                                        // For the query "abc", the message reads 没有搜到abc相关的信息,
                                        // with only the span 0 to 3 ("abc") coloured blue.
                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                        spannableStringBuilder.append("没有搜到");
                                        SpannableStringBuilder colorFilterStr = new SpannableStringBuilder(mFilterString);
                                        colorFilterStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, mFilterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        spannableStringBuilder.append(colorFilterStr);
                                        spannableStringBuilder.append("相关的信息");
                                        mSearchNoResultsTextView.setText(spannableStringBuilder);
                                    }
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                }


                                // The first response creates the adapter on the shared list; later
                                // responses only notify it.
                                if (chattingRecordsAdapter == null) {
                                    chattingRecordsAdapter = new ChattingRecordsAdapter(mSearchConversationResultsList);
                                    mChattingRecordsListView.setAdapter(chattingRecordsAdapter);
                                }else {
                                    chattingRecordsAdapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // On error only the dialog is closed, and the previous list and
                                // views stay as they were.
                                dismissDialog();
                                Log.d("mytag", "onError: "+errorCode);
                            }
                        }
                );
            }else if (historyMessage==SEARCH_FRIEND){
                mPresenter.searchQuery(text);
            }else if (historyMessage==SEARCH_GROUP){
                mPresenter.searchGroup(text);
            }else dismissDialog();
        }
    }

    private void initHistoryMessageView() {
        // The history views are looked up once and reused by later searches.
        if (mChattingRecordsLinearLayout==null){
            mChattingRecordsLinearLayout = $(R.id.ac_ll_filtered_chatting_records_list);
            mSearchNoResultsTextView = $(R.id.ac_tv_search_no_results);
            mChattingRecordsListView = $(R.id.ac_lv_filtered_chatting_records_list);
        }
    }


    /**
     * Click handler for the three header icons. Setting empty text goes through the watcher, which
     * hides the clear icon, and the search icon reruns the current text.
     */
    public void click(View v){
        if (v.getId()==R.id.icon_cancle){
            finish();
        }
        if (v.getId()==R.id.icon_clear){
            input.setText("");
        }
        if (v.getId()==R.id.icon_search){
            search();
        }
    }

    @Override
    public void historyChat() {
        // Looks up the record section into chatLayout and chatList on the first call. These are
        // the same ids that initHistoryMessageView reads into its own fields.
        if (chatLayout==null){
            chatLayout = $(R.id.ac_ll_filtered_chatting_records_list);
            chatList = $(R.id.ac_lv_filtered_chatting_records_list);
        }
    }

    @Override
    public void searchSuccess(final List<UserInfo> userInfos, final List<GroupInfo> groupInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                // Each section's views are looked up only the first time a result arrives.
                if (friendLayout==null){
                    friendLayout =$(R.id.ac_ll_filtered_friend_list);
                    friendList = $(R.id.ac_lv_filtered_friends_list);
                }
                if (groupLayout==null){
                    groupLayout = $(R.id.ac_ll_filtered_group_list);
                    groupList = $(R.id.ac_lv_filtered_groups_list);
                }
                Log.d("mytag", "getView: "+userInfos.size()+"     -->"+groupInfos.size());
                // With at least one user or group, the empty view is hidden and each section is
                // shown only if its list is non-empty. For example, 2 users and 0 groups shows
                // only the friend section; with none, only the empty view is shown.
                if ((userInfos.size()+groupInfos.size())>0){
                    mLayout.setVisibility(View.GONE);
                    allLayout.setVisibility(View.VISIBLE);
                    if (userInfos.size()>0){
                        friendLayout.setVisibility(View.VISIBLE);
                        showUserInfoList(userInfos);
                    }else friendLayout.setVisibility(View.GONE);
                    if (groupInfos.size()>0){
                        groupLayout.setVisibility(View.VISIBLE);
                        showGroupInfoList(groupInfos);
                    }else groupLayout.setVisibility(View.GONE);
                }else{
                    allLayout.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Refills mGroupInfos in place. The first call creates the adapter and later calls only notify
     * it.
     */
    private void showGroupInfoList(final List<GroupInfo> groupInfos) {

        mGroupInfos.clear();
        mGroupInfos.addAll(groupInfos);
        if (groupListAdapter==null){
            groupListAdapter = new GroupListAdapter(mGroupInfos,this);
            groupList.setAdapter(groupListAdapter);
        }else groupListAdapter.notifyDataSetChanged();

    }

    /**
     * Same pattern as showGroupInfoList, for the friend list.
     */
    private void showUserInfoList( List<UserInfo> userInfos) {
        mUserInfos.clear();
        mUserInfos.addAll(userInfos);

        if (mFriendAdapter==null){
            mFriendAdapter = new FriendListAdapter(this,mUserInfos);
            friendList.setAdapter(mFriendAdapter);
        }else mFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchFails(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                ToastUtil.show(SearchActivity.this,message);
            }
        });

    }


    /**
     * Rows for history-search results. getCount returns 0 and getItem returns null when the list
     * is null or the position is out of range.
     */
    private class ChattingRecordsAdapter extends BaseAdapter {
        private List<SearchConversationResult> searchConversationResults;

        public ChattingRecordsAdapter(List<SearchConversationResult> searchConversationResults) {
            this.searchConversationResults = searchConversationResults;
        }

        @Override
        public int getCount() {
            return searchConversationResults != null ? searchConversationResults.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (searchConversationResults == null || position >= searchConversationResults.size()) ? null : searchConversationResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SearchConversationResult searchResult = (SearchConversationResult) getItem(position);
            final Conversation conversation = searchResult.getConversation();
            int searchResultCount = searchResult.getMatchCount();
            ChattingRecordsViewHolder viewHolder;
            // Row views are recycled through the holder stored as the tag, so every row sets its
            // name, detail text and click listener again.
            if (convertView == null) {
                viewHolder = new ChattingRecordsViewHolder();
                convertView = View.inflate(SearchActivity.this, R.layout.item_filter_chatting_records_list, null);
                viewHolder.portraitImageView = (ImageView) convertView.findViewById(R.id.item_iv_record_image);
                viewHolder.chatDetailLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_ll_chatting_records_detail);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_tv_chat_name);
                viewHolder.chatRecordsDetailTextView = (TextView) convertView.findViewById(R.id.item_tv_chatting_records_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChattingRecordsViewHolder) convertView.getTag();
            }
            // A system conversation, also searched, is shown and opened like a private one with its
            // own type.
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE || conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
                searchResult.setId(conversation.getTargetId());
                // The name falls back to the conversation's target id when the user cache has no
                // entry for it.
                io.rong.imlib.model.UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                viewHolder.nameTextView.setText(info == null ? conversation.getTargetId() : info.getName());
                viewHolder.chatRecordsDetailTextView.setText(mCharacterParser.getColoredChattingRecord(mFilterString, searchResult.getConversation().getLatestMessage()));
                viewHolder.chatDetailLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startConversation(SearchActivity.this, conversation.getConversationType(), conversation.getTargetId(), "title");
                    }
                });
            }
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                // Group rows take their name from the cached group info, falling back to the
                // target id. Tapping one opens the group conversation.
                Group info = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                viewHolder.nameTextView.setText(info == null ? conversation.getTargetId() : info.getName());
                viewHolder.chatDetailLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startConversation(SearchActivity.this, Conversation.ConversationType.GROUP, conversation.getTargetId(), "title");
                    }
                });
            }
            // One match shows that message with the filter text coloured. More matches show a
            // count instead: for 3 matches, search_item_chat_count is formatted with 3. Either way
            // this replaces the detail text set in the private branch.
            if (searchResultCount == 1) {
                viewHolder.chatRecordsDetailTextView.setText(mCharacterParser.getColoredChattingRecord(mFilterString, searchResult.getConversation().getLatestMessage()));
            } else {
                viewHolder.chatRecordsDetailTextView.setText(getResources().getString(R.string.search_item_chat_count, searchResultCount));
            }
            return convertView;
        }
    }

    /**
     * Views of one result row, kept as the row's tag so that recycled rows skip the findViewById
     * calls.
     */
    class ChattingRecordsViewHolder {
        ImageView portraitImageView;
        LinearLayout chatDetailLinearLayout;
        TextView nameTextView;
        TextView chatRecordsDetailTextView;

    }
}
