/*
 * Sizes and fills a MsgView badge. The badge must sit in a RelativeLayout, since both methods cast
 * its layout params to RelativeLayout.LayoutParams. Both methods return at once for a null badge.
 */
package tabindicator.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.tab.indicator.widget.MsgView;

public class BadgeViewHelper {
    /**
     * 设置徽章的大小
     *
     * @param badgeView 徽章容器
     * @param d         直径
     */
    public static void setBadgeSize(MsgView badgeView, int d) {
        if (null == badgeView) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
        lp.width = d;
        lp.height = d;
        badgeView.setLayoutParams(lp);
    }

    /**
     * 显示徽章
     *
     * @param badgeView 徽章容器
     * @param count     显示徽章的数字
     */
    public static void showBadge(MsgView badgeView, int count) {

        if (null == badgeView) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();

        DisplayMetrics dm = badgeView.getResources().getDisplayMetrics();
        badgeView.setVisibility(View.VISIBLE);
        // Zero or a negative count shows a 5dp dot with no text and no stroke; for example, at
        // density 2.0 it is 10 by 10 pixels.
        if (count <= 0) {
            badgeView.setStrokeWidth(0);
            badgeView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            badgeView.setLayoutParams(lp);
        } else {
            // Positive counts get an 18dp-high badge, which is 27 pixels at density 1.5 after
            // truncation. Counts 1 to 9 get a fixed 18dp circle, 10 to 99 a wrap-content width
            // with 6dp side padding, and 100 or more the text 99+.
            lp.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {
                lp.width = (int) (18 * dm.density);
                badgeView.setText(count + "");
            } else if (count > 9 && count < 100) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badgeView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                badgeView.setText(count + "");
            } else {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badgeView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                badgeView.setText("99+");
            }
            badgeView.setLayoutParams(lp);
        }
    }
}
