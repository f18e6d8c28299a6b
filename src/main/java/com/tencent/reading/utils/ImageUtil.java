/*
 * Decodes, scales, crops, rotates, masks and encodes Android bitmaps. File decoding first reads
 * only the image bounds, either through a content-resolver file descriptor or from the file path.
 * It then picks an integer sample size with calculateInSampleSize and decodes as RGB_565.
 * scaleBitmapInternal then fits or fills a target box, and decodeAndRotate applies the EXIF
 * orientation last. Most helpers turn OutOfMemoryError into a null result, while the two fallback
 * scalers retry after saving the input to a temporary JPEG, recycling it and decoding a subsampled
 * copy. Encoders write JPEG or PNG to a file or byte array and, when asked, recycle the source,
 * which the caller must not touch afterwards.
 */
package com.tencent.reading.utils;

import com.tencent.reading.job.cache.BitmapCache;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.utils.io.AppPaths;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 图片操作工具类
 */
public class ImageUtil {

    private static boolean enabled = true;

    /**
     * Uses the longer side of the bounds, which a prior inJustDecodeBounds pass must have filled,
     * divided by reqSize with integer division. Example: 4000x3000 with reqSize 1000 gives 4; 2500
     * gives 2; an image smaller than reqSize gives 0, which becomes 1. reqSize must be positive,
     * since zero throws ArithmeticException.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image

        int max = Math.max(options.outWidth, options.outHeight);

        int inSampleSize = max / reqSize;
        if (inSampleSize == 0) {
            return 1;
        } else if (inSampleSize > 1) {
            if (max > reqSize) {
                max /= inSampleSize;
                if (max < reqSize) {
                    return inSampleSize - 1;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * Returns the raw EXIF orientation tag value, not an angle. It is 1 when the tag is absent or
     * the file cannot be read. Callers treat 3, 6 and 8 as 180, 90 and 270 degree turns.
     */
    private static int getExifOrientation(String filepath) {
        int degree = 1;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            degree = orientation;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    @SuppressWarnings("deprecation")
    /**
     * The bitmap the app's memory cache holds under this url, or null on a miss or a recycled
     * entry. Nothing is decoded or fetched.
     */
    public static Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = BitmapCache.getCache().get(url);
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    /**
     * Decodes a raw resource at full size, without sampling. The stream is closed in finally even
     * when decoding throws. A stream the decoder cannot read yields null, while OutOfMemoryError
     * propagates.
     */
    public static Bitmap decodeRawResource(Context context, int res) {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        opts = enableNativeAlloc(opts);

        // inPurgeable and inInputShareable only take effect on older Android releases and are
        // ignored on newer ones.
        opts.inPurgeable = true;

        opts.inInputShareable = true;

        InputStream inputStream = context.getResources()
                .openRawResource(res);

        Bitmap bmap = null;

        try {

            bmap = BitmapFactory.decodeStream(inputStream, null, opts);

        } finally {

            if (inputStream != null) {

                try {

                    inputStream.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }

        return bmap;

    }

    /**
     * A null file yields the default resource at full size. Otherwise resizeBigImage makes the
     * shorter side sizeToBeUse, and any longer side is trimmed equally from both ends to give a
     * centred square. If resizeBigImage fails, the result is null, not the default resource.
     */
    public static Bitmap decodeCroppedBitmap(Context context, File file, int sizeToBeUse, int defaultRes) {

        if (file == null) {

            return BitmapFactory.decodeResource(context.getResources(),

                    defaultRes);

        }

        Bitmap source = resizeBigImage(file.getAbsolutePath(), sizeToBeUse);

        if (source != null) {

            if ((source.getWidth() > sizeToBeUse)

                    || (source.getHeight() > sizeToBeUse)) {

                // Example: a 1000x750 file with size 300 samples by 3, which the decoder rounds
                // down to 2, giving 500x375. Scaling by 0.8 gives 400x300, and the crop starts at
                // x (400-300)/2 = 50, y 0, with size 300x300.
                return Bitmap
                        .createBitmap(source, source.getWidth() > sizeToBeUse ? (source

                                        .getWidth() - sizeToBeUse) / 2

                                : 0, source.getHeight() > sizeToBeUse ? (source

                                .getHeight() - sizeToBeUse) / 2

                                : 0, source.getWidth() > sizeToBeUse ? sizeToBeUse

                                : source.getWidth(), source.getHeight() > sizeToBeUse ? sizeToBeUse

                                : source.getHeight());

            }

        }

        return source;

    }

    /**
     * Full-resolution decode keeping alpha, with four bytes per pixel.
     */
    public static Bitmap decodeResource(Resources resources, int resId) {

        return decodeResourceWithConfig(resources, resId, Bitmap.Config.ARGB_8888);

    }

    /**
     * Full-resolution decode in the given config. It returns null instead of throwing on
     * OutOfMemoryError or IllegalArgumentException.
     */
    public static Bitmap decodeResourceWithConfig(Resources resources, int resId, Bitmap.Config config) {

        Bitmap bmp = null;

        try {

            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts = enableNativeAlloc(opts);

            opts.inSampleSize = 1;

            opts.inJustDecodeBounds = false;

            opts.inDither = false;

            opts.inPreferredConfig = config;

            opts.inPurgeable = true;

            opts.inInputShareable = true;

            bmp = BitmapFactory.decodeResource(resources, resId, opts);

        } catch (java.lang.OutOfMemoryError e) {

            e.printStackTrace();

        } catch (IllegalArgumentException e1) {

            e1.printStackTrace();

        }

        return bmp;

    }

    /**
     * The output has the input's size, but the circle's diameter is the shorter side and it is
     * anchored at the top-left. Example: a 200x100 input gives a 100-pixel circle at the left,
     * with the right 100 columns transparent.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {

        if (bitmap == null) {

            return null;

        }

        try {

            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();

            int edge = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();

            Rect rect = new Rect(0, 0, edge, edge);

            RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);

            // Starts fully transparent, so everything outside the circle keeps alpha 0.
            canvas.drawARGB(0, 0, 0, 0);

            // The colour acts only as an opaque mask; only its alpha affects the result.
            paint.setColor(0xff424242);

            // A round rect with radius edge/2 is a circle; integer division makes an odd edge of
            // 101 use radius 50.
            canvas.drawRoundRect(rectF, edge / 2, edge / 2, paint);

            // SRC_IN keeps source pixels only where the circle already painted opaque pixels.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Source and destination rects match, so there is no scaling; only the top-left
            // edge-by-edge square of the input is drawn.
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;

        } catch (java.lang.OutOfMemoryError e) {

            // On OutOfMemoryError the caller gets null and still owns the unchanged input.
            return null;

        }

    }

    /**
     * Rotates by numOfRight quarter turns, clockwise on screen. Because createBitmap sizes the
     * result to the rotated bounds, odd counts swap width and height. The input is not recycled,
     * and OutOfMemoryError propagates.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int numOfRight) {

        if (bitmap == null) {

            return bitmap;

        }

        int bw = bitmap.getWidth();

        int bh = bitmap.getHeight();

        Matrix m = new Matrix();

        m.setRotate(90 * numOfRight, (float) bw / 2, (float) bh / 2);

        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);

        return bmp;

    }

    /**
     * Fits the bitmap inside width x height while keeping its aspect ratio; the empty path skips
     * EXIF. Example: 400x200 into 100x100 uses min(0.25, 0.5) and yields 100x50. Any exception or
     * OutOfMemoryError returns null.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int width, int height) {

        Bitmap bmp = null;

        try {

            bmp = scaleBitmapInternal("", bitmap, width, height, false);

        } catch (Exception e) {

        } catch (OutOfMemoryError e1) {

        }

        return bmp;

    }

    /**
     * 将bitmap按宽度伸缩到一个矩形框内
     * @param centercrop 为true时从顶部开始截取所需高度，为false时截取底部
     */
    public static Bitmap scaleBitmapWithFallback(Bitmap bitmap, int width, int height, boolean centercrop) {

        // Negative sizes leave the input untouched and return the same instance.
        if (bitmap == null || width < 0 || height < 0) {

            return bitmap;

        }

        Bitmap bmp;

        try {

            bmp = scaleAndCrop(bitmap, width, height, centercrop);

        } catch (Exception e) {

            // Exceptions other than memory errors, such as createBitmap rejecting a crop region
            // outside the source, return the original bitmap.
            bmp = bitmap;

        } catch (OutOfMemoryError e1) {

            // Memory fallback: writes the input to a temporary JPEG, recycles the input to free
            // its pixels, then decodes a smaller copy. The caller's bitmap is recycled on this
            // path whatever the outcome.
            Bitmap inTemp = null;

            String fileName;

            try {

                fileName = AppPaths.tempDir + System.currentTimeMillis();

                saveJpeg(bitmap, fileName, 85);

                if (bitmap != null && !bitmap.isRecycled())

                    bitmap.recycle();

                BitmapFactory.Options options = new BitmapFactory.Options();

                float sr = (float) width / bitmap.getWidth();

                float sy = (float) height / bitmap.getHeight();

                sr = Math.max(sr, sy);

                // The sample size is the reciprocal of the larger target ratio, truncated and at
                // least 1. Example: 2000x1000 to 400x300 gives max(0.2, 0.3) = 0.3, so 1/0.3 =
                // 3.33, truncated to 3. The decoder rounds this down to 2, giving 1000x500.
                options.inSampleSize = Math.max(1, (int) (sr > 0 ? 1 / sr : 1));

                inTemp = BitmapFactory.decodeFile(fileName, options);

                // The temporary file is removed as soon as the smaller copy is in memory.
                FileUtil2.deleteFileOrDir(new File(fileName), true);

                bmp = scaleAndCrop(inTemp, width, height, centercrop);

            } catch (Throwable t) {

                // A failure in the fallback returns the subsampled decode if one exists, otherwise
                // null.
                bmp = inTemp;

            }

        }

        return bmp;

    }

    public static Bitmap decodeFileRgb565(String path) {

        return decodeFileWithConfig(path, Bitmap.Config.RGB_565);

    }

    /**
     * Decodes with a sample size taken from the bounds, then scales so the shorter side equals
     * sizeToBeUse exactly. This can enlarge a decode whose shorter side fell below it. Each
     * failure is logged through UploadLogProxy and returns null.
     */
    public static Bitmap resizeBigImage(String path, int sizeToBeUse) {

        ParcelFileDescriptor pfd = null;

        FileDescriptor fd = null;

        try {

            pfd = AppGlobals.getApplication().getContentResolver().openFileDescriptor(Uri.parse("file://" + path), "r");

        } catch (IOException e) {

            UploadLogProxy.getInstance().getLogger().log("ImageUtil", "reszieBigImage IOException:" + e.getMessage());

            return null;

        }

        if (pfd == null) {

            UploadLogProxy.getInstance().getLogger().log("ImageUtil", "reszieBigImage pfd==null");

            return null;

        }

        fd = pfd.getFileDescriptor();

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts = enableNativeAlloc(opts);

        opts.inSampleSize = 1;

        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which the
        // sample size calculation needs.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fd, null, opts);

        opts.inSampleSize = calculateInSampleSize(opts, sizeToBeUse);

        opts.inJustDecodeBounds = false;
        opts.inDither = false;

        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap sourceBitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);

        try {

            // The descriptor is closed only after both decodes have used it.
            pfd.close();

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        if (sourceBitmap == null) {

            UploadLogProxy.getInstance().getLogger().log("ImageUtil", "reszieBigImage sourceBitmap==null");

            return null;

        }

        // Example: a decoded 500x375 with size 300 gives a ratio of 0.8 and a result of 400x300,
        // with the int casts truncating. A ratio of exactly 1 returns the decoded bitmap itself.
        double scaleRatio = sizeToBeUse * 1.0 / Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());

        if (scaleRatio == 1) {

            return sourceBitmap;

        }
        // The decoded bitmap is not recycled here; createScaledBitmap returns null on
        // OutOfMemoryError.
        return createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * scaleRatio), (int) (sourceBitmap.getHeight() * scaleRatio));
    }

