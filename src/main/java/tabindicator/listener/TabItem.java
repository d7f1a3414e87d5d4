/*
 * Gives a tab its title and drawable ids for normal and selected icons.
 */
package tabindicator.listener;

import androidx.annotation.DrawableRes;

public interface TabItem {

    @DrawableRes
    int getIconRes();

    @DrawableRes
    int getSelectedIconRes();

    String getTitle();
}
