/*
 * Decides which APK archives in a dynamic directory may be loaded, by running each through a
 * security checker and remembering, per file name, the CRC and modification time of the archives
 * that passed. loadDexFiles is the entry point. Under an exclusive file lock it either reuses the
 * current archives, when every one still matches its stored record, or rechecks them all, deleting
 * the ones that fail together with their same-prefix non-APK files. Records live in one
 * shared-preferences file keyed by "timestamp"+name and "crc"+name, with -1 meaning no record.
 */
package com.tencent.reading.cornerstone.dex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.e.Checker;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

final class DexExtractor {

    /**
     * Returns the archives the caller may inject. FileChannel.lock blocks until this process holds
     * an exclusive lock on DexLoader.lock, so another process running the same code on the same
     * directory waits and then sees the records written here. A true forceReload skips the record
     * comparison and always rechecks. A failed reuse, where a listed path is not a regular file,
     * also falls back to a full recheck.
     */
    static List<? extends File> loadDexFiles(Context context, ApplicationInfo applicationInfo, File archiveDir, boolean forceReload) throws IOException {
        File lockFile = new File(archiveDir, "DexLoader.lock");
        RandomAccessFile lockRaf = new RandomAccessFile(lockFile, "rw");
        IOException releaseException = null;
        FileLock lock = null;
        FileChannel lockChannel = null;
        List<? extends File> files;
        try {
            lockChannel = lockRaf.getChannel();
            LoaderBridge.logInfo("DexLoader", "Blocking on lock " + lockFile.getPath());
            lock = lockChannel.lock();
            LoaderBridge.logInfo("DexLoader", lockFile.getPath() + " locked");
            if (forceReload || isExtractionChanged(context, archiveDir)) {
                LoaderBridge.logInfo("DexLoader", "Detected that extraction has been changed. Need recheck.");
                files = extractDexFiles(context, archiveDir);
            } else {
                try {
                    files = loadExistingDexFiles(archiveDir);
                } catch (IOException ioe) {
                    LoaderBridge.logError("DexLoader", "Failed to reload existing extracted dex files, falling back to fresh extraction", ioe);
                    files = extractDexFiles(context, archiveDir);
                }
            }
        } finally {
            // Release and close run even when the body throws; then the body's exception
            // propagates and a release failure is only logged, whereas after a normal body a
            // release failure is rethrown below instead of returning the list.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ioe) {
                    releaseException = ioe;
                    LoaderBridge.logFailure("DexLoader", "Failed to release lock on " + lockFile.getPath());
                }
            }
            if (lockChannel != null) {
                closeQuietly(lockChannel);
            }
            closeQuietly(lockRaf);
        }
        if (releaseException != null) {
            throw releaseException;
        }
        LoaderBridge.logInfo("DexLoader", "load found " + files.size() + " secondary dex files");
        return files;
    }

    /**
     * A File naming an accepted archive; its crc field starts at -1.
     */
    private static class ExtractedDex extends File {

        ExtractedDex(File dir, String name) {
            super(dir, name);
        }

        public long crc = -1;

    }

    /**
     * Security-checks the APK files in the directory, records the ones that pass and deletes the rest.
     */
    private static List<ExtractedDex> extractDexFiles(Context context, File archiveDir) throws IOException {
        SharedPreferences prefsForSecurityCheck = getPrefs(context);
        List<ExtractedDex> extractedDexFiles = new ArrayList<>();
        // Each listed archive is judged on its own: a pass refreshes its record and adds it, a
        // fail deletes it, so the result can be empty even when the directory was not.
        for (File secondReadyDexFile : ApkFileUtils.listLatestApkFiles(archiveDir)) {
            //检查文件
            if (securityCheck(context, secondReadyDexFile)) {
                // 校验通过时，将所存储的两个值以键值对形式存储
                saveDexInfo(secondReadyDexFile, prefsForSecurityCheck);
                ExtractedDex extractedDex = new ExtractedDex(archiveDir, secondReadyDexFile.getName());
                extractedDexFiles.add(extractedDex);
            } else {
                // 校验失败时，删除所下载的文件。
                LoaderBridge.logFailure("DexLoader", "securityCheck failed. delete file :" + secondReadyDexFile.getName());
                deleteDexFile(secondReadyDexFile);
            }
        }
        return extractedDexFiles;
    }

    /**
     * A failed delete of the archive is only logged, and its derived files are still removed
     * afterwards.
     */
    private static void deleteDexFile(File file) {
        if (file.delete()) {
            LoaderBridge.logInfo("DexLoader", "delete file:" + file.getAbsolutePath() + " succeed.");
        } else {
            LoaderBridge.logFailure("DexLoader", "delete file:" + file.getAbsolutePath() + " failed.");
        }
        // For example "a.apk" gives the prefix "a", and any file starting with "a" under
        // archiveDir/oat or anywhere under archiveDir is deleted, except ".apk" archives.
        // replace() strips every ".apk" in the name, not only the suffix.
        File optDirectory = new File(file.getParentFile(), "oat");
        //去掉文件类型
        String fileName = file.getName().replace(".apk", "");
        deleteOdexFiles(optDirectory, fileName);
        deleteOdexFiles(file.getParentFile(), fileName);
    }

    /**
     * No security check runs here; loadDexFiles takes this path only when forceReload is false and
     * isExtractionChanged found every listed archive matching its record. A listed path that is
     * not a regular file throws IOException, which loadDexFiles answers with a full recheck.
     */
    private static List<ExtractedDex> loadExistingDexFiles(File archiveDir) throws IOException {
        // Try to load the existing extracted secondary dex files.
        List<ExtractedDex> files;
        LoaderBridge.logInfo("DexLoader", "loading existing extra dex files");
        File[] secondReadyDexFiles = ApkFileUtils.listLatestApkFiles(archiveDir);
        files = new ArrayList<>(secondReadyDexFiles.length);

        for (File secondReadyDexFile : ApkFileUtils.listLatestApkFiles(archiveDir)) {
            ExtractedDex extractedDex = new ExtractedDex(secondReadyDexFile.getParentFile(), secondReadyDexFile.getName());
            if (extractedDex.isFile()) {
                LoaderBridge.logInfo("DexLoader", "loadExistingExtractions: add File, file name = " + extractedDex.getName());
                files.add(extractedDex);
            } else {
                throw new IOException("Missing extracted secondary dex file '" + extractedDex.getPath() + "'");
            }
        }
        LoaderBridge.logInfo("DexLoader", "loadExistingExtractions: Extra Dex files size = " + files.size());
        return files;
    }

    /**
     * Records the file when it passes. Unlike extractDexFiles it deletes nothing on failure, and
     * any exception, including an IOException from the CRC, is logged and swallowed, so a caller
     * looping over several files carries on.
     */
    public static void preSecurityCheck(Context context, File dynamicApkFile) {
        try {
            SharedPreferences prefsForSecurityCheck = getPrefs(context);
            if (securityCheck(context, dynamicApkFile)) {
                saveDexInfo(dynamicApkFile, prefsForSecurityCheck);
            }
        } catch (Exception e) {
            LoaderBridge.logError("DexLoader", "preSecurityCheck failed. File name = " + dynamicApkFile.getName(), e);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            LoaderBridge.logError("DexLoader", "Failed to close resource", e);
        }
    }

    /**
     * Depth-first walk: directories are descended into, and each plain file whose name starts with
     * dexName and does not end in ".apk" is deleted; a failed delete is only logged.
     */
    private static void deleteOdexFiles(File file, String dexName) {
        if (file.isDirectory()) {
            File[] oatFiles = file.listFiles();
            for (File oatFile : oatFiles) {
                deleteOdexFiles(oatFile, dexName);
            }
        } else {
            if (file.getName().startsWith(dexName) && !file.getName().endsWith(".apk")) {
                if (file.delete()) {
                    LoaderBridge.logInfo("DexLoader", "Delete changed odex file. name : " + file.getName());
                } else {
                    LoaderBridge.logInfo("DexLoader", "Delete changed odex file Failed. name : " + file.getName());
                }
            }
        }
    }

    /**
     * Returns true at the first archive that differs from its record, so one changed file makes
     * loadDexFiles recheck all of them. Archives seen for the first time are checked and recorded
     * on the way, so a fresh directory whose files all pass counts as unchanged. A missing or
     * non-directory archiveDir raises RuntimeException, not IOException.
     */
    private static boolean isExtractionChanged(Context context, File archiveDir) throws IOException {
        if (!archiveDir.isDirectory()) {
            throw new RuntimeException("archiveDir is not a directory");
        }
        SharedPreferences prefs = getPrefs(context);

        for (File archive : ApkFileUtils.listLatestApkFiles(archiveDir)) {
            if (isArchiveModified(context, archive, prefs)) {
                LoaderBridge.logFailure("DexLoader", "archive.name = " + archive.getAbsolutePath() + " is Modified. Need recheck.");
                return true;
            }
        }
        LoaderBridge.logInfo("DexLoader", "All archive files remain safe. Load directly.");
        return false;
    }

    /**
     * Either a different stored modification time or a different stored CRC counts as modified. A
     * first-seen archive that fails the check also reports modified, which sends loadDexFiles to
     * extractDexFiles where it is deleted.
     */
    private static boolean isArchiveModified(Context context, File archive, SharedPreferences prefs) throws IOException {
        long currentArchiveCrc = getCrc(archive);
        String archiveName = archive.getName();
        if (hasNoRecord(archiveName, prefs)) {
            // 没有找到当前存储列表的crc和时间戳，证明是首次装载，记录文件的crc/当前时间戳
            if (securityCheck(context, archive)) {
                saveDexInfo(archive, prefs);
                return false;
            } else {
                return true;
            }
        }

        return prefs.getLong("timestamp" + archiveName, -1) != getTimestamp(archive)
                || prefs.getLong("crc" + archiveName, -1) != currentArchiveCrc;
    }

    /**
     * Only both keys being absent (or both -1) counts as no record; if just one key is present the
     * pair is treated as a record and compared.
     */
    private static boolean hasNoRecord(String archiveName, SharedPreferences prefs) {
        return -1 == prefs.getLong("timestamp" + archiveName, -1) && -1 == prefs.getLong("crc" + archiveName, -1);
    }

    /**
     * Both keys go into one editor; commit after apply makes this call wait until the values are
     * written.
     */
    private static void saveDexInfo(File dexApk, SharedPreferences prefs) throws IOException {
        long currentCrc = getCrc(dexApk);
        String archiveName = dexApk.getName();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("timestamp" + archiveName, getTimestamp(dexApk));
        edit.putLong("crc" + archiveName, currentCrc);
        edit.apply();
        edit.commit();
    }

    /**
     * -1 is the no-record marker in the preferences, so a real -1 is stored as -2 and can never be
     * mistaken for a missing entry.
     */
    private static long getTimestamp(File archive) {
        long timestamp = archive.lastModified();
        if (timestamp == -1) {
            // never return -1
            timestamp -= 1;
        }
        return timestamp;
    }

    /**
     * MODE_MULTI_PROCESS makes the platform reload the file when another process may have changed
     * it, matching the cross-process lock in loadDexFiles.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("multidex.loader.version", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * Same shift as getTimestamp: a computed -1 becomes -2 so it never reads as a missing record.
     */
    private static long getCrc(File archive) throws IOException {
        long computeCrc = ZipCrc.computeCrc(archive);
        return computeCrc == -1 ? computeCrc - 1 : computeCrc;
    }

    /**
     * Names not ending in ".apk" fail before any checker is created; otherwise a new checker
     * instance from the provider gives the answer.
     */
    private static boolean securityCheck(Context context, File archive) {
        if (!archive.getName().endsWith(".apk")) {
            LoaderBridge.logFailure("DexLoader", "securityCheck. Not APK file.");
            return false;
        }
        return Checker.PROVIDER.create().checkApk(context, archive);
    }
}
