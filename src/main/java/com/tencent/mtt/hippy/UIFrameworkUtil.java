/*
 * Gathers static helpers for the UI layer: app directory lookup and recursive deletion, WebP
 * header checks, color packing and blending, two-finger touch geometry, canvas tiling and tinting,
 * text measuring and ellipsizing, and bitmap mirroring and reflection. Width queries for text go
 * through one shared UIGdiMeasure whose font size is set on each call, while the middle mode of
 * getWrapString measures per-character widths with its own TextPaint. Several drawing helpers
 * write into static scratch rectangles or a static weak-reference drawable cache. Several also
 * change the Paint they are given without restoring it, so callers see those changes afterward.
 */
package com.tencent.mtt.hippy;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LineHeightSpan;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.hippy.extension.view.UIGdiMeasure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.IntBuffer;

public class UIFrameworkUtil extends UIFrameworkUtilBase {

    /**
     * Static scratch rectangle that drawImageShadow overwrites on each call to hold the offset
     * shadow bounds.
     */
    private static RectF mShadowRectF = new RectF();

    /**
     * One measurer shared by every text helper here; each call sets its font size before
     * measuring, so the size left from a previous call never leaks into a result.
     */
    private static final UIGdiMeasure GDI_MEASURE_IMPL = new UIGdiMeasure();

    /**
     * Needs ContextHolder to already hold the application context; the data and skin cache paths
     * below are built on top of this one.
     */
    public static File getFilesDir() {
        return ContextHolder.getAppContext().getFilesDir();
    }

    public static File getDataDir() {
        return getDir(getFilesDir(), "data");
    }

    public static File getSkinCofigCacheDir() {
        return getDir(getDataDir(), "skin_config_cache");
    }

