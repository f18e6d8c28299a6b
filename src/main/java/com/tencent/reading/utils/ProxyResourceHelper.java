/*
 * Rebuilds a ProxyActivity's resources from its own package path, gives it a fresh theme chosen by
 * whether its real context is the splash activity, then sets the night bits of its configuration
 * to match isNightModeOn. The steps run in order: resources are replaced first, the theme is built
 * from the new resources, and setUiMode writes the ui mode last into those same resources.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;

/**
 * proxy activity的资源修改类
 */
public class ProxyResourceHelper {

    public static void applyThemeToProxy(final ProxyActivity proxyActivity, final boolean isNightModeOn) {
        final int uiMode = isNightModeOn ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;

        AssetManager assetManager = null;
        try {
            // AssetManager's constructor and addAssetPath are reached by reflection; a failure is
            // only printed and the method carries on.
            assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, proxyActivity.getPackageResourcePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Resources oldRes = proxyActivity.getResources();
        // Display metrics and configuration come from the current resources, so sizes and locale
        // carry over.
        final Resources newRes = new Resources(assetManager, oldRes.getDisplayMetrics(), oldRes.getConfiguration());
        proxyActivity.setResources(newRes);

        final Resources.Theme theme = newRes.newTheme();
        IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
        // The splash activity gets the MainActivity style, every other real context the
        // translucent one.
        if (mainService.isSplashActivity(proxyActivity.getRealContext())) {
            theme.applyStyle(MainBaseResources.ThemeResources.MainActivity, true);
        } else {
            theme.applyStyle(MainBaseResources.ThemeResources.Theme_Translucent, true);
        }
        proxyActivity.setTheme(theme);

        // Runs after setResources, so updateConfiguration reaches the new Resources object.
        setUiMode(proxyActivity, uiMode);
    }

    private static void setUiMode(Activity activity, int uiMode) {
        if (activity == null) {
            throw new IllegalStateException("Activity went away?");
        }

        Configuration newAppliedConfig = new Configuration(activity.getResources().getConfiguration());
        // Only the bits under UI_MODE_NIGHT_MASK are replaced; the device-type bits keep their
        // current value.
        newAppliedConfig.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        // For example, with UI_MODE_NIGHT_YES and a current mode of TYPE_NORMAL plus NIGHT_NO, the
        // night bits are cleared and NIGHT_YES set, giving TYPE_NORMAL plus NIGHT_YES.
        newAppliedConfig.uiMode |= uiMode;
        activity.getResources().updateConfiguration(newAppliedConfig, activity.getResources().getDisplayMetrics());
    }
}
