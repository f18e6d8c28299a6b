/*
 * Redraws a bitmap into a pooled bitmap of the same size, masked to a rounded rectangle or circle,
 * then strokes an optional border along the edge. The border path is inset by half the stroke
 * width so the stroke stays inside the bitmap, while the clip path covers the full area. Instance
 * paths and radii arrays are reused across calls and reset each time, and the static stroke paint
 * is shared by all instances. The disk cache key, equals and hashCode all depend on the
 * RoundingParams.
 */
package com.tencent.thinker.imagelib.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;
import com.tencent.thinker.imagelib.RoundingParams;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * 支持边框及圆角的圆角/圆形转换
 */
public class RoundCornersWithBorder extends BitmapTransformBase {

    private static final byte[] idBytes = "com.tencent.thinker.imagelib.glide.transformation.RoundCornersWithBorder".getBytes
            (CHARSET);
    /**
     * Shared by every instance, so its color and width are set and used inside one synchronized
     * block.
     */
    private static Paint paint = new Paint();

    static {
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    private RoundingParams config;
    private float[] radii;

    private final Path clipPath   = new Path(); // 裁剪内部背景及图像时的路径
    private final Path borderPath = new Path(); // 绘制边框时的路径

    private float[] tmpRadii = new float[8]; // 绘制边框时偏移后的圆角数组，加快执行

    public RoundCornersWithBorder(RoundingParams config) {
        this.config = config;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundCorners(pool, toTransform, outWidth, outHeight);
    }

    /**
     * 绘制圆角、边框，裁剪内部
     */
    private Bitmap drawRoundCorners(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        System.currentTimeMillis();

        Bitmap.Config config = getPreferredConfig(toTransform);
        // 重绘参数无效时，转换配置，避免bitmap无法被重绘
        Bitmap drawTarget = redrawWithSafeConfig(pool, toTransform);

        // 重绘目标bitmap
        Bitmap result = pool.get(drawTarget.getWidth(), drawTarget.getHeight(), config);
        // 保留透明通道
        result.setHasAlpha(true);

        // Strokes are centered on the path: for a 100x100 result and a 4px border the rect becomes
        // 2..98, and the stroke covers 0..4 and 96..100.
        borderPath.reset();
        RectF rectForBorder = new RectF(0, 0, result.getWidth(), result.getHeight());

        //以线为圆心，路径被分为各占一半的内外部分
        rectForBorder.inset(this.getBorderWidth() / 2, getBorderWidth() / 2);

        // 绘制边框
        radii = this.config.getCornersRadii();

        if (!this.config.isRoundAsCircle()) {
            // radii must hold at least 8 values, x and y per corner as Path.addRoundRect expects;
            // a 10px corner with a 4px border becomes 8.
            for (int i = 0; i < tmpRadii.length; i++) {
                tmpRadii[i] = radii[i] - (getBorderWidth()
                        / 2); // 因为进行了以线为圆心的偏移，圆角绘制会跟预期不一致，所以进行实际圆角半径偏移
            }
            borderPath.addRoundRect(
                    rectForBorder, tmpRadii, Path.Direction.CW);
        } else {
            // A 100x60 result with a 4px border insets to 96x56, giving a radius of 28.
            float radius = Math.min(rectForBorder.width(), rectForBorder.height()) / 2;
            borderPath.addCircle(rectForBorder.centerX(), rectForBorder.centerY(),
                    radius, Path.Direction.CW);
        }

        // 绘制内部内容
        // 还原为完整区域
        rectForBorder.inset(-getBorderWidth() / 2, -getBorderWidth() / 2);

        clipPath.reset(); // 复用前进行重置
        if (this.config.isRoundAsCircle()) {
            clipPath.addCircle(rectForBorder.centerX(), rectForBorder.centerY(),
                    Math.min(rectForBorder.width(), rectForBorder.height()) / 2,
                    Path.Direction.CW);
        } else {
            // The clip uses the unmodified radii on the full rect, so the border is later drawn
            // over the image's outer edge.
            clipPath.addRoundRect(
                    rectForBorder, radii, Path.Direction.CW);
        }

        clipPath.setFillType(Path.FillType.WINDING); // 防止重叠部分为0, 显示为两个区域

        // The shape goes down first and the bitmap is then drawn over it with srcInPaint; the
        // bitmap fills the whole result, which has drawTarget's size.
        Canvas canvas = new Canvas(result);

        // 绘制裁剪区域形状
        canvas.drawPath(clipPath, maskPaint);
        // 将内部内容绘制到 clipPath 中
        canvas.drawBitmap(drawTarget, null, rectForBorder, srcInPaint);

        if (hasBorder()) {
            synchronized (paint) {
                paint.setColor(getBorderColor());
                paint.setStrokeWidth(getBorderWidth());
                // 绘制边框
                canvas.drawPath(borderPath, paint);
            }
        }

        releaseCanvas(canvas);

        // Only a bitmap made by redrawWithSafeConfig goes back to the pool; toTransform stays with
        // the caller.
        if (!drawTarget.equals(toTransform)) {
            pool.put(drawTarget);
        }

        System.currentTimeMillis();

        return result;
    }

    /**
     * 是否存在边框
     */
    private boolean hasBorder() {
        // A color of -1 or a non-positive width means no border; getBorderWidth then returns 0, so
        // the insets vanish and the border and clip shapes coincide.
        return config.getBorderColor() != -1
                && config.getBorderWidth() > 0;
    }

    private float getBorderWidth(){
        if(hasBorder()){
            return config.getBorderWidth();
        }
        return 0;
    }

    private int getBorderColor(){
        if(hasBorder()){
            return config.getBorderColor();
        }
        return Color.parseColor("#00000000");
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name bytes keep this key apart from other transformations that write the same
        // numbers; the order of the puts below is part of the key.
        messageDigest.update(idBytes);

        // 可变参数
        ByteBuffer allocate = ByteBuffer.allocate(28);
        // 28 bytes hold five 4-byte floats and two 4-byte ints; a new field needs a larger buffer.
        // The border color is written as an int.
        allocate.putFloat(config.topLeftRadius);
        allocate.putFloat(config.topRightRadius);
        allocate.putFloat(config.bottomRightRadius);
        allocate.putFloat(config.bottomLeftRadius);
        allocate.putFloat(config.getBorderWidth());
        allocate.putInt(config.getBorderColor());
        allocate.putInt(config.isRoundAsCircle() ? 1 : 0);
        messageDigest.update(allocate.array());
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes only by config, so two instances with equal RoundingParams count as the
        // same transformation.
        if (o instanceof RoundCornersWithBorder) {
            RoundCornersWithBorder other = (RoundCornersWithBorder) o;
            return Objects.equals(config, other.config);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode("com.tencent.thinker.imagelib.glide.transformation.RoundCornersWithBorder".hashCode(),
                Objects.hash(config));
    }
}
