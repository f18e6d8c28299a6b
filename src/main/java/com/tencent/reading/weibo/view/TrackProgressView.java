/*
 * Draws a stadium-shaped progress bar: a filled pill background, a border around it, a progress
 * stroke that starts at the top centre and runs clockwise round the outline, and a centred label.
 * Colours, sizes, max and texts come from styled attributes read once in the constructor. onDraw
 * recomputes the geometry from the current size into shared fields, then calls the draw helpers in
 * a fixed order, so those helpers are only valid inside onDraw. setProgress redraws; the text
 * setters do not.
 */
package com.tencent.reading.weibo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.reading.res.AttrStyleables;

/**
 * 跑道进度控件
 */
public class TrackProgressView extends View {

    /**
     * Created once and reconfigured on every onDraw from the attribute fields.
     */
    private Paint progressPaint;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private int textColor;
    private int textSize;
    // 跑道的颜色
    private int trackColor;
    // 进度的颜色
    private int progressColor;
    // 边框的颜色
    private int borderColor;

    // 线条距离控件边缘的内边距
    private int strokePadding = 5;

    // 最大进度
    private int maxProgress = 100;

    // 当前的进度
    private int progress = 75;
    // 线宽
    private int strokeWidth = 2;

    /**
     * After a draw, this returns the clamped value, because drawProgress writes the clamped
     * progress back into the field.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Accepts any value and triggers a redraw. Clamping to 0..maxProgress happens in drawProgress.
     * For example, 150 with max 100 draws a full ring and the success text, and the field becomes
     * 100.
     */
    public TrackProgressView setProgress(int progress) {
        this.progress = progress;
        invalidate();
        return this;
    }

    /**
     * 正在加载中的提示语
     */
    private String loadingText = "下载中";
    /**
     * 加载完成的提示语
     */
    private String successText = "下载成功";

    public TrackProgressView(Context context) {
        this(context, null);
    }

