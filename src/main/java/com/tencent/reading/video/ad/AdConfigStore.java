/*
 * Stores ad download configuration strings by key in the preferences file "sp_ad_download_config",
 * obtained from MmkvPreferences on every call; writes go through an editor and apply.
 */
package com.tencent.reading.video.ad;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.persistent.MmkvPreferences;

public class AdConfigStore {
   /**
    * A null or empty key or config is ignored, so an empty value can never be stored; use
    * removeConfig to clear a key.
    */
   public static void saveConfig(String key, String config) {
      if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(config)) {
         SharedPreferences.Editor editor = getConfigPrefs().edit();
         editor.putString(key, config);
         editor.apply();
      }
   }

   /**
    * Returns "" when the key has no stored value.
    */
   public static String getConfig(String key) {
      return getConfigPrefs().getString(key, "");
   }

   public static void removeConfig(String key) {
      if(TextUtils.isEmpty(key)) {
         return;
      }

      getConfigPrefs().edit().remove(key).apply();
   }

   private static SharedPreferences getConfigPrefs() {
      return MmkvPreferences.getInstance().getSharedPreferences2("sp_ad_download_config", 0);
   }
}
