/*
 * Base adapter for special share cards: setShareData stores the share data and rebuilds the entry
 * list from the shared item's special list. It keeps at most getMaxItemCount entries, each
 * non-null, not a timeline item, and with a title or subtitle. Subclasses define the cap, the view
 * types and the binding.
 */
package com.tencent.reading.rss.special.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.TimelineTypeResolver;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.ArrayList;
import java.util.List;

public abstract class SpecialCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected ShareData shareData;
    protected List<Item> items;

    public SpecialCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * The data is stored before loadItems is called because loadItems reads it; each call replaces
     * the whole list.
     */
    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
        loadItems();
    }

    protected void loadItems() {
        // The list is reset before any early return, so missing data yields getItemCount 0. The
        // reset is notified at once, so those early returns leave no stale rows.
        this.items = new ArrayList<>();
        notifyDataSetChanged();
        if (this.shareData == null) {
            return;
        }
        Item item = (Item) this.shareData.newsItem;
        if (item == null) {
            return;
        }
        Item[] specialListItems = item.getSpecialListItems();
        if (specialListItems == null) {
            return;
        }
        // Trace with cap 2 and entries [A, timeline, null, B, C]: A is kept, the timeline item and
        // the null are skipped, B is kept, and the size check stops the loop before C.
        for (Item listItem : specialListItems) {
            if (this.items.size() >= getMaxItemCount()) {
                break;
            }
            if (listItem != null && !TimelineTypeResolver.isTimeline(listItem) && !TextUtils.isEmpty(getItemTitle(listItem))) {
                this.items.add(listItem);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract int getMaxItemCount();

    @Override
    public int getItemCount() {
        List<Item> list = this.items;
        // Before the first setShareData the list is null, and the adapter reports no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Falls back to subTitle when the title is null or empty; item must be non-null, since
     * getTitle is called on it.
     */
    public static String getItemTitle(Item item) {
        String title = item.getTitle();
        return TextUtils.isEmpty(title) ? item.subTitle : title;
    }
}
