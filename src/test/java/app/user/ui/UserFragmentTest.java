package app.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.user.UserAccount;
import app.util.AppUtils;
import app.util.KeyValueStore;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;
import com.quavivan.bind.main.view.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.time.Duration;

/**
 * Job 8: the user tab inside MainActivity shows the stored profile, the cache size and the
 * version, clears the cache and opens the reward ad.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private View page;

    @Before
    public void setUp() throws Exception {
        KeyValueStore.getInstance().clear().putString2("name", URLEncoder.encode("潮汐白鹭", "UTF-8")).putString2("uid", "100482")
                .putString2("avatar", "avatar3.png");
        UserAccount.instance = null;
        AppUtils.instance = null;
        try (RandomAccessFile cached = new RandomAccessFile(new File(app.getCacheDir(), "pages.bin"), "rw")) {
            cached.setLength(2 * 1024 * 1024);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((MainTabView) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        page = main.mFragments.get(2).getView();
        assertTrue(page.isShown());
    }

    private String text(int itemId, int textId) {
        return ((TextView) page.findViewById(itemId).findViewById(textId)).getText().toString();
    }

    @Test
    public void showsProfileCacheAndVersionAndClearsTheCache() throws InterruptedException {
        assertEquals("潮汐白鹭", text(R.id.user_tv_nickname, R.id.user_tv_nickname));
        assertEquals("ID:100482", text(R.id.user_tv_id, R.id.user_tv_id));
        // The stored avatar is an asset image, loaded in the background (the placeholder is a shape).
        ImageView avatar = page.findViewById(R.id.user_avatar);
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("2.0M", text(R.id.user_tab_cache, R.id.widget_setting_more));
        assertEquals("1.0.0", text(R.id.user_tab_version, R.id.widget_setting_more));

        page.findViewById(R.id.user_tab_version).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.user_tab_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0M", text(R.id.user_tab_cache, R.id.widget_setting_more));
        assertFalse(new File(app.getCacheDir(), "pages.bin").exists());
    }

    @Test
    public void rewardEntryStartsTheRewardAd() {
        page.findViewById(R.id.user_tab_super).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("scene"));
    }
}
