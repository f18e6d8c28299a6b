package com.tencent.sigma.patch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * ZIP 格式的 patch 文件合并器
 */

class ZipMerger {

    /**
     * Entries are keyed by name. If a name repeats, the later entry replaces the earlier one.
     */
    private static Map<String, ZipEntry> readEntries(ZipFile zipFile) throws IOException {

        Map<String, ZipEntry> entriesMap = new HashMap<>();

        Enumeration entries = zipFile.entries();
        boolean hasMoreElements = entries.hasMoreElements();
        while (hasMoreElements) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            putEntry(entry, entriesMap);
            hasMoreElements = entries.hasMoreElements();
        }

        return entriesMap;
    }

    /**
     * A patch entry overrides the source entry with the same name, and .dex and .so entries from
     * both are left out. Output order follows HashSet iteration, not archive order.
     */
    private static void mergeEntries(Map<String, ZipEntry> entriesMapSrc,
                                     Map<String, ZipEntry> entriesMapPatch,
                                     ZipFile zipFileSrc,
                                     ZipFile zipFilePatch,
                                     File desFile) throws IOException {

        ZipOutputStream targetZip = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(desFile)));

        try {
            Set<String> srcNames = entriesMapSrc.keySet();
            Set<String> patchNames = entriesMapPatch.keySet();

            Set<String> total = new HashSet<>(srcNames);
            total.addAll(patchNames);

            for (String entryName : total) {
                if (isSkippedEntry(entryName)) {
                    continue;
                }

                if (entriesMapPatch.containsKey(entryName)) {
                    copyEntry(zipFilePatch, entriesMapPatch.get(entryName), targetZip);
                } else {
                    copyEntry(zipFileSrc, entriesMapSrc.get(entryName), targetZip);
                }
            }
        } finally {
            targetZip.close();
        }
    }

    private static void putEntry(ZipEntry entry, Map<String, ZipEntry> map) {
        map.put(entry.getName(), entry);
    }

    /**
     * The new entry carries only the name. Data is recompressed with the default method, and
     * times, extras and comments are not copied. Data is copied in 16 KB chunks.
     */
    private static void copyEntry(ZipFile file, ZipEntry entry, ZipOutputStream out) throws IOException {
        InputStream inStream = null;
        try {
            inStream = file.getInputStream(entry);

            ZipEntry newEntry = new ZipEntry(entry.getName());
            out.putNextEntry(newEntry);

            byte[] buffer = new byte[16384];

            int readLen;
            while ((readLen = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }

            out.closeEntry();
        } finally {
            FileUtils2.closeQuietly(inStream);
        }
    }

    /**
     * This always returns true when it returns. Failures surface as IOException, and desFile is
     * overwritten.
     */
    static boolean mergeZip(File srcFile,
                            File desFile,
                            File patchFile) throws IOException {

        ZipFile zipFileSrc = new ZipFile(srcFile);
        ZipFile zipFilePatch = new ZipFile(patchFile);

        Map<String, ZipEntry> entriesMapSrc = readEntries(zipFileSrc);
        Map<String, ZipEntry> entriesMapPatch = readEntries(zipFilePatch);

        try {
            mergeEntries(entriesMapSrc, entriesMapPatch, zipFileSrc, zipFilePatch, desFile);
        } finally {
            zipFileSrc.close();
            zipFilePatch.close();
        }
        return true;
    }

    // dex 与 so 不参与合并
    private static boolean isSkippedEntry(String name) {
        return name.endsWith(".dex") || name.endsWith(".so");
    }


}
