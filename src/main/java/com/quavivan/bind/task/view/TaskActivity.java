/*
 * Shows a full-window task prompt whose title, tips and two button labels come from the task that
 * ApkDownloadManager selects. Tapping either button starts a rewarded ad; in develop mode it
 * grants the video count at once instead. When the ad closes, the screen opens TaskStatusActivity
 * with request code 100 and finishes itself if that screen returns 101. After layout, a hand icon
 * is attached straight to the window's decor view next to the second button. The download manager
 * is reset both on create and on destroy.
 */
package com.quavivan.bind.task.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.ad.config.AdKeyManager;
import lib.common.core.config.manager.TaskClickManager;
import app.decor.RoundOutlineProvider;
import app.download.ApkDownloadManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.anythink.core.api.ATAdInfo;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.Book;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.task.bean.TaskData;
import com.quavivan.bind.widget.GifImageView;

/**
 * 任务提示页面
 */
public class TaskActivity extends BaseActivity {
    /**
     * Read once from the task config when the class loads, and formatted with a single %s
     * argument, the tapped button's label.
     */
    public static final String FINISH = AdKeyManager.getInstance().getTaskConfig().getTask_finish();

    /**
     * The hand icon is a child of the decor view, not of the content layout, so it has to be
     * removed by id. The call does nothing when no icon is attached.
     */
    private void removeRewardView() {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        if (root.findViewById(R.id.reward_task) != null) {
            root.removeView(root.findViewById(R.id.reward_task));
        }
    }

    private void handleIntent(Intent intent) {
    }

