package com.tencent.reading.ui.componment.textlayoutbuilder;

import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 标题截断时为结尾文字（如 "...全文"）腾出位置
 */
public class StaticLayoutHelper {

    /** 结尾文字紧跟在正文之后 */
    public static final int ELLIPSIZE_AFTER_TEXT = 1;

    private StaticLayoutHelper() {
    }

    /**
     * How far the cut at lineEnd has to move for the ellipsis to end the last kept line. A
     * positive result is the number of characters to take back before lineEnd so that the
     * ellipsis fits; a negative one, only when ellipsizePosition is not ELLIPSIZE_AFTER_TEXT, is
     * the number of spaces that push the ellipsis to the end of the line; 0 when it fits as it is.
     * maxLines bounds the line searched when lineEnd lies past the layout.
     */
    public static int getEllipsisOffset(Layout layout, String ellipsis, int lineEnd, int maxLines, CharSequence text, int ellipsizePosition) {
        if (layout == null || TextUtils.isEmpty(ellipsis) || text == null || lineEnd <= 0) {
            return 0;
        }
        int end = Math.min(lineEnd, text.length());
        int line = Math.min(layout.getLineForOffset(end - 1), Math.max(maxLines, 1) - 1);
        TextPaint paint = layout.getPaint();
        float ellipsisWidth = paint.measureText(ellipsis);
        int lineStart = layout.getLineStart(line);
        float lineWidth = lineStart < end ? paint.measureText(text, lineStart, end) : 0f;
        float room = layout.getWidth() - lineWidth;
        if (room >= ellipsisWidth) {
            if (ellipsizePosition == ELLIPSIZE_AFTER_TEXT) {
                return 0;
            }
            float spaceWidth = paint.measureText(" ");
            return spaceWidth > 0 ? -(int) ((room - ellipsisWidth) / spaceWidth) : 0;
        }
        int offset = 0;
        float freed = 0f;
        while (end - offset > lineStart && room + freed < ellipsisWidth) {
            offset++;
            freed = lineWidth - paint.measureText(text, lineStart, end - offset);
        }
        return offset;
    }
}
