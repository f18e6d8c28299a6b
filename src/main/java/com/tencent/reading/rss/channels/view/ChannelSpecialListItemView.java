/*
 * Shows one special-topic entry of a channel feed as a vertical stack of child views: an optional
 * header divider, an optional title, the content and an optional footer. render clears the layout,
 * moves every previously used child into ViewPool, then asks the BaseChannelAdapter for each piece
 * and passes in a pooled view of the matching type so children are reused between renders. The
 * content is one row per adapter item when displayMode is 0, a single card for article type "119",
 * or otherwise one horizontal RecyclerView. Clicks go through onItemClicked and openDetail, which
 * report the click, build the detail extras and route to the detail page. While attached, the view
 * listens on the EventBus for note-count, up-count and read-mark updates and forwards them to the
 * adapter.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.BaseChannelAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.LottieSingleImageBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.feedback.event.FeedbackDataEvent;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelSpecialListItemView extends LinearLayout {
    /**
     * Position of this entry in the outer list, stored by bindData and passed to the adapter when
     * it builds the horizontal list.
     */
    private int itemPosition;
    /**
     * Handed to the adapter together with the horizontal list, so it only takes effect if it is
     * set before render runs.
     */
    private View.OnClickListener endClickListener;
    private String openFrom;

    /**
     * Gates the title in addTitleView and is passed on to the divider and footer builders.
     */
    protected boolean isZhuanti = true;

    /**
     * Passed to the adapter when the footer is built; it does not by itself stop the footer from
     * being added.
     */
    public boolean showFooter = true;

    protected boolean showHeaderDivider = true;

    public boolean showFooterDivider = true;

    protected BaseChannelAdapter adapter;

    protected Item specialItem;

    protected ViewPool viewPool;

    protected Context context;

    protected View titleView;

    protected View footerView;

    protected View contentView;

    /**
     * Channel of the current render; its server id filters StringPairEvent updates and becomes the
     * chlid in reports and detail extras.
     */
    public Channel channel;

    /**
     * Set by addTitleView to the title's dislike button and by the "119" card path to a view
     * inside the card; since the title is added first, the card's view replaces it when both are
     * present.
     */
    public View dislikeWrapper;

    public ChannelController channelController;

    /** The controller that formats this list's items; the binder sets it with channelController. */
    public ChannelController channelItemFormatterAdapter;

    public BaseChannelContent formatter;

    public ImageView dislikeButton;

    /**
     * Recycles child views by view type between renders: views in use are kept as scrap
     * and moved back to the pool before the next render.
     */
    protected class ViewPool {

        /**
         * Views ready for reuse, keyed by view type; obtain takes views from here.
         */
        HashMap<Integer, ArrayList<View>> pooledViews = new HashMap<>();

        /**
         * Views handed out during the current render, keyed by view type; they go back to
         * pooledViews on the next flush.
         */
        HashMap<Integer, ArrayList<View>> scrapViews = new HashMap<>();

        /**
         * A view already in the scrap list for its type is not added twice, so a view the adapter
         * returns unchanged stays listed once.
         */
        public void addToScrap(View view, int viewType) {
            ArrayList<View> arrayList = this.scrapViews.get(Integer.valueOf(viewType));
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            if (!arrayList.contains(view)) {
                arrayList.add(view);
            }
            this.scrapViews.put(Integer.valueOf(viewType), arrayList);
        }

        /**
         * Moves every scrap view into the pool for its type, skipping views already pooled, then
         * empties the scrap list while keeping it in the map for the next render.
         */
        public void flushScrapToPool() {
            for (Integer viewType : this.scrapViews.keySet()) {
                List<View> list = this.scrapViews.get(viewType);
                if (list != null) {
                    ArrayList<View> arrayList = this.pooledViews.get(viewType);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    for (View view : list) {
                        if (!arrayList.contains(view)) {
                            arrayList.add(view);
                        }
                    }
                    this.pooledViews.put(viewType, arrayList);
                    list.clear();
                }
            }
        }

        /**
         * Removes and returns the oldest pooled view of that type, so one view is never handed out
         * twice; returns null when none is pooled, and the adapter then receives null as the view
         * to reuse.
         */
        public View obtain(int viewType) {
            ArrayList<View> arrayList = this.pooledViews.get(Integer.valueOf(viewType));
            if (arrayList == null || arrayList.size() == 0) {
                return null;
            }
            return arrayList.remove(0);
        }
    }

    /**
     * All three constructors call init, which creates viewPool and makes the layout vertical.
     */
    public ChannelSpecialListItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only stores the arguments; isDataChanged compares against these fields.
     */
    private void bindData(BaseChannelAdapter baseChannelAdapter, Channel channel, Item item, String openFrom, int position) {
        this.adapter = baseChannelAdapter;
        this.channel = channel;
        this.openFrom = openFrom;
        this.specialItem = item;
        this.itemPosition = position;
    }

    /**
     * Returns false when current is null, so an unset field on this side always counts as
     * different from the new value.
     */
    private boolean isEqual(Object current, Object other) {
        return current != null && current.equals(other);
    }

    private void ensureViewPool() {
        if (this.viewPool == null) {
            this.viewPool = new ViewPool();
        }
    }

    /**
     * Both subscriptions are bound to this view through RxLifecycleAndroid.bindView, which ends
     * them when the view detaches; onAttachedToWindow therefore subscribes again on every attach.
     */
    private void subscribeEvents() {
        EventBus.getInstance().toObservable(RefreshMarkNumEvent.class).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.<RefreshMarkNumEvent>bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshMarkNumEvent>() {
            @Override
            public void accept(RefreshMarkNumEvent refreshMarkNumEvent) throws Exception {
                Intent intent = refreshMarkNumEvent.intent;
                // The event's itemId field carries the action string, not an item id.
                String action = refreshMarkNumEvent.itemId;
                try {
                    // The else branch handles the mark-number action; this branch handles only an
                    // up-count action with an intent, and any other action is ignored.
                    if (intent == null || !"refresh.mark.number.action".equals(action)) {
                        if (intent != null) {
                            if ("refresh.up.count.action".equals(action)) {
                                Item item = null;
                                if (intent.hasExtra("refresh_up_count_item")) {
                                    // If the extra is missing, item stays null and the adapter's
                                    // updateUpCount receives null.
                                    item = (Item) intent.getSerializableExtra("refresh_up_count_item");
                                }
                                if (ChannelSpecialListItemView.this.adapter != null) {
                                    ChannelSpecialListItemView.this.adapter.updateUpCount(item);
                                }
                            }
                        }
                    } else {
                        // A missing extra gives an empty id and a count of 0.
                        String itemId = intent.hasExtra("refresh_mark_item_id") ? intent.getStringExtra("refresh_mark_item_id") : "";
                        int markNumber = intent.hasExtra("refresh_mark_number") ? intent.getIntExtra("refresh_mark_number", 0) : 0;
                        if (ChannelSpecialListItemView.this.adapter != null) {
                            ChannelSpecialListItemView.this.adapter.updateNoteCount(itemId, markNumber);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the intent is printed and dropped, so one bad
                    // event does not end the subscription.
                    e.printStackTrace();
                }
            }
        });
        EventBus.getInstance().toObservable(StringPairEvent.class).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.<StringPairEvent>bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StringPairEvent>() {
            @Override
            public void accept(StringPairEvent stringPairEvent) throws Exception {
                // Only events whose first value is this channel's server id apply; the second
                // value is an item id that is marked read, and the adapter is told to refresh that
                // item.
                if (!TextUtils.isEmpty(stringPairEvent.getFirstValue()) && stringPairEvent.getFirstValue().equals(ChannelSpecialListItemView.this.channel.getServerId())) {
                    String secondValue = stringPairEvent.getSecondValue();
                    if (TextUtils.isEmpty(secondValue)) {
                        return;
                    }
                    NewsReadPrefs.markRead(secondValue);
                    if (ChannelSpecialListItemView.this.adapter != null) {
                        ChannelSpecialListItemView.this.adapter.onRefreshEvent(secondValue);
                    }
                }
            }
        });
    }

    public BaseChannelAdapter getAdapter() {
        return this.adapter;
    }

    public View getDislikeWrapper() {
        return this.dislikeWrapper;
    }

    public ImageView getmDislikeButton() {
        return this.dislikeButton;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The adapter's onResume runs when this view returns from a temporary detach, for example
     * during a list rebind.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        // Moves all in-use children back into the pool and drops the title and footer references,
        // so the title and footer click setters do nothing until the next render.
        super.onStartTemporaryDetach();
        this.viewPool.flushScrapToPool();
        this.titleView = null;
        this.footerView = null;
    }

    /**
     * A null context is ignored and the previous one is kept.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void setIsShowHeaderDivider(boolean showHeaderDivider) {
        this.showHeaderDivider = showHeaderDivider;
    }

    public void setIsZhuanti(boolean isZhuanti) {
        this.isZhuanti = isZhuanti;
    }

    public void setOnEndClickListener(View.OnClickListener onClickListener) {
        this.endClickListener = onClickListener;
    }

    /**
     * Only affects the footer built by the most recent render; before a render, or after a
     * temporary detach, there is no footer and the call has no effect.
     */
    public void setOnFooterClickListener(View.OnClickListener onClickListener) {
        if (this.footerView != null) {
            this.footerView.setOnClickListener(onClickListener);
        }
    }

    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        if (this.titleView != null) {
            this.titleView.setOnClickListener(onClickListener);
        }
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowFooterDivider(boolean showFooterDivider) {
        this.showFooterDivider = showFooterDivider;
    }

    public ChannelSpecialListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ChannelSpecialListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Rebuilds the whole view on every call. When displayMode is 0, each adapter item becomes its own row.
     * Otherwise the content is either a single special-type card (article type "119") or a
     * horizontal list.
     */
    public View render(BaseChannelAdapter baseChannelAdapter, Channel channel, Item item, String openFrom, int position, boolean z, int displayMode) {
        // Clearing the children and flushing scrap first makes every view from the last render
        // available for reuse by type.
        removeAllViews();
        this.viewPool.flushScrapToPool();
        bindData(baseChannelAdapter, channel, item, openFrom, position);
        // With no adapter, no item or an adapter with no items, the view is returned empty after
        // being cleared.
        if (this.adapter == null || this.specialItem == null || this.adapter.getCount() == 0) {
            return this;
        }
        if (this.showHeaderDivider && this.adapter.isPreloadEnabled()) {
            // Type key 98 is used only for the header divider, which is added only when both
            // showHeaderDivider and the adapter's preload flag are true.
            View pooledView = this.viewPool.obtain(98);
            View dividerView = this.adapter.getDividerView(this, pooledView, this.isZhuanti);
            this.viewPool.addToScrap(dividerView, 98);
            // ViewGroup.addView throws if the child already has a parent, so a divider the adapter
            // returns still attached is not added again.
            if (dividerView.getParent() == null) {
                addView(dividerView);
            }
            // The empty listener makes the divider clickable, so taps on it are consumed here.
            dividerView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                }
            });
        }
        // Children are appended in this order: divider, title, content, then a footer only when
        // the adapter's nested flag is set.
        addTitleView();
        addChildViews(item, z, displayMode);
        if (this.adapter.isNestedEnabled()) {
            addFooterView();
        }
        return this;
    }

    protected void addChildViews(final Item item, boolean z, int displayMode) {
        int index = 0;
        if (displayMode == 0) {
            while (true) {
                // A fresh final copy of the index for each row lets the click listener report the
                // row it was created for.
                final int position = index;
                if (position < this.adapter.getCount()) {
                    // The row's adapter view type is the pool key, so only a view built for the
                    // same type is offered for reuse.
                    View pooledView = this.viewPool.obtain(this.adapter.getItemViewType(position));
                    View view = this.adapter.getView(position, pooledView, this);
                    this.viewPool.addToScrap(view, this.adapter.getItemViewType(position));
                    addView(view);
                    view.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            ChannelSpecialListItemView.this.onItemClicked(view, position);
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    });
                    index = position + 1;
                } else {
                    return;
                }
            }
        } else if ("119".equals(item.getArticletype())) {
            View pooledView = this.viewPool.obtain(102);
            View lottieView = this.adapter.getLottieItemView(pooledView, this, this.specialItem);
            this.viewPool.addToScrap(lottieView, 102);
            this.dislikeWrapper = lottieView.findViewById(2131362579);
            lottieView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // The card opens the first entry of the special list, after copying the card's
                    // own title onto it; nothing opens when the list is empty or its first entry
                    // is null or has an empty article type.
                    if (item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
                        Item firstItem = item.getSpecialListItems()[0];
                        if (firstItem != null) {
                            firstItem.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(firstItem.getArticletype())) {
                                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.itemElementInfo(item)).send();
                                // A first entry of article type "101" opens through
                                // WeiboListHelper.openVideoDetail at position 0; any other type
                                // goes through openDetail with position 0 and no primary position.
                                if ("101".equals(firstItem.getArticletype())) {
                                    String serverId = ChannelSpecialListItemView.this.channel != null ? ChannelSpecialListItemView.this.channel.getServerId() : "";
                                    firstItem.boss_ref_area = "list_article";
                                    WeiboListHelper.openVideoDetail(ChannelSpecialListItemView.this.context, 0, firstItem, serverId, "channel_list");
                                } else {
                                    ChannelSpecialListItemView.this.openDetail(view, firstItem, 0, -1);
                                }
                                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                                // The theme click is reported with the card item's id, not the
                                // opened entry's id, and an empty chlid when there is no channel.
                                propertiesSafeWrapper.put("theme_id", item.getId());
                                propertiesSafeWrapper.put("chlid", ChannelSpecialListItemView.this.channel != null ? ChannelSpecialListItemView.this.channel.getServerId() : "");
                                BossReporter.trackEventWithProperties(ChannelSpecialListItemView.this.context, "boss_tl_theme_click", propertiesSafeWrapper);
                            }
                        }
                    }
                    // The click is passed to EventCollector on every tap, whether or not a detail
                    // page was opened.
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            addView(lottieView);
            this.contentView = lottieView;
        } else {
            // Pool key 100 holds only horizontal lists, so the cast holds for views pooled here; a
            // null from the pool is passed on to the adapter.
            RecyclerView recyclerView = (RecyclerView) this.viewPool.obtain(100);
            // The adapter receives the full data list, this entry's position and the end click
            // listener; row clicks come back through onItemClicked.
            RecyclerView horizontalList = this.adapter.getHorizontalListView(recyclerView, this, this.specialItem, this.itemPosition, this.adapter.getDataList(), new ChannelListAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ChannelSpecialListItemView.this.onItemClicked(view, position);
                }
            }, this.endClickListener);
            this.viewPool.addToScrap(horizontalList, 100);
            addView(horizontalList);
            this.contentView = horizontalList;
        }
    }

    protected void addFooterView() {
        // footerView briefly holds the pooled view and is then replaced by the view the adapter
        // returns, which is the one added and kept as scrap under key 97.
        View pooledView = this.footerView = this.viewPool.obtain(97);
        View boundFooterView = this.adapter.getWordsItemView(pooledView, this, this.specialItem, this.showFooter, this.isZhuanti, this.showFooterDivider);
        this.footerView = boundFooterView;
        this.viewPool.addToScrap(boundFooterView, 97);
        addView(this.footerView);
    }

    protected void addTitleView() {
        // The title appears only when isZhuanti is true and the item has a non-empty zhuanti
        // title; otherwise titleView keeps its previous value or null.
        if (this.isZhuanti) {
            if (!StringUtils2.isEmpty(this.specialItem.getZhuantiTitle())) {
                View pooledView = this.viewPool.obtain(99);
                this.titleView = pooledView;
                View boundTitleView = this.adapter.getItemView(pooledView, this, this.specialItem);
                this.titleView = boundTitleView;
                // The title's dislike button becomes the dislike wrapper, unless the "119" card
                // path replaces it later in the same render.
                this.dislikeButton = (ImageView) boundTitleView.findViewById(2131363281);
                this.dislikeWrapper = this.dislikeButton;
                this.viewPool.addToScrap(this.titleView, 99);
                addView(this.titleView);
            }
        }
    }

    /**
     * Only has an effect when the current content view is tagged with a LottieSingleImageBinder,
     * as the "119" card may be; its animation is paused or resumed according to the flag.
     */
    public void applyNightMode(boolean paused) {
        if (this.contentView != null && this.contentView.getTag() != null && (this.contentView.getTag() instanceof LottieSingleImageBinder)) {
            ((LottieSingleImageBinder) this.contentView.getTag()).setAnimationPaused(paused);
        }
    }

    /**
     * All constructors pass through here. This guarantees viewPool is non-null, which render and
     * onStartTemporaryDetach rely on.
     */
    protected void init(Context context) {
        this.context = context;
        ensureViewPool();
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isDataChanged(BaseChannelAdapter baseChannelAdapter, Channel channel, Item item, String openFrom, int position) {
        // True when any of adapter, channel, openFrom, item or position differs; adapter and
        // channel count as changed together. Because isEqual treats a null stored field as
        // unequal, a view that has never been bound reports a change for any arguments.
        return !(isEqual(this.adapter, baseChannelAdapter) && isEqual(this.channel, channel)) || !TextUtils.equals(this.openFrom, openFrom) || !isEqual(this.specialItem, item) || this.itemPosition != position;
    }

    protected void onItemClicked(View view, int position) {
        // Negative positions and positions whose adapter item is null are ignored.
        if (this.adapter != null && position >= 0) {
            Item item = (Item) this.adapter.getItemAt(position);
            if (item != null) {
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.itemElementInfo(item)).send();
                openDetail(view, item, position, -1);
                // After opening the detail, a push block event with code 17 and the clicked item's
                // id is reported only when the special item has article type "201" and ptype 3.
                if (this.specialItem != null && "201".equals(this.specialItem.getArticletype()) && 3 == this.specialItem.getPtype()) {
                    AppManifest.getInstance().queryService(IPushService.class).reportPushBlockEvent(17, item.getId());
                }
            }
        }
    }

    /**
     * primaryPosition of -1 means no primary position. Any other value adds it together with the image-detail
     * flag.
     */
    protected void openDetail(View view, Item item, int position, int primaryPosition) {
        String channelId;
        // Nothing happens without an item or a context.
        if (item != null && this.context != null) {
            String positionText = position + "";
            if (this.channel != null) {
                // The channel server id is resolved through ChannelsDataManager; without a channel
                // the id is empty.
                channelId = ChannelsDataManager.resolveChannelId(this.channel.getServerId());
            } else {
                channelId = "";
            }
            Item parentItem = null;
            // The special item is passed as the parent page item only when its article type is
            // "100"; otherwise the parent is null.
            if (!(this.specialItem == null || !"100".equals(this.specialItem.getArticletype()))) {
                parentItem = this.specialItem;
            }
            GlobalPageManager.getInstance().openPage(channelId, item, positionText, this.openFrom, "chlid", false, false, null, "", parentItem);
            // The click area is stored on the item before the item is put into the bundle, so the
            // detail page receives it.
            item.boss_ref_area = "list_article";
            Bundle bundle = new Bundle();
            bundle.putString("com.tencent.reading.detail.id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", channelId);
            bundle.putString("click_from_pos", "chlid");
            bundle.putString("com.tencent.reading.newsdetail", item.getChlname().length() > 0 ? item.getChlname() : "");
            bundle.putString("com.tencent_news_list_item", positionText);
            // The read-broadcast key is derived from the channel id; for channel id "news" it
            // becomes "news_had_read_broadcastnews".
            bundle.putString("com.tencent_news_list_item_read_broadcast", "news_had_read_broadcast" + channelId);
            bundle.putString("activity_open_from", this.openFrom);
            if (primaryPosition != -1) {
                bundle.putInt("primary_position", primaryPosition);
                bundle.putBoolean("is_from_rss_for_image_detail", true);
            }
            // The detail page is opened by routing the converted item with these extras; the old
            // item itself travels inside the bundle.
            Router.route(this.context, ItemConverter.fromOldItem(item)).withExtras(bundle).start();
            if (this.formatter != null) {
                // After navigation, the formatter, when one is set, is switched off through
                // onEnabledChanged(false).
                this.formatter.onEnabledChanged(false);
            }
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("chlid", channelId);
            propertiesSafeWrapper.put("articleType", item.getArticletype());
            propertiesSafeWrapper.put("seq_no", item.getSeq_no());
            propertiesSafeWrapper.put("newsId", item.getId());
            BossReporter.trackEventWithProperties(this.context, "boss_channel_list_item_click", propertiesSafeWrapper);
            // A FeedbackDataEvent with no data and code 1 is posted after every opened detail.
            EventBus.getInstance().post(new FeedbackDataEvent(null, 1));
        }
    }

    public @interface direction {
    }
}
