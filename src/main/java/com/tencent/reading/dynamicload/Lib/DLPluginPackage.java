/*
 * Bundles what a loaded plugin APK needs at run time: its class loader, resources, asset manager
 * and package info, along with the host Application and the APK's file config. The constructor
 * copies these from a LoadedPluginInfo. It takes the package name from the config rather than from
 * the package info. getDefaultEntryActivity reads only the stored package info.
 */
package com.tencent.reading.dynamicload.Lib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.reading.dynamicload.internal.LoadedPluginInfo;
import com.tencent.reading.dynamicload.internal.apkload.model.ApkFileConfig;

import dalvik.system.DexClassLoader;

public class DLPluginPackage {
    public AssetManager assetManager;
    public DexClassLoader classLoader;
    public String packageName;
    public Resources resources;
    public Application application;
    public PackageInfo packageInfo;
    public ApkFileConfig mApkFileConfig;

    public DLPluginPackage(LoadedPluginInfo loadedPluginInfo, ApkFileConfig apkFileConfig, Application application) {
        this.mApkFileConfig = apkFileConfig;
        // Both arguments are dereferenced here and below, so a null apkFileConfig or
        // loadedPluginInfo throws NullPointerException during construction.
        this.packageName = this.mApkFileConfig.packageName;
        this.packageInfo = loadedPluginInfo.packageInfo;
        this.resources = loadedPluginInfo.resources;
        this.assetManager = loadedPluginInfo.assetManager;
        this.classLoader = loadedPluginInfo.classLoader;
        this.application = application;
    }

    /**
     * Returns an empty string when packageInfo or its activities array is missing or empty;
     * otherwise returns the first declared activity's targetActivity, or its name when it is not an alias.
     */
    public String getDefaultEntryActivity() {
        // Only index zero is read, so the answer depends on the order in which the package info
        // lists its activities.
        if (this.packageInfo != null && this.packageInfo.activities != null && this.packageInfo.activities.length >= 1) {
            String target = this.packageInfo.activities[0].targetActivity;
            return target != null ? target : this.packageInfo.activities[0].name;
        }
        return "";
    }
}
