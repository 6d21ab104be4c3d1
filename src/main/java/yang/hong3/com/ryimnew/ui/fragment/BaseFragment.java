/*
 * Base for lazily loading pages. onCreateView inflates the layout, runs initView, marks the page
 * prepared and tries to load. setUserVisibleHint tries again whenever the pager changes the page's
 * visibility. Both paths reach lazyLoad only once the view exists and the page is visible,
 * whichever of the two comes last.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutResId() and runs initView(). Loads lazily: lazyLoad() runs when the page is
 * visible and isPrepared is set; a subclass clears isPrepared once it has loaded and sets it again
 * to reload on the next showing.
 */
public abstract class BaseFragment extends Fragment {
    private View mView;
    protected boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        // Set only after initView, so lazyLoad never runs on views that are not yet built.
        isPrepared = true;
        onVisible();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; isPrepared is false then, so loading waits until
        // onCreateView.
        onVisible();
    }

    private void onVisible() {
        if (isPrepared && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void initRecyclerView() {
    }

    protected View $(int id) {
        // Works only after onCreateView, because mView is null before that.
        return mView.findViewById(id);
    }
}
