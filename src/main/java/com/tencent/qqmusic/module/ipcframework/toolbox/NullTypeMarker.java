package com.tencent.qqmusic.module.ipcframework.toolbox;

/**
 * IPCData 中 null 参数的类型占位：可匹配任意非基本类型的参数。
 */
public final class NullTypeMarker {
    private NullTypeMarker() {
    }
}
