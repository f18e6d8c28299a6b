/*
 * Callback for a refresh the user starts by hand, told which channel it applies to.
 */
package com.tencent.reading.subscription.fragment;

public interface ManualRefreshListener {

    void onManualRefresh(String channel);

}
