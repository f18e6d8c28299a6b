/*
 * Draws a round progress ring with the current value as centred text, optionally followed by a
 * suffix in its own text size. initAttributes reads the styling from XML attributes and initPaints
 * turns it into four Paint objects. Every setter stores its value and then calls invalidate, which
 * this class overrides to rebuild those paints before the redraw. onMeasure sets the square size
 * and the arc bounds that onDraw uses. setProgressWithAnimation drives setProgress by name through
 * an ObjectAnimator, and setProgress accepts only values within min..max.
 */
package com.tencent.reading.lockreading.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils;

public class CircularProgressBar extends View {
    /**
     * Draws the filled part of the ring with round caps; strokePaint draws the remaining track.
     */
    private Paint progressPaint;
    /**
     * Square bounds of both arcs, inset by half the stroke width in onMeasure so the stroke stays
     * inside the view.
     */
    private RectF progressRect;
    private Paint strokePaint;
    private String textSuffix;
    private Paint textPaint;
    private Paint suffixPaint;
    private float textSize;
    private float suffixTextSize;
    private float strokeWidth = 4.0f;
    private int progress = 0;
    private int min = 0;
    private int max = 100;
    private int startAngle = -90;
    /**
     * Multiplier for the track colour's alpha; a negative value, which is the attribute default,
     * leaves the track colour unchanged.
     */
    private float normalAlpha;
    private int progressColor = -1;
    /**
     * As an ARGB int, -16777216 is opaque black; the -1 used for the progress and text colours is
     * opaque white.
     */
    private int normalColor = -16777216;
    private int textColor = -1;
    private boolean showText;
    /**
     * Both hold the same square edge set in onMeasure, and onDraw uses them to find the centre for
     * the text.
     */
    private int width;
    private int height;

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化属性
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        progressRect = new RectF();
        // The integer indices below are positions in the CircularProgressBar styleable array. Each
        // read falls back to the field's current default when the attribute is absent, and the
        // suffix size falls back to the text size read just before it.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        try {

