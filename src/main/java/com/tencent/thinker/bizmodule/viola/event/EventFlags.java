package com.tencent.thinker.bizmodule.viola.event;

/**
 * Two plain flags carried by BridgeRequestEvent; both default to false.
 */
public class EventFlags {

    public boolean visible;
    public boolean pending;
}
