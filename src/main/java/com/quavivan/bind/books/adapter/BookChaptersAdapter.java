/*
 * Binds chapter entries to list rows and styles each row by two checks: whether its adapter
 * position equals selectedPosition, and whether JsonDataLoader.isLocked reports that position
 * locked for the current book id. convert reads the id given to setBookId, so set it before rows
 * bind. After setSelectedPosition, rows have to be bound again before the new highlight shows,
 * because the style is only applied inside convert.
 */
package com.quavivan.bind.books.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.data.JsonDataLoader;
import app.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.cartoons.entity.CartoonChapterInfo;

import java.util.List;

public class BookChaptersAdapter extends BaseQuickAdapter<CartoonChapterInfo, BaseViewHolder> {


    /**
     * Starts with selectedPosition -1, which no bound row position from 0 upward equals, so no row
     * is highlighted.
     */
    public BookChaptersAdapter(List<CartoonChapterInfo> data) {
        this(data,-1);
    }
    public int selectedPosition = -1;
    public BookChaptersAdapter( List<CartoonChapterInfo> data,int selectedPosition) {
        super(R.layout.item_recyler_book_chapter_item, data);
        this.selectedPosition=selectedPosition;
    }



    @Override
    public void convert(BaseViewHolder holder, CartoonChapterInfo item) {
        if (item!=null){
            holder.itemView.setTag(item);
            TextView textView=holder.getView(R.id.item_chapter_name);
            boolean selected=selectedPosition==holder.getAbsoluteAdapterPosition();
            boolean isLocked= JsonDataLoader.isLocked(getBookId(),holder.getAbsoluteAdapterPosition());
            // Selection wins over lock state: a selected row gets the highlight background and
            // color even when locked, and the grey text only applies to unselected rows.
            if (selected){
                textView.setBackgroundResource(R.drawable.bg_book_chapter_current_item);
                textView.setTextColor(Color.parseColor("#FA6657"));
            }else {
                textView.setBackgroundResource(R.drawable.bg_book_chapter_normal_item);
                textView.setTextColor(Color.parseColor(isLocked?"#CCCCCC":"#666666"));
            }
            View vipView=holder.getView(R.id.item_chapter_super);
            // Only a free value of exactly "1" hides the badge; null or any other string leaves it
            // visible.
            vipView.setVisibility("1".equals(item.getFree())?View.GONE:View.VISIBLE);
            holder.setText(R.id.item_chapter_name, AppUtils.getInstance().fromHtmlText(item.getChapter_name()));
        }
    }
    public String bookId;

    public String getBookId() {
        return bookId;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setBookId(String bookId) {
        // new StringBuilder(null) throws NullPointerException, so a null id fails here instead of
        // being stored.
        this.bookId = new StringBuilder(bookId).toString();
    }
}
