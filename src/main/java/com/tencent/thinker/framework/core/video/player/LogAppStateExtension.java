/*
 * Keeps a shared foreground flag up to date from app state callbacks; SuperPlayerManager reads it
 * to decide whether player logs are written.
 */
package com.tencent.thinker.framework.core.video.player;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.IApplicationStateExtension;

public class LogAppStateExtension implements IApplicationStateExtension {

    private static final String TAG = LogAppStateExtension.class.getSimpleName();

    /**
     * 前后台状态.
     */
    static volatile boolean isForeground = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackground() {
        isForeground = false;
        LogUploader.logDebug(TAG, "onBackground");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onForeground(boolean coldStart) {
        // The coldStart value does not matter here; cold and warm starts both set the flag to
        // true.
        isForeground = true;
        LogUploader.logDebug(TAG, "onForeground");
    }
}
