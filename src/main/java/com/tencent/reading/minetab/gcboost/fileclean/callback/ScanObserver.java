package com.tencent.reading.minetab.gcboost.fileclean.callback;

import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;

/**
 * 所有扫描结果的回调
 *
 */
public interface ScanObserver {
    /**
     * 开始扫描，传入一共有多少种扫描结果
     *
     * @param categoryCount 一共有多少种类型的垃圾扫描
     */
    void onScanStart(int categoryCount);

    /**
     * 一个垃圾扫描完成的回调
     *
     * @param junkInfo
     * @param itemSize
     */
    void onScanProgress(JunkInfo junkInfo, long itemSize);

    /**
     * 扫描完成的回调
     *
     * @param totalSize
     */
    void onAllScanFinished(long totalSize);
}
