/*
 * Mostly forwards to FileUtil, which it extends, and to FileUtil2, ImageUtil and BitmapCache under
 * the names callers use. Its own work is gzip over byte arrays and files, a two-pass subsampled
 * uri decode, and corner rounding with a SRC_IN mask. The default-image getters all resolve to a
 * handful of drawables through getBitmap and the resource cache. Failures are mostly turned into
 * null or false rather than thrown.
 */
package com.tencent.reading.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import com.tencent.reading.R;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.utils.io.AppPaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The file helpers of {@link FileUtil} and the bitmap helpers of {@link ImageUtil}, under the names
 * their callers use, plus the default images shown while a picture loads (day and night).
 */
public class BitmapUtils extends FileUtil {

    // ---- files ----

    public static String readString(File file, String charset) {
        return readText(file, charset);
    }

    public static String readStringFromInputStream(InputStream in, String charset) {
        return readStreamText(in, charset);
    }

    public static String readAsset(String assetName) {
        return readAssetText(assetName);
    }

    public static boolean writeByteArray2File(String filePath, byte[] data) {
        return writeBytes(filePath, data, false);
    }

    public static File makeDIRAndCreateFile(String filePath) throws IOException {
        return createFileIfAbsent(filePath);
    }

    /**
     * The app's root folder on storage, created when missing.
     */
    public static File createRootFile() {
        // The path comes from AppPaths.rootDir; if mkdirs fails, the same File is still returned,
        // so callers should check exists().
        File root = getRootFile();
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public static File getRootFile() {
        return new File(AppPaths.rootDir);
    }

    public static boolean isFileExist(String filePath) {
        // A null path gives false instead of throwing.
        return filePath != null && new File(filePath).exists();
    }

    public static boolean isFileExists(String filePath) {
        return isFileExist(filePath);
    }

    public static boolean copy(File from, File to) {
        return copyFile(from, to);
    }

    public static boolean copy(InputStream in, File to) {
        return writeStreamToFile(in, to);
    }

    /**
     * Renames when it can, else copies and deletes the source.
     */
    public static void move(File from, File to) {
        // Null arguments return silently. A successful rename ends here; otherwise it copies, as
        // when the two paths are on different filesystems.
        if (from == null || to == null || from.renameTo(to)) {
            return;
        }
        // The source is deleted only after the copy succeeds, so a failed copy leaves it in place.
        if (copyFile(from, to)) {
            deleteRecursively(from, true);
        }
    }

    public static void delete(File file, boolean andAlsoSelf) {
        deleteRecursively(file, andAlsoSelf);
    }

    public static long getDirFiles(List<File> files, File dir, boolean includeDirectories) {
        return collectFilesRecursive(files, dir, includeDirectories);
    }

    public static File packAndCompress(File[] files, File target, boolean tarGz) throws IOException, FileNotFoundException {
        return compressFiles(files, target, tarGz);
    }

    public static void renameAndDelete(String filePath) {
        clearDeletedFiles(filePath);
    }

    public static void renameAndDeleteOnly(String filePath) {
        deleteAsync(filePath);
    }

    public static File markDeleteFile(String filePath) {
        return renameForDeletion(filePath);
    }

    public static String getMd5ByFile(String filePath) {
        return FileUtil2.getFileMd5(filePath);
    }

    public static boolean safetyCloseStream(Closeable closeable) {
        return closeSafely(closeable);
    }

    public static String serialize(Object object) {
        return serializeToString(object);
    }

    public static Object deserialize(String text) throws Exception {
        return deserializeFromString(text);
    }

    // ---- gzip ----

    public static byte[] gzipCompress(byte[] data) {
        // Both null input and an IOException give null, so callers can't tell them apart.
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // finish writes the gzip trailer into out; without it toByteArray would return a
            // truncated stream.
            gzip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeSafely(gzip);
        }
    }

    public static byte[] gZip(byte[] data) {
        return gzipCompress(data);
    }

