package com.tencent.thinker.bizmodule.viola.event;

/**
 * Two plain flags carried by BridgeRequestEvent, read from the page's event options; both default
 * to false. receiveSelf lets the sending view get its own event back; broadcast sends the event
 * to every view through the app-wide EventBus.
 */
public class EventFlags {

    public boolean receiveSelf;
    public boolean broadcast;
}
