package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.Communicator;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssChannelDirectTitleBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.GifBinder;
import com.tencent.reading.rss.channels.adapters.binder.providers.FallbackWrapDecorator;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

import java.util.HashMap;

/**
 * Direct-block channel list backed by a GIF-aware item provider. GIFs stop whenever the list
 * scrolls.
 */
public class ChannelDirectBlockAdapter extends ChannelListAdapter3 {

    private final int bigImageHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.cy_big_image_pic_height);

    /**
     * Screen width minus the margin on both sides. For example, 1080 - 2 × 30 = 1020.
     */
    private final int contentWidth = MobileUtil.getScreenWidth() - (AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.channel_list_item_marginHor) * 2);

    private final int onePixel = MobileUtil.dp2px(1);

    private ScrollListener scrollListener = new ScrollListener();

    public ChannelDirectBlockAdapter(Context context, Refreshable2 channelHostView, Handler mHandler, ChannelSpecialListItemView specialListItemView, ListView listView, String channelName, Channel channel, HashMap<String, Pair<Integer, Integer>> highlightMap) {
        super(context, channelHostView, mHandler, specialListItemView, listView, channelName, channel, 1, highlightMap);
        this.listView = listView;
        // Only a PullRefreshListView reports scrolls. release removes this same listener.
        if (this.listView instanceof PullRefreshListView) {
            ((PullRefreshListView) this.listView).setOnScrollPositionListener(this.scrollListener);
        }
    }

    @Override
    public View getNormalItemView(View convertView, ViewGroup parent, Item item) {
        View newView;
        ItemBinder binder;
        // A recycled view is reused only if its tag holds a binder. Otherwise a new title binder
        // is created and stored in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ItemBinder)) {
            binder = new RssChannelDirectTitleBinder(this.context);
            binder.bindView(null, this.itemProvider, parent);
            newView = binder.getItemView();
            if (newView != null) {
                newView.setTag(binder);
            }
        } else {
            newView = convertView;
            binder = (ItemBinder) convertView.getTag();
        }
        // The data part is set on every call, including for reused views, and bindData always gets
        // position 0.
        binder.setDataPart(this.itemProvider);
        binder.bindData(item, 0);
        return newView;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        Item item = getItemAt(position);
        // In list type 1, items with pic show type "5" use view type 4, which createBinder casts
        // to GifBinder.
        return item != null && this.listType == 1 && "5".equals(item.getPicShowType()) ? 4 : type;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View divider = view.findViewById(MainBaseResources.Id2.rss_divider);
        if (divider != null) {
            // The first row hides its divider. 8 and 0 are View.GONE and View.VISIBLE.
            if (position == 0) {
                divider.setVisibility(8);
            } else {
                divider.setVisibility(0);
            }
        }
        return view;
    }

    @Override
    protected void initBinderFactory() {
        // Wraps whatever factory the parent set, so this must run after super.initBinderFactory.
        super.initBinderFactory();
        this.binderFactory = new FallbackWrapDecorator(this.binderFactory);
    }

    @Override
    protected ItemBinder createBinder(int TYPE, ViewGroup viewGroup) {
        ItemBinder binder = super.createBinder(TYPE, viewGroup);
        // Type 4 binders must be GifBinder, or the cast throws.
        if (TYPE == 4 && binder != null) {
            ((GifBinder) binder).checkPluginVisibility();
        }
        return binder;
    }

    @Override
    public void onStop() {
        // In debug builds a provider other than GifChannelAdapter throws. Release builds ignore
        // it.
        if (this.itemProvider != null && (this.itemProvider instanceof GifChannelAdapter)) {
            ((GifChannelAdapter) this.itemProvider).stopGif();
        } else if (MobileUtil.isDebuggable()) {
            throw new RuntimeException("Communicator invalide in ChannelDirectblockAdapter when notify");
        }
    }

    @Override
    protected Communicator createListAdapter() {
        // Supplies the GifChannelAdapter that onStop and initStaticValues expect.
        return new GifChannelAdapter();
    }

    @Override
    public void initStaticValues() {
        super.initStaticValues();
        if (this.itemProvider != null && (this.itemProvider instanceof GifChannelAdapter)) {
            ((GifChannelAdapter) this.itemProvider).getViewType();
        } else if (MobileUtil.isDebuggable()) {
            throw new RuntimeException("Communicator invalide in ChannelDirectblockAdapter when clear");
        }
    }

    @Override
    public void release() {
        super.release();
        // Removes the scroll listener added in the constructor.
        if (this.listView instanceof PullRefreshListView) {
            ((PullRefreshListView) this.listView).removeScrollPositionListener(this.scrollListener);
        }
        initStaticValues();
    }

    class ScrollListener implements PullRefreshListView.ScrollPositionListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Every scroll callback and every scroll-state change stops GIF playback.
            ChannelDirectBlockAdapter.this.onStop();
        }

        @Override
        public void onScrolled(AbsListView view, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ChannelDirectBlockAdapter.this.onStop();
        }
    }
}
