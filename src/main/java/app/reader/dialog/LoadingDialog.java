/*
 * Shows a loading dialog whose progress image spins while the dialog is visible. The animator is
 * built in setupViews, started by show and cancelled by dismiss, so these two overrides must stay
 * paired. showAutoDismiss adds an optional timed close.
 */
package app.reader.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.core.base.BaseDialog;

import com.ingratiating.esoteric.derrick.R;

public class LoadingDialog extends BaseDialog
{
    
    public ObjectAnimator animator;
    
    public LoadingDialog(Context context)
    {
        super(context);
        setContentView(R.layout.dialog_book_loading);
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        if (animator != null) animator.cancel();
    }
    
    @Override
    public void setupViews()
    {
        ImageView progressBar=findViewById(R.id.progressBar);
        // One full turn from 0 to 360 degrees every 1800 ms at constant speed, so each repeat
        // joins the last without a visible jump.
        animator = ObjectAnimator.ofFloat(progressBar, "rotation", 0, 360);
        animator.setDuration(1800);
        animator.setInterpolator(new LinearInterpolator());
        // The spin only stops through cancel in dismiss.
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }
    
    public void setMessage(String text)
    {
        TextView message=findViewById(R.id.dialog_message);
        message.setText(text);
    }
    
    public void setDialogName(String name)
    {
        TextView nameView=findViewById(R.id.dialog_name);
        nameView.setText(name);
    }
    
    public void showAutoDismiss(long millis)
    {
        show();
        // A millis of zero or less skips the timer, and the dialog stays until closed by hand. The
        // isShowing check avoids dismissing a dialog that is already closed.
        if (millis > 0) new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isShowing()) LoadingDialog.this.dismiss();
            }
        }, millis);
    }
    
    @Override
    public void show()
    {
        super.show();
        if (animator != null) animator.start();
    }
}
