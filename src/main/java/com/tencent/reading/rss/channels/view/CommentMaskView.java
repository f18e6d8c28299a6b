package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws each mask entry as a text bubble anchored at a fraction of the view's size. Entries are
 * placed in list order. An entry is dropped if its box overlaps one already placed or runs past
 * the bottom edge.
 */
public class CommentMaskView extends View {

    public static final int countTextSize;
    private static final int textSize = DeviceUtils2.dipToPxRounded(12);
    public static boolean showLeadingIcon = false;

    public static final int iconHeight;
    private Bitmap bgBitmap;
    private Rect bgBounds;
    private Paint bitmapPaint;
    private Bitmap smallIcon;
    private Rect iconBounds;
    private ArrayList<Rect> occupiedRects;
    private ArrayList<MaskEntry> maskItems;
    private TextPaint textPaint;
    private int viewHeight;
    private int viewWidth;
    private Bitmap scaledIcon;

    private Context context;

    static {
        double height = textSize;
        // The scaled icon is 85% of the text size, truncated to whole pixels. For example, a 36px
        // text size gives 30 (from 30.6).
        iconHeight = (int) (height * 0.85d);
        countTextSize = DeviceUtils2.dipToPxRounded(12);
    }

    public CommentMaskView(Context context) {
        this(context, null, 0);
    }

