package lib.core.app.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Answers whether a runtime permission is already granted.
 */
public class PermissionChecker {
    /**
     * Volatile so the double-checked read in getInstance never sees a half-built object.
     */
    public static volatile PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * True only when granted now; a denied permission and one never asked for both give false.
     */
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
