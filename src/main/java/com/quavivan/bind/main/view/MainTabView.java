/*
 * A horizontal strip of equally weighted MainTabItem cells built from a list of MainTab. It tracks
 * the highlighted index in selectedPosition. A tap reports the old position, the tapped tab's own
 * index and its target id to the listener, but it does not repaint the highlight itself. The
 * highlight moves only through setCurrentPosition, which MainActivity calls from its pager's
 * page-selected callback.
 */
package com.quavivan.bind.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavivan.bind.main.entity.MainTab;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {
    public List<MainTabItem> items;
    public OnTabSelectedListener tabSelectedListener;
    /**
     * Index of the highlighted tab. Taps set it from MainTab.getIndex, and setTabs and
     * setCurrentPosition set it from list positions, so the two must agree.
     */
    public int selectedPosition;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<MainTab> tabs, int defIndex) {
        // Old cells are removed on every call. A null or empty list therefore leaves the strip
        // with no views.
        removeAllViews();
        if (tabs != null && tabs.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            for (int i = 0; i < tabs.size(); i++) {
                // MATCH_PARENT width with weight 1 on every cell makes the cells share the strip's
                // width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                MainTab tab = tabs.get(i);

                MainTabItem tabItem = new MainTabItem(getContext());
                items.add(tabItem);
                // The MainTab is stored as the view's tag, so the click handler can read back
                // which tab was tapped.
                tabItem.setTag(tab);
                tabItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainTab selectedTab = (MainTab) v.getTag();
                        if (tabSelectedListener != null) {
                            // The old position is reported before selectedPosition is overwritten
                            // on the next line.
                            tabSelectedListener.onTabChanged(selectedPosition, selectedTab.getIndex(), selectedTab.getTarget_id());
                        }
                        selectedPosition = selectedTab.getIndex();
                    }
                });
                addView(tabItem, params);
                tabItem.setTab(tab);
                // Runs after setTab fills the icon URLs, so a default net-icon tab loads its
                // selected image.
                if (i == defIndex) {
                    tabItem.setTabSelected(true);
                    selectedPosition = i;
                }
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Positions at or beyond the item count are ignored. The old cell is cleared only if its
        // index is still in range. For example, with 3 items, selectedPosition 0 and position 2:
        // item 0 is cleared, item 2 is highlighted, and selectedPosition becomes 2.
        if (items != null && items.size() > position) {
            if (items.size() > selectedPosition) {
                items.get(selectedPosition).setTabSelected(false);
            }
            items.get(position).setTabSelected(true);
            selectedPosition = position;
        }
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabChanged(int oldPosition, int newPosition, String extendTag);
    }
}
