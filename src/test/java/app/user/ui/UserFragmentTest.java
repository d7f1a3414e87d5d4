package app.user.ui;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.startMain;
import static app.TestState.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.TestState;
import app.util.KeyValueStore;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;
import com.quavivan.bind.main.view.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

/**
 * The user tab inside MainActivity shows the stored profile, the cache size and the
 * version, clears the cache and opens the reward ad.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private View page;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // The name is stored URL-encoded, and the tab must show it decoded. The uid is shown
        // behind "ID:".
        KeyValueStore.getInstance().putString2("name", URLEncoder.encode("潮汐白鹭", "UTF-8")).putString2("uid", "100482")
                .putString2("avatar", "avatar3.png");
        // setLength gives a 2 * 1024 * 1024 byte file without writing data. The tab shows it as
        // "2.0M".
        try (RandomAccessFile cached = new RandomAccessFile(new File(app.getCacheDir(), "pages.bin"), "rw")) {
            cached.setLength(2 * 1024 * 1024);
        }
        MainActivity main = startMain(new Intent());
        ((MainTabView) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        // Child 2 of the tab bar is the user tab, and its fragment is at index 2.
        page = main.mFragments.get(2).getView();
        assertTrue(page.isShown());
    }

    /**
     * Reads the widget_setting_more text inside the given settings row.
     */
    private String more(int item) {
        return text(page.findViewById(item), R.id.widget_setting_more);
    }

    @Test
    public void showsProfileCacheAndVersionClearsTheCacheAndOpensTheRewardAd() throws InterruptedException {
        assertEquals("潮汐白鹭", text(page, R.id.user_tv_nickname));
        assertEquals("ID:100482", text(page, R.id.user_tv_id));
        // The stored avatar is an asset image, loaded in the background (the placeholder is a shape).
        ImageView avatar = page.findViewById(R.id.user_avatar);
        // Polls for up to 50 × 100 ms = 5 s. idle(0) runs the main looper so the background load's
        // result can reach the view.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("2.0M", more(R.id.user_tab_cache));
        assertEquals("1.0.0", more(R.id.user_tab_version));

        page.findViewById(R.id.user_tab_version).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.user_tab_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0M", more(R.id.user_tab_cache));
        // Clearing removes the file, so the size falls to "0.0M".
        assertFalse(new File(app.getCacheDir(), "pages.bin").exists());

        page.findViewById(R.id.user_tab_super).performClick();
        Intent next = next();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("scene"));
    }
}
