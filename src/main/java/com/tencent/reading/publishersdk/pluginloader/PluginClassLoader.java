/*
 * Loads classes from a plugin APK with a child-first policy. Classes in the listed shared packages
 * take the normal parent-first DexClassLoader path. Every other class is first looked up among
 * already loaded classes, then in the plugin's own dex, and only then in an ancestor loader picked
 * by climbing the given number of parent levels.
 */
package com.tencent.reading.publishersdk.pluginloader;

import android.os.Build;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader parentLoader;
    private final String[] sharedPackages;

    public PluginClassLoader(InstalledApk apk, ClassLoader classLoader, String[] sharedPackages, int parentLevels) {
        super(apk.apkFilePath, apk.oDexPath, apk.libraryPath, classLoader);
        // With parentLevels 0 the fallback loader is classLoader itself; with 2 it is
        // classLoader's grandparent.
        for (int i = 0; i < parentLevels; i++) {
            classLoader= classLoader.getParent();
        }
        this.parentLoader = classLoader;
        this.sharedPackages = sharedPackages;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        String packageName;
        // 46 is the char code of '.', so "a.b.C" gives package "a.b" and a name with no dot gives
        // the empty package.
        int lastDot = className.lastIndexOf(46);
        if (lastDot != -1) {
            packageName = className.substring(0, lastDot);
        } else {
            packageName = "";
        }
        boolean shared = false;
        for (String sharedPackage : sharedPackages) {
            // Only an exact match counts, so a subpackage such as "a.b.c" is not shared when only
            // "a.b" is listed.
            if (packageName.equals(sharedPackage)) {
                shared = true;
                break;
            }
        }
        if (shared) {
            return super.loadClass(className, resolve);
        }
        Class<?> loadedClass = findLoadedClass(className);
        if (loadedClass == null) {
            ClassNotFoundException extra = null;
            try {
                loadedClass = findClass(className);
            } catch (ClassNotFoundException e) {
                extra = e;
            }
            if (loadedClass == null) {
                try {
                    // Reached when the plugin dex lacks the class. If the ancestor also fails, its
                    // exception is rethrown, and on API 19 and later it carries the plugin lookup
                    // failure as a suppressed exception.
                    loadedClass = parentLoader.loadClass(className);
                } catch (ClassNotFoundException e2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        e2.addSuppressed(extra);
                    }
                    throw e2;
                }
            }
        }
        return loadedClass;
    }
}