    /**
     * Samples by the larger box side, then fits inside width x height. EXIF orientation is used
     * only to pick the scale ratios; the pixels are not rotated.
     */
    public static Bitmap decodeScaledFile(String path, int width, int height) {
        int sampleSize = Math.max(width, height);
        return scaleBitmapInternal(path, decodeDownsampled(path, sampleSize), width, height, false);
    }

    /**
     * Full-resolution decode. An empty path or a missing file yields null, and OutOfMemoryError
     * also leaves the result null.
     */
    public static Bitmap decodeFileWithConfig(String path, Bitmap.Config config) {

        if (TextUtils.isEmpty(path)) {

            return null;

        }

        Bitmap bmp = null;

        File file = new File(path);

        if (file.exists()) {

            try {

                BitmapFactory.Options opts = new BitmapFactory.Options();

                opts = enableNativeAlloc(opts);

                opts.inSampleSize = 1;

                opts.inJustDecodeBounds = false;

                opts.inDither = false;

                opts.inPreferredConfig = config;

                opts.inPurgeable = true;

                opts.inInputShareable = true;

                bmp = BitmapFactory.decodeFile(path, opts);

            } catch (java.lang.OutOfMemoryError e) {

                e.printStackTrace();

            } catch (IllegalArgumentException e1) {

                e1.printStackTrace();

                return null;

            }

        }

        return bmp;

    }

