/*
 * Decides whether a mini-program, identified by its package name and entry id, may open an
 * external app, and maps mini-program names to the Android package that should be opened. A lazily
 * created singleton holds the config. The first checkAllowLaunchApp call fills the blocked
 * entry-id list and the alias map through loadConfig, and the configLoaded flag lets later calls
 * reuse them. A check strips a trailing ".wxapkg" from the name and then needs three things to
 * pass: a known alias, a non-empty entry id that is not blocked, and an installed target package.
 * It then hands one boolean to the caller's callback.
 */
package com.tencent.mtt.weapp.launch;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.util.AppletLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchAppChecker
{
    private static LaunchAppChecker instance;

    /**
     * Set only by loadConfig. While it is false, getAppPackageName returns null and
     * checkAllowLaunchApp loads the config before checking.
     */
    private boolean configLoaded = false;
    private List<String> blockedEntryIds;
    private Map<String, String> packageAliases;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static LaunchAppChecker getInstance()
    {
        if ( instance == null )
        {
            synchronized ( LaunchAppChecker.class )
            {
                if ( instance == null )
                {
                    instance = new LaunchAppChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the config synchronously and invokes the callback on the calling thread, so
     * checkAllowLaunchApp delivers its answer before it returns. Each call replaces both
     * collections.
     */
    private void loadConfig(ValueCallback<Boolean> callback) {
        blockedEntryIds = new ArrayList<>();
        blockedEntryIds.add("123450");
        blockedEntryIds.add("123451");
        blockedEntryIds.add("123470");
        blockedEntryIds.add("123471");
        blockedEntryIds.add("123481");
        packageAliases = new HashMap<>();
        packageAliases.put("launchappdemo", "com.smile.gifmaker");
        packageAliases.put("kuaishou", "com.smile.gifmaker");
        configLoaded = true;
        callback.onReceiveValue(true);
    }

    /**
     * 检查是否允许打开第三方app
     *
     * @param pkgName 小程序pkgName
     * @param entryId 入口id
     */
    public void checkAllowLaunchApp(final Activity activity, final String pkgName, final String entryId,
                                    final ValueCallback<Boolean> callback)
    {
        // Example: "launchappdemo.wxapkg" becomes "launchappdemo", which is a key in the alias
        // map.
        final String pkgNameWithoutSuffix = stripSuffix(pkgName);

        AppletLog.logWarn("MSLaunchAppController", "checkAllowLaunchApp, pkgName:" + pkgName + ", entryId:" +
                entryId);
        final ValueCallback<Boolean> callback2 = new ValueCallback<Boolean>()
        {
            @Override
            public void onReceiveValue(Boolean config)
            {
                // The Boolean passed in is ignored, and the result stays false unless all three
                // checks pass. Example: a known name with entry id "123450" fails the entry check
                // because that id is listed, so the callback gets false.
                boolean allowLaunchApp = false;
                if ( !TextUtils.isEmpty(pkgNameWithoutSuffix) && packageAliases.containsKey(pkgNameWithoutSuffix) )
                {
                    // listed entry ids may not launch apps
                    if ( !TextUtils.isEmpty( entryId ) && !blockedEntryIds.contains(entryId) )
                    {
                        // getAppPackageName strips the suffix again, which leaves an already
                        // stripped name unchanged.
                        String appPackageName = getAppPackageName(pkgNameWithoutSuffix);
                        boolean  mAppInstalled      = isAppInstalled(activity, appPackageName);
                        if( mAppInstalled )
                        {
                            allowLaunchApp = true;
                        }
                        else
                        {
                            AppletLog.logWarn("MSLaunchAppController", "checkAllowLaunchApp, check AppInstalled false, appPackageName:" +
                                    appPackageName );
                        }
                    }
                    else
                    {
                        AppletLog.logWarn("MSLaunchAppController", "checkAllowLaunchApp, entryId check false, entryId:" +
                                entryId );
                    }
                }
                else
                {
                    AppletLog.logWarn("MSLaunchAppController", "checkAllowLaunchApp, pkgName check false, pkgNameWithoutSuffix:" +
                            pkgNameWithoutSuffix );
                }
                    callback.onReceiveValue(allowLaunchApp);
            }
        };
        // Whichever branch runs, the caller's callback is invoked exactly once with the check
        // result.
        if ( configLoaded )
        {
            callback2.onReceiveValue( true );
        }
        else
        {
            loadConfig( callback2 );
        }
    }

    /**
     * Returns null before the config is loaded or when the name has no alias. The name may be
     * given with or without the ".wxapkg" suffix.
     */
    public String getAppPackageName(final String pkgName)
    {
        if( !configLoaded )
        {
            return null;
        }
        return packageAliases.get(stripSuffix(pkgName));
    }

    /**
     * Example: "demo.wxapkg" returns "demo". Null, empty, or unsuffixed names come back unchanged.
     */
    private String stripSuffix(String pkgName)
    {
        String suffix = ".wxapkg";
        if (!TextUtils.isEmpty(pkgName) && pkgName.endsWith(suffix)) {
            try {
                pkgName = pkgName.substring(0, pkgName.length() - suffix.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkgName;
    }

    /**
     * Returns true only when PackageManager finds the package. A NameNotFoundException means the
     * package is not installed and yields false.
     */
    private boolean isAppInstalled(Activity activity, String appPackageName)
    {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
            AppletLog.logWarn("MSLaunchAppController", "isAppInstalled, appPackageName:" + appPackageName + ", PackageInfo:" + info );

            return ( info != null) ;
        }
        catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }
        return false;
    }
}
