/*
 * Drives a two-step install task screen and credits the user once the task is complete. Intent
 * extras supply the target package, APK path and step. getTaskState turns install status and the
 * config task count into state 0, 1 or 2. refreshStatus repaints the two status buttons from that
 * state, gives the reward once when the state is 0, and calls startTask only after a tap.
 * startTask then installs the APK, launches the app or confirms completion. Download callbacks
 * from InstallManager update the first button's label, and onResume re-checks state after
 * returning from the installer or the launched app.
 */
package com.quavivan.bind.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import lib.helper.app.download.callback.DownloadCallback;
import lib.helper.app.download.manager.InstallManager;
import app.shared.core.manager.ConfigManager;
import app.ad.config.AdKeyManager;
import app.download.ApkDownloadManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.Book;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.task.bean.TaskData;
import com.quavivan.bind.widget.GifImageView;

import java.io.File;

/**
 * CPA任务：下载安装目标APP并按步骤完成任务
 * 步骤 '1'：安装目标APP即完成
 * 步骤 '2'：安装后还需达到指定的任务次数
 */
public class CpaTaskActivity extends BaseActivity implements DownloadCallback {
  /**
   * Taken from the package_name extra and given to InstallManager; if it is empty, getTaskState
   * returns 2 and startTask does nothing.
   */
  public String targetPackage;
  public String downloadPath;
  public String step;
  public String position;
  public TextView statusView;
  public static final String FINISH = "匹配生效";
  /**
   * Step 2 threshold on ConfigManager's task count: a count of 14 with the app installed gives
   * state 1, and 15 gives state 0.
   */
  public int targetTaskCount = 15;

  /**
   * Set only by state 0 in refreshStatus and never cleared, even when a new intent arrives.
   */
  public boolean taskFinished = false;
  /**
   * Guards addVideoCount so a finished task is credited once across repeated refreshes.
   */
  public boolean rewarded = false;
  /**
   * Becomes true after the first global layout; until then onResume skips refreshing, because
   * showRewardIcon needs measured view positions.
   */
  public boolean layoutReady = false;

  /**
   * Runs from both onCreate and onNewIntent; a missing or empty step falls back to "1".
   */
  private void parseIntent(Intent intent) {
    targetPackage = intent.getStringExtra("package_name");
    downloadPath = intent.getStringExtra("path");
    step = intent.getStringExtra("step");
    position = intent.getStringExtra("position");
    InstallManager.getInstance().setTargetPackage(targetPackage);
    if (TextUtils.isEmpty(step)) {
      step = "1";
    }
  }

