package com.tab.indicator.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tab badge: white text on a red pill (a dot when empty) with an optional white outline.
 */
public class MsgView extends TextView {
    /**
     * One drawable for the view's life; the setters change it in place.
     */
    public GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Without font padding the short text centres better in a small badge.
        setIncludeFontPadding(false);
        // parseColor reads this as #AARRGGBB, so the fill is opaque.
        background.setColor(Color.parseColor("#FFF23030"));
        setBackground(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The outline colour is always white; callers choose only its width.
        background.setStroke(strokeWidth, Color.WHITE);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds the ends, so a square badge is a circle.
        background.setCornerRadius(h / 2f);
    }
}
