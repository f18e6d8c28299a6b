/*
 * Writes request details onto a bitmap as white text. From the RequestContext set through
 * setImageInfo, it takes the performance log lines and puts the detected format name first. It
 * draws them from the top-left corner of the input bitmap itself and ignores the output size.
 * Without an image info, the bitmap passes through unchanged. All instances count as equal,
 * whatever info they hold.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.tencent.thinker.imagelib.glide.request.RequestContext;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * 打印图片相关信息。
 */
public class FootPrintTransform extends BitmapTransform {

    private static final byte[] idBytes =
            "com.tencent.thinker.imagelib.glide.transformation.FootPrint".getBytes(ʻ);

    private static TextPaint textPaint;

    static {
        textPaint = new TextPaint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(30);
    }

    private RequestContext imageInfo;

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth, int outHeight) {
        if (imageInfo == null) {
            return maybeAlphaSafeBitmap;
        }
        imageInfo.onReportStart();
        ArrayList<String> lines = imageInfo.getPerformanceLogs();

        Canvas canvas = new Canvas(maybeAlphaSafeBitmap);
        String dt = null;
        if (imageInfo.getSharpImageType() != null &&
                imageInfo.getSharpImageType() != SharpHeaderParser.SharpImageType.UNKNOWN) {
            dt = "sharpP";
        }
        // The webP check runs after the sharpP check, so when both types are known the label is
        // webP.
        if (imageInfo.getWebpImageType() != null &&
                imageInfo.getWebpImageType() != WebpHeaderParser.WebpImageType.NONE_WEBP) {
            dt = "webP";
        }

        if (!TextUtils.isEmpty(dt)) {
            // The label goes in at index 0 of the list that getPerformanceLogs returned, so it is
            // the first line drawn.
            lines.add(0, dt);
        }
        drawLines(canvas, lines, maybeAlphaSafeBitmap.getWidth());

        return maybeAlphaSafeBitmap;
    }

    private void drawLines(Canvas canvas, ArrayList<String> lines, int maxWidth) {

        // Each line, the last one included, ends with a newline. The layout wraps text at
        // maxWidth, the bitmap's width, with size 30, normal alignment and no extra line spacing.
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append("\n");
        }
        final String str = sb.toString();

        StaticLayout stLayout = new StaticLayout(str, 0, str.length(), textPaint,
                maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, false);

        stLayout.draw(canvas);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FootPrintTransform;
    }

    @Override
    public int hashCode() {
        return -2053836926;
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    public FootPrintTransform setImageInfo(RequestContext imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

}