    public TrackProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 定义样式
     */
    public TrackProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index: 0 text colour, 1 text size, 2 track, 3 progress, 4 border
        // colour, 5 max, 6 padding, 7 stroke width, 8 and 9 the two texts. Padding, width and max
        // are always assigned here, so their field initialisers never take effect. The dimension
        // defaults are 2dp, and the text size defaults to 9sp.
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.TrackProgressView);

        textColor = typedArray.getColor(0, Color.parseColor("#FFFFFF"));
        trackColor = typedArray.getColor(2, Color.parseColor("#B3000000"));
        progressColor = typedArray.getColor(3, Color.parseColor("#F97157"));
        borderColor = typedArray.getColor(4, Color.parseColor("#000000"));
        maxProgress = typedArray.getInteger(5, 100);
        strokePadding = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        strokeWidth = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // 未配置时保留默认提示语
        String loading = typedArray.getString(8);
        if (loading != null) {
            loadingText = loading;
        }
        String success = typedArray.getString(9);
        if (success != null) {
            successText = success;
        }
        textSize = typedArray.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));

        // A TypedArray must be recycled after reading and cannot be used afterwards.
        typedArray.recycle();

        textPaint = new Paint();
        progressPaint = new Paint();
        borderPaint = new Paint();
        fillPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Recomputed at the start of each onDraw and read by all four draw helpers.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Holds half the height, which is the radius of the end caps and the x of the left cap's
     * centre.
     */
    private int centerX;
    // 跑道中两个半圆之间的距离
    private int trackLength;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example for a 200x40 view: centerX is 20 and trackLength is 160, the distance between
        // the two cap centres.
        viewHeight = getHeight();
        viewWidth = getWidth();
        // 中心点
        centerX = viewHeight / 2;
        // 中间直线路程
        trackLength = viewWidth - viewHeight;

        // 文字大小不超过控件高度的三分之一
        int drawTextSize = textSize < viewHeight / 3 ? textSize : viewHeight / 3;
        // Example: a textSize of 30 in a 60px-tall view is drawn at 20.
        textPaint.setTextSize(drawTextSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        fillPaint.setColor(trackColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // The order sets the layering: fill first, then border, then progress over the border,
        // then text on top.
        drawBackground(canvas);
        drawBorder(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    /**
     * Draws a half disc of diameter viewHeight at each end plus a rectangle between their centres.
     * useCenter true makes the arcs filled wedges.
     */
    private void drawBackground(Canvas canvas) {
        // draw background
        RectF rect0 = new RectF(0, 0, viewHeight, viewHeight);
        // Starts at 90 degrees (the bottom) and sweeps 180 clockwise through the left side.
        canvas.drawArc(rect0, 90, 180, true, fillPaint);
        RectF rect1 = new RectF(viewHeight / 2, 0, viewWidth - viewHeight / 2, viewHeight);
        canvas.drawRect(rect1, fillPaint);
        RectF rect2 = new RectF(viewWidth - viewHeight, 0, viewWidth, viewHeight);
        // Starts at -90 (the top) and sweeps through the right side.
        canvas.drawArc(rect2, -90, 180, true, fillPaint);
    }

    /**
     * 绘制进度条的方法
     *
     * @param canvas canvas
     */
    private void drawProgress(Canvas canvas) {
        // 如果小于0，设置进度为0
        progress = progress < 0 ? 0 : progress;
        // 如果大于最大进度，调整为最大进度
        progress = progress > maxProgress ? maxProgress : progress;

        // Half the circumference of the stroke circle, whose radius is centerX minus
        // strokePadding. The full path is two halves plus two straights. For example, 200x40 with
        // padding 2 gives about 56.5 per half and 433 in total, so progress 50 of 100 is about
        // 216.5 units along.
        double dormerLength = Math.PI * (centerX - strokePadding);
        double currentProgressStrokeLength = progress * (2 * dormerLength + trackLength * 2) / maxProgress;

        // 第一阶段，绘制上边线条的右半段
        if (currentProgressStrokeLength <= trackLength / 2) {
            // Stage 1 grows the top line rightwards from the centre. With the numbers above, it
            // covers lengths up to 80.
            canvas.drawLine(viewWidth / 2, strokePadding, (float) (viewWidth / 2 + currentProgressStrokeLength), strokePadding, progressPaint);

        } else
            // 第二阶段，绘制上边线条右半段，和右侧弧形
            if (currentProgressStrokeLength > trackLength / 2 && currentProgressStrokeLength <= trackLength / 2 + dormerLength) {
                canvas.drawLine(viewWidth / 2, strokePadding, viewWidth / 2 + trackLength / 2, strokePadding, progressPaint);
                // The sweep is the share of the half circle covered, running from the top down the
                // right side. For example, 108 units is 28 past 80 and sweeps about 90 degrees.
                canvas.drawArc(new RectF(viewWidth - viewHeight + strokePadding, strokePadding, viewWidth - strokePadding, viewHeight - strokePadding), -90, (float) (180 * (currentProgressStrokeLength - trackLength / 2) / dormerLength), false, progressPaint);
            } else
                // 第三阶段，绘制上边线条右半段，右侧弧形，下边线条
                if (currentProgressStrokeLength > trackLength / 2 + dormerLength && currentProgressStrokeLength <= trackLength / 2 + dormerLength + trackLength) {
                    canvas.drawLine(viewWidth / 2, strokePadding, viewWidth / 2 + trackLength / 2, strokePadding, progressPaint);
                    canvas.drawArc(new RectF(viewWidth - viewHeight + strokePadding, strokePadding, viewWidth - strokePadding, viewHeight - strokePadding), -90, 180, false, progressPaint);
                    // The bottom line grows leftwards from the right cap's centre x. For 216.5
                    // units it starts at about x 100, half the width, matching the halfway point.
                    canvas.drawLine((float) (viewWidth - centerX - (currentProgressStrokeLength - trackLength / 2 - dormerLength)), viewHeight - strokePadding, viewWidth - centerX, viewHeight - strokePadding, progressPaint);
                } else
                    // 第四阶段，绘制上边线条右半段，右侧弧形，下边线条，左侧弧形
                    if (currentProgressStrokeLength > trackLength / 2 + dormerLength + trackLength && currentProgressStrokeLength <= trackLength / 2 + 2 * dormerLength + trackLength) {
                        canvas.drawLine(viewWidth / 2, strokePadding, viewWidth / 2 + trackLength / 2, strokePadding, progressPaint);
                        canvas.drawArc(new RectF(viewWidth - viewHeight + strokePadding, strokePadding, viewWidth - strokePadding, viewHeight - strokePadding), -90, 180, false, progressPaint);
                        canvas.drawLine(centerX, viewHeight - strokePadding, viewWidth - centerX, viewHeight - strokePadding, progressPaint);
                        // The left arc starts at the bottom (90) and sweeps clockwise up towards
                        // the top.
                        canvas.drawArc(new RectF(strokePadding, strokePadding, viewHeight - strokePadding, viewHeight - strokePadding), 90, (float) (180 * (currentProgressStrokeLength - trackLength / 2 - dormerLength - trackLength) / dormerLength), false, progressPaint);
                    } else
                        // 其他阶段，绘制上边线条右半段，右侧弧形，下边线条，左侧弧形，上边线条左半段
                    {
                        canvas.drawLine(viewWidth / 2, strokePadding, viewWidth / 2 + trackLength / 2, strokePadding, progressPaint);
                        canvas.drawArc(new RectF(viewWidth - viewHeight + strokePadding, strokePadding, viewWidth - strokePadding, viewHeight - strokePadding), -90, 180, false, progressPaint);
                        canvas.drawLine(centerX, viewHeight - strokePadding, viewWidth - centerX, viewHeight - strokePadding, progressPaint);
                        canvas.drawArc(new RectF(strokePadding, strokePadding, viewHeight - strokePadding, viewHeight - strokePadding), 90, 180, false, progressPaint);
                        // The last segment runs rightwards from the left cap's centre x. At
                        // maxProgress it ends at viewWidth / 2, closing the loop where stage 1
                        // began.
                        canvas.drawLine(centerX, strokePadding, (float) (centerX + currentProgressStrokeLength - trackLength / 2 - dormerLength * 2 - trackLength), strokePadding, progressPaint);
                    }
    }

    /**
     * 绘制边框的方法
     *
     * @param canvas canvas
     */
    private void drawBorder(Canvas canvas) {
        // draw borders
        canvas.drawLine(centerX, strokePadding, centerX + trackLength, strokePadding, borderPaint);
        // Both straight edges span from centerX to centerX + trackLength, between the cap centres,
        // and are inset vertically by strokePadding.
        canvas.drawLine(centerX, viewHeight - strokePadding, centerX + trackLength, viewHeight - strokePadding, borderPaint);
        // The cap arcs are inset by strokePadding on every side. This gives the same radius
        // drawProgress uses, so the progress stroke lies over the border.
        RectF rectF0 = new RectF(viewWidth - viewHeight + strokePadding, strokePadding, viewWidth - strokePadding, viewHeight - strokePadding);
        canvas.drawArc(rectF0, -90, 180, false, borderPaint);
        RectF rectF1 = new RectF(strokePadding, strokePadding, viewHeight - strokePadding, viewHeight - strokePadding);
        canvas.drawArc(rectF1, 90, 180, false, borderPaint);
    }

    /**
     * 绘制文字的方法
     *
     * @param canvas canvas
     */
    private void drawText(Canvas canvas) {
        // 设置文字上下左右居中的代码
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline shift that centres the glyph box on viewHeight / 2: half the ascent-to-descent
        // height minus the descent.
        float centerFix = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        // Only a progress equal to maxProgress shows successText; because drawProgress already
        // clamped, values above max land here too. Otherwise a value such as 75 appends " 75%" to
        // loadingText.
        if (progress != maxProgress) {
            canvas.drawText(loadingText + " " + progress + "%", viewWidth / 2, centerFix + viewHeight / 2, textPaint);
        } else {
            canvas.drawText(successText, viewWidth / 2, centerFix + viewHeight / 2, textPaint);
        }

    }

    /**
     * 设置正在加载中的提示语
     *
     * @param loadingText 加载中的文本
     * @return this
     */
    public TrackProgressView setLoadingText(String loadingText) {
        // Does not invalidate. The text shows on the next redraw, e.g. the next setProgress.
        this.loadingText = loadingText;
        return this;
    }

    /**
     * 设置加载完成的提示语
     *
     * @param successText 加载成功的文本
     * @return this
     */
    public TrackProgressView setSuccessText(String successText) {
        // Like setLoadingText, this takes effect on the next draw.
        this.successText = successText;
        return this;
    }

    /**
     * 设置成最大进度
     */
    public void setToMaxProgress() {
        // Goes through setProgress, so it redraws and shows successText.
        setProgress(maxProgress);
    }

}