    /**
     * Returns null for a null or empty source or a non-positive box. With autoFill the larger
     * ratio is used, so the result covers the box; otherwise the smaller ratio is used, so it fits
     * inside.
     */
    private static Bitmap scaleBitmapInternal(String path, Bitmap source, int width, int height, boolean autoFill) {

        if (source == null) {
            return null;
        }

        int outWidth;

        int outHeight;

        double scaleRatio;

        double xScale;

        double yScale;

        outWidth = source.getWidth();

        outHeight = source.getHeight();

        if (outWidth <= 0 || outHeight <= 0) {

            return null;
        } else if (width <= 0 || height <= 0) {

            return null;
        }

        if (path == null || "".equals(path)) {

            xScale = width * 1.0 / outWidth;

            yScale = height * 1.0 / outHeight;

        } else {

            int orientation = getExifOrientation(path);

            // 旋转90度或270度时宽高互换
            if (orientation == 6 || orientation == 8) {

                // Orientations 6 and 8 will later be rotated by a quarter turn, so the box is
                // compared with swapped sides. Example: a 400x300 decode with orientation 6 and a
                // 300x400 box gives both ratios 1. The source is returned unchanged and becomes
                // 300x400 after rotation.
                xScale = width * 1.0 / outHeight;

                yScale = height * 1.0 / outWidth;

            } else {

                xScale = width * 1.0 / outWidth;

                yScale = height * 1.0 / outHeight;

            }

        }

        if (autoFill) {

            scaleRatio = Math.max(xScale, yScale);

        } else {

            scaleRatio = Math.min(xScale, yScale);

        }

        if (scaleRatio == 1) {

            // The source instance itself is returned, so recycling the result also recycles the
            // input.
            return source;

        } else {

            // Sizes are truncated; for example, 0.333 x 100 gives 33. A zero size makes
            // createScaledBitmap return null.
            return createScaledBitmap(source, (int) (scaleRatio * outWidth), (int) (scaleRatio * outHeight));

        }

    }

