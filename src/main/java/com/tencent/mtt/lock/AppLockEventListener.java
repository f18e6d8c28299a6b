package com.tencent.mtt.lock;

/**
 * Told by AppLockManager.checkAndLock how its lock check went: 0 when an activity is checked, 1
 * when a vendor's launch is matched and the lock file is being made, 2 when no vendor matched.
 */
public interface AppLockEventListener {
    void onAppLockEvent(int event, String info);
}
