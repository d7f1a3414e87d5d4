/*
 * Declares view callbacks for chapter screens. ChapterView opens a chapter by book id and position
 * or shows a message. BookDetailsView receives chapter pages, details, loading text and errors
 * with a code.
 */
package app.reader.view.contract;

import com.quavivan.bind.books.entity.BookChapterData;
import com.quavivan.bind.cartoons.entity.CartoonDetailsData;

import app.reader.core.base.MvpContract;

public interface ChapterContract
{
    interface ChapterView<T> extends MvpContract.BaseView<T>
    {
        void showChapter(String bookId, int position);
        void showMessage(String message);
    }
    
    interface BookDetailsView extends MvpContract.MvpView
    {
        void showBookChapter(BookChapterData data, int pageIndex);
        void showLoading(String message);
        void showErrorView(int code, String message, String bookId, int position);
        void showBookDetails(CartoonDetailsData data);
    }
}
