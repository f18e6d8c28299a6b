/*
 * Shows or hides a lazily inflated bottom divider for a feed card and styles it from the card's
 * data. The decision depends on the feed type of the next item in the list, which comes from the
 * communicator. Once the divider is visible, its colour, side insets and height are read from the
 * card. A value of -1 in any of these means the skin default is used.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.binding.CounterCard;
import com.tencent.reading.rss.util.FeedItemFilter;

/**
 * 列表分割线
 * 可以设置颜色、高度和左右间距
 */
public class BottomDividerViewBinder<ItemData extends CounterCard<?>> extends BaseViewBinder<ItemData> {

    /**
     * Stays null until showDivider inflates the stub. It is then reused for every later bind,
     * because a ViewStub can only be inflated once.
     */
    private View dividerView;
    private ViewStub dividerStub;


    public BottomDividerViewBinder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        dividerStub = (ViewStub) getRootView().findViewById(MainBaseResources.Ids.view_stub_divider_bottom_divider_view_binder);
    }

    @Override
    protected void bindData(ItemData data) {
        // Looks up the item at getPosition() + 1. The divider therefore reflects what follows this
        // card, not the card itself.
        int feedType = FeedItemFilter.getFeedItemType(getCommunicator().getItemData(new ItemProvider.ItemPosition(getPosition() + 1)));
        // 根据下一项的类型决定是否显示
        if(feedType == 0) {
            hideDivider(data);
            return;
        }

        // Shows the divider when the card is active or the next item's type is 1; any other
        // non-zero type hides it. Every return above leaves dividerView unused, so the code below
        // only runs after showDivider has inflated it.
        if (data.isActive() || feedType == 1) {
            showDivider(data);
        } else {
            hideDivider(data);
            return;
        }

        // -1 表示使用默认值
        int color = data.getMode();
        if (-1 == color) {
            color = SkinManager.getInstance().getColor(MainBaseResources.ColorResources.rss_head_divider_color);
        }
        if(dividerView.getBackground() instanceof ColorDrawable && ((ColorDrawable)dividerView.getBackground()).getColor() != color) {
            dividerView.setBackgroundColor(color);
        } else {
            dividerView.setBackgroundColor(color);
        }

        // 设置间距
        int paddingLeft = data.getLevel();
        if (-1 == paddingLeft) {
            paddingLeft = Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.cy_list_item_padding_left));
        }
        int paddingRight = data.getScore();
        if (-1 == paddingRight) {
            paddingRight = ListDimens.listImageEdgeMargin;
        }
        // Width is the screen width minus both insets. For example, 1080 − 45 − 30 = 1050.
        int width = ListDimens.screenWidth - paddingLeft - paddingRight;
        int height = data.getState();
        if (-1 == height) {
            height = Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.rss_item_divider_height));
        }
        ViewGroup.LayoutParams param = dividerView.getLayoutParams();
        // Only writes and requests a layout when the size actually differs, which avoids a layout
        // pass on every rebind. Null params leave the size untouched.
        if (param != null && (param.width != width || param.height != height)) {
            param.width = width;
            param.height = height;
            dividerView.requestLayout();
        }
    }

    @Override
    protected void recycle() {

    }

    /**
     * 显示分割线
     */
    private void showDivider(ItemData data) {
        // Inflates on first show only.
        if (null == dividerView) {
            dividerView = dividerStub.inflate();
        }
        dividerView.setVisibility(View.VISIBLE);
        updateViews(dividerView, dividerView, 1);
    }

    /**
     * 隐藏分割线
     */
    private void hideDivider(ItemData data) {
        // Nothing to hide if the stub was never inflated.
        if (null == dividerView) {
            return;
        }
        dividerView.setVisibility(View.GONE);
        updateViews(dividerView, dividerView, -1);
    }

    @Override
    public void applySkin() {

    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layouts.layout_bottom_divider_view_stub_view_binder;
    }
}
