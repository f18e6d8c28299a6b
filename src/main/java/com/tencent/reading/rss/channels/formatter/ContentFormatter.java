/*
 * Lists expert videos in a two-column staggered grid inside the recycler content view, and opens
 * the detail page when one is tapped. The setup steps run in order: initViews picks up the layout
 * and recycler view, setupAdapter builds or reuses the adapter, and bindAdapterListeners and
 * initListeners wire up taps and footer loading. Each step returns early if an earlier step left
 * its field null. Fetched pages pass through toListWrapper, which wraps each raw Item as
 * LegacyItemData, and then handleFetchResult, which unwraps them into the adapter. Report params
 * collected by setReportParams go into every item in fillItemExtra.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.view.View;

import com.tencent.reading.bixin.video.autoplay.VideoDataHolder;
import com.tencent.reading.mediacenter.expertvideo.ExpertVideoAdapter;
import com.tencent.reading.mediacenter.expertvideo.ExpertVideoHolder;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体中心里两列瀑布流的视频列表：内容视图是频道状态给的{@link RecyclerRssContentView}，条目由
 * {@link ExpertVideoAdapter}显示，点击经路由打开条目（视频详情页，列表交给VideoDataHolder）；管理器给的上报参数写进每个条目。
 * 适配器存在{@link ExpertVideoHolder}里，同一状态再次setup时复用。
 */
public class ContentFormatter extends BaseChannelContent<RecyclerRssContentView> {

    /**
     * Collects entries across setReportParams calls; a later value for the same key overwrites the
     * earlier one, and nothing here removes entries.
     */
    private final Map<String, Object> reportParams = new HashMap<>();
    protected PullToRefreshRecyclerLayout recyclerLayout;
    protected PullRefreshRecyclerView recyclerView;
    protected ExpertVideoAdapter videoAdapter;

    public ContentFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    /**
     * 管理器的上报参数（area、puin），条目进列表时写进条目的上报附加信息
     */
    public void setReportParams(Map<String, Object> params) {
        // A null map is ignored, so the params already collected stay in place.
        if (params != null) {
            this.reportParams.putAll(params);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a content view both fields stay null, and setupAdapter and initListeners then do
        // nothing.
        if (this.contentView != null) {
            this.recyclerLayout = this.contentView.getRecyclerListRootLayout();
            this.recyclerView = this.contentView.getRecyclerView();
        }
    }

    @Override
    public void setupAdapter() {
        if (this.recyclerView == null) {
            return;
        }
        // Any other holder type, or no holder, counts as none: a new adapter is built and is not
        // stored anywhere.
        ExpertVideoHolder holder = this.contentHolder instanceof ExpertVideoHolder ? (ExpertVideoHolder) this.contentHolder : null;
        // An adapter was stored below only after it was set on a recycler view with its grid, so
        // here only the field is taken.
        if (holder != null && holder.adapter != null) {
            this.videoAdapter = holder.adapter;
            return;
        }
        this.videoAdapter = new ExpertVideoAdapter(this.context, this.recyclerView, getChannelId());
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 条目留在各自的列里，不为补空隙而移动
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.videoAdapter);
        // Storing the adapter is what lets a later setup with the same holder skip building a new
        // one.
        if (holder != null) {
            holder.adapter = this.videoAdapter;
        }
    }

