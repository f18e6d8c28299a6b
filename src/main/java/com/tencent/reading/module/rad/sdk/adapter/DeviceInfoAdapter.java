/*
 * Answers the ad SDK's metadata queries from the reading app's services: user account, device
 * identity, debug settings and bucket config. Each getter reads its value afresh on every call,
 * and nothing is cached or stored in the adapter. The value returned by each getter is set by its
 * body below, not by the getter's name.
 */
package com.tencent.reading.module.rad.sdk.adapter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.push.bridge.DeviceInfo;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.vas.adsdk.metainfo.MetaInfoSource;

public class DeviceInfoAdapter implements MetaInfoSource {
    @Override
    public String getId() {
        return UserInfoManager.getInstance().getCurrentUin();
    }

    @Override
    public String getUserAgent() {
        return DeviceIdentityUtil.getInterceptedImei();
    }

    @Override
    public String getChannel() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdentityUtil.getUuid();
    }

    @Override
    public String getAppVersion() {
        return AppManifest.getInstance().queryService(IMainService.class).getOmgId();
    }

    @Override
    public String getLanguage() {
        // Built from the package name with a suffix, so a package named com.example.app yields
        // com.example.app.fileprovider.
        return AppGlobals.getApplication().getPackageName() + ".fileprovider";
    }

    @Override
    public boolean isDebug() {
        // True exactly when DebugHelper reports that the test server is not in use.
        return !DebugHelper.getInstance().isTestServer();
    }

    @Override
    public String getToken() {
        return DebugBucketConfigs.getBucketIndividualConfig2();
    }

    @Override
    public String getCountry() {
        // A fixed string, the same on every call and on every device.
        return "6.5.30";
    }
}
