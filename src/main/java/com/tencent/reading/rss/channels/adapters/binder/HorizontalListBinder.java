/*
 * Binds a channel row that is itself a horizontal RecyclerView of cards. bindViews gives that list
 * a horizontal linear layout manager, a divider decoration and a scroll listener, and registers a
 * skin hook that re-lays the row out on skin changes. Scroll-state changes and the first visible
 * card with its left offset are forwarded to an optional HorizontalScrollListener, set through
 * attachAdapter. Horizontal movement is reported through ChannelReportUtils once adapter2 is set.
 * adapter2 is also refreshed whenever the layout changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.reading.R;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.util.ChannelReportUtils;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListBinder extends BaseChannelListItemBinder {

    /**
     * Inner list adapter whose parentItem is sent with scroll reports; onLayoutChanged calls
     * notifyDataSetChanged on it without a null check.
     */
    public ChannelListAdapter2 adapter2;
    /**
     * Title text scale read once in bindViews; it is not refreshed on later binds.
     */
    public float textScale;

    public HorizontalListBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_horizontal_list;
    }

    /**
     * Stores the listener and returns this binder so the call can be chained after construction.
     */
    public HorizontalListBinder attachAdapter(HorizontalScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return HorizontalListBinder.this;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void updateMarginVisibility(boolean bigFont, boolean oderPaper) {
        // do nothing
    }

    protected HorizontalScrollListener scrollListener;

    @Override
    protected void bindViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Only a RecyclerView root gets the layout manager, divider and scroll hooks. Otherwise
        // debuggable builds throw, and other builds leave the row without them.
        if(convertView instanceof RecyclerView) {
            ((RecyclerView) convertView).setLayoutManager(layoutManager);
            ((RecyclerView) convertView).addItemDecoration(new DividerItemDecoration2(
                    context,
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.divider_height),
                    context.getResources().getColor(R.color.date_divider_color),
                    0,
                    0,
                    false)
            );
            ((RecyclerView) convertView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(scrollListener != null) {
                        scrollListener.onScrollStateChange(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first visible card's left edge is its scroll offset within the row. For
                    // example, position 3 with left -40 is sent as the pair (3, -40) together with
                    // getTitle(). Offset stays 0 when that position has no attached view.
                    int firstItemVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int offset = 0;
                    if (layoutManager.findViewByPosition(firstItemVisiblePosition) != null){
                        offset = layoutManager.findViewByPosition(firstItemVisiblePosition).getLeft();
                    }
                    if(scrollListener != null) {
                        scrollListener.onFirstItemChanged(getTitle(),
                                new Pair<Integer, Integer>(
                                        firstItemVisiblePosition, offset));
                    }
                    // dx of 0 means no horizontal movement, such as a pure layout pass, so no
                    // scroll report is made.
                    if (dx != 0 && adapter2 != null) {
                        ChannelReportUtils.reportScrollClick(
                                context, adapter2.parentItem, getAdapter().getChannel());
                    }
                }
            });
        } else {
            if(DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("horizontal convertView is not a RecyclerView");
            }
        }
        // Read here rather than per bind, so a font-size change shows only after views are bound
        // again.
        textScale = FontSizeSetting.getInstance().getTitleTextScale();
        if (context instanceof DynamicSkinContainer) {
            List<CustomAttrRef> refs = new ArrayList<CustomAttrRef>(1);
            // The handler name includes convertView's hash code, which keeps each row's skin hook
            // distinct. Applying a skin only requests a new layout of the row.
            refs.add(new CustomAttrRef("custom", new CustomAttr.CustomAttrHandler("horizontal_list" + convertView.hashCode()) {
                @Override
                protected void apply(View view) {
                    convertView.requestLayout();
                }
            }));
            ((DynamicSkinContainer) context).dynamicAddView(convertView, refs);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Rebinds every inner card so they pick up the new layout dimensions.
        adapter2.notifyDataSetChanged();
    }

    /**
     * Callbacks for a host that tracks this row's scroll. A title and a position with offset pair
     * let the host restore the row later.
     */
    public interface HorizontalScrollListener {
        public void onScrollStateChange(RecyclerView recyclerView, int newState);

        public void onFirstItemChanged(String title, Pair<Integer, Integer> firstItemOffsetPair);
    }
}
