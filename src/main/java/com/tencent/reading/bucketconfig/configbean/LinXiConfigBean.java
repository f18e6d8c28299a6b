/*
 * Marker type for beans that hold one experiment's parsed config values.
 */
package com.tencent.reading.bucketconfig.configbean;

public interface LinXiConfigBean {
}
