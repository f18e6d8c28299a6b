/*
 * Disk-caching choices a request is given through setDiskCacheStrategy.
 */
package com.tencent.thinker.imagelib;

public enum DiskCacheStrategy {

    ALL,

    NONE,

    DATA,

    RESOURCE,

    AUTOMATIC,

    DATA_SOURCE,
}
