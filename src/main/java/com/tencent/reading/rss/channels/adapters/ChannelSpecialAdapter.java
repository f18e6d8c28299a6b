/*
 * List adapter for a special channel, built on BaseChannelAdapter. Items whose picShowType is "5"
 * get view type 4, built as a GifGalleryBinder with its title hidden; other binders come from the
 * base factory wrapped in TextModeDefaultProvider. getItemView draws a TopicTitleBinder header,
 * and getView hides the first row's bottom divider. A scroll listener on a PullRefreshListView
 * calls onResume on each scroll or state change, which notifies a GifChannelAdapter communicator's
 * listeners. onDestroy removes that listener and then destroys the communicator.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicTitleBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GifGalleryBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.TextModeDefaultProvider;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.HashMap;

public class ChannelSpecialAdapter extends BaseChannelAdapter {

    private final int itemPadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.divider);
    private final int itemWidth = DeviceUtils2.getScreenShortSide() - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.view_margin_70px) * 2;
    private final int itemSpacing = DeviceUtils2.dipToPx(1);

    /**
     * Kept as a field so that onDestroy can remove the very instance the constructor registered.
     */
    private ResumeOnScrollListener scrollListener = new ResumeOnScrollListener();

    public ChannelSpecialAdapter(Context context, Refreshable2 channelView, Handler mHandler, ChannelSpecialListItemView itemView,
                                 ListView listView, String channl_content, Channel channelModel, HashMap<String, Pair<Integer, Integer>> positions) {
        super(context, channelView, mHandler, itemView, listView, channl_content, channelModel, 1, positions);
        this.listView = listView;
        // Only a PullRefreshListView gets the scroll listener; with any other list view, onResume
        // is not driven by scrolling.
        if (this.listView instanceof PullRefreshListView) {
            ((PullRefreshListView) this.listView).setOnScrollPositionListener(scrollListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is worked out first and is returned unless the override below applies.
        int type = super.getItemViewType(position);
        Item item = (Item) getItemAtPosition(position);
        if (item != null) {
            // In item view type mode 1, picShowType "5" forces type 4, which createBinder treats as a
            // GifGalleryBinder.
            if (itemViewType == 1 && "5".equals(item.getPicShowType())) {
                return 4;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = super.getView(position, convertView, parent);
        // Looked up in every row, because rows without this divider must simply be skipped.
        View separator = convertView.findViewById(R.id.bottom_item_divider);
        // Row 0 hides its bottom divider and every later row shows it; visibility is set both ways
        // because recycled rows may carry either state.
        if (separator != null)
            separator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        EventCollector.getInstance().onListGetView(position, convertView, parent, getItemId(position));
        return convertView;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, final Item item) {
        ChannelItemBinder binder = null;
        // A convertView without a binder tag is not reused; a new TopicTitleBinder and its view
        // are created instead.
        if (convertView == null || !(convertView.getTag() instanceof ChannelItemBinder)) {
            binder = new TopicTitleBinder(context);
            binder.bindView(null, communicator, parent);
            convertView = binder.getView();
            if (convertView != null) {
                convertView.setTag(binder);
            }
        } else {
            binder = (ChannelItemBinder) convertView.getTag();
        }
        // The binder is re-attached and rebound on every call, recycled views included, always at
        // position 0.
        binder.attachAdapter(communicator);
        binder.bindItem(item, 0);
        return convertView;
    }

    @Override
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter createInnerAdapter() {
        return new GifChannelAdapter();
    }

    @Override
    protected ChannelItemBinder createBinder(int type, ViewGroup viewGroup) {
        // The base createBinder builds the binder; only type 4 gets extra handling here.
        ChannelItemBinder binder = (ChannelItemBinder) super.createBinder(type, viewGroup);
        // A type 4 binder is cast to GifGalleryBinder, so the factory must produce that class for
        // type 4.
        if (type == 4 && binder != null) {
            ((GifGalleryBinder) binder).hideTitle();
        }

        return binder;
    }

    @Override
    protected void initBinderFactory() {
        // The base factory has to exist first, because TextModeDefaultProvider wraps it.
        super.initBinderFactory();
        binderFactory = new TextModeDefaultProvider(binderFactory);
    }

    public void clearCommunicator() {
        // Any other communicator throws in debuggable builds; in other builds the cleanup is
        // simply skipped.
        if (communicator != null && communicator instanceof GifChannelAdapter) {
            ((GifChannelAdapter) communicator).onDestroy();
        } else if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("Communicator invalide in ChannelDirectblockAdapter when clear");
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the scroll listener is removed so scrolling stops calling
        // onResume, then the communicator is destroyed.
        super.onDestroy();
        if (listView instanceof PullRefreshListView) {
            ((PullRefreshListView) listView).removeScrollListener(scrollListener);
        }
        clearCommunicator();
    }

    /**
     * Driven by every scroll and scroll-state event, so it can run many times in one gesture; a
     * non-GifChannelAdapter communicator throws here in debuggable builds.
     */
    public void onResume() {
        if (communicator != null && communicator instanceof GifChannelAdapter) {
            ((GifChannelAdapter) communicator).notifyListeners();
        } else if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("Communicator invalide in ChannelDirectblockAdapter when notify");
        }
    }

    /**
     * An inner class, so it can call the enclosing adapter's onResume directly.
     */
    class ResumeOnScrollListener implements com.tencent.reading.ui.view.ScrollListener {

        @Override
        public void onScroll(ViewGroup viewGroup, int i, int i2, int i3) {
            onResume();
        }

        @Override
        public void onScrollStateChanged(ViewGroup viewGroup, int i) {
            onResume();
        }

        @Override
        public void onScrolled(ViewGroup viewGroup, int i, int i2) {
            //no op
        }
    }
}
