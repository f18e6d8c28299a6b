/*
 * Loads a plugin's dex file through a DexClassLoader and builds an object from it by reflection.
 * Subclasses supply the plugin name, the dex file name and createObj, which can use newInstance
 * with the cached mPluginDexLoader. reqCreateObject looks up the plugin's unzip directory, creates
 * the loader on the first call that finds the dex, keeps it, and then calls createObj on every
 * call.
 */
package com.tencent.mtt.ttsplayer.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.impl.QBPluginSystem;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.ExternalHub;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class DexPluginBase {
    /**
     * Null until reqCreateObject finds the dex; after that it is reused for every object, so
     * createObj may rely on it being set.
     */
    protected DexClassLoader mPluginDexLoader;

    protected abstract String getPluginName();

    protected abstract String getDexName();

    protected abstract Object createObj() throws InstantiationException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException;

    /**
     * Loads the class through the given loader and invokes its public constructor whose parameter
     * types match argTypes exactly; every reflection exception propagates to the caller.
     */
    protected static Object newInstance(
            DexClassLoader dexLoader,
            String classname,
            Class<?>[] argTypes,
            Object... args)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        Constructor<?> constructor = dexLoader.loadClass(classname).getConstructor(argTypes);
        return constructor.newInstance(args);
    }

    /**
     * Returns the loader for the last path, or null for an empty array; with paths A then B, B's
     * parent is A and A's parent is parentClassLoader.
     */
    private static DexClassLoader createDexLoader(Context context, String[] dexPathArray, String dexCacheDir, String libPaths, ClassLoader parentClassLoader) {
        DexClassLoader dexLoader = null;
        ClassLoader parent = parentClassLoader;
        // The app's own native library directory is always searched, with libPaths appended after
        // the path separator when it is non-empty.
        String dexLibPath = context.getApplicationInfo().nativeLibraryDir;
        if (!TextUtils.isEmpty(libPaths)) {
            dexLibPath = dexLibPath + File.pathSeparator + libPaths;
        }
        // Each dex gets its own loader, parented by the previous one.
        for (String dexPath : dexPathArray) {
            dexLoader = new DexClassLoader(dexPath, dexCacheDir, dexLibPath, parent);
            parent = dexLoader;
        }
        return dexLoader;
    }

    public Object reqCreateObject() {
        try {
            // Any throwable from the lookup, a missing plugin record, loader creation or createObj
            // is caught below and turns into a null result.
            if (mPluginDexLoader == null) {
                QBPluginItemInfo info = QBPluginSystem.getInstance(ContextHolder.getAppContext()).getPluginInfo(getPluginName(),
                        ExternalHub.getInstance().backend.getPluginChannel());
                String dexFilePath = info.mUnzipDir + File.separator + getDexName();
                // Returning before a loader is stored lets a later call retry once the dex has
                // been unpacked.
                if (!new File(dexFilePath).exists()) {
                    return null;
                }
                Context context = ContextHolder.getAppContext().getApplicationContext();
                // The unzip directory serves as both the optimized-dex cache and an extra native
                // library path, and the app class loader is the parent, so plugin classes can
                // resolve host classes.
                mPluginDexLoader = createDexLoader(context, new String[]{dexFilePath}, info.mUnzipDir + File.separator, info.mUnzipDir + File.separator, context.getClassLoader());
            }
            if (mPluginDexLoader != null) {
                return createObj();
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
