/*
 * Static device helpers for display metrics, status and navigation bar sizes, system UI flags and
 * package info. Density, screen size, navigation bar height and status bar height are cached in
 * static fields. Each uses -1 as "not yet computed" and is filled on first call. Later calls
 * return the cached value for the life of the process, even if the display or orientation changes.
 */
package com.tencent.mtt.weapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DeviceUtils2 {
	private static float density = -1;
	private static int screenWidth = -1;
	private static int screenHeight = -1;
	private static int navigationBarHeight = -1;
	private static int statusBarHeight = -1;

	public static String getModel(){
		// The character class strips spaces and the characters '|', '/', '_' and '&'; for example
		// "SM G/9_5" becomes "SMG95".
		String deviceInfo = Build.MODEL.replaceAll("[ |\\/|\\_|\\&|\\|]", "");
		return deviceInfo;
	}
	public static float getDensity(Context context){
		if (density < 0) {
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			density = metric.density;
		}
		
		return density;
	}
	
	public static int getScreenWidth(Context context){
		int width = 0;
		if (screenWidth < 0) {
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			// On API 17 and later the real metrics include system decorations such as the
			// navigation bar; older versions fall back to the usable display width.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				DisplayMetrics metrics = new DisplayMetrics();
				Display realMetrics = windowManager.getDefaultDisplay();
				realMetrics.getRealMetrics(metrics);
				width = metrics.widthPixels;
			}else {
				width = windowManager.getDefaultDisplay().getWidth();
			}
			screenWidth = width;
		}else {
			width = screenWidth;
		}
		
		return width;
	}
	
	public static int getScreenHeight(Context context){
		int height=0;
		if (screenHeight < 0) {
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				DisplayMetrics metrics = new DisplayMetrics();
				Display realMetrics = windowManager.getDefaultDisplay();
				realMetrics.getRealMetrics(metrics);
				height = metrics.heightPixels;
			}else{
				height = windowManager.getDefaultDisplay().getHeight();
			}
			screenHeight = height;
		}else {
			height = screenHeight;
		}
		
		return height;
	}
	

	/**
	 * Measured as real height minus usable height; for example, a real height of 2340 and a usable
	 * height of 2210 gives 130. Before API 17 it is cached as 0.
	 */
	public static int getNavigationBarHeight(Context context){
		if (navigationBarHeight < 0) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				int first = 0;
				int last = 0;
				
				WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				first=dm.heightPixels;
				wm.getDefaultDisplay().getRealMetrics(dm);
				last = dm.heightPixels;
				navigationBarHeight = last - first;
			}else {
				navigationBarHeight = 0;
			}
		}
		
		return navigationBarHeight;
	}
	
	public static String getLanguage2(){
	  return java.util.Locale.getDefault().getLanguage();
	}
	
	/**
	 * Returns an empty string if the package lookup throws; otherwise it returns versionName as
	 * stored, which may be null.
	 */
	public static String getVersionName(Context context) {
    String version = "";
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
      version = info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return version;
  }

  /**
   * Adding 0.5 before the int cast rounds positive results; for example, 10 dp at density 2.75
   * gives 27.5 + 0.5, which truncates to 28.
   */
  public static int dpToPx(Context context, float value) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (value * scale + 0.5f);
  }

  public static int getScreenBrightness(Context context) throws Settings.SettingNotFoundException {
    return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
  }

  public static Vibrator getVibrator(Context context) {
    return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  public static boolean isKitKatOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  /**
   * Only a positive value is cached, so a -1 failure is retried on the next call.
   */
  public static int getStatusBarHeight(Context context) {
    if (statusBarHeight > 0) {
      return statusBarHeight;
    }

    try {
      // Reads the platform's internal status_bar_height dimension id by reflection; any failure
      // leaves -1 and moves on to the app's own "statebar_height" resource.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      statusBarHeight = -1;
      e1.printStackTrace();
    }

    if (statusBarHeight < 1) {
      try {
        // getIdentifier returns 0 when the resource is missing, and getDimension(0) then throws,
        // which leaves -1.
        int resourceId = context.getResources().getIdentifier("statebar_height", "dimen", context.getPackageName());
        statusBarHeight = Math.round(context.getResources().getDimension(resourceId));
      } catch (Exception e2) {
        statusBarHeight = -1;
        e2.printStackTrace();
      }
    }

    return statusBarHeight;
  }

  public static void setStatusBarTextDark(boolean isDark, Window window) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }

    // With isDark true, LAYOUT_STABLE is set and LIGHT_STATUS_BAR is cleared; with false,
    // LIGHT_STATUS_BAR is set and LAYOUT_STABLE is cleared.
    int trueValue = isDark ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    int falseValue = isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    int oldSystemUi = window.getDecorView().getSystemUiVisibility();
    AppletLog.logWarn("DeviceUtils", "setStatusBarTextColor, isDark:" + isDark + ", systemUi:" + Integer.toHexString(oldSystemUi));
    if ((oldSystemUi & trueValue) != trueValue) {
      oldSystemUi |= trueValue;
    }
    if ((oldSystemUi & falseValue) == falseValue) {
      oldSystemUi &= ~falseValue;
    }

    AppletLog.logWarn("DeviceUtils", "setStatusBarTextColor new systemUi:" + Integer.toHexString(oldSystemUi));
    // Writes the flags back only when they changed, to avoid a needless system UI update.
    if (oldSystemUi != window.getDecorView().getSystemUiVisibility()) {
      window.getDecorView().setSystemUiVisibility(oldSystemUi);
    }
  }
}
