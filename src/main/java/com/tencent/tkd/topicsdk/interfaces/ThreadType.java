/*
 * Task kinds that a plugin tags its posted work with for the host.
 */
package com.tencent.tkd.topicsdk.interfaces;

/**
 * 插件任务的类型，宿主据此选择线程池
 */
public enum ThreadType {
    NORMAL,
    DB,
    FILE,
    NETWORK
}
