package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import app.TestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {

    /** The task's APK is one that appeared in the ad network's folder after it was listed, else the newest there. */
    @Test
    public void picksTheApkThatAppearedAfterTheAdElseTheNewest() throws Exception {
        TestState.reset();
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("Download/pangle_com.byted.pangle/");
        apk(app, dir, "old.apk", 1_000_000L);
        File newer = apk(app, dir, "newer.apk", 2_000_000L);
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        manager.refreshApkList(15);
        assertEquals(newer, manager.findValidApk());

        File fresh = apk(app, new File(dir, "sub"), "fresh.apk", 500_000L);
        assertEquals(fresh, manager.findValidApk());
        assertEquals("com.example.fresh.apk", manager.getPackageNameOf(fresh));

        manager.refreshApkList(8);
        assertNull(manager.findValidApk());
    }

    private static File apk(Application app, File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(modified);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + name;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file;
    }
}
