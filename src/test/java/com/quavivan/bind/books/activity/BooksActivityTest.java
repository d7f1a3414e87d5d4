package com.quavivan.bind.books.activity;

import static app.TestState.idle;
import static app.TestState.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.TestState;

import com.ingratiating.esoteric.derrick.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged grid that a category's "more" opens. */
@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {
    private BooksActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestState.reset();
        // As IndexBooksView's "more" starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class)
                .putExtra("type", "1").putExtra("title", "热门推荐");
        activity = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // Gives the first page time to arrive before any test reads the grid.
        idle(600);
    }

    /** The first page fills the grid; scrolling to the footer loads the next page below it. */
    @Test
    public void showsFirstPageAndLoadsMoreAtTheEnd() {
        // pageIndex counts loaded pages. A load-more raises it, and a failure steps it back, as in
        // 213 and 215.
        assertEquals(1, activity.pageIndex);
        assertEquals("热门推荐", text(activity.findViewById(R.id.widget_title_text)));
        assertEquals("守灯人", bookTitle(0));
        assertEquals("盐与银", bookTitle(1));
        // A page holds 9 books. The second page repeats the first, so position 9 is "守灯人" again.
        assertEquals(9, activity.booksAdapter.getData().size());

        scrollToFooter();
        assertEquals(18, activity.booksAdapter.getData().size());
        assertEquals("星光档案馆", bookTitle(8));
        assertEquals("守灯人", bookTitle(9));
    }

    /** A failed page is asked again on a tap of the footer; after "no more" the footer asks nothing. */
    @Test
    public void failedPageRetriesAndLoadMoreEndStops() {
        scrollToFooter();
        assertEquals(2, activity.pageIndex);
        // Code 1 simulates a failed page. The footer switches to tap-to-retry and pageIndex
        // returns to 1.
        activity.showErrorView(1, "Failed");
        assertEquals(1, activity.pageIndex);
        assertEquals("加载失败，点击重试", footerText());

        footer().performClick();
        idle(600);
        assertEquals(2, activity.pageIndex);
        // The simulated failure keeps the 18 books already shown, and the retry appends page 2
        // again: 18 + 9 = 27.
        assertEquals(27, activity.booksAdapter.getData().size());

        scrollToFooter();
        // Code -2 marks the end. After this, reaching the footer must change neither the page
        // count nor the data.
        activity.showErrorView(-2, "No more books");
        int pages = activity.pageIndex;
        int books = activity.booksAdapter.getData().size();
        assertEquals("没有更多了", footerText());
        scrollToFooter();
        assertEquals(pages, activity.pageIndex);
        assertEquals(books, activity.booksAdapter.getData().size());
    }

    private void scrollToFooter() {
        // The last adapter position is the footer. Scrolling to it is what triggers the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(600);
    }

    private View footer() {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        idle(10);
        // The scroll and idle above are needed because an unbound footer would give null here.
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private String footerText() {
        // The footer's text sits in its second child, so this depends on that layout's child
        // order.
        return text(((ViewGroup) footer()).getChildAt(1));
    }

    private String bookTitle(int position) {
        list.scrollToPosition(position);
        idle(10);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.item_book_title);
    }
}
