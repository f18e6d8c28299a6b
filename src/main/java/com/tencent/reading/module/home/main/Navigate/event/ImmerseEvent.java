package com.tencent.reading.module.home.main.Navigate.event;

/**
 * Asks the navigation bar to turn immersive mode on or off for the tab with the given id.
 */
public class ImmerseEvent {

    public final String tabId;

    public final boolean immerse;

    public ImmerseEvent(String tabId, boolean immerse) {
        this.tabId = tabId;
        this.immerse = immerse;
    }
}
