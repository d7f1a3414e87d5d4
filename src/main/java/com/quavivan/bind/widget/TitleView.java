package com.quavivan.bind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ingratiating.esoteric.derrick.R;

/**
 * Title bar: a back button on the left and the centred title. A tap on the back button goes to
 * the title click listener.
 */
public class TitleView extends FrameLayout {
    public OnTitleClickListener titleClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_title_view, this);
        // The listener is read at tap time, so it can be set after inflation; with none, back does
        // nothing.
        findViewById(R.id.widget_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    /**
     * Looked up on each call; null clears the title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.widget_title_text)).setText(title);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public interface OnTitleClickListener {
        /**
         * view is the back button that was tapped, not the TitleView.
         */
        void onTitleClick(View view);
    }
}
