/*
 * Base for topic-column cards. It binds the card title, icon and footer with its dislike button,
 * preloads the topic's videos, and tracks subscribe state from SubscribeEvent bus events for the
 * current topic. A card click records report params and routes to the column detail page.
 * Subclasses supply getTopicId and onBindExtra, the latter run on layout changes. They can use
 * recyclerView and layoutManager with addScrollListener and restoreScrollPosition to keep each
 * horizontal list's scroll position per title. bindViews has to run before bindItem, because the
 * looked-up views are used without null checks.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.kdcolumn.ColumnBossReporter;
import com.tencent.reading.kdcolumn.channel.adapter.ItemActionListener;
import com.tencent.reading.kdcolumn.channel.view.KdColumnCellFooter;
import com.tencent.reading.kdcolumn.detail.subscribe.SubscribeEvent;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ChannelKdColumnBinder

        extends BaseChannelListItemBinder implements ItemActionListener {

    protected KdColumnCellFooter footerView;
    protected DividerItemDecoration2 mediaView;

    protected TextView titleView3;
    protected AsyncImageView iconView;

    public ChannelKdColumnBinder(Context context) {
        super(context);
    }


    protected RecyclerViewInListView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * 1 means subscribed and 0 means not. It is reset to 0 when the bound topic changes and passed
     * to fillExtraInfo on each bind.
     */
    protected int subscribeState;
    /**
     * The topic id that subscribeState belongs to.
     */
    private String subscribeStateTopicId;
    private Disposable subscribeDisposable;
    /**
     * Keyed by getTitle(); each value is the first visible position and that child's left edge in
     * pixels.
     */
    public HashMap<String, Pair<Integer, Integer>> scrollPositions = new HashMap<>();

    private void setIcon(String imgUrl) {
        // An empty URL hides the icon instead of leaving an old image visible.
        if (TextUtils.isEmpty(imgUrl)) {
            iconView.setVisibility(View.GONE);
            return;
        }

        iconView.setVisibility(View.VISIBLE);
        iconView.setUrl(ImageRequest.of(imgUrl, null, null, -1)
                .build());
    }

    private void subscribeToEvents() {
        // The subscription ends with convertView's lifecycle or the next bind. Only events for the
        // current item's topic set subscribeState to 1 or 0.
        if (subscribeDisposable != null) {
            subscribeDisposable.dispose();
        }
        subscribeDisposable = EventBus.getInstance().toObservable(SubscribeEvent.class)
                .compose(RxLifecycleAndroid.bindView(convertView))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubscribeEvent((SubscribeEvent) o);
                    }

                    public void handleSubscribeEvent(SubscribeEvent event) {
                        // Compares against currentItem when the event arrives, not the item bound
                        // at subscribe time. The new state reaches the report data only at the
                        // next bindItem, through fillExtraInfo.
                        if (!TextUtils.equals(event.topicId, currentItem.topic_info.topicid)) {
                            return;
                        }

                        subscribeState = event.subscribed ? 1 : 0;
                    }
                });
    }

    /**
     * 绑定列表尾部
     */
    private void bindFooter(Item item) {
        // The dislike button is shown and wired only when the article config enables dislike for
        // the item.
        footerView.bindItem(item, true);
        View dislikeView = footerView.getDislikeView();
        if (dislikeView == null) {
            return;
        }
        if (ArticleConfigHelper.isDislikeEnabled(item)) {
            dislikeView.setVisibility(View.VISIBLE);
            bindDislikeClick(footerView.getDislikeView(), item, convertView);
        } else {
            dislikeView.setVisibility(View.GONE);
        }
    }

    private void preloadVideos(Item item) {
        if (item == null) {
            return;
        }
        List<Item> items = Arrays.asList(item.getSpecialListItems());
        // An empty special list preloads nothing; otherwise preloading starts from index 0.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        VideoPreloadManager.getInstance().preload(items, 0);
    }

    protected Pair<Integer, Integer> getScrollPosition() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int scrolledX = 0;
        // The offset stays 0 when the first visible child is not laid out. For example, position 3
        // whose left edge is -40 gives (3, -40).
        if (layoutManager.findViewByPosition(firstVisiblePosition) != null) {
            scrolledX = layoutManager.findViewByPosition(firstVisiblePosition).getLeft();
        }
        return new Pair<>(firstVisiblePosition, scrolledX);
    }

    protected void restoreScrollPosition(Pair<Integer, Integer> currentPair) {
        // A title seen for the first time is seeded with (0, 0), and nothing moves when the saved
        // pair equals the current one.
        if (!scrollPositions.containsKey(getTitle())) {
            scrollPositions.put(getTitle(), new Pair<>(0, 0));
        }
        Pair<Integer, Integer> pair = scrollPositions.get(getTitle());
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }
        if (pair.equals(currentPair)) {
            return;
        }
        final int position = pair.first;
        final int scrolledX = pair.second;

        final RecyclerViewInListView listView = recyclerView;

        // The scroll is posted so it runs after the current layout pass. The left padding is
        // subtracted, e.g. a saved (3, -40) with padding 12 scrolls to position 3 with offset -52.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(position, scrolledX - listView.getPaddingLeft());
            }
        }, 0);
    }

    @Override
    public void onItemClick(@Nullable Item i) {
        ColumnBossReporter.reportArticleClick(i, currentItem);

        // A null item comes from the whole-card click and sends an empty jump id; the parent card
        // itself is passed as the detail parcelable.
        Router.route(context, "/detail/video/kd/column")
                .withParcelable("com.tencent.reading.detail", (Parcelable) currentItem)
                .withString("kd_column_detail_jump_id", (i != null) ? i.getId() : "")
                .withString("com.tencent_news_detail_chlid", getChannelServerId())
                .navigate();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        // Resetting only when the topic changes keeps a state learned from events across rebinds
        // of the same topic.
        if (!TextUtils.equals(subscribeStateTopicId, item.topic_info.topicid)) {
            subscribeStateTopicId = item.topic_info.topicid;
            subscribeState = 0;
        }
        ColumnBossReporter.fillExtraInfo(item, getTopicId(), subscribeState);
        // A new listener is set on each bind. It captures this bind's item for the report params
        // and opens the detail page with no sub-item.
        convertView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.putAll(ItemReportHelper.getReportParams(item));
                params.put("actionid", "click_contentid");
                params.put("click_type", "single");
                params.put("eid", "card");
                params.put("area", "list");
                VideoReporter.setElementId(view, "card");
                VideoReporter.setElementParams(view, params);

                ChannelKdColumnBinder.this.onItemClick(null);
            }
        });

        titleView3.setText(item.topic_info.title);
        setIcon(item.topic_info.icon_img);

        bindFooter(item);
        preloadVideos(item);
        // Subscribing last disposes the previous bind's subscription before listening for the new
        // topic.
        subscribeToEvents();
    }

    @Override
    protected void bindViews() {
        iconView = (AsyncImageView) convertView.findViewById(R.id.item_view_icon);

        titleView3 = (TextView) convertView.findViewById(R.id.tv_title);

        footerView = (KdColumnCellFooter) convertView.findViewById(R.id.footer_layout);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        onBindExtra();
    }

    abstract String getTopicId();

    abstract void onBindExtra();


    @Override
    public void onItemExpose(Item item) {
        // The parent card's report extras are copied onto the exposed sub-item. The exposure is
        // recorded with position -1 only when the adapter has a callback.
        item.putExtraInfo(currentItem.boss_extra_info);
        if (getAdapter().exposureCallback != null) {
            getAdapter().exposureCallback.addExposure(item, -1);
        }
    }

    protected void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saved on every scroll state change, so the last idle position is what remains
                // stored under the title.
                scrollPositions.put(getTitle(), getScrollPosition());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
