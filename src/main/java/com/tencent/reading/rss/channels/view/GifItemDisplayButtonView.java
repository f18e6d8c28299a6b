/*
 * Draws a fixed-width badge with three parts: an icon centred vertically at the left edge, the
 * "GIF" label centred over the whole view, and a size string just below the icon. The constructors
 * prepare the shared Paint and the icon bounds. The first onDraw computes the text positions and
 * caches them behind layoutDone. Only onStartTemporaryDetach clears that flag, so the positions
 * are measured again on the next draw after it. Callers supply the size text through setSize.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class GifItemDisplayButtonView extends ImageView {
    private static String label = "GIF";
    /**
     * Text sizes and the gap are converted to device pixels once, when the class loads, and every
     * instance shares them.
     */
    private static int labelTextSize = DeviceUtils2.dipToPxRounded(17);
    private static int labelColor = 0xffffffff;

    private static int sizeTextSize = DeviceUtils2.dipToPxRounded(12);
    private static int sizeColor = 0xe6ffffff;
    private static int sizeOffset = DeviceUtils2.dipToPx(3);

    private Drawable icon;
    private Drawable placeholderIcon;
    private Paint paint;
    /**
     * Default size text, used until setSize replaces it; it is drawn on every onDraw.
     */
    private String size = "k";

    /**
     * Set once computePositions has run with real view dimensions; while it stays true, later
     * draws reuse the cached positions.
     */
    private boolean layoutDone;
    private int labelX;
    private int labelY;

    private int sizeX;
    private int sizeY;

    private int centerX;
    private int centerY;

    public GifItemDisplayButtonView(Context context) {
        super(context);
        loadDrawables();
    }

    public GifItemDisplayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public GifItemDisplayButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    private void loadDrawables() {
        initPaint();
        icon = AppGlobals.getApplication().getResources().getDrawable(R.drawable.picture_mode_item2);
        // Bounds start at the origin, so drawIcon only needs a canvas translation to place the
        // icon.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        placeholderIcon = AppGlobals.getApplication().getResources().getDrawable(R.drawable.picture_mode_item1);
    }

    /**
     * Token 1 selects the label colour, size and position; token 2 selects the size-text style,
     * its shadow and its position. Any other token draws at the origin with whatever the paint
     * already holds. save and restore keep the translation from leaking into later draws.
     */
    private void drawText(int token, String text, Canvas canvas) {
        canvas.save();

        if (token == 1) {
            paint.setColor(labelColor);
            paint.setTextSize(labelTextSize);
            canvas.translate(labelX, labelY);
        } else if (token == 2) {
            paint.setColor(sizeColor);
            paint.setTextSize(sizeTextSize);
            paint.setShadowLayer(12.0f, 0.0f, 0.0f, 0xff000000);
            canvas.translate(sizeX, sizeY);
        }

        canvas.drawText(text, 0, text.length(), 0, 0, paint);
        canvas.restore();
    }

    private void drawIcon(Canvas canvas) {
        canvas.save();
        // Shifts the icon down so its centre sits on centerY; x stays 0 because onMeasure makes
        // the view exactly as wide as the icon.
        canvas.translate(0, centerY - (icon.getIntrinsicHeight() / 2));
        icon.draw(canvas);
        canvas.restore();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * The order matters: computeSizePosition reads centerY, so computeCenter must run first.
     */
    private void computePositions() {
        computeCenter();
        computeLabelPosition();
        computeSizePosition();
    }

    private void computeCenter() {
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    private void computeLabelPosition() {
        paint.setTextSize(labelTextSize);
        int totalHeight = (int) (paint.descent() - paint.ascent());
        // Centres the text box vertically and converts the result to a baseline. For example,
        // height 100, ascent -16 and descent 4 give a box of 20, a top of 40 and a baseline of 56.
        labelY = (int) (((getHeight() - totalHeight) / 2) - paint.ascent());
        labelX = (int) ((getWidth() - paint.measureText(label)) / 2);
    }

    private void computeSizePosition() {
        paint.setTextSize(sizeTextSize);
        // Places the baseline so the top of the size text sits sizeOffset below the icon's bottom
        // edge.
        sizeY = (int) (centerY + (icon.getIntrinsicHeight() / 2) + sizeOffset - paint.ascent());
        sizeX = (int) ((getWidth() - paint.measureText(size)) / 2);
        // Clamped so that text wider than the view starts at the left edge instead of at a
        // negative x.
        if (sizeX < 0) sizeX = 0;
    }

    public String getSize() {
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutDone) {
            computePositions();
            layoutDone = true;
        }
        drawIcon(canvas);
        drawText(1, label, canvas);
        drawText(2, size, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always follows the icon; height takes the size in the parent's spec whatever its
        // mode.
        setMeasuredDimension(icon.getIntrinsicWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // Forces the positions to be recomputed on the first draw after the view returns from a
        // temporary detach.
        this.layoutDone = false;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
