/*
 * Stores, in the "sp_keep_alive" preferences, whether the transparent activity may be shown, when
 * it was last disabled and a per-day touch count, and derives a cooldown from that count.
 * onUserTouch disables the activity, updates the count and stamps the time; isKeepAliveEnabled
 * turns it back on once the cooldown has passed. Reads swallow exceptions and fall back to
 * enabled, time 0 and count 0. Writes use apply, and write failures are ignored.
 */
package com.tencent.reading.push.alive;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 负责保活设定相关的Sp管理
 */
public class KeepAlivePrefs {
  /**
   * Cooldown in days from the third counted touch on; public and mutable, so a change takes effect
   * on the next check.
   */
  public static long dayLimit = 3;

  /**
   * 检查当前保活透明Activity是否可以启动
   * <ol>
   * <li>如果一直可以启动，就返回true(默认)</li>
   * <li>否则，距上次禁用超过冷却时间时重新启用并返回true</li>
   * </ol>
   * 
   * @param context 上下文
   * @return 是否允许启动
   */
  public static boolean isKeepAliveEnabled(Context context) {
    if (isKeepAliveActivityEnabled(context)) {
      return true;
    }

    // Example: count 1, disabled at T. At T+90 min, 5,400,000 is not above 7,200,000, so it stays
    // disabled; just after T+2 h it returns true and stores the flag as enabled. With count 0 the
    // cooldown is 0, so any positive elapsed time re-enables.
    long pastTime = System.currentTimeMillis() - getDisableTime(context);
    boolean enabledByCool = pastTime > getCooldownMillis(context);
    if (enabledByCool) {
      enableKeepAliveActivity(context);
    }

    return enabledByCool;
  }

  public static void onUserTouch(Context context) {
    // 用户触摸了透明Activity，暂时禁用，并记录触摸次数和禁用时间
    setKeepAliveActivityEnabled(context, false);
    // Must run before setDisableTime, since it compares now against the previous disable time;
    // because the time is still restamped, each touch inside the hour also restarts the cooldown.
    updateTouchCount(context);
    setDisableTime(context, System.currentTimeMillis());
  }

  private static void enableKeepAliveActivity(Context context) {
    setKeepAliveActivityEnabled(context, true);
  }

  /**
   * A missing key or a failed read gives true, so a fresh install starts enabled.
   */
  private static boolean isKeepAliveActivityEnabled(Context context) {
    try {
      SharedPreferences preference = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE);
      return preference.getBoolean("enable_keep_alive_activity", true);
    } catch (Exception e) {
    }

    return true;
  }

  private static void setKeepAliveActivityEnabled(Context context, boolean enabled) {
    try {
      SharedPreferences.Editor editor = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE).edit();
      editor.putBoolean("enable_keep_alive_activity", enabled);
      applyEditor(editor);
    } catch (Exception e) {
    }
  }

  private static long getDisableTime(Context context) {
    long disableTime = 0;
    try {
      SharedPreferences preference = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE);
      disableTime = preference.getLong("disable_keep_alive_activity_time", 0);
    } catch (Exception e) {
    }

    return disableTime;
  }

  private static void setDisableTime(Context context, long disableTime) {
    try {
      SharedPreferences.Editor editor = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE).edit();
      editor.putLong("disable_keep_alive_activity_time", disableTime);
      applyEditor(editor);
    } catch (Exception e) {
    }
  }

  private static long getCooldownMillis(Context context) {
    // 用户第一次触摸，禁用2小时
    // 用户第二次触摸，禁用4小时，之后每次禁用 dayLimit 天
    long MINUTE = 60 * 1000;
    long HOUR = 60 * MINUTE;
    long DAY = 24 * HOUR;

    // In milliseconds: count 1 gives 7,200,000, count 2 gives 14,400,000, and count 3 or more
    // gives dayLimit × 86,400,000, which is 259,200,000 at the default of 3.
    int touchCount = getTouchCount(context);
    if (touchCount == 0) {
      return 0;
    } else if (touchCount == 1) {
      return 2 * HOUR;
    } else if (touchCount == 2) {
      return 4 * HOUR;
    } else {
      return dayLimit * DAY;
    }
  }

  private static void updateTouchCount(Context context) {
    long lastTime = getDisableTime(context);
    long nowTime = System.currentTimeMillis();
    long HOUR = 60 * 60 * 1000;
    // On the first touch lastTime is 0, so the gap is far above an hour and counting proceeds.
    if (nowTime - lastTime < HOUR) {
      // 一小时内的多次点击，都按一次计算
      return;
    }

    // Day boundaries come from dividing epoch millis, so they fall at UTC midnight, not local
    // midnight; a touch at 23:30 UTC and a later one at 01:00 UTC reset the count to 1.
    if (isSameDay(nowTime, lastTime)) {
      int currentCount = getTouchCount(context) + 1;
      setTouchCount(context, currentCount);
    } else {
      setTouchCount(context, 1);
    }
  }

  /**
   * No date is stored with the count, so an earlier day's count still drives getCooldownMillis
   * until the next counted touch resets it.
   */
  public static int getTouchCount(Context context) {
    int touchTimesToday = 0;
    try {
      SharedPreferences preference = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE);
      touchTimesToday = preference.getInt("user_touch_keep_alive_activity_count", 0);
    } catch (Exception e) {
    }

    return touchTimesToday;
  }

  private static void setTouchCount(Context context, int count) {
    try {
      SharedPreferences.Editor editor = context.getSharedPreferences("sp_keep_alive", Context.MODE_PRIVATE).edit();
      editor.putInt("user_touch_keep_alive_activity_count", count);
      applyEditor(editor);
    } catch (Exception e) {
    }
  }

  private static boolean isSameDay(long nowTime, long lastTime) {
    // 86,400,000 fits in an int and is widened to long for the division.
    long DAY = 24 * 60 * 60 * 1000;
    return nowTime / DAY == lastTime / DAY;
  }

  private static void applyEditor(SharedPreferences.Editor editor) {
    if (editor != null) {
      // apply writes to disk asynchronously, but later reads in this process already see the new
      // value.
      editor.apply();
    }
  }
}
