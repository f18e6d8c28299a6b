/*
 * Single-line variant of the media title card: it inflates its own layout resource through the
 * parent's initViews and reports its own view type for pooling.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.module.comment.viewpool.ViewType;

public class DetailTitleMediaCardSingleLineView extends DetailTitleMediaCardView {
    public DetailTitleMediaCardSingleLineView(Context context) {
        this(context, null);
    }

    public DetailTitleMediaCardSingleLineView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DetailTitleMediaCardSingleLineView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * No-op override, so bind never adds or removes the centering rule on the name view in this
     * variant.
     */
    @Override
    protected void alignChlNameVertically(boolean b, String s) {
        // do nothing
    }

    @Override
    protected int getResId() {
        return 2131558599;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DETAIL_TITLE_MEDIA_CARD_SINGLE_LINE_VIEW;
    }
}
