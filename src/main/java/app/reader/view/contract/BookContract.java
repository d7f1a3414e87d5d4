package app.reader.view.contract;

import com.quavivan.bind.books.entity.BookData;
import com.quavivan.bind.books.entity.BookInfo;

import java.util.List;

import app.reader.core.base.MvpContract;

/**
 * View contracts for the book shelf and paged book lists.
 */
public interface BookContract
{
    interface BookView extends MvpContract.MvpView
    {
        // 获取书籍
        void showBooks(List<BookInfo> books);
        
        // 获取书籍
        void showBooks(BookData data);
        
        // 显示加载中
        void showLoading();
    }
    
    /**
     * Paged list view; changed asks for the change-batch set instead of the next page.
     */
    interface BookListView<T> extends MvpContract.BaseView<T>
    {
        // 加载书籍
        void loadBooks(String bookCategoryId, int pageNo, boolean changed);
        
        // 刷新书籍
        void refreshBooks();
    }
}
