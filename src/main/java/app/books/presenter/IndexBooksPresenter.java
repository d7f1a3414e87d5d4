/*
 * Supplies the book index screen with data loaded from bundled JSON after a 500 ms delay, guarded
 * by a busy flag so that overlapping requests are dropped. refreshBooks loads the index and, when
 * its ad config is enabled, hands the result to applyAdConfig. That method inserts placeholder
 * categories with item category "4" at the configured positions before the view receives the data.
 */
package app.books.presenter;

import app.base.BasePresenter;
import app.reader.view.contract.BookContract;
import app.data.JsonDataLoader;
import app.util.AppUtils;

import com.quavivan.bind.books.entity.BookCategory;
import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.mode.data.PostConfig;

import java.util.List;

public class IndexBooksPresenter extends BasePresenter<BookContract.BookView> implements BookContract.BookListView<BookContract.BookView> {
    @Override
    public void loadBooks(final String item, final int pageIndex, final boolean changed) {
        if (this.busy) {
            return;
        }
        this.busy = true;
        if (this.view != null)
            this.view.showLoading();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (view != null) {
                    // changed picks between the changed-list data set and the more-list data set.
                    if (changed) {
                        view.showBooks(JsonDataLoader.loadBookChanged());
                    } else {
                        view.showBooks(JsonDataLoader.loadBookMore());
                    }
                }
            }
        }, 500L);
    }

    @Override
    public void refreshBooks() {
        if (this.busy) {
            return;
        }

        this.busy = true;
        if (this.view != null) {
            this.view.showLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                BookData loadData = JsonDataLoader.loadBookIndex();
                // busy is cleared on both branches: directly here, or inside applyAdConfig when
                // ads are enabled.
                if (isAdEnabled(loadData.getAd_item_config())) {
                    applyAdConfig(loadData);
                } else {
                    busy = false;
                    if (view != null) {
                        view.showBooks(loadData);
                    }
                }
            }
        }, 500L);
    }

    private void applyAdConfig(BookData loadData) {
        PostConfig adConfig = loadData.getAd_item_config();
        if(!isAdEnabled(loadData.getAd_item_config())){
            busy = false;
            if (view != null) {
                view.showBooks(loadData);
            }
            return;
        }
        // show_index is a comma-separated list of positions applied in order to the growing list,
        // so later positions count the ads already inserted. Example: with five categories and
        // "1,3", an ad goes in at 1, making six items, and then another goes in at 3.
        final String[] adPositions = adConfig.getShow_index().split(",");
        this.busy = false;
        if (this.view != null) {
            List<BookCategory> datas = loadData.getList();
            for (int i = 0, j = adPositions.length; i < j; i++) {
                if (adPositions.length > i) {
                    int index = AppUtils.getInstance().parseInt(adPositions[i]);
                    BookCategory ad = new BookCategory();
                    ad.setItem_category("4");
                    // A position at or past the current size appends one ad at the end and stops
                    // the loop, so later positions are skipped. Example: with five categories and
                    // "3,20", the first ad is inserted at 3 and the second is appended at the end.
                    if (datas != null && datas.size() > index) {
                        datas.add(index,ad);
                    } else {
                        //防止数组脚标越界
                        datas.add(ad);
                        break;
                    }
                }
            }
            view.showBooks(loadData);
        }
    }
}
