/*
 * Decodes bitmaps from byte arrays, files, resources and streams, then shrinks and transforms them
 * as a DecodeOptions request asks. Each decode method follows the same path: createDecodeOptions
 * builds options with inJustDecodeBounds set, a bounds-only pass fills the source size,
 * computeSampleSize picks inSampleSize, and a second pass decodes the pixels. processDecoded then
 * caps the width through scaleDownToLimit and applies the request's resize, effect and custom
 * transforms. Device facts read once in the static initializer steer the sample size and pixel
 * config, and a shared lock serializes the Matrix-based bitmap rebuilding. Errors during decoding
 * are caught, and the decode methods then return null.
 */
package com.tencent.reading.job.image.decode;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import com.tencent.reading.job.image.request.DecodeOptions;
import com.tencent.reading.job.image.cache.BitmapCacheManager;
import com.tencent.reading.job.image.cache.BitmapPool;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.utils.BitmapUtils;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.VersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 图片加载器，提供解码，转换，压缩操作
 */
public class ImageDecoder {

    private static final String TAG = ImageDecoder.class.getSimpleName();

    /**
     * Shared by scaleDownToLimit and applyRequestTransforms so that only one thread at a time
     * rebuilds a bitmap through a Matrix.
     */
    private static final Object sLock = new Object();

    /**
     * True when the app's memory class is under 64 MB; it feeds preferSmallSamples.
     */
    private static boolean isLowMemory;

    /**
     * Set only on low-memory devices before Honeycomb; in that case every decode uses a sample
     * size of at least 2, which at least halves each dimension.
     */
    private static boolean preferSmallSamples;

    public static boolean isApi16 = false;

    /**
     * When true, bitmaps are never width-capped, and createDecodeOptions defaults to ARGB_8888
     * rather than RGB_565.
     */
    private static boolean scalingDisabled;

    static {
        // Runs once at class load and needs the Application instance to exist already; the flags
        // it sets stay fixed for the life of the process.
        ActivityManager am = (ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemory = am.getMemoryClass() < 64;
        preferSmallSamples = !VersionUtils.isHoneycombOrLater() && isLowMemory;

        scalingDisabled = DisplayUtils.isScalingDisabled();

        if (android.os.Build.VERSION.SDK_INT == 16) {
            isApi16 = true;
        }

    }

    /**
     * Result of detectContentType; decodeFile deletes a file only when this comes back as Unknown.
     */
    public enum ImageContentType {
        ImageContentTypeUnknown(0),

        ImageContentTypeJPG(1),
        ImageContentTypePNG(2),
        ImageContentTypeGIF(3),
        ImageContentTypeTIFF(4),
        ImageContentTypeWEBP(5);

        final int nativeInt;

        ImageContentType(int value) {
            nativeInt = value;
        }
    }

    /**
     * 解码字节数组
     */
    public static Bitmap decodeByteArray(DecodeOptions request, byte[] data) {
        // Any failure, including a null array, unreadable image data or running out of memory, is
        // caught and leaves this null.
        Bitmap resultBitmap = null;

        try {
            // 配置解码参数
            BitmapFactory.Options decodeOptions = createDecodeOptions(request);

            // 检测是否计算采样倍数
            if (isBoundsOnly(decodeOptions)) {
                // Bounds-only pass: with inJustDecodeBounds set, only outWidth and outHeight are
                // filled, so the sample size can be chosen before any pixels are allocated.
                BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                computeSampleSize(request, decodeOptions);
            }

            // 旧系统版本并且低内存，采样至少2倍
            if (preferSmallSamples && decodeOptions != null) {
                // Example: a computed sample size of 1 becomes 2, while 4 stays 4.
                decodeOptions.inSampleSize = Math.max(decodeOptions.inSampleSize, 2);
            }
            // This second pass decodes the pixels, because applySampleSize has cleared
            // inJustDecodeBounds.
            Bitmap unScaledBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                    decodeOptions);
            resultBitmap = processDecoded(request, unScaledBitmap, null, false);
        } catch (Throwable e) {
        }

        return resultBitmap;
    }

