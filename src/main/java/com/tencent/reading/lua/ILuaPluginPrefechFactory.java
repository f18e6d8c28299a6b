/*
 * Service contract, registered through the @Service annotation, whose create call supplies the
 * KBConfigCallback that KBConfigLoader looks up.
 */
package com.tencent.reading.lua;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ILuaPluginPrefechFactory {

    /**
     * 创建Lua插件预取类的接口服务
     */
    KBConfigCallback create();
}
