package com.quavivan.bind.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ingratiating.esoteric.derrick.R;

/**
 * Settings row: the title from the layout's android:text on the left, a value text and an arrow
 * on the right.
 */
public class SettingItemView extends LinearLayout {

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.widget_setting_item_view, this);
        // Reads android:text from the layout; without it the title is set to null and shows empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.widget_setting_title)).setText(array.getText(0));
        // The TypedArray is returned to the system once its value is read.
        array.recycle();
    }

    /**
     * Sets the right-hand value text; null clears it.
     */
    public void setItemMoreTitle(String title) {
        ((TextView) findViewById(R.id.widget_setting_more)).setText(title);
    }
}
