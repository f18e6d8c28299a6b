/*
 * Exposes two fields of the RadConfig singleton's reportConfig: enableCn returns its
 * cleanupEnabled flag, and getPkgListForApkMd5 returns its tableNames list, both read on each
 * call.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import com.tencent.reading.kbcontext.feeds.facade.IRadConfigService;
import com.tencent.reading.module.rad.RadConfig;

import java.util.List;

public class RadConfigService implements IRadConfigService {
    @Override
    public boolean enableCn() {
        return RadConfig.getInstance().reportConfig.cleanupEnabled;
    }

    @Override
    public List<String> getPkgListForApkMd5() {
        return RadConfig.getInstance().reportConfig.tableNames;
    }
}
