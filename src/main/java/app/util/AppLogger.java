package app.util;

import android.util.Log;

/**
 * Static log wrapper; enabled turns off every call that forwards to android.util.Log.
 */
public class AppLogger {
    public static final String TAG = "BookLogger";
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }

    /**
     * Empty method; any message passed here is dropped.
     */
    public static void logTrace(String message) {
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logException(Exception e) {
    }

    public static void logStep(String message) {
    }

    /**
     * A null exception logs nothing; an exception without a message logs "null".
     */
    public static void logErrorWithException(String tag, Exception exception) {
        if (enabled) {
            if (exception != null) {
                Log.e(tag, String.valueOf(exception.getMessage()));
            }
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logEvent(String event) {
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }
}
