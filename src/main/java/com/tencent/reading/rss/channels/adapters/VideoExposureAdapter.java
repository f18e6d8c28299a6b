/*
 * Tracks the list's scroll direction and, when the scroll state becomes 0, reports which list rows
 * became visible enough to count as exposed. The scroll listener set up in registerSkinView
 * updates lastScrollPosition and scrollingDown on each scroll. On state 0 it calls
 * exposeVisibleItems and asks the visibility tracker to schedule a check. exposeVisibleItems
 * measures the list's children against a remotely configured share of their height and reports
 * positions outside the range it reported last time, then stores the new range in exposedStart and
 * exposedEnd. exposeItemAt forwards to the onItemShown and onItemExposed hooks only when this
 * adapter is a VideoTabAdapter.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.videotab.VideoHolderVisibilityTracker;
import com.tencent.reading.kkvideo.videotab.VideoTabAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.TypeFiveProvider;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;

import org.json.JSONObject;

public class VideoExposureAdapter extends RssItemAdapter {
    /**
     * Starts at -1, so the first onScroll with any position of 0 or more sets scrollingDown to
     * true.
     */
    public int lastScrollPosition = -1;
    protected VideoHolderVisibilityTracker videoExposureHelper;
    protected boolean scrollingDown = true;
    /**
     * With both bounds at -1, every position of 0 or more falls outside the range, so the first
     * pass reports every visible row.
     */
    protected int exposedStart = -1;
    protected int exposedEnd = -1;

    public VideoExposureAdapter(Context context) {
        super(context);
        this.context = context;
        emptyText = AppGlobals.getApplication().getResources().getString(2131755268);
    }

    /**
     * Returns 0.0 when the remote config is absent, its expose report is empty, the key is missing
     * or the JSON fails to parse. A rate of 0 gives a threshold of 0 pixels, so no child is
     * counted as too hidden.
     */
    private double getVideoShowRate() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null) {
            String exposeReport = remoteConfig.getExposeReport();
            if (!TextUtils.isEmpty(exposeReport)) {
                try {
                    JSONObject jSONObject = new JSONObject(exposeReport);
                    if (jSONObject.has("videoShowRate")) {
                        return jSONObject.getDouble("videoShowRate");
                    }
                } catch (Exception unused) {
                }
            }
        }
        return 0.0d;
    }

    /**
     * A null view leaves the rectangle empty and gives a height of 0.
     */
    private int getVisibleHeight(View view) {
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect.bottom - rect.top;
    }

    /**
     * The position is a data index with header rows already subtracted; the size check skips
     * positions past the end of dataList.
     */
    private void exposeItemAt(int i) {
        boolean isVideoTab = this instanceof VideoTabAdapter;
        if (isVideoTab && this.dataList != null && this.dataList.size() > 0 && this.dataList.size() > i) {
            onItemShown((Item) this.dataList.get(i), i);
            onItemExposed((Item) this.dataList.get(i));
        }
    }

    @Override
    protected void initBinderFactory() {
        this.binderFactory = new TypeFiveProvider();
    }

    public void onItemShown(Item item, int i) {
    }

    public void onItemExposed(Item item) {
    }

    @Override
    public boolean isBinderType(int i, ChannelItemBinder channelItemBinder) {
        return super.isBinderType(i, channelItemBinder);
    }

    protected void initDividerHeight() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.scrollCallback != null) {
            this.scrollCallback.refresh();
        }
    }

    protected void registerSkinView() {
        if (this.listView instanceof PullRefreshListView) {
            ((PullRefreshListView) this.listView).setOnScrollPositionListener(new ScrollListener() {
                @Override
                public void onScrollStateChanged(ViewGroup viewGroup, int i) {
                    if (i == 0) {
                        VideoExposureAdapter.this.initDividerHeight();
                        VideoExposureAdapter.this.exposeVisibleItems();
                        if (VideoExposureAdapter.this.videoExposureHelper != null) {
                            VideoExposureAdapter.this.videoExposureHelper.scheduleCheck();
                        }
                    }
                }

                @Override
                public void onScrolled(ViewGroup viewGroup, int i, int i2) {
                }

                @Override
                public void onScroll(ViewGroup viewGroup, int i, int i2, int i3) {
                    // Equal positions leave the previous direction in place.
                    if (i > VideoExposureAdapter.this.lastScrollPosition) {
                        VideoExposureAdapter.this.scrollingDown = true;
                    } else if (i < VideoExposureAdapter.this.lastScrollPosition) {
                        VideoExposureAdapter.this.scrollingDown = false;
                    }
                    VideoExposureAdapter.this.lastScrollPosition = i;
                }
            });
        }
    }

    // Reports items that became visible since the last pass; children showing less than
    // the configured share of their height are not counted as visible.
    protected void exposeVisibleItems() {
        int lastIndex;
        ViewGroup viewGroup = this.listView;
        int visibleCount = 0;
        int startIndex = 0;
        if (viewGroup != null) {
            visibleCount = ((ListView) this.listView).getChildCount();
            int firstVisiblePosition = ((ListView) this.listView).getFirstVisiblePosition();
            // When header rows are on screen, those children are left out of the check, e.g. 2
            // headers, first visible position 1 and 6 children give checkCount 5 and firstIndex 0.
            int headerChildren = firstVisiblePosition < ((ListView) this.listView).getHeaderViewsCount() ? ((ListView) this.listView).getHeaderViewsCount() - firstVisiblePosition : 0;
            int checkCount = visibleCount - headerChildren;
            visibleCount = checkCount;
            int firstIndex = firstVisiblePosition < ((ListView) this.listView).getHeaderViewsCount() ? 0 : firstVisiblePosition - ((ListView) this.listView).getHeaderViewsCount();
            // The last visible position becomes a data index by the same header offset.
            lastIndex = ((ListView) this.listView).getLastVisiblePosition() - ((ListView) this.listView).getHeaderViewsCount();
            double videoShowRate = getVideoShowRate();
            for (int childIndex = 0; childIndex < checkCount; childIndex++) {
                View childAt = ((ListView) this.listView).getChildAt(childIndex + headerChildren);
                int height = childAt.getHeight();
                int visibleHeight = getVisibleHeight(childAt);
                double d = (double) height;
                Double.isNaN(d);
                // For example, with height 400 and rate 0.5 the threshold is 200, so a first child
                // showing 150 pixels moves firstIndex forward by one. Only the first and last
                // children move the range ends; any hidden child lowers visibleCount.
                if (visibleHeight < ((int) (d * videoShowRate))) {
                    if (childIndex == 0) {
                        firstIndex++;
                    }
                    if (childIndex == checkCount - 1) {
                        lastIndex--;
                    }
                    visibleCount--;
                }
            }
            startIndex = firstIndex;
        } else {
            lastIndex = 0;
        }
        // Skips positions already inside the previous range, e.g. a previous range of 3 to 7 and a
        // new range of 5 to 9 reports only 8 and 9.
        for (int offset = 0; offset < visibleCount; offset++) {
            int position = offset + startIndex;
            if (position < this.exposedStart || position > this.exposedEnd) {
                exposeItemAt(position);
            }
        }
        // Without a list, visibleCount is 0 and nothing is reported, and the earlier range is
        // kept.
        if (this.listView != null) {
            this.exposedStart = startIndex;
            this.exposedEnd = lastIndex;
        }
    }

    /**
     * After this, the next exposeVisibleItems pass reports every visible row again.
     */
    public void resetExposureRange() {
        this.exposedStart = -1;
        this.exposedEnd = -1;
    }
}
