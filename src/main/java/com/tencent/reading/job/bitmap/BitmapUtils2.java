/*
 * Decodes drawable resources into bitmaps and memoizes them in one static LruBitmapCache that
 * every method shares. Plain lookups key by resource id alone. Sized lookups go through
 * createScaledBitmap, which draws the resource centered on a solid-colored bitmap of the requested
 * size. Those keys add the width and height, and the color variant also adds the color and the
 * scale. Each getBitmap overload is synchronized on the class, so the get, decode and put steps
 * cannot interleave across threads. A cached bitmap that has been recycled is treated as a miss
 * and replaced.
 */
package com.tencent.reading.job.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.DeviceUtils;

public class BitmapUtils2 {
   private static LruBitmapCache cache;
   static {
      // a thirty-second of the memory figure, in bytes
      int cacheSize = (int)(DeviceUtils.getMaxMemoryMb() / 32f * 1048576f);
      // The floor of 1 keeps the static initializer from failing, because LruBitmapCache throws on
      // a non-positive size. For example, 256 MB gives 256 / 32 * 1048576 = 8388608 bytes.
      if(cacheSize <= 1) cacheSize = 1;
      cache = new LruBitmapCache(cacheSize);
   }

   public static int getDefaultColor() {
      // This is the same color resource that createScaledBitmap uses as its fill when it is given
      // -1.
      return AppGlobals.getApplication().getResources().getColor(2131099864);
   }

   public static Bitmap getDefaultBitmap() {
      return BitmapUtils2.getBitmap(2131231036);
   }

   public static synchronized Bitmap getBitmap(int resId) {
      // Width and height 0 make the key the bare id, the same key as any other unsized lookup of
      // that resource.
      String cacheKey = BitmapUtils2.buildCacheKey(resId, 0, 0);
      Bitmap bitmap = cache.get(cacheKey);
      if(bitmap == null || bitmap.isRecycled()) {
         bitmap = ImageUtil.decodeResource(AppGlobals.getApplication().getResources(), resId);
         if(bitmap != null) {
            cache.put(cacheKey, bitmap);
         }
      }
      return bitmap;
   }

   public static synchronized Bitmap getBitmap(int resId, int width, int height) {
      String cacheKey = BitmapUtils2.buildCacheKey(resId, width, height);
      Bitmap bitmap = cache.get(cacheKey);
      if(bitmap == null || bitmap.isRecycled()) {
         // A background of -1 selects the default fill color inside createScaledBitmap.
         bitmap = BitmapUtils2.createBitmap(resId, width, height, -1);
         if(bitmap != null) {
            cache.put(cacheKey, bitmap);
         }
      }
      return bitmap;
   }

   public static synchronized Bitmap getBitmap(int resId, int backgroundColor, int width, int height) {
      // A scale of 1.0 means no downscaling and ARGB_8888 output.
      return BitmapUtils2.getBitmap(resId, backgroundColor, width, height, 1.0f);
   }

   public static synchronized Bitmap getBitmap(int resId, int backgroundColor, int width, int height, float scaleFactor) {
      // backgroundColor and scaleFactor are part of the key, so each color and scale is cached
      // separately.
      String cacheKey = BitmapUtils2.buildCacheKey(resId, width, height) + "c" + backgroundColor + "s" + scaleFactor;
      // For example, id 5 at 100x50 with color 7 and scale 0.5 gives the key "5100x50c7s0.5".
      Bitmap bitmap = cache.get(cacheKey);
      if(bitmap == null || bitmap.isRecycled()) {
         bitmap = BitmapUtils2.createScaledBitmap(resId, width, height, backgroundColor, scaleFactor);
         if(bitmap != null) {
            cache.put(cacheKey, bitmap);
         }
      }
      return bitmap;
   }

   public static synchronized LruBitmapCache getCache() {
      return cache;
   }

   /**
    * For example, resId 7 at 40x30 gives "740x30". Only the case where both sizes are 0 returns
    * the bare id, so 0x30 still gives "70x30".
    */
   private static String buildCacheKey(int resId, int width, int height) {
      String key = "";
      if(width == 0 && height == 0) {
         return String.valueOf(resId);
      }
      key = key + resId;
      key = key + width;
      key = key + "x";
      key = key + height;
      return key;
   }

   public static Bitmap getPlaceholderBitmap() {
      return BitmapUtils2.getBitmap(2131231027);
   }

   private static Bitmap createBitmap(int resId, int width, int height, int backgroundColor) {
      return BitmapUtils2.createScaledBitmap(resId, width, height, backgroundColor, 1.0f);
   }

