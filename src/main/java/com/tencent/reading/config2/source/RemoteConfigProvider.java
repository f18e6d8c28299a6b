package com.tencent.reading.config2.source;

import com.tencent.reading.config2.RemoteConfigV2;

/**
 * 远程配置{@link RemoteConfigV2}的多数据源加载的抽象接口
 */
public interface RemoteConfigProvider extends ConfigLoader<RemoteConfigV2, RemoteConfigV2> {

    /**
     * 获取协议配置<br>
     * 1>有startupConfig，直接返回
     * 2>没有startupConfig，读取sp中缓存的协议
     * 3>sp中没有，则读取本地保底协议
     */
    RemoteConfigV2 getConfig();

    /**
     * 获取默认配置<br>
     * 1、有startupConfig，直接返回
     * 2、没有startupConfig读取本地保底协议
     */
    RemoteConfigV2 getFallbackConfig();

    /**
     * 触发刷新<br>
     * 读取带当前版本号的本地保底协议并写入配置池
     */
    RemoteConfigV2 refreshConfig();


}
