package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ad.config.AdKeyManager;
import app.callback.ActionCallback;
import app.util.KeyValueStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 12: the profile and the counters the unlock and task flows compare, kept in KeyValueStore
 * so that a new UserAccount (a restart) reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @Before
    public void setUp() {
        KeyValueStore.getInstance().clear();
        UserAccount.instance = null;
    }

    @Test
    public void profileIsDrawnFromTheConfiguredListsOnceAndKept() {
        assertNull(KeyValueStore.getInstance().getString2("name"));
        UserAccount first = new UserAccount();
        assertTrue(AdKeyManager.getInstance().getStrings().getNickname().contains(first.getNickname()));
        assertTrue(AdKeyManager.getInstance().getStrings().getUserid().contains(first.getUserId()));
        assertTrue(AdKeyManager.getInstance().getStrings().getAvatar().contains(first.getAvatar()));

        UserAccount restarted = new UserAccount();
        assertEquals(first.getNickname(), restarted.getNickname());
        assertEquals(first.getUserId(), restarted.getUserId());
        assertEquals(first.getAvatar(), restarted.getAvatar());
    }

    @Test
    public void unlockCountReachesTheLimitAndSurvivesARestart() {
        UserAccount account = UserAccount.getInstance();
        assertFalse(account.hasUnlock());
        for (int i = 0; i < 4; i++) {
            account.unlockOne();
        }
        assertTrue(account.hasUnlock());
        assertFalse(account.isUnlocked());
        assertFalse(new UserAccount().isUnlocked());

        final List<Object> results = new ArrayList<>();
        account.unlockCurrentDelayed(new ActionCallback() {
            @Override
            public void onResult(Object result) {
                results.add(result);
            }
        });
        assertFalse(account.isUnlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2", results.get(0));
        assertTrue(account.isUnlocked());
        assertTrue(new UserAccount().isUnlocked());
    }

    @Test
    public void moreUnlockIsCountedPerBook() {
        UserAccount account = UserAccount.getInstance();
        for (int i = 0; i < 4; i++) {
            account.saveMoreUnlock("b1");
        }
        assertFalse(account.isMoreUnlocked("b1"));
        account.unlockMoreDelayed("b1", "1", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(account.isMoreUnlocked("b1"));
        assertEquals(5, new UserAccount().getMoreUnlockCount("b1"));
        assertFalse(account.isMoreUnlocked("b2"));
    }

    @Test
    public void videoAndRecommendCountsAddUpAndSurviveARestart() {
        UserAccount account = UserAccount.getInstance();
        account.addVideoCount();
        account.addVideoCount();
        assertEquals(2, new UserAccount().getVideoCount());

        assertEquals(0.93f, account.addRecommend(0.93f), 0.0001f);
        assertEquals(0.94f, account.addRecommend(0.01f), 0.0001f);
        assertEquals(0.94f, new UserAccount().getRecommend(), 0.0001f);
    }
}
