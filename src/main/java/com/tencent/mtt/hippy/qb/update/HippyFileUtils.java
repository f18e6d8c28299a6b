/*
 * Lays out and maintains Hippy bundle files on disk. An internal hippy directory holds zip/
 * archives and bundles/<module>/<version> trees, and an external hippy directory holds dev_update,
 * export and temp.data. Path helpers build these locations through FileUtils.createDir. getConfig
 * reads a module's config.json from the dev, unversioned or versioned location and keeps it in a
 * static cache until clearConfig drops it. unZipFile unpacks an archive and maps failures to
 * numeric codes, deleteModuleFile prunes archives and directories other than the kept version, and
 * getZipConfig pulls config.json straight out of a zip stream.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HippyFileUtils {
    /**
     * Keyed by module name and shared process-wide; it is a plain HashMap with no locking of its
     * own.
     */
    public static Map<String, String> mModuleConfigCache = new HashMap();

    /**
     * Outcome of unZipFile: code 0 means no failure was recorded, 300 to 305 mark the failures
     * mapped there, and mMessage holds the caught exception's message.
     */
    public static class ZipResult {
        public String mMessage;
        public int mResultCode;

        public ZipResult(int resultCode) {
            this.mResultCode = resultCode;
        }
    }

    // Accepts zip files of the module other than the one for the given version
    static class ZipFilter implements FilenameFilter {
        String mModule;
        int mVersion;

        public ZipFilter(int version, String module) {
            this.mModule = module;
            this.mVersion = version;
        }

        public boolean accept(File dir, String name) {
            boolean isValid = false;
            // Only module + optional version + ".zip" matches, so for module "a" "a3.zip" passes
            // but "ab3.zip" does not; exactly module + version + ".zip" is kept out.
            if (name.startsWith(this.mModule) && name.substring(this.mModule.length()).matches("-?\\d*\\.zip")) {
                // With module "a" and version 3, "a3.zip" is rejected while "a.zip", "a2.zip" and
                // "a-1.zip" are accepted.
                if (!name.equals(this.mModule + this.mVersion + ".zip")) {
                    isValid = true;
                }
                return isValid;
            }
            return false;
        }
    }

    // Accepts every entry except the directory of the given version
    static class ModuleFilter implements FilenameFilter {
        int mVersion;

        public ModuleFilter(int version) {
            this.mVersion = version;
        }

        public boolean accept(File dir, String name) {
            // Plain files in the module directory also pass, so with version 5 only the entry
            // named "5" is rejected and loose files such as config.json are accepted too.
            return !name.equals("" + this.mVersion);
        }
    }

    /**
     * Keeps only the given version: every other archive of the module under zip/ and every other
     * entry under bundles/<module> is removed through deleteQuietly, and no deletion result is
     * reported.
     */
    public static void deleteModuleFile(String module, int version) {
        File hippyZipFilePath = getHippyZipFilePath();
        if (hippyZipFilePath != null && hippyZipFilePath.exists()) {
            String[] list = hippyZipFilePath.list(new ZipFilter(version, module));
            if (list != null) {
                for (String filename : list) {
                    FileUtils.deleteQuietly(new File(hippyZipFilePath, filename));
                }
            }
        }
        File moduleDir = getModuleDir(module);
        String[] moduleList;
        if (moduleDir != null && moduleDir.exists()) {
            moduleList = moduleDir.list(new ModuleFilter(version));
            if (moduleList != null) {
                for (String filename : moduleList) {
                    FileUtils.deleteQuietly(new File(moduleDir, filename));
                }
            }
        }
    }

    /**
     * Must follow any change to a module's config file, otherwise getConfig keeps returning the
     * cached text.
     */
    public static void clearConfig(String name) {
        mModuleConfigCache.remove(name);
    }

    /**
     * On a cache miss the lookup order is: the dev_update copy when a dev module is registered for
     * the name, else bundles/<name>/config.json, else the copy in the current version directory.
     * Any failure, such as a missing file, is swallowed and returns null without caching, so the
     * next call reads the disk again.
     */
    public static String getConfig(String name) {
        String config = null;
        try {
            config = mModuleConfigCache.get(name);
            if (config == null) {
                File file;
                if (HippyUpdateConfig.getInstance().getDevModule(name, -1L) != -1L) {
                    file = new File(getDevModuleFileDir(name), "config.json");
                } else {
                    file = new File(getModuleDir(name), "config.json");
                    if (!file.exists()) {
                        file = new File(getModuleDir(name, HippyUpdateConfig.getInstance().getModuleVersion(name, -1)), "config.json");
                    }
                }
                // The bytes are decoded with the platform default charset.
                config = new String(readFile(new FileInputStream(file)));
                mModuleConfigCache.put(name, config);
            }
        } catch (Exception e) {
        }
        return config;
    }

    /**
     * Entries whose names contain "../" are skipped entirely. A write error inside one entry sets
     * the code and the loop moves on to the next entry, so a later write error overwrites an
     * earlier code. Failing to open or read the archive ends the call with 303 for
     * FileNotFoundException or 304 for other IOException. Any other throwable is rethrown after
     * the stream is closed.
     */
    public static ZipResult unZipFile(String zipfile, String targetpath) {
        ZipResult result = new ZipResult(0);
        ZipInputStream is = null;
        try {
            FileInputStream fis = new FileInputStream(zipfile);
            byte[] buffer = new byte[32768];
            ZipInputStream is2 = new ZipInputStream(fis);
            try {
                while (true) {
                    ZipEntry entry = is2.getNextEntry();
                    if (entry == null) {
                        break;
                    } else if (!entry.getName().contains("../")) {
                        if (entry.isDirectory()) {
                            new File(targetpath, entry.getName()).mkdirs();
                        } else {
                            File f = new File(targetpath, entry.getName());
                            // Parent directories are created here because a file entry may come
                            // before, or without, an entry for its directory.
                            f.getParentFile().mkdirs();
                            // Append false truncates any file already at that path. A
                            // FileNotFoundException from opening it ends the whole unzip with 303
                            // and leaves already extracted files in place.
                            FileOutputStream fos = new FileOutputStream(f, false);
                            try {
                                while (true) {
                                    int len = is2.read(buffer);
                                    if (len == -1) {
                                        break;
                                    }
                                    fos.write(buffer, 0, len);
                                }
                            } catch (IOException e) {
                                String info = e.getMessage();
                                if (TextUtils.isEmpty(info)) {
                                    result.mResultCode = 305;
                                } else if (info.toLowerCase().contains("no space")) {
                                    result.mResultCode = 301;
                                } else if (info.toLowerCase().contains("invalid block type")) {
                                    result.mResultCode = 300;
                                } else if (info.toLowerCase().contains("invalid literal")) {
                                    result.mResultCode = 302;
                                } else {
                                    result.mResultCode = 305;
                                }
                                result.mMessage = info;
                            } finally {
                                try {
                                    fos.close();
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                }
                try {
                    is2.close();
                } catch (IOException e4) {
                }
                is = is2;
            } catch (FileNotFoundException e5) {
                is = is2;
                result.mResultCode = 303;
                result.mMessage = e5.getMessage();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e6) {
                    }
                }
                return result;
            } catch (IOException e7) {
                is = is2;
                // Covers read errors from getNextEntry, which stop extraction with the remaining
                // entries unwritten.
                result.mResultCode = 304;
                result.mMessage = e7.getMessage();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e8) {
                    }
                }
                return result;
            } catch (Throwable th2) {
                is = is2;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e9) {
                    }
                }
                throw th2;
            }
        } catch (FileNotFoundException e10) {
            // Reached when the archive path itself cannot be opened, before any ZipInputStream
            // exists.
            result.mResultCode = 303;
            result.mMessage = e10.getMessage();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e11) {
                }
            }
            return result;
        } catch (IOException e12) {
            result.mResultCode = 304;
            result.mMessage = e12.getMessage();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e13) {
                }
            }
            return result;
        } catch (Throwable th3) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e14) {
                }
            }
            throw th3;
        }
        // The code is still 0 when every entry was written; otherwise it holds the code of the
        // last failed entry write.
        return result;
    }

    public static File getBundlesDir() {
        return FileUtils.createDir(getHippyPath(), "bundles");
    }

    public static File getHippyPath() {
        return FileUtils.createDir(FileUtils.getPublicFilesDir(), "hippy");
    }

    /**
     * Export archives are named module + suffix + ".zip" under the external hippy/export
     * directory.
     */
    public static File getExportFile(String moduleName, String suffix) {
        return new File(FileUtils.createDir(getSDCardHippyPatch(), "export"), moduleName + suffix + ".zip");
    }

    /**
     * Dev bundles live under external storage, apart from the bundles/ tree that getConfig
     * otherwise reads.
     */
    public static File getDevFileDir() {
        return FileUtils.createDir(getSDCardHippyPatch(), "dev_update");
    }

    public static File getDevModuleFileDir(String name) {
        return FileUtils.createDir(getDevFileDir(), name);
    }

    public static File getDevModuleIndexJsFile(String name) {
        return new File(getDevModuleFileDir(name), "index.android.jsbundle");
    }

    @Deprecated
    public static File getModuleDir(String name) {
        return FileUtils.createDir(getBundlesDir(), name);
    }

    /**
     * Resolves bundles/<name>/<version>, going through createDir at both levels.
     */
    public static File getModuleDir(String name, int version) {
        return FileUtils.createDir(FileUtils.createDir(getBundlesDir(), name), version + "");
    }

    /**
     * Prefers bundles/<name>/<version>/index.android.jsbundle and falls back to the unversioned
     * copy in bundles/<name>. The versioned path is built as a string rather than through
     * createDir, and the fallback is returned whether or not it exists.
     */
    public static File getModuleIndexJsFile(String name, int version) {
        File modulejs = new File(getModuleDir(name).getAbsolutePath() + File.separator + version, "index.android.jsbundle");
        if (!modulejs.exists()) {
            return new File(getModuleDir(name), "index.android.jsbundle");
        }
        return modulejs;
    }

    /**
     * Returns <name><version>.zip if present, else <name>.zip, which may itself be missing.
     */
    public static File getCompactModuleZipFile(String name, int version) {
        File file = new File(getHippyZipFilePath(), name + version + ".zip");
        if (!file.exists()) {
            return new File(getHippyZipFilePath(), name + ".zip");
        }
        return file;
    }

    /**
     * Returns the text of the first entry named exactly config.json, ignoring case, so a copy
     * inside a subfolder does not match. Returns null when there is no such entry or when reading
     * fails, since every throwable is swallowed. Closing the ZipInputStream also closes the
     * caller's stream.
     */
    public static String getZipConfig(InputStream is) {
        if (is == null) {
            return null;
        }
        ZipInputStream zis = null;
        String result = null;
        try {
            ZipInputStream zis2 = new ZipInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    ZipEntry ze = zis2.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    String zipFileName = ze.getName();
                    if (!zipFileName.contains("../") && zipFileName.equalsIgnoreCase("config.json")) {
                        ByteArrayOutputStream checkConfig = new ByteArrayOutputStream();
                        while (true) {
                            int len = zis2.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            checkConfig.write(buffer, 0, len);
                        }
                        // Decoded with the default charset; the entry scan stops after this entry.
                        result = checkConfig.toString();
                        checkConfig.close();
                        break;
                    }
                }
                try {
                    zis2.close();
                } catch (IOException e) {
                }
                zis = zis2;
            } catch (Throwable th2) {
                zis = zis2;
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } catch (Throwable th3) {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e3) {
                }
            }
        }
        return result;
    }

    /**
     * Unlike getCompactModuleZipFile, there is no fallback to the unversioned name.
     */
    public static File getModuleZipFile(String name, int version) {
        return new File(getHippyZipFilePath(), name + version + ".zip");
    }

    public static File getHippyZipFilePath() {
        return FileUtils.createDir(getHippyPath(), "zip");
    }

    public static File getSDCardHippyPatch() {
        return FileUtils.createDir(FileUtils.getExternalFilesDir(ContextHolder.getAppContext(), null), "hippy");
    }

    /**
     * Creates an empty temp.data when absent. Creation errors are ignored, so the returned path
     * may not exist.
     */
    public static String getTempFile() {
        File file = new File(getSDCardHippyPatch(), "temp.data");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads the stream to its end and closes it only after that full read; read errors propagate
     * to the caller.
     */
    private static byte[] readFile(InputStream input) throws Exception {
        if (input == null) {
            throw new NullPointerException("input Strem null");
        }
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            len = input.read(buffer);
            if (len == -1) {
                break;
            }
            bos.write(buffer, 0, len);
        }
        if (input != null) {
            try {
                input.close();
            } catch (Throwable th3) {
            }
        }
        return bos.toByteArray();
    }
}
