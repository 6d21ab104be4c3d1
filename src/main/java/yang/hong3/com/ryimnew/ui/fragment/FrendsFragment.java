/*
 * Shows the user's friends in a pull-to-refresh RecyclerView sorted by pinyin, with a side letter
 * bar that scrolls to a section. initView wires the views, the presenter and the sidebar, and
 * registers with EventBus until onDestroy. lazyLoad and onRefresh call loadData, which asks the
 * presenter for App.userId's friends. getDataSuccess sorts the result into mInfos, the list the
 * adapter shows and the sidebar scans, while getDataFails shows the message as a toast. A "friend"
 * event only sets isPrepared, so the reload waits for the next lazyLoad.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.adapter.FriendRecyclerAdapter;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.controller.FriendsPresenter;
import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;
import yang.hong3.com.ryimnew.ui.customview.CompanyDecoration;
import yang.hong3.com.ryimnew.ui.customview.SideBar;
import yang.hong3.com.ryimnew.ui.view.FriendsFragmentView;
import yang.hong3.com.ryimnew.util.ToastUtil;
import yang.hong3.com.ryimnew.util.pingyin.PingyinAdapter;

public class FrendsFragment extends BaseFragment implements FriendsFragmentView,SwipeRefreshLayout.OnRefreshListener{

    RecyclerView mRecyclerView;

    FriendRecyclerAdapter mRecyclerAdapter;

    FriendsPresenter mPresenter;

    SideBar mSideBar;

    TextView mTextView;

    PingyinAdapter mPingyinAdapter;

    private static final String TAG = "FrendsFragment";

    FrameLayout mLayout;

    SwipeRefreshLayout refreshLayout;

    /**
     * One list instance serves the fragment's whole life: it is refilled in place on each success
     * and handed to the adapter, and the sidebar listener bounds its scan by this list's size.
     */
    List<FriendsFragmentBean.ResultBean> mInfos=new ArrayList<>();


    @Override
    public void initView() {
        mSideBar= (SideBar) $(R.id.sidebar);
        mTextView= (TextView) $(R.id.show_navi);
        mRecyclerView= (RecyclerView) $(R.id.friend_recycler);
        mLayout= (FrameLayout) $(R.id.empty_layout);
        mSideBar.setTextView(mTextView);
        mLayout.setVisibility(View.VISIBLE);
        refreshLayout= (SwipeRefreshLayout) $(R.id.fresh_friends);
        mPresenter=new FriendsPresenter(this);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroy, so String events reach onEventMainThread
        // for the fragment's whole life, including while it is not visible.
        EventBus.getDefault().register(this);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String charLetter) {
                // The list is sorted, so the first friend whose quanpin starts with the touched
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
        super.loadData();
        mPresenter.getFriendList(App.userId);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The spinner is started here because a lazy load has no pull gesture to start it;
        // isPrepared is cleared after the request so that a later "friend" event can set it again.
        refreshLayout.setRefreshing(true);
        loadData();
        isPrepared=false;
    }

    @Override
    protected void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerAdapter=new FriendRecyclerAdapter(getActivity());
        mRecyclerView.addItemDecoration(new CompanyDecoration());
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_group;
    }

    @Override
    public void getDataSuccess(final FriendsFragmentBean bean) {
        Log.d(TAG, "getDataSuccess: "+(bean.getResult()==null?0:bean.getResult().size()));
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                // The list is cleared before the code is checked, so after a failure or an empty
                // result the sidebar finds nothing to scroll to.
                mInfos.clear();
                Log.d("mytag", "getDataSuccess: " + (bean.getResult()==null?0:bean.getResult().size()));
                if(bean.getCode()== 200){
                    if(bean.getResult()!=null&&bean.getResult().size()>0){
                        // A new PingyinAdapter is built for each response and its sorted list is
                        // copied in; the sidebar's first-match scan depends on this order.
                        mPingyinAdapter=new PingyinAdapter(bean.getResult());
                        mInfos.addAll(mPingyinAdapter.getSortedList());
                        Log.d(TAG, "run: --->" + mInfos.size());
                        mRecyclerAdapter.setInfos(mInfos);
                        mRecyclerAdapter.notifyDataSetChanged();
                        mLayout.setVisibility(View.GONE);
                    }else {
                        mLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // getDataFails posts its own runnable, so the toast comes in a later UI pass
                    // while the empty layout is shown at once.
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

    //好友列表变化时，标记为下次可见时重新加载
    public final void onEventMainThread(String event) {
        Log.e(TAG, "onEventMainThread: " + event);
        // TextUtils.equals treats a null event and "friend" as different, so a null event is
        // ignored, and so is any other string.
        if (TextUtils.equals(event, "friend")) {
            isPrepared=true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
