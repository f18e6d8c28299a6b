/*
 * Receives a clean run's start, per-item progress and final total with a free-space flag.
 */
package com.tencent.reading.file.gcboost.fileclean.listener;

import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;

public interface CleanListener {
    void onCleanStart();

    void onCleanProgress(JunkInfo junkInfo);

    void onCleanFinished(long total, boolean freeSpaceEnough);
}
