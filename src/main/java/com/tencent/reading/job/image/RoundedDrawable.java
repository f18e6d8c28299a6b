/*
 * Draws a bitmap inside a rounded-rectangle clip over a solid background color. setRadii stores
 * the corner radii. setBounds precomputes a matrix that shrinks the bitmap to fit and centers it,
 * and draw clips, fills and paints with that matrix. Alpha and color filter go to the paint, so
 * they change the bitmap but not the background fill.
 */
package com.tencent.reading.job.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 带圆角支持的图像绘制类
 */
public class RoundedDrawable extends Drawable {

    private Bitmap bitmap;
    private int color;
    private Paint paint;
    private Path path;
    private RectF rect;
    private float[] radii;
    private Matrix shaderMatrix = new Matrix();

    /**
     * 构造函数
     *
     * @param mBitmap          要绘制的位图
     * @param mBackgroundColor 背景色
     */
    public RoundedDrawable(Bitmap mBitmap, int mBackgroundColor) {
        bitmap = mBitmap;
        color = mBackgroundColor;

        paint = new Paint();
        paint.setAntiAlias(true);

        path = new Path();
        radii = new float[8];
        rect = new RectF();
    }

    /**
     * 设置圆角
     *
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Path.addRoundRect takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner gets the same radius on both
        // axes.
        radii[1] = topLeft;
        radii[0] = topLeft;

        radii[3] = topRight;
        radii[2] = topRight;

        radii[5] = bottomRight;
        radii[4] = bottomRight;

        radii[7] = bottomLeft;
        radii[6] = bottomLeft;

    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw, so radii set after setBounds still apply. The
        // rectangle runs from the origin to the right and bottom edges of the bounds.
        path.reset();
        rect.top = 0.0f;
        rect.left = 0.0f;
        rect.right = getBounds().right;
        rect.bottom = getBounds().bottom;
        // 注意：添加圆角矩形
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        // The background is filled inside the clip before the bitmap, so any area the scaled
        // bitmap leaves uncovered shows the color.
        canvas.drawColor(color);
        drawBitmap(canvas);
    }

    private void drawBitmap(Canvas canvas) {
        // A null or recycled bitmap is skipped, and only the background remains.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, shaderMatrix, paint);
        }
    }

    private void updateShaderMatrix() {
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect rect = getBounds();
            int imageWidth = rect.right - rect.left;
            int imageHeight = rect.bottom - rect.top;

            float scale = 1.0f;
            // 位图超出边界时按比例缩小
            if (bitmap.getWidth() > imageWidth || bitmap.getHeight() > imageHeight) {
                float rw = (float) imageWidth / (float) bitmap.getWidth();
                float rh = (float) imageHeight / (float) bitmap.getHeight();

                scale = rw < rh ? rw : rh;
            }
            int bitmapWidth = (int) (bitmap.getWidth() * scale);
            int bitmapHeight = (int) (bitmap.getHeight() * scale);
            int dx = (imageWidth - bitmapWidth) / 2;
            int dy = (imageHeight - bitmapHeight) / 2;

            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(dx, dy);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the clip leaves the corners outside the rounded
        // rectangle undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The matrix depends on the bounds, so it is recomputed whenever they change. Before the
        // first setBounds it stays the identity.
        updateShaderMatrix();
    }
}
