/*
 * Replaces the app's resources at runtime through reflection on hidden framework classes.
 * initialize must run first and return true. It creates a fresh AssetManager, looks up
 * addAssetPath and ensureStringBlocks, finds the ActivityThread and the framework's live
 * Resources, and caches the fields that later calls write. applyResourcePatch adds the patch path
 * to the new AssetManager and points every LoadedApk's resource directory at it. It then installs
 * the new AssetManager into each live Resources and wraps each one in PatchResources.
 * restoreResources points the same fields back to the original APK and AssetManager. All state is
 * static and shared.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.ArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源热替换(Resource Patch)类
 */

public class ResourcePatcher {
    /**
     * Live Resources references held by the framework: on N and later the ResourcesManager
     * reference list, on earlier versions the values view of activeResourcesMap.
     */
    private static Collection<WeakReference<Resources>> activeResources;
    private static Field assetsField;
    private static Field resImplField;
    private static Method addAssetPathMethod;
    private static Method ensureStringBlocksMethod;
    private static boolean isMiui = false;
    private static AssetManager originalAssets;
    private static AssetManager patchedAssets;
    /**
     * On N and later this stays the initial empty map, which is how applyResourcePatch picks
     * updateResourceCollection on those versions.
     */
    private static Map<Object, WeakReference<Resources>> activeResourcesMap =
            new HashMap<Object, WeakReference<Resources>>();
    private static Field resDirField = null;
    private static Field packagesField = null;
    private static Field resourcePackagesField = null;
    /**
     * The app's own APK path from ApplicationInfo, written back into each LoadedApk by
     * restoreResources.
     */
    private static String sourceDir;
    private static Object activityThread = null;
    /**
     * Set to true only after applyResourcePatch completes; cleared by restoreResources and
     * resetPatchedFlag.
     */
    private static boolean patched = false;

