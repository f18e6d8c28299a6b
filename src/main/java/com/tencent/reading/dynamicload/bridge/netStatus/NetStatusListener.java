/*
 * Callback for network changes, taking the old status and sub-status followed by the new status
 * and sub-status.
 */
package com.tencent.reading.dynamicload.bridge.netStatus;

public interface NetStatusListener {
    void onStatusChanged(int oldStatus, int oldSubStatus, int newStatus, int newSubStatus);
}
