package com.quavivan.bind.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ingratiating.esoteric.derrick.R;

/**
 * Page status view: loading, empty, error and network-error states. In the two error states a tap
 * anywhere on the view calls the refresh listener. Its views start in the loading state; whether
 * it is shown at first is left to the layout (BaseActivity's is gone until a screen shows it).
 */
public class LoadingView extends LinearLayout {
    public ProgressBar progressBar;
    public ImageView iconView;
    public TextView textView;
    public RefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated into this view itself, so the children looked up below exist right away.
        View.inflate(context, R.layout.widget_loading_view, this);
        progressBar = findViewById(R.id.widget_loading_progress);
        iconView = findViewById(R.id.widget_loading_icon);
        textView = findViewById(R.id.widget_loading_text);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Both setters fill the one listener field; the last call wins.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Loading state without a message.
     */
    public void show() {
        showLoading();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        // Loading is not a retry state, so taps do nothing.
        showState(true, 0, message, false);
    }

    public void showEmpty(String message) {
        showState(false, R.drawable.widget_loading_empty, message, false);
    }

    public void showError(String message) {
        showError(message, R.drawable.widget_loading_error);
    }

    public void showError(String message, int drawableId) {
        showState(false, drawableId, message, true);
    }

    public void showNetError(String message) {
        showError(message, R.drawable.net_error);
    }

    public void hide() {
        // GONE frees the layout space; any show call makes the view visible again.
        setVisibility(GONE);
    }

    public void hideLoading() {
        hide();
    }

    /**
     * Stops the loading animation; a later show call starts it again.
     */
    public void release() {
        // Only the spinner is hidden; the view, icon and text keep their state.
        progressBar.setVisibility(GONE);
    }

    /**
     * Shows the spinner or the icon, and the message when there is one. Only retry states take taps.
     */
    private void showState(boolean loading, int drawableId, String message, boolean retry) {
        // Every state makes the whole view visible, even after hide.
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // 0 means the state has no icon.
        if (drawableId != 0) {
            iconView.setImageResource(drawableId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(message);
        // A null or empty message hides the text instead of leaving a blank gap.
        textView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        if (retry) {
            // setOnClickListener also makes the view clickable, so taps reach it.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the error state still
                    // gets the tap.
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        } else {
            setOnClickListener(null);
            // Clearing the listener leaves the view clickable, so clickability is turned off here
            // too.
            setClickable(false);
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * The same callback under the name BooksActivity and BaseActivity use.
     */
    public interface OnRefreshListener extends RefreshListener {
    }
}
