package lib.helper.app.download.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.shared.core.manager.ConfigManager;
import lib.common.core.apk.install.ApkInstaller;
import lib.helper.app.download.callback.DownloadCallback;

import com.quavivan.bind.Book;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the task APK on a background thread, reporting to the callback on the main thread,
 * installs it, and launches the task app (each launch counts in ConfigManager's task count).
 */
public class InstallManager {
    /**
     * Volatile so the double-checked read in getInstance never sees a half-built object.
     */
    public static volatile InstallManager instance;
    /**
     * Every callback call is posted here, so it runs on the main thread whichever thread reports.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when each posted report runs, so a callback replaced mid-download gets the later
     * reports.
     */
    public DownloadCallback callback;
    public String targetPackage;
    /**
     * The tracked download, or null; cleared by a pause, by release, or by finish on the main
     * thread.
     */
    public DownloadTask task;

    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }
        return instance;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public void registerCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops a running download (its part file stays for a later resume) and forgets the target.
     */
    public void release() {
        // The thread sees the flag only after its next read, then reports onPause.
        if (task != null) {
            task.cancelled = true;
            task = null;
        }
        targetPackage = null;
    }

    public boolean isInstalled(Context context, String packageName) {
        return ApkInstaller.getInstance().isPackageInstalled(context, packageName);
    }

    public void install(Context context, File file) {
        ApkInstaller.getInstance().installApk(context, file);
    }

    public void launchApp(Context context, String packageName) {
        ApkInstaller.getInstance().openPackage(context, packageName);
        // Counted after every openPackage call, whatever it opened.
        ConfigManager.getInstance().addTaskCount();
    }

    /**
     * Downloads url, then reports onSuccess with the file. A call while that url is downloading
     * pauses it; the next call resumes from the bytes already saved. A finished file is reported
     * at once without downloading again.
     */
    public void installApk(final String url) {
        // The same url while downloading acts as pause: the part file stays, and the next call
        // starts a task that resumes from it.
        if (task != null && url.equals(task.url)) {
            task.cancelled = true;
            task = null;
            return;
        }
        File dir = Book.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The same url always maps to the same name, e.g. a hash of 255 gives "ff.apk" and -1
        // gives "ffffffff.apk".
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ".apk");
        // Only a complete download is renamed to this name, so it is reported without any network
        // call.
        if (file.exists()) {
            report(c -> c.onSuccess(file, url));
            return;
        }
        task = new DownloadTask(url, file);
        new Thread(task).start();
    }

    /**
     * One call to the callback.
     */
    private interface Report {
        void to(DownloadCallback callback);
    }

    /**
     * Makes the call on the main thread, if a callback is set by then.
     */
    private void report(final Report report) {
        // The callback is read when the post runs, not when report is called.
        handler.post(() -> {
            if (callback != null) {
                report.to(callback);
            }
        });
    }

    /**
     * Writes to file + ".part" and renames it when complete.
     */
    public class DownloadTask implements Runnable {
        public final String url;
        public final File file;
        /**
         * Set by the caller's thread, read by the download thread after each read.
         */
        public volatile boolean cancelled;

        public DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                report(c -> c.onConnection(url));
                // Bytes saved by an earlier, paused run.
                long sofar = part.exists() ? part.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (sofar > 0) {
                    // Asks only for the missing tail, e.g. "bytes=4096-" after 4096 saved bytes.
                    connection.setRequestProperty("Range", "bytes=" + sofar + "-");
                }
                int code = connection.getResponseCode();
                // Any code but 200 or 206 ends the run with that code; the part file is left as it
                // is.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    String message = connection.getResponseMessage();
                    finish(c -> c.onError(code, message, url));
                    return;
                }
                // A server that ignores the range sends the whole file again.
                if (code == HttpURLConnection.HTTP_OK) {
                    sofar = 0;
                }
                // An unknown length gives total 0 and progress 0 until the end.
                int length = connection.getContentLength();
                // A 206 length covers only the tail, so saved bytes are added: 4096 saved + 6144
                // sent gives 10240.
                long total = length >= 0 ? sofar + length : 0;
                progress(true, sofar, total);
                InputStream in = connection.getInputStream();
                // Appends only when resuming; with sofar 0 any old part file is overwritten.
                FileOutputStream out = new FileOutputStream(part, sofar > 0);
                byte[] buffer = new byte[8192];
                // -1 so the first chunk always reports; after that onProgress fires only when the
                // whole percent changes.
                int lastProgress = -1;
                int read;
                try {
                    while ((read = in.read(buffer)) != -1) {
                        // The chunk just read is dropped unwritten, so the part file length still
                        // equals sofar for the next resume.
                        if (cancelled) {
                            report(c -> c.onPause(url));
                            return;
                        }
                        out.write(buffer, 0, read);
                        sofar += read;
                        // Computed in long: sofar * 100 would overflow int past about 21 MB (2^31
                        // / 100).
                        int percent = total > 0 ? (int) (sofar * 100 / total) : 0;
                        if (percent != lastProgress) {
                            lastProgress = percent;
                            progress(false, sofar, total);
                        }
                    }
                } finally {
                    // Runs on the pause return as well, so the part file is closed before a
                    // resumed run appends to it.
                    out.close();
                    in.close();
                }
                // The final name appears only here, which the file.exists() check in installApk
                // relies on.
                part.renameTo(file);
                finish(c -> c.onSuccess(file, url));
            } catch (IOException e) {
                // Covers a bad url, connect and read timeouts and read failures; -1 marks an error
                // with no HTTP code.
                finish(c -> c.onError(-1, e.getMessage(), url));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void progress(boolean start, long sofar, long total) {
            // The callback takes int byte counts, so both are cast here.
            int done = (int) sofar;
            int size = (int) total;
            int percent = total > 0 ? (int) (sofar * 100 / total) : 0;
            if (start) {
                report(c -> c.onStart(percent, url, done, size));
            } else {
                report(c -> c.onProgress(percent, url, done, size));
            }
        }

        /**
         * The last report of this task: it is forgotten on the main thread first, unless a newer
         * task has replaced it.
         */
        private void finish(Report last) {
            handler.post(() -> {
                // A newer task may already be in task; only this one is cleared.
                if (task == this) {
                    task = null;
                }
            });
            // Posted after the clear, so when the callback runs task is already null and
            // installApk from inside it starts fresh.
            report(last);
        }
    }
}
