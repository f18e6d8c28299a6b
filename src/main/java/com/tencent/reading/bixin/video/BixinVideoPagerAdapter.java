/*
 * Supplies pages over a list of Items to a pager through instantiateItem, destroyItem and
 * getItemPosition, and shows each item as either a video view or an ad view. Views are pooled:
 * destroyItem puts removed views into one list per type, and instantiateItem takes from those
 * lists before creating a new view. Each page view's id is set to its position, which destroyItem
 * uses to find the view and getItemPosition uses to check whether the view still shows the same
 * item. appendItems and setItems load data, and every notifyDataSetChanged is forwarded to the
 * action listener.
 */
package com.tencent.reading.bixin.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.support.BixinVideoActionListener;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.commerce.adload.AdInsertTarget;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.kkvideo.detail.small.SmallVideoPagerAdapter;
import com.tencent.reading.kkvideo.detail.small.compiation.model.ListItem;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponse;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.report.VideoReportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BixinVideoPagerAdapter extends SmallVideoPagerAdapter implements AdInsertTarget {
    public BixinVideoActionListener actionListener;
    public ExposureReporter.ExposureCallback pageChangeListener;
    public boolean showMore;
    /**
     * Pools of detached views waiting for reuse. The ad pool is filled and drained only while the
     * optNormal switch is on.
     */
    protected List<BixinVideoItemView> recycledVideoViews = new ArrayList();
    protected List<BixinVideoAdItemView> recycledAdViews = new ArrayList();
    public boolean isCompilation = false;
    public int currentPosition = -1;
    public boolean showRightView = true;

    @Override
    public int getMaxSize() {
        // The maximum size is simply the current item count.
        return getSize();
    }

    @Override
    public int getSize() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public BixinVideoPagerAdapter(Context context, String channelId, String playMode) {
        super(context, channelId, playMode);
        // Ensures a list exists after construction so appending and setting work. Once clearItems
        // nulls the list, appendItems, setItems and insertItem all do nothing.
        if (this.items == null) {
            this.items = new ArrayList();
        }
    }

    @Override
    public List<Item> getItems() {
        return this.items;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Finds the page by the id that instantiateItem set to its position. If no view has that
        // id, the method returns without removing anything.
        View page = viewGroup.findViewById(position);
        if (page == null) {
            return;
        }
        viewGroup.removeView(page);
        // Views flagged as not recyclable are dropped; ad views go back to a pool for reuse
        if (!((page instanceof BixinVideoItemView) && ((BixinVideoItemView) page).noRecycle)) {
            // The ad check must come first: createItemView returns an ad view typed as a
            // BixinVideoItemView, so testing the video type first would put ad views into the
            // video pool.
            if (page instanceof BixinVideoAdItemView) {
                // While the switch is off, removed ad views are dropped instead of pooled.
                if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal()) {
                    this.recycledAdViews.add((BixinVideoAdItemView) page);
                }
            } else if (page instanceof BixinVideoItemView) {
                this.recycledVideoViews.add((BixinVideoItemView) page);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof BixinVideoItemView) {
            BixinVideoItemView bixinVideoItemView = (BixinVideoItemView) object;
            int id = bixinVideoItemView.getId();
            // A view is kept only if its id still indexes the same Item object, compared by
            // reference. Otherwise -2, PagerAdapter's POSITION_NONE, makes the pager destroy and
            // recreate it. For example, after insertItem at 0, the view with id 3 finds the former
            // item 2 at index 3, so it is rebuilt.
            if (id >= 0 && id < this.items.size() && this.items.get(id) == bixinVideoItemView.getCurrentItem()) {
                return super.getItemPosition(object);
            }
            return -2;
        }
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        BixinVideoItemView bixinVideoItemView;
        // A null list or an out-of-range position returns null without adding any view.
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        Item item = this.items.get(position);
        int itemViewType = getItemViewType(position);
        // Reuses the oldest pooled view of the matching type. An ad view is taken from its pool
        // only under the same switch that destroyItem checks.
        if (itemViewType == 0 && !ListUtils.isEmpty(this.recycledVideoViews)) {
            bixinVideoItemView = this.recycledVideoViews.remove(0);
        } else if (itemViewType == 1 && !ListUtils.isEmpty(this.recycledAdViews) && VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal()) {
            bixinVideoItemView = this.recycledAdViews.remove(0);
        } else {
            bixinVideoItemView = createItemView(itemViewType);
        }
        // The exposure is reported with the item itself, before the view is bound to it.
        VideoReportUtils.reportExposure(bixinVideoItemView, item, "card", "8");
        viewGroup.addView(bixinVideoItemView);
        // The id must be reset on every call, because a recycled view still carries the position
        // it had before, and destroyItem and getItemPosition both rely on this id.
        bixinVideoItemView.setId(position);
        bixinVideoItemView.setActionListener(this.actionListener);
        bixinVideoItemView.setIsCompiation(this.isCompilation);
        // A reused view keeps the settings of its previous page, so every per-page value is
        // applied again here.
        bixinVideoItemView.setData(item, this.channelId, position);
        bixinVideoItemView.setShowMore(this.showMore);
        bixinVideoItemView.setShowRightView(this.showRightView);
        return bixinVideoItemView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The listener runs after the superclass update, so it sees the notified state.
        super.notifyDataSetChanged();
        BixinVideoActionListener bixinVideoActionListener = this.actionListener;
        if (bixinVideoActionListener != null) {
            bixinVideoActionListener.onDataSetChanged();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        super.setPrimaryItem(viewGroup, position, object);
        ExposureReporter.ExposureCallback exposureCallback = this.pageChangeListener;
        if (exposureCallback != null) {
            // Reports the item at the page the pager marks as primary. A pager can call this
            // repeatedly for the same position, so the callback may see repeats.
            exposureCallback.onItemExposed(getItem(position), position);
        }
    }

    // 1 for ad items (article type "30" with show type "123"), 0 otherwise
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position is treated as a plain video page.
        if (!isValidPosition(position)) {
            return 0;
        }
        Item item = this.items.get(position);
        if (item != null && TextUtils.equals(item.getArticletype(), "30") && TextUtils.equals(item.getPicShowType(), "123")) {
            return 1;
        }
        return 0;
    }

    protected BixinVideoItemView createItemView(int viewType) {
        // An ad view is returned as a BixinVideoItemView, so instantiateItem can handle both types
        // through one variable.
        return viewType == 1 ? new BixinVideoAdItemView(this.context) : new BixinVideoItemView(this.context);
    }

    public void clearItems() {
        // After this, getSize returns 0 and the loading methods stop working, since none of them
        // creates a new list.
        this.items = null;
    }

    @Override
    public void insertItem(int position, Item item) {
        // The position must lie inside the current list, so adding at the end is rejected. With 5
        // items, positions 0 to 4 are accepted and 5 is ignored; an empty list accepts no insert.
        if (position >= 0 && position < getSize()) {
            this.items.add(position, item);
            notifyDataSetChanged();
        }
    }

    /**
     * When type is 0 the current items are replaced; any other value appends. Counts are refreshed
     * and listeners notified even when the new page has no items.
     */
    public void appendItems(RssItemsData rssItemsData, int type) {
        if (rssItemsData != null && this.items != null) {
            Item[] newslist = rssItemsData.getNewslist();
            if (newslist != null && newslist.length > 0) {
                int length = newslist.length;
                for (int index = 0; index < length; index++) {
                    if (newslist[index] != null) {
                        // Each non-null item gets a KkItemInfo built from its video data, and an
                        // ad preload, before it is added. Null entries skip this step but are
                        // still added by addAll.
                        newslist[index].setKkItemInfo(new KkItemInfo(newslist[index].getVideoCommon()));
                        AmsAdJumpUtil.INSTANCE.preloadItemAd(this.context, newslist[index]);
                    }
                }
                // The list is cleared only after the new page proves non-empty, so a type-0 call
                // with no items keeps the old list.
                if (type == 0) {
                    this.items.clear();
                }
                this.items.addAll(Arrays.asList(newslist));
            }
            // Counts are refreshed across the whole list, not only the new items.
            updateItemCounts(rssItemsData);
            notifyDataSetChanged();
        }
    }

    private void updateItemCounts(RssItemsData rssItemsData) {
        // In compilation mode only a VideoCompiationResponse updates counts. Any other response
        // type changes nothing, and the change-info path below is skipped.
        if (this.isCompilation) {
            if (rssItemsData instanceof VideoCompiationResponse) {
                ArrayList<ListItem> arrayList = ((VideoCompiationResponse) rssItemsData).list;
                if (this.items == null || arrayList == null) {
                    return;
                }
                // The compilation entries match the last items of the list
                for (int i = 0; i < arrayList.size(); i++) {
                    ListItem listItem = arrayList.get(i);
                    // Needs at least as many items as entries. With 10 items and 3 entries, entry
                    // 0 maps to index 7 and entry 2 maps to index 9.
                    Item item = this.items.get((this.items.size() - arrayList.size()) + i);
                    if (listItem != null && listItem.change_info != null && item != null) {
                        ChannelId channelId = listItem.change_info;
                        item.setNotecount(channelId.comments);
                        item.setLikeCount(channelId.like_info);
                        item.setShare_count(channelId.share_count);
                    }
                }
                return;
            }
            return;
        }
        if (rssItemsData != null) {
            RssChangeInfo changeInfo = rssItemsData.getChangeInfo();
            // Three lookups keyed by item id hold comment, like and share counts. If the same id
            // appears twice, the later entry wins.
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            HashMap hashMap3 = new HashMap();
            if (changeInfo != null) {
                for (ChannelId channelId2 : changeInfo.getSubIdComments()) {
                    if (channelId2 != null) {
                        hashMap.put(channelId2.getId(), channelId2.getNotecount());
                        hashMap2.put(channelId2.getId(), channelId2.getLike_info());
                        hashMap3.put(channelId2.getId(), channelId2.getShare_count());
                    }
                }
            }
            if (this.items != null) {
                Iterator<Item> it = this.items.iterator();
                while (it.hasNext()) {
                    Item next = it.next();
                    if (next != null) {
                        // Items with no matching id keep their counts, and each setter runs only
                        // when the new value differs from the current one.
                        if (hashMap.containsKey(next.getId())) {
                            if (!TextUtils.equals(next.getNotecount(), (CharSequence) hashMap.get(next.getId()))) {
                                next.setNotecount((String) hashMap.get(next.getId()));
                            }
                        }
                        if (hashMap2.containsKey(next.getId())) {
                            if (!TextUtils.equals(next.getLikeCount(), (CharSequence) hashMap2.get(next.getId()))) {
                                next.setLikeCount((String) hashMap2.get(next.getId()));
                            }
                        }
                        if (hashMap3.containsKey(next.getId())) {
                            if (!TextUtils.equals(next.getShare_count(), (CharSequence) hashMap3.get(next.getId()))) {
                                next.setShare_count((String) hashMap3.get(next.getId()));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setItems(List<Item> list) {
        // A null argument, or a list already nulled by clearItems, leaves everything unchanged
        // with no notification. Otherwise the elements are copied into the adapter's own list.
        if (this.items != null && list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    protected boolean isValidPosition(int position) {
        // Returns false for a null or empty list and for any position outside 0 to size - 1.
        return (ListUtils.isEmpty(this.items) || position < 0 || position >= this.items.size()) ? false : true;
    }
}
