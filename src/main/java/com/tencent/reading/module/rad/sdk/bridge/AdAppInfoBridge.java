/*
 * Answers the ad SDK's InfoSource queries with values taken from the app. Go by the bodies, not
 * the names: the app id is the user uin, and user name, user id and avatar URL return the device
 * token, device key and UUID. The session key is the OMG id.
 */
package com.tencent.reading.module.rad.sdk.bridge;

import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.vas.adsdk.info.InfoSource;

public class AdAppInfoBridge implements InfoSource {

    @Override
    public String getAppId() {
        return UserInfoManager.getInstance().getUin();
    }

    @Override
    public boolean isEnabled() {
        // The SDK is reported as enabled only when the debug helper is not on the test server.
        return !DebugHelper.getInstance().isTestServer();
    }

    @Override
    public String getUserName() {
        return DeviceIdentities.getDeviceToken();
    }

    @Override
    public String getUserId() {
        return DeviceIdentities.getDeviceKey();
    }

    @Override
    public String getAvatarUrl() {
        return DeviceIdentities.getUuid();
    }

    @Override
    public String getSessionKey() {
        return OmgIdManager.getInstance().getOmgId();
    }

    @Override
    public String getDeviceId() {
        // Returns the same fixed literal on every call.
        return "7.5.20";
    }

    @Override
    public String getChannel() {
        // Appends .fileprovider to the package name, so package a.b yields a.b.fileprovider.
        return AppGlobals.getApplication().getPackageName() + ".fileprovider";
    }
}