    /**
     * Returns null for null or empty text. Otherwise it splits on commas, so "a,b,c,d" gives four
     * entries. String.split drops trailing empty entries, so "a,b,," gives two.
     */
    private String[] splitSubTabs(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                return content.split(",");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Back is swallowed, so this screen closes only through the close button, a develop-mode tap
     * or a 101 result.
     */
    @Override
    public void onBackPressed() {
        // 不响应返回键
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the icon in the decor view is gone even though the window may
        // still be drawn during the exit.
        removeRewardView();
    }

    @Override
    public void initViews() {
        // Outline providers need API 21; the root view gets corners rounded by 6dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View rootView = findViewById(R.id.root_view);
            rootView.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(6f)));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is resolved again at tap time from the view id: the left submit label
                // for btn_perview1 and the right one for any other id.
                final String title = resolveButtonText(v.getId());
                // Develop mode skips the ad entirely: it counts a video, shows the finish toast
                // and closes.
                if (Book.getInstance().isDevelop()) {
                    UserAccount.getInstance().addVideoCount();
                    Toast.makeText(getApplicationContext(), String.format(FINISH, title), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    TaskClickManager.getInstance().recordClick(title);
                    AdManager.startRewardActivity(getContext(), false, "10",
                            4, new AdEventListener() {
                                @Override
                                public void onAdClicked() {
                                    // Interception turns on RUN_SECOND seconds after an ad click,
                                    // 15000 ms with the default 15.
                                    // TaskStatusActivity.computeStatus counts interception with no
                                    // APK found as completed.
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApkDownloadManager.getInstance().setInterceptEnabled(true);
                                        }
                                    }, 1000 * TaskStatusActivity.RUN_SECOND);

                                }

                                @Override
                                public void onResult(AdResult result) {
                                    // Only a close result opens the status screen. Its result
                                    // comes back under request code 100 in onActivityResult.
                                    if (result.isFromClose()) {
                                        Intent intent = new Intent(TaskActivity.this, TaskStatusActivity.class);
                                        intent.putExtra("adSource", "8");
                                        intent.putExtra("title", title);
                                        startActivityForResult(intent, 100);
                                    }
                                }

                                @Override
                                public void onAdClosed(ATAdInfo entity, Activity activity) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs one second after the ad closes, using the
                                            // network firm id of the ad that was closed.
                                            ApkDownloadManager.getInstance().refreshApkList(entity.getNetworkFirmId());
                                        }
                                    }, 1000);
                                }
                            });
                }
            }

        };
        TextView btn1 = findViewById(R.id.btn_perview1);
        TextView btn2 = findViewById(R.id.btn_perview2);
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);

        // With no task, the layout's own texts and close-button visibility stay as they are, and
        // both buttons still work with the label "未知".
        TaskData data = ApkDownloadManager.getInstance().selectTask();
        if (data != null) {
            View btnClose = findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The close button is shown only when btn_close is exactly "1"; null or any other
            // value hides it.
            btnClose.setVisibility("1".equals(data.getBtn_close()) ? View.VISIBLE : View.GONE);

            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data.getTitle());

            TextView tvMessage = findViewById(R.id.tv_message);
            tvMessage.setText(AppUtils.getInstance().fromHtmlText(data.getTips()));
            btn1.setText(String.format("%s模式", data.getSubmit_left()));
            btn2.setText(String.format("%s模式", data.getSubmit_right()));
            String[] subTabs = splitSubTabs(data.getSub_tab());
            // At least four comma-separated entries are needed; any beyond four are ignored, and
            // with fewer the layout text stays.
            if (subTabs != null && subTabs.length >= 4) {
                ((TextView) findViewById(R.id.tv_sub_tab1)).setText(subTabs[0]);
                ((TextView) findViewById(R.id.tv_sub_tab2)).setText(subTabs[1]);
                ((TextView) findViewById(R.id.tv_sub_tab3)).setText(subTabs[2]);
                ((TextView) findViewById(R.id.tv_sub_tab4)).setText(subTabs[3]);
            }

        }

        // Waits for the first layout so btn2 has a window position and a measured width. The
        // listener removes itself, so the icon is placed once.
        btn2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View btn2 = findViewById(R.id.btn_perview2);
                btn2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showRewardIconAt(btn2);
            }
        });
    }

    @Override
    public void initData() {

    }

    private String resolveButtonText(int buttonId) {
        // Queries selectTask again rather than reusing the task shown in initViews. A null task
        // yields "未知".
        TaskData task = ApkDownloadManager.getInstance().selectTask();
        if (task != null) {
            return buttonId == R.id.btn_perview1 ? task.getSubmit_left() : task.getSubmit_right();
        }
        return "未知";
    }

    private void showRewardIconAt(View view) {
        // Replaces any icon already there. The icon is placed in window coordinates: x = button
        // left + half its width − 12dp, y = button top + 31dp. For example, left 100px, width
        // 200px at density 2 gives x = 100 + 100 − 24 = 176.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        if (root.findViewById(R.id.reward_task) != null) {
            root.removeView(root.findViewById(R.id.reward_task));
        }
        GifImageView imageView = new GifImageView(TaskActivity.this);
        imageView.setSize(ScreenUtil.getInstance().dpToPx(42f), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setId(R.id.reward_task);
        imageView.setLayoutParams(params);
        root.addView(imageView);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        imageView.setX(loc[0] + view.getMeasuredWidth() / 2 - ScreenUtil.getInstance().dpToPx(12f));
        imageView.setY(loc[1] + ScreenUtil.getInstance().dpToPx(31f));
        imageView.setImageResource(R.drawable.handel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode) {
            // 101 is the code TaskStatusActivity.finishWithResult sets, so finishing the task
            // closes this prompt as well.
            if (101 == resultCode) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAdEnabled(false);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_reward_task);
        handleIntent(getIntent());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        // The area behind the prompt window is dimmed to 90%.
        params.dimAmount = 0.9f;

        windowManager.getDefaultDisplay().getMetrics(dm);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Clears the download manager's state so a previous task's package or APK does not carry
        // into this one.
        ApkDownloadManager.getInstance().reset();
    }

    @Override
    public void onDestroy() {
        ApkDownloadManager.getInstance().reset();
        super.onDestroy();
        removeRewardView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
