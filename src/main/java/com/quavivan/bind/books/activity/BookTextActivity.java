/*
 * Shows one chapter of a book's text, parsed from the "json" intent extra into bookParams and
 * bound to the title and content views by loadBookParams and bindBookContent. The next-chapter
 * button asks the presenter for the next position. The presenter answers through showBookChapter,
 * which starts a BookTextActivity carrying the new chapter as JSON, so each chapter re-enters
 * through onCreate or onNewIntent. Past the last chapter the button opens BookMoreActivity
 * instead. Back presses go through a reward-ad exit dialog until chapterUnlocked is set, and
 * presenter errors choose between a VIP dialog, a reward ad followed by a retry, or a toast.
 */
package com.quavivan.bind.books.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.reader.view.contract.ChapterContract;
import app.reader.dialog.LoadingDialog;
import app.reader.dialog.ReadingProgressDialog;
import app.reader.dialog.RecommendDialog;
import app.books.presenter.BookTextPresenterImpl;
import lib.core.app.manager.ActionManager;
import app.navigation.ActivityRegistry;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.KeyValueStore;
import app.util.ScreenUtil;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.books.entity.BookChapterData;
import com.quavivan.bind.books.entity.BookParams;
import com.quavivan.bind.books.entity.RecommendBook;
import com.quavivan.bind.cartoons.entity.CartoonDetailsData;
import com.quavivan.bind.html.activity.HtmlActivity;

