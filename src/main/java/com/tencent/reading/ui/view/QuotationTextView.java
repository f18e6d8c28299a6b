/*
 * Shows a news title wrapped in curly quotation marks, truncating it with a trailing ellipsis when
 * its measured pixel width exceeds an allowance derived from the view's maximum width.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class QuotationTextView extends TextView {
    private Context context;

    public QuotationTextView(Context context) {
        super(context);
        this.context = context;
    }

    public QuotationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QuotationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * @param quotationText 评论对应的原新闻的标题
     * @param quotationTextViewMaxLength 评论对应的原新闻的标题view的最大width
     */
    public void setTextByQuotation(String quotationText, int quotationTextViewMaxLength) {
        //可缩写的最大长度
        final int ALLOW_MAX_LENGTH = quotationTextViewMaxLength * 2 - 60;
        Paint paint = this.getPaint();
        // The width is measured with this view's own paint, so the current text size counts. There
        // is 10 pixels of slack before truncation starts: with a max length of 200 the allowance
        // is 200*2-60 = 340, text up to 350 px stays whole, and text of 351 px or more is
        // ellipsized to fit in 340 px.
        if ((int) paint.measureText(quotationText) > ALLOW_MAX_LENGTH + 10) {
            quotationText = (String) TextUtils.ellipsize(quotationText,
                    (TextPaint) paint, ALLOW_MAX_LENGTH, TextUtils.TruncateAt.END);
        }
        // The quote marks are added after truncation, so they are never cut off and are not
        // counted in the allowance.
        setText("“" + quotationText + "”");
    }
}