    /**
     * 解码文件
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Bitmap decodeFile(DecodeOptions request, String filePath, String cacheKey, ImageType imageType, boolean autoSave) {
        Bitmap resultBitmap = null;

        BitmapFactory.Options decodeOptions = null;
        try {

            // 配置解码参数
            decodeOptions = createDecodeOptions(request);

            // 检测是否计算采样倍数
            boolean isBoundsOnly = isBoundsOnly(decodeOptions);
            // The decode buffer is borrowed from the cache manager, and the finally block hands it
            // back whether decoding succeeds or throws.
            decodeOptions.inTempStorage = BitmapCacheManager.getInstance().obtainTempStorage();

            if (isBoundsOnly) {
                BitmapFactory.decodeFile(filePath, decodeOptions);
                computeSampleSize(request, decodeOptions);
            }

            // 旧系统版本并且低内存，采样至少2倍
            if (preferSmallSamples && decodeOptions != null) {
                decodeOptions.inSampleSize = Math.max(decodeOptions.inSampleSize, 2);
            }


            // For pool-managed image types, a pooled bitmap is attached as inBitmap when the
            // options allow reuse; otherwise cacheKey is recorded as unreusable. These types then
            // decode as ARGB_8888, overriding the config chosen earlier.
            if (BitmapPool.isReusableType(imageType)) {
                if (BitmapPool.canReuse(decodeOptions)) {
                    attachReusableBitmap(decodeOptions, imageType);
                } else {
                    BitmapPool.recordUnreusable(cacheKey);
                }
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }


            Bitmap unScaledBitmap = BitmapFactory.decodeFile(filePath, decodeOptions);
            // When decoding returns null and the file's header matches no known format, the file
            // is removed, so later requests do not decode the same bytes again.
            if (unScaledBitmap == null &&
                    detectContentType(filePath) == ImageContentType.ImageContentTypeUnknown) {
                CacheUtils.deleteFile(new File(filePath), true);
            }

            if (VersionUtils.isHoneycombOrLater()) {
                if (unScaledBitmap != null && decodeOptions.inBitmap != null && unScaledBitmap != decodeOptions.inBitmap) {
                }
            }

            resultBitmap = processDecoded(request, unScaledBitmap, filePath, autoSave);
        } catch (Throwable t) {
            // 解码出错且文件不是可识别的图片时删除文件
            if (detectContentType(filePath) == ImageContentType.ImageContentTypeUnknown) {
                CacheUtils.deleteFile(new File(filePath), true);
            }
        } finally {
            if (decodeOptions != null) {
                BitmapCacheManager.getInstance().releaseTempStorage(decodeOptions.inTempStorage);
            }
        }
        return resultBitmap;
    }

    /**
     * 解码资源
     */
    public static Bitmap decodeResource(DecodeOptions request, int resourceId) {
        Bitmap resultBitmap = null;

        try {
            Resources resources = Application.getInstance().getResources();

            // 配置解码参数
            BitmapFactory.Options decodeOptions = createDecodeOptions(request);

            // 检测是否计算采样倍数
            if (isBoundsOnly(decodeOptions)) {
                BitmapFactory.decodeResource(resources, resourceId, decodeOptions);
                computeSampleSize(request, decodeOptions);
            }
            // 旧系统版本并且低内存，采样至少2倍
            if (preferSmallSamples && decodeOptions != null) {
                decodeOptions.inSampleSize = Math.max(decodeOptions.inSampleSize, 2);
            }

            Bitmap unScaledBitmap = BitmapFactory.decodeResource(resources, resourceId, decodeOptions);
            resultBitmap = processDecoded(request, unScaledBitmap, null, false);
        } catch (Throwable t) {
        }
        return resultBitmap;
    }

