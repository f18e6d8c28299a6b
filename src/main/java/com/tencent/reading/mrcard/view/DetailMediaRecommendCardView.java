/*
 * A recommendation card for detail pages that keeps the base card's layout and behavior and
 * changes only the expanded height that the show and hide animations use.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.feeds.R;
import com.tencent.reading.utils.AppGlobals;

/**
 * 媒体详情页推荐卡片
 */
public class DetailMediaRecommendCardView extends MediaRecommendCardView {

    private int headerExtraHeight;
    private int footerExtraHeight;

    public DetailMediaRecommendCardView(Context context) {
        super(context);
    }

    public DetailMediaRecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailMediaRecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the base total with the card height plus a top margin and a bottom padding. It
     * leaves out the base bottom height and the divider interval, so divider visibility has no
     * effect here.
     */
    @Override
    public int getScaleHeight() {
        // 去掉卡片结尾的标线
        return cardHeight  + headerExtraHeight + footerExtraHeight;
    }

    /**
     * The base constructor runs this before this class's field initializers. Neither extra-height
     * field has an initializer, so the values set here survive; adding one would reset the field
     * after this call.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);

        // 适当控制高度
        headerExtraHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_margin_top);
        footerExtraHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_padding_bottom);
    }
}
