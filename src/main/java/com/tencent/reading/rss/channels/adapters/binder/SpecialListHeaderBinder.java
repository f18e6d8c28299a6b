/*
 * Renders an operations-module header row as a SpecialListHeaderView built in code rather than
 * inflated from a layout. The corner, margin and title sizes are read once from dimension
 * resources in the constructor. bindViews applies them and hides the abstract, header icon, top
 * mask and image index views. On bind and on layout change, the background image is sized to the
 * full list image width and a height of width / 1.94. bindItem fills the title, cover image, time
 * and onlooker count. Every view call is guarded by an instanceof check on convertView, so any
 * other view type is left untouched.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;

/**
 * 运营模块——顶部列表
 */
public class SpecialListHeaderBinder extends BaseChannelListItemBinder {

    // 圆角
    private final int cornerRadius;

    // 图片左右两边的边距
    private final int imageMargin;

    // 标题大小
    private final int titleSize;

    // 标题上边距
    private final int titleMargin;

    // 时间上边距
    private final int timeMargin;

    // 时间下边距
    private final int bottomMargin;

    public SpecialListHeaderBinder(Context context) {
        super(context);
        // The same dp5 value is used for all four image corners in bindViews.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp5);
        imageMargin = context.getResources().getDimensionPixelSize(R.dimen.dp14);
        titleSize = context.getResources().getDimensionPixelSize(R.dimen.font18);
        // Shares the dp5 dimension with cornerRadius; changing one resource changes both.
        titleMargin = context.getResources().getDimensionPixelSize(R.dimen.dp5);
        timeMargin = context.getResources().getDimensionPixelSize(R.dimen.dp9);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int getLayoutResId() {
        // No layout resource id; this binder's view is the SpecialListHeaderView built in
        // createPlaceholderView().
        return 0;
    }

    @Override
    protected void bindViews() {
        // Setup runs only when convertView is a SpecialListHeaderView; any other view gets no styling.
        if (convertView instanceof SpecialListHeaderView) {
            ((SpecialListHeaderView) convertView).setBgImageCorner(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            ((SpecialListHeaderView) convertView).setTitleSize(titleSize);
            ((SpecialListHeaderView) convertView).setMaskBackground(context.getResources().getDrawable(R.drawable.star_media_header_bottom_bg));
            ((SpecialListHeaderView) convertView).setMarginForTitleAndTime(titleMargin, timeMargin, bottomMargin);
            ((SpecialListHeaderView) convertView).setAbstractViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setHeaderIconViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setTopMaskViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setImageIndexViewVisibility(View.GONE);
        }
    }

    @Override
    protected View createPlaceholderView() {
        return new SpecialListHeaderView(context);
    }

    @Override
    protected void initViews() {
        // Only assigns the view type; the base initViews is not called here.
        viewType = 138;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Reapplies the width-derived image size after the base handles the layout change.
        applyImageSize();
    }

    /**
     * 应用图片大小
     */
    private void applyImageSize() {
        int imageWidth = ListDimens.fullImageWidth;
        // Height keeps a 1.94:1 ratio, truncated by the int cast; e.g. a width of 1080 gives 1080
        // / 1.94 ≈ 556.7, so 556.
        int imageHeight = (int) (ListDimens.fullImageWidth / 1.94f);
        if (convertView instanceof SpecialListHeaderView) {
            ((SpecialListHeaderView) convertView).setBgImageSize(imageWidth, imageHeight, imageMargin);
        }
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        if (convertView instanceof SpecialListHeaderView) {
            // Forced visible on each bind, whatever state the view had before.
            convertView.setVisibility(View.VISIBLE);
            ((SpecialListHeaderView) convertView).setTitle(item.getTitle());
            // setHeaderBgImage takes a list; only one cover URL is supplied here.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(ChannelListItemHelper.getCoverImageUrl(item));
            ((SpecialListHeaderView) convertView)
                    .setHeaderBgImage(ListDimens.fullImageWidth, (int) (ListDimens.fullImageWidth / 1.94f),
                            urls, item, ScaleType.GOLDEN_SELECTION);
            // Called after setHeaderBgImage so the side margin imageMargin, which that call does
            // not take, is applied to the new image.
            applyImageSize();
            ((SpecialListHeaderView) convertView).setTime(item.timestamp);
            ((SpecialListHeaderView) convertView).setViewNum(item.onlooker_count);
            ((SpecialListHeaderView) convertView).setTimeViewDivider();
        }
    }

}
