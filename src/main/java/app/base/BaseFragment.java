package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment base for the main pager pages: inflates getLayoutId(), runs the init hooks once the
 * view exists, and reports page visibility through loadData, onVisible and onHidden.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * Null until the subclass sets it (HomeFragment does so in onActivityCreated), so hooks and
     * listeners must check it before use.
     */
    public P presenter;
    public View rootView;
    /**
     * Set by callers that build the page with its tab position and name; not read here.
     */
    public int tabPosition;
    public String tag;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * The hooks run before onActivityCreated, so a presenter made there is still null inside them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initView();
        initListener();
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public View findView(int id) {
        // Only valid after onCreateView; before that rootView is null and this throws.
        return rootView.findViewById(id);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    /**
     * Called each time the pager makes an already created page the visible one.
     */
    public void loadData() {
    }

    public void showRefreshState() {
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    /**
     * The pager calls this before a new page has its view; that first showing is covered by
     * onResume (and by the page's own first load).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView stands in for a "view created" flag here.
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            loadData();
            onVisible();
        } else {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers coming back to the screen: only the page the pager shows reports onVisible, not
        // its hidden neighbours.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }
}
