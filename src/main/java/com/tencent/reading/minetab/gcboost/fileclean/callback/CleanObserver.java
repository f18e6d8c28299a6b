package com.tencent.reading.minetab.gcboost.fileclean.callback;

import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;

/**
 * 清理相关的回调接口
 *
 */
public interface CleanObserver {
    /**
     * 开始清理
     */
    void onCleanStart();

    /**
     * 一个垃圾清理完成的回调
     *
     * @param junkInfo
     */
    void onCleanProgress(JunkInfo junkInfo);

    /**
     * 清理完成的回调
     *
     * @param deletedSize
     */
    void onCleanFinished(long deletedSize, boolean success);
}
