/*
 * Draws a horizontal two-sided vote bar: a left segment covering the share held in progress and a
 * right segment covering the rest. Each segment has a fixed two-color gradient fill and a white
 * label. setData only stores the share and the two labels. onDraw widens a side whose label would
 * not fit, then builds and fills two paths whose inner edges slant, with a narrow gap between
 * them. Corner radius and the two colors are read from XML attributes once, in the constructor.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.utils.DisplayUtils;

public class TopicPkProgressBar extends View {
    private Paint leftPaint;
    private Paint rightPaint;
    private LinearGradient leftGradient;
    private LinearGradient rightGradient;

    /**
     * Share of the width given to the left side, expected in 0..1; onDraw may overwrite it, so an
     * adjustment lasts until the next setData.
     */
    private float progress = 0.5f;
    private int leftColor;
    private int rightColor;

    private String leftText;

    private String rightText;

    private int borderRadius;
    // 上斜边
    private int slantTop = DisplayUtils.dp(2);
    // 下斜边
    private int slantBottom = DisplayUtils.dp(5);
    private int textPadding = DisplayUtils.dp(4);
    private Paint textPaint;

    /**
     * Must run after the constructor has read leftColor and rightColor, since the paints take
     * those values; text is white at 12dp.
     */
    private void initPaints() {
        leftPaint = new Paint();
        leftPaint.setColor(leftColor);
        leftPaint.setAntiAlias(true);
        leftPaint.setDither(true);

        rightPaint = new Paint();
        rightPaint.setColor(rightColor);
        rightPaint.setAntiAlias(true);
        rightPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(DisplayUtils.dp(12));
    }

    public TopicPkProgressBar(Context context) {
        this(context, null);
    }

    public TopicPkProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicPkProgressBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopicPkProgressBar);
        leftColor = ta.getColor(R.styleable.TopicPkProgressBar_left_color, 0);
        rightColor = ta.getColor(R.styleable.TopicPkProgressBar_right_color, 0);
        // When the attributes are absent, the corner radius falls back to 10 pixels and both
        // colors to 0.
        borderRadius = ta.getDimensionPixelSize(R.styleable.TopicPkProgressBar_border_radius, 10);
        ta.recycle();
        initPaints();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0) {
            // Each side's minimum is its label width plus textPadding plus a 12dp margin, so both
            // labels must be set through setData before the first draw.
            float leftMinWidth = textPaint.measureText(leftText) + textPadding + DisplayUtils.dp(12);
            float rightMinWidth = textPaint.measureText(rightText) + textPadding + DisplayUtils.dp(12);
            // 如果分配的宽度小于最小宽度，那么progress要重新算
            if (getWidth() * progress - DisplayUtils.dp(1) < leftMinWidth) {
                // Only one side is corrected. For example, with a width of 300, a left minimum of
                // 60 and progress 0.1, the left side is 30 minus one dp, which is too short, so
                // progress becomes (60 + one dp) / 300, a bit over 0.2. The right side is checked
                // only when the left one fits.
                progress = (leftMinWidth + DisplayUtils.dp(1)) / getWidth();
            } else if (getWidth() * (1 - progress) < rightMinWidth) {
                progress = 1 - rightMinWidth / getWidth();
            }
        }
        Path path = new Path();
        leftGradient = new LinearGradient(0, 0, getWidth() * progress - DisplayUtils.dp(1), 0, new int[]{0xFFFF462D, 0xFFFF8159}, null, Shader.TileMode.CLAMP);
        leftPaint.setShader(leftGradient);

        path.moveTo(borderRadius, 0);
        // The top edge stops slantTop before the split and the bottom edge a further slantBottom
        // to the left, which gives the slanted inner edge; the remaining steps trace the rounded
        // left end back to the start.
        path.lineTo(getWidth() * progress - slantTop, 0);
        // top to bottom
        path.lineTo(getWidth() * progress - slantTop - slantBottom, getHeight());

        path.lineTo(borderRadius, getHeight());
        // 左下角圆弧
        path.arcTo(new RectF(0, getHeight() - 2 * borderRadius, 2 * borderRadius, getHeight()), 90, 90);

        path.lineTo(0, borderRadius);

        // 左上角圆弧
        path.arcTo(new RectF(0, 0, 2 * borderRadius, 2 * borderRadius), 180, 90);
        path.close();
        canvas.drawPath(path, leftPaint);

        // 指标
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the font's full height, from top to bottom, is centred on the
        // view's vertical middle.
        float fontY = (fm.bottom - fm.top) / 2 - fm.bottom;
        float y = getHeight() / 2 + fontY;

        // 左边文本
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftText, textPadding, y, textPaint);

        path.reset();
        rightGradient = new LinearGradient(getWidth() * progress, 0, getWidth(), 0, new int[]{0xFF133AC6, 0xFF5A89E8}, null, Shader.TileMode.CLAMP);
        rightPaint.setShader(rightGradient);

        // The right shape starts at the split on top and reaches the bottom slantBottom to its
        // left, so its edge runs parallel to the left one, a horizontal gap of slantTop away.
        path.moveTo(getWidth() * progress, 0);
        path.lineTo(getWidth() - borderRadius, 0);
        // 右边上弧
        path.arcTo(new RectF(getWidth() - 2 * borderRadius, 0, getWidth(), 2 * borderRadius), 270, 90);

        path.lineTo(getWidth(), getHeight() - borderRadius);
        // 下边弧
        path.arcTo(new RectF(getWidth() - 2 * borderRadius, getHeight() - 2 * borderRadius, getWidth(), getHeight()), 0, 90);

        path.lineTo(getWidth() * progress - slantBottom, getHeight());
        path.lineTo(getWidth() * progress, 0);
        path.close();
        canvas.drawPath(path, rightPaint);

        // 右边文本
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(rightText, getWidth() - textPadding, y, textPaint);

    }

    /**
     * Only stores the values and requests no redraw, so they appear on the next draw the caller
     * triggers.
     */
    public void setData(float progress, String leftText, String rightText) {
        this.progress = progress;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
