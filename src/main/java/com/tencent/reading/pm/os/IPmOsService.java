/*
 * Declares a package-manager service contract, marked with @Service, for listing installed
 * packages and looking up one package by name with caller-supplied flags and context, plus hooks
 * for initialization, remote configuration text and an integer strategy value.
 */
package com.tencent.reading.pm.os;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.common.manifest.annotation.Service;

import java.util.List;

@Service
public interface IPmOsService {

    void init();

    void onRecvRemoteConfig(String config);

    /**
     * 获取已安装应用列表
     * @return 已安装应用列表
     */
    List<PackageInfo> getInstalledPackages(int flags, Context context);

    /**
     * 获取单应用信息
     * @see android.content.pm.PackageManager.NameNotFoundException
     */
    PackageInfo getPackageInfo(String packageName, int flags, Context context) throws PackageManager.NameNotFoundException;

    /**
     * @return 策略标识符
     */
    int getInstantStrategy();
}
