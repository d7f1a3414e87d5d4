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
import java.util.Arrays;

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
        utils.setAppConfig(new Gson().fromJson("{\"change_app_ad_config\":"
                + "{\"full_screen_ad\":\"2\",\"table_screen_ad\":\"1\",\"start_screen_ad\":\"x\"}}", AppConfig.class));
        int[] slots = new int[6];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = utils.nextAdSlot();
        }
        assertEquals("[1, 1, 2, 1, 1, 2]", Arrays.toString(slots));
        utils.setAppConfig(new AppConfig());
        assertEquals(0, utils.nextAdSlot());
    }

    /** Reader counts in units of 10,000; cache size in KB, and clearing empties the folder but keeps it. */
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
        assertEquals(0, utils.getFileSize(new File(dir, "missing").getPath(), 2), 0);
        utils.deleteDirectoryContents(dir);
        assertEquals(0, dir.list().length);
    }
}
