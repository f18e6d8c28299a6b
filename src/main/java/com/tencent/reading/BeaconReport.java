/*
 * Declares calls that report a named event with its changed properties.
 */
package com.tencent.reading;

import java.util.Properties;

/**
 * 打点上报服务
 */
public interface BeaconReport {

    /**
     * 立即上报事件
     */
    public void reportEventImmediately(String eventName, Properties changedProperties);

    /**
     * Takes the same arguments as reportEventImmediately but is not marked as immediate.
     */
    public void reportEvent(String eventName, Properties changedProperties);


}
