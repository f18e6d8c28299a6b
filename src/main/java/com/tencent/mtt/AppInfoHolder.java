/*
 * Each call looks the provider up again through AppManifest, so nothing is cached and a provider
 * registered later is used at once.
 */
package com.tencent.mtt;

import com.tencent.common.manifest.AppManifest;

/**
 * The app's identity values (QUA, QIMEI, version, channel), answered by the registered
 * {@link IAppInfoProvider} extension; "" when none answers.
 */
public class AppInfoHolder {

    public enum AppInfoID {
        APP_INFO_QUA,
        APP_INFO_QUA2_3,
        APP_INFO_QIMEI,
        APP_INFO_QIMEI_FORHTTPHEADER,
        APP_INFO_QIMEI36,
        APP_INFO_QIMEI36_FORHTTPHEADER,
        APP_INFO_VERSION_FULLNAME,
        APP_INFO_FACTORY_CHANNEL_ID
    }

    public interface IAppInfoProvider {
        String getAppInfoById(AppInfoID id);
    }

    public static String getAppInfo(AppInfoID id) {
        IAppInfoProvider provider = AppManifest.getInstance().queryExtension(IAppInfoProvider.class, null);
        // Both a missing provider and a null answer yield "", so callers never see null.
        String value = provider == null ? null : provider.getAppInfoById(id);
        return value == null ? "" : value;
    }

    /**
     * Same result as getAppInfo; it only forwards.
     */
    public static String getAppInfoByID(AppInfoID id) {
        return getAppInfo(id);
    }
}
