/*
 * Supplies fixed package details to PackageInfo: a broadcast permission string, a constant key
 * name, and the package name taken from TbsMode.QB_PKGNAME().
 */
package com.tencent.common.utils;

import com.tencent.basesupport.PackageInfo;

public class QBPackageInfoProvider implements PackageInfo.PackageInfoProvider
{

    @Override
    public String broadcastPermission()
    {
        return "com.tencent.mtt.broadcast";
    }

    @Override
    public String keyName()
    {
        return "QQBrowser";
    }

    @Override
    public String packageName()
    {
        return TbsMode.QB_PKGNAME();
    }

}
