/*
 * Persists two values as serialized strings: a SubCities object through PrefUtils under
 * sub_chl_cities, and a string set through BootPrefs under sub_chl_cities_key. Each getter returns
 * null when nothing is stored or when deserializing fails, and prints the error. Each saver
 * swallows any exception, so a failed save is silent.
 */
package com.tencent.reading.rss.channels.util;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.reading.persistent.BootPrefs;
import com.tencent.reading.rss.channels.channel.SubCities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.PrefUtils;

import java.util.Set;

/**
 * 保存地理位置订阅城市列表
 */
public class SubCitiesStore {
    private static final String KEY_CHL_CITIES = "sub_chl_cities";

    public static SubCities getSubCities() {
        Application application = AppGlobals.getApplication();
        String objData = PrefUtils.getString10(application, KEY_CHL_CITIES);
        if (!TextUtils.isEmpty(objData)) {
            try {
                // The cast sits inside the try, so stored data of another type is caught like a
                // parse error and yields null.
                return (SubCities)FileUtil.deserializeFromString(objData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveSubCities(Object subCities) {
        try {
            String subData = FileUtil.serializeToString(subCities);
            Application application = AppGlobals.getApplication();
            PrefUtils.putString(application, KEY_CHL_CITIES, subData);
        } catch (Exception e) {
        }
    }

    private static final String KEY_CHL_CITIES_SET = "sub_chl_cities_key";
    public static Set<String> getSubCitySet() {
        String objData = BootPrefs.getString(KEY_CHL_CITIES_SET, null);
        if (!TextUtils.isEmpty(objData)) {
            try {
                // The generic cast checks only that the object is a Set; element types are not
                // checked here.
                return (Set<String>) FileUtil.deserializeFromString(objData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveSubCitySet(Object subCities) {
        try {
            String subData = FileUtil.serializeToString(subCities);
            BootPrefs.putString(KEY_CHL_CITIES_SET, subData);
        } catch (Exception e) {
        }
    }
}
