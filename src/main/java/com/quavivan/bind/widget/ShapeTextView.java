package com.quavivan.bind.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view on a rounded background: a fill colour (another one while pressed or selected), a
 * corner radius and an optional stroke. Every setter rebuilds the background.
 */
public class ShapeTextView extends TextView {
    /**
     * Nothing is built from these until a setter runs, so until then the layout's own background
     * stays.
     */
    public int backGroundColor = Color.TRANSPARENT;
    public int backGroundSelectedColor = Color.TRANSPARENT;
    public int radius;
    public int stroke;
    public int strokeColor = Color.TRANSPARENT;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackGroundColor(int color) {
        this.backGroundColor = color;
        updateBackground();
    }

    public void setBackGroundSelectedColor(int color) {
        this.backGroundSelectedColor = color;
        updateBackground();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable selected = createShape(backGroundSelectedColor);
        // Pressed and selected share one drawable, so both show the selected colour.
        background.addState(new int[]{android.R.attr.state_pressed}, selected);
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches every state, so it goes last or it would hide the two above.
        background.addState(new int[]{}, createShape(backGroundColor));
        setBackground(background);
    }

    private GradientDrawable createShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Radius in px, the same for all four corners.
        shape.setCornerRadius(radius);
        // A width of 0 or less draws no outline, whatever strokeColor holds.
        if (stroke > 0) {
            shape.setStroke(stroke, strokeColor);
        }
        return shape;
    }
}
