/*
 * Draws a top divider above a feed item only when the item is not first, the item above is visible
 * in the feed, and the item reports itself selected; in every other case the divider is gone. The
 * colour, the two widths subtracted from the screen width, and the height come from the item's
 * getLeftPadding, getTopPadding2, getBottomPadding2 and getRightPadding values. A -1 value means a
 * skin or ListDimens default. The layout is re-requested only when the computed width or height
 * changes.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources.ColorResources;
import com.tencent.reading.mainbase.MainBaseResources.DimenIds;
import com.tencent.reading.mainbase.MainBaseResources.Id2;
import com.tencent.reading.mainbase.MainBaseResources.Layout2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.PaddedSelectable;
import com.tencent.reading.rss.util.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * 顶部divider, 只在有必要的时候显示
 */
public class TopDividerViewBinder<ItemData extends PaddedSelectable<?>> extends BaseViewBinder<ItemData> {

    private View dividerView;

    public TopDividerViewBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        dividerView = getRootView().findViewById(Id2.divider_top_divider_view_binder);
    }

    @Override
    public int getLayoutId() {
        return Layout2.layout_top_divider_view_binder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void bindItem(ItemData data) {
        if (getPosition() == 0) {
            hideDivider(data);
        } else {
            // The data at position - 1 must be a CardData or the cast throws; if that item is not
            // visible in the feed, the divider stays hidden.
            Object preData = getCommunicator().getItemData(new ItemProvider.ItemPosition(getPosition() - 1));
            if (!FeedItemFilter.isVisibleInFeed((CardData) preData)) {
                hideDivider(data);
            } else {
                if (data.isSelected()) {
                    showDivider(data);
                    int color;
                    color = data.getLeftPadding();
                    // -1 means the item gives no colour: a daily-timeline stick item in the
                    // current channel gets the stick colour, any other gets the normal head
                    // divider colour.
                    if (color == -1) {
                        if (isHeadItem(data)) {
                            color = SkinManager.getInstance().getColor(
                                    ColorResources.rss_head_divider_color_stick);
                        } else {
                            color = SkinManager.getInstance().getColor(ColorResources.rss_head_divider_color);
                        }
                    }
                    if (dividerView.getBackground() instanceof ColorDrawable && ((ColorDrawable) dividerView.getBackground()).getColor() != color) {
                        dividerView.setBackgroundColor(color);
                    } else {
                        dividerView.setBackgroundColor(color);
                    }
                    int width;
                    width = data.getTopPadding2();
                    if (width == -1) {
                        width = Math.round(SkinManager.getInstance().getDimension(
                                DimenIds.cy_list_item_padding_left));
                    }
                    int w = data.getBottomPadding2();
                    if (w == -1) {
                        w = ListDimens.listImageEdgeMargin;
                    }
                    // Example: screen width 1080 minus 45 from getTopPadding2 and 30 from
                    // getBottomPadding2 gives a divider 1005 pixels wide.
                    w = ListDimens.screenWidth - width - w;
                    // -1 again selects the skin default, here the divider height dimension rounded
                    // to pixels.
                    int h = data.getRightPadding();
                    if (h == -1) {
                        h = Math.round(SkinManager.getInstance().getDimension(DimenIds.rss_item_divider_height));
                    }
                    ViewGroup.LayoutParams params = dividerView.getLayoutParams();
                    // Without layout params the size is left unchanged; requestLayout runs only
                    // when width or height differs, so rebinding at the same size skips a layout
                    // pass.
                    if (params != null) {
                        if ((params.width != w) || (params.height != h)) {
                            params.width = w;
                            params.height = h;
                            dividerView.requestLayout();
                        }
                    }
                } else {
                    hideDivider(data);
                }
            }
        }
    }

    /**
     * True only when the item wraps an Item that ItemTypeUtils marks as a daily timeline stick for
     * the communicator's channel.
     */
    private boolean isHeadItem(ItemData data) {
        Object card = data.getData();
        return card instanceof Item
                && ItemTypeUtils.isDailyTimelineStick(getCommunicator().getChannelId(), (Item) card);
    }

    /**
     * Visibility and the updateViews call change together, with 1 when shown and -1 when hidden.
     */
    private void showDivider(ItemData data) {
        dividerView.setVisibility(View.VISIBLE);
        updateViews(dividerView, dividerView, 1);
    }

    private void hideDivider(ItemData data) {
        dividerView.setVisibility(View.GONE);
        updateViews(dividerView, dividerView, -1);
    }

    /**
     * No skin attributes are registered; when an item gives no colour, it is read from SkinManager
     * on each bind.
     */
    @Override
    public void applySkin() {}

    @Override
    protected void recycleViews() {
        unbindSkin(dividerView);
        releaseView(dividerView);
    }

    /**
     * Hosts of type LeftTitleRightImageViewBinder or LeftTitleRightImageBinder get
     * computeLayoutType with true, others with false; the new type is stored and true returned
     * only when it differs from the current one.
     */
    @Override
    protected boolean switchViewType(ItemData data) {
        boolean switched = false;
        int originLayoutType = getLayoutType();
        int newLayoutType;
        if (getHost() instanceof LeftTitleRightImageViewBinder
                || getHost() instanceof LeftTitleRightImageBinder) {
            newLayoutType = computeLayoutType(data, true);
        } else {
            newLayoutType = computeLayoutType(data, false);
        }
        if (newLayoutType != getLayoutType()) {
            setLayoutType(newLayoutType);
            switched = true;
        }
        return switched;
    }
}
