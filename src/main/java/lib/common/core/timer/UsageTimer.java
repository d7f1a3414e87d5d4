package lib.common.core.timer;

import android.os.SystemClock;

import app.download.ApkDownloadManager;

/**
 * Times the task app: started when ApkInstaller opens a package, read by the task screen to see
 * whether the app has run long enough.
 */
public class UsageTimer {
    public static volatile UsageTimer instance;
    public String packageName;
    public long startTime;

    public static UsageTimer getInstance() {
        if (instance == null) {
            synchronized (UsageTimer.class) {
                if (instance == null) {
                    instance = new UsageTimer();
                }
            }
        }
        return instance;
    }

    public void start(String packageName) {
        // A new start replaces the previous package and start time.
        this.packageName = packageName;
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Whole seconds since the current task package was opened; 0 when it has not been opened yet,
     * so a timer left from an earlier task never counts for a new one.
     */
    public int getSecond() {
        if (packageName == null || !packageName.equals(ApkDownloadManager.getInstance().getCurrentPackage())) {
            return 0;
        }
        // Integer division drops part seconds: 2999 ms reads as 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
