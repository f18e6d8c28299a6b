/*
 * Injects resource APKs from the dynamic directory into the running app's resources by reflecting
 * on Android framework internals. applyPatch lists the latest APK files and adds each path to the
 * context's AssetManager. It then records the paths as split resource dirs on the matching
 * LoadedApk objects and as shared library files on the ApplicationInfo. Next it points the live
 * Resources objects held by ResourcesManager or ActivityThread at that AssetManager and, on N and
 * later, appends the paths as lib assets. appInfoHash lets handleAppInfoChanged skip work when the
 * ApplicationInfo hash has not changed; otherwise it re-appends the split dirs. Internal field
 * names differ across platform versions, so many steps branch on the SDK level, and most failures
 * are logged and reported rather than thrown.
 */
package com.tencent.reading.cornerstone.monitor;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.ArrayMap;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.util.ApkFileUtils;
import com.tencent.reading.cornerstone.util.LoadReporter;
import com.tencent.reading.cornerstone.util.Reflector;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResourcesPatch {

    /**
     * Zero means no hash has been recorded yet. It is set by applyPatch when the patch returns
     * without throwing, and by handleAppInfoChanged after re-appending split dirs. It is compared
     * against context.getApplicationInfo().hashCode().
     */
    private static int appInfoHash = 0;

    /**
     * Gets the ActivityThread by invoking its static currentActivityThread method, loading the
     * class by name when null is passed. If that yields null and a context is given, it reads the
     * context's mLoadedApk field and then that object's mActivityThread field. Any throwable along
     * the way makes the method return null.
     */
    private static Object getActivityThread(Context context, Class<?> activityThread) {
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }
            Method m = activityThread.getMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            if (currentActivityThread == null && context != null) {
                Field mLoadedApk = context.getClass().getField("mLoadedApk");
                mLoadedApk.setAccessible(true);
                Object apk = mLoadedApk.get(context);
                Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                currentActivityThread = mActivityThreadField.get(apk);
            }
            return currentActivityThread;
        } catch (Throwable ignore) {
            // ignored.
        }
        return null;
    }

    /**
     * Builds log text only. A null or empty array gives the literal "null"; otherwise each element
     * is followed by a comma, so {"a","b"} becomes "a,b,".
     */
    private static String joinWithComma(String[] strs) {
        if (strs == null || strs.length == 0) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            builder.append(str).append(",");
        }
        return builder.toString();
    }

    /**
     * Returns the absolute paths of the files that ApkFileUtils.listLatestApkFiles picks from the
     * dynamic directory. A missing directory, or a path that is not a directory, logs a failure
     * and returns an empty list, which monkeyPatchExistingResources then treats as nothing to
     * patch.
     */
    private static List<String> getExternalResourcePaths(Context baseContext) {
        File resourceDir = DirectoryProvider.PROVIDER.create().getDynamicDir(baseContext);
        List<String> paths = new ArrayList<>();
        if (!resourceDir.exists() || !resourceDir.isDirectory()) {
            LoaderBridge.logFailure("ResourcesPatch", "External resource directory not exist.");
            return paths;
        }
        for (File file : ApkFileUtils.listLatestApkFiles(resourceDir)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * On Q and later the public setTheme(Theme) is used; earlier versions write
     * ContextThemeWrapper's mTheme field directly. The only caller passes null so that
     * initializeTheme rebuilds the theme afterwards.
     */
    private static void setActivityTheme(Activity activity, Resources.Theme theme) throws NoSuchFieldException, IllegalAccessException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.setTheme(theme);
            return;
        }
        Field mThemeField = ContextThemeWrapper.class.getDeclaredField("mTheme");
        mThemeField.setAccessible(true);
        mThemeField.set(activity, theme);
    }

    /**
     * Entry point for the patch. The activity collection passed is null, so only the Resources
     * objects reached through the active-resources table are repointed. Any exception is logged
     * and reported, including the IllegalStateException that wraps reflection failures.
     * appInfoHash is recorded only when no exception escapes, and this includes the case of an
     * empty path list, because the patch then returns early without throwing.
     */
    static void applyPatch(Context baseContext) {
        try {
            monkeyPatchExistingResources(baseContext, getExternalResourcePaths(baseContext), null);
            appInfoHash = baseContext.getApplicationInfo().hashCode();
            LoaderBridge.logInfo("ResourcesPatch", "monkeyPatch success");
        } catch (Exception e) {
            LoaderBridge.logError("ResourcesPatch", "monkeyPatch: ", e);
            LoadReporter.reportResourcesPatchException(e);
        }
    }

    /**
     * Does nothing when a hash is recorded and the current ApplicationInfo hashes the same. When
     * appInfoHash is still zero, the work always runs.
     */
    static void handleAppInfoChanged(Context context, String message) {
        if (appInfoHash != 0 && appInfoHash == context.getApplicationInfo().hashCode()) {
            LoaderBridge.logDebug("ApplicationInfo", "applicationInfo not Changed. Hold on...");
            return;
        }
        // Only the split resource dirs are re-appended here. Asset paths, shared library files and
        // lib assets are not touched again.
        appendSplitResDirs(context, getExternalResourcePaths(context));
        appInfoHash = context.getApplicationInfo().hashCode();
        LoaderBridge.logInfo("ResourcesPatch", "Handle ApplicationInfoChanged. msg = " + message);
        LoadReporter.reportAppInfoChanged(message);
    }

    /**
     * For each LoadedApk held in ActivityThread's mPackages map, plus mResourcePackages below
     * O_MR1, builds a new array made of the existing mSplitResDirs followed by filePaths in order.
     * For example, {"a"} with paths {"b","c"} gives {"a","b","c"}. The array is written back only
     * to LoadedApks whose mResDir equals this app's sourceDir. Paths already present are appended
     * again, so each call grows the array by filePaths.size().
     */
    public static void appendSplitResDirs(Context context, List<String> filePaths) {
        try {
            Class<?> loadedApkCls;
            try {
                // The LoadedApk class is looked up by name first; the nested
                // ActivityThread$PackageInfo name is the fallback when that class does not exist.
                loadedApkCls = Class.forName("android.app.LoadedApk");
            } catch (ClassNotFoundException e) {
                loadedApkCls = Class.forName("android.app.ActivityThread$PackageInfo");
            }
            Field splitDirsField = Reflector.findField(loadedApkCls, "mSplitResDirs");
            Field resDirField = Reflector.findField(loadedApkCls, "mResDir");
            Field mPackagesField = Reflector.findField(ActivityThread.class, "mPackages");

            Field mResourcePackagesField = null;
            // Below O_MR1 the mResourcePackages map is also scanned, so LoadedApks kept only for
            // resources get the dirs too.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                mResourcePackagesField = Reflector.findField(ActivityThread.class, "mResourcePackages");
            }

            Field[] muxPackageFields;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                muxPackageFields = new Field[]{mPackagesField, mResourcePackagesField};
            } else {
                muxPackageFields = new Field[]{mPackagesField};
            }
            int packageFieldCount = muxPackageFields.length;
            for (int idx = 0; idx < packageFieldCount; idx++) {
                // Both maps are read from the current ActivityThread and hold weak references,
                // which may already be cleared.
                Map<String, WeakReference<?>> packages = (Map<String, WeakReference<?>>) muxPackageFields[idx].get(ActivityThread.currentActivityThread());
                for (Map.Entry<String, WeakReference<?>> stringWeakReferenceEntry : packages.entrySet()) {
                    final WeakReference<?> value = stringWeakReferenceEntry.getValue();
                    Object loadedApk = value.get();
                    // A cleared reference is reported as an exception and skipped; the remaining
                    // entries are still processed.
                    if (null == loadedApk) {
                        LoadReporter.reportResourcesPatchException(new RuntimeException("loadedApk == null"));
                        continue;
                    }
                    String[] splitDirs = (String[]) splitDirsField.get(loadedApk);

                    int insertAt;
                    String[] newSplitDirs;
                    // A null split dir array is treated as empty, so the new array holds only
                    // filePaths.
                    if (splitDirs == null) {
                        insertAt = 0;
                        newSplitDirs = new String[filePaths.size()];
                    } else {
                        insertAt = splitDirs.length;
                        newSplitDirs = new String[splitDirs.length + filePaths.size()];
                        System.arraycopy(splitDirs, 0, newSplitDirs, 0, splitDirs.length);
                    }

                    String resDir = (String) resDirField.get(loadedApk);
                    for (String resPath : filePaths) {
                        newSplitDirs[insertAt] = resPath;
                        insertAt++;
                    }

                    // only the package whose resource dir is this app's source dir gets the extra split dirs
                    if (context.getApplicationInfo().sourceDir.equals(resDir)) {
                        splitDirsField.set(loadedApk, newSplitDirs);
                    }
                }
            }
        } catch (Exception e1) {
            // The first reflective failure stops processing of the remaining entries. It is logged
            // and reported and never rethrown, so the caller continues.
            LoaderBridge.logError("SplitDir", "copy SplitDir failed.", e1);
            LoadReporter.reportResourcesPatchException(e1);
        }
    }

    /**
     * Adds each path to the context's own AssetManager; newAssetManager is that existing instance,
     * not a fresh one. The steps run in this order: asset paths, split dirs, shared libraries,
     * string blocks, the given activities' resources and themes, the live Resources objects, and
     * lib assets. Any throwable after the argument checks is wrapped in IllegalStateException.
     */
    private static void monkeyPatchExistingResources(Context context, List<String> externalResourceFiles, Collection<Activity> activities) {
        // Null and empty lists are logged and return without throwing, so applyPatch still counts
        // the call as a success.
        if (externalResourceFiles == null) {
            LoaderBridge.logFailure("ResourcesPatch", "externalResourceFile == null");
            return;
        }
        if (externalResourceFiles.size() == 0) {
            LoaderBridge.logFailure("ResourcesPatch", "monkeyPatchExistingResources:  file not exist. path = " + externalResourceFiles);
            return;
        }

        LoaderBridge.logDebug("ResourcesPatch", "monkeyPatchExistingResources: externalResourceFile.path = " + externalResourceFiles);

        try {
            AssetManager newAssetManager = context.getAssets();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);

            for (String filePath : externalResourceFiles) {
                // addAssetPath returns a cookie, and zero means the path was not added. A single
                // zero aborts the whole patch through the IllegalStateException wrapper below,
                // after earlier paths have already been added.
                if (((Integer) addAssetPath.invoke(newAssetManager, filePath)) == 0) {
                    throw new IllegalStateException("Could not create new AssetManager");
                }
            }

            // The split dirs and shared libraries are recorded after the asset paths are added and
            // before any Resources object is repointed. Both helpers swallow their own failures.
            appendSplitResDirs(context, externalResourceFiles);

            addSharedLibraries(context, externalResourceFiles);

            try {
                Method ensureStringBlocks = AssetManager.class.getDeclaredMethod("ensureStringBlocks");
                ensureStringBlocks.setAccessible(true);
                ensureStringBlocks.invoke(newAssetManager);
            } catch (Exception ignoredDueToSpeculativeMethod) {
                // the method does not exist on every platform version
            }

            // applyPatch passes null here, so this per-activity block runs only for callers that
            // supply activities.
            if (activities != null) {
                for (Activity activity : activities) {
                    Resources resources = activity.getResources();

                    try {
                        // Older platforms keep the AssetManager in Resources.mAssets; newer ones
                        // keep it in mResourcesImpl.mAssets. Any throwable from the first attempt
                        // triggers the second, and a failure there propagates and aborts the
                        // patch.
                        Field mAssets = Resources.class.getDeclaredField("mAssets");
                        mAssets.setAccessible(true);
                        mAssets.set(resources, newAssetManager);
                    } catch (Throwable ignore) {
                        Field mResourcesImpl = Resources.class.getDeclaredField("mResourcesImpl");
                        mResourcesImpl.setAccessible(true);
                        Object resourceImpl = mResourcesImpl.get(resources);

                        Field implAssets = resourceImpl.getClass().getDeclaredField("mAssets");
                        implAssets.setAccessible(true);
                        implAssets.set(resourceImpl, newAssetManager);
                    }

                    Resources.Theme theme = activity.getTheme();

                    try {
                        try {
                            // Themes follow the same split between a direct mAssets field and one
                            // on mThemeImpl. Only NoSuchFieldException triggers the fallback, and
                            // the outer catch logs any other failure and moves on to the next step
                            // for this activity.
                            Field ma = Resources.Theme.class.getDeclaredField("mAssets");
                            ma.setAccessible(true);
                            ma.set(theme, newAssetManager);
                        } catch (NoSuchFieldException ignore) {
                            Field mti = Resources.Theme.class.getDeclaredField("mThemeImpl");
                            mti.setAccessible(true);
                            Object thmImpl = mti.get(theme);
                            Field implAssets = thmImpl.getClass().getDeclaredField("mAssets");
                            implAssets.setAccessible(true);
                            implAssets.set(thmImpl, newAssetManager);
                        }

                        // reset the activity theme and let it be initialized again
                        setActivityTheme(activity, null);
                        Method onApplyStyle = ContextThemeWrapper.class.getDeclaredMethod("initializeTheme");
                        onApplyStyle.setAccessible(true);
                        onApplyStyle.invoke(activity);

                        // Below N, a native theme is also created from the AssetManager through
                        // createTheme and stored in Theme.mTheme, replacing the old one.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Method ensureThemeMethod = AssetManager.class.getDeclaredMethod("createTheme");
                            ensureThemeMethod.setAccessible(true);
                            Object internalTheme = ensureThemeMethod.invoke(newAssetManager);
                            Field mTheme = Resources.Theme.class.getDeclaredField("mTheme");
                            mTheme.setAccessible(true);
                            mTheme.set(theme, internalTheme);
                        }
                    } catch (Throwable e) {
                        LoaderBridge.logError("ResourcesPatch", "Failed to update existing theme for activity " + activity, e);
                    }

                    // Caches are cleared even when the theme update above failed, because that
                    // failure is only logged.
                    clearResourceCaches(resources);
                }
            }

            Collection<WeakReference<Resources>> references;

            // From KitKat on, live Resources are tracked by the ResourcesManager singleton, either
            // in an mActiveResources ArrayMap or, where that field is absent, in an
            // mResourceReferences collection. Earlier versions keep an mActiveResources HashMap on
            // ActivityThread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Class<?> resourcesManagerClass = Class.forName("android.app.ResourcesManager");
                Method mGetInstance = resourcesManagerClass.getDeclaredMethod("getInstance");
                mGetInstance.setAccessible(true);
                Object resourcesManager = mGetInstance.invoke(null);
                try {
                    Field fMActiveResources = resourcesManagerClass.getDeclaredField("mActiveResources");
                    fMActiveResources.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    ArrayMap<?, WeakReference<Resources>> activeResources19 =
                            (ArrayMap<?, WeakReference<Resources>>) fMActiveResources.get(resourcesManager);
                    references = activeResources19.values();
                } catch (NoSuchFieldException ignore) {
                    final Field mResourceReferences = resourcesManagerClass.getDeclaredField("mResourceReferences");
                    mResourceReferences.setAccessible(true);
                    //noinspection unchecked
                    references = (Collection<WeakReference<Resources>>) mResourceReferences.get(resourcesManager);
                }
            } else {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Field fMActiveResources = activityThread.getDeclaredField("mActiveResources");
                fMActiveResources.setAccessible(true);
                Object thread = getActivityThread(context, activityThread);
                @SuppressWarnings("unchecked")
                HashMap<?, WeakReference<Resources>> activeResources = (HashMap<?, WeakReference<Resources>>) fMActiveResources.get(thread);
                references = activeResources.values();
            }

            // Cleared weak references are skipped. If the impl has no mAssets field, the stack
            // trace is printed and updateConfiguration still runs for that object.
            for (WeakReference<Resources> wr : references) {
                Resources resources = wr.get();
                if (resources == null) {
                    continue;
                }
                try {
                    Field mAssets = Resources.class.getDeclaredField("mAssets");
                    mAssets.setAccessible(true);
                    mAssets.set(resources, newAssetManager);
                } catch (Throwable ignore) {
                    Field mResourcesImpl = Resources.class.getDeclaredField("mResourcesImpl");
                    mResourcesImpl.setAccessible(true);
                    Object resourceImpl = mResourcesImpl.get(resources);
                    try {
                        Field implAssets = resourceImpl.getClass().getDeclaredField("mAssets");
                        implAssets.setAccessible(true);
                        implAssets.set(resourceImpl, newAssetManager);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }

                // Re-applies each object's current configuration and display metrics once its
                // AssetManager has been swapped.
                resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            }
            // Lib assets are appended last, after every live Resources object has been repointed.
            appendLibDirs(context, externalResourceFiles);
        } catch (Throwable e) {
            // Wrapping lets applyPatch catch and report every failure through its single Exception
            // handler.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clears cached resource values so that later lookups go through the updated assets. On L and
     * later it first drains the typed array pool. On M and later the target becomes
     * mResourcesImpl. A lock is then chosen, mAccessLock on JB MR2 and later or mTmpValue before
     * that, falling back to this class object when none is found, and the named cache fields are
     * cleared while holding it.
     */
    private static void clearResourceCaches(Object resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // L
            try {
                // drain the typed array pool
                Field typedArrayPoolField = Resources.class.getDeclaredField("mTypedArrayPool");
                typedArrayPoolField.setAccessible(true);
                Object origTypedArrayPool = typedArrayPoolField.get(resources);
                Method acquireMethod = origTypedArrayPool.getClass().getDeclaredMethod("acquire");
                acquireMethod.setAccessible(true);
                // Calls acquire until it returns null, which empties the pool so that no pooled
                // TypedArray survives the swap.
                while (true) {
                    if (acquireMethod.invoke(origTypedArrayPool) == null) {
                        break;
                    }
                }
            } catch (Throwable ignored) {
                // ignored.
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Field mResourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                mResourcesImplField.setAccessible(true);
                // If this lookup fails, resources stays the Resources object and the field lookups
                // below run against it.
                resources = mResourcesImplField.get(resources);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        Object lock = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                final Field mAccessLockField = resources.getClass().getDeclaredField("mAccessLock");
                mAccessLockField.setAccessible(true);
                lock = mAccessLockField.get(resources);
            } catch (Throwable ignored) {
                // ignored
            }
        } else {
            try {
                final Field mAccessLockField = Resources.class.getDeclaredField("mTmpValue");
                mAccessLockField.setAccessible(true);
                lock = mAccessLockField.get(resources);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        // The class object is used as a fallback lock so the synchronized block always has a
        // non-null monitor.
        if (lock == null) {
            lock = ResourcesPatch.class;
        }
        synchronized (lock) {
            clearCacheField(resources, "mDrawableCache");
            clearCacheField(resources, "mColorDrawableCache");
            clearCacheField(resources, "mColorStateListCache");

            // The extra caches depend on the version. The animator caches exist from M, and the
            // static preloaded caches are cleared only on exactly KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearCacheField(resources, "mAnimatorCache");
                clearCacheField(resources, "mStateListAnimatorCache");
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                clearCacheField(resources, "sPreloadedDrawables");
                clearCacheField(resources, "sPreloadedColorDrawables");
                clearCacheField(resources, "sPreloadedColorStateLists");
            }
        }
    }

    /**
     * Clears one named cache field on r and returns true when a clearing path is taken. The
     * strategy depends on the version. Below JB it clears a SparseArray or a LongSparseArray. From
     * JB up to M it uses clearDrawableCachesLocked, a direct clear, or clears each LongSparseArray
     * in an array. From M it calls onConfigurationChange(-1). Any throwable returns false.
     */
    @SuppressWarnings("unchecked")
    private static boolean clearCacheField(Object r, String cacheFiledName) {

        try {
            Field drawableCacheField = null;
            try {
                // r may be a ResourcesImpl after clearResourceCaches swapped targets, so its
                // runtime class is searched first and Resources is the fallback.
                drawableCacheField = r.getClass().getDeclaredField(cacheFiledName);
            } catch (NoSuchFieldException th) {
                drawableCacheField = Resources.class.getDeclaredField(cacheFiledName);
            }

            drawableCacheField.setAccessible(true);
            Object drawableCache = drawableCacheField.get(r);
            Class<?> fieldClz = drawableCacheField.getType();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (drawableCache instanceof SparseArray<?>) {
                    final SparseArray<?> sparseArray = (SparseArray<?>) drawableCache;
                    sparseArray.clear();
                    return true;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (drawableCache instanceof LongSparseArray) {
                            final LongSparseArray longSparseArray = (LongSparseArray) drawableCache;
                            longSparseArray.clear();
                            return true;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // For mColorStateListCache the LongSparseArray is cleared directly rather than
                // through clearDrawableCachesLocked.
                if ("mColorStateListCache".equals(cacheFiledName)) {
                    if (drawableCache instanceof LongSparseArray<?>) {
                        final LongSparseArray<?> longSparseArray = (LongSparseArray<?>) drawableCache;
                        longSparseArray.clear();
                    }
                } else if (fieldClz.isAssignableFrom(ArrayMap.class)) {
                    final ArrayMap arrayMap = (ArrayMap) drawableCache;
                    Method clearCacheMethod = Resources.class.getDeclaredMethod("clearDrawableCachesLocked", ArrayMap.class, int.class);
                    clearCacheMethod.setAccessible(true);
                    // -1 has all 32 bits set, so it is passed as a change mask that covers every
                    // configuration bit.
                    clearCacheMethod.invoke(r, arrayMap, -1);
                    return true;
                } else if (fieldClz.isAssignableFrom(LongSparseArray.class)) {
                    try {
                        Method clearCacheMethod = Resources.class.getDeclaredMethod("clearDrawableCachesLocked", LongSparseArray.class, int.class);
                        clearCacheMethod.setAccessible(true);
                        clearCacheMethod.invoke(r, drawableCache, -1);
                        return true;
                    } catch (NoSuchMethodException ignore) {
                        // When clearDrawableCachesLocked has no LongSparseArray overload, the
                        // array is cleared directly instead.
                        if (drawableCache instanceof LongSparseArray) {
                            final LongSparseArray longSparseArray = (LongSparseArray) drawableCache;
                            longSparseArray.clear();
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (fieldClz.isArray() && fieldClz.getComponentType().isAssignableFrom(LongSparseArray.class)) {
                    // Null slots in the array are skipped, and the method returns true even when
                    // every slot is null.
                    final LongSparseArray[] longSparseArrays = (LongSparseArray[]) drawableCache;
                    for (LongSparseArray mLongSparseArray : longSparseArrays) {
                        if (mLongSparseArray != null) {
                            mLongSparseArray.clear();
                        }
                    }
                    return true;
                }
            } else {
                // walk up the cache's class hierarchy until onConfigurationChange(int) is found
                while (fieldClz != null) {
                    try {
                        // The first class in the hierarchy that declares
                        // onConfigurationChange(int) wins. A throwable from the lookup or the
                        // invoke moves the search on to the superclass, and reaching Object
                        // without a match returns false.
                        Method onConfigMethod = fieldClz.getDeclaredMethod("onConfigurationChange", int.class);
                        onConfigMethod.setAccessible(true);
                        onConfigMethod.invoke(drawableCache, -1);
                        return true;
                    } catch (Throwable ignored) {
                        // ignored
                    }
                    fieldClz = fieldClz.getSuperclass();
                }
            }

        } catch (Throwable ignore) {
            return false;
        }

        return false;
    }

    /**
     * Only on N and later, calls ResourcesManager.appendLibAssetForMainAssetPath with the package
     * code path and each dynamic file, so the files are registered against the app's main asset
     * path. Below N nothing is done. A failure stops the remaining paths and is logged and
     * reported.
     */
    private static void appendLibDirs(Context context, List<String> dynamicFileToCheck) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class<?> resourcesManagerClass;
                resourcesManagerClass = Class.forName("android.app.ResourcesManager");
                Method mGetInstance = resourcesManagerClass.getDeclaredMethod("getInstance");
                mGetInstance.setAccessible(true);

                Object resourcesManager = mGetInstance.invoke(null);

                Method appendAssertMethod = resourcesManagerClass.getDeclaredMethod("appendLibAssetForMainAssetPath", String.class, String.class);
                appendAssertMethod.setAccessible(true);
                for (String dynamicFilePath : dynamicFileToCheck) {
                    appendAssertMethod.invoke(resourcesManager, context.getPackageCodePath(), dynamicFilePath);
                }
            }
        } catch (Exception e) {
            try {
                LoaderBridge.logError("WebView", "appendLibDir failed.", e);
                LoadReporter.reportAppendLibMethodNotFound(context);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Appends the paths to ApplicationInfo.sharedLibraryFiles after any existing entries, writing
     * the new array into the object returned by getApplicationInfo. For example, existing {"x"}
     * with paths {"a","b"} gives {"x","a","b"}. An empty or null list returns at once, and
     * failures are logged and reported without being thrown.
     */
    private static void addSharedLibraries(Context context, List<String> externalResourceFiles) {
        if (externalResourceFiles == null || externalResourceFiles.size() == 0) {
            return;
        }
        try {
            String[] newLibraryFiles = new String[externalResourceFiles.size()];
            externalResourceFiles.toArray(newLibraryFiles);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String[] libraryFiles = appInfo.sharedLibraryFiles;


            // The array size is the count of paths plus the existing entries, with a null existing
            // array counted as zero.
            String[] newLibraryFileArray = new String[externalResourceFiles.size() + (libraryFiles != null ? libraryFiles.length : 0)];

            if (libraryFiles != null) {
                System.arraycopy(libraryFiles, 0, newLibraryFileArray, 0, libraryFiles.length);
                System.arraycopy(newLibraryFiles, 0, newLibraryFileArray, libraryFiles.length, externalResourceFiles.size());
            } else {
                System.arraycopy(newLibraryFiles, 0, newLibraryFileArray, 0, externalResourceFiles.size());
            }

            appInfo.sharedLibraryFiles = newLibraryFileArray;

            LoaderBridge.logInfo("SharedLib", "add shared library success. " + joinWithComma(appInfo.sharedLibraryFiles));
        } catch (Exception e) {
            LoaderBridge.logError("SplitDir", "Add applicationInfo sharedLib failed.", e);
            LoadReporter.reportResourcesPatchException(e);
        }
    }

}
