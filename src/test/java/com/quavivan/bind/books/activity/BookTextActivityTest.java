package com.quavivan.bind.books.activity;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static app.TestState.watchRewardAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.TestState;
import app.data.JsonDataLoader;
import app.reader.dialog.LoadingDialog;
import app.reader.dialog.ReadingProgressDialog;
import app.reader.dialog.RecommendDialog;
import app.user.UserAccount;
import app.util.KeyValueStore;

import com.google.gson.Gson;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.books.entity.BookEnter;
import com.quavivan.bind.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The reader, opened from the book details' chapter list. */
@RunWith(RobolectricTestRunner.class)
public class BookTextActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so stored keys and account counts written by an earlier test do
        // not carry over.
        TestState.reset();
        TestState.unlockAll();
    }

    /** Chapter text, the next chapter, and after the last chapter the "more" screen. */
    @Test
    public void readsChaptersAndEndsOnMoreScreen() {
        BookTextActivity reader = openChapter(0);
        assertEquals("守灯人", text(reader.findViewById(R.id.book_text_title)));
        assertTrue(text(reader.findViewById(R.id.book_text_content)).startsWith("第一章 来信"));

        reader.findViewById(R.id.btn_chapter_next).performClick();
        // Lets the click's posted work run, so the next chapter's start is recorded before next()
        // reads it.
        idle(600);
        BookTextActivity second = build(next());
        assertTrue(text(second.findViewById(R.id.book_text_content)).startsWith("第二章 第一夜"));

        // The last chapter, unlocked as the app records it: its "next" opens the more screen.
        KeyValueStore.getInstance().putBoolean2("lock_101_9", true);
        // Position 9 is the tenth chapter, and its lock key "lock_101_9" joins the book id "101"
        // with that position.
        BookTextActivity last = openChapter(9);
        last.findViewById(R.id.btn_chapter_next).performClick();
        // No idle here: the test expects the more screen to be started within the click itself.
        Intent more = next();
        assertEquals(BookMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("101", more.getStringExtra("id"));
        assertEquals("守灯人", more.getStringExtra("title"));
    }

    /** Next onto a locked chapter shows a reward ad; once watched, that chapter opens. */
    @Test
    public void lockedNextChapterOpensAfterRewardAd() {
        // The third chapter's lock key is never set in this test, so "next" from the second
        // chapter meets the lock.
        BookTextActivity reader = openChapter(1);
        reader.findViewById(R.id.btn_chapter_next).performClick();
        idle(600);
        watchRewardAd();
        idle(600);
        BookTextActivity third = build(next());
        assertTrue(text(third.findViewById(R.id.book_text_content)).startsWith("第三章 第三夜"));
    }

    /**
     * Back: RecommendDialog, "start" -> reward ad -> ReadingProgressDialog; a further ad fills it, then
     * LoadingDialog names the book and opens the configured link (a books list).
     */
    @Test
    public void backOffersRecommendedBookAndOpensItsLink() {
        // The progress dialog later shows "99.0%" after the first ad. Change this value and that
        // assertion together.
        UserAccount.getInstance().addRecommend(0.98f);
        BookTextActivity reader = openChapter(0);
        reader.onBackPressed();
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertTrue(recommend instanceof RecommendDialog);
        assertEquals("琉璃森林", text(recommend.findViewById(R.id.view_title)));
        recommend.findViewById(R.id.dialog_start).performClick();
        watchRewardAd();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ReadingProgressDialog);
        assertEquals("99.0%", text(progress.findViewById(R.id.tv_progress)));
        progress.findViewById(R.id.dialog_submit).performClick();
        watchRewardAd();
        // The second ad alone closes the progress dialog. No click on it is needed.
        assertFalse(progress.isShowing());

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertEquals("[琉璃森林]", text(loading.findViewById(R.id.dialog_name)));
        // Robolectric runs the dialog's spinner animation, and so its 2 s, while the ad screen idles.
        idle(2100);
        assertFalse(loading.isShowing());
        Intent link = next();
        assertEquals(BooksActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("为你推荐", link.getStringExtra("title"));

        // Rewarded once: back now leaves the reader.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    /** Closing the recommendation shows a reward ad, then opens the books tab of the main screen. */
    @Test
    public void closingRecommendationLeadsToBooksTab() {
        BookTextActivity reader = openChapter(0);
        // The back button shows the same recommendation dialog as onBackPressed does in the test
        // above.
        reader.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();
        watchRewardAd();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("target_id"));
        // The reader stays open under the main screen; only back after the reward finishes it.
        assertFalse(reader.isFinishing());
    }

    /** The book details of the index banner book, as BookDetailsActivity.startDetails opens them; then the chapter. */
    private BookTextActivity openChapter(int position) {
        // This is the index banner book, whose id "101" the lock key and the more screen's extras
        // use.
        BookEnter book = BookEnter.parseBookInfo(JsonDataLoader.loadBookIndex().getBannner());
        Intent intent = new Intent(app, BookDetailsActivity.class).putExtra("json", new Gson().toJson(book));
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // must settle first.
        idle(600);
        RecyclerView chapters = details.findViewById(R.id.details_chapters_content);
        // The row must be bound. Position 9 relies on the list laying out all ten chapters.
        chapters.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(600);
        return build(next());
    }

    private BookTextActivity build(Intent intent) {
        // Fails on a wrong target before a reader is built from the wrong intent.
        assertEquals(BookTextActivity.class.getName(), intent.getComponent().getClassName());
        BookTextActivity reader = Robolectric.buildActivity(BookTextActivity.class, intent).setup().get();
        // Gives the reader time to show its chapter text before the assertions.
        idle(10);
        return reader;
    }
}
