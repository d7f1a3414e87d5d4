package app.callback;

import com.quavivan.bind.mode.data.PostConfig;

/**
 * Callback with empty default methods, so subclasses override only the events they handle.
 */
public abstract class ActionCallback {
    public void onStatus(int code, String message) {
    }

    public void onResult(Object result) {
    }

    public void onConfigStatus(int code, String key, PostConfig defaultValue) {
    }
}