    /**
     * Only before Honeycomb, it sets the hidden public field inNativeAlloc through reflection; any
     * failure, including a missing field, is ignored. The same options object is returned, so the
     * call can be chained.
     */
    public static BitmapFactory.Options enableNativeAlloc(BitmapFactory.Options opts) {

        if (!SdkVersion.isAtLeastHoneycomb()) {

            try {

                Field fd = BitmapFactory.Options.class.getField("inNativeAlloc");

                fd.setBoolean(opts, true);

            } catch (Exception e) {

            }

        }

        return opts;

    }

    /**
     * Samples the bitmap on a grid of at most 32 x 32 points: true when nearly all samples are
     * near black (a black video frame). A null or recycled bitmap is not dark.
     */
    public static boolean isMostlyDark(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a width of 640 gives a step of 20, sampling x = 10, 30, ... 630, which is 32
        // columns.
        int stepX = Math.max(1, width / 32);
        int stepY = Math.max(1, height / 32);
        int total = 0;
        int dark = 0;
        // Starting at half a step samples near the centre of each grid cell instead of its edge.
        for (int y = stepY / 2; y < height; y += stepY) {
            for (int x = stepX / 2; x < width; x += stepX) {
                int color = bitmap.getPixel(x, y);
                // Integer luma with 299/587/114 weights, ranging from 0 to 255; alpha is ignored.
                int luma = (299 * ((color >> 16) & 0xff) + 587 * ((color >> 8) & 0xff) + 114 * (color & 0xff)) / 1000;
                total++;
                if (luma < 16) {
                    dark++;
                }
            }
        }
        // Integer form of dark/total >= 95%. Example: 1024 samples need at least 973 dark ones.
        return dark * 100 >= total * 95;
    }

