package com.quavivan.bind.widget;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Image view that plays an animated drawable and keeps its own size whatever its layout params
 * say: callers add it full-screen to the decor view and move it with setX/setY.
 */
public class GifImageView extends ImageView {
    /**
     * Size in px set by setSize; 0 means the layout decides, WRAP_CONTENT height follows the
     * drawable's aspect ratio.
     */
    public int viewWidth;
    public int viewHeight;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    public void setLayoutSize(int width, int height) {
        // Same as setSize.
        setSize(width, height);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every drawable set here is started, including the decoded one from setImageResource on
        // API 28 and up.
        play();
    }

    /**
     * From API 28 a GIF resource is decoded as an animated drawable; other resources, and older
     * systems, take the plain ImageView path (a GIF then shows its first frame).
     */
    @Override
    public void setImageResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                setImageDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId)));
                // setImageDrawable has already started the drawable, so the plain path below is
                // skipped.
                return;
            } catch (IOException e) {
                // not a bitmap resource (e.g. a vector or shape): the framework loads it below
            }
        }
        super.setImageResource(resId);
        // super.setImageResource does not go through setImageDrawable, so the animation is started
        // here.
        play();
    }

    /**
     * Starts the drawable when it is animated (animated GIF or animation list).
     */
    private void play() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed width the normal ImageView measuring applies and viewHeight is ignored.
        if (viewWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = viewHeight;
        if (height <= 0) {
            Drawable drawable = getDrawable();
            // Example: width 300 with a 200x100 drawable gives height 150; a drawable without a
            // width gives a square.
            height = drawable != null && drawable.getIntrinsicWidth() > 0
                    ? viewWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                    : viewWidth;
        }
        setMeasuredDimension(viewWidth, height);
    }
}