    public static byte[] gzipDecoder(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // copyGunzipped closes both streams. Input that is not gzip throws in the
            // GZIPInputStream constructor and yields null.
            copyGunzipped(new ByteArrayInputStream(data), out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean gzipDecoder(File from, File to) {
        // Returns false before opening the target, so a missing source creates no empty file.
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        OutputStream out = null;
        try {
            // Opening creates or truncates the target; a later failure returns false and may leave
            // a partial file.
            out = new java.io.FileOutputStream(to);
            copyGunzipped(new FileInputStream(from), out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeSafely(out);
        }
    }

    private static void copyGunzipped(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream gzip = null;
        try {
            // If this constructor throws, gzip stays null and the finally still closes in.
            gzip = new GZIPInputStream(in);
            copyStream(gzip, out);
        } finally {
            closeSafely(gzip);
            closeSafely(in);
        }
    }

    // ---- bitmaps ----

    /**
     * Decodes a resource; a maxSide above 0 scales the result down to fit it.
     */
    public static Bitmap decodeResource(int resId, int maxSide) {
        Bitmap bitmap = ImageUtil.decodeResource(AppGlobals.getApplication().getResources(), resId);
        // An 800x600 bitmap with maxSide 400 is scaled to fit 400x400. A 300x200 bitmap, or a
        // maxSide of 0, comes back as decoded.
        if (bitmap == null || maxSide <= 0 || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        return ImageUtil.scaleBitmapToFit(bitmap, maxSide, maxSide);
    }

    public static Bitmap decodeResource(int resId, int width, int height) {
        // This overload goes through BitmapCache, whereas the two-argument one decodes anew each
        // call.
        return BitmapCache.getBitmap(resId, width, height);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapCache.getResBitmap(resId);
    }

    public static Bitmap getBitmap(int resId, int maxSide) {
        // A maxSide of 0 or below uses the cached full-size bitmap; a positive one decodes afresh.
        return maxSide <= 0 ? getBitmap(resId) : decodeResource(resId, maxSide);
    }

    public static Bitmap decodeFile(String path, int width, int height) {
        return ImageUtil.decodeScaledFile(path, width, height);
    }

    /**
     * Decodes a content or file uri, subsampled to about width x height. showTip is kept for the
     * callers' form; failures give null.
     */
    public static Bitmap decodeUri(Uri uri, int width, int height, boolean showTip) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight.
            options.inJustDecodeBounds = true;
            in = AppGlobals.getApplication().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The stream can't be rewound after the bounds pass, so it is closed and the uri is
            // opened again for the real decode.
            closeSafely(in);
            int sample = 1;
            // Doubles the sample while halving once more still leaves either side at least the
            // target. For 4000x3000 asked at 1000x1000, it goes 1→2 because 2000≥1000, then 2→4
            // because 1000≥1000, then stops at 500x375, decoding about 1000x750. A target of 0 on
            // either side leaves the sample at 1.
            while (width > 0 && height > 0
                    && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = AppGlobals.getApplication().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            // in now holds the second stream; the first was closed above.
            closeSafely(in);
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return ImageUtil.createScaledBitmap(bitmap, width, height);
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return ImageUtil.toCircleBitmap(bitmap);
    }

    /**
     * A copy of the bitmap with its four corners rounded by radius pixels; null stays null, and
     * out-of-memory gives the bitmap back unrounded.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        try {
            // ARGB_8888 keeps the cut corners transparent.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The rounded rect is drawn first as the mask.
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            // SRC_IN keeps bitmap pixels only where the mask is opaque, which trims the corners;
            // it must be set after the mask is drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return output;
        } catch (OutOfMemoryError e) {
            // Callers can't tell an unrounded fallback from a rounded copy.
            return bitmap;
        }
    }

    public static void recycle(Bitmap bitmap) {
        ImageUtil.recycleBitmap(bitmap);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        // saveBitmap and saveToFile both write JPEG through ImageUtil.saveJpeg with the quality
        // passed through.
        return ImageUtil.saveJpeg(bitmap, path, quality);
    }

    public static boolean saveToFile(Bitmap bitmap, String path, int quality) {
        return ImageUtil.saveJpeg(bitmap, path, quality);
    }

    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        // The recycle flag is passed straight to ImageUtil.
        return ImageUtil.bitmapToJpegBytes(bitmap, recycle);
    }

    // ---- default images; the table has night art only for the empty image ----

    public static Bitmap getDefaultBitmap() {
        // Every default getter ends in getBitmap, so each shares BitmapCache's copy of its
        // drawable.
        return getBitmap(R.drawable.default_empty_image);
    }

    public static Bitmap getNightDefaultBitmap() {
        return getBitmap(R.drawable.default_empty_image_black);
    }

    public static Bitmap getDefaultNightBitmap() {
        return getNightDefaultBitmap();
    }

    public static Bitmap getAlternateDefaultBitmap() {
        return getDefaultBitmap();
    }

    public static Bitmap getDefaultImage() {
        return getDefaultBitmap();
    }

    public static Bitmap getNightDefaultImage() {
        return getNightDefaultBitmap();
    }

    public static Bitmap getPlaceholderBitmap() {
        return getDefaultBitmap();
    }

    public static Bitmap getDefaultPlaceholderBitmap() {
        return getDefaultBitmap();
    }

    public static Bitmap getNightDefaultPlaceholderBitmap() {
        return getNightDefaultBitmap();
    }

    public static Bitmap getPlaceholder() {
        // The live placeholder art; getNightPlaceholder returns the same.
        return getBitmap(R.drawable.default_live_placehold);
    }

    public static Bitmap getNightPlaceholder() {
        return getPlaceholder();
    }

    public static Bitmap getDefaultLargeImage() {
        // The big logo also serves as the banner, day and night alike.
        return getBitmap(R.drawable.default_big_logo);
    }

    public static Bitmap getNightDefaultLargeImage() {
        return getDefaultLargeImage();
    }

    public static Bitmap getBanner() {
        return getDefaultLargeImage();
    }

    public static Bitmap getNightBanner() {
        return getNightDefaultLargeImage();
    }

    public static Bitmap getDefaultLogo() {
        // The small logo backs all six logo getters.
        return getBitmap(R.drawable.default_small_logo);
    }

    public static Bitmap getNightDefaultLogo() {
        return getDefaultLogo();
    }

    public static Bitmap getDefaultLogoBitmap() {
        return getDefaultLogo();
    }

    public static Bitmap getNightDefaultLogoBitmap() {
        return getNightDefaultLogo();
    }

    public static Bitmap getLogoBitmap() {
        return getDefaultLogo();
    }

    public static Bitmap getNightLogoBitmap() {
        return getNightDefaultLogo();
    }

    public static Bitmap getLoadingBitmap() {
        // Every loading getter, day or night, returns this same drawable.
        return getBitmap(R.drawable.global_detail_picloading);
    }

    public static Bitmap getDayLoadingBitmap() {
        return getLoadingBitmap();
    }

    public static Bitmap getNightLoadingBitmap() {
        return getLoadingBitmap();
    }

    public static Bitmap getDayBitmap() {
        return getLoadingBitmap();
    }

    public static Bitmap getNightBitmap() {
        return getNightLoadingBitmap();
    }
}
