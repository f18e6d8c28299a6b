/*
 * Builds the row views of a tiled channel list. Each row is built by a binder kept as the view's
 * tag, so a recycled convertView can reuse its binder. Every getXxxView method follows the same
 * order: reuse the tagged binder or create one through bindView, then call attachAdapter and
 * bindItem. getHorizontalListView also owns one nested ChannelItemAdapter per RecyclerView row. It
 * retargets that adapter when the row is reused for another item, and it saves and restores each
 * row's horizontal scroll in the shared scrollPositions map. Later updates find the on-screen
 * binder by item id, searching listView and nested RecyclerViews, and then restyle or rebind it.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelSpecialFooterBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalWeiboTextBlockBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockHorizontalListBinder;
import com.tencent.reading.rss.channels.adapters.binder.YoungCoreBinder;
import com.tencent.reading.rss.channels.adapters.binder.providers.ChannelWrapDecorator;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.List;

/**
 * 平铺类型频道列表adapter
 */

public class ChannelListAdapter3 extends ChannelListAdapter {

    /**
     * These divider metrics are read once from the application resources when the class loads, and
     * every instance shares them.
     */
    protected static int dividerHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(
            MainBaseResources.DimenIds.dp6);

    protected static int listItemDividerColor = AppGlobals.getApplication().getResources().getColor(
            MainBaseResources.ColorResources.channel_list_item_divider_bgColor);

    protected static int headDividerColor = AppGlobals.getApplication().getResources().getColor(
            MainBaseResources.ColorResources.rss_head_divider_color);

    /* 当前列表view */
    protected ChannelSpecialListItemView listView;

    /*选中号*/
    private int selectedPosition = -1;

    /*头部view*/
    private View headerView = null;

    private int listType;

    /**
     * Keyed by item id. Each pair holds the adapter position and the pixel offset that a
     * horizontal row's scroll callback wrote, and they are read back when a recycled row shows
     * that item again.
     */
    protected HashMap<String, Pair<Integer, Integer>> scrollPositions;

    public ChannelListAdapter3(Context context, Refreshable2 loadMoreController, Handler mainHandler,
            ChannelSpecialListItemView listView, final ListView actualListView, String channelName, Channel channel,
            int listType, HashMap<String, Pair<Integer, Integer>> scrollPositions) {
        this.context = context;
        this.uiHandler = mainHandler;
        this.listView = listView;
        this.channelId = channelName;
        // A null controller leaves scrollCallback unchanged.
        if (loadMoreController != null) {
            this.scrollCallback = loadMoreController;
        }

        this.channel = channel;
        this.listType = listType;
        this.scrollPositions = scrollPositions;

        setupScrollListener();
        configureAdapter();
    }

    /**
     * 获取分割线view
     *
     * @param parent
     * @param convertView
     * @param isWide      为false时使用1px高、带左边距的细分割线
     * @return
     */
    public View getDividerView(ViewGroup parent, View convertView, boolean isWide) {
        // Only a newly created view is styled. A supplied convertView is returned as it is,
        // whatever isWide is on this call.
        if (convertView == null) {
            convertView = new View(context);
            int height = dividerHeight;
            int color = listItemDividerColor;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
            // The wide divider spans the full width at dividerHeight in the list divider colour.
            // The narrow one is 1px high, uses the head divider colour and is indented by the list
            // item's left padding.
            if (!isWide) {
                params.height = 1;
                color = headDividerColor;
                params.setMargins((int) context.getResources().getDimension(
                        MainBaseResources.DimenIds.cy_list_item_padding_left), 0, 0, 0);
            }
            convertView.setLayoutParams(params);
            convertView.setBackgroundColor(color);
        }
        return convertView;
    }

    @Override
    protected void initBinderFactory() {
        // This wraps whatever factory the parent call left in binderFactory, so the parent call
        // has to come first.
        super.initBinderFactory();
        binderFactory = new ChannelWrapDecorator(binderFactory);
    }

    private void setupScrollListener() {
    }

