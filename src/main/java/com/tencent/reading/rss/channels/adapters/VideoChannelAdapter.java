/*
 * Picture adapter for video channels that takes its binders from MediaBinderProvider and uses the
 * video wording string. registerSkinView hooks the PullRefreshListView scroll listener. On each
 * scroll it tracks direction from the first visible position. When scrolling goes idle it runs
 * initFlagPadding, reportExposure and a video visibility check. reportExposure works out which
 * data rows are visible by at least the remotely configured share of their height, exposes only
 * positions outside the previous range, then stores the new range. Exposure reaches the
 * onItemExposed and onItemBound hooks only when the instance is the videotab VideoChannelAdapter
 * subclass.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.videotab.VideoVisibilityTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.providers.MediaBinderProvider;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;

import org.json.JSONObject;

public class VideoChannelAdapter extends PictureAdapter {
    /**
     * Starts at -1 so the first onScroll at any real position counts as scrolling down.
     */
    private int lastFirstVisible = -1;
    protected boolean isScrollingDown = true;
    /**
     * A range of -1..-1 means nothing was reported yet, so every position 0 or above falls outside
     * it and is exposed.
     */
    protected int firstVisiblePos = -1;
    protected int lastVisiblePos = -1;
    protected VideoVisibilityTracker videoListener;

    protected void initFlagPadding() {
    }

    public void onItemBound(Item item) {
    }

    public void onItemExposed(Item item, int i) {
    }

    public VideoChannelAdapter(Context context) {
        super(context);
        this.context = context;
        this.picWording = AppGlobals.getApplication().getResources().getString(com.tencent.reading.mainbase.R.string.detail_expression_wording_video);
    }

    @Override
    public boolean isBinderOfType(int i, ChannelItemBinder itemBinder) {
        return super.isBinderOfType(i, itemBinder);
    }

    @Override
    protected void initBinderFactory() {
        this.binderFactory = new MediaBinderProvider();
    }

    protected void registerSkinView() {
        if (this.listView instanceof PullRefreshListView) {
            ((PullRefreshListView) this.listView).setOnScrollPositionListener(new PullRefreshListView.ScrollPositionListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Scroll state 0 is AbsListView's idle state, so exposure and video checks run
                    // once per finished scroll.
                    if (i == 0) {
                        VideoChannelAdapter.this.initFlagPadding();
                        VideoChannelAdapter.this.reportExposure();
                        if (VideoChannelAdapter.this.videoListener != null) {
                            VideoChannelAdapter.this.videoListener.scheduleVisibilityCheck();
                        }
                    }
                }

                @Override
                public void onScrolled(AbsListView absListView, int i, int i2) {
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                    if (i > VideoChannelAdapter.this.lastFirstVisible) {
                        VideoChannelAdapter.this.isScrollingDown = true;
                    } else if (i < VideoChannelAdapter.this.lastFirstVisible) {
                        VideoChannelAdapter.this.isScrollingDown = false;
                    }
                    VideoChannelAdapter.this.lastFirstVisible = i;
                }
            });
        }
    }

    protected void reportExposure() {
        int childCount;
        int startPosition;
        int endPosition;
        if (this.listView != null) {
            childCount = ((android.widget.ListView) this.listView).getChildCount();
            int firstVisiblePosition = ((android.widget.ListView) this.listView).getFirstVisiblePosition();
            int i;
            int offset = 0;
            // Header rows are skipped so positions index data items. With 2 headers, first visible
            // 1 and 6 children, offset is 1, five data children are counted and startPosition is
            // 0.
            if (firstVisiblePosition < ((android.widget.ListView) this.listView).getHeaderViewsCount()) {
                offset = ((android.widget.ListView) this.listView).getHeaderViewsCount() - firstVisiblePosition;
                i = childCount - offset;
                startPosition = 0;
            } else {
                startPosition = firstVisiblePosition - ((android.widget.ListView) this.listView).getHeaderViewsCount();
                i = childCount;
            }
            childCount = i;
            endPosition = ((android.widget.ListView) this.listView).getLastVisiblePosition() - ((android.widget.ListView) this.listView).getHeaderViewsCount();
            double exposeRate = getExposeRate();
            // A child shown below the rate only moves the range ends when it is the first or last
            // counted child; a middle one just lowers the count. With rate 0.5, a 200 px child
            // showing 80 px falls short of 100 and is dropped.
            for (int i2 = 0; i2 < i; i2++) {
                View childAt = ((android.widget.ListView) this.listView).getChildAt(i2 + offset);
                int height = childAt.getHeight();
                // Children shown below the configured share of their height do not count as exposed
                if (getVisibleHeight(childAt) < (int) (((double) height) * exposeRate)) {
                    if (i2 == 0) {
                        startPosition++;
                    }
                    if (i2 == i - 1) {
                        endPosition--;
                    }
                    childCount--;
                }
            }
        } else {
            childCount = 0;
            startPosition = 0;
            endPosition = 0;
        }
        // Positions already inside the last reported range are skipped, so an item stays exposed
        // once while it remains on screen.
        for (int i3 = 0; i3 < childCount; i3++) {
            int i4 = i3 + startPosition;
            if (i4 < this.firstVisiblePos || i4 > this.lastVisiblePos) {
                exposeItem(i4);
            }
        }
        if (this.listView != null) {
            this.firstVisiblePos = startPosition;
            this.lastVisiblePos = endPosition;
        }
    }

    /**
     * Reads videoShowRate from the JSON exposeReport string in remote config. No config, an empty
     * string, a missing key or a parse error all give 0.0, so then every visible child counts.
     */
    private double getExposeRate() {
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        double d = 0.0d;
        if (remoteConfigV2 != null) {
            String exposeReport = remoteConfigV2.getExposeReport();
            if (!TextUtils.isEmpty(exposeReport)) {
                try {
                    JSONObject jSONObject = new JSONObject(exposeReport);
                    if (jSONObject.has("videoShowRate")) {
                        d = jSONObject.getDouble("videoShowRate");
                    }
                } catch (Exception e) {
                }
            }
        }
        return d;
    }

    /**
     * getGlobalVisibleRect fills the rect with the on-screen part of the view; a null view leaves
     * the rect at zero, giving height 0.
     */
    private int getVisibleHeight(View view) {
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect.bottom - rect.top;
    }

    private void exposeItem(int i) {
        // The index is checked against items so a stale visible range cannot read past the list.
        if ((this instanceof com.tencent.reading.kkvideo.videotab.VideoChannelAdapter) && this.items != null && this.items.size() > 0 && this.items.size() > i) {
            onItemExposed((Item) this.items.get(i), i);
            onItemBound((Item) this.items.get(i));
        }
    }

    /**
     * Clears the stored range so the next reportExposure exposes every visible row again.
     */
    public void resetVisibleRange() {
        this.firstVisiblePos = -1;
        this.lastVisiblePos = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load-more controller is resumed after the parent's resume work, and only when one
        // exists.
        if (this.loadMoreController != null) {
            this.loadMoreController.resume();
        }
    }
}
