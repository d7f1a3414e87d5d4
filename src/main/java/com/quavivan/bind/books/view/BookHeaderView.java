package com.quavivan.bind.books.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.decor.RoundOutlineProvider;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.quavivan.bind.books.activity.BookDetailsActivity;
import com.quavivan.bind.books.entity.BookInfo;
import com.quavivan.bind.main.entity.BookConfig;

import java.util.List;

public class BookHeaderView extends LinearLayout {

    /**
     * Returns early on a null book. A locked account gets LoginGuard.guardLogin(0L) and never
     * reaches the details screen. The cover view is handed to startDetails together with the book.
     */
    private void openBookDetails(BookInfo bookInfo, ImageView imgCover){
        if (bookInfo == null) return;
        if(!UserAccount.getInstance().isUnlocked()){
            LoginGuard.getInstance().guardLogin(0L);
            return;
        }
        BookDetailsActivity.startDetails(getContext(), bookInfo, imgCover);
    }

    public void bindBook(BookInfo bookInfo){
        // The tag container is emptied on every bind, so rebinding the same view replaces the
        // category chips instead of appending to them.
        FlexboxLayout book_category = findViewById(com.ingratiating.esoteric.derrick.R.id.book_category);
        book_category.removeAllViews();
        // The tag is set even when bookInfo is null, which clears the previous book so a later tap
        // cannot open stale data.
        findViewById(com.ingratiating.esoteric.derrick.R.id.view_root).setTag(bookInfo);
        if (bookInfo != null) {
            ImageView imgCover = findViewById(com.ingratiating.esoteric.derrick.R.id.view_cover);
            BookConfig bookConfig = AppUtils.getInstance().getAppConfig().getNovel_cover();
            if(bookConfig!=null){
                TextView copyright = findViewById(com.ingratiating.esoteric.derrick.R.id.view_copyright);
                copyright.setText(AppUtils.getInstance().fromHtmlText(bookConfig.getDesc()));
                if("1".equals(bookConfig.getUnify_image())){
                    ImageLoader.getInstance().displayCover(imgCover, bookConfig.getImage());
                }else {
                    copyright.setText("");
                    ImageLoader.getInstance().displayCover(imgCover, bookInfo.getCover());
                }
            }else {
                TextView copyright = findViewById(com.ingratiating.esoteric.derrick.R.id.view_copyright);
                copyright.setText(AppUtils.getInstance().fromHtmlText(AdKeyManager.getInstance().getConfig().getBook_copyright()));
                imgCover.setImageResource(com.ingratiating.esoteric.derrick.R.drawable.default_book_cover);
            }
            ((TextView) findViewById(com.ingratiating.esoteric.derrick.R.id.view_title)).setText(bookInfo.getTitle());
            ((TextView) findViewById(com.ingratiating.esoteric.derrick.R.id.view_describe)).setText(bookInfo.getIntro());
            List<com.quavivan.bind.cartoons.entity.CartoonCategoryInfo> cartoonCategoryInfoList = bookInfo.getCategory();
            if(cartoonCategoryInfoList!=null && cartoonCategoryInfoList.size()>0){
                // Builds one outlined chip per category, in list order. A null or empty category
                // list leaves the container empty.
                for(int i=0; i<cartoonCategoryInfoList.size(); i++){
                    com.quavivan.bind.cartoons.entity.CartoonCategoryInfo cartoonCategoryInfo = cartoonCategoryInfoList.get(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    com.quavivan.bind.widget.ShapeTextView book_category_item = new com.quavivan.bind.widget.ShapeTextView(book_category.getContext());
                    // Background is transparent in both normal and selected states, so only the
                    // 1dp rounded stroke and the text carry the category color.
                    book_category_item.setBackGroundColor(Color.parseColor("#00000000"));
                    book_category_item.setBackGroundSelectedColor(Color.parseColor("#00000000"));
                    book_category_item.setStroke(ScreenUtil.getInstance().dpToPx(1));
                    book_category_item.setRadius(ScreenUtil.getInstance().dpToPx(20));
                    // An empty color string falls back to a fixed hex color. A non-empty value
                    // that Color.parseColor cannot parse makes it throw IllegalArgumentException,
                    // which would abort the rest of the bind.
                    book_category_item.setStrokeColor(Color.parseColor(TextUtils.isEmpty(cartoonCategoryInfo.getColor()) ? "#4A90E2" : cartoonCategoryInfo.getColor()));
                    book_category_item.setTextColor(Color.parseColor(TextUtils.isEmpty(cartoonCategoryInfo.getColor()) ? "#4A90E2" : cartoonCategoryInfo.getColor()));
                    book_category_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    book_category_item.setIncludeFontPadding(false);
                    layoutParams.setMargins(0, 0, 0, 0);
                    book_category_item.setPadding(ScreenUtil.getInstance().dpToPx(8), ScreenUtil.getInstance().dpToPx(1), ScreenUtil.getInstance().dpToPx(8), ScreenUtil.getInstance().dpToPx(1));
                    book_category_item.setText(cartoonCategoryInfo.getTitle());
                    layoutParams.gravity = Gravity.CLIP_VERTICAL;
                    book_category.addView(book_category_item, layoutParams);
                }
            }
        }
    }

    public BookHeaderView(Context context) {
        this(context, null);
    }

    public BookHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before any findViewById below, since every sizing step looks
        // up children of this view.
        inflate(context, com.ingratiating.esoteric.derrick.R.layout.view_book_header_layout, this);

        int coverWidth = ScreenUtil.getInstance().dpToPx(102);
        // The cover keeps a 102:139 width-to-height ratio. Multiplying before dividing keeps
        // integer precision: if dpToPx(102) returned 306, the height is 306*139/102 = 417 px.
        int coverHeight = coverWidth * 139 / 102;
        ImageView imgCover = findViewById(com.ingratiating.esoteric.derrick.R.id.view_cover);
        // View.setOutlineProvider exists only from API 21, so older devices keep the cover's plain
        // rectangular outline.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int radius = ScreenUtil.getInstance().dpToPx(6);
            imgCover.setOutlineProvider(new RoundOutlineProvider(radius));
        }
        imgCover.getLayoutParams().height = coverHeight;
        int padding = ScreenUtil.getInstance().dpToPx(12);
        // The content area is the cover height plus 12dp of padding, for example 417 + 36 = 453 px
        // at the same scale.
        findViewById(com.ingratiating.esoteric.derrick.R.id.view_content).getLayoutParams().height = coverHeight + padding;
        findViewById(com.ingratiating.esoteric.derrick.R.id.status_bar).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        View view_root = findViewById(com.ingratiating.esoteric.derrick.R.id.view_root);
        // The root height adds 52dp and the status bar height to the cover height, so the header
        // reaches under the status bar spacer sized just above.
        view_root.getLayoutParams().height = coverHeight + ScreenUtil.getInstance().dpToPx(52) + ScreenUtil.getInstance().getStatusBarHeight(getContext());
        view_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks instanceof on the tag written by bindBook. A null or non-BookInfo tag is
                // ignored.
                if(v.getTag()!=null && v.getTag() instanceof BookInfo){
                    BookInfo bookInfo = (BookInfo) v.getTag();
                    openBook(BookHeaderView.this, bookInfo, findViewById(com.ingratiating.esoteric.derrick.R.id.view_cover));
                }
            }
        });
    }

    /**
     * Static entry point that forwards to the private openBookDetails of the given header, so the
     * login check and navigation stay in one place.
     */
    public static void openBook(BookHeaderView bookHeaderView, BookInfo bookInfo, ImageView img_cover) {
        bookHeaderView.openBookDetails(bookInfo, img_cover);
    }
}
