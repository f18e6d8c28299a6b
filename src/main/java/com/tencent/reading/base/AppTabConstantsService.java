/*
 * Default tab service implementation that always answers with one fixed tab key.
 */
package com.tencent.reading.base;

import com.tencent.reading.IAppTabConstantsService;

/**
 * 默认的底部Tab服务
 */
public class AppTabConstantsService implements IAppTabConstantsService {
    @Override
    public String getDefaultTab() {
        return "kuaibao";
    }
}
