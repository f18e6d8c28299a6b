/*
 * File, storage and compression helpers exposed to plugin code. Most methods pass their arguments
 * straight to BitmapUtils and return its result unchanged, so return values, exceptions and
 * handling of null or missing files are those of that class. Storage state comes from static
 * fields of ExternalStorageReceiver, the clear-card flag from ClearCardUtils and the temp folder
 * from FilePaths. No state is held here.
 */
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.clearcard.ClearCardUtils;
import com.tencent.reading.system.ExternalStorageReceiver;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.io.FilePaths;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DLFileUtil {
    /**
     * Reads a static flag at call time, so the value is whatever ExternalStorageReceiver last
     * stored and the storage is not checked again.
     */
    public static boolean isToSave() {
        return ExternalStorageReceiver.toSave;
    }

    public static boolean isSDCardMounted() {
        return ExternalStorageReceiver.sdCardMounted;
    }

    public static boolean isClearCard() {
        return ClearCardUtils.isClearCard();
    }

    public static boolean writeString(String str, String str2, boolean z) {
        return BitmapUtils.writeString(str, str2, z);
    }

    public static boolean writeBytes(String str, byte[] bytes, boolean z) {
        return BitmapUtils.writeBytes(str, bytes, z);
    }

    public static String readString(String str) {
        return BitmapUtils.readString(str);
    }

    public static String readString(File file, String str) {
        return BitmapUtils.readString(file, str);
    }

    public static byte[] readBytes(File file) {
        return BitmapUtils.readBytes(file);
    }

    /**
     * The IOException from BitmapUtils is not caught here, so callers must handle it.
     */
    public static File makeDIRAndCreateFile(String str) throws IOException {
        return BitmapUtils.makeDIRAndCreateFile(str);
    }

    public static File createRootFile() {
        return BitmapUtils.createRootFile();
    }

    public static File getRootFile() {
        return BitmapUtils.getRootFile();
    }

    public static boolean writeByteArray2File(String str, byte[] bytes) {
        return BitmapUtils.writeByteArray2File(str, bytes);
    }

    public static byte[] gzipCompress(byte[] bytes) {
        return BitmapUtils.gzipCompress(bytes);
    }

    public static byte[] gZip(byte[] bytes) {
        return BitmapUtils.gZip(bytes);
    }

    /**
     * There are two overloads: this one works in memory and returns bytes, while the File form
     * takes two files and returns a boolean instead of data.
     */
    public static byte[] gzipDecoder(byte[] bytes) {
        return BitmapUtils.gzipDecoder(bytes);
    }

    public static boolean gzipDecoder(File file, File file2) {
        return BitmapUtils.gzipDecoder(file, file2);
    }

    public static void delete(File file, boolean z) {
        BitmapUtils.delete(file, z);
    }

    public static void move(File file, File file2) {
        BitmapUtils.move(file, file2);
    }

    public static boolean copy(File file, File file2) {
        return BitmapUtils.copy(file, file2);
    }

    public static boolean copy(InputStream inputStream, File file) {
        return BitmapUtils.copy(inputStream, file);
    }

    public static long getDirFiles(List<File> list, File file, boolean z) {
        return BitmapUtils.getDirFiles(list, file, z);
    }

    public static String readStringFromInputStream(InputStream inputStream, String str) {
        return BitmapUtils.readStringFromInputStream(inputStream, str);
    }

    public static String getTempFolder() {
        return FilePaths.tempFolder;
    }

    /**
     * The name first goes through StringUtils.toFileName, and then the two strings are joined with
     * no separator added. A folder value without a trailing separator would therefore run into the
     * file name.
     */
    public static String getTempFilePath(String str) {
        return getTempFolder() + StringUtils.toFileName(str);
    }

    /**
     * Both checked exceptions reach the caller unchanged.
     */
    public static File packAndCompress(File[] files, File file, boolean z) throws IOException, FileNotFoundException {
        return BitmapUtils.packAndCompress(files, file, z);
    }

    public static void renameAndDelete(String str) {
        BitmapUtils.renameAndDelete(str);
    }

    public static void renameAndDeleteOnly(String str) {
        BitmapUtils.renameAndDeleteOnly(str);
    }

    public static File markDeleteFile(String str) {
        return BitmapUtils.markDeleteFile(str);
    }

    public static String getMd5ByFile(String str) {
        return BitmapUtils.getMd5ByFile(str);
    }

    public static boolean safetyCloseStream(Closeable closeable) {
        return BitmapUtils.safetyCloseStream(closeable);
    }
}
