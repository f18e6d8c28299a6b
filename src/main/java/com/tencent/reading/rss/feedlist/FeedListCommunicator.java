/*
 * Holds the shared state and collaborators of one feed list: channel identity, callbacks,
 * listeners, the item provider, the list view and a cache of image specs keyed by view type, so
 * that list parts can reach them through one object. Collaborators are public fields or are set
 * through setters, and only the two maps are created here. getItemData delegates to the provider
 * passed to setAdapter, so that call must come first. cacheView fills the view-type cache,
 * getCachedView reads it and clearCache empties it.
 */
package com.tencent.reading.rss.feedlist;

import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.util.Pair;

import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.module.rad.report.events.ExposureReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.formatter.ChannelStateCallback;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.HashMap;

public class FeedListCommunicator<ListView, ItemData> {

    public String channelName;
    public String channelId2;
    public ExposureReportCallback exposureCallback;

    public ViewRecycler tagProvider;

    public FeedListAdapter2.ItemRemovedListener dataSource;
    public ChannelStateCallback formatter;
    public ControllerCallback controller;
    public ChannelListAdapter2.ItemEventListener adapterListener;

    public boolean pendingRefresh = false;

    private Handler handler;
    private ListView listView;
    public Refreshable2 viewState;
    public boolean enableReport = true;
    public ViewGroupProvider viewFactory;
    private ExposureReporter reportEvent;
    protected CommonActionListener actionListener;
    // Video Holder的一些listener
    public ListVideoHolderView.PlayRequestListener videoHolderListener = null;
    private ItemProvider<ItemData> adapter;

    /**
     * Maps a string key to a pair of integers; nothing in this class reads or writes it.
     */
    public HashMap<String, Pair<Integer, Integer>> positionCache = new HashMap<>();
    public boolean afterViolaAlbumLog = false;

    /**
     * Keyed by adapter view type; when filled through cacheView, each type keeps the first
     * ImageSpec stored for it.
     */
    public SparseArray<ImageSpec> viewCache = new SparseArray<>();

    public String getChannelId() {
        return channelId2;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public FeedListCommunicator<ListView, ItemData> setChannelId(String channelId) {
        this.channelId2 = channelId;
        return this;
    }

    /**
     * Does nothing here; it is a hook that subclasses can override.
     */
    public void onRecycle() {
    }

    /**
     * Fails fast with a RuntimeException instead of a NullPointerException when setAdapter has not
     * been called or was given null.
     */
    public ItemData getItemData(ItemProvider.ItemPosition itemPosition) {
        if (adapter == null) {
            throw new RuntimeException("Adapter in communicator should not be null");
        }
        return adapter.getItem(itemPosition);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public CommonActionListener getActionListener() {
        return this.actionListener;
    }

    public void setReportEvent(ExposureReporter reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setAdapter(ItemProvider<ItemData> adapter) {
        this.adapter = adapter;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setViewState(Refreshable2 viewState) {
        this.viewState = viewState;
    }

    public void setAdapterListener(ChannelListAdapter2.ItemEventListener listener) {
        this.adapterListener = listener;
    }

    public void setActionListener(CommonActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVideoHolderListener(ListVideoHolderView.PlayRequestListener listener) {
        this.videoHolderListener = listener;
    }

    public void setViewFactory(ViewGroupProvider factory) {
        this.viewFactory = factory;
    }

    public void setTagProvider(ViewRecycler tagProvider) {
        this.tagProvider = tagProvider;
    }

    /**
     * Returns null when no view factory has been set, so callers must handle a missing container.
     */
    public ViewGroup getViewContainer() {
        return viewFactory != null ? viewFactory.getViewGroup() : null;
    }

    /**
     * Returns null for any view type that has not been cached yet.
     */
    public ImageSpec getCachedView(int viewType) {
        return viewCache.get(viewType);
    }

    /**
     * Caching only happens when the adapter is also a BaseAdapter; any other provider, or null,
     * leaves the cache unchanged.
     */
    public void cacheView(ImageSpec view, int position) {
        try {
            if (adapter instanceof BaseAdapter) {
                // The position is turned into its view type, so all positions of one type share a
                // single slot. For example, if positions 3 and 7 both have type 2, only the spec
                // passed for whichever position comes first is kept.
                int viewType = ((BaseAdapter) adapter).getItemViewType(position);
                // A later view of the same type never replaces an earlier one; clearCache must run
                // first for a new one to be stored.
                if (viewCache.get(viewType) == null) {
                    viewCache.put(viewType, view);
                }
            }
        } catch (Exception e) {
            // Failures from getItemViewType, such as a position out of range, are printed and
            // swallowed, so the caller carries on with nothing cached.
            e.printStackTrace();
        }
    }

    public void clearCache() {
        // The field is public and not final, so it may have been set to null from outside; this
        // check avoids a NullPointerException in that case.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
