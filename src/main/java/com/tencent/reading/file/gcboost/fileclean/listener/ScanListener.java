/*
 * Reports a scan's job count at start, each found item with a total, and the final total.
 */
package com.tencent.reading.file.gcboost.fileclean.listener;

import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;

public interface ScanListener {
    void onScanStart(int totalJob);

    void onScanProgress(JunkInfo junkInfo, long total);

    void onAllScanFinished(long total);
}
