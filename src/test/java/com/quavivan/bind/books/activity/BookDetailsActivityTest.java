package com.quavivan.bind.books.activity;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static app.TestState.watchRewardAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestState;
import app.reader.dialog.UnlockBookDialog;
import lib.core.app.manager.ActionManager;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.RewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Book details, opened from a book list as the lists open it. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BookDetailsActivity details;

    @Before
    public void setUp() {
        TestState.reset();
        // Unlocked, so the unlock gate neither covers the screens nor stops the list's click.
        TestState.unlockAll();
        // The intent is built the way the book lists build theirs: a type and a title extra.
        Intent more = new Intent(app, BooksActivity.class).putExtra("type", "1").putExtra("title", "热门推荐");
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class, more).setup().get();
        // Lets the book grid load before its first item is clicked.
        idle(600);
        RecyclerView grid = books.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts BookDetailsActivity, and its intent is reused so details get what a
        // list passes.
        Intent intent = next();
        details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        idle(600);
    }

    /** Details, chapters, comments and categories; a free chapter opens the reader. */
    @Test
    public void showsDetailsAndOpensAChapter() {
        assertEquals("守灯人", text(details.findViewById(R.id.details_tv_title)));
        assertEquals("孤岛上的守灯人，收到了一封本不该存在的信。",
                text(details.findViewById(R.id.book_desp)));
        // Counts above 10,000 are shortened to 万 units (small counts: AppUtilsTest).
        assertEquals("阅读人数：12.6万", text(details.findViewById(R.id.details_tv_num)));
        assertEquals("第一章 来信", text(chapter(0), R.id.item_chapter_name));
        assertEquals(10, list(R.id.details_chapters_content).getAdapter().getItemCount());
        assertEquals("书虫阿林", text(list(R.id.details_chat_content).getChildAt(0), R.id.item_chat_name));
        ViewGroup categories = details.findViewById(R.id.book_category);
        assertEquals("悬疑", text(categories.getChildAt(0)));
        assertEquals("冒险", text(categories.getChildAt(1)));

        // Chapter 0 is free, so it opens the reader without an ad.
        chapter(0).performClick();
        idle(600);
        Intent reader = next();
        assertEquals(BookTextActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("json").contains("第一章 来信"));

        // The opened reader reports the read chapter; the list marks it as the current one.
        Robolectric.buildActivity(BookTextActivity.class, reader).setup();
        // Lets the reader's report reach the details list. The current chapter is drawn in #FA6657
        // and the others in #666666.
        idle(600);
        assertEquals(Color.parseColor("#FA6657"), ((TextView) chapter(0).findViewById(R.id.item_chapter_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) chapter(1).findViewById(R.id.item_chapter_name)).getCurrentTextColor());
    }

    /**
     * A locked chapter asks for a reward ad; without a reward it stays shut; once an ad is watched and
     * closed, the chapter opens.
     */
    @Test
    public void lockedChapterOpensAfterRewardAd() {
        // Chapter 2 is locked, so the click starts a reward ad instead of the reader.
        chapter(2).performClick();
        idle(600);
        // The ad fails to load and the user closes the ad screen: no reward, the chapter stays shut.
        Intent first = next();
        // Only create() is run, so onError can be delivered before the user closes the screen.
        RewardActivity failed = Robolectric.buildActivity(RewardActivity.class, first).create().get();
        failed.onError(0, "no fill");
        failed.findViewById(R.id.tv_close).performClick();
        // Waits past the delay after the ad closes, so a reader would have started by now if one
        // were due.
        idle(1200);
        assertNull(next());

        chapter(2).performClick();
        idle(600);
        watchRewardAd();
        // Right after the reward the reader is not open yet. It starts only after the delay.
        assertNull(next());
        idle(1200);
        Intent reader = next();
        assertEquals(BookTextActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("json").contains("第三章 第三夜"));

        // Unlocked now: the next tap opens the chapter without an ad.
        chapter(2).performClick();
        // The unlock is remembered, so no ad screen comes before the reader.
        idle(600);
        assertEquals(BookTextActivity.class.getName(),
                next().getComponent().getClassName());
    }

    /** Leaving while the details load closes the loading dialog and stops listening for changes. */
    @Test
    public void leavingTheScreenReleasesIt() {
        // Counts the observers first. Destroying the second screen must bring the count back to
        // this number.
        int observers = ActionManager.getInstance().countObservers();
        ActivityController<BookDetailsActivity> again =
                Robolectric.buildActivity(BookDetailsActivity.class, details.getIntent()).create();
        // Only create() has run, so the load has not finished and its dialog is still showing.
        Dialog loading = again.get().loadingDialog;
        assertTrue(loading.isShowing());
        // finish() comes before destroy(), as it does when the user leaves.
        again.get().finish();
        again.destroy();
        assertFalse(loading.isShowing());
        assertEquals(observers, ActionManager.getInstance().countObservers());
    }

    /** "More" opens BookMoreActivity; its dialog unlocks the book after five reward ads and closes. */
    @Test
    public void moreChaptersUnlockThroughRewardAds() {
        details.findViewById(R.id.book_btn_more).performClick();
        Intent intent = next();
        assertEquals("守灯人", intent.getStringExtra("title"));
        BookMoreActivity more = Robolectric.buildActivity(BookMoreActivity.class, intent).setup().get();
        assertEquals("守灯人", text(more.findViewById(R.id.screen_more_title)));

        more.findViewById(R.id.screen_more_unlock).performClick();
        UnlockBookDialog dialog = (UnlockBookDialog) ShadowDialog.getLatestDialog();
        View unlock = dialog.findViewById(R.id.dialog_book_unlock);
        // The counter starts at 0 of 5.
        assertEquals("看视频解锁(0/5)", text(unlock));
        // Each watched ad advances the counter by one. The fifth closes the dialog and finishes
        // BookMoreActivity.
        for (int watched = 1; watched <= 5; watched++) {
            unlock.performClick();
            watchRewardAd();
            idle(600);
            if (watched < 5) {
                assertTrue(dialog.isShowing());
                assertEquals("看视频解锁(" + watched + "/5)", text(unlock));
            }
        }
        assertFalse(dialog.isShowing());
        assertTrue(more.isFinishing());

        // Unlocked: "more" opens nothing now.
        details.findViewById(R.id.book_btn_more).performClick();
        // The book is unlocked now, so the "more" button starts nothing.
        assertNull(next());
    }

    private RecyclerView list(int id) {
        return details.findViewById(id);
    }

    /**
     * Only positions that are laid out have a view holder. Other positions return null and the
     * itemView call throws.
     */
    private View chapter(int position) {
        return list(R.id.details_chapters_content).findViewHolderForAdapterPosition(position).itemView;
    }
}