    /**
     * 解码流
     */
    public static Bitmap decodeStream(DecodeOptions request, InputStream stream) {
        Bitmap resultBitmap = null;

        try {

            // 配置解码参数
            BitmapFactory.Options decodeOptions = createDecodeOptions(request);
            // The stream is read to its end into memory because it can be consumed only once,
            // while decoding needs both a bounds pass and a pixel pass over the same bytes.
            byte[] data = readFully(stream);
            // 检测是否计算采样倍数
            if (isBoundsOnly(decodeOptions)) {
                BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                computeSampleSize(request, decodeOptions);
            }

            // 旧系统版本并且低内存，采样至少2倍
            if (preferSmallSamples && decodeOptions != null) {
                decodeOptions.inSampleSize = Math.max(decodeOptions.inSampleSize, 2);
            }

            Bitmap unScaledBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            resultBitmap = processDecoded(request, unScaledBitmap, null, false);
        } catch (Throwable t) {
        }
        return resultBitmap;
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1 and leaves the stream open for the
     * caller. A stream with no bytes yields an empty array.
     */
    private static byte[] readFully(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }


    /**
     * 根据参数来处理解码后的结果
     */
    static Bitmap processDecoded(DecodeOptions request,
                                 Bitmap unScaledBitmap,
                                 String filePath,
                                 boolean autoSave) {

        // A failed decode returns null before any scaling or transform runs.
        if (unScaledBitmap == null)
            return null;

        // 设置缩放像素上限
        Bitmap resultBitmap = scaleDownToLimit(request, unScaledBitmap);

        // 保存缩放结果
        if (unScaledBitmap != resultBitmap) {
            // The original is recycled only when scaling produced a new bitmap, so the bitmap
            // passed on is never the recycled one.
            if (unScaledBitmap != null && !unScaledBitmap.isRecycled()) {
                unScaledBitmap.recycle();
            }
            // The other decode methods pass false and a null path; when enabled, the scaled copy
            // is saved at quality 85.
            if (autoSave) {
                BitmapUtils2.saveBitmap(resultBitmap, filePath, 85);
            }
        }

        // 处理请求
        resultBitmap = applyRequestTransforms(request, resultBitmap);
        return resultBitmap;
    }

    /**
     * 根据图片最大宽度，缩放到合适的大小
     */
    static Bitmap scaleDownToLimit(DecodeOptions request, Bitmap bitmap) {
        // 是否要进行缩放
        boolean needScale = !scalingDisabled && (request == null || request.allowScale);
        // Scaling is skipped when it is disabled for the display or when the request sets
        // allowScale to false; a null request permits it.
        if (!needScale)
            return bitmap;

        // 加载宽度超过指定的宽度，进行二次缩放
        // 注意缩放失败的情况，返回当前bitmap
        int maxWidth = DecodeOptions.maxWidth;
        // A maxWidth of zero or less means there is no cap.
        if (bitmap != null && maxWidth > 0) {

            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Example: maxWidth 720 and a 1440x900 bitmap give a scale of 0.5 and a 720x450
                // copy; the aspect ratio is kept because both axes share the scale.
                if (w > maxWidth) {
                    synchronized (sLock) {
                        Matrix matrix = new Matrix();
                        float scale = (float) maxWidth / w;
                        matrix.postScale(scale, scale);

                        // Returns a new bitmap without recycling the input; processDecoded
                        // recycles the original once it sees a different object. If this throws,
                        // the unscaled bitmap is returned.
                        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                        bitmap = result;
                    }
                }
            } catch (Throwable e) {
            }
        }
        return bitmap;

    }


