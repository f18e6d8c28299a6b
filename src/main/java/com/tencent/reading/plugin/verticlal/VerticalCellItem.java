/*
 * Fills a vertical channel's cell view with plugin content. showVerticalCell clears the switcher's
 * VerticalView and first re-adds any cached view for this channel and Context. It then builds a
 * finance or car content view, attaches it with a callback, and shows or hides the cell depending
 * on whether it has data. The new view and content view are then cached weakly. When the content
 * view later reports a data change, removeExtraViews trims the cell to one child on the main
 * thread. The three static maps are shared by every instance.
 */
package com.tencent.reading.plugin.verticlal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.dynamicload.business.finance.FinanceContentView;
import com.tencent.reading.dynamicload.car.CarVerticalContentView;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.plugin.verticlal.switcher.BaseSwitcher;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VerticalCellItem {
    /**
     * Weak caches keyed by channel id plus Context hash, e.g. "kb_news_car" with hash 1234 gives
     * "kb_news_car1234"; an entry stays after its view is collected, so get() on the reference can
     * return null and readers check for it.
     */
    public static HashMap<String, WeakReference<View>> cachedViews = new HashMap();
    public static HashMap<String, WeakReference<DLChannelContentView>> cachedContentViews = new HashMap();
    /**
     * Set for each Channel passed to a constructor, keyed by the Channel object itself, so lookups
     * rely on Channel's equals and hashCode.
     */
    public static HashMap<Channel, Boolean> channelInitialized = new HashMap();
    private String cacheKey;
    private Context context;
    private String serverId;
    private BaseSwitcher switcher;
    private String verticalType;
    private VerticalView verticalView;

    public VerticalCellItem(Context context, Channel channel, String verticalType, BaseSwitcher switcher) {
        this.context = context;
        this.switcher = switcher;
        channelInitialized.put(channel, Boolean.TRUE);
        this.verticalType = verticalType;
        // Without a channel, serverId stays null, and showVerticalCell and attachContentView then
        // do nothing.
        if (channel != null) {
            this.serverId = channel.getServerId();
        }
    }

    public void showVerticalCell(String channel) {
        if (LayoutInflater.from(this.context) != null && this.serverId != null) {
            // The cell is fetched from the switcher on every call, so it follows whatever layout
            // the switcher currently holds.
            this.verticalView = this.switcher.getVerticalCell();
            // An empty channel, or a switcher with no layout, leaves the cell untouched.
            if (!StringFormatUtils.isEmpty(channel) && this.verticalView != null) {
                this.verticalView.removeAllViews();
                UploadLogManager.debug("VerticalCellItem", "handleVerticalCellView remove verticall cell all views! channel:" + this.serverId + " | mVerticalCellLayout.height:" + this.verticalView.getHeight());
                this.verticalView.setChannelId(channel);
                this.verticalView.setSwitcher(this.switcher);
                this.cacheKey = StringFormatUtils.nullToEmpty(channel + this.context.hashCode());
                // Order matters: the cached view is added first and the new content view's view is
                // appended after it, so index 0 holds the older view that removeExtraViews drops
                // later.
                reuseCachedView();
                createContentView();
            }
        }
    }

    private void reuseCachedView() {
        // Reuse happens only while the switcher is not expanded; an expanded switcher instead gets
        // a zero-height cell in hideCellBySwitcherStatus.
        if (cachedViews != null && this.switcher != null && !this.switcher.isExpanded() && this.verticalView != null && cachedViews.get(this.cacheKey) != null) {
            View cachedView = (View) ((WeakReference) cachedViews.get(this.cacheKey)).get();
            if (cachedView != null) {
                try {
                    // An Android View can have only one parent, so it is detached from its old
                    // container first; any failure is logged and the new content view is still
                    // added afterwards.
                    if (cachedView.getParent() != null) {
                        ((ViewGroup) cachedView.getParent()).removeView(cachedView);
                    }
                    this.verticalView.removeAllViews();
                    this.verticalView.addView(cachedView);
                    UploadLogManager.debug("VerticalCellItem", "reuseCachedView, removeAllViews and add new View, channel:" + this.serverId);
                } catch (Exception e) {
                    UploadLogManager.debug("readingdl", e.getMessage());
                }
            }
        }
    }

    private void createContentView() {
        // Only the finance and car package/class pairs produce a view here; sports codes and
        // unknown codes, whose info has null fields that the literal-first equals calls tolerate,
        // fall through.
        VerticalChannelUtils.ContentViewInfo info = VerticalChannelUtils.getContentViewInfo(this.verticalType);
        DLChannelContentView contentView = null;
        if ("com.tencent.reading.vertical.portfolio".equals(info.packageName) && "com.tencent.reading.vertical.portfolio.view.FinancialChannelContentView".equals(info.className)) {
            contentView = new FinanceContentView(this.context, this.switcher);
        }
        if ("com.tencent.reading.car".equals(info.packageName) && "com.tencent.reading.car.view.CarChannelContentView".equals(info.className)) {
            contentView = new CarVerticalContentView(this.context);
        }
        if (contentView != null) {
            PluginChannelManager.INSTANCE.putChannelContentViewMap(this.cacheKey, this.verticalType, contentView);
            attachContentView(contentView);
            return;
        }
        // With no content view for this type, the switcher's plugin bar, divider and separator are
        // hidden and nothing is attached.
        this.switcher.setPluginBarVisible(false);
        this.switcher.setDividerVisible(false);
        this.switcher.setSeparatorVisible(false);
    }

    private void attachContentView(DLChannelContentView contentView) {
        if (contentView == null || this.serverId == null) {
            return;
        }
        // The callback sends every data change from the content view to removeExtraViews.
        contentView.attach(this.verticalType, this.serverId, new DLChannelContentView.DLChannelCallback() {
            @Override
            public void onDataSetChange() {
                VerticalCellItem.this.removeExtraViews();
            }
        });
        // The view is created, detached from any old parent, added to the cell and then refreshed;
        // hasData is read only after onRefresh, so the show or hide choice sees the refreshed
        // state.
        contentView.onViewCreate();
        View view = contentView.getVerticalCellView();
        if (!(view == null || view.getParent() == null)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (this.verticalView != null) {
            this.verticalView.addView(view);
        }
        contentView.onRefresh();
        if (this.switcher != null) {
            if (!contentView.hasData()) {
                this.switcher.hideCell();
                UploadLogManager.warn("VerticalCellItem", "Vertical has no data. ShowSearchOnly()");
            } else {
                this.switcher.showCell();
            }
        }
        // Caching needs a non-blank key; both references are weak, so the cache does not keep the
        // views alive.
        if (!"".equals(StringFormatUtils.nullToEmpty(this.cacheKey).trim())) {
            cachedViews.put(this.cacheKey, new WeakReference(view));
            cachedContentViews.put(this.cacheKey, new WeakReference(contentView));
        }
        // This runs after showCell, so an expanded switcher still ends with a zero-height cell.
        hideCellBySwitcherStatus();
        VerticalChannelUtils.reportCellAdded(this.serverId);
    }

    private void hideCellBySwitcherStatus() {
        if (this.switcher != null && this.switcher.isExpanded() && this.verticalView != null) {
            // The existing LayoutParams are changed in place; a height of zero collapses the cell
            // while the switcher is expanded.
            this.verticalView.getLayoutParams().height = 0;
            this.verticalView.invalidate();
            UploadLogManager.debug("VerticalCellItem", "hideCellBySwitcherStatus");
        }
    }

    // Drops the oldest child once the content view has added a new one
    private void removeExtraViews() {
        if (this.verticalView != null) {
            // Posted to the main thread, because the data-change callback may arrive on any thread
            // and view changes belong on the UI thread.
            TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    if (VerticalCellItem.this.verticalView.getChildCount() > 1) {
                        VerticalCellItem.this.verticalView.removeViewAt(0);
                    }
                    VerticalCellItem.this.verticalView.requestLayout();
                }
            });
        }
    }
}
