package com.tencent.mtt.hippy.qb.update;

/**
 * Hears how the update of a Hippy module's bundle goes: its download progress, and whether the
 * new bundle is in place.
 */
public interface HippyUpdateCallback {
    void onUpdateSuccess();

    void onUpdateFail();

    void onProgress(int value);
}
