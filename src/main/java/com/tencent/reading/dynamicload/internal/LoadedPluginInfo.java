package com.tencent.reading.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * What loading a plug-in APK yields: its package info, its resources and assets, and the class
 * loader of its code. DLPluginPackage copies these fields.
 */
public class LoadedPluginInfo {
    public PackageInfo packageInfo;
    public Resources resources;
    public AssetManager assetManager;
    public DexClassLoader classLoader;
}
