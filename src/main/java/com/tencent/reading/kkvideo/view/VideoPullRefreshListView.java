/*
 * Shows video feeds in a pull-to-refresh list and adds three things to it. It keeps a typed
 * reference to the VideoFeedAdapter, and wraps adapters whose innermost layer is Insertable in an
 * InsertableAdapter so items can be spliced in at a position. It fans scroll events out to any
 * number of listeners through one dispatcher. There are two insertion paths: insertVideos goes
 * through the InsertableAdapter, while appendVideos writes into the VideoFeedAdapter data. Both
 * then notify the DataChangedListener. It also counts consecutive non-click footer load-more
 * updates, and forces the reported result to false once the count passes three.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.videotab.VideoTabChannel;
import com.tencent.reading.kkvideo.widget.adapter.AdapterWrapper;
import com.tencent.reading.kkvideo.widget.adapter.Insertable;
import com.tencent.reading.kkvideo.widget.adapter.InsertableAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.feedlist.registry.VideoFeedAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Video TabListView。是一个可使用Header/Footer刷新的列表，用于展示视频List。
 */
public class VideoPullRefreshListView extends PullRefreshListView {
    /**
     * Installed as the ListView's only real scroll listener in the constructor. Callers' listeners
     * are added to it rather than replacing it.
     */
    private final ScrollListenerDispatcher scrollDispatcher = new ScrollListenerDispatcher();
    private VideoTabChannel.DataChangedListener dataChangedListener;
    public VideoFeedAdapter videoAdapter;
    /**
     * Null unless some setAdapter call found an Insertable adapter at the bottom of the wrapper
     * chain. insertItemsIntoAdapter throws while it is null.
     */
    private InsertableAdapter<Object> insertableAdapter;
    /**
     * Counts footer updates not caused by a click. A click resets it, and so does scrolling with
     * rows left below the viewport.
     */
    public int footAddMoreCount;

    public VideoPullRefreshListView(Context context) {
        this(context, null);
    }

    public VideoPullRefreshListView(Context context, AttributeSet attrs) {
        // Looks up the platform's listViewStyle attribute id at run time and uses it as the
        // default style.
        this(context, attrs, Resources.getSystem().getIdentifier("listViewStyle", "attr", "android"));
    }

    public VideoPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly so the dispatcher becomes the ListView's listener. The
        // override would only add the dispatcher to its own set.
        super.setOnScrollListener(this.scrollDispatcher);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public VideoFeedAdapter getVideoAdapter() {
        return videoAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Kept only when the given adapter is a VideoFeedAdapter, before any wrapping, so
        // getVideoAdapter returns the unwrapped adapter.
        if (adapter instanceof VideoFeedAdapter) {
            videoAdapter = (VideoFeedAdapter)adapter;
        }
        if (adapter instanceof BaseAdapter) {
            BaseAdapter baseAdapter;
            BaseAdapter toInsert = baseAdapter = (BaseAdapter)adapter;

            // Walks wrappedAdapter links down to the innermost adapter, to check whether it
            // supports insertion.
            for (baseAdapter = toInsert; baseAdapter instanceof AdapterWrapper; baseAdapter = ((AdapterWrapper)baseAdapter).wrappedAdapter) {
                ;
            }

            if (baseAdapter instanceof Insertable) {
                // The outermost adapter that was given is wrapped, not the innermost one, so any
                // outer wrappers stay in the chain.
                this.insertableAdapter = new InsertableAdapter(toInsert);
                adapter = this.insertableAdapter;
                this.insertableAdapter.attachTo(this);
            }
        }

        super.setAdapter((ListAdapter)adapter);
    }

    public void setDataChangedListener(VideoTabChannel.DataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    @Override
    public void setFootViewAddMore(boolean isAddMore, boolean isClickToAddMore, boolean result) {
        // For example, four automatic load-more calls in a row bring the count to 4. Since 4 is
        // greater than 3, the fourth passes false as the result.
        if (!isClickToAddMore) {
            ++this.footAddMoreCount;
        } else {
            this.footAddMoreCount = 0;
        }

        super.setFootViewAddMore(isAddMore, isClickToAddMore, this.footAddMoreCount > 3 ? false : result);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Listeners are kept in a HashSet, so adding one twice has no effect and the call order is
        // unspecified. No listener is ever removed.
        this.scrollDispatcher.addScrollListener(l);
    }

    /**
     * Inserts through the InsertableAdapter, which throws if there is none. It then passes the
     * same position, maps and items to the data listener.
     */
    public void insertVideos(int insertTo, HashMap<String, VideosEntity> vm, RssChangeInfo changeInfo, Item... item) {
        this.insertItemsIntoAdapter(insertTo, item);
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged(insertTo, vm, changeInfo, item);
        }

    }

    public void insertItemsIntoAdapter(int insertTo, Item... item) {
        if (this.insertableAdapter == null) {
            throw new IllegalStateException("Adapter should implement Insertable!");
        } else {
            this.insertableAdapter.insertItems(insertTo, (Object[])item);
        }
    }

    /**
     * Matches by item id against the keys of the adapter's videos map. It returns false when there
     * is no VideoFeedAdapter or no map.
     */
    public boolean isItemInAdapter(Item item) {
        if (this.videoAdapter == null || this.videoAdapter.getVideosMap() == null) {
            return false;
        }
        return this.videoAdapter.getVideosMap().containsKey(item.getId());
    }

    @Override
    public boolean refresh(boolean state, String text) {
        return super.refresh(state, text);
    }

    /**
     * Writes directly into the VideoFeedAdapter data and refreshes the whole list. Without that
     * adapter the list is left as it is, but the data listener is still notified.
     */
    public void appendVideos(int insertTo, HashMap<String, VideosEntity> vm, RssChangeInfo changeInfo, Item... item) {
        if (getVideoAdapter() != null) {
            getVideoAdapter().insertDataList(getVideoAdapter().wrapItems(Arrays.asList(item)), insertTo);
            getVideoAdapter().notifyDataSetChanged();
        }

        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged(insertTo, vm, changeInfo, item);
        }

    }
    private class ScrollListenerDispatcher implements OnScrollListener {
        private final Collection<OnScrollListener> listeners;

        private ScrollListenerDispatcher() {
            this.listeners = new HashSet();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reports the state change to EventCollector first, then forwards it to every
            // registered listener.
            EventCollector.getInstance().onListScrollStateChanged(view, scrollState);

            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                OnScrollListener l = (OnScrollListener)iterator.next();
                l.onScrollStateChanged(view, scrollState);
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                OnScrollListener l = (OnScrollListener)iterator.next();
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Rows remaining below the viewport reset the footer counter. For example, a total of
            // 20, first visible 10 and 8 visible leave 2, which resets it.
            if (totalItemCount - firstVisibleItem - visibleItemCount > 0) {
                footAddMoreCount = 0;
            }

        }

        public void addScrollListener(OnScrollListener l) {
            this.listeners.add(l);
        }
    }
}
