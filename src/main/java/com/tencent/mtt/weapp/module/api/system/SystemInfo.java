/*
 * Builds a JSON object of device and window metrics. Pixel sizes from the device and the app
 * context are divided by a rounded pixel ratio. The usable window height then loses the navigation
 * bar, the title and status bars on non-tab pages, and the bottom system bar. The host package
 * name selects the environment tags.
 */
package com.tencent.mtt.weapp.module.api.system;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.overlay.navbar.TitleBarView;
import com.tencent.mtt.weapp.pkg.WeAppMainPackage;
import com.tencent.mtt.weapp.util.DeviceUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo {
   public static JSONObject getSystemInfo(Context context, WeAppContext appCtx) throws JSONException {
      JSONObject ret = new JSONObject();
      //获取手机像素密度  精确到0.01
      float density = DeviceUtils2.getDensity(context);
      float pixelRatio = density <= 0 ? 1 : density;
      // Rounds to two decimals: a density of 2.625 gives 262.5, which rounds to 263, so the ratio
      // is 2.63 and a 1080 px width becomes 411.
      pixelRatio = (float) Math.round(pixelRatio * 100) / 100;

      //获取手机像素
      int windowWidth = Math.round(DeviceUtils2.getScreenWidth(context) / pixelRatio);
      int windowHeight = Math.round(DeviceUtils2.getScreenHeight(context) / pixelRatio);
      //状态栏高度为0时，从windowHeight中减去状态栏的高度
      if (appCtx.getAppContext().getStatusBarHeight() == 0) {
         // The compound assignment casts the float result back to int, truncating it.
         windowHeight -= DeviceUtils2.getStatusBarHeight(context) / pixelRatio;
      }
      int navigationBarHeight = appCtx.getPageManager() != null && appCtx.getPageManager().getCurrentPage() != null ? Math.round(appCtx.getPageManager().getCurrentPage().getNavBarHeight() / pixelRatio) : 0;
      int statusBarHeight = Math.round(appCtx.getAppContext().getStatusBarHeight() / pixelRatio);
      int titleBarHeight = Math.round(TitleBarView.titleBarHeight / pixelRatio);
      int btmHeight = Math.round(DeviceUtils2.getNavigationBarHeight(context) / pixelRatio);
      WeAppMainPackage mainPackage = appCtx.getMainPackage();
      // The package-wide tab bar flag is only the default; when the current page has a non-empty
      // route, whether that route is a tab page decides instead.
      boolean isTabBar = mainPackage != null && appCtx.getMainPackage().hasTabBar();
      if (appCtx.getPageManager() != null && appCtx.getPageManager().getCurrentPage() != null && appCtx.getPageManager().getCurrentPage().getConfig() != null) {
         String pageName = appCtx.getPageManager().getCurrentPage().getConfig().getRoute();
         if (!TextUtils.isEmpty(pageName)) {
            isTabBar = appCtx.getMainPackage() != null && appCtx.getMainPackage().isTabBarPage(pageName);
         }
      }

      ret.put("model", DeviceUtils2.getModel());
      ret.put("pixelRatio", pixelRatio);
      ret.put("windowWidth", windowWidth);
      // Tab pages keep the title and status bar heights within the usable height; other pages lose
      // them.
      ret.put("windowHeight", windowHeight - navigationBarHeight - (isTabBar ? 0 : titleBarHeight + statusBarHeight) - btmHeight);
      ret.put("language", DeviceUtils2.getLanguage2());
      ret.put("version", DeviceUtils2.getVersionName(context));
      ret.put("system", "Android " + Build.VERSION.RELEASE);
      ret.put("platform", "android");
      ret.put("screenWidth", windowWidth);
      ret.put("screenHeight", windowHeight);
      ret.put("statusBarHeight", statusBarHeight);
      String packageName = context.getPackageName();

      String env = "Unknown";

      // The package name sets the environment to QB or KB along with a matching flag; other hosts
      // keep Unknown and get no flag.
      if(packageName.equals("com.tencent.mtt"))
      {
         ret.put("isQB", "true");
         env = "QB";
      }
      else if(packageName.equals("com.tencent.reading"))
      {
         ret.put("isQnReading", "true");
         env = "KB";
      }

      ret.put("environment", env);

      return ret;
   }
}
