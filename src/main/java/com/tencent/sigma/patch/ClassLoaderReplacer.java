/*
 * Loads the patch dex files through a new PatchClassLoader, with the app's current loader as its
 * parent, and then swaps it in by reflection so that later class loading by the app uses it.
 * installPatch builds the loader and injectClassLoader installs it. installPatch reports success
 * only when both finish without an exception.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 替换 classloader
 */

class ClassLoaderReplacer {

    private static ClassLoader createPatchClassLoader(String dexPath,
                                                      String dexOutputDir,
                                                      String librarySearchPath,
                                                      ClassLoader parent) throws Exception {
        PatchClassLoader classLoader = new PatchClassLoader(dexPath, dexOutputDir, librarySearchPath, parent);
        return classLoader;
    }

    /**
     * Both reflective fields are looked up before anything is changed, so a missing field throws
     * before any state is modified. Below API 27 the Resources object and its drawable inflater
     * also hold a loader, and both are pointed at the new one; failures in that step are ignored.
     * The thread context loader and the package-info field are set last.
     */
    private static void injectClassLoader(Context context, ClassLoader newClassLoader) throws Exception {

        Context baseContext = AppInfoUtils.getBaseContext2(context);

        Field packageInfoField = ReflectUtils.findFieldOfObject(baseContext, "mPackageInfo");
        Object packageInfo = packageInfoField.get(baseContext);
        Field classLoaderField = ReflectUtils.findFieldOfObject(packageInfo, "mClassLoader");

        if (Build.VERSION.SDK_INT < 27) {

            // Android 8.1 以下版本还需要替换 Resources 里的 mClassLoader
            try {
                Resources resources = baseContext.getResources();
                Field loaderField = ReflectUtils.findFieldOfObject(resources, "mClassLoader");

                // 直接赋值
                loaderField.set(resources, newClassLoader);

                Field drawableInflaterField = ReflectUtils.findFieldOfObject(resources, "mDrawableInflater");
                Object drawableInflater = drawableInflaterField.get(resources);
                if (drawableInflater != null) {
                    Field drawableInflateClassloaderFieId = ReflectUtils.findFieldOfObject(drawableInflater, "mClassLoader");
                    drawableInflateClassloaderFieId.set(drawableInflater, newClassLoader);
                }
            } catch (Exception ignored) {

            }
        }

        // 替换 ClassLoader
        Thread.currentThread().setContextClassLoader(newClassLoader);
        classLoaderField.set(packageInfo, newClassLoader);


    }

    /**
     * dexPathList must be non-empty, because its first entry fixes the source directory for the
     * optimized-dex location and get(0) sits outside the try. Entries are joined with
     * File.pathSeparator, e.g. ["/d/a.dex", "/d/b.dex"] becomes "/d/a.dex:/d/b.dex" on Android.
     * Any exception while creating or injecting the loader yields false.
     */
    static boolean installPatch(List<String> dexPathList,
                                String injectorDexDir,
                                String librarySearchPath,
                                ClassLoader oldClassLoader,
                                Context context) {


        StringBuilder dexPathBuilder = new StringBuilder();
        boolean isFirstItem = true;
        for (String dexPath : dexPathList) {
            if (isFirstItem) {
                isFirstItem = false;
            } else {
                dexPathBuilder.append(File.pathSeparator);
            }
            dexPathBuilder.append(dexPath);
        }
        File sourceFile = new File(dexPathList.get(0));
        File sourceDir = sourceFile.getParentFile();

        File dexOptimizeDir = new File(injectorDexDir);
        String dexOutputPath = DexOptTask.getOptimizedDir(sourceDir, dexOptimizeDir);
        try {
            ClassLoader newClassLoader = createPatchClassLoader(dexPathBuilder.toString(), dexOutputPath, librarySearchPath, oldClassLoader);
            injectClassLoader(context, newClassLoader);
            return true;
        } catch (Exception e) {

        }

        return false;

    }
}
