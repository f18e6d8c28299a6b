/*
 * Registers nine privacy and settings paths, each to its own Activity class under type 1 with a
 * null fourth argument. The registrations all run together in the static block the first time the
 * class is initialized; the empty init gives callers a way to cause that without touching any
 * other member. Path strings are used exactly as written, with underscores in some segments.
 */
package com.tencent.thinker.bizservice.router.components;

public final class PrivacySettingRoutes {

    static {
        // Each register call passes path, fully qualified class name, type and fourth argument in
        // that order, the same layout used by every routes class here.
        ComponentRouter.getInstance().register(
            "/setting/detail",
            "com.tencent.reading.privacy.PrivacySettingDetailActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/setting/device",
            "com.tencent.reading.privacy.PrivacySettingDeviceActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/setting/person_info",
            "com.tencent.reading.privacy.PrivacySettingPersonInfoActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/setting/permission",
            "com.tencent.reading.privacy.PermissionSettingActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
                "/setting/account",
                "com.tencent.reading.privacy.PrivacySettingAccountActivity",
                1,
                null
        );
        // The path segment accout_logout uses the same spelling as the class name
        // PrivacyAccoutLogoutActivity.
        ComponentRouter.getInstance().register(
                "/setting/accout_logout",
                "com.tencent.reading.privacy.PrivacyAccoutLogoutActivity",
                1,
                null
        );
        ComponentRouter.getInstance().register(
                "/setting/privacy",
                "com.tencent.reading.privacy.PrivacySettingActivity",
                1,
                null
        );
        ComponentRouter.getInstance().register(
                "/setting/person_info_download",
                "com.tencent.reading.privacy.PrivacySettingPersonalDownloadActivity",
                1,
                null
        );
        ComponentRouter.getInstance().register(
                "/setting/app",
                "com.tencent.reading.privacy.PrivacySettingAppActivity",
                1,
                null
        );
    }

    public static final void init() {}
}
