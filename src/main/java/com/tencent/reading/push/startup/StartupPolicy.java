package com.tencent.reading.push.startup;

/**
 * When StartupManager may ask the user to allow auto-start: the remote switch, an earlier failed
 * attempt and the interval since the last ask.
 */
interface StartupPolicy {

    boolean isRemoteConfigEnabled();

    boolean hasOpenAssociatedFailed();

    boolean isFrequencySatisfied();
}
