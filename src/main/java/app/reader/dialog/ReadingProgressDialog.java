/*
 * Shows reading progress toward a goal as a percentage, a bar and a remaining amount, and lets the
 * user watch a reward ad to raise it. applyProgress handles both the first show and every refresh.
 * It takes progress as a fraction string, so "0.5" means 50%, plus an optional coin increment.
 * Once progress reaches 1 it dismisses and fires the finish callback. The submit button's ad
 * result feeds UserAccount's recommend value back through refreshProgress into applyProgress.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.reader.core.base.BaseDialog;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.books.entity.RecommendBook;
import com.quavivan.bind.books.view.BubbleProgressView;
import com.quavivan.bind.widget.GifImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ReadingProgressDialog extends BaseDialog
{
    
    public BubbleProgressView progressBar;
    public TextView percentText, surplusText, coinText;
    /**
     * Fired only when applyProgress sees progress at 1 or more, right after dismiss; an empty
     * progress string dismisses without it.
     */
    public OnFinishListener finishListener;
    
    public interface OnFinishListener
    {
        void onFinish();
    }
    
    public ReadingProgressDialog setOnFinishListener(OnFinishListener l)
    {
        finishListener = l;
        return this;
    }
    
    public ReadingProgressDialog(Context context)
    {
        super(context);
        setContentView(R.layout.dialog_progress_position);
        setGravityAndMargin(Gravity.CENTER, ScreenUtil.getInstance().dpToPx(48));
        setCanceledOnTouchOutside(false);
    }
    
    public static ReadingProgressDialog create(Context context)
    {
        return new ReadingProgressDialog(context);
    }
    
    @SuppressLint("ObjectAnimatorBinding")
    public void showProgress(String progress)
    {
        // A null coin becomes "0.00" in applyProgress, which hides the coin line.
        showProgressWithCoin(progress, null);
    }
    
    @SuppressLint("ObjectAnimatorBinding")
    public void showProgressWithCoin(String progress, String coin)
    {
        // show runs before applyProgress, so an empty or finished progress appears and is then
        // dismissed at once.
        show();
        applyProgress(progress, coin);
    }
    
    private void applyProgress(String progress, String coin)
    {
        if (TextUtils.isEmpty(progress))
        {
            dismiss();
            return;
        }
        
        // 当进度达到100%时,自动关闭对话框并触发完成回调
        double progressValue=AppUtils.getInstance().parseDoubleOr(progress, 0.0);
        // The value is a fraction, so 1.0 means 100%; for example "0.985" continues to the display
        // code.
        if (progressValue >= 1.0)
        {
            dismiss();
            if (finishListener != null) finishListener.onFinish();
            return;
        }
        
        // A null or empty coin becomes "0.00", which takes the hidden-coin branch below.
        if (TextUtils.isEmpty(coin)) coin="0.00";
        // Views are looked up on the first call that gets this far and then cached in the public
        // fields.
        if (coinText == null) coinText = findViewById(R.id.coin_progress);
        
        RecommendBook book=AppUtils.getInstance().getAppConfig().getWindow_open();
        
        double numberValue=AppUtils.getInstance().parseDoubleOr(coin, 0.0);
        // A positive coin is shown after the configured prefix, rounded half-up to two places; for
        // example "0.935" shows as prefix + "0.94%".
        if (numberValue > 0)
        {
            coinText.setVisibility(View.VISIBLE);
            
            BigDecimal cash=new BigDecimal(coin);
            BigDecimal point=cash.setScale(2, BigDecimal.ROUND_HALF_UP);
            
            coinText.setText(AdKeyManager.getInstance().getConfig().getBook_progress() + point.doubleValue() + "%");
            
            // 优先使用AppConfig的推荐书格式,否则使用fallback
            if (book != null && !TextUtils.isEmpty(book.getTips_format()))
            {
                ((TextView) findViewById(R.id.dialog_tips)).setText(AppUtils.getInstance().fromHtmlText(String.format(book.getTips_format(), book.getTitle())));
            }
            else
            {
                ((TextView) findViewById(R.id.dialog_tips)).setText(AppUtils.getInstance().fromHtmlText(AdKeyManager.getInstance().getConfig().getPosition_tips()));
            }
        }
        else
        {
            // Both branches set the same tips text; only the coin line differs.
            coinText.setVisibility(View.GONE);
            coinText.setText("");
            
            // 优先使用AppConfig的推荐书格式,否则使用fallback
            if (book != null && !TextUtils.isEmpty(book.getTips_format()))
            {
                ((TextView) findViewById(R.id.dialog_tips)).setText(AppUtils.getInstance().fromHtmlText(String.format(book.getTips_format(), book.getTitle())));
            }
            else
            {
                ((TextView) findViewById(R.id.dialog_tips)).setText(AppUtils.getInstance().fromHtmlText(AdKeyManager.getInstance().getConfig().getPosition_tips()));
            }
        }
        
        if (progressBar == null) progressBar = findViewById(R.id.pb_progress);
        if (percentText == null) percentText = findViewById(R.id.tv_progress);
        if (surplusText == null) surplusText = findViewById(R.id.surplus_progress);
        
        progress = progress.trim();
        float percent=Float.valueOf(progress);
        
        // Converts the fraction to a percent with two decimals; for example "0.4567" becomes
        // 45.67. A float-to-decimal error can appear here, but the rounding absorbs it.
        BigDecimal progressBigDecimal=new BigDecimal(percent * 100);
        BigDecimal bigDecimal=progressBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        percent = bigDecimal.floatValue();
        // 当进度达到100%时,自动关闭对话框并触发完成回调
        if (percent >= 100)
        {
            dismiss();
            if (finishListener != null) finishListener.onFinish();
            return;
        }
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        String surplusProgress = decimalFormat.format(100.0F - percent);
        // The "#.00" pattern drops a zero integer part, so 100 - 99.5 formats as ".50" and becomes
        // "0.50" here; 100 - 45.67 gives "54.33".
        if (surplusProgress.startsWith(".")) surplusProgress = 0 + surplusProgress;
        
        percentText.setText(percent + "%");
        
        surplusText.setText(AppUtils.getInstance().fromHtmlText(String.format(AdKeyManager.getInstance().getConfig().getPosition_progress(), surplusProgress + "%")));
        
        String finish=AppUtils.getInstance().getAppConfig().getProgress_finish();
        // The configured finish value is in seconds and falls back to 1 if it does not parse; for
        // example "1.5" gives 1500 ms.
        long millis=(long) (AppUtils.getInstance().parseDoubleOr(finish, 1) * 1000L);
        // The bar receives the raw fraction parsed again, not the rounded percent.
        progressBar.animateProgress(Float.valueOf(progress), millis);
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        afterDismiss();
    }
    
    @Override
    public void setupViews()
    {
        TextView submit=findViewById(R.id.dialog_submit);
        submit.setText(AdKeyManager.getInstance().getConfig().getLocker_continue());
        
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a result flagged as coming from close adds progress.
                AdManager.showRewardAdWithScene(getContext(), "7", 3, new AdEventListener()
                {
                    @Override
                    public void onResult(AdResult result)
                    {
                        if (result.isFromClose())
                        {
                            // 当前值不大于0时增加 0.93
                            // 否则每次增加 0.01
                            float coin = UserAccount.getInstance().getRecommend() <= 0 ? 0.93f : 0.01f;
                            // The returned value becomes the progress fraction and the increment
                            // becomes the coin. Both pass as strings, so the dialog updates in
                            // place, or closes once the value reaches 1.
                            float progress=UserAccount.getInstance().addRecommend(coin);
                            refreshProgress(ReadingProgressDialog.this, progress + "", coin + "");
                        }
                    }
                });
            }
        });
        
        // Places the hand image after the first layout, once the button has a real size and window
        // position. The listener removes itself, so the placement runs once. The image's right
        // edge lines up with the button's right edge (left + width - 62dp), and its top sits one
        // third of the way down the button.
        findViewById(R.id.dialog_submit).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            
            @Override
            public void onGlobalLayout()
            {
                View submit=findViewById(R.id.dialog_submit);
                submit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location=new int[2];
                submit.getLocationInWindow(location);
                
                GifImageView handle=findViewById(R.id.handle);
                handle.setVisibility(View.VISIBLE);
                handle.setLayoutSize(ScreenUtil.getInstance().dpToPx(62), LinearLayout.LayoutParams.WRAP_CONTENT);
                handle.setAdjustViewBounds(true);
                handle.setScaleType(ImageView.ScaleType.FIT_XY);
                
                float x=location[0] + submit.getMeasuredWidth() - ScreenUtil.getInstance().dpToPx(62);
                float y=location[1] + submit.getMeasuredHeight() / 3;
                handle.setX(x);
                handle.setY(y);
                handle.setImageResource(R.drawable.handel);
            }
        });
    }
        
    /**
     * Applies progress to the given dialog, like showProgressWithCoin but without calling show.
     */
    public static void refreshProgress(ReadingProgressDialog dialog, String progress, String coin)
    {
        dialog.applyProgress(progress, coin);
    }
}