            this.strokeWidth = attributes.getDimension(5, this.strokeWidth);
            this.progress = attributes.getInt(2, this.progress);
            this.normalColor = attributes.getInt(4, this.normalColor);
            this.progressColor = attributes.getInt(3, this.progressColor);
            this.min = attributes.getInt(0, this.min);
            this.max = attributes.getInt(1, this.max);
            this.startAngle = attributes.getInt(6, this.startAngle);
            this.textSize = attributes.getDimension(7, getResources().getDimension(R.dimen.font14));
            this.textColor = attributes.getInt(8, this.textColor);
            this.textSuffix = attributes.getString(9);
            this.normalAlpha = attributes.getFloat(11, -1.0f);
            this.suffixTextSize = attributes.getDimension(10, this.textSize);
            this.showText = attributes.getBoolean(12, true);
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            attributes.recycle();
        }
        // Paints are built only after all attributes are read, because they copy the colours,
        // sizes and stroke width.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The track takes the normal colour after applyAlpha, so
        // a normalAlpha of 0.5 halves its alpha.
        this.strokePaint = new Paint(1);
        this.strokePaint.setColor(applyAlpha(this.normalColor, this.normalAlpha));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setAntiAlias(true);
        this.progressPaint = new Paint(1);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.suffixPaint = new Paint();
        this.suffixPaint.setColor(this.textColor);
        this.suffixPaint.setStyle(Paint.Style.FILL);
        this.suffixPaint.setTextSize(this.suffixTextSize);
        this.suffixPaint.setAntiAlias(true);
    }

    /**
     * 绘制视图内容
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Uses integer arithmetic: progress 25 with max 100 gives 9000 / 100 = 90 degrees, and
        // progress 1 with max 7 gives 51 because the fraction is dropped before the cast. min is
        // not subtracted, so the sweep is measured from zero.
        float angle = (float) ((this.progress * 360) / this.max);
        // The track covers only the unfilled part, starting where the progress arc ends; with
        // startAngle -90 and angle 90 it starts at 0 and sweeps 270 degrees.
        canvas.drawArc(this.progressRect, (float) (this.startAngle + angle), 360.0f - angle, false, this.strokePaint);
        canvas.drawArc(this.progressRect, (float) this.startAngle, angle, false, this.progressPaint);
        if (this.showText) {
            // Moves the origin to the view centre so the text can be placed at negative half
            // widths; restore below undoes this.
            canvas.translate((float) (this.width / 2), (float) (this.height / 2));
            boolean useSameSuffixTextSize = this.textSize == this.suffixTextSize;
            String text = "" + this.progress;
            String textSuffix = getTextSuffix();
            float textWidth = this.textPaint.measureText(text);
            // ascent is negative, so this sum is the descent minus the ascent's size. Using half
            // its negation as the baseline centres the glyphs vertically.
            float textHeight = this.textPaint.descent() + this.textPaint.ascent();
            if (useSameSuffixTextSize || TextUtils.isEmpty(textSuffix)) {
                //draw text center, suffix need in it
                canvas.drawText(text + textSuffix, (-this.textPaint.measureText(text + textSuffix)) / 2.0f, (-textHeight) / 2.0f, this.textPaint);
            } else {
                //draw text and suffix separately
                float suffixTextWidth = this.suffixPaint.measureText(textSuffix);
                float totalWidth = textWidth + suffixTextWidth;
                //suffix starts right where the centered text ends
                float startDrawPoint = textWidth - totalWidth / 2.0f;
                // For example, a text width of 30 and a suffix width of 10 give a total of 40, so
                // the number starts at -20 and the suffix at 30 - 20 = 10, which keeps the pair
                // centred.
                canvas.drawText(text, (-totalWidth) / 2.0f, (-textHeight) / 2.0f, this.textPaint);
                canvas.drawText(textSuffix, startDrawPoint, (-textHeight) / 2.0f, this.suffixPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 测量宽高
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller measured side becomes both width and height, so the ring is always drawn as
        // a circle.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
        setMeasuredDimension(width, width);
        this.height = width;
        this.width = width;
        if (this.progressRect != null) {
            // With a width of 100 and a stroke of 4 the bounds run from 2 to 98 on both axes,
            // which keeps the whole stroke inside the view.
            this.progressRect.set(this.strokeWidth / 2.0f + 0.0f, this.strokeWidth / 2.0f + 0.0f, ((float) width) - (this.strokeWidth / 2.0f), ((float) width) - (this.strokeWidth / 2.0f));
        }
    }

    @Override
    public void invalidate() {
        // Rebuilding every paint here is what makes the colour, size and alpha setters take
        // effect. setStrokeWidth also needs requestLayout, because the arc bounds are recomputed
        // only in onMeasure.
        initPaints();
        super.invalidate();
    }

    public int applyAlpha(int color, float alpha) {
        if (alpha < 0.0f) {
            return color;
        }
        // Scales only the alpha channel: alpha 255 with a factor of 0.5 gives Math.round(127.5) =
        // 128, while red, green and blue are kept.
        return Color.argb(Math.round(((float) Color.alpha(color)) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setProgressWithAnimation(int progress, long duration) {
        // A negative duration does nothing. The animator calls setProgress through the property
        // name "progress", so each animated step goes through the same range check.
        if (duration >= 0) {
            ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", new int[]{progress});
            animation.setDuration(duration);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    @Keep
    public void setProgress(int progress) {
        // Values outside min..max are ignored rather than clamped, and an unchanged value skips
        // the redraw.
        if (progress >= this.min && progress <= this.max && this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getMin() {
        return this.min;
    }

    /**
     * Changing min or max does not move the current progress into the new range.
     */
    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public float getNormalAlpha() {
        return this.normalAlpha;
    }

    public void setNormalAlpha(float normalAlpha) {
        // Only values from 0 to 1 are accepted here, so the negative "unchanged colour" setting
        // can come only from the XML attribute.
        if (normalAlpha >= 0.0f && normalAlpha <= 1.0f) {
            this.normalAlpha = normalAlpha;
            invalidate();
        }
    }

    public int getNormalColor() {
        return this.normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public int getStartAngle() {
        return this.startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public float getTextSize() {
        return this.textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public String getTextSuffix() {
        // Never returns null, so onDraw can concatenate and measure the suffix directly.
        return StringUtils.nullToEmpty(this.textSuffix);
    }

    public void setTextSuffix(String textSuffix) {
        // A null argument is ignored, so null cannot clear an existing suffix; an empty string
        // does clear it.
        if (textSuffix != null) {
            this.textSuffix = textSuffix;
            invalidate();
        }
    }

    public void setShowText(boolean showText) {
        if (this.showText != showText) {
            this.showText = showText;
            invalidate();
        }
    }
}
