/*
 * Implements IOmgidManager by returning the omgid and omgbizid held by the OmgIdManager singleton,
 * fetching the instance on each call.
 */
package com.tencent.reading.report;

import com.tencent.reading.omgid.OmgIdManager;

/**
 * omgId服务代理类
 */
public class OmgIdManagerProxy implements IOmgidManager {

    @Override
    public String getOmgId() {
        return OmgIdManager.getInstance().getOmgId();
    }

    @Override
    public String getOmgBizId() {
        return OmgIdManager.getInstance().getOmgBizId();
    }
}
