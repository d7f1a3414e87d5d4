/*
 * A home-page section that shows one category's books in a three-column grid, with a title, an
 * optional "more" link and a change button that pages through that category. bindCategory wires
 * the views and creates the adapter and the change button reference. The IndexBooksPresenter
 * attached in the constructor calls back into showLoading, showBooks and showErrorView. Those
 * callbacks do nothing until bindCategory has set adapter and changedView. page and dataType are
 * shared between the change button and the error handler, which decide the next page to request.
 */
package com.quavivan.bind.books.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.view.contract.BookContract;
import app.books.presenter.IndexBooksPresenter;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavivan.bind.books.activity.BookDetailsActivity;
import com.quavivan.bind.books.activity.BooksActivity;
import com.quavivan.bind.books.adapter.IndexBooksItemAdapter;
import com.quavivan.bind.books.entity.BookCategory;
import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.model.AppGridLayoutManager;
import com.quavivan.bind.widget.TextChangedView;

import java.util.List;

public class IndexBooksView extends LinearLayout implements BookContract.BookView {
    /**
     * Created and attached in the constructor, so presenter callbacks can reach this view before
     * any category is bound.
     */
    public final IndexBooksPresenter presenter;
    public TextChangedView changedView;
    public IndexBooksItemAdapter adapter;
    /**
     * The page last requested from the presenter. It is reset to 1 on each bind and advanced by
     * the change button.
     */
    public int page = 1;
    public String dataType;

    public IndexBooksView(Context context) {
        this(context, null);
    }

    public IndexBooksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBooksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, com.ingratiating.esoteric.derrick.R.layout.view_books_view, this);
        presenter = new IndexBooksPresenter();
        presenter.attachView(this);
    }

    /**
     * A null book is ignored. A locked account is sent to the login guard instead of the details
     * screen.
     */
    private void openBookDetails(BookInfo bookInfo, ImageView imgCover){
        if (bookInfo == null) return;
        if(!UserAccount.getInstance().isUnlocked()){
            LoginGuard.getInstance().guardLogin(0L);
            return;
        }
        BookDetailsActivity.startDetails(getContext(), bookInfo, imgCover);
    }

    public void bindCategory(BookCategory category){
        if(category!=null){
            // Binding a category restarts paging, so the first change click requests page 2.
            page = 1;
            dataType = category.getData_type();
            ((TextView)findViewById(com.ingratiating.esoteric.derrick.R.id.view_item_title)).setText(category.getData_title());
            // The "more" label shows only when is_more is exactly "1". The click handler below
            // checks the same flag again.
            findViewById(com.ingratiating.esoteric.derrick.R.id.view_tv_more).setVisibility("1".equals(category.getIs_more())?VISIBLE:GONE);
            ((TextView)findViewById(com.ingratiating.esoteric.derrick.R.id.view_item_title)).setText(category.getData_title());
            View view_item_more = findViewById(com.ingratiating.esoteric.derrick.R.id.view_item_more);
            view_item_more.setTag(category);
            view_item_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view.getTag()!=null && view.getTag() instanceof BookCategory){
                        BookCategory category = (BookCategory) view.getTag();
                        if("1".equals(category.getIs_more())){
                            Intent intent = new Intent(getContext(), BooksActivity.class);
                            intent.putExtra("type", category.getData_type());
                            intent.putExtra("title", category.getData_title());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                            // getContext() is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
            RecyclerView recyclerView = findViewById(com.ingratiating.esoteric.derrick.R.id.view_recycler_view);
            // Each bind creates a new grid manager and adapter, which replace the previous
            // category's list.
            AppGridLayoutManager gridLayoutManager = new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new IndexBooksItemAdapter(category.getNovels());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens details only when the tapped item view's tag holds a BookInfo, passing
                    // its item_book_icon view along.
                    if(view.getTag()!=null && view.getTag() instanceof BookInfo){
                        BookInfo bookInfo = (BookInfo) view.getTag();
                        openBook(IndexBooksView.this, bookInfo, view.findViewById(com.ingratiating.esoteric.derrick.R.id.item_book_icon));
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            changedView = findViewById(com.ingratiating.esoteric.derrick.R.id.view_btn_changed);
            changedView.setMode(TextChangedView.MODE_ICON);
            changedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks while the presenter is busy, so one slow load cannot advance
                    // page twice. From page 1, a click requests page 2.
                    if(presenter==null || presenter.isBusy()) return;
                    page++;
                    presenter.loadBooks(dataType, page, true);
                }
            });
            // Shows the normal button label from config. showBooks restores this same label after
            // a load.
            changedView.setText(AdKeyManager.getInstance().getConfig().getText_changed());
        }
    }

    @Override
    public void showLoading() {
        if(changedView!=null){
            changedView.setLoadingText(AdKeyManager.getInstance().getConfig().getText_loading());
        }
    }

    @Override
    public void showBooks(BookData bookData) {}

    @Override
    public void showBooks(List<BookInfo> bookInfoList) {
        if(changedView!=null){
            changedView.setText(AdKeyManager.getInstance().getConfig().getText_changed());
        }
        if(adapter!=null){
            // Replaces the grid contents with the newly loaded page rather than appending to them.
            adapter.setNewData(bookInfoList);
        }
    }

    @Override
    public void showErrorView(int code, String msg) {
        // Code -2 restarts paging at page 2 unless a load is already running. For example, a -2
        // after requesting page 5 leads to a request for page 2. Any other code shows msg on the
        // change button.
        if(code==-2){
            if(presenter!=null && !presenter.isBusy()){
                page = 2;
                presenter.loadBooks(dataType, page, true);
            }
        }else {
            if(changedView!=null){
                changedView.setText(msg);
            }
        }
    }

    /**
     * Static entry point that forwards to this view's private openBookDetails, so the adapter
     * click listener shares the login check.
     */
    public static void openBook(IndexBooksView indexBooksView, BookInfo bookInfo, ImageView img_cover) {
        indexBooksView.openBookDetails(bookInfo, img_cover);
    }
}
