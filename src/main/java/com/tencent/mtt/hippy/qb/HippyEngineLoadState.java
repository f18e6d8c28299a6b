package com.tencent.mtt.hippy.qb;

/**
 * An extension told how a Hippy module's load went: QBHippyWindow asks AppManifest for every
 * registered one and reports when the module is ready, when it failed, and when it is destroyed.
 */
public interface HippyEngineLoadState {
    void onLoadSuccess(String module, QBHippyEngineProxy engineProxy);

    void onLoadFail(String module, QBHippyEngineProxy engineProxy);

    void onDestroy(String module, QBHippyEngineProxy engineProxy);
}
