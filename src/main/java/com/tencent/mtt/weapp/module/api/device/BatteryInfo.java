/*
 * Reports battery level and charging status through the system BatteryManager, behind one lazily
 * created shared instance; both reads take the caller's Context.
 */
package com.tencent.mtt.weapp.module.api.device;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryInfo {
   private static BatteryInfo instance;

   /**
    * The second null check, made inside the class lock, stops two threads that both saw null from
    * each creating an instance.
    */
   public static BatteryInfo getInstance() {
      if (instance == null) {
         synchronized(BatteryInfo.class) {
            if (instance == null) {
               instance = new BatteryInfo();
            }
         }
      }

      return instance;
   }

   public int getBatteryLevel(Context context) {
      BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
      // Capacity in percent. Below API 21 the level is always reported as 100.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 100;
   }

   public boolean isCharging(Context context) {
      BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
      // Below API 26 this always returns false.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) == BatteryManager.BATTERY_STATUS_CHARGING;
   }
}
