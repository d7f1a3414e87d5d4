/*
 * Shows one book's detail page and lets the reader open its chapters. The book arrives as a
 * BookEnter in JSON under the "json" extra, and the presenter is asked for its details by id. When
 * showBookDetails is called back, the page fills in the header, a chapter grid, comments and
 * category tags. Tapping a chapter asks the presenter for its text, and showBookChapter then opens
 * BookTextActivity. Error code 4000 shows a reward ad and retries the chapter after it closes. The
 * top bar fades in as the page scrolls, and a "c" notice from a ChangeNotifier reloads the
 * details.
 */
package com.quavivan.bind.books.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.reader.view.contract.ChapterContract;
import app.books.presenter.BookTextPresenterImpl;
import lib.core.app.manager.ActionManager;
import app.navigation.ActivityRegistry;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.ScreenUtil;
import app.util.SettingsManager;
import app.util.ToastUtils;
import app.decor.ChangeNotifier;
import app.decor.RoundOutlineProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.books.adapter.BookChaptersAdapter;
import com.quavivan.bind.books.entity.BookChapterData;
import com.quavivan.bind.books.entity.BookEnter;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.books.entity.BookParams;
import com.quavivan.bind.cartoons.adapter.CartoonChatAdapter;
import com.quavivan.bind.cartoons.entity.CartoonCategoryInfo;
import com.quavivan.bind.cartoons.entity.CartoonChapterInfo;
import com.quavivan.bind.cartoons.entity.CartoonDetailsData;
import com.quavivan.bind.cartoons.entity.LiveChatInfo;
import com.quavivan.bind.model.AppGridLayoutManager;
import com.quavivan.bind.model.AppLinerLayoutManager;
import com.quavivan.bind.widget.ShapeTextView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BookDetailsActivity extends BaseActivity<BookTextPresenterImpl> implements ChapterContract.BookDetailsView, Observer {

    /**
     * Parsed from the "json" extra in onCreate; if that extra is empty the activity finishes
     * before this is set. Binders, click handlers and chapter requests all read its id, title,
     * cover and intro.
     */
    public BookEnter bookEnter;
    /**
     * Set to true on the first showBookDetails call and never reset here.
     */
    public boolean hasDetails;
    /**
     * Created by the first showChapters call and reused afterwards. showLoading checks its data to
     * tell a refresh from a first load, and showBookChapter reads its size as the chapter count.
     */
    public BookChaptersAdapter chaptersAdapter;
    /**
     * Height of the header background, measured once after the first layout. It is the scroll
     * distance over which the top bar goes from transparent to opaque; it stays 0 until that
     * layout pass.
     */
    public int scrollHeight;
    public View topBar;
    public TextView titleView;

    /**
     * Converts the BookInfo to a BookEnter and serialises it with Gson into the "json" extra that
     * onCreate reads back. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. The
     * cover image view is the shared element under the transition-name string resource.
     */
    public static void startDetails(Context context, BookInfo model, ImageView ivPic) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("json", new Gson().toJson(BookEnter.parseBookInfo(model)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptionsCompat compat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(AppUtils.getInstance().findActivity(context), ivPic, context.getString(R.string.transition_book_cover));
        context.startActivity(intent, compat.toBundle());
    }

    /**
     * 触发激励视频
     */
    private void loadRewardAd() {
        // Requests the reward ad under scene key "9". The callback only queries isFromClose, so
        // the ad's outcome does not change this screen.
        AdManager.showRewardAd(getContext(), "9", new AdEventListener() {
            @Override
            public void onResult(AdResult Result) {
                Result.isFromClose();
            }
        });
    }

    private void initAdView() {
        // The express ad is requested at the full screen width.
        ExpressAdView expressAdView = findViewById(R.id.details_ad_view);
        expressAdView.loadAdForScene(ScreenUtil.getInstance().getScreenWidth(), null);
    }

    /**
     * Header text comes from bookEnter, the data passed in at launch, not from the details
     * response. Does nothing once the activity is finishing or if bookEnter is missing.
     */
    private void bindBookInfo(CartoonDetailsData detailsData) {
        if (bookEnter == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (titleView != null) {
            titleView.setText(bookEnter.getTitle());
        }
        TextView tvBookTitle = findViewById(R.id.details_tv_title);
        tvBookTitle.setText(bookEnter.getTitle());
        TextView tvBookDesp = findViewById(R.id.book_desp);
        tvBookDesp.setText(bookEnter.getIntro());
        TextView tvDesp = findViewById(R.id.details_tv_desp);
        // The author is followed by a fixed second line of text.
        tvDesp.setText(bookEnter.getAuthor() + "\n" + "古代言情·连载·236万字");
        TextView tvNum = findViewById(R.id.details_tv_num);
        // A label from the remote ad config is followed by the read count as formatted by
        // AppUtils.
        tvNum.setText(AdKeyManager.getInstance().getConfig().getBook_num()
                + AppUtils.getInstance().formatNumberString(bookEnter.getRead(), true));
        if (TextUtils.isEmpty(bookEnter.getCover())) {
            ImageLoader.getInstance().loadBitmap(this, bookEnter.getCover(), new ImageLoader.ImageLoadListener() {

                @Override
                public void onDrawableLoaded(Drawable resource) {
                    // Image callbacks can arrive after the activity starts finishing, so the cover
                    // view is touched only while it is still alive.
                    if (!isFinishing()) {
                        ImageView cover = findViewById(R.id.details_book_cover);
                        ImageLoader.getInstance().displayCover(cover, bookEnter.getCover());
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (isFinishing() || bitmap == null) {
                        return;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    ImageView cover = findViewById(R.id.details_book_cover);
                    cover.setImageBitmap(bitmap);
                    // The page background becomes a gradient that AppUtils builds from the loaded
                    // cover bitmap.
                    GradientDrawable drawable = AppUtils.getInstance().createGradientFromBitmap(bitmap);
                    findViewById(R.id.book_details_bg).setBackground(drawable);
                }
            });
        }
    }

    /**
     * Sets the book_collect drawable unconditionally; no collected or uncollected state is checked
     * here.
     */
    private void updateCollectIcon() {
        if (isFinishing()) {
            return;
        }
        ImageView imageView = findViewById(R.id.book_ic_collect);
        imageView.setImageResource(R.drawable.book_collect);
    }

    private void showChapters(List<CartoonChapterInfo> chapterInfos) {
        if (isFinishing()) {
            return;
        }
        // Reads the last previewed chapter index stored under "preview_<id>", for example
        // "preview_42", or -1 if nothing is stored.
        int selectedPosition = KeyValueStore.getInstance()
                .getIntWithDefault("preview_" + bookEnter.getId(), -1);
        // The first call wires the RecyclerView, layout manager and click listener. Later calls,
        // such as a reload triggered by update, only push the new selection and data into the same
        // adapter.
        if (chaptersAdapter == null) {
            RecyclerView chaptersContentView = findViewById(R.id.details_chapters_content);
            // Two-column vertical grid of chapters.
            AppGridLayoutManager gridLayoutManager = new AppGridLayoutManager(this, 2, GridLayoutManager.VERTICAL,
                    false);
            chaptersContentView.setLayoutManager(gridLayoutManager);
            chaptersAdapter = new BookChaptersAdapter(chapterInfos, selectedPosition);
            chaptersAdapter.setBookId(bookEnter.getId());
            // Nested scrolling is turned off so the grid scrolls with the outer NestedScrollView
            // instead of on its own.
            chaptersContentView.setNestedScrollingEnabled(false);
            chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores clicks unless the clicked view's tag is a CartoonChapterInfo. The
                    // tag only gates the click; the adapter position is what gets sent to the
                    // presenter.
                    if (view.getTag() == null || !(view.getTag() instanceof CartoonChapterInfo)) {
                        return;
                    }
                    CartoonChapterInfo item = (CartoonChapterInfo) view.getTag();
                    if (item == null) {
                        return;
                    }
                    if (presenter != null) {
                        // The chapter arrives back through showBookChapter, or through
                        // showErrorView carrying the book id and index.
                        presenter.showChapter(bookEnter.getId(), position);
                    }
                }
            });
            chaptersContentView.setAdapter(chaptersAdapter);
        } else {
            chaptersAdapter.setSelectedPosition(selectedPosition);
            chaptersAdapter.setNewData(chapterInfos);
        }
    }

    /**
     * Unlike showChapters, this builds a new layout manager and adapter on every call.
     */
    private void showComments(List<LiveChatInfo> chatInfos) {
        if (isFinishing()) {
            return;
        }
        RecyclerView chatContentView = findViewById(R.id.details_chat_content);
        AppLinerLayoutManager layoutManager = new AppLinerLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        chatContentView.setLayoutManager(layoutManager);
        CartoonChatAdapter chatAdapter = new CartoonChatAdapter(chatInfos);
        chatContentView.setNestedScrollingEnabled(false);
        chatContentView.setAdapter(chatAdapter);
    }

    private void showCategories(List<CartoonCategoryInfo> categoryInfos) {
        if (isFinishing()) {
            return;
        }

        FlexboxLayout categoryLayout = findViewById(R.id.book_category);
        // Old tags are cleared first so a repeated call does not duplicate them. A null or empty
        // list leaves the box empty.
        categoryLayout.removeAllViews();
        if (categoryInfos == null || categoryInfos.size() <= 0) {
            return;
        }
        for (int i = 0; i < categoryInfos.size(); i++) {
            CartoonCategoryInfo category = categoryInfos.get(i);
            // Each tag gets its own layout params with a 6dp bottom margin, so wrapped rows are
            // spaced apart.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ShapeTextView tvCategory = new ShapeTextView(getContext());
            tvCategory.setBackGroundColor(Color.parseColor("#ECF8FE"));
            tvCategory.setBackGroundSelectedColor(Color.parseColor("#ECF8FE"));
            tvCategory.setRadius(ScreenUtil.getInstance().dpToPx(4));
            tvCategory.setTextColor(Color.parseColor("#419DF8"));
            tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvCategory.setIncludeFontPadding(false);
            mLayoutParams.setMargins(0, 0, 0, ScreenUtil.getInstance().dpToPx(6));
            // Tags get 10dp horizontal and 4dp vertical padding around 14dp text.
            tvCategory.setPadding(ScreenUtil.getInstance().dpToPx(10), ScreenUtil.getInstance().dpToPx(4),
                    ScreenUtil.getInstance().dpToPx(10), ScreenUtil.getInstance().dpToPx(4));
            tvCategory.setText(category.getTitle());
            mLayoutParams.gravity = Gravity.CLIP_VERTICAL;
            categoryLayout.addView(tvCategory, mLayoutParams);
        }

    }


    @Override
    public void initData() {
        // Only the ad is loaded here; the book details are requested in onCreate through the
        // presenter.
        initAdView();
    }

    @Override
    public void initViews() {
        // One listener serves all four buttons and branches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.book_btn_more:
                        // The extra page opens only while the book's "more" content is still
                        // locked. The id, cover, title and description go as key/value pairs; the
                        // title and description are read back from views that bindBookInfo filled.
                        boolean isUnlocked = UserAccount.getInstance().isMoreUnlocked(bookEnter.getId());
                        if (!isUnlocked) {
                            ActivityRegistry.open(BookMoreActivity.class.getCanonicalName(), "id",
                                    bookEnter.getId(), "cover", bookEnter.getCover(), "title",
                                    ((TextView) findViewById(R.id.details_tv_title)).getText().toString(), "desc",
                                    ((TextView) findViewById(R.id.book_desp)).getText().toString());
                        }
                        break;
                    case R.id.book_btn_input:
                        loadRewardAd();
                        break;
                    case R.id.details_btn_back:
                        onBackPressed();
                        break;
                    default:
                        break;

                }
            }
        };
        findViewById(R.id.details_btn_back).setOnClickListener(clickListener);
        findViewById(R.id.book_btn_collect).setOnClickListener(clickListener);
        findViewById(R.id.book_btn_more).setOnClickListener(clickListener);
        findViewById(R.id.book_btn_input).setOnClickListener(clickListener);
        // Both status-bar spacer views are set to the system status bar height so the content
        // starts below it.
        findViewById(R.id.details_statusbar_view).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(this);
        findViewById(R.id.details_statusbar_view2).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(this);
        ((TextView) findViewById(R.id.tv_more_chapter)).setText(AdKeyManager.getInstance().getConfig().getBook_chapter_more());
        final int cardWidth = ScreenUtil.getInstance().dpToPx(108);
        // Keeps the cover at a 108:143 width-to-height ratio. For example, if dpToPx(108) returns
        // 324, the height is 324*143/108 = 429 pixels, using integer division.
        final int cardHeight = cardWidth * 143 / 108;
        final ImageView cover = findViewById(R.id.details_book_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outline providers exist only from API 21, so older devices skip the 4dp rounded
            // outline.
            cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(4)));
        }
        cover.getLayoutParams().height = cardHeight;
        // Loads the cover when a URL exists. The drawable callback hands off to displayCover; the
        // bitmap callback sets the image and tints the page background from it.
        if (!TextUtils.isEmpty(bookEnter.getCover())) {
            ImageLoader.getInstance().loadBitmap(this, bookEnter.getCover(), new ImageLoader.ImageLoadListener() {

                @Override
                public void onDrawableLoaded(Drawable resource) {
                    ImageLoader.getInstance().displayCover(cover, bookEnter.getCover());
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (isFinishing() || bitmap == null) {
                        return;
                    }
                    cover.setImageBitmap(bitmap);
                    GradientDrawable drawable = AppUtils.getInstance().createGradientFromBitmap(bitmap);
                    findViewById(R.id.book_details_bg).setBackground(drawable);
                }
            });
        }
        // The listener fires after layout, records the measured header height into scrollHeight,
        // then removes itself so it runs only once.
        findViewById(R.id.book_details_bg).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollHeight = findViewById(R.id.book_details_bg).getMeasuredHeight();
                        findViewById(R.id.book_details_bg).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        topBar = findViewById(R.id.tool_top_bar);
        titleView = findViewById(R.id.book_tv_title);
        // mutate() gives this view its own drawable state, so setting alpha 0 does not change
        // other views that share the same background drawable.
        topBar.getBackground().mutate().setAlpha(0);
        // The title is made visible but fully transparent only on API 26+, because the float
        // Color.argb overload used while scrolling needs API 26. On older versions the title keeps
        // its layout state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.argb(0, 0, 0, 0));
        }
        NestedScrollView scrollView = findViewById(com.kwad.sdk.R.id.scrollView);
        // 监听滚动高度并动态改变背景，文字颜色等
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener needs API 23, so on older devices the top bar stays
            // transparent.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (topBar != null) {
                        float alpha = 0;
                        // Clamping keeps alpha within 0..1. With scrollHeight 600, scrollY 300
                        // gives alpha 0.5 and a background alpha of 127. A scrollY of 900 is
                        // clamped to 600, giving alpha 1 and 255.
                        if (scrollY > scrollHeight) {
                            scrollY = scrollHeight;
                        }
                        alpha = (float) scrollY / (float) scrollHeight;
                        //更新topbar背景色
                        topBar.getBackground().mutate().setAlpha((int) (255 * alpha));
                        if (titleView != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The title's text fades in with the same alpha as the bar's
                                // background.
                                titleView.setTextColor(Color.argb(alpha, 0.0F, 0.0F, 0.0F));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        // Without the book JSON there is nothing to show, so the activity closes before any
        // content view or registration happens.
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        bookEnter = new Gson().fromJson(json, BookEnter.class);
        setContentView(R.layout.activity_book_details);
        // This activity registers with SettingsManager and is added as an observer of
        // ActionManager here; onDestroy undoes both.
        SettingsManager.getInstance().register(true, this);
        ActionManager.getInstance().addObserver(this);
        // The presenter is created and attached before the first request so its callbacks have a
        // view to reach. showMessage then starts loading details for the book id.
        presenter = new BookTextPresenterImpl();
        presenter.attachView(this);
        presenter.showMessage(bookEnter.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first creation.
        LoginGuard.getInstance().checkLogin();
    }

    @Override
    public void onDestroy() {
        // Both registrations made in onCreate are undone before super.onDestroy, so ActionManager
        // no longer calls update on this instance.
        ActionManager.getInstance().deleteObserver(this);
        SettingsManager.getInstance().register(false, this);
        super.onDestroy();
    }

    /**
     * After 600 ms on the activity's handler, stores true under "lock_<id>_<position>" (for
     * example "lock_42_3") and then requests that chapter again. Nothing runs if the presenter is
     * gone by then.
     */
    private void postPlayEvent(String book_id, int position) {
        String ss = "postPlayEvent-->book_id:" + book_id + ",position:" + position;
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (presenter != null) {
                    KeyValueStore.getInstance().putBoolean2("lock_" + book_id + "_" + position, true);
                    presenter.showChapter(book_id, position);
                }
            }
        }, 600);
    }

    @Override
    public void showLoading(String order) {
        // Order "1" shows the loading dialog only while the chapter list is still empty, so a
        // refresh over existing chapters stays silent. "2" always shows the loading text, and "3"
        // shows a different configured text. Any other value shows nothing.
        if ("1".equals(order)) {
            boolean isRefresh = (chaptersAdapter != null) && (chaptersAdapter.getData().size() > 0);
            if (!isRefresh) {
                showLoadingDialog(AdKeyManager.getInstance().getConfig().getText_loading());
            }
        } else if ("2".equals(order)) {
            showLoadingDialog(AdKeyManager.getInstance().getConfig().getText_loading());
        } else if ("3".equals(order)) {
            showLoadingDialog(AdKeyManager.getInstance().getConfig().getBook_like_true());
        }
    }

    @Override
    public void showBookChapter(BookChapterData chapterData, int position) {
        // The dialog is closed before the finishing check so it never lingers.
        closeLoadingDialog();
        if (isFinishing()) return;
        BookParams bookParams = new BookParams();
        bookParams.setId(bookEnter.getId());
        bookParams.setContent(chapterData.getContent());
        bookParams.setCover(bookEnter.getCover());
        bookParams.setDesc(((TextView) findViewById(R.id.book_desp)).getText().toString());
        bookParams.setNextPosition(chapterData.getNextPosition());
        bookParams.setPosition(position);
        // Relies on showChapters having already created chaptersAdapter. The title and description
        // are read back from the bound header views.
        bookParams.setChapterSize(chaptersAdapter.getData().size());
        bookParams.setTitle(((TextView) findViewById(R.id.details_tv_title)).getText().toString());
        // The reader screen receives the BookParams as JSON under the same "json" key convention
        // that this screen uses.
        Intent intent = new Intent(this, BookTextActivity.class);
        intent.putExtra("json", new Gson().toJson(bookParams));
        startActivity(intent);
    }

    @Override
    public void showBookDetails(CartoonDetailsData detailsData) {
        if (!hasDetails) {
            hasDetails = true;
        }
        // The loading dialog closes first. The header, chapters, comments and categories are then
        // bound in order, each one checking on its own whether the activity is finishing.
        closeLoadingDialog();
        updateCollectIcon();
        bindBookInfo(detailsData);
        showChapters(detailsData.getChapters());
        showComments(detailsData.getComment());
        showCategories(detailsData.getCategory());
    }

    @Override
    public void showErrorView(final int code, final String message, final String id, final int ix) {
        closeLoadingDialog();
        if (isFinishing()) return;
        // Code 4000 plays a reward ad under scene key "2" and retries the chapter only if the ad
        // reports it was closed. Any other code just shows the server message as a toast.
        if (4000 == code) {
            AdManager.showRewardAd(getContext(), "2", new AdEventListener() {
                @Override
                public void onResult(AdResult Result) {
                    if (Result.isFromClose()) {
                        postPlayEvent(id, ix);
                    }
                }
            });
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showErrorView(final int code, final String message) {
        closeLoadingDialog();
        if (isFinishing()) return;
        ToastUtils.show(message);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only to a ChangeNotifier passing the String "c" while the book id is non-empty.
        // It re-requests the details, and showChapters then reuses the existing adapter.
        if (o instanceof ChangeNotifier) {
            if (arg != null && arg instanceof String) {
                if ("c".equals(arg)) {
                    if (!TextUtils.isEmpty(bookEnter.getId())) {
                        if (presenter != null) {
                            presenter.showMessage(bookEnter.getId());
                        }
                    }
                }
            }
        }
    }
}
