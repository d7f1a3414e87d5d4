package app.util;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivan.bind.Book;

/**
 * Display helpers that read metrics from the application context held by Book.
 */
public class ScreenUtil {
    public volatile static ScreenUtil instance;

    public static ScreenUtil getInstance() {
        synchronized (ScreenUtil.class) {
            synchronized (ScreenUtil.class) {
                if (instance == null) {
                    instance = new ScreenUtil();
                }
                return instance;
            }
        }
    }

    public int dpToPx(float dp) {
        final float scale = Book.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
        return (int) (dp * scale + 0.5f);
    }


    public int getScreenDensityDpi() {
        return Book.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;
    }


    public int getScreenHeight() {
        return Book.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }


    public float getScreenHeightDp() {
        return pxToDp(getScreenHeight());
    }


    public int getScreenWidth() {
        return Book.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }


    public float getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }


    /**
     * Returns 0 if the resource is not found, and dpToPx(25) only if the lookup throws.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = dpToPx(25);
        }
        return statusBarHeight;
    }

    public void hideSystemUi(AppCompatActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }

    public int pxToDp(float px) {
        float scale = Book.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Guards against dividing by a zero or negative density by using 1 instead.
        scale = scale <= 0 ? 1 : scale;
        return (int) (px / scale + 0.5f);
    }
}
