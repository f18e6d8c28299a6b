/*
 * Persists the subscribed cities and their keys as strings encoded by FileUtil2: cities go in
 * SharedPrefUtils under "sub_chl_cities", and keys in BootPreferences under "sub_chl_cities_key".
 * Getters decode and cast the values back, returning null when a value is unset, empty or fails to
 * decode.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.reading.persistent.BootPreferences;
import com.tencent.reading.rss.channels.channel.SubCities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.SharedPrefUtils;

import java.util.Set;

public class SubCityStore {
    public static SubCities getSubCities() {
        String subCities = SharedPrefUtils.getString10(AppGlobals.getApplication(), "sub_chl_cities");
        SubCities cities = null;
        if(!TextUtils.isEmpty(subCities)){
            try {
                cities = (SubCities)FileUtil2.decodeObject(subCities);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cities;
    }

    public static Set<String> getSubCityKeys() {
        String subCitieKes = BootPreferences.getStringPref("sub_chl_cities_key", null);
        Set<String> cacheCityKeys = null;
        if(!TextUtils.isEmpty(subCitieKes)){
            try {
                // saveSubCityKeys must be given a Set<String>, because this unchecked cast cannot
                // verify the element types.
                cacheCityKeys = (Set<String>)FileUtil2.decodeObject(subCitieKes);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cacheCityKeys;
    }

    /**
     * An encoding failure is swallowed before anything is written, so the previously stored value
     * stays in place.
     */
    public static void saveSubCities(Object subCities) {
        try{
            String content = FileUtil2.encodeObject(subCities);
            SharedPrefUtils.putString(AppGlobals.getApplication(), "sub_chl_cities", content);
        }catch (Exception e){
        }
    }

    public static void saveSubCityKeys(Object keys) {
        try{
            String content = FileUtil2.encodeObject(keys);
            BootPreferences.putStringPref("sub_chl_cities_key", content);
        }catch (Exception e){
        }
    }
}
