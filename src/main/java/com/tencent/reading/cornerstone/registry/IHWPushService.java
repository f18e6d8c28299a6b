/*
 * Declares a push-service contract: a device check and a push-processing step.
 */
package com.tencent.reading.cornerstone.registry;

public interface IHWPushService {
    boolean checkDevice();

    void processPush();
}
