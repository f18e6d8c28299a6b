/*
 * Callback contract for a single junk scan: a start signal, one call per JunkInfo item found, and
 * a finish signal.
 */
package com.tencent.reading.minetab.gcboost.fileclean.callback;

import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;

public interface JunkScanListener {


    /**
     * 开始扫描回调
     */
    void onStart();

    /**
     * 扫描到一个垃圾项
     *
     * @param junkInfo
     */
    void onItemFound(final JunkInfo junkInfo);

    /**
     * 扫描完成的回调
     */
    void onFinish();
}
