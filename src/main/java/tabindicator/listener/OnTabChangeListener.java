/*
 * Receives tab positions as tabs become selected or unselected.
 */
package tabindicator.listener;

public interface OnTabChangeListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
