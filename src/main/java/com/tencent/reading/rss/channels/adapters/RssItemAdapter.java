/*
 * Maps each feed item to a binder type from gallery mode, article type and picture show type. In
 * getView, it reuses the row's tagged binder when the type still matches or creates a new one,
 * then binds the item and reports exposure and list events. resolveItemType is the one rule behind
 * both getItemViewType, which uses the adapter's own mode, and getType, which uses a caller-chosen
 * mode. onItemSelected copies support counts from a selected item into the matching list entry and
 * redraws the like counts on its visible row.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.CommonFeedItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;

public class RssItemAdapter extends ChannelListAdapter {
    protected String channelName = "";
    /**
     * Kept for building placeholder views when no binder exists for a type.
     */
    protected Context context3;
    protected String emptyText;

    public RssItemAdapter(Context context) {
        super(context);
        this.emptyText = AppGlobals.getApplication().getResources().getString(2131755267);
        this.context3 = context;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveItemType(this.itemViewType, getFeedItem(position));
    }

    @Override
    public int getType(int mode, Object data) {
        // data must be an Item or null; null resolves to type 0.
        return resolveItemType(mode, (Item) data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(i);
        Item item = getItemAtPosition(i);
        ChannelItemBinder channelItemBinder;
        // A recycled row is reused only if its tag is a binder of the matching type; otherwise a
        // fresh binder and view replace it.
        if (view != null && view.getTag() instanceof ChannelItemBinder && isBinderType(itemViewType, (ChannelItemBinder) view.getTag())) {
            channelItemBinder = (ChannelItemBinder) view.getTag();
        } else {
            channelItemBinder = createBinder(itemViewType, viewGroup);
            bindBinder(channelItemBinder, viewGroup, view);
            if (channelItemBinder == null) {
                // no binder for this type: show an empty placeholder view
                View emptyView = new View(this.context3);
                // The event is still reported, so collection sees every position.
                EventCollector.getInstance().onListGetView(i, emptyView, viewGroup, getItemId(i));
                return emptyView;
            }
            view = channelItemBinder.getView();
            if (view != null) {
                // The tag is how later getView calls and onItemSelected find the binder behind a
                // row.
                view.setTag(channelItemBinder);
            }
        }
        // Reused and new binders alike are reattached and rebound on every call, since a recycled
        // view may have shown another item.
        channelItemBinder.attachAdapter(this.communicator);
        channelItemBinder.bindItem(item, i);
        // Exposure is recorded only when a callback is registered and the position has a feed
        // item.
        if (this.exposureCallback != null && getFeedItem(i) != null) {
            this.exposureCallback.addExposure(getFeedItem(i), i);
        }
        EventCollector.getInstance().onListGetView(i, view, viewGroup, getItemId(i));
        return view;
    }

    @Override
    public void setRssCommonActionListener(CommonActionListener commonActionListener) {
        super.setRssCommonActionListener(commonActionListener);
        if (this.actionListener != null) {
            // The channel name is read once here and used when like counts are redrawn in
            // onItemSelected.
            this.channelName = this.actionListener.actionGetChannelName();
        }
    }

    @Override
    public int resolveItemType(int mode, Item item) {
        if (item == null) {
            return 0;
        }
        // The first matching branch wins. Gallery mode is mode 1: the first three checks apply
        // only then, and the rest apply in any mode.
        boolean galleryMode = mode == 1;
        String articletype = item.getArticletype();
        String picShowType = item.getPicShowType();
        if (galleryMode && ChannelItemUtils.hasPhotoGallery(item)) {
            ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
            if (photos.size() <= 0 || photos.get(0) == null || photos.get(0).length <= 0) {
                return 0;
            }
            int length = photos.get(0).length;
            // The type follows the size of the first photo group: fewer than 3 gives 50, 3 to 8
            // gives 51, and 9 or more gives 52, so 5 photos give 51.
            return length < 3 ? 50 : (length < 3 || length >= 9) ? 52 : 51;
        } else if (galleryMode && "5".equals(picShowType)) {
            return 4;
        } else {
            if (galleryMode && ("4".equals(articletype) || "101".equals(articletype))) {
                return 5;
            }
            // Checked before the ad rules, so an item of article type 19 with picture show type
            // 2002 resolves to 19.
            if ("19".equals(item.getArticletype())) {
                return 19;
            }
            // Picture show types 116 to 118 give 58 only for ads, while 2002 gives 58 for any
            // item; 119 to 121 and 2001 follow the same pattern for 59.
            if (RadAdHelper.isRadAd(item) && ("116".equals(picShowType) || "117".equals(picShowType) || "118".equals(picShowType))) {
                return 58;
            }
            if ("2002".equals(picShowType)) {
                return 58;
            }
            if (RadAdHelper.isRadAd(item) && ("119".equals(picShowType) || "120".equals(picShowType) || "121".equals(picShowType))) {
                return 59;
            }
            if ("2001".equals(picShowType)) {
                return 59;
            }
            if ("402".equals(item.getArticletype()) || "405".equals(item.getArticletype())) {
                return 72;
            }
            // Article type 121 is separate from picture show type 121 above; anything unmatched
            // falls back to 0.
            return "121".equals(item.getArticletype()) ? 146 : 0;
        }
    }

    @Override
    public void attachListView(ListView listView, com.tencent.reading.ui.view.Refreshable2 refreshable2, Handler handler, Channel channel, String channelId, IBaseContext iBaseContext) {
        super.attachListView(listView, refreshable2, handler, channel, channelId, iBaseContext);
        // Set after super.attachListView so it overrides whatever value that call leaves.
        this.showDislike = false;
    }

    @Override
    public void onItemSelected(Item item) {
        int childCount;
        CommonFeedItemBinder commonFeedItemBinder;
        // A null item returns before super is told of the selection.
        if (item == null) {
            return;
        }
        super.onItemSelected(item);
        Item matchedItem = null;
        if (this.dataList != null) {
            int size = this.dataList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                Item dataItem = (Item) this.dataList.get(i);
                // Only the first entry with the same id takes the new support and unsupport
                // counts; if none matches, no row is redrawn.
                if (dataItem != null && dataItem.getId() != null && dataItem.getId().equals(item.getId())) {
                    dataItem.setSupportNum(item.getSupportNum());
                    dataItem.setUnSupportNum(item.getUnSupportNum());
                    matchedItem = dataItem;
                    break;
                }
                i++;
            }
        }
        if (this.listView != null && matchedItem != null && (childCount = ((ListView) this.listView).getChildCount()) > 0) {
            FeedItemBinder feedItemBinder = null;
            for (int i = 0; i < childCount; i++) {
                // Scans only the attached children, so an item that is off screen is updated in
                // the data alone.
                if (((ListView) this.listView).getChildAt(i).getTag() instanceof CommonFeedItemBinder) {
                    if (((ListView) this.listView).getChildAt(i) == null) {
                        commonFeedItemBinder = null;
                    } else {
                        commonFeedItemBinder = (CommonFeedItemBinder) ((ListView) this.listView).getChildAt(i).getTag();
                    }
                    if (commonFeedItemBinder != null && commonFeedItemBinder.currentItemId != null && commonFeedItemBinder.currentItemId.equals(item.getId())) {
                        // Rows are matched by the binder's current item id; the first match is
                        // redrawn from the updated data entry and the scan stops.
                        ChannelItemUtils.bindLikeIconAndCount(commonFeedItemBinder.shareCountView, commonFeedItemBinder.bottomBar, commonFeedItemBinder.commentIcon, matchedItem, this.channelName, null, false);
                        // forceLayout marks the bar so the next layout pass measures the new
                        // counts.
                        commonFeedItemBinder.bottomBar.forceLayout();
                        return;
                    }
                } else if (((ListView) this.listView).getChildAt(i).getTag() instanceof FeedItemBinder) {
                    if (((ListView) this.listView).getChildAt(i) == null) {
                        feedItemBinder = null;
                    } else {
                        feedItemBinder = (FeedItemBinder) ((ListView) this.listView).getChildAt(i).getTag();
                    }
                    if (feedItemBinder != null && feedItemBinder.currentItemId != null && feedItemBinder.currentItemId.equals(item.getId())) {
                        // This binder kind gets the same update through its function bar instead.
                        feedItemBinder.functionBar2.setLikeCount(matchedItem, this.channelName);
                        feedItemBinder.functionBar2.forceLayout();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onStatEventStart(String itemId, long commentsNum) {
        super.onStatEventStart(itemId, commentsNum);
    }
}
