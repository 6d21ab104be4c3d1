/*
 * Shows the user's groups the same way the friends list does and uses the same layout resource: a
 * pull-to-refresh RecyclerView sorted by GroupPinyinAdapter, plus a side letter bar. initView
 * wires the views and the presenter and registers with EventBus until onDestroy. loadData asks the
 * presenter for App.userId's groups, and the presenter answers through getDataSuccess or
 * getDataFails, which run on the UI thread via post. Events decide when to reload: "group" defers
 * the reload, while "creategroup" reloads at once.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.adapter.GroupRecyclerAdapter;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.controller.GroupPresenter;
import yang.hong3.com.ryimnew.entity.GroupFragmentBean;
import yang.hong3.com.ryimnew.ui.customview.CompanyDecoration;
import yang.hong3.com.ryimnew.ui.customview.SideBar;
import yang.hong3.com.ryimnew.ui.view.GroupFragmentView;
import yang.hong3.com.ryimnew.util.ToastUtil;
import yang.hong3.com.ryimnew.util.pingyin.GroupPinyinAdapter;

public class GroupFragment extends BaseFragment implements GroupFragmentView,SwipeRefreshLayout.OnRefreshListener{

    RecyclerView mRecyclerView;

    GroupRecyclerAdapter mRecyclerAdapter;

    GroupPresenter mPresenter;

    SideBar mSideBar;

    TextView mTextView;

    GroupPinyinAdapter mPingyinAdapter;

    FrameLayout mLayout;

    SwipeRefreshLayout refreshLayout;

    /**
     * The list is refilled in place on each success and given to the adapter; the sidebar listener
     * bounds its scan by this list's size.
     */
    List<GroupFragmentBean.ResultBean> mInfos=new ArrayList<>();


    @Override
    public void initView() {
        mSideBar= (SideBar) $(R.id.sidebar);
        mTextView= (TextView) $(R.id.show_navi);
        mRecyclerView= (RecyclerView) $(R.id.friend_recycler);
        mLayout= (FrameLayout) $(R.id.empty_layout);
        refreshLayout= (SwipeRefreshLayout) $(R.id.fresh_friends);
        mSideBar.setTextView(mTextView);
        mLayout.setVisibility(View.VISIBLE);
        mPresenter=new GroupPresenter(this);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(this);
        EventBus.getDefault().register(this);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String charLetter) {
                // The list is sorted, so the first group whose pinyin starts with the touched
                // letter begins that section; the adapter's section puts under # what does not start
                // with a letter. The compare is case-sensitive, and no match means no scroll.
                for (int i=0;i<mInfos.size();i++){
                    if (mRecyclerAdapter.section(i)==charLetter.charAt(0))
                    {
                        mRecyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getGroupList(App.userId);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The spinner is started by hand because a lazy load has no pull gesture to start it;
        // isPrepared is cleared afterwards so that a "group" event can set it again.
        refreshLayout.setRefreshing(true);
        loadData();
        isPrepared=false;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerAdapter=new GroupRecyclerAdapter(getActivity());
        mRecyclerView.addItemDecoration(new CompanyDecoration());
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_group;
    }

    @Override
    public void getDataSuccess(final GroupFragmentBean bean) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                // The list is emptied before the code check, so a failed or empty response leaves
                // the sidebar with nothing to match.
                mInfos.clear();
                if(bean.getCode()== 200){
                    if(bean.getResult()!=null&&bean.getResult().size()>0){
                        // The response is sorted by a fresh GroupPinyinAdapter; both the adapter's
                        // sections and the sidebar scan rely on this order.
                        mPingyinAdapter=new GroupPinyinAdapter(bean.getResult());
                        mInfos.addAll(mPingyinAdapter.getSortedList());
                        mRecyclerAdapter.setInfos(mInfos);
                        mRecyclerAdapter.notifyDataSetChanged();
                        mLayout.setVisibility(View.GONE);
                    }else {
                        mLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // The toast comes later from the post inside getDataFails, while the empty
                    // layout shows at once.
                    getDataFails(bean.getMessage());
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void getDataFails(final String message) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                ToastUtil.show(getActivity(),message);
                mLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * EventBus calls this on the main thread for String events. "group" only sets isPrepared, so
     * nothing reloads now; "creategroup" shows the spinner and reloads immediately; any other
     * string does nothing.
     */
    public final void onEventMainThread(String event) {
        if (TextUtils.equals(event, "group")) {
            isPrepared=true;
        }else if (TextUtils.equals(event, "creategroup")){
            refreshLayout.setRefreshing(true);
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the bus stops delivering events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
