/*
 * Presents a channel's article list: it lazily creates a Channel whose server id is
 * getChannelId(), plus a title layout parameter and an item score provider, and passes each
 * incoming item with them to TitleLayoutHelper to generate its title layout. Event-bus string-pair
 * events with a non-empty second value are forwarded to the onIdEvent hook, and signal events call
 * onTextSizeChanged. openArticle records the open and then starts either the video launcher or a
 * routed detail page. subscribeRefreshEvents adds its subscriber to disposables, which dispose()
 * releases; subscribeItemEvents returns its subscription, so the caller must dispose it.
 */
package com.tencent.reading.articlehistory.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.fragment.ReadHistoryFragment;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailLauncher;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.Constants;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.ArticleReporter2;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public abstract class BaseChannelListPresenter implements BaseView, ChannelListener {

    protected Channel channel;

    /**
     * Created on the first getLayoutParam call and reused after that.
     */
    private ListTitleTextLayoutParam layoutParam;

    private ItemScoreProvider orderProvider;

    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Picks the width map in ChannelSizeCache that getPrimaryScore reads; change it before scores
     * are computed, because the provider reads it on every call.
     */
    public String sizeCacheKey = "common";

    /**
     * Calls getChannel(), so the first call here also creates the channel if it does not exist
     * yet.
     */
    public ListTitleTextLayoutParam getLayoutParam() {
        if (this.layoutParam == null) {
            this.layoutParam = new ListTitleTextLayoutParam();
            this.layoutParam.channel = getChannel();
            this.layoutParam.titleGetter = new ItemNameFormatter();
        }
        return this.layoutParam;
    }

    /**
     * The server id is read from getChannelId() only once, at creation, so a later change in
     * getChannelId() is not reflected in the cached channel.
     */
    public Channel getChannel() {
        if (this.channel == null) {
            this.channel = new Channel();
            this.channel.setServerId(getChannelId());
        }
        return this.channel;
    }

    public ItemScoreProvider getOrderProvider() {
        if (this.orderProvider == null) {
            this.orderProvider = new ItemScoreProvider() {
                @Override
                public int getPrimaryScore(Item item) {
                    if (item != null) {
                        Map<Integer, Integer> sizesCache = ChannelSizeCache.getInstance().getSizes(BaseChannelListPresenter.this.sizeCacheKey);
                        if (sizesCache == null) {
                            return ChannelSizeCache.cachedScreenWidth;
                        }
                        Integer width = sizesCache.get(Integer.valueOf(getSecondaryScore(item)));
                        if (width != null) {
                            return width.intValue();
                        }
                    }
                    return Integer.MAX_VALUE;
                }

                @Override
                public int getSecondaryScore(Item item) {
                    // Delegates to get(item) from the implemented interfaces, so subclasses define
                    // the key used for the width lookup.
                    return BaseChannelListPresenter.this.get(item);
                }
            };
        }
        return this.orderProvider;
    }

    protected Disposable subscribeItemEvents() {
        return EventBus.getInstance().toObservable(StringPairEvent.class).subscribe(new Consumer<StringPairEvent>() {
            @Override
            public void accept(StringPairEvent stringPair) throws Exception {
                // Null events and an empty second value are dropped; the first value is never
                // read.
                if (stringPair == null || TextUtils.isEmpty(stringPair.getSecondValue())) {
                    return;
                }
                BaseChannelListPresenter.this.onIdEvent(stringPair.getSecondValue());
            }
        });
    }

    protected void subscribeRefreshEvents() {
        BaseObserver<RssSignalEvent> subscriber = new BaseObserver<RssSignalEvent>() {
            @Override
            public void onNext(RssSignalEvent event) {
                // The call to super keeps the base observer's handling before the presenter
                // reacts.
                super.onNext(event);
                BaseChannelListPresenter.this.onTextSizeChanged();
            }
        };
        // Observing on the main thread makes onTextSizeChanged run on the UI thread, whatever
        // thread posted the event.
        EventBus.getInstance().toObservable(RssSignalEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // Tracked so dispose() stops it; once disposables is disposed, RxJava disposes anything
        // added to it, so subscribing again after dispose() has no effect.
        this.disposables.add(subscriber);
    }

    @Override
    public void openArticle(int position, Activity activity, Intent intent, Item item, Map<String, String> transferInfo) {
        if (item != null) {
            // Turns the 0-based position into a 1-based string, e.g. 0 becomes "1", which is
            // reused below as the list-item extra.
            String position2 = (position + 1) + "";
            GlobalPageManager.getInstance().openPage(getChannelId(), item, position2, getChannelId(), null, false, false, null);
            if ("301".equals(item.getArticletype())) {
                ArticleReporter2.builder(activity).setChannel(getChannelId()).setEventName("boss_list_weibo_cell_click").build().report();
            }
            BroadcastHelper.sendReadBroadcastForItem(intent, getChannelId(), item);
            Bundle bundle = new Bundle();
            // A null map adds no extras; entries with an empty key are logged and skipped, and the
            // others are copied as strings.
            if (transferInfo != null) {
                for (Map.Entry<String, String> entry : transferInfo.entrySet()) {
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        LogUploader.logError("doOpenDetailActivity", "");
                    } else {
                        bundle.putString(key, entry.getValue());
                    }
                }
            }
            // Set before routing so the item put into the bundle and converted for the router
            // carries it.
            item.boss_ref_area = "list_article";
            boolean isRead = NewsReadPrefs.isRead(ArticleUtils.getReadHistoryId(item, getChannelId()));
            // These two article types launch the video detail and return early, so the bundle and
            // transferInfo extras are never used; the page open, report and broadcast above have
            // already run.
            if ("404".equals(item.getArticletype()) || "116".equals(item.getArticletype())) {
                BixinVideoDetailLauncher.createForQueue(activity, item, getChannelId(), getChannelId(), true).launch();
                return;
            }
            bundle.putString("com.tencent.reading.detail.id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", getChannelId());
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putString("com.tencent_news_list_item", position2);
            bundle.putString("jump_from_activity", ReadHistoryFragment.TAG);
            bundle.putString("activity_open_from", getChannelId());
            // Unread items set the skip flag to true, read items to false.
            bundle.putBoolean("is_skip_load_pos", !isRead);
            // The flag is the inverse of the subclass's shouldRecordReadHistory().
            Router.route(activity, ItemConverter.fromOldItem(item)).extras(bundle).putExtra("ignore_read_history", !shouldRecordReadHistory()).start();
        }
    }

    public void dispatchItem(Item item) {
        // Passes the lazily built provider and layout parameter, and this presenter, so every item
        // in a list shares the same instances.
        TitleLayoutHelper.getInstance().generateLayout(item, getOrderProvider(), this, getLayoutParam(), true);
    }

    protected void onIdEvent(String id) {
    }

    protected abstract boolean shouldRecordReadHistory();

    @Override
    public void dispatchItems(List<Item> itemList) {
        // A null list is ignored.
        if (itemList != null) {
            for (Item item : itemList) {
                dispatchItem(item);
            }
        }
    }

    @Override
    public void dispose() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }
}
