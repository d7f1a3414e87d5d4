package com.quavivan.bind.mode.data;

/**
 * Popup switch for the reward video; offon_window "1" allows popups over the player.
 */
public class Tips {
    /**
     * Held as text; null when the key is missing from the data.
     */
    public String offon_window;

    public String getOffon_window() {
        return offon_window;
    }
}
