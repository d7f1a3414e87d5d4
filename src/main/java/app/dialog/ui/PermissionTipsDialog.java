/*
 * A centered, cancelable tips dialog shows the configured permission text and a cover image, then
 * reports which button closed it. The close button sets result to 0 and the start button sets it
 * to 1 before dismissing, and dismiss passes result to the listener. A back press or outside touch
 * reports whatever result already holds, 0 unless a button set it. The start label comes from text
 * config, and create, loadCover and setListener return the dialog for chaining.
 */
package app.dialog.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.core.base.BaseDialog;
import app.ad.config.AdKeyManager;
import app.decor.RoundOutlineProvider;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.main.entity.AppsConfig;

public class PermissionTipsDialog extends BaseDialog {
    public PermissionListener listener;
    /**
     * 0 means closed or cancelled and 1 means start; it is never reset, so a later dismissal
     * reports the last value set.
     */
    public int result = 0;

    public PermissionTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission_tips);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setGravityAndMargin(Gravity.CENTER, ScreenUtil.getInstance().dpToPx(62.0F));
    }

    public static PermissionTipsDialog create(Context context) {
        return new PermissionTipsDialog(context);
    }

    @Override
    public void dismiss() {
        // The window closes before the listener runs, and every dismiss call notifies it,
        // including a repeat call on a dialog already closed.
        super.dismiss();
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share one listener; the switch only chooses the result code, and
                // either way the dialog is dismissed.
                switch (v.getId()) {
                    case R.id.dialog_close:
                        result = 0;
                        break;
                    case R.id.dialog_start:
                        result = 1;
                        break;
                }
                dismiss();
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(clickListener);
        findViewById(R.id.dialog_start).setOnClickListener(clickListener);

        ((TextView) findViewById(R.id.dialog_describe)).setText(AdKeyManager.getInstance().getTextConfig().getTips_permission());
        AppsConfig appsConfig = AppUtils.getInstance().getAppConfig().getApp_config();
        if (null != appsConfig) {
            String appUrl = appsConfig.getUrl();
            String jumpUrl = appsConfig.getJump_url();
            // Either link alone is enough for the "open" label; for example, an empty url with a
            // set jump_url still gets submit_open, while both empty or no app config get
            // submit_permission.
            if (!TextUtils.isEmpty(appUrl) || !TextUtils.isEmpty(jumpUrl)) {
                ((TextView) findViewById(R.id.dialog_start)).setText(AdKeyManager.getInstance().getTextConfig().getSubmit_open());
            } else {
                ((TextView) findViewById(R.id.dialog_start)).setText(AdKeyManager.getInstance().getTextConfig().getSubmit_permission());
            }
        } else {
            ((TextView) findViewById(R.id.dialog_start)).setText(AdKeyManager.getInstance().getTextConfig().getSubmit_permission());
        }
    }

    public PermissionTipsDialog loadCover(String url) {
        ImageView imageView = findViewById(R.id.dialog_cover);
        // Rounded 12dp corners use outline providers, which exist only from API 21; older devices
        // show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(12.0F)));
        }
        // A null or empty url falls back to the launcher icon rather than calling the image
        // loader.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayCover(imageView, url);
        } else {
            imageView.setImageResource(R.drawable.ic_launcher);
        }
        return this;
    }

    public PermissionTipsDialog setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PermissionListener {
        void onResult(int result);
    }
}
