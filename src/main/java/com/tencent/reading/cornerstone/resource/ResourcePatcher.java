/*
 * Adds APK files from the dynamic directory to the running app's resource lookup by reflecting on
 * Android framework internals. monkeyPatch lists the latest APKs and adds them to the app's
 * AssetManager. It then appends them to the matching LoadedApk split dirs and to
 * ApplicationInfo.sharedLibraryFiles, and points each Resources still held in the framework's
 * active-resource table at that AssetManager. On N and above it also registers the APKs with
 * ResourcesManager as lib assets. The ApplicationInfo hash recorded afterwards lets
 * handleAppInfoChanged skip work until a different hash appears; at that point it re-appends only
 * the split dirs. Most steps branch on SDK level because the private fields they touch differ
 * between releases.
 */
package com.tencent.reading.cornerstone.resource;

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

import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.storage.PathProvider;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通过反射将外部资源目录中的资源文件注入到应用的AssetManager、已有的Resources对象以及ApplicationInfo中。
 */
class ResourcePatcher {
    /**
     * Hash of the ApplicationInfo seen after the last patch or app-info refresh. 0 means nothing
     * has been recorded yet, and in that case handleAppInfoChanged always does its work.
     */
    private static int lastAppInfoHash = 0;

    /**
     * Any exception from listing files or patching is logged and reported here instead of being
     * thrown. lastAppInfoHash is updated only when the steps above it complete without throwing.
     */
    static void monkeyPatch(Context context) {
        try {
            List<String> externalResourceFiles = listExternalResourceFiles(context);
            // With null activities the per-activity loop is skipped, so only the Resources in the
            // framework's active-resource tables are repointed.
            monkeyPatchExistingResources(context, externalResourceFiles, null);
            // The hash is recorded even when the file list was empty, because the early return for
            // an empty list does not throw.
            lastAppInfoHash = context.getApplicationInfo().hashCode();
            LoaderLog.logInfo("ResourcesPatch", "monkeyPatch success");
        } catch (Exception e) {
            LoaderLog.logError("ResourcesPatch", "monkeyPatch: ", e);
            LoadReporter.reportResourcesPatchException(e);
        }
    }

    /**
     * Skips the work when a hash was recorded and still matches the current ApplicationInfo.
     * Otherwise it re-lists the APKs and appends them to the split dirs only, leaving the
     * AssetManager and sharedLibraryFiles untouched. Example: after monkeyPatch records hash H, a
     * call that sees H logs and returns; a call that sees another value re-appends the paths and
     * records the new hash.
     */
    static void handleAppInfoChanged(Context context, String reason) {
        if (0 != lastAppInfoHash && lastAppInfoHash == context.getApplicationInfo().hashCode()) {
            LoaderLog.logDebug("ApplicationInfo", "applicationInfo not Changed. Hold on...");
        } else {
            List<String> externalResourceFiles = listExternalResourceFiles(context);
            // addSplitDirs catches its own exceptions, so the hash below is updated and the change
            // reported even if appending failed. No duplicate check is made, so a path already in
            // mSplitResDirs is appended again.
            addSplitDirs(context, externalResourceFiles);
            lastAppInfoHash = context.getApplicationInfo().hashCode();
            LoaderLog.logInfo("ResourcesPatch", "Handle ApplicationInfoChanged. msg = " + reason);
            LoadReporter.reportAppInfoChanged(reason);
        }
    }

    /**
     * 外部资源目录下所有文件的绝对路径
     */
    private static List<String> listExternalResourceFiles(Context context) {
        // 读取外部资源目录
        File resourceDownloadPath = PathProvider.FACTORY.create().getDynamicDir(context);
        List<String> result = new ArrayList<>();
        // A missing path, or one that is not a directory, yields an empty list, which
        // monkeyPatchExistingResources treats as nothing to patch.
        if (!resourceDownloadPath.exists() || !resourceDownloadPath.isDirectory()) {
            LoaderLog.logWarning("ResourcesPatch", "External resource directory not exist.");
            return result;
        }
        // 读取所有的资源文件
        File[] files = ApkFileUtils.listLatestApkFiles(resourceDownloadPath);
        for (File file : files) {
            result.add(file.getAbsolutePath());
        }
        return result;
    }

