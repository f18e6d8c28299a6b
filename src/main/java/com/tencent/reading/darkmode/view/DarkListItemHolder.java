package com.tencent.reading.darkmode.view;

import android.view.View;

/**
 * A dark-mode list row as the multi-player list and the player controller drive it: its item view
 * (which holds the dark_mode_container), the light that marks the row in play, and its collapsed
 * or expanded video.
 */
public interface DarkListItemHolder extends DarkModeItemHost {

    View getItemView();

    /** Puts the row back to its state before it was lit or played. */
    void resetState();

    /** Stops what the row plays when another row takes the light. */
    void clearPlayback();

    void onLightOn();

    void onLightOff(boolean animate);

    boolean isCollapsed();

    void setExpanded(boolean expanded);
}
