/*
 * Draws the view's image clipped to a circle, optionally wrapped in a ring whose colored arc shows
 * progress. Each setImage* override turns the new image into a bitmap and calls setupShader, which
 * builds a clamped BitmapShader, configures the three paints from the styled attributes, and
 * derives the circle radius and ring bounds from the current size. onSizeChanged reruns
 * setupShader, and onDraw only paints what it prepared. setMax must come before setProgress, which
 * converts the value to a sweep angle and schedules a redraw. The attached and pendingSetup flags
 * hold back setupShader until the styled constructor has finished.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.componment.R;

/**
 * 带 Progress 的圆形图片
 */
public class CircleProgressBar extends ImageView {

    /**
     * ARGB_8888 keeps an alpha channel for drawables rasterized in drawableToBitmap.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private final RectF circleRect = new RectF();
    /**
     * Bounds for both ring arcs, rebuilt on every setupShader run.
     */
    private final RectF arcRect = new RectF();

    /**
     * Fills the circle with the image through the shader; the other two paints stroke the ring.
     */
    private final Paint shaderPaint = new Paint();
    private final Paint progressPaint = new Paint();
    /**
     * Strokes the full 360° ring under the progress arc, in backgroundColor.
     */
    private final Paint backgroundPaint = new Paint();

    /**
     * Source of the shader; while it is null, setupShader returns without changing anything.
     */
    private Bitmap bitmap;
    private BitmapShader shader;
    /**
     * Half the smaller inner side after padding and both ring widths, in whole pixels because the
     * halving is integer division.
     */
    private float radius;

    /**
     * progress 颜色
     */
    private int progressColor = Color.GREEN;

    /**
     * background 颜色
     */
    private int backgroundColor = Color.WHITE;

    /**
     * stroke 的宽度
     */
    private int strokeWidth = 0;

    /**
     * 最大值
     */
    private int max = 0;

    /**
     * 当前进度对应的扫过角度
     */
    private int progressSweep;

    /**
     * 属性是否已读取完成
     */
    private boolean attached;

    /**
     * setup 被推迟，待属性读取后执行
     */
    private boolean pendingSetup;

    /**
     * 构造函数
     *
     * @param context Context
     */
    @SuppressWarnings("WeakerAccess")
    public CircleProgressBar(Context context) {
        super(context);
        // There are no attributes to read here, so setup may run at once; colors and stroke width
        // keep their field defaults, and strokeWidth 0 means no ring.
        attached = true;
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   属性
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      Context
     * @param attrs        属性
     * @param defStyleAttr 主题
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // A setImage* call made from inside the superclass constructor runs before this class's
        // field initializers, so the paints are still null and attached is still false;
        // setupShader then only records pendingSetup, and the work is replayed below.
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);

        // Attributes are read by index into the styleable array, so indices 0 to 2 must follow the
        // order the styleable declares them in.
        strokeWidth = a.getDimensionPixelSize(2, 0);
        progressColor = a.getColor(1, Color.GREEN);
        backgroundColor = a.getColor(0, Color.WHITE);

        a.recycle();

        attached = true;

        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * 计算当前进度
     *
     * @param value 当前进度值
     * @return 如果最大值不为0返回百分比，否则为0
     */
    private int calculatePercent(int value) {
        if (max == 0) {
            return 0;
        }
        // Rounding up means any positive fraction shows at least 1%: value 1 with max 1000 gives
        // 0.1, which becomes 1. Doing the math in doubles keeps the product from overflowing int.
        int percent = (int) Math.ceil(value * 1D / (max * 1D) * 100D);
        // Negative values land at 0, and values above max are capped at 100; for example 250 of
        // 200 gives 125, which becomes 100.
        if (percent < 1) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        return percent;
    }

