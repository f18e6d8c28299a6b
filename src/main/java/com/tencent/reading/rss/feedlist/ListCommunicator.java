/*
 * Holds the state shared between a feed adapter and the views it builds: listeners, formatter,
 * controller, channel keys and a per-view-type cache of ImageSizeInfo. Its fields are public and
 * are filled from outside, as FeedListAdapter's setters do on listManager. Row data is read back
 * through the adapter it points to.
 */
package com.tencent.reading.rss.feedlist;

import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.util.Pair;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.formatter.TextFormatter;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.HashMap;

/**
 * adapter绑定的view的通信类
 */

public class ListCommunicator<ListView, ItemData> {

    public ViewGroupProvider viewGroupProvider;
    public FeedListAdapter2.ItemCacheCallback adapterCallback;
    public boolean autoLoad = true;
    public String channelId;

    public Handler handler;
    public ScrapViewPool dataSource;

    public AdapterCommunicator<ItemData> adapter;

    public String channelKey;
    public HashMap<String, Pair<Integer, Integer>> visibleRange = new HashMap<>();

    public CommonActionListener actionListener;
    public ExposureReportCallback exposureCallback;

    public boolean initialized = false;
    public Refreshable2 viewFactory;
    public DailyTimelineExposure reportEvent;
    public ChannelController controller;
    public TextFormatter formatter;
    public ListView listView;
    public ListVideoHolderView.OnVideoPlayListener videoListener;
    public SparseArray<ImageSizeInfo> viewBinderCache = new SparseArray<>();


    public ViewGroup getViewGroup() {
        if (this.viewGroupProvider != null) {
            return viewGroupProvider.getViewGroup();
        }
        return null;
    }


    /**
     * Writes channelKey, not the channelId field, despite the parameter name; returns this so
     * calls can be chained.
     */
    public ListCommunicator<ListView, ItemData> setChannelKey(String channelId) {
        this.channelKey = channelId;
        return this;
    }

    /**
     * Returns null when no binder has been cached for this view type yet.
     */
    public ImageSizeInfo getViewBinder(int type) {
        return viewBinderCache.get(type);
    }

    public ItemData getItemData(AdapterCommunicator.ItemPosition position) {
        // getItemData needs adapter set first; without it the call fails fast with a
        // RuntimeException instead of returning null.
        if(adapter==null){
            throw new RuntimeException("Adapter in communicator should not be null");
        }
        return adapter.getItem(position);
    }

    public void onDetach() {
    }

    /**
     * The first binder cached for a view type stays; later calls for the same type leave it
     * unchanged. Nothing is cached when the adapter is not a BaseAdapter, and any exception from
     * reading the view type is printed and dropped.
     */
    public void cacheViewBinder(ImageSizeInfo viewBinder, int position) {
        try {
            if (adapter instanceof BaseAdapter) {
                int type = ((BaseAdapter) adapter).getItemViewType(position);
                if (viewBinderCache.get(type) == null) {
                    viewBinderCache.put(type, viewBinder);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearViewBinders() {
        if (viewBinderCache != null) {
            viewBinderCache.clear();
        }
    }


}
