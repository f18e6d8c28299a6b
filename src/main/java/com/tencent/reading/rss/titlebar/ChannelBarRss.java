/*
 * Channel bar for the kuaibao tab that checks the inherited channel list against the user's
 * selected channels and shows one ChannelItemRss per channel inside a ChannelBarLinearLayout.
 * updateChannelListIfChanged reads the selection from ChannelsDatasManager and compares it with
 * the bar's list. On a difference it reports the old selection, additions and removals through
 * ThreadPoolHelper, and saves the new list only when that request succeeds. Items are bound by
 * ChannelAdapter, which reads the channels field on every refreshViews pass, with views reused
 * from ChannelItemPool.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.HomeSchemePender;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.rss.titlebar.model.ChannelGroupFirst;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.CollectionUtil;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventDispatcher;

import java.util.Collection;
import java.util.List;

public class ChannelBarRss extends ChannelBarBase {

    /**
     * Reads the outer bar's channels field on each call, so count and items reflect the list at
     * that moment; item ids are simply positions.
     */
    private class ChannelAdapter extends BaseAdapter {
        private ChannelAdapter() {
        }

        public int getCount() {
            return CollectionUtil.getSize((Collection) ChannelBarRss.this.channels);
        }

        public Object getItem(int i) {
            return getChannel(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Binds channel i into a ChannelItem and creates a ChannelItemRss when no view is given.
         * Any convertView passed in, pooled ones included, must be a ChannelItem or the cast
         * throws ClassCastException. Each bind is also reported to EventCollector with the
         * position as id.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            Channel channel = getChannel(i);
            if (view == null) {
                view = ChannelBarRss.this.initScroller(ChannelBarRss.this.getContext());
            }
            ChannelItem channelItem = (ChannelItem) view;
            ChannelBarRss.this.bindChannelItem(channel, i, getCount(), channelItem);
            EventCollector.getInstance().onListGetView(i, view, viewGroup, getItemId(i));
            return view;
        }

        public Channel getChannel(int i) {
            return ChannelBarRss.this.channels.get(i);
        }
    }

    public ChannelBarRss(Context context) {
        super(context);
    }

    public ChannelBarRss(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Does nothing for a null or empty list. The baseline is the saved selection from
     * getSelectedChannelsOld, tagged io, and the bar's in-memory list, tagged memory, when that is
     * empty.
     */
    private void reportChannels(List<Channel> list) {
        if (!CollectionUtil.isEmpty(list)) {
            List selectedChannelsOld = ChannelsDataManager.getSelectedChannelsOld();
            String source = "io";
            if (CollectionUtil.isEmpty(selectedChannelsOld)) {
                selectedChannelsOld = this.channels;
                source = "memory";
            }
            // compareChannelLists yields three ';'-joined strings, used here as old selection,
            // additions and removals for both the log line and the report request.
            String[] compareChannelLists = ChannelsUtil.compareChannelLists(selectedChannelsOld, list, ';');
            LogUploader.logInfo("ChannelBarRss", "reportChannels->from=" + source + ",oldSelect=" + compareChannelLists[0] + ",add=" + compareChannelLists[1] + ",del=" + compareChannelLists[2]);
            String oldSelected = compareChannelLists[0];
            // Only a successful report saves the new list; errors and cancellations are ignored,
            // so the saved baseline stays and the next report compares against it again.
            HttpRecvListener listener = new HttpRecvListener() {
                public void onHttpRecvOK(SignedRequest request, Object obj) {
                    ChannelsDataManager.saveSelectedChannelsRaw(list);
                }

                public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg) {
                }

                public void onHttpRecvCancelled(SignedRequest request) {
                }
            };
            SignedRequest buildReportUserChannelsRequest = NewsRequestBuilder.getInstance().buildReportUserChannelsRequest(oldSelected, compareChannelLists[1], compareChannelLists[2]);
            buildReportUserChannelsRequest.isDataProcessOnUIThread = false;
            ThreadPoolHelper.startHttpTask(buildReportUserChannelsRequest, listener);
        }
    }

    /**
     * A null list counts as unchanged; otherwise a size difference or the first position where
     * Channel.equals fails counts as a change, so a reordering is a change too.
     */
    private boolean isChannelListChanged(List<Channel> list) {
        if (list != null) {
            if (this.channels.size() != list.size()) {
                return true;
            }
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).equals(this.channels.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Channel> getChannelList() {
        LogUploader.logDebug("ChannelBarRss", "getChannelList");
        return this.channels;
    }

    public String getMyTab() {
        return "kuaibao";
    }

    /**
     * Returns the screen rectangle of channel i's item only when the index is in range and the
     * item is at least partly visible; getGlobalVisibleRect refills the rectangle in screen
     * coordinates, and otherwise the result is null.
     */
    public Rect getChannelRect(int i) {
        if (this.channels != null && this.itemContainer != null && i >= 0 && i < this.channels.size()) {
            View childAt = this.itemContainer.getChildAt(i);
            Rect rect = new Rect();
            this.itemContainer.getHitRect(rect);
            if (childAt.getLocalVisibleRect(rect)) {
                childAt.getGlobalVisibleRect(rect);
                return rect;
            }
        }
        return null;
    }

    /**
     * Wires the container to this bar's adapter and the shared ChannelItemPool, which is what lets
     * addChannelItems rebuild it through refreshViews.
     */
    protected LinearLayout createItemContainer() {
        ChannelBarLinearLayout channelBarLinearLayout = new ChannelBarLinearLayout(this.context);
        channelBarLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        channelBarLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        channelBarLinearLayout.setAdapter(new ChannelAdapter());
        channelBarLinearLayout.setItemViewPool(ChannelItemPool.getInstance());
        return channelBarLinearLayout;
    }

    protected ChannelItem initScroller(Context context) {
        return new ChannelItemRss(this.context);
    }

    protected void loadChannelList() {
        super.loadChannelList();
        // The news bar's channel group is posted (sticky) only once the news channel has loaded.
        if (HomeSchemePender.isRssCached()) {
            EventDispatcher.getInstance().postSticky(new ChannelGroupFirst(getMyTab(), this.channels));
        }
    }

    /**
     * Refreshes when the list changed, when a last-selected channel exists, or when forced. Only
     * the last-selected case also calls scrollToChannelDelayed for currentIndex with 300L. For
     * example, an unchanged list with no last selection and force false does nothing and returns
     * false. The return value reports only whether the list differed.
     */
    public boolean updateChannelListIfChanged(boolean force) {
        LogUploader.logDebug("ChannelBarRss", "updateChannelListIfChanged");
        List<Channel> selectChannels = ChannelsDatasManager.getInstance().getSelectChannels();
        boolean changed = isChannelListChanged(selectChannels);
        if (changed) {
            reportChannels(selectChannels);
        }
        boolean hasLastSelected = this.lastSelectedChannel != null;
        if (changed || hasLastSelected || force) {
            refresh();
            if (hasLastSelected) {
                scrollToChannelDelayed(this.currentIndex, 300L);
            }
        }
        return changed;
    }

    public boolean refreshChannels() {
        return updateChannelListIfChanged(false);
    }

    protected void createStyle() {
        this.style = new ChannelBarBase.SkinChannelBarStyle();
    }

    public void loadShadowDrawables() {
        refresh();
    }

    /**
     * Resets the text of the item at currentIndex to its channel's name. It is skipped when the
     * container, the channel or its name is absent, or when that child is not a ChannelItem.
     */
    public void registerLayoutListener() {
        if (!(this.itemContainer == null || getChannelAt(this.currentIndex) == null || TextUtils.isEmpty(getChannelAt(this.currentIndex).getChannelName()))) {
            View childAt = this.itemContainer.getChildAt(this.currentIndex);
            if (childAt instanceof ChannelItem) {
                ((ChannelItem) childAt).setText(getChannelAt(this.currentIndex).getChannelName());
            }
        }
    }

    /**
     * All rebinding is delegated to refreshViews, which runs only when the container is a
     * ChannelBarLinearLayout such as the one createItemContainer makes.
     */
    protected void addChannelItems() {
        int childCount = this.itemContainer.getChildCount();
        int size = this.channels.size();
        if (this.itemContainer instanceof ChannelBarLinearLayout) {
            ((ChannelBarLinearLayout) this.itemContainer).refreshViews();
        }
    }
}