    /**
     * Null-safe, and can be called repeatedly on the same bitmap.
     */
    public static void recycleBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {

            bitmap.recycle();

        }

    }

    /**
     * Creates the file through FileUtil2, writes JPEG at the given quality and returns true unless
     * writing, flushing or closing throws. The bitmap is not recycled.
     */
    public static boolean saveJpeg(Bitmap bitmap, String fileName, int quality) {

        boolean ret = false;

        if (bitmap == null || fileName == null || fileName.equals("")) {

            return ret;

        }

        BufferedOutputStream fos = null;

        try {

            File file = FileUtil2.createFile(fileName);

            fos = new BufferedOutputStream(new FileOutputStream(file));

            if (bitmap != null)

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

            ret = true;

        } catch (FileNotFoundException e) {

            // 保存失败，返回false

        } catch (Exception e) {

            // 保存失败，返回false

        } finally {

            if (fos != null) {

                try {

                    // Flush and close both run in finally, and a failure in either turns the
                    // result false.
                    fos.flush();

                } catch (IOException e1) {

                    e1.printStackTrace();

                    ret = false;

                } finally {

                    try {

                        fos.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                        ret = false;

                    }

                }

            }

        }

        return ret;

    }

    /**
     * Encodes at quality 100, then 90 and downwards in steps of 10, until the output is under
     * kib*1024 bytes or quality would reach 0. That is at most ten encodes, ending at quality 10.
     * The last encoding is returned even if it is still too large. Any exception returns null, and
     * with recycle the bitmap is recycled even on failure.
     */
    public static byte[] compressToKb(Bitmap bitmap, int kib, boolean recycle) {

        ByteArrayOutputStream baos = null;

        byte[] byteArray = null;

        try {

            baos = new ByteArrayOutputStream();

            int quality = 100;

            while (true) {

                baos.reset();

                if (quality > 0 && quality <= 100) {

                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                }

                byteArray = baos.toByteArray();

                quality -= 10;

                if (byteArray.length < kib * 1024 || quality <= 0) {

                    break;

                }

            }

            baos.close();

        } catch (Exception e) {

            return null;

        } finally {

            if (recycle) {

                recycleBitmap(bitmap);

            }

        }

        return byteArray;

    }

    /**
     * Keeps quality 100 unless it exceeds maxBytes. It then encodes at 0 to learn whether any
     * quality can fit, and only if so tries 75, 50, 25 and 0, stopping at the first under
     * maxBytes. Example: 100 gives 500 KB with a 200 KB limit, 0 gives 50 KB, 75 gives 250 KB and
     * 50 gives 150 KB, so the quality-50 bytes are returned. If even quality 0 is too big, that
     * encoding is returned.
     */
    public static byte[] compressBelowSize(Bitmap bitmap, long maxBytes, boolean recycle) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        if (out.size() > maxBytes) {

            out.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);

            if (out.size() < maxBytes) {

                for (int i : new int[]{75, 50, 25, 0}) {

                    out.reset();

                    bitmap.compress(Bitmap.CompressFormat.JPEG, i, out);

                    if (out.size() < maxBytes) {

                        break;

                    }

                }

            }

        }

        byte[] array = out.toByteArray();

        // Recycling happens only after the bytes have been copied out.
        if (recycle && !bitmap.isRecycled()) {

            bitmap.recycle();

        }

        return array;

    }

    /**
     * Fixed quality of 70. If compress throws, the bitmap is not recycled, because only the close
     * is inside try/finally.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean recycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        byte[] bytes = baos.toByteArray();

        try {

            baos.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (recycle) {

                bitmap.recycle();

            }

        }

        return bytes;

    }

    /**
     * Filtered scaling. Returns null for a null source, negative sizes, OutOfMemoryError or
     * IllegalArgumentException, which zero sizes raise.
     */
    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight) {

        if (src == null || dstWidth < 0 || dstHeight < 0) {

            return null;

        }

        try {

            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);

        } catch (OutOfMemoryError e) {

            return null;

        } catch (IllegalArgumentException e1) {

            return null;

        }

    }

    /**
     * 把图像按宽度伸缩到一个矩形内，超出的部分会截取
     * @param centercrop 为true时从顶部开始截取，为false时截取底部
     */
    private static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height, boolean centercrop) {
        // Scales by width alone; newH is the source height that becomes exactly height after
        // scaling. Example: 1000x2000 into 500x400 scales by 0.5 with newH 800. With centercrop
        // false the crop starts at y = 1200, taking the bottom 800 rows, for a 500x400 output. A
        // newH larger than the source height makes createBitmap throw.
        if (bitmap == null || width < 0 || height < 0) {
            return bitmap;
        }

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        Matrix m = new Matrix();
        float scaleX = width / (float) bw;
        m.postScale(scaleX, scaleX);

        int newH = (int) (bw / (float) width * height);


        Bitmap b = Bitmap.createBitmap(bitmap, 0, (centercrop ? 0 : Math.abs(bh - newH)), bw, newH,

                m, true);


        return b;


    }

    /**
     * Bounds the decode by the screen's long side on both axes, so the result fits a square of
     * that size.
     */
    public static Bitmap decodeFile(String path) {

        if (path == null || path.length() <= 0) {

            return null;

        }

        int size = DeviceUtils2.getScreenLongSide();

        return decodeSampledFile(path, size);

    }

    /**
     * Uses a square box, so the longer side of the result is at most sampleSize.
     */
    public static Bitmap decodeSampledFile(String path, int sampleSize) {

        Bitmap result = decodeAndRotate(path, sampleSize, sampleSize);

        return result;

    }

    /**
     * Cover scaling without a crop, so one side may exceed the box. Example: 400x300 into 200x200
     * uses max(0.5, 0.667) and gives 266x200.
     */
    public static Bitmap decodeScaledFill(String path, int width, int height) {

        int sampleSize = Math.max(width, height);

        Bitmap source = decodeDownsampled(path, sampleSize);

        return scaleBitmapInternal(path, source, width, height, true);

    }

    /**
     * Same flow as saveJpeg, but PNG is lossless, so Android ignores the quality argument.
     */
    public static boolean savePng(Bitmap bitmap, String fileName, int qualit) {

        boolean ret = false;

        if (bitmap == null || fileName == null || fileName.equals("")) {

            return ret;

        }

        BufferedOutputStream fos = null;

        try {

            File file = FileUtil2.createFile(fileName);

            fos = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.PNG, qualit, fos);

            ret = true;

        } catch (FileNotFoundException e) {

            // 保存失败，返回false

        } catch (Exception e) {

            // 保存失败，返回false

        } finally {

            if (fos != null) {

                try {

                    fos.flush();

                } catch (IOException e1) {

                    e1.printStackTrace();

                    ret = false;

                } finally {

                    try {

                        fos.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                        ret = false;

                    }

                }

            }

        }

        return ret;

    }

    /**
     * Maximum JPEG quality. The bitmap is recycled only after the bytes are taken, and only when
     * compress did not throw.
     */
    public static byte[] bitmapToFullJpegBytes(Bitmap bitmap, boolean recycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bytes = baos.toByteArray();

        try {

            baos.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (recycle) {

                bitmap.recycle();

            }

        }

        return bytes;
    }

    /**
     * 将图像缩放到欲最小放下矩形的大小，尺寸不符的地方从左上角开始截取
     */
    public static Bitmap scaleBitmapCropFallback(Bitmap bitmap, int width, int height) {

        // Same memory fallback as scaleBitmapWithFallback, but it fills the box with
        // scaleCenterCrop instead of scaling by width.
        if (bitmap == null || width < 0 || height < 0) {

            return bitmap;

        }

        Bitmap bmp;

        try {

            bmp = scaleCenterCrop(bitmap, width, height);

        } catch (Exception e) {

            bmp = bitmap;

        } catch (OutOfMemoryError e1) {

            Bitmap inTemp = null;

            String fileName;

            try {

                fileName = AppPaths.tempDir + System.currentTimeMillis();

                saveJpeg(bitmap, fileName, 85);

                if (bitmap != null && !bitmap.isRecycled())

                    bitmap.recycle();

                BitmapFactory.Options options = new BitmapFactory.Options();

                float sr = (float) width / bitmap.getWidth();

                float sy = (float) height / bitmap.getHeight();

                sr = Math.max(sr, sy);

                options.inSampleSize = Math.max(1, (int) (sr > 0 ? 1 / sr : 1));

                inTemp = BitmapFactory.decodeFile(fileName, options);

                FileUtil2.deleteFileOrDir(new File(fileName), true);

                bmp = scaleCenterCrop(inTemp, width, height);

            } catch (Throwable t) {

                bmp = inTemp;

            }

        }

        return bmp;

    }

    /**
     * The bounds are read through the descriptor, which is closed before the real decode; that
     * decode then reopens the file by path with the computed options. An unopenable file returns
     * null, and OutOfMemoryError from the decode propagates.
     */
    private static Bitmap decodeDownsampled(String path, int sampleSize) {

        ParcelFileDescriptor pfd = null;

        try {

            pfd = AppGlobals.getApplication().getContentResolver().openFileDescriptor(Uri.parse("file://" + path), "r");

        } catch (IOException e) {

            return null;

        }

        if (pfd == null) {

            return null;

        }

        FileDescriptor fd = pfd.getFileDescriptor();

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts = enableNativeAlloc(opts);

        opts.inSampleSize = 1;

        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fd, null, opts);

        opts.inSampleSize = calculateInSampleSize(opts, sampleSize);

        opts.inJustDecodeBounds = false;

        opts.inDither = false;

        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        try {

            pfd.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

        Bitmap result = BitmapFactory.decodeFile(path, opts);

        return result;

    }

    /**
     * Decodes to fit the box, then turns the pixels for EXIF 6, 8 and 3 by one, three and two
     * quarter turns. Other values, including mirrored ones, are left as they are. The unrotated
     * intermediate is not recycled, and exceptions and OutOfMemoryError both yield null.
     */
    public static Bitmap decodeAndRotate(String path, int displayWidth, int displayHeight) {

        try {

            Bitmap bmp = decodeScaledFile(path, displayWidth, displayHeight);

            if (bmp == null) {

                return null;

            }

            switch (getExifOrientation(path)) {

                case 6:

                    bmp = rotateBitmap(bmp, 1);

                    break;

                case 8:

                    bmp = rotateBitmap(bmp, 3);

                    break;

                case 3:

                    bmp = rotateBitmap(bmp, 2);

                    break;

            }

            return bmp;

        } catch (Exception e1) {

            return null;

        } catch (java.lang.OutOfMemoryError e2) {

        }

        return null;

    }


    /**
     * Uses the larger ratio so the scaled bitmap covers the box, then crops a source region from
     * the top-left whose scaled size equals the box. Example: 1000x500 into 200x200 uses ratios
     * 0.2 and 0.4, so newW = 500/200*200 = 500. The 500x500 region at the left, scaled by 0.4,
     * gives 200x200.
     */
    private static Bitmap scaleCenterCrop(Bitmap bitmap, int width, int height) {

        if (bitmap == null || width < 0 || height < 0) {

            return bitmap;

        }

        int bw = bitmap.getWidth();

        int bh = bitmap.getHeight();

        Matrix m = new Matrix();

        float scaleX = width / (float) bw;

        float scaleY = height / (float) bh;

        float maxScale = Math.max(scaleX, scaleY);

        m.postScale(maxScale, maxScale);

        int newW = bw;

        int newH = bh;

        if (scaleX > scaleY) {

            newH = (int) (bw / (float) width * height);

        } else if (scaleX < scaleY) {

            newW = (int) (bh / (float) height * width);

        }

        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, newW, newH, m, true);

        return b;

    }

}
