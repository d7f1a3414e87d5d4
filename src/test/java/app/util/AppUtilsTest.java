package app.util;

import static org.junit.Assert.assertEquals;

import app.TestState;

import com.google.gson.Gson;
import com.quavivan.bind.main.entity.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private AppUtils utils;

    @Before
    public void setUp() {
        TestState.reset();
        utils = AppUtils.getInstance();
    }

    /**
     * Background ad slots (their order and refill: AdManagerTest): a count that is not a number, or no
     * background ad config, hands out none.
     */
    @Test
    public void nextAdSlotGivesNoneWithoutUsableCounts() {
        // A full_screen_ad count that is not a number gives 0 slots.
        utils.setAppConfig(new Gson().fromJson("{\"change_app_ad_config\":{\"full_screen_ad\":\"x\"}}", AppConfig.class));
        assertEquals(0, utils.nextAdSlot());
        // A config without change_app_ad_config also gives 0.
        utils.setAppConfig(new AppConfig());
        assertEquals(0, utils.nextAdSlot());
    }

    /**
     * Reader counts up to 10,000 as they are (above: BookDetailsActivityTest), none as "0"; cache size in KB
     * of nested files, and clearing empties the folder but keeps it.
     */
    @Test
    public void countsAndCacheSizes() throws Exception {
        // Exactly 10000 stays as it is. An empty count reads as "0".
        assertEquals("10000", utils.formatNumberString("10000", true));
        assertEquals("0", utils.formatNumberString("", true));

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizes");
        new File(dir, "sub").mkdirs();
        // 1024 + 512 bytes = 1536 bytes = 1.5 KB. The file in sub counts too, so nested folders
        // are added up.
        Files.write(new File(dir, "a").toPath(), new byte[1024]);
        Files.write(new File(dir, "sub/b").toPath(), new byte[512]);
        assertEquals(1.5, utils.getFileSize(dir.getPath(), 2), 0);
        // A missing path gives 0.
        assertEquals(0, utils.getFileSize(new File(dir, "missing").getPath(), 2), 0);
        utils.deleteDirectoryContents(dir);
        // The folder itself must remain. list() would return null if it were deleted.
        assertEquals(0, dir.list().length);
    }
}
