package com.tencent.reading.twatch;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

/**
 * The TWatch SDK's start-up steps, served by startup.twatch.TWatchInitManager through AppManifest.
 */
@Service
public interface ITWatchService {
    void initOnAppCreate(Context context);

    void initPushService();

    void initSDKNormalSubModule();

    void initSDKProritySubModule();
}
