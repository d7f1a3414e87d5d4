/*
 * Shows three step indicators for a reward task and works out the current step from
 * ApkDownloadManager and UsageTimer. The steps are: target not yet installed, app installed but
 * not yet used long enough, or completed. Status is recomputed after the first layout, on every
 * resume and on each tap; a tap also acts on the step by installing a found APK, opening the app
 * or starting a rewarded ad. On completion a video count is added once and the download manager is
 * reset. finishWithResult returns 101, which TaskActivity uses to close itself. The title comes
 * from the launching intent and fills every formatted text.
 */
package com.quavivan.bind.task.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import lib.common.core.apk.install.ApkInstaller;
import app.ad.config.AdKeyManager;
import lib.common.core.config.manager.TaskClickManager;
import app.download.ApkDownloadManager;
import lib.common.core.timer.UsageTimer;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.anythink.core.api.ATAdInfo;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.widget.GifImageView;

import java.io.File;

/**
 * 奖励任务
 */
public class TaskStatusActivity extends BaseActivity {
    /**
     * Seconds of app use, read from UsageTimer, needed for completion. It is also the delay before
     * interception turns on after an ad click, here and in TaskActivity.
     */
    public static int RUN_SECOND = 15;
    public static final String FINISH = AdKeyManager.getInstance().getTaskConfig().getTask_finish();
    public String title = "";
    /**
     * Set once the reward is granted. It stops the video count being added twice and makes the
     * next refresh just return the result.
     */
    public boolean finished;
    public boolean succeeded;// 任务已经完成
    /**
     * Keeps onResume from refreshing before the first layout, when the step views have no window
     * position yet for the icon.
     */
    public boolean layoutInited;// layout是否初始化完成


