/*
 * Callback that LockStateDispatcher invokes with the new lock state, true or false.
 */
package com.tencent.mtt.lock;

public interface LockStateListener {
    void onStateChanged(boolean locked);
}
