/*
 * Connects the feed's list views to the ad SDK's callback interface. The two lookups pull a
 * PullRefreshListView out of a ListViewSource and return it as a VisibilityScheduler only when the
 * list implements that interface, so its scroll events can be observed; otherwise they return
 * null. createAdCallback builds a SuperAdCallback that marks the item as read, opens a mini
 * program or an ad detail page on button clicks, and forwards list scroll events to the SDK's
 * listener through one stored Disposable that addScrollListener sets and removeScrollListener
 * clears.
 */
package com.tencent.reading.module.rad;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.rapidview.visibility.ScrollListener;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.rss.channels.adapters.base.ListViewSource;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.vas.adsdk.callback.SuperAdCallback;
import com.tencent.vas.adsdk.superadbackground.AbsListScrollListener;

import io.reactivex.disposables.Disposable;

public class AdSdkHelper {


    /**
     * 转换为支持曝光监听的列表, 不支持时返回 null
     */
    public static VisibilityScheduler asRapidListView(ListView listView) {
        if (listView instanceof VisibilityScheduler) {
            return (VisibilityScheduler) listView;
        }
        return null;
    }

    /**
     * Returns null when the adapter is null, when it has no list, when the list is not a
     * PullRefreshListView, or when that list does not implement VisibilityScheduler.
     */
    public static VisibilityScheduler getRapidListView(ListViewSource<?> adapter) {
        return asRapidListView(getPullRefreshListView(adapter));
    }

    public static PullRefreshListView getPullRefreshListView(ListViewSource<?> adapter) {
        ListView list = adapter != null ? adapter.getListView() : null;
        if (list instanceof PullRefreshListView) {
            return (PullRefreshListView) list;
        }
        return null;
    }

    public static SuperAdCallback createAdCallback(final Context context, final Item item, final String channel,
                                                   final VisibilityScheduler scrollable, final View adView,
                                                   final boolean originScroll) {
        return new SuperAdCallback() {
            // Set by addScrollListener and cleared by removeScrollListener; it holds only the
            // latest scroll subscription.
            private Disposable scrollDisposable;

            @Override
            public void onDetailPageOpen() {
                onEvent();
            }

            @Override
            public void onAdButtonClick(String url) {
                onEvent(url);
            }

            @Override
            public void onEvent() {
                // Marks the item as read in two ways: a read broadcast, and a StringPairEvent
                // keyed by channel and the item's read-history id, so listeners can update read
                // state.
                BroadcastHelper.sendReadBroadcastForItem(null, channel, item);
                final String historyKey = ArticleUtils.getReadHistoryId(item, channel);
                EventBus.getInstance().post(new StringPairEvent(channel, historyKey));
            }

            @Override
            public void onEvent(String url) {
                // Copies the item through a Parcel round trip so that linkUrl can be changed on
                // the copy without touching the shared item. The parcel must be rewound to
                // position 0 before the copy is read, and it is recycled afterwards.
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Item forwarded = new Item(parcel);
                parcel.recycle();

                forwarded.linkUrl = url;

                Uri uri = Uri.parse(url);

                boolean opened = false;
                // For mini-program actions the login service tries to open the mini program first.
                // The detail page opens, with the copied item and the clicked URL, only when that
                // call returns false or the action is not a mini program.
                if (LinkButton.isMiniProgramAction(item.getActionInfo())) {
                    opened = AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doOpenAdMiniProgram(item.getActionInfo().getTargetAppId(), item.getActionInfo().getWxApp_action(),
                                    item.getActionInfo().getJumpType(), item.getActionInfo().getWxApp_traceData(),item.getActionInfo().getWxApp_token());
                }
                if (!opened) {
                    AdIntentBuilder.createDetailIntent(context, forwarded, uri, channel).launch();
                }
            }

            @Override
            public View getScrollView() {
                return adView;
            }

            @Override
            public void addScrollListener(final AbsListScrollListener listener) {
                // When originScroll is false, both add and remove do nothing, so the SDK never
                // receives scroll events.
                if (!originScroll) {
                    return;
                }
                if (scrollable != null) {
                    scrollDisposable = scrollable.subscribe(new ScrollListener() {
                        @Override
                        public void onScrolled(View view, int scrollState, int length, int total) {
                            // The view is cast to AbsListView because the SDK listener takes that
                            // type; a view of another type would throw ClassCastException here.
                            listener.onScroll((AbsListView) view, scrollState, length, total);
                        }

                        @Override
                        public void onScrollStateChanged(View view, int state) {
                            listener.onScrollStateChanged((AbsListView) view, state);
                        }
                    });
                } else {
                    // The missing scheduler is logged rather than thrown, so the only effect is
                    // that scroll events are not forwarded.
                    LogUploader.logError("SdkAdHelper", "scrollable is null");
                }
            }

            @Override
            public void removeScrollListener(AbsListScrollListener listener) {
                if (!originScroll) {
                    return;
                }
                if (scrollDisposable != null) {
                    // Disposing stops the forwarding, and clearing the field makes a repeated
                    // remove a no-op.
                    scrollDisposable.dispose();
                    scrollDisposable = null;
                }
            }
        };
    }
}
