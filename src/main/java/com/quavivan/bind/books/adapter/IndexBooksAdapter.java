/*
 * Renders index sections of three kinds from one BookCategory list. The constructor registers a
 * layout per item type, BookCategory.getItemType picks the kind for each entry, and convert
 * dispatches to the matching bind step. Book sections fill an IndexBooksView, native entries start
 * an express ad load sized to the screen, and placeholder entries only show their inflated layout
 * with nothing bound.
 */
package com.quavivan.bind.books.adapter;

import app.util.ScreenUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.books.entity.BookCategory;
import com.quavivan.bind.books.view.IndexBooksView;

import java.util.List;

public class IndexBooksAdapter extends BaseMultiItemQuickAdapter<BookCategory, BaseViewHolder> {

    public IndexBooksAdapter(List<BookCategory> data) {
        super(data);
        addItemType(BookCategory.DATA_ITEM_DEFAULT,  R.layout.item_recyler_books);
        addItemType(BookCategory.DATA_ITEM_AD,  R.layout.item_recyler_book_ad);
        addItemType(BookCategory.DATA_ITEM_NATIVE,  R.layout.item_adv_express);
    }

    /**
     * 填充书籍
     * @param holder
     * @param item
     */
    private void bindBooksView(BaseViewHolder holder, BookCategory item){
        if (item!=null){
            IndexBooksView indexBooksView= holder.getView(R.id.index_books);
            indexBooksView.bindCategory(item);
        }
    }

    /**
     * 广告
     * @param holder
     * @param item
     */
    private void bindAdItemPlaceholder(BaseViewHolder holder, BookCategory item){

    }

    /**
     * 联盟
     * @param holder
     * @param item
     */
    private void bindAdView(BaseViewHolder holder, BookCategory item){
        if (item!=null){
            ExpressAdView adView=holder.getView(R.id.express_ad);
            // Ad width is screen width minus 32dp of side margin; on a 1080px screen where
            // dpToPx(32) returns 96, the ad is requested at 984px.
            int width=  ScreenUtil.getInstance().getScreenWidth()- ScreenUtil.getInstance().dpToPx(16+16);
            adView.loadAdForScene(width,null);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BookCategory item) {
        if (item!=null){
            // Rows of this adapter carry no tag object, whatever their kind.
            holder.itemView.setTag(null);
            // There is no default branch, so a getItemType result outside the three constants
            // binds nothing.
            switch (item.getItemType()){
                case BookCategory.DATA_ITEM_NATIVE:
                bindAdView(holder,item);
                break;
                case BookCategory.DATA_ITEM_AD:
                bindAdItemPlaceholder(holder,item);
                break;
                case BookCategory.DATA_ITEM_DEFAULT:
                    bindBooksView(holder,item);
                    break;

            }
        }
    }
}
