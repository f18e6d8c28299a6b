/*
 * Wraps a host Context so that code loaded from a separate APK sees that APK's resources, assets,
 * theme and class loader instead of the host's. The constructor builds the Resources once from the
 * archive's package info and takes the class loader from the caller. Other calls go to the wrapped
 * context, except the layout inflater. The inflater is cloned against this wrapper, so inflated
 * views resolve resources and classes through it.
 */
package com.tencent.reading.publishersdk.pluginloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class PluginContext extends ContextWrapper {
    private final ClassLoader classLoader;
    private LayoutInflater layoutInflater;
    private Resources resources;

    public PluginContext(Context context, String pluginApkPath, ClassLoader classLoader) {
        super(context);
        this.classLoader = classLoader;
        this.resources = loadResources(pluginApkPath, context);
    }

    private Resources loadResources(String pluginApkPath, Context context) {
        PackageManager pm = context.getPackageManager();
        // If the archive can't be parsed, this returns null and the constructor fails with a
        // NullPointerException on the next line.
        PackageInfo info = pm.getPackageArchiveInfo(pluginApkPath, 128);
        // Setting both source paths to the APK is what lets getResourcesForApplication read
        // resources from that file rather than from an installed package.
        info.applicationInfo.publicSourceDir = pluginApkPath;
        info.applicationInfo.sourceDir = pluginApkPath;
        try {
            return pm.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked so the constructor needn't declare the checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public AssetManager getAssets() {
        return this.resources.getAssets();
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources getResources() {
        return this.resources;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Object getSystemService(String name) {
        // The string matches Context.LAYOUT_INFLATER_SERVICE.
        if ("layout_inflater".equals(name)) {
            if (this.layoutInflater == null) {
                // Created once and cached. cloneInContext(this) makes inflation use this wrapper's
                // getResources and getClassLoader, not the host's.
                this.layoutInflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
            }
            return this.layoutInflater;
        }
        return super.getSystemService(name);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources.Theme getTheme() {
        // Each call builds a new, empty Theme, so styles applied to one returned theme don't carry
        // over to later calls.
        return this.resources.newTheme();
    }
}
