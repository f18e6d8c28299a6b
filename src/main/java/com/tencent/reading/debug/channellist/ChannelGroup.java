package com.tencent.reading.debug.channellist;

import java.util.ArrayList;

/**
 * A group of the item-view debug dialog: type 0 lists the display types (ItemTypeUtil's), type 1
 * the check boxes; the type is also the group's child view type.
 */
public class ChannelGroup {
    public String title;
    public int type;
    public ArrayList<ChannelTypeItem> items;

    public ChannelGroup(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public void addItem(ChannelTypeItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }
}
