package com.tencent.reading.module.rad.player;

import com.tencent.reading.module.rad.report.events.ClickArea;

/**
 * What a rad video page hands to its player parts.
 */
public interface RadPlayerHost {

    /**
     * Gives the click position that the player's reports carry.
     */
    interface ClickAreaProvider {
        ClickArea getClickArea();
    }
}
