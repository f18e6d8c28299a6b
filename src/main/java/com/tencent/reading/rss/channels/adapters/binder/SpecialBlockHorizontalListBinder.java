/*
 * Binds a horizontally scrolling RecyclerView for special-topic blocks; its row adapter is
 * assigned from outside through the public adapter field. bindViews gives the list a horizontal
 * layout manager, an item divider and a scroll listener. The listener forwards the first visible
 * position with its left offset, and any scroll-state changes, to an optional ScrollCallback, and
 * it reports horizontal scrolls. When the context is a DynamicSkinContainer, the list is also
 * registered so that a skin change re-lays it out. onLayoutChanged refreshes the inner adapter.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelItemAdapter;
import com.tencent.reading.rss.channels.util.CareWorldReporter;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目-专题-横向滑动列表 （用于专题滑动模块）
 */

public class SpecialBlockHorizontalListBinder extends BaseChannelListItemBinder {

    // 滑动回调
    protected ScrollCallback scrollListener;
    /**
     * Assigned only in bindViews, from the title text scale in settings.
     */
    public float scrollSpacing;
    // 内部adapter
    public ChannelItemAdapter adapter;

    public SpecialBlockHorizontalListBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_channel_special_block_horizontal_list;
    }

    @Override
    protected void bindViews() {
        // 初始化布局管理器（横向）
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        // convertView must be a RecyclerView. Otherwise debuggable builds throw, while other builds
        // skip the list setup and its scroll listener.
        if(convertView instanceof RecyclerView) {
            ((RecyclerView) convertView).setLayoutManager(layoutManager);
            ((RecyclerView) convertView).addItemDecoration(
                    new DividerItemDecoration2(
                            context,
                            0,
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.channel_special_block_horizontal_list_decoration_size),
                            context.getResources().getColor(R.color.app_general_bg_color_white),
                            0, 0, false
                    )
            );
            ((RecyclerView) convertView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first visible position and its view's left edge (0 when that view is not
                    // laid out) describe the scroll offset and are sent with the binder's
                    // currentItemId. For example, position 2 at left -40 sends Pair(2, -40).
                    int position = layoutManager.findFirstVisibleItemPosition();
                    int left = layoutManager.findViewByPosition(position) != null
                            ? layoutManager.findViewByPosition(position).getLeft() : 0;
                    if (scrollListener != null) {
                        scrollListener.onPositionScrolled(currentItemId, new Pair<>(position, left));
                    }
                    // Sent on each onScrolled call with a nonzero dx while an adapter is set; the
                    // callback RecyclerView makes after layout with dx 0 sends nothing.
                    if (dx != 0 && adapter != null) {
                        CareWorldReporter.reportScrollClick(context, adapter.item, getAdapter().getChannel());
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (scrollListener != null) {
                        scrollListener.onRecyclerScrollStateChanged(recyclerView, newState);
                    }
                }
            });
        } else if (MobileUtil.isDebuggable()) {
            throw new RuntimeException("horizontal convertView is not a RecyclerView");
        }

        // 初始化sp
        scrollSpacing = SettingsManager.getInstance().getTitleTextScale();

        // Skin registration happens only when the hosting context supports dynamic skins.
        if (context instanceof DynamicSkinContainer) {
            List<CustomAttrRef> attrInfos = new ArrayList<>(1);
            // The handler key includes the convertView hash so each list registers its own handler.
            // Applying a skin re-lays out the list.
            attrInfos.add(new CustomAttrRef("custom", new CustomAttr.CustomAttrHandler("horizontal_list" + SpecialBlockHorizontalListBinder.this.convertView.hashCode()) {
                @Override
                protected void apply(View view) {
                    SpecialBlockHorizontalListBinder.this.convertView.requestLayout();
                }
            }));
            ((DynamicSkinContainer) context).dynamicAddView(SpecialBlockHorizontalListBinder.this.convertView, attrInfos);
        }
    }

    /**
     * Returns this so the callback can be set in a chained call right after construction.
     */
    public SpecialBlockHorizontalListBinder setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollListener = scrollCallback;
        return this;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // adapter is dereferenced without a check, so it must be assigned before a layout change
        // reaches this binder.
        adapter.notifyDataSetChanged();
    }


    /**
     * 滑动callback
     */
    public interface ScrollCallback {
        /**
         * Receives the inner list's scroll-state changes unchanged.
         */
        void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * id is the binder's currentItemId, and pair holds the first visible position and that
         * item's left offset in pixels.
         */
        void onPositionScrolled(String id, Pair<Integer, Integer> pair);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateMarginVisibility(boolean shouldShow, boolean show) {

    }
}
