/*
 * Gives plugin code a Context whose resources, assets, themes, inflated layouts and class loading
 * come from the plugin APK instead of the host. The constructor reads the archive's package info,
 * points its source directories at the APK path and asks the PackageManager for matching
 * Resources. The overrides then serve everything from those Resources and the supplied loader.
 */
package com.tencent.reading.publishersdk.pluginloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class PluginContextWrapper extends ContextWrapper {
    private final ClassLoader classLoader;
    private LayoutInflater inflater;
    private Resources resources;

    public PluginContextWrapper(Context context, String apkPath, ClassLoader classLoader) {
        super(context);
        this.classLoader = classLoader;
        this.resources = loadResources(apkPath, context);
    }

    private Resources loadResources(String apkPath, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // 128 is PackageManager.GET_META_DATA.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 128);
        // Resources are built from these directories, so both must name the APK before the lookup
        // below.
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        packageInfo.applicationInfo.sourceDir = apkPath;
        try {
            return packageManager.getResourcesForApplication(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        // Each call builds a new theme, so styles applied to one returned theme do not carry over
        // to the next call.
        return resources.newTheme();
    }

    @Override
    public Object getSystemService(String name) {
        if ("layout_inflater".equals(name)) {
            if(inflater == null) {
                // Cloning the host inflater with this context makes inflated views resolve
                // resources through the plugin. It is created on first request and reused
                // afterwards.
                inflater = ((LayoutInflater)super.getSystemService(name)).cloneInContext(this);
            }
            return inflater;
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
