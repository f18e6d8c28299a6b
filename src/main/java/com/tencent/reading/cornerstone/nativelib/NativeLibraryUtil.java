/*
 * Makes the .so libraries inside dynamically delivered APKs loadable through an existing class
 * loader. installNativeLibrary first extracts, for each latest APK in the dynamic directory, the
 * libraries of the best matching ABI into that APK's native_libs folder. It then reflects into the
 * class loader's pathList to append that folder to its native search path. Copying and injection
 * each catch and log every exception, so neither throws to the caller.
 */
package com.tencent.reading.cornerstone.nativelib;

import android.content.Context;
import android.os.Build;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.util.ApkFileUtils;
import com.tencent.reading.cornerstone.util.Reflector;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryUtil {

    private static Object getPathList(ClassLoader classLoader) throws Exception {
        // pathList is the internal DexPathList held by Android's BaseDexClassLoader, reached only
        // through reflection.
        return Reflector.of(classLoader).field("pathList").get();
    }

    private static void copyNativeLibs(Context context) {
        try {
            File baseDir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
            // One exception ends the loop, so later APKs get no copies.
            for (File apkFile : ApkFileUtils.listLatestApkFiles(baseDir)) {
                copyLibsFromApk(apkFile, DirectoryProvider.PROVIDER.create().getNativeLibDir(context, apkFile));
            }
        } catch (Exception ignored) {
            LoaderBridge.logError("NativeLibraryUtil", "copyNativeLibIfNeed failed", ignored);
        }
    }

    public static void installNativeLibrary(Context context, ClassLoader classLoader) {
        copyNativeLibs(context);
        try {
            File baseDir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
            // Injection runs even if copying failed, adding whatever folders exist.
            for (File apkFile : ApkFileUtils.listLatestApkFiles(baseDir)) {
                injectNativePath(apkFile.getPath(),
                        apkFile.getParent(),
                        DirectoryProvider.PROVIDER.create().getNativeLibDirPath(context, apkFile),
                        classLoader,
                        DirectoryProvider.PROVIDER.create().getNativeLibDir(context, apkFile));
            }
        } catch (Exception ignored) {
            LoaderBridge.logError("NativeLibraryUtil", "installNativeLibrary failed.", ignored);
        }
    }

    /**
     * Copies the .so files of the first supported ABI found in the APK, falling back to armeabi.
     */
    private static void copyLibsFromApk(File apkFile, File libDir) throws Exception {
        long startTime = System.currentTimeMillis();
        ZipFile zipFile = new ZipFile(apkFile.getAbsolutePath());
        try {
            // From API 21 the device lists its ABIs in preference order and the first ABI with any
            // library wins; e.g. on an arm64-v8a, armeabi-v7a device, an APK with only armeabi-v7a
            // libs copies those.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (extractAbiLibs(zipFile, abi, libDir)) {
                        return;
                    }
                }
            } else if (extractAbiLibs(zipFile, Build.CPU_ABI, libDir)) {
                return;
            }
            // Reached only when no preferred ABI had a .so entry.
            extractAbiLibs(zipFile, "armeabi", libDir);
        } finally {
            zipFile.close();
            LoaderBridge.logInfo("NativeLibraryUtil", "Copy native lib done! +"
                    + (System.currentTimeMillis() - startTime) + "ms");
        }

    }

    /**
     * Appends the native library directory to the search path of the given class loader.
     */
    private static void injectNativePath(String dexPath,
                                         String dexOutputDir,
                                         String libraryPath,
                                         ClassLoader classLoader,
                                         File nativeLibsDir) throws Exception {
        // This loader is built only so that its own pathList, created from libraryPath, holds an
        // element for the native_libs folder that can be reused in the parent loader.
        DexClassLoader dynamicLoader = new DexClassLoader(dexPath,
                dexOutputDir,
                libraryPath,
                classLoader);
        Object loaderPathList = getPathList(classLoader);

        // Above API 22 the native search uses both a directory list and an array of path elements,
        // so both are extended.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Reflector reflector = Reflector.of(loaderPathList);
            Reflector field = reflector.field("nativeLibraryDirectories");
            List<File> dirList = (List<File>) field.get();
            dirList.add(nativeLibsDir);

            Object nativeLibraryElements = reflector
                    .field("nativeLibraryPathElements")
                    .get();
            int oldLength = Array.getLength(nativeLibraryElements);

            Object dynamicElements = reflector.getValue(getPathList(dynamicLoader));
            // The element class comes from the helper loader's array, so the new array has the
            // exact runtime type the field expects.
            Class<?> elementClass = dynamicElements.getClass().getComponentType();
            int newLength = oldLength + 1;
            Object newElements = Array.newInstance(elementClass, newLength);

            System.arraycopy(nativeLibraryElements, 0, newElements, 0, oldLength);
            // The element class stores its folder in "path" from API 26 and in "dir" before that.
            Field sField = elementClass.getDeclaredField(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "path" : "dir"
            );
            sField.setAccessible(true);
            int dynamicElementLen = Array.getLength(dynamicElements);
            for (int i = 0; i < dynamicElementLen; i++) {
                Object currEle = Array.get(dynamicElements, i);
                File dir = (File) sField.get(currEle);
                String path = dir.getAbsolutePath();
                // Only the element whose folder contains native_libs is placed in the extra last
                // slot; if none matches, that slot stays null.
                if (path.contains("native_libs")) {
                    Array.set(newElements, oldLength, currEle);
                    break;
                }
            }
            reflector.set(newElements);
        } else {
            Reflector field = Reflector.of(loaderPathList).field("nativeLibraryDirectories");
            // Before API 23 the field is a File array, so it is replaced by a copy one longer;
            // e.g. 2 entries become 3 with nativeLibsDir last.
            File[] libDirs = (File[]) field.get();
            int oldLength = libDirs.length;
            File[] newLibDirs = new File[oldLength + 1];
            System.arraycopy(libDirs, 0, newLibDirs, 0, oldLength);
            newLibDirs[oldLength] = nativeLibsDir;
            field.set(newLibDirs);
        }
    }

    /**
     * The caller supplies the buffer and reuses it across entries. Both wrappers and raw streams
     * are closed even if a close throws, output side first.
     */
    private static void copyStream(byte[] buffer, InputStream in, OutputStream out) throws IOException {
        InputStream bufIn = new BufferedInputStream(in);
        OutputStream bufOut = new BufferedOutputStream(out);
        try {
            int len;
            while ((len = bufIn.read(buffer)) > 0) {
                bufOut.write(buffer, 0, len);
            }
            bufOut.flush();
        } finally {
            try {
                bufOut.close();
                out.close();
            } finally {
                bufIn.close();
                in.close();
            }
        }
    }

    private static boolean extractAbiLibs(ZipFile file, String abi, File libDir) throws Exception {
        byte[] buffer = null;
        // E.g. abi "arm64-v8a" matches "lib/arm64-v8a/libfoo.so", which is written as
        // libDir/libfoo.so.
        String libPrefix = "lib/" + abi + "/";
        boolean success = false;
        boolean libPathCalculated = false;
        File outFile;
        for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
            ZipEntry zipEntry = entries.nextElement();
            String entryName = zipEntry.getName();
            // An entry name containing ".." makes the whole extraction throw, even if that entry
            // would be skipped.
            if (entryName.contains("..")) {
                throw new RuntimeException("path contains ..");
            }
            if (entryName.contains("../")) {
                throw new RuntimeException("path contains ..");
            }
            // Names that do not start with 'l' are skipped; entry order is not relied on.
            if (entryName.charAt(0) < 'l') {
                continue;
            } else if (entryName.charAt(0) > 'l') {
                continue;
            } else {
                /* skip entries until the first one under lib/ has been reached */
                if (!libPathCalculated && !entryName.startsWith("lib/")) {
                    continue;
                }
                // Once a lib/ entry has been seen, later names starting with 'l' skip the lib/
                // check, but the libPrefix test below still filters them.
                libPathCalculated = true;
                if (!entryName.endsWith(".so") || !entryName.startsWith(libPrefix)) {
                    continue;
                }
                // success becomes true at the first .so for this ABI, even if that file already
                // exists and is skipped, so an ABI copied earlier still counts as found.
                if (buffer == null) {
                    buffer = new byte[8 * 1024];
                    success = true;
                }
                OutputStream out;
                // Only the last name segment is kept, so libraries in nested folders all land
                // directly in libDir.
                outFile = new File(libDir, entryName.substring(entryName.lastIndexOf('/') + 1));
                // Existing files are never overwritten; a changed .so with the same name stays old
                // until reset deletes the folder.
                if (outFile.exists()) {
                    LoaderBridge.logDebug("NativeLibraryUtil", "So file : " + outFile.getPath() + " already exist. Skip...");
                    continue;
                }
                out = new FileOutputStream(outFile);
                LoaderBridge.logInfo("NativeLibraryUtil", "copy so " + zipEntry.getName() + " of " + abi);
                try {
                    copyStream(buffer, file.getInputStream(zipEntry), out);
                } catch (IOException e) {
                    out.close();
                    outFile.delete();
                    throw e;
                }
            }
        }
        // False only when the APK has no .so under this ABI's prefix.
        return success;
    }
}
