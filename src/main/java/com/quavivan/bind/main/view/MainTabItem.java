/*
 * One cell of the bottom tab strip: a label and an icon inflated from a layout. The icon comes
 * from one of three sources: a selector drawable chosen by target id, a pair of remote image URLs,
 * or a local drawable resource. setTab picks between the URL pair and the target id.
 * setTabSelected then either loads the other URL or flips the view's selected state, so selector
 * drawables and text colours can change.
 */
package com.quavivan.bind.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.util.ImageLoader;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.main.entity.MainTab;

public class MainTabItem extends LinearLayout {

    /**
     * The URL fields are filled only through the net-icon setters. setTabSelected relies on both
     * being non-empty to choose URL swapping over the selector state.
     */
    public String normalIcon;
    public String selectedIcon;

    public MainTabItem(Context context) {
        this(context, null);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, so view_tab_text and view_tab_icon are its children
        // and findViewById can reach them.
        View.inflate(context, R.layout.o_view_main_tab_item_layout, this);
    }

    public void setTextAndTargetIcon(String text, String target) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
        setTargetIdIcon(target);
    }

    public void setTextAndNetIcons(String text, String icon, String selected) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
        this.normalIcon = icon;
        this.selectedIcon = selected;
        setNetNormalIcon(icon);
    }

    public void setTextAndLocalIcon(String text, @DrawableRes int icon) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
        setLocalIcon(icon);
    }

    public void setLocalIcon(@DrawableRes int res) {
        ImageView iconView = findViewById(R.id.view_tab_icon);
        iconView.setImageResource(res);
    }

    public void setNetNormalIcon(String icon) {
        this.normalIcon = icon;
        ImageView iconView = findViewById(R.id.view_tab_icon);
        ImageLoader.getInstance().displayUrl(iconView, normalIcon);
    }

    /**
     * Changes only the label and leaves the icon as it is.
     */
    public void setNetTextIcon(String text) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
    }

    public void setTab(MainTab tab) {
        // Remote icons are used only when both the normal and the selected URL are present. If
        // either is missing, the icon falls back to the selector drawable for the target id.
        if (!TextUtils.isEmpty(tab.getNormal_icon()) && !TextUtils.isEmpty(tab.getSelect_icon())) {
            setTextAndNetIcons(tab.getText(), tab.getNormal_icon(), tab.getSelect_icon());
        } else {
            setTextAndTargetIcon(tab.getText(), tab.getTarget_id());
        }
    }

    public void setTabSelected(boolean selected) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setSelected(selected);
        // With both URLs set, selection reloads the image from the matching URL. Otherwise the
        // icon view's selected flag switches the state of its selector drawable.
        if (!TextUtils.isEmpty(normalIcon) && !TextUtils.isEmpty(selectedIcon)) {
            ImageView iconView = findViewById(R.id.view_tab_icon);
            ImageLoader.getInstance().displayUrl(iconView, selected ? selectedIcon : normalIcon);
        } else {
            ImageView iconView = findViewById(R.id.view_tab_icon);
            iconView.setSelected(selected);
        }

    }

    public void setTargetIdIcon(String target) {
        ImageView imageView = findViewById(R.id.view_tab_icon);
        // Target ids "1" to "4" each map to their own selector drawable. Any other id shows the
        // index selector, the same drawable used for "1".
        switch (target) {
            case "1":
                imageView.setImageResource(R.drawable.tab_index_selector);
                break;
            case "2":
                imageView.setImageResource(R.drawable.tab_book_selector);
                break;
            case "3":
                imageView.setImageResource(R.drawable.tab_cratoon_selector);
                break;
            case "4":
                imageView.setImageResource(R.drawable.tab_mine_selector);
                break;
            default:
                imageView.setImageResource(R.drawable.tab_index_selector);
                break;
        }
    }
}
