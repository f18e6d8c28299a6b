/*
 * Callback that IImmersiveService adds and removes, and that receives an int mode when the state
 * changes.
 */
package com.tencent.reading.kbcontext.immersive;

/**
 * 沉浸式UI接口
 */

public interface IImmersiveEventListener {
    void onImmersiveStateChannged(int mode);
}
