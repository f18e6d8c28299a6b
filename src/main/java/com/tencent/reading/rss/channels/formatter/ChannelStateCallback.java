/*
 * Lets a caller ask whether a state is active and push a state-update flag.
 */
package com.tencent.reading.rss.channels.formatter;

public interface ChannelStateCallback {
    public boolean isStateActive();

    public void setStateUpdate(boolean stateUpdate);
}
