/*
 * An ImageView that fills a triangular path behind its image. The colors and the triangle's
 * direction come from styled attributes. The path is built lazily on the first draw, using sizes
 * that were either set explicitly or measured. onDraw paints the path before the superclass draws
 * the image.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.tencent.reading.StyleAttrs;
import com.tencent.reading.utils.theme.ThemeManager;

public class RssTriangleImageView extends ImageView {

    private int strokeColor;
    private int nightStrokeColor;

    private Path path;
    private int width;
    private int height;

    /**
     * Either "top" or "left". Null or empty is treated as "top" when the path is built, and any
     * other value builds no path.
     */
    private String topLocation = "";


    public RssTriangleImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RssTriangleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(context, attr);
    }

    public RssTriangleImageView(Context context, AttributeSet attr, int ny) {
        super(context, attr, ny);
        readAttributes(context, attr);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getNightStrokeColor() {
        return nightStrokeColor;
    }

    public void setNightStrokeColor(int nightStrokeColor) {
        this.nightStrokeColor = nightStrokeColor;
    }

    public String getTopLocation() {
        return topLocation;
    }

    public void setTopLocation(String topLocation) {
        this.topLocation = topLocation;
    }

    private Paint paint;

    private void readAttributes(Context context, AttributeSet attr) {
        // Index 0 is the stroke color, defaulting to black. Index 1 is the night color, defaulting
        // to the stroke color. Index 2 is the direction, which is null when the attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attr, StyleAttrs.Styleable.RssTriangle);

        this.strokeColor = ta.getColor(0, Color.parseColor("#000000"));
        this.nightStrokeColor = ta.getColor(1, strokeColor);
        this.topLocation = ta.getString(2);
        ta.recycle();

        initPaint();

        this.preDrawListener = new TrianglePreDrawListener(this);

    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;


    /**
     * The color is chosen once, from the theme mode at the time of the call, so a later theme
     * switch needs another call to initPaint.
     */
    public void initPaint() {
        paint = new Paint();
        if (ThemeManager.getInstance().isNightMode()) {
            paint.setColor(strokeColor);
        } else {
            paint.setColor(nightStrokeColor);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // Builds a triangle whose apex points to the top or to the left
    final void buildPath() {
        if (topLocation == null || "".equals(topLocation)) {
            topLocation = "top";
        }
        // A width or height of 0 means not set, so the view's current size is used instead; before
        // layout that size is still 0.
        if (width == 0) {
            this.width = this.getWidth();
        }
        if (height == 0) {
            this.height = this.getHeight();
        }
        if ("top".equals(topLocation)) {
            path = new Path();
            // Example with width 20 and height 10: "top" gives the points (10,0), (0,10) and
            // (20,10), and "left" gives (0,5), (20,10) and (20,0). Integer division puts the apex
            // of an odd width of 21 at 10.
            path.moveTo(width / 2, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2, 0);
        } else if ("left".equals(topLocation)) {
            path = new Path();
            path.moveTo(0, height / 2);
            path.lineTo(width, height);
            path.lineTo(width, 0);
            path.lineTo(0, height / 2);
        }


    }

    /**
     * 绘制
     */
    protected void onDraw(Canvas canvas) {

        // The path is rebuilt only while it is null or width is 0. Sizes or a direction set after
        // a successful build therefore do not change the drawn triangle, and with an unknown
        // direction the rebuild is tried on every draw.
        if (width == 0 || path == null) {
            buildPath();
        }
        if (null != path) {
            canvas.drawPath(path, paint);
        }


        // The superclass draws last, so the image sits on top of the triangle.
        super.onDraw(canvas);
    }

}
