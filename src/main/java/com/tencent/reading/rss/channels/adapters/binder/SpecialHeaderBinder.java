/*
 * Binds the header of a special-topic list into a SpecialListHeaderView built in code:
 * getLayoutResId returns 0 and createPlaceholderView supplies the view. Pixel sizes are read from
 * resources once, in the constructor. bindViews applies fixed styling (corners, title size, mask,
 * margins, hidden extras), and bindItem fills in the title, one cover image, time and view count.
 * The background image size is derived from ChannelDimens.listItemContentHeight and re-applied in
 * onLayoutChanged. Each step runs only when convertView is a SpecialListHeaderView.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;

/**
 * 专题列表的头部,包括背景图片，专题名称，更新时间等
 */
public class SpecialHeaderBinder extends BaseChannelListItemBinder {
    private final int cornerRadius;
    private final int bgImageMargin;
    private final int titleSize;
    private final int titleMarginLeft;
    private final int titleMarginTop;
    private final int titleMarginBottom;


    public SpecialHeaderBinder(Context context) {
        super(context);

        // The corner radius and the title's left margin both use the left_right_margin dimension.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        bgImageMargin = context.getResources().getDimensionPixelSize(R.dimen.ListHeaderBgImageMargin);
        titleSize = context.getResources().getDimensionPixelSize(R.dimen.channel_special_header_title_size);
        titleMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        titleMarginTop = context.getResources().getDimensionPixelSize(R.dimen.ListHeaderTitleMarginTop);
        titleMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.ListHeaderTitleMarginBottom) ;
    }

    private void updateBgImageSize() {
        int bgMaxWidth = ChannelDimens.listItemContentHeight;
        // Height is the base dimension divided by 1.94, truncated by the int cast; a base of 970px
        // gives 500px.
        int bgMaxHeight = (int) (ChannelDimens.listItemContentHeight / 1.94f);

        if (convertView instanceof SpecialListHeaderView) {
            ((SpecialListHeaderView) convertView).setBgImageSize(bgMaxWidth, bgMaxHeight, bgImageMargin);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        viewType = 0x8a;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        if (convertView instanceof SpecialListHeaderView) {
            convertView.setVisibility(View.VISIBLE);
            ((SpecialListHeaderView) convertView).setTitle(item.getTitle());
            ArrayList<String> bgList = new ArrayList<String>();
            // The header shows a single background picture, the item's cover image.
            bgList.add(ChannelItemUtils.getCoverImage(item));

            ((SpecialListHeaderView) convertView).setHeaderBgImage(ChannelDimens.listItemContentHeight, (int) (ChannelDimens.listItemContentHeight / 1.94f), bgList, item, ScaleType.GOLDEN_SELECTION);
            // Applies the size again together with bgImageMargin, which setHeaderBgImage does not
            // receive.
            updateBgImageSize();

            ((SpecialListHeaderView) convertView).setTime((item.timestamp));
            ((SpecialListHeaderView) convertView).setViewNum(item.onlooker_count);
            ((SpecialListHeaderView) convertView).setTimeViewDivider();
        }
    }


    @Override
    protected View createPlaceholderView() {
        return new SpecialListHeaderView(context);
    }


    @Override
    protected void bindViews() {
        // Only fixed styling is applied here; item data is set in bindItem.
        if (convertView instanceof SpecialListHeaderView) {
            ((SpecialListHeaderView) convertView).setBgImageCorner(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            ((SpecialListHeaderView) convertView).setTitleSize(titleSize);
            ((SpecialListHeaderView) convertView).setMaskBackground(context.getResources().getDrawable(R.drawable.special_header_item_mask));
            ((SpecialListHeaderView) convertView).setMarginForTitleAndTime(titleMarginLeft, titleMarginTop, titleMarginBottom);
            ((SpecialListHeaderView) convertView).setAbstractViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setHeaderIconViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setTopMaskViewVisibility(View.GONE);
            ((SpecialListHeaderView) convertView).setImageIndexViewVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);

        // Re-applies the background size from the current ChannelDimens value after a layout
        // change.
        updateBgImageSize();
    }
}