    /**
     * 设置选中号
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 添加headerView
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void release() {
        // After this, listView is null, so refreshItemView and updateNoteCount return early and
        // findBinderById finds nothing.
        feedHelper = null;
        listView = null;
        context = null;
    }

    @Override
    protected ChannelItemBinder findBinderById(String id) {
        return findBinderInGroup(id, listView);
    }

    /**
     * A RecyclerView child is searched before its own tag is checked, so a binder inside a
     * horizontal row is found before one on the row itself. Other view groups are not entered. A
     * binder matches when its getListView() equals the id.
     */
    private ChannelItemBinder findBinderInGroup(String id, ViewGroup group) {
        if (group != null) {
            int childcount = group.getChildCount();

            for (int i = 0; i < childcount; i++) {
                View child = group.getChildAt(i);

                if (child != null) {
                    if (child instanceof RecyclerView) {
                        ChannelItemBinder temp = findBinderInGroup(id, (ViewGroup) child);
                        if (temp != null) {
                            return temp;
                        }
                    }

                    Object tag = child.getTag();

                    if (tag instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) tag;

                        if (binder.getListView() != null && binder.getListView().equals(id)) {
                            return binder;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 刷新itemView
     *
     * @param articleId
     */
    @Override
    public void refreshItemView(String articleId){

        // Both a known item and a live listView are required; otherwise the call does nothing.
        Item item = findItemByItemId(articleId);
        if (this.listView == null || item == null) {
            return;
        }
        ChannelItemBinder binder = findBinderById(item.getId());
        if (binder != null) {
            // A weibo text block gets titleView5 recoloured, and any other
            // BaseChannelListItemBinder gets its text layout recoloured. Other binders are left as
            // they are.
            if (binder instanceof HorizontalWeiboTextBlockBinder) {
                HorizontalWeiboTextBlockBinder imgbinder = (HorizontalWeiboTextBlockBinder) binder;
                if (imgbinder.titleView5 != null) {
                    ChannelListItemHelper.setReadTitleColor(imgbinder.titleView5);
                }
            } else if (binder instanceof BaseChannelListItemBinder) {
                ChannelListItemHelper.setReadTitleLayoutColor(((BaseChannelListItemBinder) binder).textLayoutView);
            }
        }
    }

    /**
     * 更新某项评论数
     *
     * @param id
     * @param count
     */
    @Override
    public void updateNoteCount(String id,long count){
        // The model is updated even when no view is found, so the next bind of that item shows the
        // count. For example, count 12 is stored as the string "12".
        Item item = this.findItemByItemId(id);
        if(item != null){
            item.setNotecount(String.valueOf(count));
        }
        if (listView == null || item == null) {
            return;
        }
        ChannelItemBinder binder = findBinderById(item.getId());
        if (binder != null) {
            // Only a binder currently among listView's children is rebound; off-screen rows pick
            // up the change when they are next bound.
            binder.bindItem(item);
        }
    }
    /**
     * 获取平铺类型itemView
     *
     * @param convertView
     * @param parent
     * @param item        平铺文章
     * @return
     */
    public View getNormalItemView(View convertView, ViewGroup parent, Item item) {

        View view = null;

        ChannelItemBinder binder = null;

        if (convertView != null) {
            Object obj = convertView.getTag();

            // Any ChannelItemBinder tag is accepted for reuse, not only a SpecialBlockBinder.
            if (obj instanceof ChannelItemBinder) {
                view = convertView;

                binder = (ChannelItemBinder) view.getTag();
            }
        }

        if (binder == null) {
            binder = new SpecialBlockBinder(context);
            binder.bindView(null, this.communicator, parent);

            view = binder.getView();

            if (view != null) {
                view.setTag(binder);
            }
        }

        // attachAdapter and bindItem run on both paths, so a reused binder receives the current
        // communicator and item.
        binder.attachAdapter(this.communicator);
        binder.bindItem(item, 0);

        return view;
    }


    /**
     * 获取itemview 根据参数
     *
     * @param convertView
     * @param parent
     * @param item         文章
     * @param hasText      是否显示文本
     * @param hasHeadline  是否显示headline
     * @param hasDivider   是否有分割线
     * @return
     */
    public View getItemViewWithOptions(View convertView, ViewGroup parent, Item item, boolean hasText, boolean hasHeadline, boolean hasDivider) {

        View view = null;

        ChannelSpecialFooterBinder binder = null;

        if (convertView != null) {
            Object obj = convertView.getTag();

            if (obj instanceof ChannelSpecialFooterBinder) {
                view = convertView;

                binder = (ChannelSpecialFooterBinder) view.getTag();
            }
        }

        if (binder == null) {
            binder = new ChannelSpecialFooterBinder(context);
            binder.bindView(null, this.communicator, parent);

            view = binder.getView();

            if (view != null) {
                view.setTag(binder);
            }
        }

        // The flags are set before bindItem so that the bind sees this call's options, even if the
        // reused binder last ran with different ones.
        binder.attachAdapter(this.communicator);
        binder.setShowHeadline(hasHeadline);
        binder.setShowDivider(hasDivider);
        binder.setShowText(hasText);
        binder.bindItem(item, 0);

        return view;
    }


    public RecyclerView getHorizontalListView(View convertView, ViewGroup parent, Item item, int eachRowSize,
                                              List<Item> items, ChannelItemAdapter.ItemClickListener listener,View.OnClickListener footerClickListener) {
        View view = null;
        final SpecialBlockHorizontalListBinder binder;
        // There are three paths. A reused row showing another item is retargeted. A reused row
        // with the same item is refreshed only when the title text scale changed. Otherwise a new
        // row and a new nested adapter are built.
        if (convertView != null && convertView.getTag() instanceof SpecialBlockHorizontalListBinder) {
            view = convertView;
            binder = (SpecialBlockHorizontalListBinder) view.getTag();
            // The binder's getListView() is compared with the new item's id to tell whether the
            // row is being reused for a different item.
            if (!binder.getListView().equals(item.getId())) {
                if (binder.adapter != null && items != null) {
                    // The nested adapter is retargeted in place. setHeaderCount with getLeftNum
                    // decides whether it shows the more card, and eachRowSize goes to setPosition.
                    binder.adapter.setFooterClickListener(footerClickListener).setItems(items).setHeaderCount(getLeftNum(item))
                            .setExposureCallback(exposureCallback).setItem(item).setPosition(eachRowSize);
                    // notifyDataSetChanged is posted to the view's queue rather than run now. Any
                    // exception it throws is printed and swallowed.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binder.adapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }

                // A saved scroll is restored, with the view's left padding subtracted from the
                // stored offset. It is posted to the same view after the data-change runnable, so
                // it runs after that. Without a saved entry, the row scrolls back to the start
                // instead of keeping the previous item's offset. Both branches cast the view to
                // RecyclerView with a LinearLayoutManager.
                if (scrollPositions.get(item.getId()) != null) {
                    final int position = scrollPositions.get(item.getId()).first;
                    final int pixel = scrollPositions.get(item.getId()).second;
                    final RecyclerView recyclerView = (RecyclerView) convertView;
                    convertView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(position, pixel - recyclerView.getPaddingLeft());
                        }
                    }, 0);
                } else {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) convertView).getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }

            }else {
                // For the same item, only a change in title text scale, tracked in scrollSpacing,
                // triggers a refresh.
                if (binder.scrollSpacing != SettingsManager.getInstance().getTitleTextScale()){
                    binder.scrollSpacing = SettingsManager.getInstance().getTitleTextScale();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            binder.adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else {
            binder = new SpecialBlockHorizontalListBinder(this.context);
            binder.bindView(null, this.communicator, parent);

            view = binder.getView();

            // The nested adapter takes the communicator's handler, channel and channelId, and uses
            // getLeftNum as its headerCount, so the more card appears only when that value is
            // above 0.
            ChannelItemAdapter adapter = new ChannelItemAdapter(context, items, communicator.getHandler(), communicator.getChannel(), communicator.channelId, listener,footerClickListener,getLeftNum(item));

            adapter.setExposureCallback(exposureCallback).setItem(item).setDataLoader(communicator.sectionHelper).setPosition(eachRowSize);

            ((RecyclerView) view).setAdapter(adapter);

            binder.adapter = adapter;

            view.setTag(binder);
            // Each row's scroll is recorded under its item id so the reuse branch above can
            // restore it.
            binder.setScrollCallback(new SpecialBlockHorizontalListBinder.ScrollCallback() {
                @Override
                public void onPositionScrolled(String id, Pair<Integer, Integer> position) {
                    scrollPositions.put(id, position);
                }

                @Override
                public void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
        }
        // This runs on all three paths, so the row always binds this call's item.
        binder.attachAdapter(this.communicator);
        binder.bindItem(item, 0);
        return (RecyclerView) view;
    }

    public View getSpecialItemView(View convertView, ViewGroup parent, Item item) {

        View view = null;

        YoungCoreBinder binder = null;

        if (convertView != null) {
            Object obj = convertView.getTag();

            if (obj instanceof YoungCoreBinder) {
                view = convertView;

                binder = (YoungCoreBinder) view.getTag();
            }
        }

        if (binder == null) {
            binder = new YoungCoreBinder(context);
            binder.bindView(null, this.communicator, parent);

            view = binder.getView();

            if (view != null) {
                view.setTag(binder);
            }
        }

        binder.attachAdapter(this.communicator);
        binder.bindItem(item, 0);

        return view;
    }

    public boolean canRefresh() {
        return true;
    }

    public boolean supportsExposure() {
        return true;
    }

    protected boolean notifyItemChanged(Item item) {
        // True only for article type "100" with zhuanti show list "1". getLeftNum uses this result
        // to choose item.leftNum.
        return "100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList());
    }

    public void clearState() {
    }

    @Override
    public void onStop() {
    }

    protected int getLeftNum(Item item) {
        // Example: a qualifying item with leftNum 5 gives the nested adapter headerCount 5, so the
        // row shows its items plus one more card. Any other item gives 0 and no card.
        return notifyItemChanged(item) ? item.leftNum : 0;
    }
}