    @Override
    public void bindAdapterListeners() {
        if (this.videoAdapter == null) {
            return;
        }
        // Assigning the field replaces any earlier listener, so calling this twice still leaves
        // only one handler, which passes the tapped position to openVideo.
        this.videoAdapter.clickListener = new ExpertVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                openVideo(pos);
            }
        };
    }

    @Override
    public void initListeners() {
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener(10) {
            @Override
            protected void onFootClick() {
                // The load runs on the thread pool, and the loader is read only when the task
                // runs, so a loader cleared in the meantime is skipped.
                ThreadPoolHelper.execute(new NamedTask("ContentFormatter_loadMore") {
                    @Override
                    public void run() {
                        if (ContentFormatter.this.loader != null) {
                            ContentFormatter.this.loader.onLoadMore(1, "refresh_footer");
                        }
                    }
                }, 3);
            }

            @Override
            public void onPreLoad() {
                // 离底部不远时提前加载下一页，与点击底部同一条路
                onFootClick();
            }
        });
    }

    /**
     * 点开的条目和整个列表交给视频详情页；连点只开一次
     */
    protected void openVideo(int position) {
        if (DeviceUtils2.isRapidClick() || this.videoAdapter == null) {
            return;
        }
        Item item = this.videoAdapter.getItemAt(position);
        Channel channel = getChannel();
        // A null item or a missing channel opens nothing, and the holder is not filled.
        if (item == null || channel == null) {
            return;
        }
        // The report area is set on the item before it is converted for routing.
        item.boss_ref_area = "list_video_talent";
        // The holder gets the adapter's whole list and the tapped position before Router starts
        // the detail page.
        VideoDataHolder.getInstance().setItems(this.videoAdapter.getDataList());
        VideoDataHolder.getInstance().setPosition(position);
        Router.route(this.context, ItemConverter.fromOldItem(item))
                .putExtraString("com.tencent_news_detail_chlid", channel.getServerId())
                .putExtraString("scheme_from", "bixin_media_expert_video_list")
                .start();
    }

    @Override
    public boolean isDataEmpty() {
        // Having no adapter counts as empty, the same as having zero items.
        return this.videoAdapter == null || this.videoAdapter.getDataCount() == 0;
    }

    @Override
    public List<Item> getItemList() {
        // Never returns null: with no adapter or a null list, the result is a new empty list that
        // is not tied to the adapter.
        List<Item> items = this.videoAdapter != null ? this.videoAdapter.getDataList() : null;
        return items != null ? items : new ArrayList<Item>();
    }

    @Override
    protected void fillItemExtra(Item item, boolean isCompatible, int position, boolean isFront, Map<String, String> report) {
        super.fillItemExtra(item, isCompatible, position, isFront, report);
        // Report params are added after the base class has filled the item.
        item.putExtraInfo(this.reportParams);
    }

    /**
     * 这里的条目不经feed适配器，按原样包成列表项
     */
    @Override
    protected ChannelListWrapper toListWrapper(ChannelListResultWrapper result) {
        ChannelListWrapper wrapper = ChannelListWrapper.create(result);
        List<FeedItem<Item>> items = new ArrayList<>();
        // Example: three result items give three LegacyItemData entries in the same order, and a
        // null resultList gives an empty list.
        if (result.resultList != null) {
            for (Item item : result.resultList) {
                items.add(new LegacyItemData(item));
            }
        }
        return wrapper.setItems(items);
    }

    /**
     * 刷新结果（方向0）替换列表，加载更多（方向1）接到尾部
     */
    @Override
    protected void handleFetchResult(ChannelListWrapper fetchResult) {
        if (fetchResult == null || this.videoAdapter == null) {
            return;
        }
        List<Item> items = new ArrayList<>();
        if (fetchResult.items != null) {
            // Null entries and entries with null data are dropped, so five entries with one null
            // give four items.
            for (FeedItem<Item> feedItem : fetchResult.items) {
                Item item = feedItem != null ? feedItem.getData() : null;
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // Only direction 1 appends; any other value, not just 0, replaces the whole list.
        if (fetchResult.getDirection() == 1) {
            this.videoAdapter.appendItems(items);
        } else {
            this.videoAdapter.setDataList(items);
        }
    }

    @Override
    public void onDataChanged() {
        if (this.videoAdapter != null) {
            this.videoAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void updateFootView(ChannelListWrapper channelListWrapper) {
        if (this.recyclerView != null && channelListWrapper != null) {
            // getIsOver()为1表示没有下一页
            this.recyclerView.setFootViewAddMore(true, channelListWrapper.getIsOver() != 1, false);
        }
    }

    @Override
    public void showContent() {
        if (this.recyclerLayout != null) {
            this.recyclerLayout.setState(0);
        }
    }

    @Override
    public void showEmptyView() {
        if (this.recyclerLayout != null) {
            this.recyclerLayout.setState(4);
        }
        // The empty tips are updated even when there is no layout whose state could be set.
        updateEmptyTips();
    }

    @Override
    public void showError() {
        if (this.recyclerLayout != null) {
            this.recyclerLayout.setState(6);
        }
    }
}
