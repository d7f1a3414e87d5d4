package app.books.index;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.startMain;
import static app.TestState.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.TestState;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.books.activity.BookDetailsActivity;
import com.quavivan.bind.books.activity.BooksActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The books tab inside MainActivity. A tall screen lets every row of the list lay out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class IndexBooksFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView list;

    @Before
    public void setUp() {
        TestState.reset();
    }

    /** The main screen, its navigation intent opening the tab with this target id; returns the books page. */
    private IndexBooksFragment booksTab(String targetId) {
        // target_id "2" opens on the books tab; "1" opens another tab and leaves the books tab
        // unloaded.
        Intent intent = new Intent().putExtra("intent", "navigation").putExtra("target_id", targetId);
        MainActivity main = startMain(intent);
        // Drops the activities started during startup, so next() in the tests sees only what the
        // clicks start.
        shadowOf(app).clearNextStartedActivities();
        // Pages come from mFragments, not from the pager, so the books page is found even before
        // it is shown.
        for (Fragment page : main.mFragments) {
            if (page instanceof IndexBooksFragment) {
                list = (RecyclerView) ((IndexBooksFragment) page).findView(R.id.recycler_view);
                return (IndexBooksFragment) page;
            }
        }
        throw new AssertionError("no books tab");
    }

    /** Banner header, category rows with ad rows at show_index "1,3", change batch, and "more". */
    @Test
    public void showsCategoriesBannerAndAdRowsChangesBatchAndOpensMore() {
        booksTab("2");
        // Row 0 is the banner header; categories sit at rows 1, 3 and 5, with ad rows at 2 and 4.
        assertEquals("守灯人", text(row(0), R.id.view_title));
        assertEquals("热门推荐", text(row(1), R.id.view_item_title));
        assertTrue(row(2).findViewById(R.id.express_ad) instanceof ExpressAdView);
        assertEquals("新书上架", text(row(3), R.id.view_item_title));
        assertTrue(row(4).findViewById(R.id.express_ad) instanceof ExpressAdView);
        assertEquals("完本精选", text(row(5), R.id.view_item_title));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.view_tv_more).getVisibility());
        // The last category shows no "more" link.
        assertEquals(View.GONE, row(5).findViewById(R.id.view_tv_more).getVisibility());
        assertEquals("盐与银", bookTitle(row(1), 1));

        // Change batch: the button shows the loading text, then the row holds the next books.
        View change = row(1).findViewById(R.id.view_btn_changed);
        change.performClick();
        // The loading text shows at once; the new batch arrives within the 600 ms wait.
        assertEquals("加载中...", text(change, R.id.widget_changed_text));
        idle(600);
        assertEquals("换一换", text(change, R.id.widget_changed_text));
        assertEquals("星光档案馆", bookTitle(row(1), 0));
        assertEquals("冬夜集市", bookTitle(row(1), 1));
        // The category title stays the same across batches.
        assertEquals("热门推荐", text(row(1), R.id.view_item_title));

        // "More" opens the paged list of that category.
        row(1).findViewById(R.id.view_item_more).performClick();
        Intent more = next();
        assertEquals(BooksActivity.class.getName(), more.getComponent().getClassName());
        // The category's type and title go to the list screen as extras.
        assertEquals("1", more.getStringExtra("type"));
        assertEquals("热门推荐", more.getStringExtra("title"));
    }

    /**
     * A tab not shown at start loads when the user turns to it. Pull to refresh reloads the list: one
     * banner, the ad rows again, the first batch back.
     */
    @Test
    public void loadsWhenShownAndPullToRefreshReloads() throws Exception {
        IndexBooksFragment books = booksTab("1");
        // Nothing is loaded while the tab is off screen.
        assertEquals(0, books.adapter.getData().size());
        ((MainActivity) books.getActivity()).viewPager.setCurrentItem(1);
        idle(600);
        assertEquals("热门推荐", text(row(1), R.id.view_item_title));

        row(1).findViewById(R.id.view_btn_changed).performClick();
        idle(600);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout has no public way to fire its listener, so it is read from the
        // private mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The spinner stays up until the reload completes.
        assertTrue(refresh.isRefreshing());
        idle(600);
        assertFalse(refresh.isRefreshing());
        // Six rows: banner, three categories and two ads; a refresh adds no second banner or extra
        // ad rows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) row(0)).getChildCount());
        assertTrue(row(2).findViewById(R.id.express_ad) instanceof ExpressAdView);
        // The first batch is back despite the earlier change.
        assertEquals("盐与银", bookTitle(row(1), 1));
    }

    /** A book or the banner opens its details only once the user is unlocked. */
    @Test
    public void booksOpenDetailsOnlyWhenUnlocked() {
        booksTab("2");
        // Before unlocking, a click opens nothing.
        bookCell(row(1), 0).performClick();
        idle(10);
        assertNull(next());

        TestState.unlockAll();
        bookCell(row(1), 1).performClick();
        Intent details = next();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the whole book as JSON.
        assertTrue(details.getStringExtra("json").contains("盐与银"));
        row(0).findViewById(R.id.view_root).performClick();
        assertTrue(next().getStringExtra("json").contains("守灯人"));
    }

    private View row(int position) {
        // Null for a row not laid out; the 2000 dp tall screen keeps all six rows laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private static View bookCell(View row, int index) {
        RecyclerView grid = row.findViewById(R.id.view_recycler_view);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String bookTitle(View row, int index) {
        return text(bookCell(row, index), R.id.item_book_title);
    }
}
