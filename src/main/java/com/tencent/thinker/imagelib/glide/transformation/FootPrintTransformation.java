/*
 * Overlays the load log held in a LoadContext onto a bitmap as white text from the top-left,
 * preceded by a label when the image was recognised as sharpP or webP. It draws on the input
 * bitmap in place and returns it, using neither the pool nor outWidth and outHeight. setImageInfo
 * must be called first; without it the bitmap comes back unchanged.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.security.MessageDigest;
import java.util.ArrayList;

public class FootPrintTransformation extends BitmapTransformBase {
    private static final byte[] cacheKeyBytes = ("com.tencent.thinker.imagelib.glide.transformation.FootPrint").getBytes(CHARSET);
    /**
     * Static and shared by all instances; colour -1 is opaque white in ARGB, and text size is 30
     * px.
     */
    private static TextPaint textPaint = new TextPaint();
    private LoadContext imageInfo;

    static {
        textPaint.setColor(-1);
        textPaint.setTextSize(30.0f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (this.imageInfo == null) {
            return bitmap;
        }
        // logComplete runs before the entries are read.
        this.imageInfo.logComplete();
        ArrayList<String> logEntries = this.imageInfo.getLogEntries();
        // The canvas wraps the input itself, which requires the bitmap to be mutable.
        Canvas canvas = new Canvas(bitmap);
        String formatLabel = null;
        if (!(this.imageInfo.getSharpImageType() == null || this.imageInfo.getSharpImageType() == SharpHeaderParser.SharpImageType.UNKNOWN)) {
            formatLabel = "sharpP";
        }
        // Checked after the sharpP test, so webP wins when both types are set.
        if (!(this.imageInfo.getWebpImageType() == null || this.imageInfo.getWebpImageType() == WebpHeaderParser.WebpImageType.NONE_WEBP)) {
            formatLabel = "webP";
        }
        if (!TextUtils.isEmpty(formatLabel)) {
            // Inserted at index 0 of the list getLogEntries returned, so the label becomes the
            // first drawn line.
            logEntries.add(0, formatLabel);
        }
        drawLines(canvas, logEntries, bitmap.getWidth());
        return bitmap;
    }

    private void drawLines(Canvas canvas, ArrayList<String> lines, int width) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
            sb.append("\n");
        }
        String text = sb.toString();
        // StaticLayout wraps text at the bitmap width, with spacing multiplier 1, no extra spacing
        // and no font padding, and draws from the canvas origin.
        new StaticLayout(text, 0, text.length(), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).draw(canvas);
    }

    public FootPrintTransformation setImageInfo(LoadContext loadContext) {
        this.imageInfo = loadContext;
        return this;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public int hashCode() {
        return "com.tencent.thinker.imagelib.glide.transformation.FootPrint".hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // equals ignores imageInfo, so any two instances compare equal and share a cache key
        // whatever log they carry.
        return obj instanceof FootPrintTransformation;
    }
}
