/*
 * Stand-in for the video SDK's initialisation bridge type (outside code, not served by any
 * registry): the members that the app's own SDKMgrWrapper implements.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

public interface TVK_ISDKInitBridge {

    void initSdk(Context context, String licenseKey, String platform);

    void initSdkWithGuid(Context context, String licenseKey, String platform, String guid);

    void setOnLogListener(TVK_SDKMgr.OnLogListener listener);

    boolean isAuthorized();

    String getSdkVersion();

    void setGuid(String guid);

    boolean isUseFileConfig();

    void setExtraMapInfo(String key, Object value);
}