    /**
     * Back is swallowed; btn_back is the exit on screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        removeStatusIcon();
    }

    @Override
    public void initViews() {
        View statusBar = findViewById(R.id.status_bar);
        statusBar.getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a completed task, back returns 101 to TaskActivity; otherwise the screen
                // closes with no result set.
                if (succeeded) {
                    finishWithResult();
                }
                finish();
            }
        });
        // The three step labels and the main button share one handler that recomputes the status
        // and then performs that step's action.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshStatus(true);
            }
        };
        View status1 = findViewById(R.id.status_1);
        status1.setOnClickListener(onClickListener);
        findViewById(R.id.status_2).setOnClickListener(onClickListener);
        findViewById(R.id.status_3).setOnClickListener(onClickListener);
        findViewById(R.id.btn_permission).setOnClickListener(onClickListener);
        status1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutInited = true;
                findViewById(R.id.status_1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The first refresh is automatic, so the views are updated but no step action
                // runs.
                refreshStatus(false);
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(AdKeyManager.getInstance().getTaskConfig().getTask_title());
        ((TextView) findViewById(R.id.tv_tips)).setText(String.format(AdKeyManager.getInstance().getTaskConfig().getTask_step_title(), title));
        TextView tvStep1 = findViewById(R.id.tv_step1);
        TextView tvStep2 = findViewById(R.id.tv_step2);
        TextView tvStep3 = findViewById(R.id.tv_step3);
        tvStep1.getPaint().setFakeBoldText(true);
        tvStep2.getPaint().setFakeBoldText(true);
        tvStep3.getPaint().setFakeBoldText(true);
        tvStep1.setText(AdKeyManager.getInstance().getTaskConfig().getTask_step1());
        tvStep2.setText(AdKeyManager.getInstance().getTaskConfig().getTask_step2());
        tvStep3.setText(AdKeyManager.getInstance().getTaskConfig().getTask_step3());

        // Places the layout's hand icon once at the right edge of btn_permission: x = button left
        // + width − 62dp, y = button top + a third of its height. Its image is only set by
        // showHandleIcon on completion.
        findViewById(R.id.btn_permission).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View btnPermission = findViewById(R.id.btn_permission);
                btnPermission.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] loc = new int[2];
                btnPermission.getLocationInWindow(loc);
                GifImageView imageView = findViewById(R.id.ic_handle);
                imageView.setVisibility(View.VISIBLE);
                imageView.setSize(ScreenUtil.getInstance().dpToPx(62f), ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setX(loc[0] + btnPermission.getMeasuredWidth() - ScreenUtil.getInstance().dpToPx(62f));
                imageView.setY(loc[1] + btnPermission.getMeasuredHeight() / 3);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_task_status);
        // Must follow setContentView because bindIntent writes to tv_ttile.
        bindIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeStatusIcon();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the installer or from the opened app triggers a recheck. A user coming
        // back after 15 or more seconds in the app sees the completed state.
        if (layoutInited) {
            refreshStatus(false);
        }
    }

    private void handleStep(int status) {
        // Status 1 with an installable APK starts its install; with no APK it runs the ad flow.
        // Status 2 opens the current package.
        if (STATUS_TASK_COMPLETED == status) {
            finishWithResult();
        } else if (STATUS_NEED_HANDLE == status) {
            // 打开应用
            ApkInstaller.getInstance().openPackage(getApplicationContext(), ApkDownloadManager.getInstance().getCurrentPackage());
        } else {
            // 有可安装的APK则安装，否则拉起广告
            File file = ApkDownloadManager.getInstance().findValidApk();
            // An empty package name means no installable APK was found, so the ad flow runs
            // instead.
            String packageNameApk = ApkDownloadManager.getInstance().getPackageNameOf(file);
            if (!TextUtils.isEmpty(packageNameApk)) {
                ApkInstaller.getInstance().installApk(getApplicationContext(), file);
            } else {
                TaskClickManager.getInstance().recordClick(title);
                // Same ad flow as TaskActivity, but the result is ignored; this screen recomputes
                // its status on resume instead.
                AdManager.startRewardActivity(getContext(), false, "10", 4, new AdEventListener() {
                    @Override
                    public void onAdClicked() {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApkDownloadManager.getInstance().setInterceptEnabled(true);
                            }
                        }, 1000 * RUN_SECOND);
                    }

                    @Override
                    public void onAdClosed(ATAdInfo entity, Activity activity) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApkDownloadManager.getInstance().refreshApkList(entity.getNetworkFirmId());
                            }
                        }, 1000);
                    }

                    @Override
                    public void onResult(AdResult result) {

                    }
                });
            }
        }
    }

    private void bindIntent(Intent intent) {
        // A missing title extra leaves title null, which String.format prints as "null".
        title = intent.getStringExtra("title");
        ((TextView)findViewById(R.id.tv_ttile)).setText(String.format(AdKeyManager.getInstance().getTaskConfig().getTask_tips(), title));
        // Both flags are cleared so a new intent starts the task over and can be rewarded again.
        finished = false;
        succeeded = false;
    }

    private void refreshStatus(boolean fromUser) {
        // Once rewarded, any later refresh, even on resume, just returns the result and closes.
        if (finished) {
            finishWithResult();
            return;
        }
        TextView tv1 = findViewById(R.id.status_1);
        TextView tv2 = findViewById(R.id.status_2);
        TextView tv3 = findViewById(R.id.status_3);
        TextView btn = findViewById(R.id.btn_permission);
        int status = computeStatus();
        // The button shows the steps left, 3 − status: status 1 shows 2, status 2 shows 1. The
        // completed case overwrites the text below.
        btn.setText(AppUtils.getInstance().fromHtmlText(String.format(AdKeyManager.getInstance().getTaskConfig().getTask_error(), (3 - status), title)));
        btn.setBackgroundResource(R.drawable.bg_reward_task_status);
        // The old icon is removed first so that at most one hand icon shows, placed on the current
        // step.
        removeStatusIcon();
        switch (status) {
            case STATUS_GOTO_STORE:
                tv1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv3.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv1.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                tv2.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                tv3.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                showStatusIcon(tv2);
                break;
            case STATUS_NEED_HANDLE:
                tv1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv3.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv1.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                tv2.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                tv3.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                showStatusIcon(tv3);
                break;
            case STATUS_TASK_COMPLETED:
                succeeded = true;
                tv1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv3.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                tv1.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                tv2.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                tv3.setText(AdKeyManager.getInstance().getTaskConfig().getTask_success());
                btn.setText(String.format(FINISH, title));
                btn.setBackgroundResource(R.drawable.bg_reward_task_status_true);

                showHandleIcon();
                break;
            default:
                tv1.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv3.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                tv1.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                tv2.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                tv3.setText(AdKeyManager.getInstance().getTaskConfig().getTask_goto());
                showStatusIcon(tv1);
                break;
        }
        if (STATUS_TASK_COMPLETED == status) {
            // The reward is granted once per bound intent, guarded by finished, and the manager
            // reset clears the finished task's state.
            if (!finished) {
                UserAccount.getInstance().addVideoCount();
                finished = true;
                ApkDownloadManager.getInstance().reset();
            }
            // Automatic refreshes only show the completed state; only a tap closes the screen
            // here.
            if (fromUser) {
                finishWithResult();
                finish();
            }
        } else {
            if (fromUser) {
                // For an unfinished task, only a user tap performs the step action; layout and
                // resume refreshes just redraw.
                handleStep(status);
            }
        }
    }

    /**
     * 几个固定位置显示手指图标
     */
    private void showStatusIcon(View view) {
        // Replaces any existing icon and places the new one in window coordinates: x = view left +
        // 27dp, y = view top + half its measured height.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        if (root.findViewById(R.id.reward_task_status) != null) {
            root.removeView(root.findViewById(R.id.reward_task_status));
        }
        GifImageView imageView = new GifImageView(TaskStatusActivity.this);
        imageView.setSize(ScreenUtil.getInstance().dpToPx(60f), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setId(R.id.reward_task_status);
        imageView.setLayoutParams(params);
        root.addView(imageView);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        imageView.setX(loc[0] + ScreenUtil.getInstance().dpToPx(27f));
        imageView.setY(loc[1] + view.getMeasuredHeight() / 2);
        imageView.setImageResource(R.drawable.handel);
    }

