/*
 * Fills an OperateUserInfo with device and install details. The android id is refreshed on every
 * call. The extra entries bnewuser, installtime, startTime and firstreqtime are added only when
 * the version stored under this id differs from the given version name. The new name is then
 * stored, so these entries go out once per version for each id.
 */
package com.tencent.rmp.operation;

import MTT.OperateUserInfo;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.rmp.operation.interfaces.ISdkBootInfoHandler;

import java.util.HashMap;

public class OperateUserInfoHelper {

    public static void fillUserInfo(OperateUserInfo mOperateUserInfo, int mId, String mPackageVersionName) {
        String pref_key = "KEY_PREF_OP_EXTRA_VERSION_" + mId;

        if(mOperateUserInfo.extraUserInfo == null)
        {
            mOperateUserInfo.extraUserInfo = new HashMap<String, String>();
        }

        mOperateUserInfo.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());

        int bNewUser = 3;
        // On a first run nothing is stored, and the empty default differs from any non-empty
        // version name, so needUpdate is true.
        boolean needUpdate = !TextUtils.equals(PrefsHelper.getInstance().getString2(pref_key, ""), mPackageVersionName);
        if(needUpdate)
        {
            // bNewUser：1为新用户；2为覆盖安装导致首次启动；3非首次启动

            PrefsHelper.getInstance().putString(pref_key, mPackageVersionName);

            ISdkBootInfoHandler[] exts = AppManifest.getInstance().queryExtensions(ISdkBootInfoHandler.class);
            if (exts != null && exts.length > 0) {
                // Only the first registered extension is asked. New install plus first boot gives
                // 1, first boot without new install gives 2, and any other mix, or no extension,
                // keeps 3.
                boolean mIsNewInstall = exts[0].isNewInstall();
                boolean mIsFirstBoot = exts[0].isFirstBoot();
                if (mIsNewInstall && mIsFirstBoot) {
                    bNewUser = 1;
                } else if (!mIsNewInstall && mIsFirstBoot) {
                    bNewUser = 2;
                }
            }
            mOperateUserInfo.extraUserInfo.put("bnewuser", "" + bNewUser);

            String packageName = ContextHolder.getAppContext().getPackageName();
            try {
                PackageInfo packageInfo = ContextHolder.getAppContext().getPackageManager()
                        .getPackageInfo(packageName, 0);
                // Any failure here only leaves installtime out of the map; the other entries are
                // still added.
                mOperateUserInfo.extraUserInfo.put("installtime", "" + packageInfo.lastUpdateTime);
            } catch (Throwable e) {
            }

            long startTime = 0;
            String version_name = PrefsHelper.getInstance().getString2("BASE_SETTING_FIRST_BOOT_TIME_VERSION", "");
            // The stored first boot time counts only if it was recorded for this same version;
            // otherwise startTime is sent as 0.
            if (TextUtils.equals(version_name, mPackageVersionName)) {
                startTime = PrefsHelper.getInstance().getLong2("BASE_SETTING_FIRST_BOOT_TIME", 0L);
            }
            mOperateUserInfo.extraUserInfo.put("startTime", "" + startTime);
            mOperateUserInfo.extraUserInfo.put("firstreqtime", "" + System.currentTimeMillis());
        }
    }

}
