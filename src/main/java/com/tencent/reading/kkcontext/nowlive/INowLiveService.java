/*
 * Service contract for a live module that is set up at application creation with the base context
 * and process name, can be stopped, and exposes updateKindCard.
 */
package com.tencent.reading.kkcontext.nowlive;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface INowLiveService {

    void stopService();

    /**
     * Application初始化
     *
     * @param base        context
     * @param processName 进程名称
     */
    void onApplicationCreate(Context base, String processName);

    void updateKindCard();
}
