package com.tencent.reading.rss.channels.controller;

/**
 * Controller相关生命周期事件类型
 */
public enum ListControllerLifecycleEvent {

    /**
     * 创建事件
     */
    CREATE,

    /**
     * 销毁事件
     */
    DESTROY,

}
