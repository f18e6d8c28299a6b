/*
 * Copies the .so files out of each latest apk in the dynamic dir into the native_libs folder next
 * to that apk. It then adds that folder to a given class loader's native search path by reflection
 * on its pathList field, so lookups through that loader also search the copied libraries. Copying
 * always runs before registering. On API 23 and later, both the directory list and the native path
 * element array are extended; earlier releases extend a File array. Failures are logged and not
 * rethrown.
 */
package com.tencent.reading.cornerstone.nativelib;

import android.content.Context;
import android.os.Build;

import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.storage.PathProvider;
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

public class NativeLibInstaller {

    public static void installAll(Context context, ClassLoader classLoader) {
        // Copying comes first so that the folders registered below already hold the libraries.
        copyAllNativeLibs(context);

        // The catch is outside the loop, so the first apk that throws stops registration of all
        // apks after it.
        try {
            for(File file : ApkFileUtils.listLatestApkFiles(PathProvider.FACTORY.create().getDynamicDir(context))) {
                // The optimized dir is the apk's own folder. libSearchPath and libDir both name
                // the native_libs folder that PathProvider creates beside the apk.
                installLib(file.getPath(),
                        file.getParent(),
                        PathProvider.FACTORY.create().getNativeLibDirPath(context,file),
                        classLoader,
                        PathProvider.FACTORY.create().getNativeLibDir(context,file));
            }
        } catch(Exception e) {
            LoaderLog.logError("NativeLibraryUtil", "installNativeLibrary failed.", e);
        }
    }

    private static void installLib(String apkFilePath, String optDirPath, String libSearchPath, ClassLoader classLoader, File libDir) throws Exception {
        // This loader only serves to obtain a native path element for libSearchPath in the
        // platform's own element type; no class is loaded through it here.
        DexClassLoader dexClassLoader = new DexClassLoader(apkFilePath, optDirPath, libSearchPath, classLoader);

        Object pathList = getPathList(classLoader);

        // Newer releases keep native dirs in a List plus a nativeLibraryPathElements array. Older
        // ones keep a File array in nativeLibraryDirectories.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Reflector reflector = Reflector.of(pathList);
            @SuppressWarnings("unchecked")
            List<File> nativeDirs = (List<File>) reflector.field("nativeLibraryDirectories")
                    .get();
            // The live list of the target loader is changed in place.
            nativeDirs.add(libDir);

            Object oldNativePathArr = reflector.field("nativeLibraryPathElements").get();

            int arrLen = Array.getLength(oldNativePathArr);

            Object newPathList = getPathList(dexClassLoader);
            // The elements read from the extra loader's path list supply the element class for the
            // larger array, and also the element for the new folder.
            Object extraElements = reflector.getValue(newPathList);

            Class<?> classElement = extraElements.getClass().getComponentType();
            // The array is one slot larger. For example, with 3 existing elements the new length
            // is 4: indices 0 to 2 are copied and index 3 takes the new element.
            Object newNativePathArr = Array.newInstance(classElement, arrLen + 1);

            System.arraycopy(oldNativePathArr, 0, newNativePathArr, 0, arrLen);

            Field f;
            // The element class names its directory field "path" from API 26 and "dir" before
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                f = classElement.getDeclaredField("path");
            } else {
                f = classElement.getDeclaredField("dir");
            }
            f.setAccessible(true);

            int extraLen = Array.getLength(extraElements);
            for (int j = 0; j < extraLen; ++j) {
                Object element = Array.get(extraElements, j);
                File dir = (File) f.get(element);
                // This matches the native_libs folder name used by DynamicPaths, and the first
                // match wins. If no element matches, the last slot stays null.
                if(dir.getAbsolutePath().contains("native_libs")) {
                    Array.set(newNativePathArr, arrLen, element);
                    break;
                }
            }

