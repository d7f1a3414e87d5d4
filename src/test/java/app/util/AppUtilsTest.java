package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;

import app.TestState;
import app.home.ui.HomeFragment;
import app.user.ui.UserFragment;

import com.google.gson.Gson;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.main.entity.MainTab;
import com.quavivan.bind.main.entity.TabTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private AppUtils utils;

    @Before
    public void setUp() {
        TestState.reset();
        utils = AppUtils.getInstance();
    }

    /** Background ad slots: full screen first, then table, then start; refilled only when all are spent. */
    @Test
    public void nextAdSlotSpendsInPriorityAndRefills() {
        utils.setAppConfig(config("{\"change_app_ad_config\":{\"full_screen_ad\":\"2\",\"table_screen_ad\":\"1\",\"start_screen_ad\":\"x\"}}"));
        int[] slots = new int[5];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = utils.nextAdSlot();
        }
        assertEquals("[1, 1, 2, 1, 1]", Arrays.toString(slots));

        utils.fullScreenAdCount = 0;
        utils.tableScreenAdCount = 0;
        utils.setAppConfig(new AppConfig());
        assertEquals(0, utils.nextAdSlot());
    }

    /** Reader counts in units of 10,000; cache size in KB/MB, and clearing empties the folder but keeps it. */
    @Test
    public void countsAndCacheSizes() throws Exception {
        assertEquals("12.3万", utils.formatNumberString("123456", false));
        assertEquals("9999", utils.formatNumberString("9999", true));
        assertEquals("1.0万", utils.formatNumberString("10001", true));
        assertEquals("0", utils.formatNumberString("", true));

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizes");
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "a").toPath(), new byte[1024]);
        Files.write(new File(dir, "sub/b").toPath(), new byte[512]);
        assertEquals(1.5, utils.getFileSize(dir.getPath(), 2), 0);
        assertEquals(1536.0, utils.getFileSize(dir.getPath(), 1), 0);
        assertEquals(0, utils.getFileSize(new File(dir, "missing").getPath(), 2), 0);
        assertTrue(utils.deleteDirectoryContents(dir));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    /** Tabs keep only known targets with their config position; back needs a second press within 2 s. */
    @Test
    public void tabsAndRepeatedClicks() {
        List<TabTarget> targets = new ArrayList<>();
        for (String id : new String[]{"1", "3", "4"}) {
            TabTarget target = new TabTarget();
            target.target_id = id;
            target.text = "tab" + id;
            targets.add(target);
        }
        List<List<?>> built = new ArrayList<>();
        utils.buildTabs(targets, (fragments, tabs) -> {
            built.add(fragments);
            built.add(tabs);
        });
        List<Fragment> fragments = (List<Fragment>) built.get(0);
        List<MainTab> tabs = (List<MainTab>) built.get(1);
        assertTrue(fragments.get(0) instanceof HomeFragment);
        assertTrue(fragments.get(1) instanceof UserFragment);
        assertEquals(2, tabs.size());
        assertEquals(2, tabs.get(1).getIndex());
        utils.buildTabs(null, (f, t) -> built.add(f));
        assertNull(built.get(2));

        assertFalse(utils.isRepeatedClick("Press back again to exit"));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(utils.isRepeatedClick("Press back again to exit"));
        utils.lastClickTime -= 2001;
        assertFalse(utils.isRepeatedClick("Press back again to exit"));
    }

    /** A listed package counts only when installed as a user app. */
    @Test
    public void blackPackageMustBeAnInstalledUserApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(utils.hasBlackPackage());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.fullgame";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(game);
        assertFalse(utils.hasBlackPackage());
        game.applicationInfo.flags = 0;
        shadowOf(app.getPackageManager()).installPackage(game);
        assertTrue(utils.hasBlackPackage());
    }

    private static AppConfig config(String json) {
        return new Gson().fromJson(json, AppConfig.class);
    }
}
