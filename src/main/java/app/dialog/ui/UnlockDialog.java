/*
 * A non-cancelable dialog walks the user through unlocking by watching a reward ad. bindListeners
 * picks the first screen: users for whom hasUnlock is true go straight to the unlock panel, while
 * others see the animated SuperUserInit view with a pointer image placed over it. Unlock buttons
 * show a reward ad for scene "1". Closing the ad asks UserAccount to unlock behind a loading
 * indicator, then updateContent redraws the panel and dismisses with a toast once isUnlocked is
 * true. show starts a muted, looping bundled video and marks a dialog as showing in ConfigManager;
 * dismiss undoes both and removes the pointer.
 */
package app.dialog.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.reader.core.base.BaseDialog;
import app.ad.config.AdKeyManager;
import app.util.ToastUtils;
import app.lib.core.home.ui.span.VerticalImageSpan;
import lib.core.app.manager.ActionManager;
import app.shared.core.manager.ConfigManager;
import app.user.UserAccount;
import app.callback.ActionCallback;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.android.player.VideoView;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.entity.SuperDeblocking;
import com.quavivan.bind.app.ui.view.SuperUserInit;
import com.quavivan.bind.widget.GifImageView;

import java.util.List;

public class UnlockDialog extends BaseDialog {
    /**
     * Set only when the user has not unlocked before; otherwise it stays null, which is why every
     * use checks for null.
     */
    public SuperUserInit initView;
    /**
     * Found in show, then released and nulled in dismiss, so it is null between a dismiss and the
     * next show.
     */
    public VideoView videoView;

