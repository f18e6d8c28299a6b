/*
 * Feeds a live-stream channel list and keeps the start-time countdown of visible upcoming live
 * items current. A main-looper handler drives the refresh: initStaticValues starts it at once, and
 * every notifyDataSetChanged schedules it one second later. Each run rescans the visible rows,
 * writes the formatted start times into their binders and reschedules itself from the earliest
 * pending start. init stores the callback and auto-refresh flag before calling setupChannelList,
 * and configureAdapter copies them onto the NetworkChannelAdapter that createListAdapter returns.
 * release drops every pending tick.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.NetworkChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.providers.SimpleBinderProvider;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.renews.network.http.callback.HttpCallback;

public class LiveCountdownAdapter extends PictureAdapter {
    private HttpCallback<Object> dataCallback;
    private boolean isAutoRefresh;
    private boolean isVideoChannel;
    /**
     * It runs on the main looper because each tick writes to row views. Message code 2 is the only
     * one it acts on.
     */
    private final Handler countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);

    public LiveCountdownAdapter(Context context) {
        super(context);
    }

    /**
     * z is stored as the video-channel flag and z2 as the auto-refresh flag.
     */
    public void init(ListView listView, Refreshable2 channelHostView, Handler handler, Channel channel, String str, boolean z, boolean z2, HttpCallback<Object> httpCallback, ChannelSource channelSource) {
        this.isVideoChannel = z;
        this.dataCallback = httpCallback;
        this.isAutoRefresh = z2;
        super.setupChannelList(listView, channelHostView, handler, channel, str, channelSource);
    }

    @Override
    protected void configureAdapter() {
        // After the base setup, listAdapter is cast to the NetworkChannelAdapter created by
        // createListAdapter. The cast adapter receives the data callback, and the auto-refresh
        // flag becomes its loaded state.
        super.configureAdapter();
        ((NetworkChannelAdapter) this.listAdapter).response = this.dataCallback;
        ((NetworkChannelAdapter) this.listAdapter).loaded = this.isAutoRefresh;
    }

    @Override
    protected ChannelListAdapter createListAdapter() {
        return new NetworkChannelAdapter();
    }

    public void initStaticValues() {
        this.countdownHandler.sendEmptyMessage(2);
    }

    @Override
    public void release() {
        super.release();
        // Removing every message stops the countdown loop.
        this.countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Repeated calls can queue several ticks. When the first one fires, the handler removes
        // the rest.
        this.countdownHandler.sendEmptyMessageDelayed(2, 1000L);
    }

    @Override
    public int getItemViewType(int i) {
        Item itemAt = getItemAt(i);
        // Null items, items without an id and article type "19" use type 0. Other items get type 2
        // when their live info has match type 1 and type 1 otherwise, so their live info must be
        // non-null.
        if (itemAt == null || itemAt.getId() == null || "19".equals(itemAt.getArticletype())) {
            return 0;
        }
        return itemAt.getLive_info().getMatch_type() == 1 ? 2 : 1;
    }

    @Override
    protected void initBinderFactory() {
        this.binderFactory = new SimpleBinderProvider();
    }

    // Updates the countdown text of visible upcoming live items and returns the
    // earliest start time in milliseconds among them, or -1 if there is none.
    private long refreshLiveCountdown() {
        if (this.feedList != null && this.listView != null) {
            int size = this.feedList.size();
            int headerViewsCount = ((ListView) this.listView).getHeaderViewsCount();
            int firstVisiblePosition = ((ListView) this.listView).getFirstVisiblePosition();
            int lastVisiblePosition = ((ListView) this.listView).getLastVisiblePosition();
            // Adapter positions exclude header rows, so the visible range is shifted by the header
            // count and clamped to the feed. Example: first visible 1, last visible 6, two headers
            // and 3 items give positions 0 to 2.
            int max = Math.max(firstVisiblePosition - headerViewsCount, 0);
            int min = Math.min(lastVisiblePosition - headerViewsCount, size - 1);
            long j = -1;
            for (; max <= min; max++) {
                Item itemAt = this.feedList.get(max);
                if (itemAt != null) {
                    LiveVideoInfo live_info = itemAt.getLive_info();
                    // Only items with status 10 are treated as upcoming.
                    if (live_info.getLive_status() == 10) {
                        // getChildAt counts from the first visible row, so feed position max maps
                        // to child index max + headers - firstVisiblePosition.
                        View childAt = ((ListView) this.listView).getChildAt((max - firstVisiblePosition) + headerViewsCount);
                        if (childAt != null) {
                            Object tag = childAt.getTag();
                            if (tag != null && (tag instanceof LiveItemBinder)) {
                                LiveItemBinder liveItemBinder = (LiveItemBinder) tag;
                                if (liveItemBinder.userCountOrStartTime != null && liveItemBinder.timeFormatter != null) {
                                    long millis = toMillis(live_info.getStart_time());
                                    // Start times are in seconds. Once the start has passed, the
                                    // item is switched to status 2 and stops affecting the next
                                    // tick, and its row text is left unchanged.
                                    if (millis <= System.currentTimeMillis()) {
                                        live_info.setLive_status(2);
                                    } else {
                                        // Keeps the earliest future start among the rows refreshed
                                        // so far.
                                        if (j == -1 || millis < j) {
                                            j = millis;
                                        }
                                        liveItemBinder.userCountOrStartTime.setText(liveItemBinder.timeFormatter.format(live_info.getStart_time()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return j;
        }
        return -1L;
    }

    private long toMillis(long j) {
        // Converts seconds to milliseconds.
        return j * 1000;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType here yields only 0, 1 or 2, all below this count.
        return 4;
    }

    private class CountdownHandler extends Handler {
        private final LiveCountdownAdapter owner;

        public CountdownHandler(Looper looper, LiveCountdownAdapter liveCountdownAdapter) {
            super(looper);
            this.owner = liveCountdownAdapter;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 2) {
                return;
            }
            // Other queued ticks are cleared so that only the one scheduled below remains.
            removeMessages(2);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long refreshLiveCountdown = this.owner.refreshLiveCountdown();
            // The time spent refreshing is subtracted from the next delay.
            long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
            // A negative result means no upcoming visible row, so the loop stops until
            // initStaticValues or notifyDataSetChanged restarts it.
            if (refreshLiveCountdown >= 0) {
                long j = refreshLiveCountdown - System.currentTimeMillis();
                // Tick every second during the last minute, otherwise wake up once one minute is left.
                long j2 = 60000;
                if (j <= 60000) {
                    j2 = 1000;
                } else if (j > 60000 && j < 120000) {
                    // Example: with 90 s left the delay is 30 s, so the next tick comes when 60 s
                    // remain. With 10 min left the default 60 s wait applies.
                    j2 = j - 60000;
                }
                // If the refresh took longer than the delay, the delay goes negative and Handler
                // treats it as zero.
                sendEmptyMessageDelayed(2, j2 - elapsedRealtime2);
            }
        }
    }
}
