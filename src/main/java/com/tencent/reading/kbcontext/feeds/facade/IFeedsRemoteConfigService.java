/*
 * Service interface for the feeds module's remote configuration. It applies an HTTP result chosen
 * by its tag, creates the instances it needs, and accepts a parsed app config.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.AbstractAppConfig;

@Service
public interface IFeedsRemoteConfigService {

    /**
     * 更新feeds模块相关远程配置
     */
    void updateFeedsRemoteConfig(HttpTag tag, Object result);

    /**
     * 初始化接口类的实例
     */
    void initInstances();

    void onRecvRemoteConfig(AbstractAppConfig config);


}
