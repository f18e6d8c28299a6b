/*
 * Draws the view's image clipped to a circle, a rounded rectangle or a star by filling that shape
 * with a paint whose BitmapShader holds the image. onMeasure squares the view for the circle and
 * star and computes the star's corner points. onDraw rebuilds the shader on every pass, scaled to
 * the current size, then draws the shape chosen by shapeType. The shape type and corner radius
 * survive state save and restore through a Bundle. setType forces a new layout so that measurement
 * runs again for the new shape.
 */
package com.tencent.vas.adsdk.image.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.tencent.vas.adsdk.image.R;

import java.util.ArrayList;
import java.util.List;

public class MultiView extends ImageView {

    private Context context;
    /**
     * Star corner offsets relative to the view centre, one per pointCount, filled by onMeasure and
     * read by buildStarPath.
     */
    private List<PointF> points = new ArrayList<>();
    private int halfSize;
    private int[] angles;
    private int startAngle;
    private int pointCount;
    private int viewSize;
    // 0 = circle, 1 = rounded rectangle, 3 = star
    private int shapeType;
    private int borderRadius;
    private int circleRadius;
    private RectF borderRect;
    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;

    public MultiView(Context context) {
        this(context, null);
    }

    public MultiView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MultiView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initAttrs(context, attributeSet);
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it renders the drawable into a
     * new ARGB bitmap at its intrinsic size, falling back to the view size (at least 1 pixel) when
     * the drawable reports a size of zero or less.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Connects every second point on the circle to form a star outline
    private Path buildStarPath() {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 2; i < pointCount; i++) {
            if (i % 2 == 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        // With 5 points the path runs 0, 2, 4 and then continues to 1 and 3, making one pentagram
        // line. With 6 points it draws the triangle 0, 2, 4, lifts the pen to 1, and draws a
        // second triangle 1, 3, 5.
        if (pointCount % 2 == 0) {
            path.moveTo(points.get(1).x, points.get(1).y);
        } else {
            path.lineTo(points.get(1).x, points.get(1).y);
        }
        for (int i = 3; i < pointCount; i++) {
            if (i % 2 != 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        // The points are centred on the origin, so shifting by halfSize moves the star to the
        // middle of the square view.
        path.offset(halfSize, halfSize);
        return path;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        float scale = 1.0f;
        switch (shapeType) {
            case 0:
                // Scales the bitmap so its shorter side equals the square's side: a 200x100 bitmap
                // in a 300-pixel view gets scale 3 and covers it at 600x300.
                scale = viewSize * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
                break;
            case 1:
                if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                    // Takes the larger ratio so that both view dimensions are covered, starting
                    // from the top-left because the matrix has no translation.
                    scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                }
                break;
            case 3:
                scale = viewSize * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
                break;
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();

        // Any type other than 1 and 3 falls to the circle case.
        switch (shapeType) {
            default:
                canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
                break;
            case 1:
                if (borderRect == null) {
                    borderRect = new RectF();
                }
                borderRect.set(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
                break;
            case 3:
                canvas.drawPath(buildStarPath(), paint);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == 0) {
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = viewSize / 2;
            setMeasuredDimension(viewSize, viewSize);
        }

        if (shapeType == 3) {
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(viewSize, viewSize);
            angles = new int[pointCount];
            points.clear();
            for (int i = 0; i < pointCount; i++) {
                // The points are spread evenly over 360 degrees, each rounded down to a whole
                // degree. A pointCount of 0 throws here.
                angles[i] = 360 * i / pointCount + startAngle;
                halfSize = viewSize / 2;
                // Sine gives x and cosine gives y, so angle 0 sits straight below the centre
                // because screen y grows downward. With 5 points and startAngle 0, the angles are
                // 0, 72, 144, 216 and 288.
                points.add(new PointF((float) (halfSize * Math.sin(Math.toRadians(angles[i]))),
                        (float) (halfSize * Math.cos(Math.toRadians(angles[i])))));
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other state goes to the
        // superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(((Bundle) state).getParcelable("state_instance"));
            shapeType = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == 1) {
            borderRect = new RectF(0, 0, w, h);
        }
    }

    public void setType(int type) {
        if (shapeType != type) {
            shapeType = type;
            // Unknown types become 0, the circle. requestLayout makes onMeasure rerun so that
            // viewSize and the star points match the new shape.
            if (type != 1 && type != 0 && type != 3) {
                shapeType = 0;
            }
            requestLayout();
        }
    }

    public void initAttrs(Context context, AttributeSet attributeSet) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.MultiView);
        // Styleable indices 0 to 3 hold point count, border radius, start angle and shape type.
        // The defaults are a 10dp radius, a circle, 5 points and the start angle field's current
        // value of 0.
        borderRadius = arr.getDimensionPixelSize(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        shapeType = arr.getInt(3, 0);
        pointCount = arr.getInt(0, 5);
        startAngle = arr.getInt(2, startAngle);
        arr.recycle();
    }

}
