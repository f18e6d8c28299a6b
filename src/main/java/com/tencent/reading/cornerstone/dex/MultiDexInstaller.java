/*
 * Adds the checked APK archives of the app's dynamic directory to the running app's class loader,
 * so their classes can be loaded in this process. install resolves the directory, guards it with
 * the static installedPaths set and has DexExtractor choose the archives; injectByApiLevel then
 * picks an injector for the platform version. Each injector reads the loader's private pathList
 * object by reflection, asks it to build element objects for the new files through a
 * makeDexElements or makePathElements variant, and merges them into its dexElements array with
 * appendArrayField. An optional callback receives the outcome on a background thread.
 */
package com.tencent.reading.cornerstone.dex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.tencent.reading.cornerstone.Cornerstone;
import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.util.ApkFileUtils;
import com.tencent.reading.cornerstone.util.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MultiDexInstaller {

    /**
     * Directory paths install has already handled in this process; its own monitor serialises
     * installs so two calls for one path cannot both inject.
     */
    private static final Set<String> installedPaths = new HashSet<>();

    /**
     * Set by initDexDir from the directory provider; install and resetDexDir each read it right
     * after setting it.
     */
    private static String dexDirPath;

    /**
     * Removes the whole dynamic directory tree; the CRC and timestamp records kept by DexExtractor
     * are left as they are, and the outcome is only logged.
     */
    public static void resetDexDir(Context context) {
        initDexDir(context);
        boolean result = ApkFileUtils.deleteRecursively(new File(dexDirPath));
        LoaderBridge.logInfo("DexLoader", "Reset " + (result ? "success." : "failed."));
    }

    /**
     * Delegates clean-up for the given version name to ApkFileUtils and only logs whether it
     * succeeded.
     */
    static void resetDexDirFor(Context context, String currentVersionName) {
        boolean result = ApkFileUtils.clearVersionApk(context, currentVersionName);
        LoaderBridge.logInfo("DexLoader", "Reset " + (result ? "success." : "failed."));
    }

    private static void runCallback(final Context appContext, final List<? extends File> extraDexFiles, final Cornerstone.LoadCallback callback) {
        if (callback == null) {
            return;
        }
        // The callback runs on BackgroundExecutor, not the caller's thread, and may run after install
        // returns. Every failure path passes a null file list.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(ApkFileUtils.getApkPackageNames(appContext, extraDexFiles));
            }
        });
    }

    /**
     * Installer for platform versions 19 and 20.
     */
    private static final class Api19Injector {

        /**
         * Installer for platform versions 19 and 20.
         */
        public static void injectElements(ClassLoader loader, List<? extends File> files, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
                InvocationTargetException, NoSuchMethodException, IOException {
            Field pathListField = findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            // Collects the per-file IOExceptions the platform method reports; after the elements
            // are merged the first one is logged and rethrown, so files that did load stay in the
            // loader while install fails.
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            Object[] newDexElements = makeDexElements3(dexPathList,
                    new ArrayList<File>(files), optimizedDirectory, suppressedExceptions);
            // On API 19 appendArrayField puts the new elements before the existing ones; on API 20
            // it appends them after.
            appendArrayField(dexPathList, "dexElements", newDexElements);
            LoaderBridge.logDebug("DexLoader", "install: Finished. ClassLoader.pathList = " + loader);
            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    LoaderBridge.logError("DexLoader", "Exception in makeDexElement", e);
                    throw e;
                }
            }
        }

        /**
         * Tries makeDexElements(ArrayList, File, ArrayList) first, then (List, File, List); if
         * neither exists on the path list or its superclasses, the second NoSuchMethodException
         * propagates.
         */
        public static Object[] makeDexElements3(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod;
            try {
                makeDexElementsMethod = findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            } catch (NoSuchMethodException e) {
                LoaderBridge.logDebug("DexLoader", "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");
                try {
                    makeDexElementsMethod = findMethod(dexPathList, "makeDexElements", List.class, File.class, List.class);
                } catch (NoSuchMethodException e2) {
                    LoaderBridge.logDebug("DexLoader", "NoSuchMethodException: makeDexElements(List,File,List) failure");
                    throw e2;
                }
            }
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Looks in the instance's class and then each superclass for a declared field with this name,
     * making it accessible, so private fields of a parent class are found; the most specific class
     * wins.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();

        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Same hierarchy walk as findField, but parameter types must match exactly: a method declared
     * with List parameters is not found when ArrayList is requested, which is why the injectors
     * try several signatures.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class clazz = instance.getClass();

        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Builds a new array of the original component type holding both sets and writes it back.
     * Example: 3 existing and 2 new elements give length 5; on KITKAT and earlier the new ones
     * fill slots 0–1 and the old ones 2–4, so, as lookup scans the array in order, added classes
     * shadow same-named existing ones; later versions put the new ones at 3–4.
     */
    public static void appendArrayField(Object obj, String arrayFieldName, Object[] extraElements)
            throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field arrayField = findField(obj, arrayFieldName);

        Object[] original = (Object[]) arrayField.get(obj);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
            System.arraycopy(original, 0, combined, extraElements.length, original.length);
        } else {
            System.arraycopy(original, 0, combined, 0, original.length);
            System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        }
        arrayField.set(obj, combined);
    }

    /**
     * Does nothing for an empty list; otherwise logs each exception and stores them in the path
     * list's dexElementsSuppressedExceptions, keeping any array already there. Nothing is thrown,
     * so a file that failed to load does not stop install.
     */
    public static void setSuppressedExceptions(Object dexPathList, ArrayList<IOException> suppressedExceptions)
            throws NoSuchFieldException, IllegalAccessException {
        if (suppressedExceptions.size() > 0) {
            for (IOException e : suppressedExceptions) {
                LoaderBridge.logError("DexLoader", "Exception in makeDexElement", e);
            }

            Field suppressedExceptionsField = findField(dexPathList, "dexElementsSuppressedExceptions");
            IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(dexPathList);

            if (dexElementsSuppressedExceptions == null) {
                dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
            } else {
                // Let's create a new array to hold the exceptions.
                IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];

                // Put the new exceptions first, then the already present ones.
                suppressedExceptions.toArray(combined);
                System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                dexElementsSuppressedExceptions = combined;
            }
            suppressedExceptionsField.set(dexPathList, dexElementsSuppressedExceptions);
        }
    }

    /**
     * Uses the two-argument makeDexElements(ArrayList, File); no suppressed-exception list is
     * passed or stored, and on API 14–18 appendArrayField places the new elements before the
     * existing ones.
     */
    private static final class Api14Injector {

        /**
         * Installer for platform versions 14, 15, 16, 17 and 18.
         */
        public static void injectElements(ClassLoader loader, List<? extends File> files, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
                InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            Object[] newDexElements = makeDexElements2(dexPathList, new ArrayList<>(files), optimizedDirectory);
            appendArrayField(dexPathList, "dexElements", newDexElements);
        }

        private static Object[] makeDexElements2(Object dexPathList, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod = findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class);
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory);
        }
    }

    /**
     * Installer for platform version 23.
     */
    private static final class Api23Injector {

        /**
         * Installer for platform version 23.
         */
        public static void injectElements(ClassLoader classLoader, List<? extends File> files, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
                InvocationTargetException, NoSuchMethodException, IOException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            Object[] newDexElements = buildPathElements(dexPathList,
                    new ArrayList<File>(files), optimizedDirectory, suppressedExceptions);
            appendArrayField(dexPathList, "dexElements", newDexElements);
            setSuppressedExceptions(dexPathList, suppressedExceptions);
        }

        /**
         * Fallback chain over four signatures: makePathElements with List parameters, then with
         * ArrayList parameters, then Api21Injector.makeDexElements4, which itself falls back to
         * Api19Injector's two makeDexElements forms; NoSuchMethodException reaches the caller only
         * when all are missing.
         */
        private static Object[] buildPathElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod;
            try {
                makeDexElementsMethod = findMethod(dexPathList,
                        "makePathElements", List.class, File.class, List.class);
            } catch (NoSuchMethodException e1) {
                try {
                    makeDexElementsMethod = findMethod(dexPathList,
                            "makePathElements", ArrayList.class, File.class, ArrayList.class);
                } catch (NoSuchMethodException e2) {
                    try {
                        return Api21Injector.makeDexElements4(dexPathList, files, optimizedDirectory, suppressedExceptions);
                    } catch (NoSuchMethodException e3) {
                        throw e3;
                    }
                }
            }
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Installer for platform versions 21 and 22.
     */
    private static final class Api21Injector {

        /**
         * Installer for platform versions 21 and 22.
         */
        public static void injectElements(ClassLoader classLoader, List<? extends File> files, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
                InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<>();

            Object[] newDexElements = makeDexElements4(dexPathList,
                    new ArrayList<>(files), optimizedDirectory,
                    suppressedExceptions);

            // Unlike the API 19 injector, per-file errors are logged and stored on the path list
            // but not thrown.
            appendArrayField(dexPathList, "dexElements", newDexElements);
            setSuppressedExceptions(dexPathList, suppressedExceptions);


        }

        /**
         * Prefers makeDexElements(ArrayList, File, ArrayList); when absent it hands over to
         * Api19Injector.makeDexElements3, which looks up that same signature again before trying
         * the List form.
         */
        public static Object[] makeDexElements4(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElementsMethod;
            try {
                makeDexElementsMethod = findMethod(dexPathList,
                        "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            } catch (NoSuchMethodException e) {
                return Api19Injector.makeDexElements3(dexPathList, files, optimizedDirectory, suppressedExceptions);
            }
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Installer for platform versions 24 and later.
     */
    private static final class Api24Injector {

        /**
         * Installer for platform versions 24 and later.
         */
        public static void injectElements(ClassLoader classLoader, List<? extends File> files, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
                InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            LoaderBridge.logDebug("DexLoader", "install: classLoader = " + classLoader.getClass() + " pathListClass = " + dexPathList.getClass());

            ArrayList<IOException> suppressedExceptions = new ArrayList<>();

            Object[] newDexElements = makeDexElementsWithLoader(dexPathList,
                    new ArrayList<>(files), optimizedDirectory,
                    suppressedExceptions, classLoader);

            appendArrayField(dexPathList, "dexElements", newDexElements);
            setSuppressedExceptions(dexPathList, suppressedExceptions);

        }

        private static Object[] makeDexElementsWithLoader(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions, ClassLoader classLoader) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // Needs the four-argument makeDexElements that also takes the defining ClassLoader;
            // there is no fallback, so if it is missing install ends with a RuntimeException.
            Method makeDexElementsMethod = findMethod(dexPathList, "makeDexElements", List.class, File.class, List.class, ClassLoader.class);
            return (Object[]) makeDexElementsMethod.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions, classLoader);
        }
    }

    /**
     * 对动态目录中的文件执行预校验。
     * @param context 调用上下文
     */
    static void preCheckDexFiles(Context context) {
        // Runs preSecurityCheck on each current archive so a later install finds records for those
        // that passed; a failing file is left in place, and install's own check later treats it as
        // modified and deletes it.
        File dir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
        if (dir.isDirectory() && ApkFileUtils.listLatestApkFiles(dir).length > 0) {
            for (File file : ApkFileUtils.listLatestApkFiles(dir)) {
                DexExtractor.preSecurityCheck(context, file);
            }
        }
    }

    private static void initDexDir(Context context) {
        dexDirPath = DirectoryProvider.PROVIDER.create().getDynamicDirPath(context);
    }

    /**
     * Swallows a RuntimeException and returns null, which install treats as a reason to skip
     * injection and return false.
     */
    private static ApplicationInfo getAppInfo(Context context) {
        try {
            return context.getApplicationInfo();
        } catch (RuntimeException x) {
            LoaderBridge.logError("DexLoader", "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.", x);
            return null;
        }
    }

    /**
     * Returns true only after injection ran; each early return gives false and calls the callback
     * with null. The path is marked installed before the class-loader and directory checks, so a
     * later call for the same path returns false even when the first stopped at one of them. On
     * any exception from extraction or injection the callback gets null, the path stays marked,
     * and a RuntimeException carrying the message is thrown. forceReload is passed through to make
     * DexExtractor recheck every archive.
     */
    public static boolean install(Context context, boolean forceReload, Cornerstone.LoadCallback callback) {
        LoaderBridge.logInfo("DexLoader", "Remote Classes install");
        try {
            ApplicationInfo applicationInfo = getAppInfo(context);
            if (applicationInfo == null) {
                runCallback(context, null, callback);
                return false;
            }

            initDexDir(context);
            // Extraction and injection both run while holding this monitor, so installs in one
            // process happen one after another.
            synchronized (installedPaths) {
                String dexPathKey = dexDirPath;
                if (installedPaths.contains(dexPathKey)) {
                    runCallback(context, null, callback);
                    return false;
                }
                installedPaths.add(dexPathKey);

                ClassLoader loader;
                try {
                    loader = context.getClassLoader();
                } catch (RuntimeException x) {
                    LoaderBridge.logError("DexLoader", "Failure while trying to obtain Context class loader. Must be running in test mode. Skip patching.", x);
                    runCallback(context, null, callback);
                    return false;
                }
                if (loader == null) {
                    LoaderBridge.logFailure("DexLoader", "Context class loader is null. Must be running in test mode. Skip patching.");
                    runCallback(context, null, callback);
                    return false;
                }

                File dexDir = new File(dexDirPath);
                // A directory that exists but lists no archives is treated the same as a missing
                // one.
                if (!dexDir.exists() || ApkFileUtils.listLatestApkFiles(dexDir).length <= 0) {
                    LoaderBridge.logFailure("DexLoader", dexDirPath + " not exists.");
                    runCallback(context, null, callback);
                    return false;
                }

                // Only archives that passed the security check come back; an empty list skips
                // injection but install still returns true.
                List<? extends File> files = DexExtractor.loadDexFiles(context, applicationInfo, dexDir, forceReload);

                //根据SDK版本分别注入
                injectByApiLevel(loader, dexDir, files);

                LoaderBridge.logInfo("DexLoader", "Remote Classes install finished");
                runCallback(context, files, callback);
                return true;
            }
        } catch (Exception exception) {
            LoaderBridge.logError("DexLoader", "dex install failed.", exception);
            runCallback(context, null, callback);
            throw new RuntimeException("Multi dex installation failed (" + exception.getMessage() + ").");
        }
    }

    /**
     * dexDir is passed as the optimizedDirectory argument of every injector, the same directory,
     * with its oat subfolder, in which DexExtractor.deleteDexFile removes same-prefix non-APK
     * files. Versions are tested newest first, so each device takes the first injector whose
     * minimum level it meets.
     */
    private static void injectByApiLevel(ClassLoader loader, File dexDir, List<? extends File> files)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
            InvocationTargetException, NoSuchMethodException, IOException {
        if (!files.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android 7.0+
                Api24Injector.injectElements(loader, files, dexDir);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Api23Injector.injectElements(loader, files, dexDir);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Api21Injector.injectElements(loader, files, dexDir);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //android 4.4+
                Api19Injector.injectElements(loader, files, dexDir);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //android icecream + 4 +
                Api14Injector.injectElements(loader, files, dexDir);
            } else {
                // Below API 14 nothing is injected and nothing is thrown, so install still reports
                // success.
                LoaderBridge.logFailure("DexLoader", "Build version not satisfied. sdk = " + Build.VERSION.SDK_INT);
            }
        }
    }

}