    /**
     * Returns null when rootDir is null or dirname is null or empty. Otherwise it creates any
     * missing directories, parents included, and returns the File whatever mkdirs reports.
     */
    public static File getDir(File rootDir, String dirname) {
        if (rootDir != null && !TextUtils.isEmpty(dirname)) {
            if (dirname != null && dirname.length() != 0) {
                File dataDir = new File(rootDir, dirname);
                if (!dataDir.exists()) {
                    dataDir.mkdirs();
                }

                return dataDir;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static AssetManager getAssets() {
        return ContextHolder.getAppContext().getAssets();
    }

    public static FileInputStream openInputStream(String sFileName) throws IOException {
        File file = new File(sFileName);
        return openInputStream(file);
    }

    /**
     * Needs at least 20 bytes read in one call and the RIFF and WEBPVP8 markers at offsets 0-3 and
     * 8-14. Bytes 4-7 are skipped because they hold the chunk size. Any exception while opening,
     * reading or closing gives false.
     */
    public static boolean isWebP(String sFileName) {
        FileInputStream in = null;
        byte[] buf = new byte[20];
        try {
            in = new FileInputStream(sFileName);
            int nLen = in.read(buf);

            if (nLen != buf.length || buf[0] != 'R' || buf[1] != 'I' || buf[2] != 'F'
                    || buf[3] != 'F' || buf[8] != 'W' || buf[9] != 'E' || buf[10] != 'B'
                    || buf[11] != 'P' || buf[12] != 'V' || buf[13] != 'P' || buf[14] != '8') {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isWebP(byte[] buf) {
        // Arrays of 20 bytes or fewer are rejected, so the shortest accepted input is 21 bytes,
        // one more than the file variants read.
        if (buf.length <= 20) {
            return false;
        }

        if (buf[0] != 'R' || buf[1] != 'I' || buf[2] != 'F' || buf[3] != 'F' || buf[8] != 'W'
                || buf[9] != 'E' || buf[10] != 'B' || buf[11] != 'P' || buf[12] != 'V'
                || buf[13] != 'P' || buf[14] != '8') {
            return false;
        }

        return true;
    }

    /**
     * Same header test as the path overload, but on an already built File.
     */
    public static boolean isWebP(File file) {
        FileInputStream in = null;
        byte[] buf = new byte[20];
        try {
            in = new FileInputStream(file);
            int nLen = in.read(buf);

            if (nLen != buf.length || buf[0] != 'R' || buf[1] != 'I' || buf[2] != 'F'
                    || buf[3] != 'F' || buf[8] != 'W' || buf[9] != 'E' || buf[10] != 'B'
                    || buf[11] != 'P' || buf[12] != 'V' || buf[13] != 'P' || buf[14] != '8') {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean floatEquals(float left, float right) {
        // The tolerance is absolute, not relative. For values around 1000 adjacent floats already
        // differ by about 6e-5, so there only exactly equal values pass.
        return Math.abs(left - right) < 0.0000001;
    }

    /**
     * Computes c*a/255 rounded, using shifts instead of division. Example: c=255, a=255 gives
     * 65153, then 65153+254=65407, and >>8 gives 255. c=100, a=128 gives 50.
     */
    private static int mul255(int c, int a) {
        c = c * a + 128;
        return (c + (c >> 8)) >> 8;
    }

    /**
     * Channels are read in Android ARGB order but written with pack8888, which puts red in the
     * lowest byte and blue in bits 16-23. The result therefore uses that layout, not ARGB.
     */
    public static int premultiplyColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        r = mul255(r, a);
        g = mul255(g, a);
        b = mul255(b, a);
        return pack8888(r, g, b, a);
    }

    public static int setAlpha(int color, int a) {
        // Replaces only the top byte. Example: setAlpha(0xFF336699, 0x80) gives 0x80336699; only
        // the low 8 bits of a are used.
        return (color & 0x00FFFFFF) | ((a & 0x000000FF) << 24);
    }

    /**
     * Blends c2 over c1 using c2's alpha, and the result is always opaque. Example: c1=0xFF0000FF,
     * c2=0x80FF0000, alpha 128: r=(128*255)/255=128, b=(127*255)/255=127, so the result is
     * 0xFF80007F. The masks after >>24 undo sign extension when c2's top bit is set.
     */
    public static int alphaBind(int c1, int c2) {
        int alpha = c2 >> 24 & 0x000000ff;
        int r = ((alpha * (c2 >> 16 & 0x000000ff)) + ((255 - alpha) * (c1 >> 16 & 0x000000ff)))
                / 255;
        alpha = c2 >> 24 & 0x000000ff;
        int g = ((alpha * (c2 >> 8 & 0x000000ff)) + ((255 - alpha) * (c1 >> 8 & 0x000000ff)))
                / 255;
        alpha = c2 >> 24 & 0x000000ff;
        int b = ((alpha * (c2 & 0x000000ff)) + ((255 - alpha) * (c1 & 0x000000ff))) / 255;
        alpha = 0xff;
        return (alpha << 24 | (r << 16 | g << 8 | b));
    }

    /**
     * Distance between the first two pointers; it returns 0 when fewer than two are down.
     */
    public static float spacing(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        return 0;
    }

    /**
     * Writes the midpoint of the first two pointers into point; with fewer than two pointers,
     * point keeps its old value.
     */
    public static void midPoint(PointF point, MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }

    /**
     * These four getters read the same layout pack8888 writes: R in bits 0-7, G in 8-15, B in
     * 16-23, A in 24-31.
     */
    private static int getR32(int color) {
        return (color >> 0) & 0xFF;
    }

    private static int getG32(int color) {
        return (color >> 8) & 0xFF;
    }

    private static int getB32(int color) {
        return (color >> 16) & 0xFF;
    }

    private static int getA32(int color) {
        return (color >> 24) & 0xFF;
    }

    private static int pack8888(int r, int g, int b, int a) {
        return r << 0 | g << 8 | b << 16 | a << 24;
    }

    /**
     * Fills colors[0..n-1] with an even ramp from c0 to c1, so colors must hold at least n
     * entries. For n of 0 or 1 nothing is written.
     */
    public static void makeRamp(int c0, int c1, int n, int[] colors) {
        if (n <= 1) {
            return;
        }

        // Channels are held as fixed point with 23 fraction bits; 255<<23 still fits in a signed
        // int.
        int a = getA32(c0) << 23;
        int r = getR32(c0) << 23;
        int g = getG32(c0) << 23;
        int b = getB32(c0) << 23;

        int da = (getA32(c1) << 23) - a;
        int dr = (getR32(c1) << 23) - r;
        int dg = (getG32(c1) << 23) - g;
        int db = (getB32(c1) << 23) - b;

        // Example: alpha 0 to 255 with n=3 gives a step of (255<<23)/2 and outputs 0, 127, 255.
        // Each entry is packed before the step is added, so the first entry is exactly c0.
        for (int i = 0; i < n; i++) {
            colors[i] = pack8888(r >> 23, g >> 23, b >> 23, a >> 23);
            a += da / (n - 1);
            r += dr / (n - 1);
            g += dg / (n - 1);
            b += db / (n - 1);
        }
    }

    /**
     * isVertical=true scales x by -1, mirroring left to right; false scales y by -1, flipping top
     * to bottom. It returns null for a null input or when the copy runs out of memory.
     */
    public static Bitmap getMirrorBitmap(Bitmap resource, boolean isVertical) {
        if (resource == null) {
            return null;
        }
        Bitmap bmp = null;
        Matrix matrix = new Matrix();
        if (isVertical) {
            matrix.preScale(-1, 1);
        } else {
            matrix.preScale(1, -1);
        }

        try {
            bmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(),
                    matrix, false);
        } catch (OutOfMemoryError e) {
            bmp = null;
        }
        return bmp;
    }

    /**
     * Drawables with zero intrinsic width or height are skipped, which also guards the divisions
     * below.
     */
    public static void drawImageRepeat(Canvas canvas, Rect rect, Drawable drawable) {
        if (drawable == null || drawable.getIntrinsicWidth() == 0
                || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        canvas.save();

        // The clip trims the last row and column of tiles, which may hang past the rect. save and
        // restore keep the clip from outliving the call.
        canvas.clipRect(rect, Region.Op.INTERSECT);

        // Counts round up. Example: width 100 with 30-pixel tiles gives 3 plus 1, so 4 columns,
        // and the last covers 90-120, clipped at 100.
        int nwidth = rect.width() / drawable.getIntrinsicWidth();
        nwidth = rect.width() % drawable.getIntrinsicWidth() != 0 ? nwidth + 1 : nwidth;
        int nHeight = rect.height() / drawable.getIntrinsicHeight();
        nHeight = rect.height() % drawable.getIntrinsicHeight() != 0 ? nHeight + 1 : nHeight;

        int dx = rect.left;
        int dy = rect.top;

        // Draws column by column; dy goes back to rect.top before each new column.
        for (int i = 0; i < nwidth; i++) {
            for (int j = 0; j < nHeight; j++) {
                drawable.setBounds(dx, dy, dx + drawable.getIntrinsicWidth(),
                        dy + drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                dy += drawable.getIntrinsicHeight();
            }

            dx += drawable.getIntrinsicWidth();
            dy = rect.top;
        }

        canvas.restore();
    }

    public static void drawRect(Canvas canvas, Paint paint, Rect rect, boolean isFill) {
        // Anti-aliasing and style stay changed on the caller's paint after the call.
        paint.setAntiAlias(false);
        paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
    }

    public static void drawPath(Canvas canvas, Paint paint, Path path, boolean isFill) {
        paint.setAntiAlias(false);
        paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);

        canvas.drawPath(path, paint);
    }

    /**
     * Scales the color's own alpha by the paint's previous alpha. Example: paint alpha 128 with an
     * opaque color gives 128*255/255=128. Only the alpha is restored afterward; the paint keeps
     * the new RGB and FILL style.
     */
    public static void drawColor(Canvas canvas, Paint paint, int color, Rect rect) {
        int tAlpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(tAlpha * paint.getAlpha() / 255);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
        paint.setAlpha(tAlpha);
    }

    /**
     * Static scratch destination rectangle for drawBitmapRepeatOffset.
     */
    private static Rect mRect1 = new Rect();

    /**
     * Tiles a single row across rect, with no vertical repeat. Each tile drops the top offset
     * pixels of the bitmap, and the destination is shortened by the same amount so nothing is
     * scaled.
     */
    public static void drawBitmapRepeatOffset(int offset, Canvas canvas, Paint paint, Rect rect,
            Bitmap bmp) {
        if (null == bmp || bmp.isRecycled()) {
            return;
        }

        canvas.save();
        canvas.clipRect(rect, Region.Op.INTERSECT);

        int nwidth = rect.width() / bmp.getWidth();
        nwidth = rect.width() % bmp.getWidth() != 0 ? nwidth + 1 : nwidth;

        int dx = rect.left;
        int dy = rect.top;

        // The inner block runs once per column; dy goes back to rect.top after each tile.
        for (int i = 0; i < nwidth; i++) {
            {
                int curOffset = offset;
                mRect.set(0, curOffset, bmp.getWidth(), bmp.getHeight());
                mRect1.set(dx, dy, dx + bmp.getWidth(), dy + bmp.getHeight() - curOffset);
                canvas.drawBitmap(bmp, mRect, mRect1, paint);
                dy += bmp.getHeight();
            }

            dx += bmp.getWidth();
            dy = rect.top;
        }

        canvas.restore();
    }

    public static void drawBitmapRepeat(Canvas canvas, Paint paint, Rect rect, Bitmap bmp) {
        drawBitmapRepeat(canvas, paint, rect, bmp, true);
    }

    /**
     * Zero-sized or recycled bitmaps are skipped, which keeps the divisions below safe. The tile
     * counts round up as in drawImageRepeat, and the clip trims the overhang.
     */
    public static void drawBitmapRepeat(Canvas canvas, Paint paint, Rect rect, Bitmap bmp,
            boolean filter) {
        if (null == bmp || bmp.isRecycled() || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return;
        }

        canvas.save();
        canvas.clipRect(rect, Region.Op.INTERSECT);

        int nwidth = rect.width() / bmp.getWidth();
        nwidth = rect.width() % bmp.getWidth() != 0 ? nwidth + 1 : nwidth;
        int nHeight = rect.height() / bmp.getHeight();
        nHeight = rect.height() % bmp.getHeight() != 0 ? nHeight + 1 : nHeight;

        int dx = rect.left;
        int dy = rect.top;

        for (int i = 0; i < nwidth; i++) {
            for (int j = 0; j < nHeight; j++) {
                drawImage(canvas, paint, dx, dy, bmp, filter);
                dy += bmp.getHeight();
            }

            dx += bmp.getWidth();
            dy = rect.top;
        }

        canvas.restore();
    }

    /**
     * Fills a rectangle the size of the bitmap, shifted by shadowX and shadowY, with shadowColor
     * using the paint's current style. It then draws the bitmap on top at dx, dy. The paint keeps
     * shadowColor afterward.
     */
    public static void drawImageShadow(Canvas canvas, Paint paint, int dx, int dy, int shadowX,
            int shadowY, int shadowColor, Bitmap bmp, boolean filter) {
        if (null == bmp || bmp.isRecycled()) {
            return;
        }

        mRect.set(dx, dy, dx + bmp.getWidth(), dy + bmp.getHeight());
        paint.setColor(shadowColor);
        mShadowRectF.set(mRect.left + shadowX, mRect.top + shadowY, mRect.right + shadowX,
                mRect.bottom + shadowY);
        canvas.drawRect(mShadowRectF, paint);
        drawImage(canvas, paint, mRect.left, mRect.top, bmp, filter);
    }

    /**
     * Cache of drawables keyed by bitmap hashCode, created on first use. Weak references let
     * unused drawables be collected, and an entry whose drawable is gone is rebuilt on the next
     * lookup.
     */
    private static SparseArray<WeakReference<BitmapDrawable>> sPureColorDrawable = null;

    /**
     * bmp must be non-null, since its hashCode is taken. A fully transparent color draws nothing.
     */
    public static void drawAlphaBitmap(Canvas canvas, int dx, int dy, Bitmap bmp, int color) {
        int alpha = Color.alpha(color);
        if (alpha == 0) {
            return;
        }

        if (null == sPureColorDrawable) {
            sPureColorDrawable = new SparseArray<WeakReference<BitmapDrawable>>(10);
        }

        WeakReference<BitmapDrawable> drawableRef = null;
        BitmapDrawable drawable = null;

        int nHashCode = bmp.hashCode();
        drawableRef = sPureColorDrawable.get(nHashCode);
        if (drawableRef == null || (drawable = drawableRef.get()) == null) {
            drawable = new BitmapDrawable(ContextHolder.getAppContext().getResources(), bmp);
            drawableRef = new WeakReference<BitmapDrawable>(drawable);
            sPureColorDrawable.put(nHashCode, drawableRef);
        }

        drawable.setBounds(dx, dy, dx + bmp.getWidth(), dy + bmp.getHeight());
        // With SRC_IN the drawable paints the tint color wherever the bitmap has pixels, using the
        // bitmap's alpha as a mask. Because drawables are cached, the filter is set again on every
        // call.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
    }

    /**
     * Uses the alpha argument in place of the color's own alpha; an alpha of 0 returns before any
     * work.
     */
    public static void drawAlphaBitmap(Canvas canvas, int dx, int dy, Bitmap bmp, int color,
            int alpha) {
        if (alpha == 0) {
            return;
        }

        int nTempColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        drawAlphaBitmap(canvas, dx, dy, bmp, nTempColor);
    }

    /**
     * Empty input returns 0 without touching the shared measurer.
     */
    public static int getStringWidth(String s, int textSize) {
        if (UIFrameworkUtilBase.isEmpty(s))
            return 0;

        GDI_MEASURE_IMPL.setFontSize(textSize);

        return GDI_MEASURE_IMPL.getStringWidthInt(s);
    }

    /**
     * Measures with the caller's paint and then restores its previous text size; the width is
     * truncated to an int.
     */
    public static int getTextWidth(String text, Paint paint, int textSize) {
        if (isEmpty(text))
            return 0;
        float oriSize = paint.getTextSize();
        paint.setTextSize(textSize);
        int width = (int) paint.measureText(text);
        paint.setTextSize(oriSize);
        return width;
    }

    /**
     * Leaves the paint at textSize with anti-aliasing on. Font metrics are read after the size
     * change so they match textSize. Ascent is negative, so descent - ascent is the full line
     * extent.
     */
    public static int getTextHeight(Paint paint, int textSize) {
        paint.setTextSize(textSize);
        paint.getFontMetricsInt(fm);
        paint.setAntiAlias(true);
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Returns how many leading characters fit in nMaxWidth; it returns 0 for empty text or a width
     * below 1.
     */
    public static int getTruncatPos(String s, int textSize, int nMaxWidth) {
        if (isEmpty(s) || nMaxWidth < 1)
            return 0;

        GDI_MEASURE_IMPL.setFontSize(textSize);

        return GDI_MEASURE_IMPL.breakText(s, nMaxWidth, null);
    }

    /**
     * @param splitted
     *            MIDDLE 模式下为 true 时不保留省略号后的分界字符
     */
    public static String getWrapString(String srcStr, int textSize, int iWidth,
            TextUtils.TruncateAt style, int keepWidth, boolean splitted) {

        // Empty text, or text that already fits, comes back unchanged. Every break out of the
        // do-while(false) below leaves retStr empty, so the method falls back to srcStr.
        if (UIFrameworkUtilBase.isEmpty(srcStr))
            return srcStr;

        if (getStringWidth(srcStr, textSize) <= iWidth)
            return srcStr;

        String retStr = "";

        do {
            if (TextUtils.TruncateAt.START == style) {
                // If breakText says the whole string fits, nothing is truncated.
                int nPos = getTruncatPos(srcStr, textSize, iWidth);
                if (nPos >= srcStr.length()) {
                    break;
                }

                int index = 0;
                String s1 = "...";
                // Drops leading characters one at a time until "..." plus the rest is strictly
                // narrower than iWidth. If none fit, the result is just "...".
                while (index < srcStr.length()) {
                    String tmpStr = s1 + srcStr.substring(index);
                    int width = getStringWidth(tmpStr, textSize);
                    if (width < iWidth) {
                        break;
                    }

                    ++index;
                }

                retStr = s1 + srcStr.substring(index);
            } else if (TextUtils.TruncateAt.MIDDLE == style) {
                if (iWidth < 1)
                    break;

                retStr = srcStr;
                int iLength = retStr.length();
                // Per-character widths come from a TextPaint, while the ellipsis and the kept tail
                // are measured with the shared measurer.
                final float[] widths = new float[iLength];
                TextPaint p = new TextPaint();
                p.setTextSize(textSize);
                p.getTextWidths(retStr, widths);
                int index = 0;
                String ellipsis = "...";
                int w = getStringWidth(ellipsis, textSize);

                int end = iLength - 1;
                int keepLen = -1;
                // keepWidth is compared with the string length and used as a count of trailing
                // characters that are always kept. With -1 the loop below eats from both ends
                // instead of only the front.
                if (keepWidth != keepLen) {
                    keepLen = keepWidth > srcStr.length() ? srcStr.length() : keepWidth;
                    end = srcStr.length() - keepLen;
                    String keepstr = srcStr.substring(end);
                    w += getStringWidth(keepstr, textSize);
                }

                // 从两端向中间累加字符宽度，直到超出可用宽度
                while (index <= end) {
                    // Example: "abcdefghij" at 10 per char, ellipsis 30, iWidth 80. The front and
                    // back take turns until w would pass 80, stopping at index=3 and end=7.
                    w += widths[index];
                    if (w > iWidth)
                        break;
                    index++;
                    if (keepLen == -1) {
                        if (index > end)
                            break;
                        w += widths[end];
                        if (w > iWidth)
                            break;
                        end--;
                    }
                }
                // No character fit, or the two ends crossed, so there is nothing to shorten.
                if (index > end || index < 1) {
                    break;
                }

                // This stops when nothing was taken off the end.
                if (end > iLength - 2) {
                    break;
                }

                StringBuilder sb = new StringBuilder();
                // The last accepted front character is dropped (index-1). In the example the
                // result is "ab...hij", or "ab...ij" when splitted skips the character at end.
                sb.append(srcStr.substring(0, index - 1));
                sb.append("...");
                if (!splitted) {
                    sb.append(srcStr.substring(end));
                } else {
                    sb.append(srcStr.substring(end + 1));
                }
                retStr = sb.toString();
            } else if (TextUtils.TruncateAt.END == style) {
                // Shrinks the prefix from the breakText position until prefix plus "..." is
                // strictly narrower than iWidth. It can go down to an empty prefix, giving "...".
                int nPos = getTruncatPos(srcStr, textSize, iWidth);
                if (nPos >= srcStr.length()) {
                    break;
                }
                String s1 = "...";
                while (nPos > 0) {
                    String tmpStr = srcStr.substring(0, nPos) + s1;
                    int width = getStringWidth(tmpStr, textSize);
                    if (width < iWidth) {
                        break;
                    }
                    --nPos;
                }

                retStr = srcStr.substring(0, nPos) + s1;
            }

        } while (false);

        if (retStr.length() > 0) {
            return retStr;
        }

        return srcStr;
    }

    public static String getWrapString(String srcStr, int textSize, int iWidth,
            TextUtils.TruncateAt style) {
        return getWrapString(srcStr, textSize, iWidth, style, -1, false);
    }

    public static String getWrapString(String srcStr, int textSize, int iWidth) {
        return getWrapString(srcStr, textSize, iWidth, TextUtils.TruncateAt.END);
    }

    /**
     * reflectHeight must lie between 1 and the image height for the bottom strip to be cut. The
     * output is height + reflectSide + reflectHeight tall, and the method returns null when out of
     * memory.
     */
    public static Bitmap createReflectedImage(Bitmap originalImage, int reflectSide,
            int reflectHeight, int reflectAlpha) {
        if (originalImage == null || originalImage.isRecycled()) {
            return null;
        }
        final int width = originalImage.getWidth();
        final int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflectionImage = null;
        Bitmap bitmapWithReflection = null;
        try {
            reflectionImage = Bitmap.createBitmap(originalImage, 0, originalImage.getHeight()
                    - reflectHeight, width, reflectHeight, matrix, false);
            bitmapWithReflection = Bitmap.createBitmap(width, (height + reflectHeight + reflectSide),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(originalImage, 0, 0, null);

        // The flipped bottom strip goes below a transparent gap of reflectSide rows.
        canvas.drawBitmap(reflectionImage, 0, height + reflectSide, null);

        Paint paint = new Paint();

        // The gradient runs from y=height, the bottom of the original, rather than from the top of
        // the reflection. DST_IN then scales the reflection's alpha, from reflectAlpha down to 0
        // at the bottom.
        Shader shader = new LinearGradient(0, originalImage.getHeight(), 0,
                bitmapWithReflection.getHeight(), Color.argb(reflectAlpha, 255, 255, 255),
                0x00ffffff, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawRect(0, height + reflectSide, width, bitmapWithReflection.getHeight(), paint);
        return bitmapWithReflection;
    }

    /**
     * Deletes every entry inside the directory but keeps the directory itself. It keeps going
     * after a failure and rethrows only the last IOException once all entries have been tried.
     */
    public static void cleanDirectory(File directory) throws IOException, IllegalArgumentException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        File[] files = null;
        try {
            // listFiles returns null on an I/O error; an Error thrown here is handled the same
            // way.
            files = directory.listFiles();
        } catch (Error e) {
            files = null;
        }
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }

        IOException exception = null;
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (null != exception) {
            throw exception;
        }
    }

    /**
     * Directories recurse through deleteDirectory and cleanDirectory. Existence is checked before
     * delete so a missing file gives FileNotFoundException, distinct from one that could not be
     * deleted.
     */
    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    /**
     * Checks existence, type and readability first, so each failure gets its own message instead
     * of a generic open error.
     */
    public static FileInputStream openInputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canRead() == false) {
                throw new IOException("File '" + file + "' cannot be read");
            }
        } else {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        return new FileInputStream(file);
    }

    /**
     * Contents are removed first because File.delete fails on a non-empty directory.
     */
    public static void deleteDirectory(File directory) throws IOException {
        cleanDirectory(directory);

        if (!directory.delete()) {
            String msg = "Unable to delete directory " + directory + ".";
            throw new IOException(msg);
        }
    }

    /**
     * Writes colors once per row, size times, into a size*size buffer, so colors must hold exactly
     * size entries to fill it. A longer array overflows the buffer.
     */
    public static IntBuffer makeBuffer(int[] colors, int size) {
        IntBuffer image = IntBuffer.allocate(size * size);
        for (int y = 0; y < size; y++) {
            image.put(colors);
        }
        ((Buffer) image).rewind();
        return image;
    }

    /**
     * Only density-aware spans are called here, with the paint passed along. It returns false for
     * any other span, including null, so the caller can handle those another way.
     */
    public static boolean chooseLineHeightSpanHeight(LineHeightSpan lineHeightSpan,
            CharSequence text, int start, int end, int spanstartv, int v,
            Paint.FontMetricsInt fm, TextPaint paint) {
        if (lineHeightSpan instanceof LineHeightSpan.WithDensity) {
            ((LineHeightSpan.WithDensity) lineHeightSpan).chooseHeight(text, start, end, spanstartv,
                    v, fm, paint);
            return true;
        }
        return false;
    }
}