public class BookTextActivity extends BaseActivity<BookTextPresenterImpl>
        implements ChapterContract.BookDetailsView {

    /**
     * Filled from the intent JSON in loadBookParams and replaced on every new intent; while it is
     * null, loadNextChapter, bindBookContent and showBookChapter return without doing anything.
     */
    public BookParams bookParams;
    /**
     * Set true only after the scene "7" reward ad closes; from then on onBackPressed leaves
     * normally instead of showing the exit dialog again.
     */
    public boolean chapterUnlocked = false;

    /**
     * Static field, so the config value is read once when the class is first initialized, not per
     * activity instance.
     */
    public static String UN_ALL_CHAPTER = AdKeyManager.getInstance().getConfig()
            .getBook_all_chapter_unlocker();

    /**
     * 对用户操作浮窗
     */
    private void showExitDialog() {
        // The exit dialog appears only when the app config has a window_open entry; without one,
        // back falls straight through to the default behaviour.
        if (AppUtils.getInstance().getAppConfig().getWindow_open() != null) {
            RecommendDialog dialog = new RecommendDialog(getContext());
            dialog.setListener(new RecommendDialog.OnRecommendListener() {
                @Override
                public void onAction(int type) {
                    // Action type 1 runs the scene "7" reward ad that grants coins and then opens
                    // the recommended target; every other type runs the scene "8" ad.
                    if (1 == type) {
                        AdManager.showRewardAdWithScene(getContext(), "7", 3,
                                new AdEventListener() {
                                    @Override
                                    public void onResult(AdResult result) {
                                        if (result.isFromClose()) {
                                            //结束返回
                                            chapterUnlocked = true;
                                            // The first reward is larger: with a recommend total
                                            // of zero or less the user gets 0.93, otherwise 0.01.
                                            // addRecommend returns the new total, and the progress
                                            // dialog shows it next to the coin amount, e.g. total
                                            // 0 gives coin 0.93.
                                            float coin = UserAccount.getInstance().getRecommend() <= 0 ? 0.93f : 0.01f;
                                            float bagTotal = UserAccount.getInstance().addRecommend(coin);
                                            //弹出弹窗进度提示
                                            ReadingProgressDialog.create(getContext()).setOnFinishListener(new ReadingProgressDialog.OnFinishListener() {
                                                @Override
                                                public void onFinish() {
                                                    //打开推荐窗口
                                                    LoadingDialog loadingDialog = new LoadingDialog(getContext());
                                                    // The listener is attached before showAutoDismiss so
                                                    // that navigation runs after the loading dialog
                                                    // closes itself.
                                                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            //跳转
                                                            RecommendBook window_open = AppUtils.getInstance().getAppConfig().getWindow_open();
                                                            // The config is read again here because it may have
                                                            // changed while the dialogs were showing. A web url
                                                            // wins over jump_url; if both are empty, nothing is
                                                            // opened.
                                                            if (window_open != null) {
                                                                //webView url to jump
                                                                if (!TextUtils.isEmpty(window_open.getUrl())) {
                                                                    ActivityRegistry.startActivityWithExtras(HtmlActivity.class.getCanonicalName(),
                                                                            "url", window_open.getUrl());
                                                                }
                                                                //内部链接
                                                                else if (!TextUtils.isEmpty(window_open.getJump_url())) {
                                                                    ActivityRegistry.openUrl(window_open.getJump_url());
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // The dialog title is the recommended entry's title
                                                    // in square brackets, with the configured loading
                                                    // text as its message.
                                                    RecommendBook window_open = AppUtils.getInstance().getAppConfig().getWindow_open();
                                                    if (window_open != null) {
                                                        loadingDialog.setDialogName("[" + window_open.getTitle() + "]");
                                                        loadingDialog.setMessage(AdKeyManager.getInstance().getConfig().getText_loading());
                                                    }
                                                    // Closes itself after 2000 ms, which fires the
                                                    // dismiss listener above.
                                                    loadingDialog.showAutoDismiss(2000L);
                                                }
                                            }).showProgressWithCoin("" + bagTotal, "" + coin);
                                        }
                                    }
                                });
                    } else {
                        AdManager.showRewardAd(getContext(), "8", new AdEventListener() {
                            @Override
                            public void onResult(AdResult result) {
                                if (result.isFromClose()) {
                                    // Opens a fixed in-app navigation link once the scene "8" ad
                                    // is closed.
                                    ActivityRegistry.openUrl("lsbooks://navigation?type=1&content={\"intent\":\"navigation\",\"target_id\":\"2\"}");
                                }
                            }
                        });
                    }
                }
            });
            dialog.show();
        } else {
            // Calling super here skips this class's onBackPressed, so the exit dialog cannot be
            // re-entered.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Until a reward has been granted, every back press, including the back and last-chapter
        // buttons, is routed to the exit dialog.
        if (chapterUnlocked) {
            super.onBackPressed();
        } else showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here before any content loads; BooksActivity instead creates
        // its presenter lazily in initData.
        presenter = new BookTextPresenterImpl();
        presenter.attachView(this);
        setContentView(R.layout.activity_book_chapter_text);
        //加载图书内容
        loadBookParams(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance is reused for a new chapter, the new JSON is parsed and rebound in
        // place.
        loadBookParams(intent);
    }

    @Override
    public void initViews() {
        // One listener serves all three buttons. The last-chapter button acts as a back press, so
        // it goes through the exit-dialog rule too.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_chapter_last:
                    case R.id.btn_back:
                        onBackPressed();
                        break;
                    case R.id.btn_chapter_next:
                        loadNextChapter();
                        break;
                }
            }
        };
        TextView btnLastChapter = findViewById(R.id.btn_chapter_last);
        // The label of the last-chapter button comes from remote config, not from a string
        // resource.
        btnLastChapter.setText(AdKeyManager.getInstance().getConfig().getBook_back_chapter());
        btnLastChapter.setOnClickListener(clickListener);
        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_chapter_next).setOnClickListener(clickListener);
        View statusBarView = findViewById(R.id.statusbar_view);
        // Makes the spacer view exactly as tall as the system status bar.
        statusBarView.getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(this);
        TextView bookTextContentView = findViewById(R.id.book_text_content);
        // Lets the content TextView scroll its own text.
        bookTextContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {

    }

    /**
     * 加载下一个章节
     */
    private void loadNextChapter() {
        if (bookParams == null) {
            return;
        }
        int chapterSize = bookParams.getChapterSize();
        // Example: with chapterSize 10 and nextPosition 10 there is no further chapter, so
        // BookMoreActivity is opened with the book's id, cover, title and desc.
        if (bookParams.getNextPosition() >= chapterSize) {
            ActivityRegistry.startActivityWithExtras(BookMoreActivity.class.getCanonicalName(),
                    "id", bookParams.getId(),
                    "cover", bookParams.getCover(),
                    "title", bookParams.getTitle(),
                    "desc", bookParams.getDesc()
            );
            return;
        }
        // The busy check keeps repeated taps from sending overlapping chapter requests.
        if (presenter == null || presenter.isBusy()) {
            return;
        }
        presenter.showChapter(bookParams.getId(), bookParams.getNextPosition());
    }

    /**
     * 加载本章图书参数
     *
     * @param intent intent
     */
    private void loadBookParams(Intent intent) {
        // The JSON carries the book id, cover, title, desc, position, nextPosition and content; a
        // missing or empty extra closes the activity.
        String bookParamsString = intent.getStringExtra("json");//bookId cover title desc position nextPosition content
        if (TextUtils.isEmpty(bookParamsString)) {
            finish();
            return;
        }
        LoginGuard.getInstance().checkLogin();
        Gson gson = new Gson();
        // Parsing replaces bookParams outright, so nothing is kept from the previous chapter.
        bookParams = gson.fromJson(bookParamsString, BookParams.class);
        ActionManager.getInstance().recordAction("c");
        bindBookContent();
    }

    @SuppressLint("SetTextI18n")
    private void bindBookContent() {
        if (bookParams == null) {
            return;
        }
        TextView titleView = findViewById(R.id.book_text_title);
        titleView.setText(bookParams.getTitle());
        // The whole chapter body comes from bookParams.content; no fetch happens on this path.
        TextView contentView = findViewById(R.id.book_text_content);
        contentView.setText(bookParams.getContent());
        TextView nextChapter = findViewById(R.id.btn_chapter_next);
        nextChapter.setText("下一章");
        NestedScrollView scrollView = findViewById(com.kwad.sdk.R.id.scrollView);
        // Runs on every bind, including rebinds from onNewIntent, to act on the scroll view after
        // the new text is set.
        scrollView.fling(0);
        scrollView.smoothScrollBy(0, 0);
    }

    @Override
    public void showBookDetails(CartoonDetailsData detailsData) {
    }

    @Override
    public void showBookChapter(BookChapterData chapterData, int nextPosition) {
        closeLoadingDialog();
        if (bookParams == null) {
            return;
        }
        // Book-level fields are copied from the current params. Content and nextPosition come from
        // the fetched chapter, and position comes from the nextPosition argument.
        BookParams newBookParams = new BookParams();
        newBookParams.setId(bookParams.getId());
        newBookParams.setContent(chapterData.getContent());
        newBookParams.setCover(bookParams.getCover());
        newBookParams.setDesc(bookParams.getDesc());
        newBookParams.setNextPosition(chapterData.getNextPosition());
        newBookParams.setPosition(nextPosition);
        newBookParams.setTitle(bookParams.getTitle());
        newBookParams.setChapterSize(bookParams.getChapterSize());
        Intent next = new Intent(BookTextActivity.this, BookTextActivity.class);
        // Written under the same "json" key that loadBookParams reads, so the new screen goes
        // through the normal load path.
        next.putExtra("json", new Gson().toJson(newBookParams));
        startActivity(next);
    }

    @Override
    public void showErrorView(int errorId, String errorMsg, String chapterId, int position) {
        closeLoadingDialog();
        if (isFinishing()) {
            return;
        }
        // Error 0 opens the VIP dialog. Error 4000 gates the chapter behind a reward ad. Any other
        // code only shows errorMsg as a toast.
        if (0 == errorId) {
            showVipOpenDialog();
            return;
        }
        if (4000 == errorId) {
            //激活广告
            AdManager.showRewardAd(getContext(), "2", new AdEventListener() {
                @Override
                public void onResult(AdResult result) {
                    if (result.isFromClose()) {
                        if (presenter != null) {
                            //加锁
                            KeyValueStore.getInstance()
                                    .putBoolean2("lock_" + chapterId + "_" + position, true);
                            // After the ad closes, a lock_<chapterId>_<position> flag is stored,
                            // and the chapter is requested again at the current nextPosition.
                            presenter.showChapter(chapterId, bookParams.getNextPosition());
                        }
                    }
                }
            });
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showLoading(String msg) {
        // The msg argument is ignored; the loading text always comes from remote config.
        showLoadingDialog(AdKeyManager.getInstance().getConfig().getText_loading());
    }

    @Override
    public void showErrorView(int errorId, String errorMsg) {
        // This overload only closes the loading dialog and shows the message; it takes no ad or
        // VIP path.
        closeLoadingDialog();
        ToastUtils.show(errorMsg);
    }
}
