/*
 * Draws a block of text wrapped to at most maxLine lines, plus a trailing group on the last line
 * made of an optional image count, an optional comment count and a tag. The nested LineBreaker
 * splits the text into LineInfo records, keeps closing punctuation from starting a line and
 * opening brackets or quotes from ending one, and reserves the trailing group's width on the last
 * allowed line, cutting in an ellipsis when text remains. The setters mark needLayout. onMeasure
 * then takes the width from the spec and runs the breaker, and derives the height from maxLine,
 * the line height and the tag height. onDraw paints the stored lines top to bottom, then steps
 * back to the last line's right end to draw the counts and the tag. A tag whose image finishes
 * downloading triggers a new layout through the listener callback.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.TagData;
import com.tencent.reading.model.pojo.TagModeUtil;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DensityUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 可包含tag的自定义TextView
 */
public class ChannelListBstractView extends View implements TagModeUtil.onImageTagDownloadListener {

    /**
     * Read once from application resources when the class loads; appended to the formatted comment
     * count.
     */
    private static final String commentsText = Application.getInstance().getResources().getString(R.string.comments_record);

    /**
     * One wrapped line: its character range in the content, its text (which may end in the
     * ellipsis), and for lines ended by a break the width in pixels left over after its
     * characters.
     */
    static class LineInfo {

        private String text;

        private int startIndex;

        private int endIndex;

        private int width;

