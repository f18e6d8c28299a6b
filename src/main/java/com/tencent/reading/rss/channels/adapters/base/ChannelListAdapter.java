/*
 * Holds the state that every binder of one list shares: display flags, listeners, the list view,
 * caches and the two communicators that supply data. Binders read items through getItem, which
 * forwards to communicator and throws when none is set, and read optional feed extras through
 * getExtra, which returns null instead. getHandler and getChannel create their objects on first
 * call and keep them. cacheSizeInfo and getSizeInfo share recycledViewPool, which keeps the first
 * image size seen for each view type.
 */
package com.tencent.reading.rss.channels.adapters.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.adapters.binder.provider.BinderProvider;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.formatter.TextFormatter;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.HashMap;

/**
 * 列表Binder共享的状态，以及通过AdapterCommunicator获取数据的入口
 */
public class ChannelListAdapter implements ListViewSource<Item> {

    /**
     * The main data source. getItem throws without it, while notifyDataChanged and cacheSizeInfo
     * quietly do nothing.
     */
    public AdapterCommunicator<Item> communicator;

    public boolean scrollEnabled;

    public String channelId;
    public Channel channel;
    public ListView listView;

    public int position;

    public HashMap<String, Pair<Integer, Integer>> titleSizeCache = new HashMap<>();

    public boolean showDislike = true;
    public boolean loading = false;
    public boolean showFooter = true;
    public boolean showTime = true;
    public boolean showMediaName;
    public boolean showVideoPlayCount;
    public boolean showDivider = true;
    /** The owning list's log name and whether read rows are dimmed, as the special-list adapter sets them; no binder reads them. */
    public String adapterTag;
    public boolean readedAlpha = true;
    /** notifyDataSetChanged 之后、下一次主线程消息之前为 true */
    public boolean isNotifying;

    public CommonActionListener actionListener;
    public com.tencent.reading.rss.channels.adapters.ChannelListAdapter.ItemListener itemListener;
    public Refreshable2 refreshable;
    public ChannelController channelController;
    public ExposureReportCallback exposureCallback;
    public com.tencent.reading.rss.channels.adapters.ChannelListAdapter.ChannelCallback channelCallback;
    public Handler handler;
    public long lastRefreshTime;

    /**
     * An optional second source of per-row FeedItem extras, addressed with the same ItemPosition
     * as the items.
     */
    public AdapterCommunicator<? extends FeedItem<?>> feedCommunicator;
    public SearchWordHighlighter highlighter;

    /**
     * Set through setFormatter; until then getContainerView returns null.
     */
    private ViewGroupProvider formatterView;
    public DailyTimelineExposure timelineExposure;
    public ListVideoHolderView.OnVideoPlayListener videoPlayListener;
    public TextFormatter textFormatter;
    public Item currentItem;
    public boolean enableRefresh;
    public boolean hasHeader;
    public ScrapViewPool scrapViewPool;
    public boolean inListMode;
    public boolean recycleEnabled;
    /** 列表里已有占位（空）条目 */
    public boolean hasPlaceholderItem;
    /** 隐藏列表第一条的分割线 */
    public boolean hideFirstDivider;
    /** 为 false 时，子项不显示与视频/纵向频道相关的分割线（横向子列表里的条目） */
    public boolean visible = true;
    /** 外层列表的 Binder 工厂，嵌套的横向子列表沿用它 */
    public BinderProvider binderFactory;
    public com.tencent.reading.rss.channels.adapters.ChannelListAdapter2.SectionHelper sectionHelper;
    public com.tencent.reading.rss.channels.context.IBaseContext channelContext;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread first calls
     * this.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        return handler;
    }

    public ViewGroup getContainerView() {
        return formatterView != null ? formatterView.getViewGroup() : null;
    }


    @SuppressLint("UseSparseArrays")
    public SparseArray<ImageSizeInfo> recycledViewPool = new SparseArray<>();

    @Override
    public ListView getListView(){
        return listView;
    }

    /**
     * With no communicator attached this fails with an exception instead of returning null, so a
     * binder used before setup fails instead of silently binding nothing.
     */
    public Item getItem(AdapterCommunicator.ItemPosition itemPosition) {
        if (communicator != null) {
            return communicator.getItem(itemPosition);
        }

        throw new RuntimeException("Adapter in communicator should not be null");
    }

    /**
     * channel为空时创建一个默认的Channel
     */
    public Channel getChannel() {
        if (channel == null) {
            channel = new Channel();
        }
        return channel;
    }

    public FeedItem<?> getExtra(AdapterCommunicator.ItemPosition itemPosition) {
        // Unlike getItem, a missing feedCommunicator gives null; updateBottomDivider then falls
        // back to the plain item.
        return feedCommunicator != null ? feedCommunicator.getItem(itemPosition) : null;
    }

    public ImageSizeInfo getSizeInfo(int viewType) {
        return recycledViewPool.get(viewType);
    }

    /**
     * May return null if the channel has no server id; getChannelServerId in the binder turns that
     * into an empty string.
     */
    public String getServerId2() {
        return getChannel() != null
            ? getChannel().getServerId()
            : "";
    }

    public void notifyDataChanged() {
        if (communicator != null) {
            communicator.notifyDataSetChanged();
        }
    }

    public void setFormatter(ViewGroupProvider formatter) {
        formatterView = formatter;
    }

    /**
     * Empty here; GifChannelAdapter overrides it to clear its listeners.
     */
    public void onDestroy() {
    }

    /**
     * Works only when the communicator is also a BaseAdapter, because the view type comes from
     * getItemViewType. A null item at that position skips caching, and any exception is printed
     * and swallowed so binding goes on.
     */
    public void cacheSizeInfo(ImageSizeInfo sizeInfo, int position) {
        try {
            if (!(communicator instanceof BaseAdapter)) {
                return;
            }

            Item item = communicator.getItem(new AdapterCommunicator.ItemPosition(position));
            if (item == null) {
                return;
            }

            BaseAdapter adapter = (BaseAdapter) communicator;
            int viewType = adapter.getItemViewType(position);
            // Put-if-absent: if rows 3 and 7 share view type 2, the call for row 3 stores its size
            // and the later call for row 7 changes nothing.
            if (recycledViewPool.get(viewType) == null) {
                recycledViewPool.put(viewType, sizeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
