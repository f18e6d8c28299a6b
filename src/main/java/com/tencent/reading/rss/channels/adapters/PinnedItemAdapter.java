/*
 * Keeps pinned channel items in its own list, newest first, while the base ChannelListAdapter3
 * list holds just one item, the head of that list. Every add path ends in insertPinnedItem, which
 * skips null and duplicate items and re-seeds the base list with the new head; removal goes
 * through isSkinVersionChanged, which re-seeds the base list with whatever item is now first. Item
 * lookup, the pinned count and the data list are served from pinnedItems. Rows are built by
 * PinnedItemBinder, and getItemViewWithOptions returns a plain divider-colored strip.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.PinnedItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinnedItemAdapter extends ChannelListAdapter3 {
    private static String unitSuffix = "个";
    private List<Item> pinnedItems;

    @Override
    public Object getItem(int i) {
        // Positions index pinnedItems, so an out-of-range position gives null.
        return getItemAt(i);
    }

    @Override
    public int getType(int i, Object obj) {
        return getItemType(i, (Item) obj);
    }

    @Override
    public void removeItem(Object obj) {
        // Removal is routed through isSkinVersionChanged, which keeps the base list in step.
        isSkinVersionChanged((Item) obj);
    }

    public PinnedItemAdapter(Context context, Refreshable2 channelHostView, Handler handler, ChannelSpecialListItemView channelSpecialListItemView, android.widget.ListView listView, String str, Channel channel) {
        // The base constructor always receives 0 and null for its last two arguments.
        super(context, channelHostView, handler, channelSpecialListItemView, listView, str, channel, 0, null);
        this.pinnedItems = new ArrayList();
    }

    @Override
    public void addItem(Object obj) {
        insertPinnedItem((Item) obj);
    }

    @Override
    public void addItemAt(Object obj, int i) {
        // The index is ignored; the item always goes to the front.
        bindPinnedItem((Item) obj, i);
    }

    @Override
    public void addDataList(List<? extends Item> list) {
        if (list != null && list.size() > 0) {
            // Walks the list from its end so that the input order is kept: [A, B, C] is inserted
            // as C, then B, then A, each at index 0, giving [A, B, C] with A in the base list.
            for (int size = list.size() - 1; size >= 0; size--) {
                insertPinnedItem(list.get(size));
            }
        }
    }

    // The newest pinned item goes first and is the only one handed to the base list.
    public void insertPinnedItem(Item item) {
        if (this.pinnedItems == null) {
            this.pinnedItems = new ArrayList();
        }
        // Duplicates are detected with Item.equals through contains.
        if (item != null && !this.pinnedItems.contains(item)) {
            this.pinnedItems.add(0, item);
            // The base list is emptied and given only the newest item.
            super.clearItems();
            super.addItem(item);
        }
    }

    public int getPinnedCount() {
        List<Item> list = this.pinnedItems;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void isSkinVersionChanged(Item item) {
        // Removing A from [A, B] leaves [B], resets the base list to [B], then asks the base to
        // remove A; when nothing remains, the base list is not re-seeded and only the base removal
        // runs.
        this.pinnedItems.remove(item);
        List<Item> list = this.pinnedItems;
        if (list.size() > 0) {
            super.clearItems();
            super.addItem(this.pinnedItems.get(0));
        }
        super.removeItem(item);
    }

    @Override
    public void addPinnedItems(Item... itemArr) {
        // Varargs are copied into a list and take the same path as addDataList.
        addDataList(new ArrayList<>(Arrays.asList(itemArr)));
    }

    public void bindPinnedItem(Item item, int i) {
        insertPinnedItem(item);
    }

    @Override
    public void addMoreDataList(List<? extends Item> list) {
        // More data is not appended; it is placed before the items already pinned.
        addDataList(list);
    }

    @Override
    public List<Item> getDataList() {
        // Returns the live internal list, so changes a caller makes to it change this adapter's
        // contents.
        if (this.pinnedItems == null) {
            this.pinnedItems = new ArrayList();
        }
        return this.pinnedItems;
    }

    @Override
    public void clearItems() {
        // Empties both the pinned list and the base list.
        List<Item> list = this.pinnedItems;
        if (list != null) {
            list.clear();
        }
        super.clearItems();
    }

    @Override
    public Item getItemAt(int i) {
        List<Item> list = this.pinnedItems;
        if (list != null && i >= 0 && i < list.size()) {
            return this.pinnedItems.get(i);
        }
        return null;
    }

    @Override
    public View getItemViewWithOptions(View view, ViewGroup viewGroup, Item item, boolean z, boolean z2, boolean z3) {
        // A recycled view is returned unchanged; a new one is match-parent wide, dividerHeight
        // tall and filled with the divider color.
        if (view == null) {
            view = new View(this.context);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, this.dividerHeight));
            view.setBackgroundColor(this.listItemDividerColor);
        }
        return view;
    }

    @Override
    public View getNormalItemView(View view, ViewGroup viewGroup, Item item) {
        ChannelItemBinder itemBinder;
        // Any view tagged with a ChannelItemBinder is reused; otherwise a new PinnedItemBinder
        // creates the view and tag.
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            itemBinder = new PinnedItemBinder(this.context);
            itemBinder.bindView(null, this.listAdapter, viewGroup);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ChannelItemBinder) view.getTag();
        }
        itemBinder.attachAdapter(this.listAdapter);
        itemBinder.bindItem(item, 0);
        return view;
    }

    @Override
    public int getItemType(int i, Item item) {
        // Items with top_rose 1 and pic show type "3", or live videos, are flagged as manually
        // stuck headers and typed through ChannelItemTypes with 1; all others use the base type.
        if ((item.getTop_rose() == 1 && "3".equals(item.getPicShowType())) || RssItemUtil.isLiveVideo(item)) {
            item.setInManualStickHeader(true);
            return ChannelItemTypes.getItemType(1, item);
        }
        return super.getItemType(i, item);
    }
}
