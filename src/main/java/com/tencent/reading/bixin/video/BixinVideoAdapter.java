/*
 * Pager adapter that shows one video item view per Item and keeps the pages it destroys for reuse.
 * instantiateItem picks a normal or an ad view through getItemViewType and reuses a pooled view of
 * the same kind when one exists. It also stores the position as the view's id, which destroyItem
 * and getItemPosition use to find the view again. Data arrives through setItems, updateData and
 * insertItem, and each path ends in notifyDataSetChanged, which also informs the action listener.
 * updateData additionally copies comment, like and share counts from the response onto the items.
 */
package com.tencent.reading.bixin.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.autoplay.VideoAdapterListener;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.commerce.adload.AdItemSource;
import com.tencent.reading.kkvideo.detail.small.SmallVideoPagerAdapter;
import com.tencent.reading.kkvideo.detail.small.compiation.model.ListItem;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponse;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BixinVideoAdapter extends SmallVideoPagerAdapter implements AdItemSource {

    /**
     * Pools of detached views: destroyItem fills them and instantiateItem takes from the front.
     * Views removed by a dislike never enter a pool.
     */
    protected List<BixinVideoItemView> recycledItemViews = new ArrayList();
    protected List<BixinVideoAdItemView> recycledAdViews = new ArrayList();
    protected VideoAdapterListener actionListener;
    protected boolean isCompilation = false;
    protected int currentPosition = -1;
    protected boolean showRightView = true;

    private boolean showMore;
    protected boolean autoPlay;

    private BaseExposureReporter.ExposureCallback pageChangeListener;


    public BixinVideoAdapter(Context context, String channelId, String channelName) {
        super(context, channelId, channelName);
        // The base class may leave items null. A list is created here because setItems and
        // updateData return early on a null list and could never fill it.
        if (items == null) {
            items = new ArrayList();
        }
    }

    public void setActionListener(VideoAdapterListener listener) {
        actionListener = listener;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position returns null rather than throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }

        Item item = items.get(position);
        int type = getItemViewType(position);

        BixinVideoItemView view;

        // Type 0 reuses a pooled normal view and type 1 a pooled ad view. When the matching pool
        // is empty, a new view is created with the current autoPlay value.
        if (type == 0 && !CollectionUtils.isEmpty(recycledItemViews)) {
            view = recycledItemViews.remove(0);
        } else if (type == 1 && !CollectionUtils.isEmpty(recycledAdViews)) {
            view = recycledAdViews.remove(0);
        } else {
            view = createItemView(type);
        }

        container.addView(view);
        // The position becomes the view id: destroyItem finds the view with
        // findViewById(position), and getItemPosition checks the id against the list.
        view.setId(position);
        view.setActionListener(actionListener);
        view.setIsCompiation(isCompilation);
        // Every setting is applied on every bind, so a pooled view picks up the current flags and
        // data.
        view.setData(item, channelId, position);
        view.setShowMore(showMore);
        view.setShowRightView(showRightView);
        return view;
    }

    protected BixinVideoItemView createItemView(int type) {
        // The ad view is a subclass of the normal view, so both can be returned as
        // BixinVideoItemView.
        if (type == 1) {
            return new BixinVideoAdItemView(context, autoPlay);
        }
        return new BixinVideoItemView(context, autoPlay);
    }

    // 1 marks an ad item (article type "30" with show type "123"), 0 a normal video
    public int getItemViewType(int position) {
        // Invalid positions count as normal videos.
        if (!isValidPosition(position)) {
            return 0;
        }
        Item item = items.get(position);
        if (item != null
                && TextUtils.equals(item.getArticletype(), "30")
                && TextUtils.equals(item.getPicShowType(), "123")) {
            return 1;
        }
        return 0;
    }

    protected boolean isValidPosition(int position) {
        return !CollectionUtils.isEmpty(items) && position >= 0 && position < items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page stays in place only when the item at its stored id is still the same object the
        // view shows. For example, after insertItem at 0, the view with id 0 no longer matches
        // items.get(0), so POSITION_NONE makes the pager rebuild it.
        if (object instanceof BixinVideoItemView) {
            BixinVideoItemView view = (BixinVideoItemView) object;
            int id = view.getId();
            if (id >= 0 && id < items.size() && items.get(id) == view.getCurrentItem()) {
                return super.getItemPosition(object);
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing happens when no child carries this position as its id.
        View view = container.findViewById(position);
        if (view == null) {
            return;
        }
        container.removeView(view);
        // Views removed by a dislike are dropped instead of being pooled.
        if (((BixinVideoItemView) view).isRemovedByDislike()) {
            return;
        }
        // The ad check comes first because an ad view is also a BixinVideoItemView and would
        // otherwise land in the normal pool.
        if (view instanceof BixinVideoAdItemView) {
            recycledAdViews.add((BixinVideoAdItemView) view);
        } else {
            recycledItemViews.add((BixinVideoItemView) view);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (pageChangeListener != null) {
            // ViewPager can call setPrimaryItem several times for the same page, so the callback
            // may see the same position more than once.
            pageChangeListener.onResult(getItem(position), position);
        }
    }

    @Override
    public int getItemSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void setItems(List<Item> data) {
        // Null data is ignored. Otherwise the contents are replaced in place, so the list object
        // returned by getItems2 stays the same.
        if (items == null || data == null) {
            return;
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(RssItemsData rssItemsData, int pullType) {
        if (rssItemsData == null || items == null) {
            return;
        }
        // Before it is added, each new item gets a KkItemInfo built from its video data, and its
        // ad is preloaded.
        Item[] newslist = rssItemsData.getNewslist();
        if (newslist != null && newslist.length > 0) {
            for (int i = 0; i < newslist.length; i++) {
                if (newslist[i] != null) {
                    newslist[i].setKkItemInfo(new KkItemInfo(newslist[i].getVideoCommon()));
                    AmsAdJumpUtil.INSTANCE.preloadItemAd(context, newslist[i]);
                }
            }
            // pullType 0 replaces the list and any other value appends. Both happen only when the
            // response has items, while the count update and the notify run in every case.
            if (pullType == 0) {
                items.clear();
                items.addAll(Arrays.asList(newslist));
            } else {
                items.addAll(Arrays.asList(newslist));
            }
        }
        updateCommentCounts(rssItemsData);
        notifyDataSetChanged();
    }

    private void updateCommentCounts(RssItemsData rssItemsData) {
        // In compilation mode, response entry i maps to the item at items.size() - list.size() +
        // i, matching the entries updateData just appended. With 10 items and 3 entries, the
        // updates go to positions 7, 8 and 9.
        if (isCompilation) {
            if (rssItemsData instanceof VideoCompiationResponse) {
                ArrayList<ListItem> itemsList = ((VideoCompiationResponse) rssItemsData).list;
                if (items == null || itemsList == null) {
                    return;
                }
                for (int i = 0; i < itemsList.size(); i++) {
                    ListItem listItem = itemsList.get(i);
                    int itemPos = items.size() - itemsList.size() + i;
                    Item item = items.get(itemPos);
                    if (listItem == null
                            || listItem.change_info == null
                            || item == null) {
                        continue;
                    }
                    ChannelId changeInfo = listItem.change_info;
                    item.setNotecount(changeInfo.comments);
                    item.setLikeCount(changeInfo.like_info);
                    item.setShare_count(changeInfo.share_count);
                }
            }
            // Compilation mode never reaches the change-info path, even when the response is not a
            // compilation response.
            return;
        }
        if (rssItemsData == null) {
            return;
        }
        // Builds maps of counts keyed by item id; a later entry with the same id overwrites an
        // earlier one.
        RssChangeInfo changeInfo = rssItemsData.getChangeInfo();
        HashMap<String, String> comments = new HashMap();
        HashMap<String, String> likes = new HashMap();
        HashMap<String, String> shares = new HashMap();
        if (changeInfo != null) {
            ChannelId[] list = changeInfo.getSubIdComments();
            int length = list.length;
            for (int i = 0; i < length; i++) {
                ChannelId channelId = list[i];
                if (channelId != null) {
                    comments.put(channelId.getId(), channelId.getNotecount());
                    likes.put(channelId.getId(), channelId.getLike_info());
                    shares.put(channelId.getId(), channelId.getShare_count());
                }
            }
        }
        if (items == null) {
            return;
        }
        // Every item in the list is checked, not only the new ones, and a count is written only
        // when its id is present in the map and the value differs.
        for (Item item : items) {
            if (item == null) {
                continue;
            }
            if (comments.containsKey(item.getId()) &&
                    !TextUtils.equals(item.getNotecount(), comments.get(item.getId()))) {
                item.setNotecount(comments.get(item.getId()));
            }

            if (likes.containsKey(item.getId()) &&
                    !TextUtils.equals(item.getLikeCount(), likes.get(item.getId()))) {
                item.setLikeCount(likes.get(item.getId()));
            }

            if (shares.containsKey(item.getId()) &&
                    !TextUtils.equals(item.getShare_count(), shares.get(item.getId()))) {
                item.setShare_count(shares.get(item.getId()));
            }
        }
    }

    public void clearData() {
        // After this, setItems and updateData return early, getItemSize returns 0 and
        // instantiateItem returns null.
        items = null;
    }

    public void setPageChangeListener(BaseExposureReporter.ExposureCallback callback) {
        pageChangeListener = callback;
    }

    public List<Item> getItems2() {
        return items;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (actionListener != null) {
            actionListener.onDataSetChanged();
        }
    }

    public void setCompilation(boolean isCompiation) {
        isCompilation = isCompiation;
    }

    public void setShowRightView(boolean showRightView) {
        this.showRightView = showRightView;
    }

    public void setShowMore(boolean isShowMore) {
        showMore = isShowMore;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public int getItemCount2() {
        return getItemSize();
    }

    @Override
    public List<Item> getItems() {
        return getItems2();
    }

    @Override
    public void insertItem(int position, Item item) {
        // Insertion is allowed only at an existing index. With 5 items, positions 0 to 4 are
        // accepted, while 5 (an append) and any insert into an empty list are rejected.
        if (position < 0 || position >= getItemSize()) {
            return;
        }

        getItems2().add(position, item);
        notifyDataSetChanged();
    }

}