    public UnlockDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_super_user);
        initViews();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Writes the request text onto the button, but updateContent(false) then replaces it with the
     * remaining-count text whenever deblocking config exists and the user is not yet unlocked.
     */
    private void showDeblockingPrompt() {
        if (initView != null) {
            initView.stopAnimation();
            initView.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_deblocking)).setText(AdKeyManager.getInstance().getTextConfig().getVip_requst());
        updateContent(false);
    }

    private void removeHandle() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.handle) != null) {
            decorView.removeView(decorView.findViewById(R.id.handle));
        }
    }

    /**
     * Removes any earlier pointer first, so repeated location callbacks leave only one; a null
     * location or size just removes it.
     */
    private void showHandle(View view, int[] location, int[] size) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.handle) != null) {
            decorView.removeView(decorView.findViewById(R.id.handle));
        }
        if (location != null && size != null) {
            GifImageView handelView = new GifImageView(decorView.getContext());
            handelView.setLayoutSize(ScreenUtil.getInstance().dpToPx(62.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            handelView.setAdjustViewBounds(true);
            handelView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            handelView.setId(R.id.handle);
            decorView.addView(handelView, layoutParams);
            // Places the pointer's corner at the target's center, shifted right by 7.5dp, using
            // integer halves. For example, location (100, 400) and size (200, 80) give X = 200
            // plus 7.5dp in pixels, and Y = 440.
            handelView.setX(location[0] + size[0] / 2 + ScreenUtil.getInstance().dpToPx(7.5f));
            handelView.setY(location[1] + (size[1] / 2));
            handelView.setImageResource(R.drawable.handel);
        }
    }

    private void updateContent(boolean isNeedReloadComponent) {
        SuperDeblocking deblocking = AppUtils.getInstance().getAppConfig().getDeblocking();
        // Users with hasUnlock never get a close button; others get one only when show_close is
        // exactly "1".
        if(UserAccount.getInstance().hasUnlock()) {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_close).setVisibility(deblocking != null && "1".equals(deblocking.getShow_close()) ? View.VISIBLE : View.GONE);
        }
        // Only the true call from bindListeners rebuilds tips, app name and title;
        // showDeblockingPrompt passes false and refreshes just the button and close state.
        if (isNeedReloadComponent) {
            ((TextView) findViewById(R.id.tv_tips2)).setText((null != deblocking ? deblocking.getDeblocking_tips2() : ""));
            TextView textView = findViewById(R.id.tv_tips);
            ImageView imageView = findViewById(R.id.iv_tips);
            if (null != deblocking) {
                TextView tv_name = findViewById(R.id.tv_appname);
                tv_name.setText(deblocking.getName());
            }

            if (null != deblocking && !TextUtils.isEmpty(deblocking.getTitle()) && null != deblocking.getTitle_attribute() && deblocking.getTitle_attribute().size() > 0) {
                try {
                    SpannableString spannableString = new SpannableString(deblocking.getTitle());
                    List<String> title_attribute = deblocking.getTitle_attribute();
                    for (int i = 0; i < title_attribute.size(); i++) {
                        String attr = title_attribute.get(i);
                        // Each entry reads start index, end index, size in dp and two colors. For
                        // example, "0,4,14,#FF0000,#FFFFFF" styles characters 0 to 3. Entries with
                        // fewer than four parts are skipped.
                        String[] attrs = attr.split(",");
                        if (attrs != null && attrs.length >= 4) {
                            spannableString.setSpan(new VerticalImageSpan(ScreenUtil.getInstance().dpToPx(AppUtils.getInstance().parseFloat(attrs[2])), Color.parseColor(attrs[3]), Color.parseColor(attrs[4])), AppUtils.getInstance().parseInt(attrs[0]), AppUtils.getInstance().parseInt(attrs[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(spannableString);
                } catch (Throwable e) {
                    e.printStackTrace();
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // Stops the animation, runs action "a" and toasts the configured success text, or the
        // fallback when it is empty. dismiss sits in finally, so the dialog closes even if any of
        // these throw.
        if (UserAccount.getInstance().isUnlocked()) {
            try {
                if (null != initView) {
                    initView.stopAnimation();
                }
                ActionManager.getInstance().perform("a");
                ToastUtils.show(deblocking != null && !TextUtils.isEmpty(deblocking.getDeblocking_success())
                        ? deblocking.getDeblocking_success() : "领取成功");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                dismiss();
            }
        } else {
            if (null != deblocking) {
                // For example, a limit of 3 with 1 used passes 2 into the configured format
                // string; without config the button text is left as it was.
                int lastUnlockCount = UserAccount.getInstance().getUnlockLimit() - UserAccount.getInstance().getCurrentUnlock();
                ((TextView) findViewById(R.id.tv_deblocking))
                        .setText(String.format(deblocking.getDeblocking_submit(), lastUnlockCount));
            }
        }
    }


    @Override
    public void dismiss() {
        // Removes the pointer, clears the showing flag, and releases and detaches the video before
        // the window closes.
        removeHandle();
        ConfigManager.getInstance().setDialogShowing(false);
        if (null != videoView) {
            videoView.release();
            AppUtils.getInstance().removeFromParent(videoView);
            videoView = null;
        }
        super.dismiss();
    }

    @Override
    public void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_deblocking and btn_1 to btn_3 all take the unlock path below; only btn_close
                // dismisses.
                if (v.getId() == R.id.btn_close) {
                    dismiss();
                } else {
                    // The button's current text acts as state: the error text returns to the
                    // prompt, the request text ignores the click, and anything else plays an ad.
                    String buttonText = ((TextView) findViewById(R.id.tv_deblocking)).getText().toString();
                    if (AdKeyManager.getInstance().getTextConfig().getVip_error().equals(buttonText)) {
                        showDeblockingPrompt();
                        return;
                    } else if (AdKeyManager.getInstance().getTextConfig().getVip_requst().equals(buttonText)) {
                        return;
                    }
                    AdManager.showRewardAdWithScene(getContext(), "1", 1, new AdEventListener() {
                        @Override
                        public void onResult(AdResult adResult) {
                            // Only a result flagged as coming from closing the ad goes on to
                            // unlock; any other result does nothing.
                            if (adResult.isFromClose()) {
                                showLoading(AdKeyManager.getInstance().getTextConfig().getText_loading());
                                // onStatus hides the loading indicator and toasts its message.
                                // onResult re-runs showDeblockingPrompt, whose updateContent
                                // dismisses the dialog once isUnlocked is true.
                                UserAccount.getInstance().unlockCurrentDelayed(new ActionCallback() {
                                    @Override
                                    public void onStatus(int code, String msg) {
                                        hideLoading();
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResult(Object object) {
                                        hideLoading();
                                        showDeblockingPrompt();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        findViewById(R.id.btn_deblocking).setOnClickListener(clickListener);
        findViewById(R.id.btn_1).setOnClickListener(clickListener);
        findViewById(R.id.btn_2).setOnClickListener(clickListener);
        findViewById(R.id.btn_3).setOnClickListener(clickListener);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        // Returning users skip the animation; everyone else gets the init view, whose location
        // reports drive showHandle.
        if (UserAccount.getInstance().hasUnlock()) {
            findViewById(R.id.el_init).setVisibility(View.GONE);
            findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_deblocking).setVisibility(View.GONE);
            initView = findViewById(R.id.el_init);
            initView.setVisibility(View.VISIBLE);
            initView.setLocationInScreenListener(new SuperUserInit.LocationInScreenListener() {
                @Override
                public void onLocationInScreen(View view, int[] location, int[] size) {
                    showHandle(view, location, size);
                }
            });
            initView.startAnimation();
            findViewById(R.id.el_init).setVisibility(View.VISIBLE);
        }
        // Fills every text on the first bind, and dismisses at once if the user is already
        // unlocked.
        updateContent(true);
    }

    @Override
    public void show() {
        super.show();
        // Marked as showing only after super.show, and cleared again in dismiss.
        ConfigManager.getInstance().setDialogShowing(true);
        videoView = findViewById(R.id.video_player);
        try {
            videoView.setLoop(true);
            videoView.setSoundMute(true);
            videoView.setZoomModel(1);
            // Builds an android.resource URI to the bundled raw video. Any setup failure is only
            // logged, so the dialog still shows without video.
            String videoUrl = "android.resource://" + getContext().getPackageName() + "/" + R.raw.deblocking;
            videoView.setDataSource(videoUrl);
            videoView.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
