/*
 * Shows a paged three-column grid of books whose category arrives in the "type" intent extra. The
 * screen closes when that extra is empty. The first load, the loading view's retry,
 * pull-to-refresh and load-more all advance pageIndex and call the presenter's loadBooks, and each
 * is skipped while the presenter is busy. Results come back through showBooks, which replaces the
 * list for page 1 and appends for later pages. Errors either mark the end of data (-2) or roll
 * pageIndex back so the same page is asked for again. Tapping a book opens its details only for an
 * unlocked account and otherwise asks for login.
 */
package com.quavivan.bind.books.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reader.view.contract.BookContract;
import app.books.presenter.IndexBooksPresenter;
import app.shared.core.manager.LoginGuard;
import app.user.UserAccount;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.books.adapter.IndexBooksItemAdapter;
import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.widget.LoadingView;
import com.quavivan.bind.model.AppGridLayoutManager;
import com.quavivan.bind.widget.TitleView;

import java.util.List;

public class BooksActivity extends BaseActivity<IndexBooksPresenter>
        implements BookContract.BookView {

    /**
     * Holds the number of the last page requested. It starts at 0, so the first request is page 1.
     * A failed request moves it back one: if page 3 fails it returns to 2, and the next request
     * asks for 3 again.
     */
    public int pageIndex = 0;
    /**
     * Read from the "type" intent extra in initViews and sent with every loadBooks call.
     */
    public String bookType;

    public SwipeRefreshLayout swipeRefreshLayout;
    public IndexBooksItemAdapter booksAdapter;

    public LoadingView listLoadingView;

    @Override
    public void initData() {
        // The presenter is created lazily on the first call, so a retry from the loading view
        // reuses it.
        if (presenter == null) {
            presenter = new IndexBooksPresenter();
            presenter.attachView(this);
        }
        if (presenter.isBusy()) {
            return;
        }
        // Pre-increment: the first call made from here requests page 1.
        presenter.loadBooks(bookType, ++pageIndex, false);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        bookType = intent.getStringExtra("type");
        String bookTitle = intent.getStringExtra("title");
        // Without a category nothing can be loaded, so the activity finishes before any views are
        // wired.
        if (TextUtils.isEmpty(bookType)) {
            finish();
            return;
        }
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(bookTitle);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                onBackPressed();
            }
        });
        //SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh advances pageIndex just as load-more does, so its result is appended
        // unless pageIndex is 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                if (presenter == null || presenter.isBusy()) {
                    return;
                }
                pageIndex++;
                presenter.loadBooks(bookType, pageIndex, false);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three columns, scrolling vertically.
        AppGridLayoutManager layoutManager = new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data, so the empty view, listLoadingView, is what shows until the first
        // page arrives.
        booksAdapter = new IndexBooksItemAdapter(null);
        //加载
        listLoadingView = new LoadingView(getContext());
        listLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry goes through initData, which also increments pageIndex. An earlier
                // failure has already decremented it, so the same page is requested again.
                initData();
            }
        });
        booksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Locked accounts are sent to login with 0L, and the details screen is not opened.
                if (!UserAccount.getInstance().isUnlocked()) {
                    LoginGuard.getInstance().requireLogin(0L);
                    return;
                }
                // Each item view is expected to carry its BookInfo as a tag. The icon view is
                // passed along with it to the details screen.
                if (view.getTag() != null && view.getTag() instanceof BookInfo) {
                    BookInfo bookInfo = (BookInfo) view.getTag();
                    BookDetailsActivity.startDetails(getContext(), bookInfo, view.findViewById(R.id.item_book_icon));
                }
            }
        });
        //上拉加载
        booksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter == null || presenter.isBusy()) {
                    return;
                }
                pageIndex++;
                presenter.loadBooks(bookType, pageIndex, false);
            }
        }, recyclerView);
        booksAdapter.setEmptyView(listLoadingView);
        recyclerView.setAdapter(booksAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginGuard.getInstance().checkLogin();
        // Leaves a running spinner alone while a request is busy; once the presenter is idle, a
        // leftover refresh indicator is cleared on resume.
        if (presenter == null || presenter.isBusy()) {
            return;
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showBooks(List<BookInfo> books) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (listLoadingView != null) {
            listLoadingView.hide();
        }
        if (booksAdapter != null) {
            // Example: the first load (pageIndex 1) replaces the list, and pageIndex 2 and later
            // append to it.
            if (1 == pageIndex) {
                booksAdapter.setNewData(books);
            } else {
                booksAdapter.addData(books);
            }
            booksAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showBooks(BookData data) {

    }

    @Override
    public void showErrorView(int errorId, String errorMsg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // -2 is treated as "no more data": load-more is ended, the loading view shows errorMsg as
        // its empty state, and pageIndex is kept.
        if (errorId == -2) {
            if (booksAdapter != null) {
                booksAdapter.loadMoreEnd();
            }
            if (listLoadingView != null) {
                listLoadingView.showEmpty(errorMsg);
            }
        } else {
            if (booksAdapter != null) {
                booksAdapter.loadMoreFail();
            }
            if (listLoadingView != null) {
                listLoadingView.showError(errorMsg);
            }
            // On any other error pageIndex is rolled back, so the next load-more or retry asks for
            // the same page.
            pageIndex--;
        }
    }

    @Override
    public void showLoading() {
        if (booksAdapter != null) {
            // With an empty list the full loading view shows; once items exist, only the swipe
            // spinner is shown.
            if (booksAdapter.getData().size() == 0) {
                if (listLoadingView != null) {
                    listLoadingView.showLoading();
                }
            } else if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }
}
