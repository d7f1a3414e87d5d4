/*
 * Tracks files in fixed download directories so that a file appearing after a download has started
 * can be found, and decides when to open a task screen. refreshApkList stores a snapshot of the
 * current files for a download type and sets positionType. findValidApk then rescans the same
 * directories and returns a file missing from that snapshot, provided it parses as an APK.
 * selectTask and interceptTask pick an entry from the task list and task config, and they launch
 * an activity when the user's video count reaches the configured point.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import app.data.JsonDataLoader;
import app.user.UserAccount;
import app.util.AppUtils;

import com.quavivan.bind.Book;
import com.quavivan.bind.task.bean.TaskConfig;
import com.quavivan.bind.task.bean.TaskData;
import com.quavivan.bind.task.view.CpaTaskActivity;
import com.quavivan.bind.task.view.TaskActivity;
import com.quavivan.bind.user.entity.ResultList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkDownloadManager {
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly constructed instance.
     */
    public static volatile ApkDownloadManager instance = null;
    /**
     * These static paths are set only by the constructor. An unavailable external location is
     * stored as an empty string.
     */
    public static String gdtExternalDir;
    public static String gdtInternalDir;
    public static String ksExternalDir;
    public static String ksInternalDir;
    public static String pangleExternalDir;
    public static String byteDownloadDir;
    public String currentPackage;

    /**
     * Loads the task config on first use and caches it; later calls reuse that object.
     */
    public TaskConfig getTaskConfig() {
        if (taskConfig == null) {
            taskConfig = JsonDataLoader.loadTaskConfig();
        }
        return taskConfig;
    }

    public String positionType;
    public TaskConfig taskConfig;
    public String siteId;
    /**
     * Snapshots for positions "1", "3" and "5", taken by refreshApkList and compared against later
     * scans to spot new files.
     */
    public List<File> sourceApkFiles;
    public List<File> cpaApkFiles;
    public List<File> backupApkFiles;
    public boolean interceptEnabled;

    // Returns the first scanned file not already known, or the newest one otherwise.
    private File pickApkFile(final List<File> sourceApks, List<File> apkFiles) {
        File result = null;
        if (apkFiles != null && apkFiles.size() > 0) {
            int apkCount = apkFiles.size();
            if (sourceApks != null && sourceApks.size() > 0) {
                // listApkFiles sorts oldest first, so this returns the oldest file missing from
                // the snapshot, comparing File paths. For example, snapshot [a, b] and scan [a, b,
                // c] give c. If every file is already known, the newest one is returned.
                for (File newFile : apkFiles) {
                    if (!sourceApks.contains(newFile)) {
                        return newFile;
                    }
                }
                result = apkFiles.get(apkCount - 1);
            } else {
                result = apkFiles.get(apkCount - 1);
            }
        }
        return result;
    }

    public static ApkDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager();
                }
            }
        }

        return instance;
    }

    /**
     * Tries the external directory first and, when it holds no files, the internal one through a
     * second call with external set to false. Returns the files sorted by ascending last-modified
     * time, or null for an empty or unknown position or when both directories are empty.
     */
    private List<File> listApkFiles(String position, boolean external, boolean refresh) {
        if (TextUtils.isEmpty(position)) {
            return null;
        }

        List<File> apkFiles = new ArrayList<>();
        switch (position) {
            case "1":
                scanApkDirectory(external ? pangleExternalDir : byteDownloadDir, apkFiles);
                // With refresh, the same list object becomes the snapshot, so the sort below
                // reorders the snapshot as well. On the fallback pass, the internal scan replaces
                // the empty external one.
                if (refresh) {
                    setSourceApkFiles(apkFiles);
                }
                break;
            case "3":
                scanApkDirectory(external ? gdtExternalDir : gdtInternalDir, apkFiles);
                if (refresh) {
                    setCpaApkFiles(apkFiles);
                }
                break;
            case "5":
                scanApkDirectory(external ? ksExternalDir : ksInternalDir, apkFiles);
                if (refresh) {
                    setBackupApkFiles(apkFiles);
                }
                break;
        }

        int fileNum = apkFiles.size();

        if (fileNum > 0) {
            // Ascending order puts the newest file last, which pickApkFile relies on.
            Collections.sort(apkFiles, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    if (file.lastModified() < t1.lastModified()) {
                        return -1;
                    } else if (file.lastModified() == t1.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            return apkFiles;
        } else if (external) {
            return listApkFiles(position, false, refresh);
        }

        return null;
    }

    /**
     * Collects every regular file under the directory, recursing into subdirectories and not
     * filtering by extension. A missing path or an empty string adds nothing.
     */
    private List<File> scanApkDirectory(String directory, List<File> files) {
        File file = new File(directory);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    File child = children[i];
                    if (child.isDirectory()) {
                        scanApkDirectory(child.getAbsolutePath(), files);
                    } else {
                        files.add(child);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Rescans without touching the snapshot. Any position other than "1" or "3" is compared
     * against the backup snapshot.
     */
    private File findApkFile() {
        if (TextUtils.isEmpty(positionType)) {
            return null;
        }
        List<File> apkFiles = listApkFiles(positionType, true, false);

        return pickApkFile(
                "1".equals(positionType) ? getSourceApkFiles() :
                        "3".equals(positionType) ? getCpaApkFiles() :
                                getBackupApkFiles(),
                apkFiles);
    }

    /**
     * Returns the picked file only when it yields a package name, so a non-APK file or an empty
     * scan gives null. refreshApkList must run first, because it sets positionType.
     */
    public File findValidApk() {
        if (TextUtils.isEmpty(positionType)) {
            return null;
        }
        File targetFile = findApkFile();
        String packageName = getPackageNameOf(targetFile);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return targetFile;
    }

    public List<File> getSourceApkFiles() {
        return sourceApkFiles;
    }

    public List<File> getCpaApkFiles() {
        return cpaApkFiles;
    }

    public List<File> getBackupApkFiles() {
        return backupApkFiles;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    /**
     * Any throwable while reading the archive, including a null archive result, is caught and
     * leaves null.
     */
    public String getPackageNameOf(File file) {
        String packageName = null;
        if (file != null && file.exists() && file.isFile()) {
            String sourceApkPath = file.getAbsolutePath();
            try {
                PackageInfo packageInfo = Book.getInstance().getPackageManager().getPackageArchiveInfo(sourceApkPath,
                        PackageManager.GET_ACTIVITIES);
                packageName = packageInfo.packageName;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return packageName;
    }

    /**
     * The CPA task at index 1 wins when CPA is allowed for this site and its status is "1".
     * Otherwise the video task at index 0 is used when its status is "1", and if neither applies
     * the result is null.
     */
    public TaskData selectTask() {
        String siteId = AppUtils.getInstance().getApkConfig().getSite_id();
        TaskConfig taskConfig = getTaskConfig();
        boolean sdkEnabled = true;
        // A site id listed in check_site turns the CPA option off.
        for (String checked : taskConfig.getCheck_site()) {
            if (checked.equals(siteId)) {
                sdkEnabled = false;
                break;
            }
        }

        ResultList<TaskData> tasks = JsonDataLoader.loadTasks();
        if (sdkEnabled && "1".equals(taskConfig.getCpa().getStatus())) {
            return tasks.getList().get(1);
        } else if ("1".equals(taskConfig.getVideo().getStatus())) {
            return tasks.getList().get(0);
        }

        return null;
    }

    /**
     * Compares against the id stored by setSiteId, not the apk-config id that selectTask uses.
     */
    public boolean isCurrentSite(String siteId) {
        return siteId.equals(this.siteId);
    }

    /**
     * Fires only when the video count equals the first configured index minus one. For example,
     * index "5" fires when the count is 4 and returns true; any other count, or no task, returns
     * false.
     */
    public boolean interceptTask(Context context) {
        TaskData newTask = selectTask();
        if (newTask == null) {
            return false;
        }

        TaskConfig taskConfig = getTaskConfig();
        int configNum = AppUtils.getInstance().parseInt(taskConfig.getIndex().get(0));
        int videoCount = UserAccount.getInstance().getVideoCount();

        if (videoCount == configNum - 1) {
            // Type "1" opens the CPA screen with the package, download path and step; other types
            // open the general task screen. FLAG_ACTIVITY_NEW_TASK allows starting from a context
            // that is not an activity.
            if ("1".equals(newTask.getType())) {
                Intent intent = new Intent(context, CpaTaskActivity.class);
                intent.putExtra("package_name", newTask.getPackage_name());
                intent.putExtra("path", newTask.getDown_path());
                intent.putExtra("step", newTask.getStep());
                intent.putExtra("position", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, TaskActivity.class);
                intent.putExtra("position", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    /**
     * Clears the per-download state but keeps the snapshots, which the next refreshApkList
     * overwrites.
     */
    public void reset() {
        this.currentPackage = null;
        this.positionType = null;
    }

    public void setSourceApkFiles(List<File> sourceApkFiles) {
        this.sourceApkFiles = sourceApkFiles;
    }

    public void setCpaApkFiles(List<File> cpaApkFiles) {
        this.cpaApkFiles = cpaApkFiles;
    }

    public void setBackupApkFiles(List<File> backupApkFiles) {
        this.backupApkFiles = backupApkFiles;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public void refreshApkList(int downloadType) {
        String position = typeForAction(downloadType);
        positionType = position;
        listApkFiles(position, true, true);
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Maps 28 to "5", 8 to "3" and 15 to "1"; every other value also gives "1".
     */
    public String typeForAction(int downloadType) {
        String position = "1";
        switch (downloadType) {
            case 28:
                position = "5";
                break;
            case 8:
                position = "3";
                break;
            case 15:
                position = "1";
                break;
        }

        return position;
    }

    public ApkDownloadManager() {
        Context context = Book.getInstance().getContext();
        // Without shared storage the external paths stay empty, so the scans fall back to the
        // internal directories.
        File externalDirectory = context.getExternalFilesDir("ksadsdk/Download/");
        ksExternalDir = externalDirectory == null ? "" : externalDirectory.getAbsolutePath();
        // Built from the parent of the files directory, so /data/data/pkg/files gives
        // /data/data/pkg/files/ksadsdk/Download/.
        ksInternalDir = context.getFilesDir().getParent() + "/files/ksadsdk/Download/";

        File gdtCacheDir = context.getExternalCacheDir();
        gdtExternalDir = gdtCacheDir == null ? "" : gdtCacheDir.getAbsolutePath() + "/com_qq_e_download/apk/";
        gdtInternalDir = context.getFilesDir().getParent() + "/cache/com_qq_e_download/apk/";

        externalDirectory = context.getExternalFilesDir("Download/pangle_com.byted.pangle/");
        pangleExternalDir = externalDirectory == null ? "" : externalDirectory.getAbsolutePath();

        // The pangle path has no internal counterpart, so position "1" falls back to this folder
        // under the external storage root.
        externalDirectory = Environment.getExternalStorageDirectory();
        byteDownloadDir = externalDirectory.getAbsoluteFile() + "/ByteDownload/";
    }
}
