package com.tencent.rmp.operation.interfaces;

/**
 * Hears each event dispatched to the operation resources: the action and its extra data.
 */
public interface EventListener {

    void onEvent(int action, String extraData);
}