            // The larger array replaces the old one through the same reflector.
            reflector.set(newNativePathArr);
        } else {
            Reflector reflector = Reflector.of(pathList).field("nativeLibraryDirectories");
            File[] oldDirs = reflector.get();
            int oldLen = oldDirs.length;
            File[] newDirs = new File[oldLen + 1];
            System.arraycopy(oldDirs, 0, newDirs, 0, oldLen);
            // The existing directories stay first and libDir is appended at the end.
            newDirs[oldLen] = libDir;

            reflector.set(newDirs);
        }
    }

    private static Object getPathList(ClassLoader base) throws Exception {
        // Reads the pathList field of a dex class loader. If the field is absent, the exception
        // reaches the catch in installAll.
        return Reflector.of(base).field("pathList").get();
    }

    /**
     * 复制native lib
     */
    private static void copyAllNativeLibs(Context context) {
        try {
            // Any exception ends the loop here as well, so later apks are not copied.
            for(File apk : ApkFileUtils.listLatestApkFiles(PathProvider.FACTORY.create().getDynamicDir(context))) {
                copyLibs(apk,
                        PathProvider.FACTORY.create().getNativeLibDir(context,apk));
            }
        } catch(Exception e) {
            LoaderLog.logError("NativeLibraryUtil", "copyNativeLibIfNeed failed", e);
        }
    }

    /**
     * 按设备支持的ABI顺序拷贝native lib, 都没有找到则拷贝armeabi的native lib
     */
    private static void copyLibs(File apkFile, File libPath) throws Exception {
        // Start time for the elapsed milliseconds logged in the finally block.
        long ts = System.currentTimeMillis();

        ZipFile zipFile = new ZipFile(apkFile.getAbsolutePath());
        try {
            // ABIs are tried in the device's preference order. For example, with arm64-v8a then
            // armeabi-v7a and an apk holding only lib/armeabi-v7a, the first try returns false and
            // the second copies the files and returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_ABIS;
                for (String abi : abis) {
                    if (copyAbi(zipFile, abi, libPath)) {
                        return;
                    }
                }
            } else {
                if (copyAbi(zipFile, Build.CPU_ABI, libPath)) {
                    return;
                }
            }
            // This fallback is reached only when no ABI matched, and its result is ignored.
            copyAbi(zipFile, "armeabi", libPath);
        } finally {
            // The archive is closed and the time logged both on success and on exception.
            zipFile.close();
            LoaderLog.logInfo("NativeLibraryUtil", "Copy native lib done! +" + (System.currentTimeMillis() - ts) + "ms");
        }
    }

    private static boolean copyAbi(ZipFile zipFile, String abi, File libPath) throws Exception {
        // For example "lib/arm64-v8a/".
        String abiPrefix = "lib/" + abi + "/";
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        // The buffer is allocated at most once per call, on the first matching entry, and reused
        // for every later one.
        byte[] copyBuffer = null;
        boolean foundLib = false;
        boolean startFind = false;
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Any entry name holding ".." aborts the whole copy for this apk with a
            // RuntimeException.
            if (name.contains("..")) {
                throw new RuntimeException("path contains ..");
            }
            if (name.contains("../")) {
                throw new RuntimeException("path contains ..");
            }
            // Entry order is not assumed: entries not starting with l are skipped and the scan
            // goes on.
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                continue;
            }
            // Once any lib/ entry has been seen, this check no longer applies. The ABI prefix and
            // .so test below still filter every entry.
            if (!startFind && !name.startsWith("lib/")) {
                continue;
            }
            startFind = true;
            if (!name.endsWith(".so") ||
                    !name.startsWith(abiPrefix)) {
                continue;
            }
            // foundLib becomes true when at least one .so exists under this ABI, even if every
            // file was skipped as already present.
            foundLib = true;

            if (copyBuffer == null) {
                copyBuffer = new byte[8192];
            }

            // Subfolders are flattened. For example, "lib/armeabi-v7a/libfoo.so" becomes
            // libPath/libfoo.so.
            String libName = name.substring(name.lastIndexOf('/') + 1);
            File file = new File(libPath, libName);
            // An existing file of the same name and size is never overwritten, even if the archive
            // holds a newer copy.
            if (file.exists() && file.length() == entry.getSize()) {
                LoaderLog.logDebug("NativeLibraryUtil", "So file : " + file.getPath() + " already exist. Skip...");
            } else {
                FileOutputStream output = new FileOutputStream(file);
                LoaderLog.logInfo("NativeLibraryUtil", "copy so " + entry.getName() + " of " + abi);
                // pipe closes both the file stream and the entry's input stream.
                pipe(copyBuffer, zipFile.getInputStream(entry), output);
            }
        }
        return foundLib;
    }

    private static void pipe(byte[] buffer, InputStream in, OutputStream out) throws IOException {
        BufferedInputStream input = new BufferedInputStream(in);
        BufferedOutputStream output = new BufferedOutputStream(out);

        try {
            int length;
            // The copy ends once read returns 0 or -1.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
        } finally {
            // The nested finally closes the input streams even when closing the output throws.
            try {
                output.close();
                out.close();
            } finally {
                input.close();
                in.close();
            }
        }
    }

}
