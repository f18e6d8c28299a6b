/*
 * Posts a Runnable to the host, tagged with its ThreadType.
 */
package com.tencent.tkd.topicsdk.interfaces;

/**
 * 线程管理类：按任务类型交给宿主的线程池
 */
public interface IThreadManager {

    void post(ThreadType threadType, Runnable runnable);
}