        public LineInfo(int startIndex, int endIndex, String text, int width) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.text = text;
            this.width = width;
        }

    }

    /**
     * 断行器
     */
    private static class LineBreaker {

        private int maxWidth;

        private String content;

        private TextPaint paint;

        /**
         * Width of each character, filled lazily by measureChar; 0 means not measured yet. It is
         * reallocated on every full layout.
         */
        private float[] charWidths;

        private float chineseCharWidth;

        private ArrayList<LineInfo> lines = new ArrayList<LineInfo>();

        /**
         * Width carried into the final segment; each break resets it to 0, and the final width is
         * added to it at the end.
         */
        private float lineWidth;

        /**
         * Shared with measureChar, which measures the character at this index, so it must point at
         * the current character before that call.
         */
        private int currentIndex;

        /**
         * Width reserved on the last allowed line for the trailing counts and the tag.
         */
        private int tagWidth;

        /**
         * 最大行数
         */
        private int maxLines;

        /**
         * 省略号
         */
        private String ellipsis = "...";

        public void setPaint(TextPaint paint) {
            if (paint == null) {
                this.paint = new TextPaint();
            } else {
                this.paint = paint;
            }
            // Every character in the CJK range reuses this one measured width instead of a
            // measureText call per character.
            chineseCharWidth = this.paint.measureText("正");
        }

        public int getLineCount() {
            return lines.size();
        }

        public ArrayList<LineInfo> getLines() {
            return lines;
        }

        /**
         * Empty text clears the lines and returns tagWidth, so the caller sizes the view to just
         * the trailing group. Otherwise the text is broken from scratch and the full maxWidth is
         * returned. A null ellipsis keeps the previous one, which starts as "...".
         */
        public int layout(int maxWidth, int maxLines, String text, TextPaint paint, String ellipsis, int tagWidth) {
            if (StringUtils2.isEmpty(text)) {
                lines.clear();
                content = text;
                return tagWidth;
            }
            // Same text, width, line limit and tag width: the previous lines are kept and not broken again.
            if (text.equals(content) && tagWidth == this.tagWidth
                    && maxWidth == this.maxWidth && maxLines == this.maxLines) {
                return maxWidth;
            }
            this.maxWidth = maxWidth;
            lines.clear();
            content = text;
            this.maxLines = maxLines;
            if (ellipsis != null) {
                this.ellipsis = ellipsis;
            }
            this.tagWidth = tagWidth;
            int totalLength = content.length();
            charWidths = new float[totalLength];
            currentIndex = 0;
            lineWidth = 0;

            breakLines(0, totalLength, content);
            return maxWidth;
        }

        /**
         * 前避头标点
         * @param c           char
         * @param currentPos  currentIndex
         * @return            0 - 可以作为截取游标, 不受前避头标点的影响, 可拆行
         *                    1 - 非截取游标, 受前避头标点的影响
         */
        private int getBreakType(char c, int currentPos) {
            // Requires currentPos >= 1; breakLines only calls this with a position above the
            // line's start index, which is at least 0.
            char last = content.charAt(currentPos - 1);
            switch (c) {
                case '!':
                case '！':
                case '？':
                case '?':
                case '。':
                case '，':
                case ',':
                case '、':
                case ')':
                case '）':
                case '：':
                case ':':
                case '；':
                case ';':
                case '}':
                case ']':
                case '\'':
                case '”':
                    return 1;
            }
            // 前一个字符是开括号或开引号时不能断开
            if (last == '(' ||
                    last == '（' ||
                    last == '{' ||
                    last == '[' ||
                    last == '<' ||
                    last == '‘' ||
                    last == '“') {
                return 1;
            }
            return 0;
        }

        /**
         * @param startIndex          起始位置
         * @param endIndex            结束位置, 如最后一行最多只能取到content.length(), end下标取值不能超过content.length()
         * @param subView             待断行的文本
         * @return  There are still remaining un-consumed characters:
         *          true - calculating aborted due to enough lines
         *          false - all characters have been calculated
         */
        public boolean breakLines(int startIndex, int endIndex, CharSequence subView) {
            // The last allowed line is shorter by tagWidth; with maxLines of 1 this applies from
            // the first line, because 0 >= 0.
            int maxWidth = lines.size() >= maxLines - 1 ? this.maxWidth - tagWidth : this.maxWidth;
            int i;
            currentIndex = startIndex;
            float lineW = 0;
            while (currentIndex < endIndex) {
                char c = subView.charAt(currentIndex);
                boolean shouldBreak = false;
                int breakChar = currentIndex;
                measureChar(c, endIndex);

                // "\n"
                if (c == '\n') {
                    breakChar = currentIndex + 1;
                    shouldBreak = true;
                } else {
                    // lineW holds the width of the characters from startIndex up to the one before
                    // currentIndex.
                    if (lineW + lineWidth + charWidths[currentIndex] > maxWidth) {
                        // lines' maxwidth reached
                        shouldBreak = true;
                        breakChar = -1;
                        i = currentIndex;
                        float tempWidth = -1;
                        boolean breakFound = false;
                        // Looks back over at most this character and three before it, never
                        // reaching the line start. At each position, lineW is the width before
                        // that position. Example: line starting at 0 holds "ABC" and "，" at 3
                        // overflows. Position 3 returns type 1 (closing punctuation), so it is
                        // remembered. Stepping to 2 subtracts w(C). Position 2 ('C' after 'B')
                        // returns 0, so the line becomes "AB" and "C，" starts the next line.
                        while (i > startIndex && i > currentIndex - 4) {
                            int type = getBreakType(c, i);
                            if (type == 0) {
                                breakFound = true;
                                break;
                            }
                            if (type == 1 && breakChar == -1) {
                                tempWidth = lineW;
                                breakChar = i;
                            }
                            i -= 1;
                            c = content.charAt(i);
                            float charWidth = charWidths[i];
                            if (charWidth > 0) {
                                lineW -= charWidth;
                            }
                        }
                        if (breakFound) {
                            breakChar = i;
                        } else if (breakChar == -1) {
                            // 回溯范围内没有可断开的位置时, 在当前字符处断开
                            breakChar = currentIndex;
                        } else {
                            // The remembered position is the overflowing character itself, so the
                            // line breaks just before it with its earlier width.
                            lineW = tempWidth;
                        }
                    }
                }
                if (shouldBreak) {
                    breakChar = (breakChar > endIndex ? endIndex : breakChar);
                    // The stored width is the space left on the line, which applyEllipsis later
                    // uses.
                    addLine(startIndex, breakChar, (int) (maxWidth - lineW));
                    if (lines.size() == maxLines - 1) {
                        maxWidth = this.maxWidth - tagWidth;
                    }
                    // Reaching the line limit stops the pass with text left over. The last line is
                    // shortened to make room for the ellipsis, and true tells the caller that not
                    // all characters were placed.
                    if (lines.size() >= maxLines) {
                        /* segment not finished */
                        applyEllipsis();
                        return true;
                    }
                    startIndex = breakChar;
                    lineW = 0;
                    // The next line starts at breakChar, so characters moved down by the
                    // look-back, including the current one, count toward its width.
                    for (i = breakChar; i <= currentIndex; ++i) {
                        lineW += charWidths[i];
                    }
                    lineWidth = 0;
                } else {
                    lineW += charWidths[currentIndex];
                }
                currentIndex += 1;
            }

            lineWidth += lineW;
            addLine(startIndex, endIndex, (int) (maxLines - lineWidth));
            return false;
        }

        private void applyEllipsis() {
            LineInfo lineInfo = lines.get(lines.size() - 1);
            // An ellipsis is added only when the last line ends before the content does.
            if (lineInfo.endIndex < content.length()) {
                int width = (int) paint.measureText(ellipsis);

                int index = lineInfo.endIndex;
                float startWidth = lineInfo.width;
                // Starts from the space left on the line and gives back characters from its end
                // until the ellipsis fits. Example: 5 px left, an 18 px ellipsis and 15 px
                // characters: one character is removed (5 + 15 = 20 ≥ 18) and "..." takes its
                // place.
                while (startWidth < width) {
                    --index;
                    startWidth += charWidths[index];
                }
                lineInfo.endIndex = index;
                StringBuilder builder = new StringBuilder(lineInfo.text);
                // The offset is relative to the line's own text, hence endIndex minus startIndex.
                lineInfo.text = builder.replace(lineInfo.endIndex - lineInfo.startIndex, builder.length(), ellipsis).toString();
            }
        }

        private void addLine(int startIndex, int endIndex, int remainingWidth) {
            LineInfo lineInfo = new LineInfo(startIndex, endIndex,
                    content.substring(startIndex, endIndex), remainingWidth);
            lines.add(lineInfo);
        }

        private float measureChar(char c, int end) {
            int i = currentIndex;
            if (i >= 0 && i < charWidths.length) {
                if (charWidths[i] == 0.0f) {
                    // Characters from U+4E00 to U+9FBF take the cached width; any other character
                    // is measured on its own.
                    if (c <= '\u9fbf' && c >= '\u4e00') {
                        charWidths[i] = chineseCharWidth;
                    } else {
                        charWidths[currentIndex] = paint.measureText(String.valueOf(c));
                    }
                }
                return charWidths[currentIndex];
            }
            return 0.0f;
        }

    }

    /**
     * Used when the view is built in code; readAttributes can replace it.
     */
    private int textSize = DensityUtils.dipToPx(15);

    private String text;

    private String commentText = "";

    /**
     * 图片数文字
     */
    private String imageCountText = "";

    // 图片数与评论数之间的间距
    private float spacing = DensityUtils.dp2pxF(10);

    private float commentWidth;

    private float imageCountWidth;

    /**
     * Stays 1 when built in code; readAttributes uses 2 when the attribute is missing.
     * measureHeight forces it to 1 when the text is empty.
     */
    private int maxLine = 1;

    private LineBreaker textLayouter = new LineBreaker();

    private TextPaint textPaint;

    /**
     * Never null; a null tag passed to setTagsData is replaced by the shared empty tag.
     */
    private TagData tagData = TagData.mEmptyTag;

    // tag内间距
    private int tagPaddingH = DensityUtils.dipToPx(11);

    private int tagPaddingV = DensityUtils.dipToPx(15);

    /**
     * @Fields lineHeight : if tag is higher than text height, calculate it in tag measure part first
     *         or if text higher than tag, then lineHeight will be assigned by text height
     */
    private float lineHeight = 0;

    private int textColor;

    /**
     * Set by every setter that changes the text or the trailing group, and by the tag image
     * callback; cleared in layoutText once the lines are rebuilt.
     */
    private boolean needLayout = true;

    /**
     * The width from the last layout. A new measure with nothing changed returns it as it is.
     */
    private int measuredWidth;

    private int measuredHeight;

    /**
     * 文字要比tag矮的时候, 文字偏移量
     */
    private float verticalOffset = 0;
    private int lineSpacing;
    //中文字符宽度的一半(用于评论部分与文字的间隙)
    private int halfCharWidth;
    private int textHeight;

    public ChannelListBstractView(Context context) {
        super(context);
        initPaint();
    }

    public ChannelListBstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public ChannelListBstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewEx);
        textSize = typedArray.getDimensionPixelSize(5, textSize);
        // A missing line-count attribute gives 2 lines.
        maxLine = typedArray.getInteger(1, 2);
        lineSpacing = typedArray.getDimensionPixelSize(0, 0);
        textColor = typedArray.getColor(4, 0);
        // tag内间距
        tagPaddingH = typedArray.getDimensionPixelSize(3, tagPaddingH);
        tagPaddingV = typedArray.getDimensionPixelSize(2, tagPaddingV);
        typedArray.recycle();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textLayouter.setPaint(textPaint);
        // Half of one CJK character's width, added as the gap before the comment count.
        halfCharWidth = (int) textPaint.measureText("正") / 2;
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // The height of one text line plus the attribute line spacing. measureHeight enlarges it
        // when the tag is taller than the text.
        lineHeight = (float) textHeight + lineSpacing;
    }

    public void setText(String content) {
        if (content == null) {
            content = "";
        }
        // Only a real change triggers a new layout. The image count is always cleared, so
        // setImageCount has to be called after setText.
        if (!content.equals(text)) {
            text = content;
            this.needLayout = true;
        }
        imageCountWidth = 0;
        imageCountText = "";
    }

    public void setTagsData(TagData tagData) {
        if (tagData == null) {
            tagData = TagData.mEmptyTag;
        }
        if (!tagData.equals(this.tagData)) {
            // The old tag is recycled before being replaced. The new one gets its padding and
            // measured width before layout uses them, and reports back here when its image
            // downloads.
            this.tagData.recycleTagData();
            this.tagData = tagData;
            this.tagData.setAttribute(tagPaddingH, tagPaddingV);
            this.tagData.measureWidth();
            needLayout = true;
            tagData.setImageDownloadListener(this);
        }
    }

    public void setTextColor(int color) {
        // Only changes the paint; the new color shows on the next draw.
        textPaint.setColor(color);
    }

    public void setCommentNum(String comment) {
        String newCommentText = "";
        // An empty or "0" count shows no comment text; otherwise the short-formatted count gets
        // the resource suffix.
        if (!StringUtils2.isEmpty(comment) && !comment.equals("0")) {
            newCommentText = StringUtils2.formatCountShort(comment) + commentsText;
        }
        if (!commentText.equals(newCommentText)) {
            commentText = newCommentText;
            commentWidth = textPaint.measureText(commentText);
            needLayout = true;
        }
    }

    /**
     * 设置图片数
     */
    public void setImageCount(String count) {
        String text = "";
        if (!StringUtils2.isEmpty(count) && !count.equals("0")) {
            text = StringUtils2.formatCountShort(count);
        }
        if (!imageCountText.equals(text)) {
            imageCountText = text;
            imageCountWidth = textPaint.measureText(imageCountText);
            needLayout = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int meausureSpec) {
        if (!this.needLayout) {
            return measuredWidth;
        }

        int defaultWidth = MeasureSpec.getSize(meausureSpec);

        // Mode 0 is UNSPECIFIED; any other mode takes the spec size as the width.
        if (MeasureSpec.getMode(meausureSpec) != 0) {
            measuredWidth = defaultWidth;
        }

        layoutText();
        return measuredWidth;
    }

    private void layoutText() {
        if (measuredWidth == 0) {
            return;
        }
        if (this.needLayout) {
            this.needLayout = false;

            // Width reserved on the last line, in pixels. Example: comment 60 + half char 8 = 68;
            // image count 20 + spacing 10 gives 98; with a 40 px tag, 138 is reserved.
            float commentTextW = (commentWidth != 0 ? commentWidth + halfCharWidth : 0);
            float weiboCountWidth = imageCountWidth != 0 ? commentTextW + (imageCountWidth + spacing) : commentTextW;
            int realMaxWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
            weiboCountWidth = textLayouter.layout(realMaxWidth,
                    maxLine, text, textPaint, null, (int) (tagData.getWidth() + weiboCountWidth));
            // With text, layout returns the full inner width, so the width stays the same. With
            // empty text it returns the reserved width, so the view shrinks to padding plus the
            // trailing group.
            measuredWidth = getPaddingLeft() + getPaddingRight() + (int) weiboCountWidth;
        }
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // The height is recomputed when the spec size differs from the cached height or the mode
        // is UNSPECIFIED.
        if (size != measuredHeight || mode == 0) {
            if (StringUtils2.isEmpty(text)) {
                maxLine = 1;
            }

            if (tagData.getHeight() > textHeight) {
                // A tag taller than the text centres the text on it. Example: tag 40, text 30
                // gives an offset of 5 and a line height of 35 plus the line spacing.
                verticalOffset = (float) (tagData.getHeight() - textHeight + 0.000000f) / 2;
                lineHeight = verticalOffset + textHeight + lineSpacing;
            } else {
                verticalOffset = 0f;
            }
            // The last line adds no spacing, and the offset is added once, rounded to the nearest
            // pixel. Example: 2 lines, text 30, spacing 4, tag 40: 2 × 39 − 4 + 5 = 79.
            int textAreaHeight = (int) ((maxLine * lineHeight - lineSpacing) + verticalOffset + 0.5f);
            measuredHeight = getPaddingTop() + getPaddingBottom()
                    + textAreaHeight;

            if (mode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(size, measuredHeight);
            }
        }
        return measuredHeight;
    }

    private TextPaint getPaint() {
        return textPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Subtracting the (negative) ascent moves the origin down to the first baseline, shifted
        // by the centring offset.
        canvas.translate(getPaddingLeft(),
                getPaddingTop() - paint.ascent() + verticalOffset);
        ArrayList<LineInfo> lines = textLayouter.getLines();
        for (int i = 0; i < textLayouter.getLineCount(); ++i) {
            canvas.drawText(lines.get(i).text, 0, 0, paint);
            canvas.translate(0, lineHeight);
        }
        // The loop leaves the origin one line below the last drawn line. When every allowed line
        // is filled, this moves back up so the trailing group shares the last line. With fewer
        // lines, or none, the group stays on the next line.
        float heightDetwen = -lineHeight;
        if (lines.size() < maxLine || lines.size() == 0) {
            heightDetwen = 0;
        }
        if (imageCountWidth <= 0) {
            // The x origin is still at the left padding, so this moves it right so that the counts
            // and the tag end at the right padding.
            canvas.translate(measuredWidth - this.getPaddingRight() - tagData.getWidth() - commentWidth,
                    heightDetwen);
        } else {
            canvas.translate(measuredWidth - this.getPaddingRight() - tagData.getWidth() - commentWidth -
                    imageCountWidth - spacing, heightDetwen);
            canvas.drawText(imageCountText, 0, 0, paint);
            canvas.translate(imageCountWidth + spacing, 0);
        }
        canvas.drawText(commentText, 0, 0, paint);
        // Adding the ascent and removing the offset moves from the baseline to the line's top,
        // where the tag is drawn.
        canvas.translate(commentWidth, paint.ascent() - verticalOffset);
        tagData.draw(canvas);
    }

    @Override
    public void onImageTagResponse(TagData data) {
        // Only the tag currently shown can trigger a new layout.
        if (data != null && data.equals(tagData)) {
            needLayout = true;
            requestLayout();
            invalidate();
        }
    }

    public void setMaxLine(int maxLine) {
        // Sets only the value used by the next measure; needLayout is not set.
        this.maxLine = maxLine;
    }

}
