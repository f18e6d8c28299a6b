/*
 * Wraps a text into lines that fit the view width and draws them itself, bypassing EditText's own
 * text layout. onMeasure runs splitLines on the content with the current mode's paint and caches
 * the result in lines. It uses layoutDone and layoutWidth to avoid splitting again, and sets the
 * height from the line count. onDraw then draws the cached lines with the same mode's paint, line
 * height and spacing; in mode 2 each line also gets a rounded badge below it holding a label, an
 * icon and a count. Paints, metrics and paddings are set once at construction, and touches go only
 * to a gesture detector.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Mark;

import java.util.ArrayList;

public class SplitTextView extends EditText {
    /**
     * Static, so setHandler on any instance replaces the handler for every instance.
     */
    static Handler sHandler;
    private boolean layoutDone;
    private int layoutWidth;
    private int likeBgLineHeight;
    private RectF likeBgRect;
    private Paint likeBgPaint;
    private int likeLabelLineHeight;
    private int countTextWidth;
    private Paint likeLabelPaint;
    private Paint markPaint;
    private int titleSpacing;
    private int subtitleSpacing;
    private int contentSpacing;
    int position;
    private Paint subPaint;
    private Paint titlePaint;
    private ArrayList<String> lines;
    private String content;
    /**
     * Selects paint, line height and spacing: 0 title, 1 subtitle, 2 content with badges; any
     * other value, including the starting -1, uses the content settings.
     */
    private int mode = -1;
    private int titleLineHeight;
    private int subtitleLineHeight;
    private int contentLineHeight;
    private GestureDetector gestureDetector;

    private ArrayList<Mark> markingList;

    private int markLineHeight;

    private int likeLineHeight;
    int spareX;
    int spareY;

    private Drawable likeIcon;
    private String likeLabel = "测试一下测试一下";
    private String likeCount = "50";
    private int likeTopMargin;
    private int likeLeftPadding;
    private int likeTextTopPadding;
    private int iconMargin;
    private int iconTopOffset;
    private int likeTextWidth;
    private Rect iconBounds;
    private Paint contentPaint;
    private Paint likeTextPaint;


    public SplitTextView(Context context) {
        this(context, null);
    }

    public SplitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitTextView(Context context, AttributeSet attrs,
            int deStyle) {
        super(context, attrs, deStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        titlePaint = new Paint();
        titlePaint.setTextSize(spToPx(context, 22));
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // Line height is the font's ascent-to-descent span rounded up to whole pixels.
        titleLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        subPaint = new Paint();
        subPaint.setTextSize(spToPx(context, 15));
        subPaint.setColor(Color.parseColor("#666666"));
        subPaint.setAntiAlias(true);
        fontMetrics = subPaint.getFontMetrics();
        subtitleLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        contentPaint = new Paint();
        contentPaint.setTextSize(spToPx(context, 18));
        contentPaint.setColor(Color.parseColor("#333333"));
        contentPaint.setAntiAlias(true);
        fontMetrics = contentPaint.getFontMetrics();
        contentLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        likeTextPaint = new Paint();
        likeTextPaint.setTextSize(spToPx(context, 14));
        likeTextPaint.setColor(Color.parseColor("#000000"));
        likeTextPaint.setAntiAlias(true);
        fontMetrics = likeTextPaint.getFontMetrics();
        likeLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Badge text widths are measured once here from the label and count strings held at
        // construction.
        likeTextWidth = (int) likeTextPaint.measureText(likeLabel);

        markPaint = new Paint();
        markPaint.setTextSize(spToPx(context, 14));
        markPaint.setColor(Color.parseColor("#DF4400"));
        markPaint.setAntiAlias(true);
        fontMetrics = markPaint.getFontMetrics();
        markLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        likeBgPaint = new Paint();
        likeBgPaint.setStyle(Paint.Style.FILL);
        likeBgPaint.setColor(Color.parseColor("#FFC808"));
        likeBgPaint.setAntiAlias(true);
        fontMetrics = likeBgPaint.getFontMetrics();
        likeBgLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);


        likeLabelPaint = new Paint();
        likeLabelPaint.setTextSize(spToPx(context, 14));
        likeLabelPaint.setColor(Color.parseColor("#C42E00"));
        likeLabelPaint.setAntiAlias(true);
        fontMetrics = likeLabelPaint.getFontMetrics();
        likeLabelLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);


        lines = new ArrayList<String>();
        likeBgRect = new RectF();
        likeTopMargin = dpToPx(context, 5);
        likeLeftPadding = dpToPx(context, 10);
        likeTextTopPadding = dpToPx(context, 2);
        iconMargin = dpToPx(context, 5);
        iconTopOffset = dpToPx(context, 3);
        contentSpacing = dpToPx(context, 18);

        countTextWidth = (int) likeTextPaint.measureText(likeCount);

        likeIcon = context.getResources().getDrawable(R.drawable.nootation_icon_like_nor);
        iconBounds = new Rect();

        gestureDetector = new GestureDetector(context, new SplitTextGestureListener(this));
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setHandler(Handler handler) {
        sHandler = handler;
    }

    public void setContent(String content) {
        // Null or empty content is ignored, keeping the previous content and split.
        if (content == null || "".equals(content)) {
            return;
        }
        // Same content marks the layout done, so the next measure at the same width skips
        // splitting. New content clears the flag, forcing a split on the next measure.
        if (content.equals(this.content)) {
            layoutDone = true;
            return;
        }
        this.content = content;
        layoutDone = false;
    }

    public void setMarkingList(ArrayList<Mark> markingList) {
        this.markingList = markingList;
    }

    public ArrayList getMarkingList() {
        return this.markingList;
    }

    public String getContent() {
        return this.content;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector and is reported as handled; EditText's own
        // touch handling is not called from here.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int lineHeight = contentLineHeight;
        int spacing = contentSpacing;
        // The split runs once per content and width. Once layoutDone is set, later measures at the
        // same width skip the switch and use content line height and spacing whatever the mode.
        if (width > 0 && (!layoutDone || width != layoutWidth)) {
            layoutWidth = width;
            int textWidth = width - getPaddingLeft() - getPaddingRight();
            switch (mode) {
                case 0:
                    splitLines(content, textWidth, titlePaint, lines);
                    lineHeight = titleLineHeight;
                    spacing = titleSpacing;
                    break;
                case 1:
                    splitLines(content, textWidth, subPaint, lines);
                    lineHeight = subtitleLineHeight;
                    spacing = subtitleSpacing;
                    break;
                case 2:
                    splitLines(content, textWidth, contentPaint, lines);
                    lineHeight = contentLineHeight;
                    spacing = contentSpacing;
                    break;
                default:
                    splitLines(content, textWidth, contentPaint, lines);
                    spacing = contentSpacing;
                    break;
            }
            layoutDone = true;
        }
        // Height is rows times (line height + spacing) plus half a title line: 3 lines of height
        // 50 with spacing 48 give 294 + titleLineHeight / 2.
        setMeasuredDimension(width, (lines.size() * (lineHeight + spacing)) + (titleLineHeight / 2));
    }

    protected void onDraw(Canvas canvas) {
        // Drawing starts at the padding, in the view's own coordinates. The
        // first baseline sits one title line height lower, and each later line moves down
        // lineHeight + spacing.
        int startX = getPaddingLeft();
        int baseHeight = getPaddingTop() + titleLineHeight;
        Paint paint = contentPaint;
        int lineHeight = contentLineHeight;
        int spacing = contentSpacing;

        // Modes other than 0, 1 and 2 keep the content defaults chosen above.
        switch (mode) {
            case 0:
                paint = titlePaint;
                lineHeight = titleLineHeight;
                spacing = titleSpacing;
                break;
            case 1:
                paint = subPaint;
                lineHeight = subtitleLineHeight;
                spacing = subtitleSpacing;
                break;
            case 2:
                paint = contentPaint;
                lineHeight = contentLineHeight;
                spacing = contentSpacing;
                break;
        }


        String line;
        int i = 0;
        int size = lines.size();
        while (true) {
            int baseHeight1 = baseHeight;

            // Drawing stops after the last cached line; with no lines nothing is drawn.
            if (i < size) {

                line = lines.get(i);
                canvas.drawText(line, startX, baseHeight1, paint);
                //绘制点赞样式
                if (mode == 2) {
                    String likeText = likeLabel;
                    // The badge runs left to right from the line start as padding, label, margin,
                    // icon, margin, count. Its width sums these with the padding counted twice.
                    // Its top sits likeTopMargin below the text baseline, and its height is one
                    // like-text line.
                    likeBgRect.left = startX;
                    likeBgRect.top = likeTopMargin + baseHeight1;
                    likeBgRect.right = likeBgRect.left + likeTextWidth + (likeLeftPadding * 2) + likeIcon.getIntrinsicWidth() + iconMargin * 2 + countTextWidth;
                    likeBgRect.bottom = likeBgRect.top + likeLineHeight;
                    canvas.drawRoundRect(likeBgRect, 8, 8, likeBgPaint);

                    int likeTextXstart = startX + likeLeftPadding;
                    // Label and count share a baseline one like-text line plus likeTextTopPadding
                    // below the text line's baseline.
                    int likeTextYstart = baseHeight1 + likeLineHeight + likeTextTopPadding;
                    canvas.drawText(likeText, likeTextXstart, likeTextYstart, likeTextPaint);

                    iconBounds.left = likeTextXstart + likeTextWidth + iconMargin;
                    // The icon sits iconTopOffset below the badge top, drawn at its intrinsic
                    // size.
                    iconBounds.top = (int) likeBgRect.top + iconTopOffset;
                    iconBounds.right = iconBounds.left + likeIcon.getIntrinsicWidth();
                    iconBounds.bottom = iconBounds.top + likeIcon.getIntrinsicHeight();
                    likeIcon.setBounds(iconBounds);
                    likeIcon.draw(canvas);

                    int countXstart = iconBounds.right + iconMargin;
                    canvas.drawText(likeCount, countXstart, likeTextYstart, likeTextPaint);

                }
                // For example, baseline 100 with line height 50 and spacing 48 puts the next line
                // at 198.
                baseHeight = baseHeight1 + lineHeight + spacing;

                i++;
            } else {
                return;

            }
        }
    }

    private int spToPx(Context cx, float sp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 sp at scaled density 1.5 is
        // 22.5, which becomes 23.
        return (int) (((cx.getResources().getDisplayMetrics().scaledDensity * sp) + 0.5f));
    }

    private int dpToPx(Context cx, float dip) {
        // Same rounding with density instead of scaled density, so dp values don't follow the
        // user's font scale.
        return (int) (((cx.getResources().getDisplayMetrics().density * dip) + 0.5f));
    }

    /**
     * Greedy wrap by single-character widths: each char's width is rounded up and added to the
     * current line until the total passes maxWidth. Nothing happens unless every input is usable,
     * and in that case container keeps its old lines.
     */
    private void splitLines(String source, int maxWidth, Paint paint, ArrayList<String> container) {
        if (container != null && source != null && !"".equals(source) && maxWidth > 0 && paint != null) {
            container.clear();
            float[] widthBuff = new float[1];
            char c;
            int mCharEnd = 0;
            int mTextTail = 0;
            for (int i = 0; i < source.length(); i++) {
                c = source.charAt(i);
                String s = String.valueOf(c);
                paint.getTextWidths(s, widthBuff);
                // A newline ends the line without being included in it; text ending in a newline
                // adds no empty last line.
                if (c == '\n') {
                    container.add(source.substring(mCharEnd, i));
                    mCharEnd = i + 1;
                    mTextTail = 0;
                } else {
                    mTextTail += (int) Math.ceil(widthBuff[0]);
                    // On overflow the line ends before char i, and i is stepped back so the loop
                    // retries that char as the next line's first. With maxWidth 100 and 30 px
                    // chars, "abcd" gives "abc" and "d". The i > mCharEnd test keeps a char wider
                    // than maxWidth alone on its own line instead of retrying it forever.
                    if (mTextTail > maxWidth && i > mCharEnd) {
                        container.add(source.substring(mCharEnd, i));
                        mCharEnd = i;
                        mTextTail = 0;
                        i = --i;
                    } else if (i == source.length() - 1) {
                        container.add(source.substring(mCharEnd, source.length()));
                    }
                }
            }
        }
    }
}
