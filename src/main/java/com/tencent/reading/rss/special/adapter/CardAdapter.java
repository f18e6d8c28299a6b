/*
 * Base RecyclerView adapter that builds its rows from the special list items of the share data's
 * news item, capped by the subclass's getMaxItems. Setting share data rebuilds the list at once,
 * and subclasses supply the views.
 */
package com.tencent.reading.rss.special.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.TimelineTypeResolver;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.ArrayList;
import java.util.List;

public abstract class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected List<Item> items;
    protected ShareData shareData;

    protected abstract int getMaxItems();

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Falls back to the subtitle when the title is empty, so rows can still show text.
     */
    public static String getDisplayTitle(Item item) {
        String title = item.getTitle();
        if (TextUtils.isEmpty(title)) {
            return item.subTitle;
        }
        return title;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * items is always replaced with a fresh list first, so subclasses may read it even when
     * nothing loads. The adapter is notified as soon as the list is cleared.
     */
    protected void loadItems() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
        if (this.shareData == null) {
            return;
        }
        Item focus = (Item) this.shareData.newsItem;
        if (focus == null) {
            return;
        }
        Item[] specialItems = focus.getSpecialListItems();
        if (specialItems == null) {
            return;
        }
        for (Item item : specialItems) {
            // The cap is checked before each candidate, so skipped items never use up a slot; with
            // a cap of 3 the loop stops once three items are kept.
            if (this.items.size() >= getMaxItems()) {
                break;
            }
            // Timeline items and items with neither a title nor a subtitle are left out.
            if (item != null && !TimelineTypeResolver.isTimeline(item) && !TextUtils.isEmpty(getDisplayTitle(item))) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setShareData(ShareData data) {
        this.shareData = data;
        loadItems();
    }
}
