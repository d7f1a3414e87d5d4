/*
 * Shows a locked book with a button that unlocks it after a rewarded ad. The button's own text
 * serves as its state. While it equals the request text, clicks are ignored; on the error text, a
 * click rechecks; otherwise a click shows the ad. After the ad closes, requestUnlock asks
 * UserAccount to unlock, and either callback leads to checkUnlockState. That method dismisses and
 * fires onUnlock once the book counts as unlocked, and otherwise shows the watch-video prompt.
 * bindBook sets the bookId that all of this uses.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.reader.core.base.BaseDialog;
import app.decor.RoundOutlineProvider;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.callback.ActionCallback;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;

public class UnlockBookDialog extends BaseDialog
{
    
    /**
     * Both strings are read once when the class loads, so later config changes do not reach them.
     */
    public static String vipRequestText=AdKeyManager.getInstance().getConfig().getVip_requst();
    public static String vipErrorText=AdKeyManager.getInstance().getConfig().getVip_error();
    
    public OnUnlockListener listener;
    public String bookId;
    
    public UnlockBookDialog(Context context)
    {
        super(context);
        setContentView(R.layout.dialog_book_unlock_layout);
        setGravity(Gravity.CENTER);
        AppUtils.getInstance().setDialogWidthWithMargin(this, ScreenUtil.getInstance().dpToPx(90));
        // Back and outside touches are both disabled, so only the close button or an unlock ends
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    public static UnlockBookDialog create(Context context)
    {
        return new UnlockBookDialog(context);
    }
    
    @Override
    public void setupViews()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            RoundOutlineProvider provider=new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(10));
            findViewById(R.id.dialog_bg).setOutlineProvider(provider);
        }
        
        ((TextView) findViewById(R.id.dialog_chapter)).setText(AdKeyManager.getInstance().getConfig().getBook_all());
        
        View.OnClickListener clickListener=new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id=v.getId();
                if (id == R.id.dialog_close)
                {
                    dismiss();
                }
                else if (id == R.id.dialog_book_unlock)
                {
                    String text=((TextView) findViewById(R.id.dialog_book_unlock)).getText().toString();
                    // During a pending request the button holds the request text, so repeated taps
                    // do nothing until the state is rechecked.
                    if (text.equals(vipRequestText)) return;
                    if (text.equals(vipErrorText))
                    {
                        onRewardCallback(UnlockBookDialog.this);
                        return;
                    }
                    
                    // Only a result flagged as coming from close starts the unlock request.
                    AdManager.showRewardAd(getContext(), "3", new AdEventListener()
                    {
                        @Override
                        public void onResult(AdResult result)
                        {
                            if (result.isFromClose())
                            {
                                startUnlock(UnlockBookDialog.this);
                            }
                        }
                    });
                    
                }
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(clickListener);
        findViewById(R.id.dialog_book_unlock).setOnClickListener(clickListener);
    }
    
    public UnlockBookDialog setListener(OnUnlockListener l)
    {
        listener = l;
        return this;
    }
    
    public UnlockBookDialog bindBook(String bookId, String title, String cover)
    {
        this.bookId = bookId;
        // Checks state right away, so an already unlocked book dismisses and fires onUnlock during
        // binding. setListener must come before bindBook for the listener to receive that call.
        checkUnlockState();
        
        int width=ScreenUtil.getInstance().dpToPx(112);
        // Keeps the cover at a 112:153 ratio; a width of 336 px gives 336 * 153 / 112 = 459 px.
        int height=width * 153 / 112;
        
        ImageView coverView=findViewById(R.id.dialog_book_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            RoundOutlineProvider provider=new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(4));
            coverView.setOutlineProvider(provider);
        }
        coverView.getLayoutParams().height = height;
        
        ((TextView) findViewById(R.id.dialog_book_title)).setText(title);
        ImageLoader.getInstance().displayCover(coverView, cover);
        return this;
    }
    
    public UnlockBookDialog setUnlockText(String text)
    {
        TextView unlock=findViewById(R.id.dialog_book_unlock);
        // Empty text keeps the previous label.
        if (!TextUtils.isEmpty(text)) unlock.setText(Html.fromHtml(text));
        return this;
    }
    
    public static void onRewardCallback(UnlockBookDialog dialog)
    {
        dialog.checkUnlockState();
    }
    
    private void checkUnlockState()
    {
        // The request text is set first. It then stays only until the prompt replaces it or the
        // dialog is dismissed.
        setUnlockText(vipRequestText);
        if (UserAccount.getInstance().isMoreUnlocked(bookId))
        {
            dismiss();
            if (listener != null) listener.onUnlock();
        }
        else
        {
            showWatchVideoPrompt();
        }
    }
    
    public static void startUnlock(UnlockBookDialog dialog)
    {
        dialog.requestUnlock();
    }
    
    private void requestUnlock()
    {
        setUnlockText(vipRequestText);
        // The status and result callbacks both recheck, so success and failure alike end by
        // reading the unlock state again.
        UserAccount.getInstance().unlockMoreDelayed(bookId, "2", new ActionCallback()
        {
            @Override
            public void onStatus(int onStatus, String msg)
            {
                onRewardCallback(UnlockBookDialog.this);
            }
            
            @Override
            public void onResult(Object result)
            {
                onRewardCallback(UnlockBookDialog.this);
            }
        });
        
    }
    
    private void showWatchVideoPrompt()
    {
        int limit=UserAccount.getInstance().getMoreUnlockLimit();
        int count=UserAccount.getInstance().getMoreUnlockCount(bookId);
        // The format receives limit, count and limit again, in that order.
        setUnlockText(String.format(AdKeyManager.getInstance().getConfig().getLook_video_format(), limit, count, UserAccount.getInstance().getMoreUnlockLimit()));
    }
    
    public interface OnUnlockListener
    {
        void onUnlock();
    }
}
