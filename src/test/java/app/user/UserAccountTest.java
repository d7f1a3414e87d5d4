package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.TestState;
import app.ad.config.AdKeyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile and the counters the unlock, task and reader flows compare, kept in
 * KeyValueStore so that a new UserAccount (a restart) reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    @Test
    public void profileIsDrawnFromTheConfiguredListsOnceAndKept() {
        // New instances are built instead of using getInstance(), so the second one can only read
        // what the first stored.
        UserAccount first = new UserAccount();
        // Each profile value is picked from the lists in AdKeyManager's strings.
        assertTrue(AdKeyManager.getInstance().getStrings().getNickname().contains(first.getNickname()));
        assertTrue(AdKeyManager.getInstance().getStrings().getUserid().contains(first.getUserId()));
        assertTrue(AdKeyManager.getInstance().getStrings().getAvatar().contains(first.getAvatar()));

        // A restart must read back the stored picks and not draw new ones.
        UserAccount restarted = new UserAccount();
        assertEquals(first.getNickname(), restarted.getNickname());
        assertEquals(first.getUserId(), restarted.getUserId());
        assertEquals(first.getAvatar(), restarted.getAvatar());
    }

    /** Unlocks (all books and per book), watched videos and the reading bonus survive a restart. */
    @Test
    public void countersSurviveARestart() {
        UserAccount account = UserAccount.getInstance();
        // Five unlockOne calls unlock all books. Five saveMoreUnlock("b1") calls unlock b1 only,
        // which b2 checks.
        for (int i = 0; i < 5; i++) {
            account.unlockOne();
            account.saveMoreUnlock("b1");
        }
        account.addVideoCount();
        account.addVideoCount();
        // 0.93 + 0.01 = 0.94. The float sum is compared with a 0.0001 tolerance.
        account.addRecommend(0.93f);
        account.addRecommend(0.01f);

        UserAccount restarted = new UserAccount();
        assertTrue(restarted.isUnlocked());
        assertTrue(restarted.isMoreUnlocked("b1"));
        assertFalse(restarted.isMoreUnlocked("b2"));
        assertEquals(2, restarted.getVideoCount());
        assertEquals(0.94f, restarted.getRecommend(), 0.0001f);
    }
}
