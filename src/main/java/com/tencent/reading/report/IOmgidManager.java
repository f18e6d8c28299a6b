/*
 * Declares a service that supplies the omgid and omgbizid, either of which may be null. PROXY is
 * created from this interface with an inline implementation whose two getters both return null.
 */
package com.tencent.reading.report;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

/**
 * omgid管理接口
 */
@Service
public interface IOmgidManager {
    ModuleProxy<IOmgidManager> PROXY = ModuleProxy.newProxy(IOmgidManager.class, new IOmgidManager() {
        @Override
        public String getOmgId() {
            return null;
        }

        @Override
        public String getOmgBizId() {
            return null;
        }
    });

    /**
     * 获取omgid
     *
     * @return omgid（可能为null）
     */
    String getOmgId();

    /**
     * 获取omgbizid
     *
     * @return omgbizid（可能为null）
     */
    String getOmgBizId();

}
