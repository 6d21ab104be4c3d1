/*
 * Shows the company staff list in a pull-to-refresh RecyclerView. initView finds the views, builds
 * the presenter and the list, and shows the empty layout until data arrives. lazyLoad and
 * onRefresh ask the presenter for App.userId's staff list, and the presenter answers through
 * getStaffListSuccess or getStaffListFails. Both callbacks stop the refresh spinner and switch
 * between the list and the empty layout.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.support.annotation.MainThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.adapter.CompanyRecyclerAdapter;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.controller.CompanyFragmentPresenter;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.ui.customview.CompanyDecoration;
import yang.hong3.com.ryimnew.ui.view.CompanyFragmentView;
import yang.hong3.com.ryimnew.util.ToastUtil;

public class CompanyFragment extends BaseFragment implements CompanyFragmentView,SwipeRefreshLayout.OnRefreshListener{

    RecyclerView mRecyclerView;

    CompanyRecyclerAdapter mAdapter;

    CompanyFragmentPresenter mPresenter;

    SwipeRefreshLayout refreshLayout;

    FrameLayout mLayout;

    @Override
    public void initView() {
        mRecyclerView= (RecyclerView) $(R.id.company_recycler);
        mLayout= (FrameLayout) $(R.id.empty_layout);
        mLayout.setVisibility(View.VISIBLE);
        refreshLayout= (SwipeRefreshLayout) $(R.id.fresh_company);
        refreshLayout.setOnRefreshListener(this);
        // The presenter is given this fragment as its view, which is how the two callbacks below
        // get called.
        mPresenter=new CompanyFragmentPresenter(this);
        initRecyclerView();
    }

    @Override
    protected void loadData() {

        mPresenter.getCompanyStaffList(App.userId);
    }

    /**
     * The spinner is started by hand here because a lazy load has no pull gesture to start it, and
     * isPrepared is cleared once the request has been sent.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refreshLayout.setRefreshing(true);
        loadData();
        isPrepared=false;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter=new CompanyRecyclerAdapter(getActivity());
        mRecyclerView.addItemDecoration(new CompanyDecoration());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_company;
    }

    @MainThread
    @Override
    public void getStaffListSuccess(final CompanyFragmentBean bean) {

        // Posted to the RecyclerView, like getStaffListFails, so it runs on the UI thread whatever
        // thread calls this, and is dropped when the fragment has left its activity.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                // Only code 200 counts as success; any other code is shown as a failure with the
                // server's message. A 200 with a null or empty result shows the empty layout, and
                // the adapter keeps its earlier rows.
                if(bean.getCode()==200){
                    if(bean.getResult()!=null&&bean.getResult().size()>0){
                        // The adapter is emptied before it is refilled, so a refresh replaces the
                        // rows rather than appending to them; each result entry is added as a
                        // section together with its index.
                        mAdapter.clear();
                        for(int i=0;i<bean.getResult().size();i++){
                            mAdapter.addSection(bean.getResult().get(i),i);
                        }
                        mAdapter.notifyDataSetChanged();
                        mLayout.setVisibility(View.GONE);
                    }else {
                        mLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    getStaffListFails(bean.getMessage());
                }
            }
        });

    }

    @Override
    public void getStaffListFails(final String message) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                refreshLayout.setRefreshing(false);
                mLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(getActivity(),message);
            }
        });

    }

    /**
     * The pull gesture has already shown the spinner, so this only reloads; whichever callback
     * answers hides the spinner again.
     */
    @Override
    public void onRefresh() {

        loadData();
    }
}
