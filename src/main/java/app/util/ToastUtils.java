package app.util;

import android.widget.Toast;

import com.quavivan.bind.Book;

/**
 * Short toasts from the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        // Uses the application context, so it needs no activity, but it must be called from a
        // looper thread.
        Toast.makeText(Book.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
