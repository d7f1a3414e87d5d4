package lib.common.core.apk.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.route.RouteCodes;
import lib.common.core.timer.UsageTimer;

import java.io.File;

/**
 * Installs APK files through the app's ApkProvider and opens installed apps.
 */
public class ApkInstaller {
    public static volatile ApkInstaller instance;

    public static ApkInstaller getInstance() {
        // Lazy singleton: the second check inside the lock keeps two threads from each building
        // one, and volatile stops a half-built instance from being seen.
        if (instance == null) {
            synchronized (ApkInstaller.class) {
                if (instance == null) {
                    instance = new ApkInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * From Android 7 the installer gets a content uri of authority package + ".Provider"; older
     * installers only read file uris.
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + RouteCodes.PROVIDER_SUFFIX, file);
            // Lets the installer read the content uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0: only the package's presence is asked.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity and the usage timer; an app without one is not opened.
     */
    public void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The timer starts only once startActivity has returned without throwing.
        UsageTimer.getInstance().start(packageName);
    }
}
