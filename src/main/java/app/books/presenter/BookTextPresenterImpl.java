/*
 * Serves chapter and detail content to a reader screen after a fixed 500 ms delay, reading bundled
 * JSON through JsonDataLoader. Both entry points share the busy flag, so a second request while
 * one is pending is ignored. Both also recheck the view after the delay in case it was detached.
 */
package app.books.presenter;

import app.base.BasePresenter;
import app.reader.view.contract.ChapterContract;
import app.data.JsonDataLoader;
import app.util.KeyValueStore;

import com.quavivan.bind.books.entity.BookChapterData;

/**
 * desc   : 图书阅读页面
 */

public class BookTextPresenterImpl extends BasePresenter<ChapterContract.BookDetailsView> implements ChapterContract.ChapterView<ChapterContract.BookDetailsView> {


    @Override
    public void showChapter(String bookId, final int position) {
        if (this.view == null) {
            return;
        }
        if (isBusy()) {
            return;
        }
        this.busy = true;
        this.view.showLoading("2");
        // Chapter position maps to a file number capped at 10: position 3 gives preBook4.json,
        // while position 9 and every higher position give preBook10.json.
        int finalChapter = position;
        finalChapter = finalChapter < 10 ? finalChapter + 1 : 10;
        final String fileName = "preBook" + finalChapter + ".json";
        // Positions 0 and 1 are free; they record their lock key and preview position and are
        // shown without any further check.
        final boolean isFree=position<2;
        String s = "getChapterPage-->finalPosition：" + finalChapter + ",fileName:" + fileName+",isFree:"+isFree;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // busy is cleared before the view check, so a detached view cannot leave the
                // presenter stuck in the busy state.
                busy = false;
                if (view == null) {
                    return;
                }
                BookChapterData loadData = JsonDataLoader.loadBookChapter(fileName);
                if (isFree) {
                    loadData.setNextPosition(position + 1);
                    //特殊处理前两个阅读
                    KeyValueStore.getInstance().putBoolean2("lock_" + bookId + "_" + position,true);
                    KeyValueStore.getInstance().putInt2("preview_" + bookId, position);
                    view.showBookChapter(loadData, position);
                    return;
                }
                // For other positions the chapter is shown only when isLocked returns true;
                // otherwise the view gets error code 4000 with the book and position.
                boolean locked = JsonDataLoader.isLocked(bookId, position);
                if (locked) {
                    loadData.setNextPosition(position + 1);
                    KeyValueStore.getInstance().putInt2("preview_" + bookId, position);
                    view.showBookChapter(loadData, position);
                } else {
                    //处于锁定阅读状态
                    view.showErrorView(4000,"", bookId, position);
                }
            }
        }, 500L);
    }

    @Override
    public void showMessage(final String bookId) {
        if (this.view == null) {
            return;
        }
        if (isBusy()) {
            return;
        }
        this.busy = true;
        this.view.showLoading("1");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (view == null) {
                    return;
                }
                view.showBookDetails(JsonDataLoader.loadCartoonDetails());
            }
        }, 500L);
    }

}
