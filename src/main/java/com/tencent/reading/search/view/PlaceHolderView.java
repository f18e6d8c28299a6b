package com.tencent.reading.search.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlaceHolderView extends LinearLayout {

    private Context context;

    private TextView hintView;

    public @interface ResultType {
    }

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlaceHolderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(this.context, 2131559366, this);
        this.hintView = (TextView) findViewById(2131364759);
    }

    /**
     * hintType selects the hint. 0 and 3 show a formatted hint with the keyword shortened and
     * highlighted; 4 highlights it unshortened; 1, 2 and 5 show fixed texts. Any other value makes
     * the view visible but leaves the previous text.
     */
    public void showPlaceHolder(int hintType, String keyword) {
        setVisibility(View.VISIBLE);
        if (hintType == 0 || hintType == 3) {
            // Long keywords are shortened before being highlighted in the hint.
            if (keyword != null && keyword.length() > 8) {
                // For example, "abcdefghij" (10 chars) becomes "abcdefgh..." (11 chars), and that
                // whole string is highlighted.
                keyword = keyword.substring(0, 8) + "...";
            }
            String hint = String.format(getResources().getString(2131755900), keyword);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
            // The highlight starts at offset 4, so the hint string must place the keyword there.
            // When keyword is null the span is empty.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(2131099780)), 4, (keyword == null ? 0 : keyword.length()) + 4, 0);
            this.hintView.setText(spannableStringBuilder);
            return;
        }
        if (hintType == 1) {
            this.hintView.setText(2131755898);
            return;
        }
        if (hintType == 2) {
            this.hintView.setText(2131755906);
            return;
        }
        if (hintType == 4) {
            String hint = String.format(getResources().getString(2131755899), keyword);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(hint);
            // keyword must be non-null here; its length sets the span end.
            spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(2131099780)), 4, keyword.length() + 4, 0);
            this.hintView.setText(spannableStringBuilder2);
            return;
        }
        if (hintType != 5) {
            return;
        }
        this.hintView.setText(2131755903);
    }
}
