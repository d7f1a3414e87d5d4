package com.quavivan.bind.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.ingratiating.esoteric.derrick.R;

/**
 * First part of the unlock dialog: the step buttons btn_1..btn_3, whose clicks the dialog binds.
 * The animation pulses the first button and reports where it is, so the dialog can point at it.
 */
public class SuperUserInit extends LinearLayout {
    public LocationInScreenListener locationListener;

    public SuperUserInit(Context context) {
        this(context, null);
    }

    public SuperUserInit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUserInit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.widget_super_user_init, this);
    }

    public void setLocationInScreenListener(LocationInScreenListener listener) {
        this.locationListener = listener;
    }

    public void startAnimation() {
        // Clearing pending callbacks first keeps repeated calls from stacking runnables and
        // pulses.
        stopAnimation();
        post(pointRunnable);
    }

    public void stopAnimation() {
        removeCallbacks(pointRunnable);
        // Clears every child, not just btn_1, so no pulse survives a stop.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * Waits for the first layout, then reports the first button's position in its window (the
     * dialog's decor view coordinates) and size, and starts the pulse.
     */
    public final Runnable pointRunnable = new Runnable() {
        @Override
        public void run() {
            View button = findViewById(R.id.btn_1);
            // Width stays 0 until the first layout pass, so this retries every 100 ms. It keeps
            // polling until the view is measured or stopAnimation removes it.
            if (button.getWidth() == 0) {
                postDelayed(this, 100);
                return;
            }
            if (locationListener != null) {
                int[] location = new int[2];
                button.getLocationInWindow(location);
                locationListener.onLocationInScreen(button, location, new int[]{button.getWidth(), button.getHeight()});
            }
            // Scales to 112% around the centre and back, 600 ms each way, repeating until the
            // animation is cleared.
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.12f, 1f, 1.12f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            button.startAnimation(pulse);
        }
    };

    public interface LocationInScreenListener {
        void onLocationInScreen(View view, int[] location, int[] size);
    }
}