    public CommentMaskView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentMaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initResources();
    }

    private void initResources() {
        this.maskItems = new ArrayList<>();
        this.occupiedRects = new ArrayList<>();
        this.textPaint = new TextPaint();
        this.textPaint.setColor(this.context.getResources().getColor(2131099850));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setFakeBoldText(false);
        this.bgBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131231657);
        this.smallIcon = BitmapFactory.decodeResource(this.context.getResources(), 2131231066);
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(this.context.getResources(), 2131231656);
        int i = iconHeight;
        float width = i / 50;
        if (bitmapDecodeResource != null) {
            // This scale makes the decoded bitmap exactly iconHeight tall. For example, a 60px
            // source with iconHeight 30 gives 0.5 on both axes, so the aspect ratio is kept.
            width = (float) i / bitmapDecodeResource.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(width, width);
        try {
            if (bitmapDecodeResource != null) {
                this.scaledIcon = Bitmap.createBitmap(bitmapDecodeResource, 0, 0, bitmapDecodeResource.getWidth(), bitmapDecodeResource.getHeight(), matrix, true);
            }
            // If a bitmap failed to decode, the exception here leaves this and the following
            // bounds null. drawItem checks the bitmaps themselves before drawing.
            this.bgBounds = new Rect(0, 0, this.bgBitmap.getWidth(), this.bgBitmap.getHeight());
            this.iconBounds = new Rect(0, 0, this.smallIcon.getWidth(), this.smallIcon.getHeight());
        } catch (Exception unused) {
        }
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
    }

    private void drawItem(Canvas canvas, MaskEntry maskEntry) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(maskEntry.label);
        String countText = "" + maskEntry.count;
        // The width estimate covers label, count and seven spaces plus 2px of slack. The spaces
        // allow for the three appended spaces, one of which the icon replaces.
        float textWidth = this.textPaint.measureText(maskEntry.label) + this.textPaint.measureText(countText + "       ") + 2.0f;
        // Maximum layout width runs from the anchor to 5% short of the right edge. For example,
        // viewWidth 1000 with xRatio 0.6 gives 350.
        float width = (float) (this.viewWidth * ((1.0f - maskEntry.xRatio) - 0.05d));
        if (showLeadingIcon && this.scaledIcon != null) {
            spannableStringBuilder.append("   ");
            // The label fills [0, len) and three spaces follow. The icon covers index len+2 and
            // the count starts at len+3, so these offsets must change together with the appended
            // text.
            spannableStringBuilder.setSpan(new ImageSpan(this.context, this.scaledIcon, ImageSpan.ALIGN_BASELINE), maskEntry.label.length() + 1 + 1, maskEntry.label.length() + 1 + 1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(countText);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(countTextSize), maskEntry.label.length() + 1 + 1 + 1, maskEntry.label.length() + 1 + 1 + 1 + countText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), maskEntry.label.length() + 1 + 1 + 1, maskEntry.label.length() + 1 + 1 + 1 + countText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Without the icon only the label is appended, so only its width counts.
            textWidth = this.textPaint.measureText(maskEntry.label);
        }
        SpannableString spannableString = new SpannableString(spannableStringBuilder);
        int textX = ((int) (this.viewWidth * maskEntry.xRatio)) + 5;
        int textY = ((int) (this.viewHeight * maskEntry.yRatio)) + 5;
        // Layout width is the smaller of the measured text and the available room. Longer text
        // wraps onto more lines, which raises the box height.
        StaticLayout staticLayout = new StaticLayout(spannableString, this.textPaint, (int) (textWidth < width ? textWidth : width), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The collision box spans from 3px past the text origin to origin + 14 + layout size on
        // each axis. It is used only for the overlap and bottom checks.
        Rect rect = new Rect(textX + 3, textY + 3, textX + 9 + staticLayout.getWidth() + 8 - 3, textY + 9 + staticLayout.getHeight() + 8 - 3);
        // skip entries that overlap an already drawn one or do not fit vertically
        if (intersectsOccupied(rect) || isBelowView(rect)) {
            return;
        }
        // A box is recorded only after it passes both checks, so skipped entries never block later
        // ones.
        this.occupiedRects.add(rect);
        canvas.save();
        // The background is drawn 17px up-left of the text origin. Its bubble rect at (9, 9)
        // therefore starts 8px before the text.
        canvas.translate((textX - 8) - 9, (textY - 8) - 9);
        if (this.smallIcon != null) {
            canvas.drawBitmap(this.smallIcon, this.iconBounds, new Rect(0, 0, 18, 18), this.bitmapPaint);
        }
        // The bubble is 16px wider and 8px taller than the text layout, and the nine-patch
        // stretches to fill it.
        Rect bubbleRect = new Rect(9, 9, staticLayout.getWidth() + 9 + 16, staticLayout.getHeight() + 9 + 8);
        if (this.bgBitmap != null) {
            NinePatch ninePatch = new NinePatch(this.bgBitmap, this.bgBitmap.getNinePatchChunk(), null);
            ninePatch.draw(canvas, bubbleRect);
        }
        canvas.restore();
        canvas.save();
        canvas.translate(textX, textY);
        // Text is drawn after the background restore, in its own translation, so it sits on top of
        // the bubble.
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private boolean intersectsOccupied(Rect rect) {
        if (this.occupiedRects != null) {
            Iterator<Rect> it = this.occupiedRects.iterator();
            while (it.hasNext()) {
                if (it.next().intersect(rect)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isBelowView(Rect rect) {
        return rect == null || rect.bottom > this.viewHeight;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // A zero-sized view or a null list draws nothing.
        if (this.viewWidth <= 0 || this.viewHeight <= 0 || this.maskItems == null) {
            return;
        }
        Iterator<MaskEntry> it = this.maskItems.iterator();
        while (it.hasNext()) {
            drawItem(canvas, it.next());
        }
    }

    public void setBgResource(int i) {
        try {
            this.bgBitmap = BitmapFactory.decodeResource(this.context.getResources(), i);
        } catch (Exception e) {
            // If decoding throws, the default background resource is used instead.
            this.bgBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131231657);
        }
        invalidate();
    }

    public void setTextColor(int i) {
        this.textPaint.setColor(i);
        invalidate();
    }

    /**
     * xRatio and yRatio are fractions of the view's width and height that locate the text anchor.
     */
    private class MaskEntry {
        public int count;
        public String label;
        public float xRatio;
        public float yRatio;

        private MaskEntry() {
        }
    }
}
