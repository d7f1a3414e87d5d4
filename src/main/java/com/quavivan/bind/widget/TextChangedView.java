package com.quavivan.bind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ingratiating.esoteric.derrick.R;

/**
 * "Change batch" button: a text with, in MODE_ICON, a refresh arrow before it that turns while
 * a loading text is shown.
 */
public class TextChangedView extends LinearLayout {
    public static final int MODE_TEXT = 0;
    public static final int MODE_ICON = 1;

    public ImageView iconView;
    public TextView textView;
    /**
     * The icon keeps the layout's own visibility until setMode runs.
     */
    public int mode = MODE_TEXT;

    public TextChangedView(Context context) {
        this(context, null);
    }

    public TextChangedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextChangedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.widget_text_changed_view, this);
        iconView = findViewById(R.id.widget_changed_icon);
        textView = findViewById(R.id.widget_changed_text);
    }

    public void setMode(int mode) {
        this.mode = mode;
        iconView.setVisibility(mode == MODE_ICON ? VISIBLE : GONE);
    }

    /**
     * Shows the text and stops the arrow.
     */
    public void setText(String text) {
        // Stops the spin that setLoadingText started; harmless when none runs.
        iconView.clearAnimation();
        textView.setText(text);
    }

    /**
     * Shows the loading text and turns the arrow until the next setText.
     */
    public void setLoadingText(String text) {
        textView.setText(text);
        // In MODE_TEXT only the text changes and nothing spins.
        if (mode == MODE_ICON) {
            // Turns about the icon's centre: half its own width and half its height.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn every 800 ms at even speed, repeated until setText clears it.
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            iconView.startAnimation(rotate);
        }
    }
}
