/*
 * Stores configuration objects as serialized strings in preference stores and reads them back. The
 * remote config and the news version use AppSharedPrefs, while the last channel city and the
 * location city use HouseConfigPrefs under fixed keys. Each getter deserializes and casts,
 * returning null when anything throws. Each saver serializes and returns false on failure.
 * saveNewsVersion also hands the version to the IApplicationProxy service before persisting it.
 */
package com.tencent.reading.config;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.house.model.City;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.HouseConfigPrefs;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.FileUtil;

public class InfoConfigUtil {

    private static String TAG = "InfoConfigUtil";

    public static RemoteConfig getRemoteConfig() {
        RemoteConfig mRemoteConfig = null;
        try {
            // A wrong stored type raises ClassCastException, which the catch turns into a null
            // result, just like a read or parse failure.
            mRemoteConfig = (RemoteConfig) FileUtil.deserializeFromString(
                    AppSharedPrefs.getRemoteConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRemoteConfig;
    }

    public static boolean saveNewsVersion(NewsVersion version) {
        // This runs outside the try, so the service holds the new version even when serializing or
        // saving it fails.
        AppManifest.getInstance().queryService(IApplicationProxy.class).setVersion(version);
        try {
            AppSharedPrefs.setNewsVersion(FileUtil.serializeToString(version));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static NewsVersion getNewsVersion() {
        NewsVersion version = null;
        try {
            version = (NewsVersion) FileUtil.deserializeFromString(
                    AppSharedPrefs.getNewsVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Accepts any Object, but getLastChannelCity casts to City, so saving anything else makes the
     * later read return null.
     */
    public static boolean saveLastChannelCity(Object version) {
        try {
            // The key must match the one read in getLastChannelCity.
            HouseConfigPrefs.putConfig("sp_house_last_channel_city", FileUtil.serializeToString(version));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static City getLastChannelCity() {
        City version = null;
        try {
            version = (City) FileUtil.deserializeFromString(HouseConfigPrefs.getHouseConfig("sp_house_last_channel_city"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    public static boolean saveLocationCity(Object version) {
        try {
            // The key must match the one read in getLocationCity.
            HouseConfigPrefs.putConfig("sp_house_location_city", FileUtil.serializeToString(version));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static City getLocationCity() {
        City version = null;
        try {
            version = (City) FileUtil.deserializeFromString(HouseConfigPrefs.getHouseConfig("sp_house_location_city"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
