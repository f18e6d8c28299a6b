/*
 * Two-method callback for pause and resume notifications.
 */
package com.tencent.mtt.external.beacon;

public interface LifecycleListener {

    void onPause();

    void onResume();

}