    // 获取当前进程的ActivityThread对象
    private static Object getActivityThread(Context context,
                                            Class<?> activityThread) {
        // Every reflective failure ends in the catch and becomes a null return. The only caller
        // then fails when reading mActiveResources from null, and its outer catch turns that
        // failure into IllegalStateException.
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }

            Method m = activityThread.getMethod("currentActivityThread");
            m.setAccessible(true);
            // 通过ActivityThread的currentActivityThread静态方法获取
            Object currentActivityThread = m.invoke(null);
            // This fallback runs only when the static accessor gave null. getField finds public
            // fields only; if mLoadedApk is not found that way, the exception lands in the catch
            // and the method returns null.
            if (currentActivityThread == null && context != null) {
                // 如果为空则通过Context的mLoadedApk间接获取
                Field mLoadedApk = context.getClass().getField("mLoadedApk");
                mLoadedApk.setAccessible(true);
                Object apk = mLoadedApk.get(context);
                Field mActivityThreadField = apk.getClass().getDeclaredField(
                        "mActivityThread");
                mActivityThreadField.setAccessible(true);
                currentActivityThread = mActivityThreadField.get(apk);
            }
            return currentActivityThread;
        } catch (Throwable ignore) {
            return null;
        }
    }

    // 设置Activity的theme，API 29及以上直接调用setTheme，否则反射设置mTheme
    private static void setActivityTheme(Activity activity, Resources.Theme theme) throws NoSuchFieldException, IllegalAccessException {
        // setTheme(Resources.Theme) exists only from API 29, so older releases write
        // ContextThemeWrapper.mTheme by reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.setTheme(theme);
        }else {
            Field mTheme = ContextThemeWrapper.class
                    .getDeclaredField("mTheme");
            mTheme.setAccessible(true);
            mTheme.set(activity, theme);
        }
    }

    /**
     * 向应用的AssetManager添加外部资源路径，并替换已有Resources对象中的AssetManager
     */
    @SuppressWarnings("unchecked")
    private static void monkeyPatchExistingResources(Context context, List<String> externalResourceFiles, Collection<Activity> activities) {
        // A null or empty list returns without throwing, so callers still treat the patch as done.
        // Otherwise the method works in two stages. The first stage adds the paths to the app's
        // AssetManager and then updates split dirs, shared libraries and string blocks. The second
        // stage writes that AssetManager into each supplied activity and each framework-tracked
        // Resources, and then appends lib assets. A failure that escapes either stage is rethrown
        // as IllegalStateException.
        if (externalResourceFiles == null) {
            LoaderLog.logWarning("ResourcesPatch", "externalResourceFile == null");
            return;
        }
        if (externalResourceFiles.size() == 0) {
            LoaderLog.logWarning("ResourcesPatch", "monkeyPatchExistingResources:  file not exist. path = " + externalResourceFiles);
            return;
        }
        LoaderLog.logDebug("ResourcesPatch", "monkeyPatchExistingResources: externalResourceFile.path = " + externalResourceFiles);
        // 向应用的AssetManager添加全部外部资源路径
        final AssetManager newAssetManager;
        try {
            // The app's existing AssetManager is extended in place. newAssetManager refers to that
            // same object, and it is the object later written into each Resources.
            newAssetManager = context.getAssets();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            for (String path : externalResourceFiles) {
                // addAssetPath returns 0 when a path could not be added. The first such path
                // aborts the patch, and the paths added before it stay added.
                if ((Integer) addAssetPath.invoke(newAssetManager, path) == 0) {
                    throw new IllegalStateException("Could not create new AssetManager");
                }
            }
            // These run only after every path was accepted by the AssetManager. Both helpers log
            // and report their own failures instead of throwing.
            addSplitDirs(context, externalResourceFiles);
            addSharedLibraries(context, externalResourceFiles);
            // ensureStringBlocks调用失败时忽略
            try {
                Method ensureStringBlocks = AssetManager.class.getDeclaredMethod("ensureStringBlocks");
                ensureStringBlocks.setAccessible(true);
                ensureStringBlocks.invoke(newAssetManager);
            } catch (Exception ignored) {
            }
        } catch (Throwable e) {
            // Failures in this first stage, including a path that addAssetPath rejects, reach
            // monkeyPatch as IllegalStateException.
            throw new IllegalStateException(e);
        }
        try {
            // 替换已有Activity的Resources和Theme中的AssetManager
            if (activities != null) {
                // For each supplied activity, the AssetManager is written into Resources.mAssets.
                // Where that field is missing, it goes into mResourcesImpl.mAssets instead; a
                // failure in that fallback escapes to the outer catch and aborts the patch.
                for (Activity activity : activities) {
                    final Resources resources = activity.getResources();
                    try {
                        Field mAssets = Resources.class.getDeclaredField("mAssets");
                        mAssets.setAccessible(true);
                        mAssets.set(resources, newAssetManager);
                    } catch (Throwable ignore) {
                        // Resources中没有mAssets时，替换mResourcesImpl中的mAssets
                        Field mResourcesImpl = Resources.class.getDeclaredField("mResourcesImpl");
                        mResourcesImpl.setAccessible(true);
                        Object resourceImpl = mResourcesImpl.get(resources);
                        Field implAssets = resourceImpl.getClass().getDeclaredField("mAssets");
                        implAssets.setAccessible(true);
                        implAssets.set(resourceImpl, newAssetManager);
                    }
                    Resources.Theme theme = activity.getTheme();
                    try {
                        // The Theme uses the same two-level field lookup. Any failure in this
                        // block is logged for that activity, and the loop continues with cache
                        // clearing.
                        try {
                            Field ma = Resources.Theme.class.getDeclaredField("mAssets");
                            ma.setAccessible(true);
                            ma.set(theme, newAssetManager);
                        } catch (NoSuchFieldException ignore) {
                            // Theme中没有mAssets时，替换mThemeImpl中的mAssets
                            Field themeImplField = Resources.Theme.class.getDeclaredField("mThemeImpl");
                            themeImplField.setAccessible(true);
                            Object themeImpl = themeImplField.get(theme);
                            Field ma = themeImpl.getClass().getDeclaredField("mAssets");
                            ma.setAccessible(true);
                            ma.set(themeImpl, newAssetManager);
                        }
                        setActivityTheme(activity,null);
                        // 清空theme后重新初始化
                        Method initializeTheme = ContextThemeWrapper.class.getDeclaredMethod("initializeTheme");
                        initializeTheme.setAccessible(true);
                        initializeTheme.invoke(activity);

                        // Below N, the Theme's mTheme field is also replaced with the value
                        // returned by the patched AssetManager's createTheme.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Method mThemeM = AssetManager.class.getDeclaredMethod("createTheme");
                            mThemeM.setAccessible(true);
                            Object mTheme = mThemeM.invoke(newAssetManager);
                            Field mt = Resources.Theme.class.getDeclaredField("mTheme");
                            mt.setAccessible(true);
                            mt.set(theme, mTheme);
                        }
                    } catch (final Throwable e) {
                        LoaderLog.logError("ResourcesPatch", "Failed to update existing theme for activity " + activity, e);
                    }

                    // Caches are cleared even when the theme update failed, so values resolved
                    // before the patch are not returned again.
                    clearResourceCaches(resources);
                }
            }

            // Collects weak references to the Resources the framework tracks. On KitKat and newer
            // they come from ResourcesManager, using the values of the mActiveResources map or,
            // where that field is absent, the mResourceReferences collection. Before KitKat they
            // come from ActivityThread.mActiveResources.
            Collection<WeakReference<Resources>> references = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //for Android 4.4 or newer
                Class<?> resourcesManagerClass = Class.forName("android.app.ResourcesManager");
                Method mGetInstance = resourcesManagerClass.getDeclaredMethod("getInstance");
                mGetInstance.setAccessible(true);
                Object resourcesManager = mGetInstance.invoke(null);
                try {
                    Field fMActiveResources = resourcesManagerClass.getDeclaredField("mActiveResources");
                    fMActiveResources.setAccessible(true);
                    final android.util.ArrayMap<?, WeakReference<Resources>> activeResources19 =
                            (android.util.ArrayMap<?, WeakReference<Resources>>) fMActiveResources.get(resourcesManager);
                    references = activeResources19.values();
                } catch (NoSuchFieldException e) {
                    Field fMResourceReferences = resourcesManagerClass.getDeclaredField("mResourceReferences");
                    fMResourceReferences.setAccessible(true);
                    references = (Collection<WeakReference<Resources>>) fMResourceReferences.get(resourcesManager);
                }
            } else {
                // Before KitKat the active-resource map is an instance field of ActivityThread, so
                // the current ActivityThread object is needed to read it.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Field mActiveResources = activityThread.getDeclaredField("mActiveResources");
                mActiveResources.setAccessible(true);
                Object thread = getActivityThread(context, activityThread);
                HashMap<?, WeakReference<Resources>> map =
                        (HashMap<?, WeakReference<Resources>>) mActiveResources.get(thread);
                references = map.values();
            }
            // References that have been cleared are skipped. Unlike the activity loop, a missing
            // impl mAssets field here only prints a stack trace, and the loop carries on.
            for (WeakReference<Resources> wr : references) {
                Resources resources = wr.get();
                if (resources != null) {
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
                    // The unchanged configuration and metrics are applied again so the Resources
                    // refreshes itself after its AssetManager was swapped.
                    resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
                }
            }
            // Reached only if no exception escaped the loop above. appendLibAssets handles its own
            // failures.
            appendLibAssets(context, externalResourceFiles);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empties the value caches of one Resources object. On Lollipop and newer it first drains the
     * TypedArray pool. From M on it switches the target to the mResourcesImpl object, where the
     * cache fields are looked up. It then clears the named cache fields while holding the object's
     * access lock, or ResourcePatcher.class when no lock field is found.
     */
    private static void clearResourceCaches(Object resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // for L, Android 5.0
            // 清空TypedArray池
            try {
                Field drawableCacheField = Resources.class
                        .getDeclaredField("mTypedArrayPool");
                drawableCacheField.setAccessible(true);
                Object typedArrayPool = drawableCacheField.get(resources);
                Method acquireMethod = typedArrayPool.getClass().getDeclaredMethod("acquire");
                acquireMethod.setAccessible(true);
                // Each pooled TypedArray is acquired and never released, which leaves the pool
                // empty. The loop stops at the first null, and any reflective failure is ignored.
                for (; ; ) {
                    Object typedArray = acquireMethod.invoke(typedArrayPool);
                    if (typedArray == null) {
                        break;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // API 23及以上从mResourcesImpl中清理缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Field typedArrayPoolField = Resources.class
                        .getDeclaredField("mResourcesImpl");
                typedArrayPoolField.setAccessible(true);
                // From here on, resources refers to the ResourcesImpl when that field exists. If
                // the lookup fails, it stays the Resources object.
                resources = typedArrayPoolField.get(resources);
            } catch (Throwable ignored) {
            }
        }
        Object rLock = null;
        // The lock differs by release: mAccessLock from JELLY_BEAN_MR2 onward, mTmpValue before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Field resourceLockField = resources.getClass()
                        .getDeclaredField("mAccessLock");
                resourceLockField.setAccessible(true);
                rLock = resourceLockField.get(resources);
            } catch (Throwable ignored) {
            }
        } else {
            try {
                Field resourceLockField = Resources.class
                        .getDeclaredField("mTmpValue");
                resourceLockField.setAccessible(true);
                rLock = resourceLockField.get(resources);
            } catch (Throwable ignored) {
            }
        }
        // Falling back to the class object lets the clearing still run even when no framework lock
        // was found.
        if (rLock == null) {
            rLock = ResourcePatcher.class;
        }
        synchronized (rLock) {
            clearCacheField(resources, "mDrawableCache");
            clearCacheField(resources, "mColorDrawableCache");
            clearCacheField(resources, "mColorStateListCache");

            // The animator caches are cleared from M onward and the three sPreloaded fields only
            // on KITKAT. Every other release clears just the three caches above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearCacheField(resources, "mAnimatorCache");
                clearCacheField(resources, "mStateListAnimatorCache");
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { // Android-4.4
                clearCacheField(resources, "sPreloadedDrawables");
                clearCacheField(resources, "sPreloadedColorDrawables");
                clearCacheField(resources, "sPreloadedColorStateLists");
            }

        }
    }

    /**
     * On N and above, calls ResourcesManager.appendLibAssetForMainAssetPath once per external
     * path, with getPackageCodePath() as the main path. Below N it does nothing. Any failure,
     * including the method being absent, is logged and reported once, and the paths after the
     * failing one are not appended.
     */
    private static void appendLibAssets(Context context, List<String> externalResourceFiles) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final Class<?> resourceManagerClass = Class
                        .forName("android.app.ResourcesManager");
                final Method mGetInstance = resourceManagerClass
                        .getDeclaredMethod("getInstance");
                mGetInstance.setAccessible(true);
                final Object resourceManager = mGetInstance.invoke(null);
                final Method appendLibAssetForMainAssetPath = resourceManagerClass
                        .getDeclaredMethod("appendLibAssetForMainAssetPath", String.class, String.class);
                appendLibAssetForMainAssetPath.setAccessible(true);

                for (String path : externalResourceFiles) {
                    appendLibAssetForMainAssetPath.invoke(resourceManager, context.getPackageCodePath(), path);
                }
            }
        } catch (Exception e) {
            try {
                LoaderLog.logError("WebView", "appendLibDir failed.", e);
                LoadReporter.reportAppendLibMethodNotFound(context);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Clears one cache field, looked up first on the object's own class and then on Resources; a
     * missing field or any reflective failure returns false, and the only caller ignores the
     * result. Before JELLY_BEAN it clears a SparseArray, or on ICE_CREAM_SANDWICH and up a
     * LongSparseArray, directly. From JELLY_BEAN to L_MR1 it uses the clearDrawableCachesLocked
     * overload that matches the field type, or clears LongSparseArrays itself. From M on it calls
     * onConfigurationChange on the cache object. The clear methods are called with -1, an int with
     * every bit set.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    private static boolean clearCacheField(Object resources, String fieldName) {
        try {
            Field field = null;
            Class<?> resourceClass = resources.getClass();
            try {
                field = resourceClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                field = Resources.class.getDeclaredField(fieldName);
            }
            field.setAccessible(true);
            final Object mCache = field.get(resources);
            Class<?> mCacheC = field.getType();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { //4.1以前
                if (mCache instanceof SparseArray) {
                    ((SparseArray) mCache).clear();
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mCache instanceof LongSparseArray) {
                    ((LongSparseArray) mCache).clear();
                    return true;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //android 4.1~5.1
                if ("mColorStateListCache".equals(fieldName)) {
                    if (mCache instanceof LongSparseArray) {
                        ((LongSparseArray) mCache).clear();
                    }
                } else {
                    // isAssignableFrom tests whether the declared field type is ArrayMap or one of
                    // its supertypes, and that test picks which clearDrawableCachesLocked overload
                    // to look up.
                    if (mCacheC.isAssignableFrom(ArrayMap.class)) {
                        Method clear = Resources.class.getDeclaredMethod(
                                "clearDrawableCachesLocked", ArrayMap.class, int.class);
                        clear.setAccessible(true);
                        clear.invoke(resources, mCache, -1);
                        return true;
                    } else if (mCacheC.isAssignableFrom(LongSparseArray.class)) {
                        try {
                            Method clear = Resources.class.getDeclaredMethod(
                                    "clearDrawableCachesLocked", LongSparseArray.class, int.class);
                            clear.setAccessible(true);
                            clear.invoke(resources, mCache, -1);
                            return true;
                        } catch (NoSuchMethodException ignored) {
                            // When the LongSparseArray overload does not exist, the cache object
                            // is cleared directly instead.
                            if (mCache instanceof LongSparseArray) {
                                ((LongSparseArray) mCache).clear();
                                return true;
                            }
                        }
                    } else if (mCacheC.isArray() &&
                            mCacheC.getComponentType().isAssignableFrom(LongSparseArray.class)) {
                        LongSparseArray[] arrayCache = (LongSparseArray[]) mCache;
                        for (LongSparseArray longSparseArray : arrayCache) {
                            if (longSparseArray != null) {
                                longSparseArray.clear();
                            }
                        }
                        return true;
                    }
                }
            } else {
                // getDeclaredMethod finds only methods declared on that exact class. The loop
                // therefore climbs from the declared field type toward Object, excluding Object
                // itself, until one class declares onConfigurationChange(int).
                while (mCacheC != null && mCacheC != Object.class) {
                    try {
                        Method clear = mCacheC.getDeclaredMethod("onConfigurationChange", int.class);
                        clear.setAccessible(true);
                        clear.invoke(mCache, -1);
                        return true;
                    } catch (final Throwable ignored) {
                    }
                    mCacheC = mCacheC.getSuperclass();
                }

            }
        } catch (final Throwable ignored) {
        }
        return false;
    }

    // 将外部资源路径追加到ApplicationInfo.sharedLibraryFiles
    private static void addSharedLibraries(Context context, List<String> externalResourceFiles) {
        if (externalResourceFiles == null || externalResourceFiles.size() == 0) {
            return;
        }
        try {
            // The existing entries come first and the new paths follow. For example, existing [a]
            // plus files [x, y] gives [a, x, y], and a null sharedLibraryFiles gives just [x, y].
            // Repeated calls append the same paths again.
            String[] newPaths = new String[externalResourceFiles.size()];
            externalResourceFiles.toArray(newPaths);

            final ApplicationInfo info = context.getApplicationInfo();

            final String[] sharedLibraryFiles = info.sharedLibraryFiles;
            String[] oldPaths = sharedLibraryFiles != null ? sharedLibraryFiles : new String[0];
            String[] combined = new String[oldPaths.length + externalResourceFiles.size()];
            if (sharedLibraryFiles != null) {
                System.arraycopy(sharedLibraryFiles, 0, combined, 0, sharedLibraryFiles.length);
                System.arraycopy(newPaths, 0, combined, sharedLibraryFiles.length, externalResourceFiles.size());
            } else {
                System.arraycopy(newPaths, 0, combined, 0, externalResourceFiles.size());
            }

            info.sharedLibraryFiles = combined;
            LoaderLog.logInfo("SharedLib", "add shared library success. " + arrayToString(info.sharedLibraryFiles));
        } catch (Exception e) {
            LoaderLog.logError("SplitDir", "Add applicationInfo sharedLib failed.", e);
            LoadReporter.reportResourcesPatchException(e);
        }
    }

    /**
     * 将外部资源路径追加到当前应用LoadedApk的mSplitResDirs中
     *
     * @param context 上下文对象
     * @param externalResourceFiles 外部资源文件路径
     */
    public static void addSplitDirs(Context context, List<String> externalResourceFiles) {
        // Walks every LoadedApk cached in ActivityThread. It reads both mPackages and
        // mResourcePackages below O_MR1, and only mPackages from O_MR1 on. A LoadedApk whose
        // mResDir equals the app's sourceDir gets its old mSplitResDirs followed by the external
        // paths. Cleared weak references are reported and skipped, and any other failure is logged
        // and reported without rethrowing.
        try {
            Class<?> loadedApkClass;
            try {
                loadedApkClass = Class.forName("android.app.LoadedApk");
            } catch (ClassNotFoundException e) {
                // 没有LoadedApk时使用ActivityThread$PackageInfo
                loadedApkClass = Class.forName("android.app.ActivityThread$PackageInfo");
            }
            Field mSplitResDirsField = Reflector.findField(loadedApkClass, "mSplitResDirs");
            Field mResDir = Reflector.findField(loadedApkClass, "mResDir");
            // ActivityThread中缓存的LoadedApk
            Field mPackagesField = Reflector.findField(ActivityThread.class, "mPackages");

            Field mResourcePackagesField = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                mResourcePackagesField = Reflector.findField(ActivityThread.class, "mResourcePackages");
            }
            Field[] packagesFields;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                packagesFields = new Field[]{mPackagesField, mResourcePackagesField};
            } else {
                packagesFields = new Field[]{mPackagesField};
            }
            for (Field field : packagesFields) {
                Object value = field.get(ActivityThread.currentActivityThread());

                // 遍历缓存中的所有LoadedApk
                @SuppressWarnings("unchecked")
                Iterator<WeakReference<?>> iterator = ((Map<String, WeakReference<?>>) value).values().iterator();
                while (iterator.hasNext()) {
                    WeakReference<?> loadedApkWeakReference = iterator.next();
                    Object loadedApk = loadedApkWeakReference.get();
                    if (loadedApk == null) {
                        LoadReporter.reportResourcesPatchException(new RuntimeException("loadedApk == null"));
                        continue;
                    }
                    // 原有路径加外部资源路径
                    String[] newPaths = null;
                    // 外部资源路径的写入位置
                    int length = 0;

                    String[] splitResDirs = (String[]) mSplitResDirsField.get(loadedApk);
                    // For example, splitResDirs [s1] and files [x, y] give newPaths [s1, x, y],
                    // with length ending at 3. A null splitResDirs gives [x, y].
                    if (splitResDirs == null) {
                        newPaths = new String[externalResourceFiles.size()];
                    } else {
                        newPaths = new String[splitResDirs.length + externalResourceFiles.size()];
                        System.arraycopy(splitResDirs, 0, newPaths, 0, splitResDirs.length);
                        length = splitResDirs.length;
                    }

                    String publicSourceDir = (String) mResDir.get(loadedApk);
                    for (String resPath : externalResourceFiles) {
                        newPaths[length++] = resPath;
                    }
                    // 只修改资源路径与当前应用sourceDir相同的LoadedApk
                    if (context.getApplicationInfo().sourceDir.equals(publicSourceDir)) {
                        mSplitResDirsField.set(loadedApk, newPaths);
                    }
                }
            }
        } catch (Exception e) {
            LoaderLog.logError("SplitDir", "copy SplitDir failed.", e);
            LoadReporter.reportResourcesPatchException(e);
        }
    }

    /**
     * Joins the paths with a comma after each element, so [a, b] gives "a,b,". A null or empty
     * array prints "null".
     */
    private static String arrayToString(String[] paths) {
        if (paths == null || paths.length == 0) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (String s : paths) {
            builder.append(s).append(",");
        }
        return builder.toString();
    }
}