   /**
    * Returns null on any exception or OutOfMemoryError, and the callers then skip caching it.
    * Callers hold the class lock while this runs.
    */
   private static Bitmap createScaledBitmap(int resId, int width, int height, int backgroundColor, float scaleFactor) {
      float scale = 1.0f;
      try {
         Canvas canvas = null;
         Paint paint = null;
         Matrix matrix = null;
         Bitmap source = null;
         Bitmap output = null;
         Bitmap.Config config = null;
         int left = 0;
         int top = 0;
         int color = 0;
         // Only a factor strictly between 0 and 1 shrinks the output and switches it to RGB_565,
         // at 2 bytes per pixel instead of 4. For example, 200x100 at 0.5 becomes 100x50. Any
         // other factor, including 0, negatives and values above 1, is reset to 1.0.
         if(scaleFactor > 0.0f && scaleFactor < 1.0f) {
            width = (int)(width * scaleFactor);
            height = (int)(height * scaleFactor);
            config = Bitmap.Config.RGB_565;
         } else {
            config = Bitmap.Config.ARGB_8888;
            scaleFactor = 1.0f;
         }

         // Apart from the -1 sentinel, backgroundColor is read as a color resource id, not as a
         // color value.
         if(backgroundColor == -1) {
            color = AppGlobals.getApplication().getResources().getColor(2131099864);
         } else {
            color = AppGlobals.getApplication().getResources().getColor(backgroundColor);
         }

         source = ImageUtil.decodeResource(AppGlobals.getApplication().getResources(), resId);
         // Bitmap.createBitmap throws IllegalArgumentException when a dimension is 0 or less, for
         // example 1x1 at a factor of 0.5, and the Exception branch turns that into null.
         output = Bitmap.createBitmap(width, height, config);
         if(source != null) {
            // fit the source inside the output, centered
            if(source.getWidth() * scaleFactor > width || source.getHeight() * scaleFactor > height) {
               // Takes the smaller of the two ratios so the whole source fits. For example, a
               // 400x200 source in a 100x100 output gives ratios 0.25 and 0.5, so the scale is
               // 0.25 and the drawing is 100x50, with top (100-50)/2 = 25 and left 0.
               scale = (float)output.getWidth() / (float)source.getWidth();
               float scaleY = (float)output.getHeight() / (float)source.getHeight();
               if(!(scale < scaleY)) {
                  scale = scaleY;
               }
            } else {
               // A source that fits at the factor is drawn at exactly that factor. For example,
               // 200x200 at 0.5 gives a 100x100 output, and a 150x150 source is drawn at 75x75
               // with offsets of 12.
               scale *= scaleFactor;
            }

            // When the source fails to decode, scale stays 1 and the offsets stay 0, so the output
            // is only the fill color.
            left = (output.getWidth() - (int)(source.getWidth() * scale)) / 2;
            top = (output.getHeight() - (int)(source.getHeight() * scale)) / 2;
         }

         canvas = new Canvas(output);
         paint = new Paint();
         paint.setAntiAlias(true);
         canvas.drawColor(color);
         matrix = new Matrix();
         // The translation is applied after scaling, so left and top are in output pixels.
         matrix.setScale(scale, scale);
         matrix.postTranslate(left, top);
         if(source != null) {
            canvas.drawBitmap(source, matrix, paint);
            if(source != null && !source.isRecycled()) {
               // Only the output is returned and cached, so the decoded source is recycled once it
               // has been drawn.
               source.recycle();
               source = null;
            }
         }

         return output;
      } catch(OutOfMemoryError error) {
         LruBitmapCache current = cache;
         if(current != null) {
            // Empties the whole shared cache, not just the entry being built, to free memory
            // before returning null.
            current.clear();
         }
         return null;
      } catch(Exception exception) {
         return null;
      }
   }

   public static Bitmap getLoadingBitmap() {
      return BitmapUtils2.getBitmap(2131230964);
   }

   public static Bitmap getEmptyBitmap() {
      return BitmapUtils2.getBitmap(2131232226);
   }

   public static Bitmap getErrorBitmap() {
      return BitmapUtils2.getBitmap(2131232227);
   }

   public static Bitmap getRetryBitmap() {
      // getRetryBitmap, getPlaceholderBitmap and getFallbackBitmap use the same resource id, so
      // while it stays cached they all return the same Bitmap object.
      return BitmapUtils2.getBitmap(2131231027);
   }

   public static Bitmap getShareBitmap() {
      return BitmapUtils2.getBitmap(2131231034);
   }

   public static Bitmap getFallbackBitmap() {
      return BitmapUtils2.getBitmap(2131231027);
   }
}
