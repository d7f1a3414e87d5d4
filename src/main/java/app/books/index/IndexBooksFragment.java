/*
 * Drives a swipe-to-refresh book list screen backed by an IndexBooksPresenter, which this fragment
 * creates and attaches as its view. initViews wires up the refresh gesture, the RecyclerView and a
 * LoadingView used as the adapter's empty view. loadData asks the presenter for a refresh only
 * while the list is empty and the presenter is idle. The presenter answers through showLoading,
 * showBooks and showErrorView, which choose between the full-size LoadingView for an empty list
 * and the swipe spinner for a list that already has rows.
 */
package app.books.index;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.reader.view.contract.BookContract;
import app.books.presenter.IndexBooksPresenter;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.books.adapter.IndexBooksAdapter;
import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.books.view.BookHeaderView;
import com.quavivan.bind.widget.LoadingView;
import com.quavivan.bind.model.AppLinerLayoutManager;

import java.util.List;

public class IndexBooksFragment extends BaseFragment<IndexBooksPresenter> implements BookContract.BookView {
    public SwipeRefreshLayout refreshLayout;
    public IndexBooksAdapter adapter;
    public LoadingView loadingView;
    public BookHeaderView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_books;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here only when the fragment reports itself as user-visible;
        // otherwise this method fetches nothing.
        boolean isVisible = getUserVisibleHint();
        presenter = new IndexBooksPresenter();
        presenter.attachView(this);
        if (isVisible) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Both guards stop a refresh from starting twice. A busy presenter is skipped, and a list
        // that already holds items is not reloaded, so this only does the first fill or a retry
        // after a failure left the list empty.
        if (presenter != null && !presenter.isBusy()) {
            if (adapter != null && adapter.getData().size() == 0) {
                presenter.refreshBooks();
            }

        }
    }

    @Override
    public void showRefreshState() {
        if (adapter != null) {
            // An empty list shows the full LoadingView in place of the rows; a list with rows
            // keeps them visible and shows the pull-to-refresh spinner instead.
            if (adapter.getData().size() == 0) {
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            } else {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike loadData, a pull gesture refreshes even when the list has items, but it
                // is dropped while a request is in flight.
                if (presenter != null && !presenter.isBusy()) {
                    presenter.refreshBooks();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new IndexBooksAdapter(null);
        loadingView = new LoadingView(getContext());
        // The retry action goes through loadData, so it reloads only while the list is still
        // empty.
        loadingView.setRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The adapter shows this LoadingView only when it has no rows, which is why the loading
        // and error states appear there for an empty list.
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showErrorView(int errorNo, String msg) {
        // The spinner is stopped first so that a failed pull-to-refresh does not keep spinning.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        // -2 is the network failure code
        if (errorNo == -2) {
            if (loadingView != null)
                loadingView.showNetError(msg);
        } else {
            if (loadingView != null)
                loadingView.showError(msg);
        }
    }

    @Override
    public void showBooks(List<BookInfo> reqBooks) {

    }

    @Override
    public void showBooks(BookData reqBooks) {
        // Both indicators are cleared because either one may be active, depending on whether the
        // list was empty when loading began.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        if (adapter != null) {
            // Replaces the whole list rather than appending to it, so each refresh shows exactly
            // the presenter's latest result.
            adapter.setNewData(reqBooks.getList());
            BookInfo book = reqBooks.getBannner();
            if (book!=null){
                // The banner header is created and added once, then reused and rebound on later
                // refreshes; when a result has no banner, the existing header keeps its previous
                // book.
                if (headerView==null){
                    headerView = new BookHeaderView(getContext());
                    adapter.addHeaderView(headerView);
                }
                headerView.bindBook(book);
                // The banner book is also stored as the header's tag, where it can be read back
                // from the view.
                headerView.setTag(book);
            }
        }
    }

    @Override
    public void showLoading() {
        if (adapter != null) {
            if (adapter.getData().size() == 0) {
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            } else {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(true);
            }
        }
    }
}