    /**
     * 处理bitmap，执行DecodeOptions各参数的要求
     */
    static Bitmap applyRequestTransforms(DecodeOptions request, Bitmap bitmap) {
        if (request == null || bitmap == null || !request.needsTransform())
            return bitmap;

        // The three stages run in a fixed order under sLock: resize, crop and rotate first, then
        // the effect, then the custom transforms, each receiving the previous stage's bitmap.
        synchronized (sLock) {
            // 缩放|裁剪|旋转
            if (request.needsResize()) {
                bitmap = rotateBitmap(request, bitmap, 0);
            }
            // 效果
            if (request.needsEffect() && request.hasEffectType()) {
                bitmap = applyEffect(request, bitmap);
            }
            // 自定义
            if (request.hasTransforms()) {
                bitmap = runTransforms(request.transforms, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * 通过参数配置解码参数
     */
    static BitmapFactory.Options createDecodeOptions(DecodeOptions request) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions = BitmapUtils.prepareOptions(decodeOptions);
        if (decodeOptions != null) {
            // 请求配置
            boolean hasConfig = false;

            // 未禁止缩放且请求没有指定ARGB_8888时使用RGB_565
            if (!scalingDisabled && (request == null || Bitmap.Config.ARGB_8888 != request.preferredConfig)) {
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
            decodeOptions.inDither = false;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;

            // The effective config is the request's preferredConfig when set; otherwise RGB_565
            // unless scaling is disabled, else ARGB_8888. Example: a request with no
            // preferredConfig on a device that allows scaling gets RGB_565.
            if (request != null && request.preferredConfig != null) {
                hasConfig = true;
            }

            // 是否只解码bounds
            decodeOptions.inJustDecodeBounds = true;

            // 使用请求指定的配置
            if (hasConfig) {
                decodeOptions.inPreferredConfig = request.preferredConfig;
            }
        }
        // Non-null options always come back with inJustDecodeBounds true, so every decode method
        // runs the bounds pass first.
        return decodeOptions;
    }

    /**
     * 设置bitmap重用
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void attachReusableBitmap(BitmapFactory.Options decodeOptions, ImageType imageType) {
        // Before Honeycomb this does nothing. Otherwise the options become mutable, and a pooled
        // bitmap matching the options and image type, if the pool has one, becomes inBitmap so the
        // decoder can write into it.
        if (VersionUtils.isHoneycombOrLater()) {
            decodeOptions.inMutable = true;
            BitmapPool bitmapPool = ImageLoader.getInstance().bitmapPool;
            Bitmap reuseBitmap = bitmapPool.getReusableBitmap(decodeOptions, imageType);
            if (reuseBitmap != null) {
                decodeOptions.inBitmap = reuseBitmap;
            }
        }
    }


    /**
     * 是否只检查图片大小
     */
    static boolean isBoundsOnly(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /** 计算采样倍数 */
    static void computeSampleSize(DecodeOptions request, BitmapFactory.Options options) {
        // The width bound starts at the global maxWidth and is narrowed by headMask when that is
        // positive; the height bound is unlimited unless followsText is positive. Example:
        // maxWidth 720 and headMask 300 give reqWidth 300.
        int reqWidth = DecodeOptions.maxWidth;
        int reqHeight = Integer.MAX_VALUE;

        if (request != null) {
            if (request.headMask > 0) {
                reqWidth = Math.min(DecodeOptions.maxWidth, request.headMask);
            }
            if (request.followsText > 0) {
                reqHeight = Math.min(Integer.MAX_VALUE, request.followsText);
            }
        }
        applySampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options);
    }

    /**
     * 计算图片压缩比例，来尽可能不超过规定的宽高
     */
    static void applySampleSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight, BitmapFactory.Options options) {
        // scale is the larger of the two rounded source-to-bound ratios and stays 1 when the image
        // fits. Example: 2000x1000 against 720 and an unlimited height gives a width ratio of
        // round(2.78) = 3 and a height ratio of 0, so scale is 3. Because of rounding, 800 against
        // 720 gives 1, and scaleDownToLimit handles the rest.
        int scale = 1;
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            int heightRatio = Math.round((float) srcHeight / (float) reqHeight);
            int widthRatio = Math.round((float) srcWidth / (float) reqWidth);
            scale = (heightRatio <= widthRatio) ? widthRatio : heightRatio;
        }

        // 应用
        options.inSampleSize = scale;
        // Clearing the flag makes the next decode with these options produce pixels.
        options.inJustDecodeBounds = false;
    }

    /**
     * 处理图片尺寸，比例，角度
     */
    @SuppressWarnings("deprecation")
    static Bitmap rotateBitmap(DecodeOptions request, Bitmap bitmap, int i) {
        // For an extra angle of 90 or 270, width and height are swapped before the size math.
        boolean swapped = i == 90 || i == 270;
        int w = swapped ? bitmap.getHeight() : bitmap.getWidth();
        int h = swapped ? bitmap.getWidth() : bitmap.getHeight();

        int x = 0;
        int y = 0;

        Matrix matrix = new Matrix();
        if (request.needsResize()) {
            int headMask = request.headMask;
            int followsText = request.followsText;

            // setRotate replaces the matrix, and the later preScale and preRotate calls are
            // applied before it, so the bitmap is scaled first and rotated last.
            if (request.rotateDegrees != 0) {
                if (request.rotateAroundPivot) {
                    matrix.setRotate(request.rotateDegrees, request.pivotX, request.pivotY);
                } else {
                    matrix.setRotate(request.rotateDegrees);
                }
            }

            // cropToFit keeps a centered region with the target's aspect ratio, then scales it to
            // the target. Example: 400x300 into 200x200 gives r1 = 0.5 and r2 of about 0.667;
            // since r1 is not larger, the width is cropped to ceil(0.75*400) = 300 at x = 50, and
            // that region is then scaled by 0.667 to 200x200.
            if (request.cropToFit) {
                float r1 = (float) headMask / w;
                float r2 = (float) followsText / h;

                if (r1 > r2) {
                    int croppedHeight = (int) Math.ceil((r2 / r1) * h);
                    y = (h - croppedHeight) / 2;
                    h = croppedHeight;
                } else {
                    int croppedWidth = (int) Math.ceil((r1 / r2) * w);
                    x = (w - croppedWidth) / 2;
                    w = croppedWidth;
                    r1 = r2;
                }
                matrix.preScale(r1, r1);
            } else if (request.fitInside) {
                // fitInside scales by the smaller ratio so that the whole image fits. Example:
                // 400x300 into 200x200 gives r = 0.5 and a 200x150 result.
                float r1 = (float) headMask / w;
                float r2 = (float) followsText / h;

                float r = r1 < r2 ? r1 : r2;
                matrix.preScale(r, r);
            } else {
                // Otherwise the image is stretched to exactly headMask by followsText, unless
                // either value is zero or the size already matches.
                if (headMask != 0 && followsText != 0 && (headMask != w || followsText != h)) {
                    matrix.preScale((float) headMask / w, (float) followsText / h);
                }
            }
        }

        if (i != 0) {
            matrix.preRotate(i);
        }

        // The x, y, w, h window selects the source region before the matrix is applied; filtering
        // is on for smoother scaling.
        Bitmap result = Bitmap.createBitmap(bitmap,
                x, y, w, h,
                matrix, true);
        // The input is recycled only when a new bitmap came back, because createBitmap can return
        // the same object when nothing changes.
        if (result != bitmap) {
            bitmap.recycle();
            return result;
        }
        return bitmap;
    }
    
    @SuppressWarnings("deprecation")
    static Bitmap applyEffect(DecodeOptions request, Bitmap bitmap) {
        // An effectType of -1 selects the default effect; any other value is passed on to
        // BitmapUtils.applyEffect.
        if (request.effectType == -1) {
            return BitmapUtils.applyDefaultEffect(bitmap);
        }
        return BitmapUtils.applyEffect(bitmap, request.effectType);
    }

    /**
     * 调用请求的transforms，并且处理异常情况
     */
    @SuppressWarnings("deprecation")
    static Bitmap runTransforms(List<BitmapTransformation> transforms, Bitmap bitmap) {
        Bitmap alterBitmap = bitmap;
        for (int i = 0, len = transforms.size(); i < len; i++) {
            BitmapTransformation tx = transforms.get(i);        
            Bitmap newBitmap = tx.transform(alterBitmap);

            // 返回null：结果为null
            // 返回原bitmap但已被回收：结果为null
            // 返回新的bitmap且原bitmap未回收：回收原bitmap，结果为null
            // 其余情况继续使用返回的bitmap
            if (newBitmap == null) {
                alterBitmap = null;  
                break;    
            }
            if (newBitmap == alterBitmap && alterBitmap.isRecycled()) {
                alterBitmap = null;
                break;
            }
            if (newBitmap != alterBitmap) {
                if (!alterBitmap.isRecycled()) {
                    alterBitmap.recycle();  
                    alterBitmap = null;
                    break;
                }
            }
            
            alterBitmap = newBitmap;  
        }  
        
        return alterBitmap;
    }

    /**
     * 获取图片类型
     */
    static ImageContentType detectContentType(String imagePath) {

        if (imagePath == null) {
            return ImageContentType.ImageContentTypeUnknown;
        }

        // Reads at most 12 bytes; a null or empty header gives Unknown.
        byte[] header = CacheUtils.readHeader(new File(imagePath), 12L);

        if (header == null || header.length < 1) {
            return ImageContentType.ImageContentTypeUnknown;
        }

        // Masking with 255 turns the signed byte into the range 0 to 255 so it can match the case
        // labels; this first byte alone decides every type except WebP.
        int headerByte0 = (int) (header[0]) & 255;
        switch (headerByte0) {
            case 255:
                return ImageContentType.ImageContentTypeJPG;


            case 137:
                return ImageContentType.ImageContentTypePNG;


            case 71:
                return ImageContentType.ImageContentTypeGIF;


            case 77:
            case 73:
                return ImageContentType.ImageContentTypeTIFF;


            case 82:
                String headerString = null;
                // WebP detection needs all 12 header bytes, so a shorter header gives Unknown.
                if (header.length < 12) {
                    return ImageContentType.ImageContentTypeUnknown;
                }

                try {
                    // An encoding failure leaves an empty string, which fails the check below and
                    // gives Unknown.
                    headerString = new String(header, 0, 12, "US-ASCII");
                } catch (Exception e) {
                    headerString = "";
                    e.printStackTrace();
                }

                // Bytes 0 to 3 must read RIFF and bytes 8 to 11 must read WEBP; bytes 4 to 7 are
                // not checked.
                if (headerString.startsWith("RIFF") &&
                        headerString.endsWith("WEBP")) {
                    return ImageContentType.ImageContentTypeWEBP;
                }

                return ImageContentType.ImageContentTypeUnknown;
        }

        return ImageContentType.ImageContentTypeUnknown;
    }
}
