package app.reader.core.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import app.reader.dialog.LoadingDialog;
import app.util.AppUtils;

/**
 * Dialog base: untitled window with a transparent background, so the layout draws the whole
 * dialog. Subclasses set their layout in the constructor; their view hooks run once, on the first
 * show or earlier through initViews.
 */
public class BaseDialog extends Dialog {
    public LoadingDialog loadingDialog;
    public boolean viewsReady;

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView in the subclass constructor, because a window feature
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a transparent background the default window frame shows around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the subclass constructor has set the layout, so the hooks find their views;
        // viewsReady skips them if the subclass already called initViews.
        initViews();
    }

    /**
     * Runs bindListeners and then setupViews, once per dialog; a subclass calling it right after
     * setContentView gets its views ready before show.
     */
    public void initViews() {
        if (viewsReady) {
            return;
        }
        // Set before the hooks, so a hook calling initViews again returns at once.
        viewsReady = true;
        bindListeners();
        setupViews();
    }

    public void bindListeners() {
    }

    public void setupViews() {
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * margin is kept on each side: the width is the screen width minus twice margin.
     */
    public void setGravityAndMargin(int gravity, int margin) {
        // AppUtils takes the total margin, hence the doubling: margin 16 takes 32 from the width.
        AppUtils.getInstance().setDialogWidthWithMargin(this, 2 * margin);
        setGravity(gravity);
    }

    public void showLoading(String message) {
        // One loading dialog per BaseDialog, reused with a new message on each call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes a loading dialog this dialog left open.
     */
    public void afterDismiss() {
        // Dialog has no such callback, so this runs only where code calls it.
        hideLoading();
    }
}
