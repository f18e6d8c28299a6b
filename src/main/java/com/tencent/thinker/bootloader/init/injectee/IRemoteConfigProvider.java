/*
 * Declares one no-argument callback, looked up as a service, that implementers supply.
 */
package com.tencent.thinker.bootloader.init.injectee;

import com.tencent.common.manifest.annotation.Service;

/**
 * 远端配置模块一些外部依赖接口
 */
@Service
public interface IRemoteConfigProvider {
    void resetAssetsConfig();
}
