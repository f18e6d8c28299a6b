/*
 * Persists a flag that checkForceKill sets and clearForceKillFlag resets; if a later
 * checkForceKill still finds it set, a boss_app_force_kill event is reported.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ForceKillRecorder {

   public static void checkForceKill() {
      if (hasForceKilled()) {
         reportForceKill();
      }

      // Set after the check, so this run counts as killed until clearForceKillFlag runs.
      setForceKilled(true);
   }

   public static void clearForceKillFlag() {
      setForceKilled(false);
   }

   private static SharedPreferences getPrefs() {
      return AppGlobals.getApplication().getSharedPreferences("boss_app_force_kill", Context.MODE_PRIVATE);
   }

   private static boolean hasForceKilled() {
      return getPrefs().getBoolean("hasForceKill", false);
   }

   private static void reportForceKill() {
      BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_app_force_kill");
   }

   private static void setForceKilled(boolean forceKilled) {
      getPrefs().edit().putBoolean("hasForceKill", forceKilled).apply();
   }
}