    /**
     * The activityThread parameter is a Class and shadows the static field of the same name; when
     * it is null the class is looked up by name, and any reflection failure returns null instead
     * of throwing.
     */
    private static Object getActivityThread(Context context, Class<?> activityThread) {
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }
            Method m = ReflectUtils.findMethod(activityThread, "currentActivityThread", null);
            if (m == null) {
                return null;
            }
            Object currentActivityThread = m.invoke(null);
            if (currentActivityThread == null && context != null) {
                // Fall back to the activity thread held by the context's LoadedApk
                Object mLoadedApk = ReflectUtils.getFieldValue(context.getClass(), "mLoadedApk", context);
                if (mLoadedApk == null) {
                    return null;
                }
                currentActivityThread = ReflectUtils.getFieldValue(mLoadedApk.getClass(), "mActivityThread", mLoadedApk);
            }
            return currentActivityThread;
        } catch (Throwable ignored) {
            return null;
        }
    }

    static void resetPatchedFlag() {
        patched = false;
    }

    /**
     * Installs a new pool of the same capacity in place of the Resources' TypedArray pool, so
     * TypedArrays cached before the asset swap are not reused; the capacity is the old pool's
     * mPool array length, for example 5 slots give a new pool of 5. Failures are swallowed.
     */
    private static void clearTypedArrayPool(Resources resources) {
        try {
            Field f = ReflectUtils.findField(Resources.class, "mTypedArrayPool");
            Object typedArrayPool = f.get(resources);
            Field mPool = ReflectUtils.findFieldOfObject(typedArrayPool, "mPool");
            Constructor c = typedArrayPool.getClass().getConstructor(new Class[]{int.class});
            c.setAccessible(true);
            Object typedArrayPoolInstance = c.newInstance(((Object[]) mPool.get(typedArrayPool)).length);
            f.set(resources, typedArrayPoolInstance);
        } catch (final Throwable e) {
            if (isMiui) {
                try {
                    throw new Exception("clear miui typedArray with error!!!" + e);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Requires a prior successful initialize: otherwise the cached fields are null, and the
     * resulting exception is rethrown as IllegalAccessError, like any other failure after the null
     * or empty name check.
     */
    public static void applyResourcePatch(String dexPatchName) {
        try {
            if (dexPatchName == null || "".equals(dexPatchName)) {
                return;
            }
            Object result = ReflectUtils.invokeMethod(addAssetPathMethod, patchedAssets, new Object[]{dexPatchName});
            // addAssetPath returns a cookie, and null or 0 means the path was not added, so
            // nothing else is changed.
            if (result == null || 0 == ((Integer) result).intValue()) {
                return;
            }
            Field[] packagesFields = new Field[]{packagesField, resourcePackagesField};

            // Every LoadedApk in both mPackages and mResourcePackages gets mResDir set to the
            // patch path; entries whose weak reference was cleared are skipped.
            for (Field field : packagesFields) {
                Object value = field.get(activityThread);
                for (Map.Entry<String, WeakReference<?>> stringWeakReferenceEntry : ((Map<String, WeakReference<?>>) value)
                        .entrySet()) {
                    Object loadedApk = ((WeakReference<?>) stringWeakReferenceEntry.getValue()).get();
                    if (loadedApk == null) {
                        continue;
                    }
                    resDirField.set(loadedApk, dexPatchName);
                }
            }
            // Loads the string blocks for the added path before this AssetManager is installed
            // into any Resources.
            ReflectUtils.invokeMethod(ensureStringBlocksMethod, patchedAssets, null);
            // With no live Resources found, the method returns here and patched stays unchanged.
            if (activeResources == null) {
                return;
            }
            for (WeakReference<Resources> wr : activeResources) {
                Resources resources = wr.get();
                if (resources == null) {
                    continue;
                }
                // From N onward the AssetManager is held by the ResourcesImpl, so it is replaced
                // there; earlier versions keep it directly in Resources.mAssets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Object resourcesImpl = resImplField.get(resources);
                    Field implAssets = ReflectUtils.findFieldOfObject(resourcesImpl, "mAssets");
                    implAssets.setAccessible(true);
                    implAssets.set(resourcesImpl, patchedAssets);
                } else {
                    assetsField.set(resources, patchedAssets);
                }
                clearTypedArrayPool(resources);
            }

            // The map is empty on N and later, so those versions rebuild the reference list;
            // earlier versions rewrite the map values in place.
            if (activeResourcesMap == null || activeResourcesMap.isEmpty()) {
                updateResourceCollection(activeResources);
            } else {
                updateResourceMap(activeResourcesMap);
            }
            patched = true;
        } catch (Throwable e) {
            throw new IllegalAccessError("patch resources with error!!!" + e.getMessage());
        }
    }

    /**
     * Wraps each live Resources in PatchResources, then replaces the collection's contents with
     * weak references to the wrappers. The wrappers are gathered first so the collection is not
     * changed while it is being iterated. updateConfiguration is called with each wrapper's
     * current configuration and metrics, which makes it reload its configuration-dependent state.
     */
    private static void updateResourceCollection(Collection<WeakReference<Resources>> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<Resources> rsList = new ArrayList<Resources>(collection.size());
        for (WeakReference<Resources> wr : collection) {
            Resources resources = wr.get();
            if (null == resources) {
                continue;
            }
            rsList.add(new PatchResources(resources));
        }
        collection.clear();
        for (Resources rs : rsList) {
            collection.add(new WeakReference<Resources>(rs));
            rs.updateConfiguration(rs.getConfiguration(), rs.getDisplayMetrics());
        }
    }

    /**
     * Replacing the value of an existing key is not a structural change for HashMap or ArrayMap,
     * so the put inside the keySet loop does not break the iteration; entries whose Resources has
     * been collected keep their cleared reference.
     */
    private static void updateResourceMap(Map<Object, WeakReference<Resources>> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        Object obk;
        for (Object obj : collection.keySet()) {
            obk = obj;
            Resources origin = collection.get(obj).get();
            if (origin == null) {
                continue;
            }
            PatchResources rs = new PatchResources(origin);
            collection.put(obk, new WeakReference<Resources>(rs));
            rs.updateConfiguration(rs.getConfiguration(), rs.getDisplayMetrics());
        }
    }

    /**
     * Returns false on any reflection failure or when ApplicationInfo is missing; in that case
     * some cached fields may be unset, so applyResourcePatch must not be called.
     */
    public static boolean initialize(Context context) {
        try {
            originalAssets = context.getAssets();
            patchedAssets = (AssetManager) AssetManager.class.getConstructor().newInstance();
            addAssetPathMethod = ReflectUtils.findMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
            ensureStringBlocksMethod = ReflectUtils.findMethod(AssetManager.class,
                    "ensureStringBlocks", null);
            Class<?> at = Class.forName("android.app.ActivityThread");
            activityThread = getActivityThread(context, at);
            // Where the live Resources are kept depends on the API level: KitKat through M use
            // ResourcesManager.mActiveResources (an ArrayMap), N and later use
            // ResourcesManager.mResourceReferences (a list), and older versions use
            // ActivityThread.mActiveResources (a HashMap).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Class<?> resourcesManager = Class.forName("android.app.ResourcesManager");
                Method getInstance = ReflectUtils.findMethod(resourcesManager, "getInstance", null);
                Object currentResourcesManager = getInstance.invoke(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activeResources = (Collection<WeakReference<Resources>>) ReflectUtils.getFieldValue(resourcesManager,
                            "mResourceReferences", currentResourcesManager);
                } else {
                    ArrayMap<Object, WeakReference<Resources>> activeResources19 =
                            (ArrayMap<Object, WeakReference<Resources>>) ReflectUtils.getFieldValue(resourcesManager,
                                    "mActiveResources", currentResourcesManager);
                    activeResourcesMap = (Map) activeResources19;
                    activeResources = activeResources19.values();
                }
            } else {
                HashMap<String, WeakReference<Resources>> activeResources14 =
                        (HashMap<String, WeakReference<Resources>>) ReflectUtils.getFieldValue(at, "mActiveResources", activityThread);
                activeResourcesMap = (Map) activeResources14;
                activeResources = activeResources14.values();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resImplField = Resources.class.getDeclaredField("mResourcesImpl");
            } else {
                assetsField = Resources.class.getDeclaredField("mAssets");
            }
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? assetsField : resImplField).setAccessible(true);
            Class<?> loadedApkClass;
            // Older framework versions name this class ActivityThread$PackageInfo instead of
            // LoadedApk.
            try {
                loadedApkClass = Class.forName("android.app.LoadedApk");
            } catch (ClassNotFoundException e) {
                loadedApkClass = Class.forName("android.app.ActivityThread$PackageInfo");
            }

            resDirField = loadedApkClass.getDeclaredField("mResDir");
            resDirField.setAccessible(true);
            packagesField = at.getDeclaredField("mPackages");
            packagesField.setAccessible(true);
            ApplicationInfo applicationInfo = AppInfoUtils.getApplicationInfo2(context);
            if (applicationInfo == null) {
                return false;
            }
            sourceDir = applicationInfo.sourceDir;
            resourcePackagesField = at.getDeclaredField("mResourcePackages");
            resourcePackagesField.setAccessible(true);
            Resources resources = context.getResources();
            String currentResclass = resources == null ? "" : resources.getClass().getName();
            // Detects one vendor-specific Resources subclass by its class name; only the failure
            // branch of clearTypedArrayPool reads the flag.
            isMiui = resources != null && "android.content.res.MiuiResources".equals(currentResclass);
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    /**
     * Reverses applyResourcePatch: each LoadedApk's mResDir goes back to sourceDir and each live
     * Resources gets the original AssetManager again, then updateConfiguration reloads it. The
     * PatchResources wrappers stay in place. Null checks let this run after a partial initialize,
     * and any failure is swallowed.
     */
    static void restoreResources() {
        try {
            if (packagesField != null && resourcePackagesField != null) {
                Field[] fields = new Field[]{packagesField, resourcePackagesField};

                for (Field field : fields) {
                    Object value = field.get(activityThread);
                    if (value == null) {
                        continue;
                    }

                    for (Map.Entry<String, WeakReference<?>> stringWeakReferenceEntry : ((Map<String, WeakReference<?>>) value)
                            .entrySet()) {
                        Object loadedApk = ((WeakReference<?>) stringWeakReferenceEntry.getValue()).get();
                        if (loadedApk == null) {
                            continue;
                        }
                        resDirField.set(loadedApk, sourceDir);
                    }
                }
            }

            if (activeResources != null) {
                for (WeakReference<Resources> wr : activeResources) {
                    Resources resources = wr.get();
                    if (resources != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (resImplField != null) {
                                Object resourcesImpl = resImplField.get(resources);
                                Field implAssets = resourcesImpl.getClass().getDeclaredField("mAssets");
                                implAssets.setAccessible(true);
                                implAssets.set(resourcesImpl, originalAssets);
                            }
                        } else if (assetsField != null) {
                            assetsField.set(resources, originalAssets);
                        }
                        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
                    }
                }
            }
            patched = false;
        } catch (Throwable e) {
            // No need to handle
        }
    }

    /**
     * Returns true only if the asset "patch.stub" can be opened; the stream is closed right away,
     * since only its existence matters.
     */
    static boolean hasPatchStub(Context context) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open("patch.stub");
        } catch (IOException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }

        return true;
    }
}