  /**
   * Removes any earlier icon with the same id before adding a new one, so repeated refreshes do
   * not stack icons. It places the GIF 27dp right of the view's left edge and at its vertical
   * middle, in window coordinates.
   */
  private void showRewardIcon(View view) {
    final ViewGroup decorView = (ViewGroup) (getWindow().getDecorView());
    if (decorView.findViewById(R.id.reward_task_status) != null) {
      decorView.removeView(decorView.findViewById(R.id.reward_task_status));
    }
    GifImageView imageView = new GifImageView(this);
    imageView.setSize(ScreenUtil.getInstance().dpToPx(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    imageView.setId(R.id.reward_task_status);
    imageView.setLayoutParams(layoutParams);
    decorView.addView(imageView);
    int[] location = new int[2];
    view.getLocationInWindow(location);
    imageView.setX(location[0] + ScreenUtil.getInstance().dpToPx(27.0F));
    imageView.setY(location[1] + view.getMeasuredHeight() / 2);
    imageView.setImageResource(R.drawable.handel);
  }

  private void removeRewardIcon() {
    final ViewGroup decorView = (ViewGroup) (getWindow().getDecorView());
    if (decorView.findViewById(R.id.reward_task_status) != null) {
      decorView.removeView(decorView.findViewById(R.id.reward_task_status));
    }
  }

  /**
   * 0 已完成，1 已安装待完成，2 未安装
   */
  private int getTaskState() {
    if (!TextUtils.isEmpty(targetPackage) && !TextUtils.isEmpty(downloadPath)) {
      int taskCount = ConfigManager.getInstance().getTaskCount();
      boolean isApp = InstallManager.getInstance().isInstalled(getApplicationContext(), targetPackage);
      if ("1".equals(step)) {
        if (isApp) {
          return 0;
        } else {
          return 1;
        }
      } else if ("2".equals(step)) {
        if (isApp && taskCount >= targetTaskCount) {
          return 0;
        } else if (isApp) {
          return 1;
        } else {
          return 2;
        }
      }
    }
    return 2;
  }

  /**
   * The is flag is true only for a tap. With isDevelop set, a tap credits the reward and closes
   * without checking state.
   */
  private void refreshStatus(boolean is) {
    if (is && Book.getInstance().isDevelop()) {
      UserAccount.getInstance().addVideoCount();
      rewarded = true;
      Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    if (taskFinished && rewarded) {
      Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    if (statusView == null) {
      statusView = findViewById(R.id.status_1);
    }
    TextView status2 = findViewById(R.id.status_2);
    findViewById(R.id.step_run).setVisibility("2".equals(step) ? View.VISIBLE : View.INVISIBLE);
    TextView permission = findViewById(R.id.btn_permission);
    // The state is passed as the only argument to the task_tips2 format string from AdKeyManager's
    // config.
    int t = getTaskState();
    permission.setText(AppUtils.getInstance().fromHtmlText(
        String.format(AdKeyManager.getInstance().getConfig().getTask_tips2(), t)));
    permission.setBackgroundResource(R.drawable.bg_reward_task_status);
    // Cleared first, so state 0 leaves no pointer and states 1 and 2 add exactly one.
    removeRewardIcon();
    switch (t) {
      case 0:
        // 结束
        taskFinished = true;
        statusView.setText("已完成");
        statusView.setBackgroundResource(R.drawable.bg_reward_task_status_un);
        status2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
        status2.setText("已完成");
        break;
      case 1:
        if ("2".equals(step)) {
          // 去做任务 第二步
          statusView.setText("已完成");
          statusView.setBackgroundResource(R.drawable.bg_reward_task_status_un);
          status2.setText("去完成");
          status2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
          showRewardIcon(status2);
        } else {
          statusView.setText("去完成");
          statusView.setBackgroundResource(R.drawable.bg_reward_task_status_in);
          showRewardIcon(statusView);
        }
        // 去做任务
        break;
      case 2:
        statusView.setText("去完成");
        // 去下载
        statusView.setBackgroundResource(R.drawable.bg_reward_task_status_in);
        status2.setText("去完成");
        status2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
        statusView.setBackgroundResource(R.drawable.bg_reward_task_status_in);
        showRewardIcon(statusView);
        break;
    }
    // Crediting comes after the repaint, and finish closes the screen once the reward is given.
    if (taskFinished) {
      if (!rewarded) {
        UserAccount.getInstance().addVideoCount();
        rewarded = true;
        Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
        finish();
      }
    } else if (is) {
      startTask();
    }
  }

  /**
   * Re-reads install status and count itself instead of calling getTaskState. Its
   * refreshStatus(false) calls cannot loop back here, because startTask is called only when is is
   * true.
   */
  private void startTask() {
    if (!TextUtils.isEmpty(targetPackage) && !TextUtils.isEmpty(downloadPath)) {
      boolean isInstall = InstallManager.getInstance().isInstalled(getApplicationContext(), targetPackage);
      int taskCount = ConfigManager.getInstance().getTaskCount();
      if (taskFinished) {
        refreshStatus(false);
        return;
      }
      if ("1".equals(step)) {
        if (isInstall) {
          //安装完成 第一步完成
          refreshStatus(false);
        } else {
          InstallManager.getInstance().installApk(downloadPath);
        }
      } else if ("2".equals(step)) {
        if (isInstall && taskCount >= targetTaskCount) {
          refreshStatus(false);
        } else if (isInstall) {
          //跳转APP 计时任务
          InstallManager.getInstance().launchApp(getApplicationContext(), targetPackage);
        } else {
          InstallManager.getInstance().installApk(downloadPath);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cpa_task);
    // Routes the download callbacks below to this activity.
    InstallManager.getInstance().registerCallback(this);
    parseIntent(getIntent());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the callback and releases InstallManager so it keeps no reference to a destroyed
    // activity.
    InstallManager.getInstance().setCallback(null);
    InstallManager.getInstance().release();
  }

  @Override
  public void initData() {

  }

  @Override
  public void initViews() {
    final View statusBar = findViewById(R.id.status_bar);
    statusBar.getLayoutParams().height =
        ScreenUtil.getInstance().getStatusBarHeight(getContext());
    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.status_1:
          case R.id.status_2:
            refreshStatus(true);
            break;
          case R.id.btn_back:
            finish();
            break;
        }
      }
    };
    findViewById(R.id.status_1).setOnClickListener(onClickListener);
    findViewById(R.id.status_2).setOnClickListener(onClickListener);
    findViewById(R.id.btn_back).setOnClickListener(onClickListener);
    // The listener removes itself, so the first layout triggers exactly one refresh; later
    // refreshes come from taps and onResume.
    findViewById(R.id.status_1).getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            layoutReady = true;
            findViewById(R.id.status_1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            refreshStatus(false);
          }
        });

    // If selectTask returns null, the step title and tips keep the layout's own text.
    TaskData task = ApkDownloadManager.getInstance().selectTask();
    if (task != null) {
      TextView tv_1 = findViewById(R.id.step_title);
      tv_1.setText(AppUtils.getInstance().fromHtmlText(task.getTitle()));
      TextView tv_2 = findViewById(R.id.step_tips);
      tv_2.setText(AppUtils.getInstance().fromHtmlText(task.getTips()));
    }
    ((TextView)findViewById(R.id.tv_step1)).getPaint().setFakeBoldText(true);
    ((TextView)findViewById(R.id.tv_step2)).getPaint().setFakeBoldText(true);
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Updates fields only; the repaint comes from the onResume that follows when layoutReady is
    // set.
    super.onNewIntent(intent);
    parseIntent(intent);
  }

  /**
   * Each download callback acts only when path equals downloadPath, so other downloads leave the
   * label alone. The label is written only once refreshStatus has cached statusView.
   */
  @Override
  public void onConnection(final String path) {
    // 准备下载文件
    if (path.equals(downloadPath)) {
      if (statusView != null) {
        statusView.setText("0%");
      }
    }
  }

  @Override
  public void onProgress(final int progress, final String path, int sofar, int total) {
    if (path.equals(downloadPath)) {
      if (statusView != null) {
        statusView.setText(progress + "%");
      }
    }
  }

  @Override
  public void onPause(final String path) {
    // 暂停下载
    if (path.equals(downloadPath)) {
      if (statusView != null) {
        statusView.setText("继续");
      }
    }
  }

  /**
   * Puts back the state 1/2 label so the user can tap to retry.
   */
  @Override
  public void onError(final int errorCode, final String errMsg, final String path) {
    // 下载失败
    if (path.equals(downloadPath)) {
      if (statusView != null) {
        statusView.setText("去完成");
      }
    }
  }

  @Override
  public void onStart(final int progress, final String path, int sofar, int total) {
    // 开始下载
    if (path.equals(downloadPath)) {
      if (statusView != null) {
        statusView.setText(progress + "%");
      }
    }
  }

  @Override
  public void onSuccess(File file, String path) {
    // 准备安装
    InstallManager.getInstance().install(getApplicationContext(), file);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (layoutReady) {
      refreshStatus(false);
    }
  }
}
