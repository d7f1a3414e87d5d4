package com.quavivan.bind.books.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.config.AdKeyManager;
import app.reader.dialog.UnlockBookDialog;
import app.util.ImageLoader;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.mode.data.Strings;

/**
 * "More chapters" screen of a book (extras id, cover, title, desc); its button opens
 * UnlockBookDialog, and the screen closes once the book's more chapters are unlocked.
 */
public class BookMoreActivity extends BaseActivity {
    public String bookId;
    public String cover;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_book_more);
    }

    @Override
    public void initViews() {
        Strings strings = AdKeyManager.getInstance().getConfig();
        ((TextView) findView(R.id.screen_title)).setText(strings.getMoreTitle());
        ((TextView) findView(R.id.screen_more_tips)).setText(strings.getMoreSubTitle());
        ((TextView) findView(R.id.screen_more_unlock)).setText(strings.getUnlocker_more_chapter());
        findView(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findView(R.id.screen_more_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnlockDialog();
            }
        });
    }

    @Override
    public void initData() {
        // Kept in fields because the dialog binds this book later, on click.
        bookId = getIntent().getStringExtra("id");
        cover = getIntent().getStringExtra("cover");
        title = getIntent().getStringExtra("title");
        ((TextView) findView(R.id.screen_more_title)).setText(title);
        ((TextView) findView(R.id.screen_more_desc)).setText(getIntent().getStringExtra("desc"));
        ImageLoader.getInstance().displayCover((ImageView) findView(R.id.screen_more_cover), cover);
    }

    private void showUnlockDialog() {
        // A new dialog is created per click. The listener only closes this screen; the unlock
        // itself is handled by the dialog.
        UnlockBookDialog dialog = UnlockBookDialog.create(this);
        dialog.setListener(new UnlockBookDialog.OnUnlockListener() {
            @Override
            public void onUnlock() {
                finish();
            }
        });
        dialog.show();
        // Bound after show: an already unlocked book dismisses the dialog and reports onUnlock at
        // once.
        dialog.bindBook(bookId, title, cover);
    }
}
