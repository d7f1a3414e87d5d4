package com.quavivan.bind.main.ui.activity;

import static app.TestState.idle;
import static app.TestState.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.books.index.IndexBooksFragment;
import app.dialog.ui.UnlockDialog;
import app.home.ui.HomeFragment;
import app.TestState;
import app.user.ui.UserFragment;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.main.entity.MainTab;
import com.quavivan.bind.main.view.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The main screen's tabs and pages, double back to exit and the navigation intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    private static Intent navigation(String key, String value) {
        return new Intent().putExtra("intent", "navigation").putExtra(key, value);
    }

    private static boolean tabSelected(MainTabView tabs, int index) {
        return tabs.getChildAt(index).findViewById(R.id.view_tab_text).isSelected();
    }

    @Test
    public void tabsAndPagesSwitchTogether() {
        MainActivity main = startMain(new Intent());
        // Page order is fixed: 0, 1 and 2 hold the tabs with ids "1", "2" and "4", which
        // navigation target_id names.
        assertTrue(main.mFragments.get(0) instanceof HomeFragment);
        assertTrue(main.mFragments.get(1) instanceof IndexBooksFragment);
        assertTrue(main.mFragments.get(2) instanceof UserFragment);
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);

        tabs.getChildAt(0).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(tabSelected(tabs, 0));
        assertFalse(tabSelected(tabs, 1));

        // A swipe to another page moves the tab mark with it.
        main.viewPager.setCurrentItem(2);
        assertTrue(tabSelected(tabs, 2));
        assertFalse(tabSelected(tabs, 0));
        View userPage = main.mFragments.get(2).getView();
        // isShown needs the fragment view attached and visible all the way up, so a hidden page
        // fails here.
        assertTrue(userPage.isShown());
    }

    /** A bar that starts on a later tab moves its mark from that tab. */
    @Test
    public void tabBarStartingOnALaterTabMovesTheMarkFromIt() {
        MainTabView tabs = new MainTabView(startMain(new Intent()));
        // The bar starts on index 1. The move to 2 must clear the mark there, not only the one on
        // tab 0.
        tabs.setTabs(List.of(new MainTab("首页", "1", null, null, 0), new MainTab("书城", "2", null, null, 1),
                new MainTab("我的", "4", null, null, 2)), 1);
        assertTrue(tabSelected(tabs, 1));
        tabs.setCurrentPosition(2);
        assertFalse(tabSelected(tabs, 1));
        assertTrue(tabSelected(tabs, 2));
    }

    @Test
    public void secondBackInARowExits() {
        MainActivity main = startMain(new Intent());
        // The first back only shows the toast. The second press comes right after it and must
        // finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void navigationIntentOpensTheTargetTabOrTheUnlockDialog() {
        // target_id "4" maps to page 2 and "1" to page 0, by the tab ids, not by their order in
        // the intent.
        MainActivity main = startMain(navigation("target_id", "4"));
        assertEquals(2, main.viewPager.getCurrentItem());
        // A running main screen takes a new navigation intent through onNewIntent.
        main.onNewIntent(navigation("target_id", "1"));
        assertEquals(0, main.viewPager.getCurrentItem());

        // Not yet unlocked: the resumed screen shows the unlock dialog; show_dialog opens it again.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof UnlockDialog && shown.isShowing());
        shown.dismiss();
        main.onNewIntent(navigation("show_dialog", "1"));
        // Lets the dialog's posted show run before it is read.
        idle(0);
        Dialog again = ShadowDialog.getLatestDialog();
        // show_dialog builds a new dialog rather than showing the dismissed one again.
        assertNotSame(shown, again);
        assertTrue(again instanceof UnlockDialog && again.isShowing());
    }
}
