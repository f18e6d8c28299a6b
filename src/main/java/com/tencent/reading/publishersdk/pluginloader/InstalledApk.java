package com.tencent.reading.publishersdk.pluginloader;

/**
 * An installed plugin APK: where its file, its optimized dex and its native libraries lie, as
 * PluginClassLoader hands them to DexClassLoader.
 */
public class InstalledApk {
    public final String apkFilePath;
    public final String oDexPath;
    public final String libraryPath;

    public InstalledApk(String apkFilePath, String oDexPath, String libraryPath) {
        this.apkFilePath = apkFilePath;
        this.oDexPath = oDexPath;
        this.libraryPath = libraryPath;
    }
}
