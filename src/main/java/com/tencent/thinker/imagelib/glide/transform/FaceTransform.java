/*
 * Scales a bitmap to cover the output and crops it, shifting the crop so a face box from faceDimen
 * stays inside with a margin. The method ʻ first computes a centred cover crop. If faceDimen is
 * set, it then scales the face box by the fitted axis and moves the crop along the overflowing
 * axis toward the face, capped so the scaled bitmap still covers the whole output. faceKey turns
 * the face box into the string behind equals, hashCode and the digest.
 */
package com.tencent.thinker.imagelib.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.x;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageLoader2;

import java.security.MessageDigest;

public class FaceTransform extends BitmapTransform {

    private static final byte[] idBytes =
            "com.tencent.thinker.imagelib.glide.transformation.Face".getBytes(ʻ);

    private static Paint boxPaint = new Paint();
    // 人脸框错位时位移所占比例
    private static float topMarginRatio = 0.3f;
    private static float bottomMarginRatio = 0.1f;
    private static float sideMarginRatio = 0.2f;
    private FaceDimen faceDimen;

    @Override
    protected Bitmap ʻ(e pool, Bitmap maybeAlphaSafeBitmap, int outWidth, int outHeight) {
        Bitmap toTransform = maybeAlphaSafeBitmap;
        int toTransformWidth = toTransform.getWidth();
        int toTransformHeight = toTransform.getHeight();

        // Same-size input is returned untouched, so neither the face shift nor the debug box is
        // applied.
        if (toTransformWidth == outWidth && toTransformHeight == outHeight) {
            return toTransform;
        }

        // Judge if we scale with Height.
        boolean scaleHeight =
                toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth;
        float scale;
        // Save to cut the bitmap.
        float dx = 0;
        float dy = 0;
        Matrix matrix = new Matrix();
        // When the source is relatively wider than the output, the height is fitted and the width
        // overflows, giving a negative dx; otherwise the width is fitted and dy is negative.
        // Example: 200x100 into 100x100 gives 200*100 > 100*100, scale 1 and dx -50, so columns 50
        // to 150 show.
        if (scaleHeight) {
            scale = (outHeight / (float) toTransform.getHeight());
            dx = (outWidth - (toTransform.getWidth() * scale)) * 0.5f;
        }
        else {
            scale = outWidth / (float) toTransform.getWidth();
            dy = (outHeight - (toTransform.getHeight() * scale)) * 0.5f;
        }

        Bitmap.Config config = getNonNullConfig(toTransform);
        Bitmap transformBitmap = pool.ʻ(outWidth, outHeight, config);
        x.ʻ(toTransform, transformBitmap);

        Canvas canvas = new Canvas(transformBitmap);

        // 二次计算，脸需要计算人脸框...
        if (faceDimen != null) {
            float baseSize;
            // Face coordinates are relative to a reference image of img_url_width by
            // img_url_height, and baseSize maps them by the axis that was fitted.
            if (scaleHeight) {
                baseSize = (float) outHeight / faceDimen.img_url_height;
            }
            else {
                baseSize = (float) outWidth / faceDimen.img_url_width;
            }

            float x = 0;
            float y = 0;
            float w = 0;
            float h = 0;
            try {
                x = faceDimen.getX() * baseSize;
                y = faceDimen.getY() * baseSize;
                w = faceDimen.getWidth() * baseSize;
                h = faceDimen.getHeight() * baseSize;
            }
            catch (NumberFormatException e) {
                // If parsing fails, a zero-size box at the visible origin keeps the centred crop.
                e.printStackTrace();
                x = Math.abs(dx);
                y = Math.abs(dy);
                w = 0;
                h = 0;
            }

            // Continuing the 200x100 example with a face at x 20, width 40 and baseSize 1: margin
            // is 8, and 12 < 50, so offset is 50-20+8 = 38. dx becomes -12, and columns 12 to 112
            // show the face plus its margin.
            if (scaleHeight) {
                float margin = w * sideMarginRatio;
                if ((x - margin) < Math.abs(dx)) {
                    float offset = Math.abs(dx) - x + margin;

                    dx += Math.min(offset, Math.abs(dx));
                }
                else if ((x + w) > Math.abs(dx) + outWidth) {
                    float offset = w - (Math.abs(dx) + outWidth - x) + margin;
                    float maxOffset = toTransform.getWidth() * scale - Math.abs(dx) - outWidth;
                    dx -= Math.min(offset, maxOffset);
                }
            }
            else {
                // Vertical margins are uneven: 30% of the face height is kept above the face and
                // 10% below. Example: 100x200 into 100x100 gives dy -50. A face at y 170 with
                // height 20 overflows (192 > 150), so offset is 20+20+2 = 42, under the cap of 50.
                // dy becomes -92, and rows 92 to 192 show.
                float topMargin = h * topMarginRatio;
                float bottomMargin = h * bottomMarginRatio;
                if ((y - topMargin) < Math.abs(dy)) {
                    float offset = Math.abs(dy) - y + topMargin;
                    dy += Math.min(offset, Math.abs(dy));
                }
                else if ((y + h + bottomMargin) > Math.abs(dy) + outHeight) {
                    float offset = h - (Math.abs(dy) + outHeight - y) + bottomMargin;
                    float maxOffset = toTransform.getHeight() * scale - Math.abs(dy) - outHeight;
                    dy -= Math.min(offset, maxOffset);
                }
            }
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int)(dx + 0.5f), (int)(dy + 0.5f));
        canvas.drawBitmap(toTransform, matrix, defaultPaint);

