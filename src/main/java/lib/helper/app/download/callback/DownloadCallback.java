package lib.helper.app.download.callback;

import java.io.File;

/**
 * Progress of one APK download; path is the download url. Called on the main thread.
 */
public interface DownloadCallback {

    void onConnection(String path);

    /**
     * Called once per run, before any onProgress; sofar and total are byte counts, total 0 when
     * unknown.
     */
    void onStart(int progress, String path, int sofar, int total);

    void onProgress(int progress, String path, int sofar, int total);

    void onPause(String path);

    void onError(int errorCode, String errMsg, String path);

    /**
     * file is the finished APK, never the .part file.
     */
    void onSuccess(File file, String path);
}