    private void removeStatusIcon() {
        // The status icon is a decor-view child, so it is removed explicitly on refresh, finish
        // and destroy.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        if (root.findViewById(R.id.reward_task_status) != null) {
            root.removeView(root.findViewById(R.id.reward_task_status));
        }
    }

    private void showHandleIcon() {
        // The icon was already positioned in initViews; only its image is set here, once the task
        // is complete.
        GifImageView imageView = findViewById(R.id.ic_handle);
        imageView.setImageResource(R.drawable.handel);
    }

    private int computeStatus() {
        // Checks run in order: a current package with at least RUN_SECOND seconds is completed; a
        // current package alone needs handling; no APK with interception on is completed. An APK
        // whose package is already installed needs handling; anything else goes to the store step.
        // With a package set, 10 seconds gives 2 and 15 gives 3.
        String packageName = ApkDownloadManager.getInstance().getCurrentPackage();
        File file = ApkDownloadManager.getInstance().findValidApk();
        int second = UsageTimer.getInstance().getSecond();
        boolean playerH5Video = ApkDownloadManager.getInstance().isInterceptEnabled();
        if (!TextUtils.isEmpty(packageName) && second >= RUN_SECOND) {
            return STATUS_TASK_COMPLETED;
        } else if (!TextUtils.isEmpty(packageName)) {
            return STATUS_NEED_HANDLE;
        } else if (file == null && playerH5Video) {
            return STATUS_TASK_COMPLETED;
        } else {
            String packageNameApk = ApkDownloadManager.getInstance().getPackageNameOf(file);
            if (!TextUtils.isEmpty(packageNameApk)) {
                if (ApkInstaller.getInstance().isPackageInstalled(getApplicationContext(), packageNameApk)) {
                    // Records the installed package so the next check takes the timer branch.
                    ApkDownloadManager.getInstance().setCurrentPackage(packageNameApk);
                    return STATUS_NEED_HANDLE;
                }
            }
            return STATUS_GOTO_STORE;
        }
    }

    private void finishWithResult() {
        // Result 101 with status "1" is what TaskActivity expects under request code 100. This
        // method also finishes the screen itself.
        Intent data = new Intent();
        data.putExtra("status", "1");
        setResult(101, data);
        Toast.makeText(getApplicationContext(), String.format(FINISH, title), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The values matter: refreshStatus shows 3 − status as the number of remaining steps.
     */
    private static final int STATUS_GOTO_STORE = 1;
    private static final int STATUS_NEED_HANDLE = 2;// 应用已安装，需要打开应用
    /**
     * Also checked by name in handleStep and refreshStatus.
     */
    private static final int STATUS_TASK_COMPLETED = 3;

}