        // The debug box takes baseSize from the source bitmap's size and is drawn through the same
        // matrix, so it lands over the face as scaled and shifted.
        if (faceDimen != null && ImageLoader2.isDebug()) {
            float baseSize;
            if (scaleHeight) {
                baseSize = (float) toTransform.getHeight() / faceDimen.img_url_height;
            }
            else {
                baseSize = (float) toTransform.getWidth() / faceDimen.img_url_width;
            }

            boxPaint.setColor(Color.RED);
            boxPaint.setStyle(Paint.Style.STROKE);
            float x = faceDimen.getX();
            float y = faceDimen.getY();
            float left = x * baseSize;
            float top = y * baseSize;
            float right = left + faceDimen.getWidth() * baseSize;
            float bottom = top + faceDimen.getHeight() * baseSize;
            canvas.concat(matrix);
            canvas.drawRect(new RectF(left, top, right, bottom), boxPaint);
        }

        recycleCanvas(canvas);
        return transformBitmap;
    }

    public FaceTransform setFaceDimen(FaceDimen faceDimen) {
        this.faceDimen = faceDimen;
        return this;
    }

    /**
     * Builds the key from the reference size and the face box. A null faceDimen yields an empty
     * key, so all such transforms compare equal.
     */
    private String faceKey() {
        StringBuilder key = new StringBuilder();
        if (faceDimen != null) {
            key.append(faceDimen.img_url_width).append(',').append(faceDimen.img_url_height);
            try {
                key.append(',').append(faceDimen.getX()).append(',').append(faceDimen.getY())
                        .append(',').append(faceDimen.getWidth()).append(',').append(faceDimen.getHeight());
            } catch (NumberFormatException e) {
                // Keep the values read so far, in the same order as the transform reads them.
            }
        }
        return key.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same faceDimen values compare equal.
        return o instanceof FaceTransform && faceKey().equals(((FaceTransform) o).faceKey());
    }

    @Override
    public int hashCode() {
        // The hash comes from the same key as equals, which keeps the two consistent.
        return 1254266842 + 31 * faceKey().hashCode();
    }

    @Override
    public void ʻ(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        messageDigest.update(faceKey().getBytes(ʻ));
    }

}
