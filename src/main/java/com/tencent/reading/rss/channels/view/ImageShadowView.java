/*
 * Paints a vertical color gradient over the view, except for a top band shadowHeight pixels tall
 * whose lower corners can be cut as quarter circles. Styled attributes supply the corner radius,
 * both gradient colors, the corner choice and the band height. onSizeChanged then builds every
 * rectangle and the shader from the current size, and onDraw needs them before it runs. Drawing
 * paints a white mask of the band into an offscreen layer, then paints the gradient with SRC_OUT
 * so it appears only where the mask left pixels transparent.
 */
package com.tencent.reading.rss.channels.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.attr.AttrStyleables;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.ScreenUtils;

public class ImageShadowView extends View {

    private Paint paint;
    /**
     * Whole-view rectangle, used as the bounds of the offscreen layer in onDraw.
     */
    private RectF bounds;
    /**
     * Squares with sides of 2*radius whose centers sit radius above the band's bottom edge, at
     * each side; onDraw fills one lower quarter of each.
     */
    private RectF topLeftArc;
    private RectF topRightArc;
    /**
     * Fill each side column of the band above the arcs; they are built only when shadowHeight
     * exceeds radius.
     */
    private RectF leftStrip;
    private RectF rightStrip;
    /**
     * The band between the corner columns, narrowed by radius on each rounded side.
     */
    private RectF contentRect;
    private int viewWidth, viewHeight;
    private Shader gradientShader;
    private Xfermode xfermode;
    private int startColor, endColor;
    private int radius, shadowHeight;
    /**
     * 0:both_round  1:left_round  2:right_round  other:nothing
     */
    private int roundPosition = 3;

    public ImageShadowView(Context context) {
        super(context);
        readAttributes(null);
    }

    public ImageShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ImageShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageShadowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * Reads styleable indices 0 to 4 as radius, start color, end color, corner choice and band
     * height. Missing attributes fall back to defaults, and the corner default of 0 here overrides
     * the field's initial 3.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.ImageShadowView);
        radius = a.getDimensionPixelOffset(0, ChannelDimens.DEFAULT_RADIUS);
        startColor = a.getColor(1, Color.parseColor("#4c313030"));
        endColor = a.getColor(2, Color.parseColor("#00ffffff"));
        roundPosition = a.getInt(3, 0);
        shadowHeight = a.getDimensionPixelOffset(4, ScreenUtils.dipToPx(4));
        a.recycle();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        paint = new Paint();

        // Software rendering for this view, under which onDraw's layer and Xfermode blending runs.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Example with radius 8, shadowHeight 12 and width 100: topLeftArc is (0,-4,16,12),
     * topRightArc is (84,-4,100,12), and the strips are (0,0,8,4) and (92,0,100,4).
     */
    private void computeRects() {
        viewHeight = getHeight();
        viewWidth = getWidth();

        computeContentRect();
        topLeftArc = new RectF(0, shadowHeight - radius * 2,
                radius * 2, shadowHeight);
        topRightArc = new RectF(viewWidth - radius * 2, shadowHeight - radius * 2,
                viewWidth, shadowHeight);
        bounds = new RectF(0, 0, viewWidth, viewHeight);

        // When shadowHeight is at most radius, the strips would have zero or negative height, so
        // they are not built, and onDraw skips them under the same test.
        if (shadowHeight > radius) {
            leftStrip = new RectF(0, 0, radius, shadowHeight - radius);
            rightStrip = new RectF(viewWidth - radius, 0, viewWidth, shadowHeight - radius);
        }

        // Spans the full height, from startColor at y 0 to endColor at the bottom edge, clamped
        // outside that range.
        gradientShader = new LinearGradient(0, 0, 0, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }

    /**
     * With width 100 and radius 8, the band covers x 8..92 for 0, 8..100 for 1, 0..92 for 2 and
     * 0..100 for any other value, always with y from 0 to shadowHeight.
     */
    private void computeContentRect() {
        if (roundPosition == 0) {
            contentRect = new RectF(radius, 0, viewWidth - radius, shadowHeight);
        } else if (roundPosition == 1) {
            contentRect = new RectF(radius, 0, viewWidth, shadowHeight);
        } else if (roundPosition == 2) {
            contentRect = new RectF(0, 0, viewWidth - radius, shadowHeight);
        } else {
            contentRect = new RectF(0, 0, viewWidth, shadowHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The mask is opaque white, and only its alpha matters to the SRC_OUT step.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // The offscreen layer makes the blend below work against the mask alone, not against
        // whatever is drawn behind this view.
        int saved = canvas.saveLayer(bounds, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        //draw the rounded corners
        if (roundPosition == 0) {
            // Angles 90 to 180 give the lower-left quarter of the square, rounding the band's
            // bottom-left corner; 0 to 90 give the lower-right quarter.
            canvas.drawArc(topLeftArc, 90, 90, true, paint);
            canvas.drawArc(topRightArc, 0, 90, true, paint);
        } else if (roundPosition == 1) {
            canvas.drawArc(topLeftArc, 90, 90, true, paint);
        } else if (roundPosition == 2) {
            canvas.drawArc(topRightArc, 0, 90, true, paint);
        }

        //draw left strip right strip
        if (shadowHeight > radius) {
            canvas.drawRect(leftStrip, paint);
            canvas.drawRect(rightStrip, paint);
        }

        canvas.drawRect(contentRect, paint);

        // SRC_OUT keeps the gradient only where the layer is still transparent: below the band and
        // in the corners outside the quarter circles.
        paint.setShader(gradientShader);
        paint.setXfermode(xfermode);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        canvas.restoreToCount(saved);
        // Cleared so the next frame draws its mask as plain white fill rather than as a blended
        // gradient.
        paint.setXfermode(null);
        paint.setShader(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every rectangle and the shader depend on width and height, so all are rebuilt on each
        // size change.
        computeRects();
        invalidate();
    }

    /**
     * @param roundPosition 0:both_round  1:left_round  2:right_round  other:nothing
     */
    public void setRoundPosition(int roundPosition) {
        this.roundPosition = roundPosition;
        // Only the band rectangle depends on the corner choice. It uses the last measured width,
        // which is 0 before the first size change, and onSizeChanged rebuilds it once the view is
        // sized.
        computeContentRect();
        invalidate();
    }

}
