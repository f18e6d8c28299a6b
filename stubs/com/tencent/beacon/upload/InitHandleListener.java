// Stand-in for outside code: Beacon's start-up listener, written from its callers.
package com.tencent.beacon.upload;

public interface InitHandleListener {
    void onInitEnd();

    void onStrategyQuerySuccess();
}
