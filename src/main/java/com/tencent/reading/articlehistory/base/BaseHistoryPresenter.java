/*
 * Shared presenter logic for history lists: opening a tapped item, preparing title layouts for
 * loaded items, and event subscriptions. openItem records the page open, reports and broadcasts
 * the read, then either launches a video queue or routes to the detail page with a bundle of
 * extras. processItems runs each item through TitleLayoutHelper using a channel, a layout
 * parameter and a width-based score provider, each built lazily and then cached. Refresh events
 * reach refresh() on the main thread through the shared CompositeDisposable, which dispose() ends;
 * the channel subscription instead hands its Disposable to the caller.
 */
package com.tencent.reading.articlehistory.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.fragment.ReadHistoryFragment;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.ArticleReporter2;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailLauncher;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public abstract class BaseHistoryPresenter implements HistoryItemActions, ChannelListener {

    /**
     * Built lazily by getChannel and then reused.
     */
    protected Channel channel = null;
    /**
     * Used as the category key for cached list widths in the score provider; it is separate from
     * getChannelId().
     */
    private String channelId = "common";
    private ListTitleTextLayoutParam mParam;
    private ItemScoreProvider itemOrderer;
    /**
     * Holds the refresh subscription; once disposed, RxJava disposes anything later added to it at
     * once.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 打开条目详情页
     */
    @Override
    public void openItem(final int pos, Activity host, Intent intent, Item article, Map<String, String> extra) {
        if (article != null) {
            // One-based position as text, so the first row gives "1".
            final String idx = "" + (pos + 1);
            GlobalPageManager.getInstance().openPage(getChannelId(), article, idx, getChannelId(), null, false, false, null);
            // Only article type 301 triggers this extra click report.
            if ("301".equals(article.getArticletype())) {
                ArticleReporter2.builder(host).setChannel(getChannelId()).setEventName("boss_list_weibo_cell_click").build().report();
            }

            BroadcastHelper.sendReadBroadcastForItem(intent, getChannelId(), article);
            Bundle bundle = new Bundle();
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    String key = entry.getKey();
                    // Empty keys are logged and skipped instead of being put into the bundle.
                    if (TextUtils.isEmpty(key)) {
                        UploadLogManager.error("doOpenDetailActivity", "");
                    } else {
                        bundle.putString(key, entry.getValue());
                    }
                }
            }
            article.boss_ref_area = "list_article";

            // Read state is taken before routing and sets is_skip_load_pos below.
            boolean foldingEnable = NewsReadPrefs.isRead(ItemTypeUtils.getItemKey(article, getChannelId()));
            // These two types open the video queue and return early, so the bundle and router
            // extras are not used for them.
            if ("404".equals(article.getArticletype())
                    || "116".equals(article.getArticletype())) {
                BixinVideoDetailLauncher.createForQueue(host, article, getChannelId(), getChannelId(), true).launch();
                return;
            }

            bundle.putString("com.tencent.reading.detail.id", article.getId());
            bundle.putParcelable("com.tencent.reading.detail", article);
            bundle.putString("com.tencent_news_detail_chlid", getChannelId());
            bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
            bundle.putString("com.tencent_news_list_item", idx);
            bundle.putString("jump_from_activity", ReadHistoryFragment.TAG);
            bundle.putString("activity_open_from", getChannelId());

            // Positional load is skipped for unread items. The route also sets ignore_read_history
            // when this presenter is not recording history.
            bundle.putBoolean("is_skip_load_pos", !foldingEnable);

            //路由
            Router.routeItem(host, ItemConverter.fromOldItem(article))
                    .withExtras(bundle)
                    .putExtra("ignore_read_history", !isRecordingHistory())
                    .open();
        }
    }

    public ListTitleTextLayoutParam getLayoutParam() {
        // Created once; the channel stored here is the cached one from getChannel.
        if (mParam == null) {
            mParam = new ListTitleTextLayoutParam();
            mParam.channel = getChannel();
            mParam.titleGetter = new DefaultNameProvider();
        }
        return mParam;
    }

    public Channel getChannel() {
        // The server id is taken from getChannelId() on the first call only, so a later id change
        // does not update the cached channel.
        if (channel == null) {
            channel = new Channel();
            channel.setServerId(getChannelId());
        }
        return channel;
    }

    public ItemScoreProvider getItemOrderer() {
        if (null == itemOrderer) {
            itemOrderer = new ItemScoreProvider() {
                @Override
                public int getPrimaryScore(Item item) {
                    // A null item scores Integer.MAX_VALUE. With no width map for the category,
                    // the screen width is used. Otherwise the result is the width stored under the
                    // secondary score, or Integer.MAX_VALUE if there is none.
                    if (item != null) {
                        Map<Integer, Integer> typeToWidth = ListItemWidthCache.getInstance().getWidthsForCategory(channelId);
                        if (typeToWidth == null) return ListItemWidthCache.screenWidth;
                        Integer val = typeToWidth.get(getSecondaryScore(item));
                        if (val != null) return val;
                    }
                    return Integer.MAX_VALUE;
                }

                @Override
                public int getSecondaryScore(Item item) {
                    // Delegates to the presenter's own get(item), whose value keys the width map
                    // above.
                    return BaseHistoryPresenter.this.get(item);
                }
            };
        }

        return itemOrderer;
    }

    public void prepareItem(Item article) {
        // The presenter itself is passed as the channel listener, and the final flag is always
        // true here.
        TitleLayoutHelper.getInstance().generateLayout(article, getItemOrderer(), BaseHistoryPresenter.this,
                getLayoutParam(), true);
    }

    @Override
    public void processItems(List<Item> dataList) {
        // A null list is ignored; items are prepared one by one in list order.
        if (dataList != null) {
            for (Item item : dataList) {
                prepareItem(item);
            }
        }
    }

    /**
     * 订阅刷新事件，收到后调用refresh()
     */
    protected void subscribeRefreshEvent() {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object event) {
                onNextRxH((ClassEvent) event);
            }

            public void onNextRxH(ClassEvent classEvent) {
                // Runs the base handling first, then refresh(); delivery is on the main thread
                // through observeOn.
                super.onNext(classEvent);
                refresh();
            }
        };
        EventBus.getInstance().toObservable(ClassEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Kept in disposables so that dispose() stops refresh delivery.
        disposables.add(observer);
    }

    /**
     * 订阅事件，收到非空值时回调onChannelIdChanged
     */
    protected Disposable subscribeChannelEvent() {
        // No scheduler is set, so the handler runs on whichever thread posts the event, and the
        // caller must dispose the returned Disposable.
        return EventBus.getInstance().toObservable(StringPairEvent.class).subscribe(new Consumer() {
            public void onEvent(StringPairEvent event) {
                // Null events and events with an empty second value are dropped.
                if (event != null && !TextUtils.isEmpty(event.getSecondValue())) {
                    onChannelIdChanged(event.getSecondValue());
                }
            }

            @Override
            public void accept(Object event) throws Exception {
                onEvent((StringPairEvent) event);
            }
        });
    }

    /**
     * The default does nothing; subclasses override it to react to a new id.
     */
    protected void onChannelIdChanged(String newId) {
    }

    @Override
    public void dispose() {
        // The call is skipped when already disposed. After it the composite stays disposed, so new
        // refresh subscriptions on this presenter end at once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