    /**
     * drawble 转变为 bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly, with nothing drawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            // A ColorDrawable, or a drawable without an intrinsic size, becomes a 1×1 bitmap. The
            // CLAMP shader then spreads that single pixel over the whole circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), bitmapConfig);
            }
            Canvas canvas = new Canvas(bitmap);
            // The drawable is drawn scaled to the bitmap, at either its intrinsic size or the
            // single pixel.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null, so setupShader returns early and the paints keep
            // whatever they were last given.
            return null;
        }
    }

    /**
     * 设置 shader
     */
    private void setupShader() {
        // This branch is taken only for calls made during the superclass constructor; see the
        // styled constructor.
        if (!attached) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        // No local matrix is set, so the bitmap is sampled at its own pixel size from the view's
        // top-left corner, and CLAMP repeats the edge pixels wherever the circle reaches past it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        shaderPaint.setAntiAlias(true);
        shaderPaint.setShader(shader);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(strokeWidth);

        int width = getWidth();
        int height = getHeight();

        // Worked example for a 100×100 view with no padding and strokeWidth 4: min(92, 92) / 2
        // gives a radius of 46.
        radius = Math.min(
                width - getPaddingLeft() - getPaddingRight() - strokeWidth * 2,
                height - getPaddingTop() - getPaddingBottom() - strokeWidth * 2) / 2;

        Point center = new Point();
        center.x = width / 2;
        center.y = height / 2;
        // Offsetting by half the stroke puts the ring's centerline half a stroke outside the image
        // circle. In the example above the bounds run from 2 to 98, so the ring covers radius 46
        // to 50 and meets the view edge. strokeWidth / 2 is integer division, so an odd width
        // loses half a pixel.
        float left = center.x - radius - strokeWidth / 2;
        float top = center.y - radius - strokeWidth / 2;
        float right = center.x + radius + strokeWidth / 2;
        float bottom = center.y + radius + strokeWidth / 2;
        arcRect.set(left, top, right, bottom);
        circleRect.set(left, top, right, bottom);

        invalidate();
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn. super.onDraw is never called, so the ImageView's
        // normal rendering is replaced by the circle.
        if (getDrawable() == null) {
            return;
        }

        // The center is half the full width and height, the same center used to build arcRect.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, shaderPaint);

        // A zero stroke width turns the ring off entirely.
        if (strokeWidth != 0) {
            // A start angle of -90° is twelve o'clock, and sweeps run clockwise. The progress arc
            // is drawn after the background so it sits on top.
            canvas.drawArc(arcRect, -90, 360 * 1F, false, backgroundPaint);
            canvas.drawArc(arcRect, -90, progressSweep, false, progressPaint);
        }
    }

    /**
     * 尺寸变化
     *
     * @param w    new width
     * @param h    new height
     * @param oldw old width
     * @param oldh old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius and ring bounds depend on the view's size, so they are rebuilt whenever it
        // changes.
        setupShader();
    }

    /**
     * 设置图片
     *
     * @param bmap bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bmap) {
        super.setImageBitmap(bmap);
        // The given bitmap becomes the shader source as is, with no conversion.
        bitmap = bmap;
        setupShader();
    }

    /**
     * 设置图片
     *
     * @param drawable drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        setupShader();
    }

    /**
     * 设置图片
     *
     * @param resId resID
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the superclass loaded from the resource.
        bitmap = drawableToBitmap(getDrawable());
        setupShader();
    }

    /**
     * 设置最大值
     *
     * @param max int
     */
    public void setMax(int max) {
        // Zero or negative values are ignored, so max stays 0 until a positive value arrives; with
        // max 0, every progress maps to 0%.
        if (max > 0) {
            this.max = max;
        }
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度 int
     */
    public void setProgress(int progress) {
        // Maps 0–100% onto 20–360°: 0% still draws a 20° stub, 50% gives 170 + 20 = 190, and 100%
        // gives 340 + 20 = 360. The percentage uses the max in force at this call.
        int sweep = (int) (calculatePercent(progress) * 3.4) + 20;
        // An unchanged sweep needs no redraw.
        if (sweep == progressSweep) {
            return;
        }
        progressSweep = sweep;

        // The new sweep is stored before the redraw request is posted, so whichever draw runs next
        // already uses it.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }
}
