/*
 * Keeps its own list of sticky top items, newest first, and serves positions and items from it,
 * while the inherited data list is cleared and refilled with just the latest item on each insert.
 * Every add path, including addMoreDataList, addItem and setDataList, ends in prependItem, which
 * skips null and duplicate items. Item rows use a group title binder, and the words row is
 * replaced by a plain full-width divider.
 */
package com.tencent.reading.rss.channels.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.GroupTitleItemBinder;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopStickAdapter extends BaseChannelAdapter {
    private static String countUnit = "个";
    /**
     * Created lazily by getDataList or prependItem. getDataList returns this live list, so callers
     * that change it change what getFeedItem serves.
     */
    private List<Item> stickyItems;

    protected TopStickAdapter() {
        // Every constructor argument is null or 0, so context, channel and scrollPositions start
        // out unset here.
        super(null, null, null, null, null, null, null, 0, null);
    }

    @Override
    public void addDataList(List moreItems) {
        if (moreItems != null && moreItems.size() > 0) {
            // Walk backwards so that prepending keeps the incoming order
            for (int i = moreItems.size() - 1; i >= 0; i--) {
                prependItem((Item) moreItems.get(i));
            }
        }
    }

    @Override
    public void addMoreDataList(List moreItems) {
        // More data is handled like a first load, so it is also prepended rather than appended.
        addDataList(moreItems);
    }

    @Override
    public List<Item> getDataList() {
        if (this.stickyItems == null) {
            this.stickyItems = new ArrayList();
        }
        return this.stickyItems;
    }

    @Override
    public Object getItem(int position) {
        return getFeedItem(position);
    }

    @Override
    public int getType(int position, Object item) {
        return resolveItemType(position, (Item) item);
    }

    @Override
    public int resolveItemType(int position, Item item) {
        // An item with top_rose 1 and picShowType "3", or any live video item, is marked as being
        // in the manual stick header and gets its type refined from 1; everything else uses the
        // parent's type.
        if ((item.getTop_rose() == 1 && "3".equals(item.getPicShowType())) || ChannelRssUtils.isLiveVideoItem(item)) {
            item.setInManualStickHeader(true);
            return ChannelItemTypes.refineType(item, 1);
        }
        return super.resolveItemType(position, item);
    }

    @Override
    public View getItemView(View view, ViewGroup parent, Item item) {
        ChannelItemBinder itemBinder;
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            itemBinder = new GroupTitleItemBinder(this.context);
            itemBinder.bindView(null, this.communicator, parent);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ChannelItemBinder) view.getTag();
        }
        itemBinder.attachAdapter(this.communicator);
        itemBinder.bindItem(item, 0);
        return view;
    }

    @Override
    public View getWordsItemView(View view, ViewGroup parent, Item item, boolean isLast, boolean isWords, boolean isCompact) {
        // Ignores the item and the flags: a null view becomes a full-width line dividerPx high in
        // dividerColor, and a recycled view is returned unchanged.
        if (view == null) {
            View view2 = new View(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dividerPx);
            view2.setLayoutParams(layoutParams);
            view2.setBackgroundColor(dividerColor);
            return view2;
        }
        return view;
    }

    public void prependItem(Item item) {
        if (this.stickyItems == null) {
            this.stickyItems = new ArrayList();
        }
        // contains() relies on Item.equals, so an item equal to one already stuck is dropped and
        // the inherited list is left as it was.
        if (item != null && !this.stickyItems.contains(item)) {
            this.stickyItems.add(0, item);
        } else {
            return;
        }
        // The base list only holds the most recently stuck item
        super.clearDataList();
        super.addItem(item);
    }

    @Override
    public void addItem(Object item) {
        prependItem((Item) item);
    }

    @Override
    public void setDataList(Object... items) {
        // For setDataList(A, B, C), the prepends happen as C, B, A, so the list starts [A, B, C],
        // and the base list ends up holding only A.
        addDataList(new ArrayList(Arrays.asList(items)));
    }

    @Override
    public Item getFeedItem(int position) {
        List<Item> list = this.stickyItems;
        // A position outside 0..size-1, or a list not yet created, gives null instead of throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return this.stickyItems.get(position);
    }

    @Override
    public void clearDataList() {
        // Both the sticky list and the inherited list are cleared, so the two stay in step.
        List<Item> list = this.stickyItems;
        if (list != null) {
            list.clear();
        }
        super.clearDataList();
    }
}
