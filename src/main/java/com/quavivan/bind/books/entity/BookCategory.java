/*
 * Describes one index section: a title, a type, a more flag, its books and an item_category string
 * that decides which row layout the list adapter uses. A feed ad object can be attached to the
 * section as well.
 */
package com.quavivan.bind.books.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class BookCategory implements MultiItemEntity {
    /**
     * These values are the keys IndexBooksAdapter registers layouts under, so a new kind needs a
     * layout registered there too.
     */
    public static final int DATA_ITEM_DEFAULT=0;
    public static final int DATA_ITEM_AD=3;

    public static final int DATA_ITEM_NATIVE=4;

    public String data_title;
    public String data_type;
    public String is_more;
    public String item_category;
    public List<BookInfo> novels;
    /**
     * Read only when item_category is non-empty and neither "3" nor "4"; otherwise setItemType has
     * no effect on the layout.
     */
    public int itemType=DATA_ITEM_DEFAULT;

    public String getData_title() {
        return data_title;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        // item_category overrides the field: null or "" gives DEFAULT, "3" gives AD, "4" gives
        // NATIVE, and a value such as "7" falls through to itemType.
        if (TextUtils.isEmpty(item_category)){
            return DATA_ITEM_DEFAULT;
        }else {
            if ("3".equals(item_category)){
                return DATA_ITEM_AD;
            }else if ("4".equals(item_category)){
                return DATA_ITEM_NATIVE;
            }
        }
        return itemType;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public List<BookInfo> getNovels() {
        return novels;
    }

    public void setNovels(List<BookInfo> novels) {
        this.novels = novels;
    }
    public KsFeedAd ksFeedAd;

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }
}
