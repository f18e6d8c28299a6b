/*
 * Binds a column card row in a channel list: title, icon, a footer with an optional dislike
 * button, video preload of the column's special-list items, and a horizontal news list whose
 * scroll offset is remembered per current item id. Subclasses find the news list and create
 * layoutManager and the adapter in bindViews, and supply the column id and layout sizing. bindItem
 * reports column extra info with the subscribed flag, which a SubscribeEvent for the same topic
 * can later change. A click on the row or on a child card opens the column detail route, and child
 * exposures go to the adapter's exposure callback.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.tencent.reading.kdcolumn.ColumnReport;
import com.tencent.reading.kdcolumn.channel.card.ColumnItemListener;
import com.tencent.reading.kdcolumn.channel.view.KdColumnCellFooter;
import com.tencent.reading.kdcolumn.detail.subscribe.SubscribeEvent;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractColumnBinder extends BaseChannelListItemBinder implements ColumnItemListener {

    protected AsyncImageView icon;
    protected TextView title;
    protected RecyclerViewInListView newsList;
    protected KdColumnCellFooter columnFooter;
    protected LinearLayoutManager layoutManager;
    protected DividerItemDecoration2 itemDecoration;
    /**
     * Flag passed to ColumnReport: 1 or 0. The subclass constructor sets it, and a SubscribeEvent
     * for the current topic overwrites it.
     */
    protected int subscribed;
    // Horizontal scroll position (first visible index, its left offset) remembered per list key
    private HashMap<String, Pair<Integer, Integer>> scrollPositions = new HashMap<>();
    /**
     * Handle to the current SubscribeEvent subscription. Each bind replaces it.
     */
    private Disposable subscribeEventsDisposable;

    public AbstractColumnBinder(Context c) {
        super(c);
    }

    @Override
    protected void bindViews() {
        icon = convertView.findViewById(MainBaseResources.Id2.column_icon);
        title = convertView.findViewById(MainBaseResources.Id2.column_title);
        columnFooter = convertView.findViewById(MainBaseResources.Id2.column_footer);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Uses the subscribed value as it stands now, which an earlier event may already have
        // changed from the constructor default.
        ColumnReport.putColumnExtraInfo(item, getColumnId(), subscribed);
        convertView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A whole-row click passes null, so onItemClick reports with a null child and
                // sends an empty jump id.
                onItemClick(null);
            }
        });
        title.setText(item.topic_info.title);
        loadIcon(item.topic_info.icon_img);
        updateDislike(item);
        loadSpecialList(item);
        // Runs last, after the views have been filled for this item.
        subscribeSubscribeEvents();
    }

    private void subscribeSubscribeEvents() {
        // bindView ends the subscription when convertView is detached, so the handler cannot outlive
        // the row.
        if (subscribeEventsDisposable != null) {
            // Disposing the previous subscription first keeps a recycled, still-attached row from
            // stacking one handler per bind.
            subscribeEventsDisposable.dispose();
        }
        subscribeEventsDisposable = EventBus.getInstance().toObservable(SubscribeEvent.class)
                .compose(RxLifecycleAndroid.<SubscribeEvent>bindView(convertView))
                .subscribe(new Consumer<SubscribeEvent>() {
                    @Override
                    public void accept(SubscribeEvent subscribeEvent) throws Exception {
                        handleEvent(subscribeEvent);
                    }

                    public void handleEvent(SubscribeEvent event) {
                        // Compares against currentItem when the event arrives, not when the
                        // subscription was made, so a recycled row follows whichever item it shows
                        // now.
                        if (!TextUtils.equals(event.topicId, currentItem.topic_info.topicid)) {
                            return;
                        }
                        subscribed = event.subscribed ? 1 : 0;
                    }
                });

    }

    /**
     * An empty URL hides the icon. Otherwise the icon is made visible again, because a recycled
     * row may have hidden it for an earlier item.
     */
    private void loadIcon(String icon_img) {
        if (TextUtils.isEmpty(icon_img)) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        icon.setUrl(ImageRequestBuilder.of(icon_img, null, null, -1)
                .build());
    }

    private void updateDislike(Item item) {
        // The footer is bound before its dislike view is read. If the footer has no dislike view,
        // nothing more is done.
        columnFooter.bindItem(item, true);
        View dislikeView = columnFooter.getDislikeView();
        if (dislikeView == null) {
            return;
        }
        if (ArticleConfigChecks.isDislikeEnabled(item)) {
            dislikeView.setVisibility(View.VISIBLE);
            bindDislikeClick(columnFooter.getDislikeView(), item, convertView);
        } else {
            dislikeView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        adjustLayout();
    }

    @Override
    public void onItemClick(Item item) {
        ColumnReport.reportListArticleClick(item, this.currentItem);
        Router.routeUrl(context, "/detail/video/kd/column")
                .putExtra("com.tencent.reading.detail", (Parcelable) this.currentItem)
                .putExtra("kd_column_detail_jump_id", item != null ? item.getId() : "")
                .putExtra("com.tencent_news_detail_chlid", getChannelServerId())
                .start();
    }

    @Override
    public void onItemShow(Item item) {
        // The child card takes the column's boss_extra_info before its exposure is recorded, with
        // index -1, and only when the adapter has an exposure callback.
        item.putExtraInfo(this.currentItem.boss_extra_info);
        if (getAdapter().exposureCallback != null) {
            getAdapter().exposureCallback.addExposure(item, -1);
        }
    }

    abstract void adjustLayout();
    abstract String getColumnId();

    private void loadSpecialList(Item item) {
        if (item == null) {
            return;
        }
        // Preloading starts at index 0 of the special list. An empty list returns without
        // preloading.
        List<Item> specialListItems = Arrays.asList(item.getSpecialListItems());
        if (CollectionUtils.isEmpty((Collection) specialListItems)) {
            return;
        }
        KkVideoPreloadManager.getInstance().startPreload(specialListItems, 0);
    }

    /**
     * Returns the first visible child's index and its left edge. The field is named top, but this
     * list is horizontal. If that child has no view, the offset is 0. For example, item 3 scrolled
     * 40px past the left edge gives (3, -40).
     */
    protected Pair<Integer, Integer> getScrollPosition() {
        int index = layoutManager.findFirstVisibleItemPosition();
        int top = layoutManager.findViewByPosition(index) != null ? layoutManager.findViewByPosition(index).getLeft() : 0;
        return new Pair<>(index, top);
    }

    protected void addScrollListener() {
        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saves the position under whatever currentItemId is bound at the moment the
                // scroll state changes, so each item keeps its own offset.
                scrollPositions.put(currentItemId, getScrollPosition());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Restores the offset saved for currentItemId. An id never seen before is stored as (0, 0), so
     * a new item starts at the beginning. If the saved pair equals oldPosition, the pair read just
     * before the data swap, the list is already there and nothing is posted. Example: saved (3,
     * -40) and old (0, 0) scroll to item 3 with offset -40 minus the left padding.
     */
    protected void restoreScrollPosition(Pair<Integer, Integer> oldPosition) {
        if (!scrollPositions.containsKey(currentItemId)) {
            scrollPositions.put(currentItemId, new Pair<>(0, 0));
        }
        final Pair<Integer, Integer> newScrollPosition = scrollPositions.get(currentItemId);
        if (newScrollPosition == null || newScrollPosition.first == null || newScrollPosition.second == null) {
            return;
        }
        if (newScrollPosition.equals(oldPosition)) {
            return;
        }
        final int position = newScrollPosition.first;
        final int top = newScrollPosition.second;
        final RecyclerView recyclerView = newsList;
        // Posted rather than run at once, so the scroll happens after the message queue has
        // handled the new adapter data.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The saved left edge is measured from the view's edge, while the offset is
                // applied from inside the padding, so the padding is subtracted.
                layoutManager.scrollToPositionWithOffset(position, top - recyclerView.getPaddingLeft());
            }
        }, 0);
    }
}
