/*
 * Lists live items and keeps the countdown text of visible upcoming rows current by sending
 * message 2 to a main-looper handler. Each tick calls refreshCountdowns, which updates the visible
 * rows and reports the earliest future start. The handler then schedules the next tick from that
 * time, or stops when none is left. Ticks start at once through initStaticValues or
 * startCountdown, one second after each notifyDataSetChanged, and are cleared in onDestroy. setup
 * stores the data callback and a flag that bindInnerAdapter later copies into the
 * NetworkChannelAdapter.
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
import com.tencent.reading.rss.channels.adapters.base.NetworkChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LargeImageItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.TypeOneToThreeProvider;
import com.tencent.reading.rss.channels.channel.Channel;

public class LiveCountdownListAdapter extends RssItemAdapter {
    private boolean autoRefresh;
    private com.tencent.renews.network.http.callback.HttpCallback<Object> dataCallback;
    /**
     * Bound to the main looper so ticks run on the UI thread, where ListView children may be
     * touched.
     */
    private final Handler countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);
    private boolean showLiveInfo;

    @Override
    public int getItemViewType(int i) {
        Item feedItem = getFeedItem(i);
        // Missing items, items without an id and items of article type 19 get type 0; others get 2
        // when the live match type is 1, otherwise 1, so any item past the first check must carry
        // live info.
        if (feedItem == null || feedItem.getId() == null || "19".equals(feedItem.getArticletype())) {
            return 0;
        }
        return feedItem.getLive_info().getMatch_type() == 1 ? 2 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public void initStaticValues() {
        // As LiveCountdownAdapter: starts ticking at once, without the one-second delay used after
        // data changes.
        this.countdownHandler.sendEmptyMessage(2);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The handler clears any pending tick before scheduling the next, so a burst of
        // notifications collapses into one tick.
        this.countdownHandler.sendEmptyMessageDelayed(2, 1000L);
    }

    @Override
    protected void bindInnerAdapter() {
        // Super runs first so communicator exists before it is cast. createInnerAdapter must keep
        // returning a NetworkChannelAdapter.
        super.bindInnerAdapter();
        ((NetworkChannelAdapter) this.communicator).response = this.dataCallback;
        ((NetworkChannelAdapter) this.communicator).loaded = this.showLiveInfo;
    }

    public LiveCountdownListAdapter(Context context) {
        super(context);
    }

    /**
     * Updates the countdown text of the visible upcoming live items and returns the
     * earliest start time (in milliseconds) still in the future, or -1 if there is none.
     */
    public long refreshCountdowns() {
        if (this.dataList == null || this.listView == null) {
            return -1L;
        }
        int size = this.dataList.size();
        int headerViewsCount = ((ListView) this.listView).getHeaderViewsCount();
        int firstVisiblePosition = ((ListView) this.listView).getFirstVisiblePosition();
        int lastVisiblePosition = ((ListView) this.listView).getLastVisiblePosition();
        // Visible list positions include header rows, so they are shifted by the header count and
        // clamped to the data range; for example 2 headers, first visible 1, last visible 6 and 3
        // items give indices 0 through 2.
        int max = Math.max(firstVisiblePosition - headerViewsCount, 0);
        int min = Math.min(lastVisiblePosition - headerViewsCount, size - 1);
        long earliestStart = -1;
        for (int i = max; i <= min; i++) {
            Item item = (Item) this.dataList.get(i);
            if (item != null) {
                LiveVideoInfo live_info = item.getLive_info();
                // Only items with live status 10 are counted down, and each non-null item is
                // expected to carry live info.
                if (live_info.getLive_status() == 10) {
                    // Converts a data index back to a child index: with first visible 1 and 2
                    // headers, data index 0 is child 1.
                    View childAt = ((ListView) this.listView).getChildAt((i - firstVisiblePosition) + headerViewsCount);
                    if (childAt != null) {
                        Object tag = childAt.getTag();
                        if (tag != null && (tag instanceof LargeImageItemBinder)) {
                            LargeImageItemBinder largeImageItemBinder = (LargeImageItemBinder) tag;
                            if (largeImageItemBinder.sourceView != null && largeImageItemBinder.statusRenderer != null) {
                                // The start time is treated as seconds and compared with
                                // wall-clock milliseconds.
                                long millis = toMillis(live_info.getStart_time());
                                if (millis <= System.currentTimeMillis()) {
                                    // A start that has passed flips the status to 2 and leaves the
                                    // row text unchanged; the item then no longer counts toward
                                    // the earliest start, and later ticks skip it.
                                    live_info.setLive_status(2);
                                } else {
                                    if (earliestStart == -1 || millis < earliestStart) {
                                        earliestStart = millis;
                                    }
                                    largeImageItemBinder.sourceView.setText(largeImageItemBinder.statusRenderer.formatTime(live_info.getStart_time()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return earliestStart;
    }

    private long toMillis(long seconds) {
        return seconds * 1000;
    }

    @Override
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter createInnerAdapter() {
        return new NetworkChannelAdapter();
    }

    @Override
    protected void initBinderFactory() {
        // Does not call super, so this provider alone supplies binders.
        this.binderFactory = new TypeOneToThreeProvider();
    }

    /**
     * autoRefresh and showLiveInfo are stored before super.attachListView runs.
     */
    public void setup(ListView listView, com.tencent.reading.ui.view.Refreshable2 refreshable2, Handler handler, Channel channel, String channelId, boolean autoRefresh, boolean showLiveInfo, com.tencent.renews.network.http.callback.HttpCallback<Object> httpCallback, com.tencent.reading.rss.channels.context.IBaseContext iBaseContext) {
        this.autoRefresh = autoRefresh;
        this.dataCallback = httpCallback;
        this.showLiveInfo = showLiveInfo;
        super.attachListView(listView, refreshable2, handler, channel, channelId, iBaseContext);
    }

    public void startCountdown() {
        this.countdownHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.countdownHandler.removeCallbacksAndMessages(null);
    }

    private class CountdownHandler extends Handler {
        private final LiveCountdownListAdapter adapter;

        public CountdownHandler(Looper looper, LiveCountdownListAdapter liveCountdownListAdapter) {
            super(looper);
            this.adapter = liveCountdownListAdapter;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 2) {
                // Drops any other queued tick so that at most one stays pending, however many
                // triggers arrived.
                removeMessages(2);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long refreshCountdowns = this.adapter.refreshCountdowns();
                // Time spent refreshing is subtracted from the next delay so ticks keep their
                // spacing.
                long refreshDuration = SystemClock.elapsedRealtime() - elapsedRealtime;
                // A result of -1 means no visible upcoming item, so no tick is scheduled until a
                // new trigger arrives.
                if (refreshCountdowns >= 0) {
                    // time left until the earliest start; refresh every second in the last minute
                    long timeLeft = refreshCountdowns - System.currentTimeMillis();
                    if (timeLeft <= 60000) {
                        refreshCountdowns = 1000;
                    } else {
                        // With one to two minutes left, the delay lasts only until the last minute
                        // begins, so 90000 ms left gives 30000; with two minutes or more left it
                        // waits a full minute.
                        refreshCountdowns = (timeLeft <= 60000 || timeLeft >= 120000) ? 60000L : timeLeft - 60000;
                    }
                    sendEmptyMessageDelayed(2, refreshCountdowns - refreshDuration);
                }
            }
        }
    }
}
