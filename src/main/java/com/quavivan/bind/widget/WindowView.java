package com.quavivan.bind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.navigation.ActivityRegistry;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.main.entity.CplAdConfig;

/**
 * CPL ad overlay laid over a whole window: only its floating badge takes touches, the rest of the
 * window stays usable. A tap on the badge opens the ad's jump_url as an in-app link.
 */
public class WindowView extends FrameLayout {
    public ImageView floatView;
    public CplAdConfig adInfo;

    public WindowView(Context context) {
        this(context, null);
    }

    public WindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        floatView = new ImageView(context);
        floatView.setImageResource(R.drawable.widget_window_float);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        // 16dp from the right edge and 120dp from the bottom.
        layoutParams.setMargins(0, 0, ScreenUtil.getInstance().dpToPx(16), ScreenUtil.getInstance().dpToPx(120));
        // Only the badge has a click listener; the frame itself stays unclickable, so touches
        // elsewhere fall through to the window beneath.
        addView(floatView, layoutParams);
        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setAdInfo is called a tap does nothing.
                if (adInfo != null) {
                    ActivityRegistry.openUrl(adInfo.getJump_url());
                }
            }
        });
    }

    public void setAdInfo(CplAdConfig adInfo) {
        this.adInfo = adInfo;
    }
}
