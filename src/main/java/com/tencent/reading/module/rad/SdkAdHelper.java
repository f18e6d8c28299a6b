/*
 * Adapts the app's list views and items to the ad SDK's ResultListener callbacks. The static
 * helpers narrow a ListViewSource to a PullRefreshListView and then to an ExposureBinder,
 * returning null at any step that does not fit. The listener from createSdkAdListener reports and
 * posts an event when the ad finishes, and opens a mini program or the detail page for a result
 * link. It also forwards the binder's scroll events to the SDK, keeping the subscription so
 * removeScrollListener can dispose it.
 */
package com.tencent.reading.module.rad;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.rapidview.exposure.ExposureBinder;
import com.tencent.reading.rss.channels.adapters.base.ListViewSource;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.system.BroadcastUtils;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.vas.adsdk.listener.ResultListener;
import com.tencent.vas.adsdk.superadbackground.ScrollListener;

import io.reactivex.disposables.Disposable;

public class SdkAdHelper {

    /**
     * A null source, a null list view or any other ListView subclass all give null.
     */
    public static PullRefreshListView asPullRefreshListView(ListViewSource listViewSource) {
        ListView listView = listViewSource != null ? listViewSource.getListView() : null;
        return listView instanceof PullRefreshListView
                ? (PullRefreshListView) listView
                : null;
    }

    public static ExposureBinder getScrollableAdapterView(ListViewSource listViewSource) {
        return toRapidListView(asPullRefreshListView(listViewSource));
    }

    /**
     * Only list views that also implement ExposureBinder qualify; otherwise null.
     */
    public static ExposureBinder toRapidListView(ListView listView) {
        return listView instanceof ExposureBinder ? (ExposureBinder) listView : null;
    }

    public static ResultListener createSdkAdListener(final Context context, final Item item,
                                                     final String channelId,
                                                     ExposureBinder binder,
                                                     final View view,
                                                     final boolean dispatchMonitorEvent) {
        // Each call builds a new listener with its own disposable field.
        return new ResultListener() {

            private Disposable disposable;

            @Override
            public void onFinish() {
                // Reports through BroadcastUtils, then posts a StringPairEvent pairing the channel
                // id with the item key from ItemTypeUtils.
                BroadcastUtils.report(null, channelId, item);
                String key = ItemTypeUtils.getItemKey(item, channelId);
                EventBus.getInstance().post(new StringPairEvent(channelId, key));
            }

            @Override
            public void onResult(String s) {
                // Round-trips the item through a Parcel to get a separate Item, so setting linkUrl
                // to the SDK result leaves the original untouched. The data position must be reset
                // to 0 before reading back, and the parcel is recycled once the copy exists.
                Parcel p = Parcel.obtain();
                item.writeToParcel(p, 0);
                p.setDataPosition(0);
                Item copy = new Item(p);
                p.recycle();
                copy.linkUrl = s;
                Uri uri = Uri.parse(s);

                // Mini-program actions try the ad mini-program open first. The detail page opens
                // with the copied item only when that open returns false.
                if (LinkButton.isMiniProgramAction(item.getActionInfo())) {
                    if (!AppManifest.getInstance().queryService(IMainService.class)
                            .doOpenAdMiniProgram(item.getActionInfo().getTargetAppId(), item.getActionInfo().getWxApp_action(),
                                    item.getActionInfo().getJumpType(), item.getActionInfo().getWxApp_traceData(),
                                    item.getActionInfo().getWxApp_token())) { //mini-program前置判断, 失败转移到详情页
                        AdIntentBuilder.createDetailIntent(context, copy, uri, channelId)
                                .launch();
                    }
                } else { //其他跳转到详情页
                    AdIntentBuilder.createDetailIntent(context, copy, uri, channelId)
                            .launch();
                }
            }

            @Override
            public View getView() {
                return view;
            }

            @Override
            public void addScrollListener(final ScrollListener listener) {
                // When dispatchMonitorEvent is false, neither add nor remove does anything.
                if (!dispatchMonitorEvent) {
                    return;
                }
                if (binder != null) {
                    // The subscription is kept so removeScrollListener can dispose it. The casts
                    // assume the binder reports AbsListView instances, as the SDK listener
                    // expects.
                    disposable = binder.subscribe(
                            new com.tencent.reading.rapidview.exposure.ScrollListener() {

                                @Override
                                public void onScrollStateChanged(View view, int state) {
                                    listener.onScrollStateChanged((AbsListView) view, state);
                                }

                                @Override
                                public void onScrolled(View view, int firstVisibleItem,
                                                       int visibleItemCount, int totalItemCount) {
                                    listener.onScroll((AbsListView) view,
                                            firstVisibleItem, visibleItemCount, totalItemCount);
                                }
                            });
                } else {
                    UploadLogManager.error("SdkAdHelper", "scrollable is null");
                }
            }

            @Override
            public void removeScrollListener(ScrollListener listener) {
                if (!dispatchMonitorEvent) {
                    return;
                }
                // Disposing and clearing the field makes a second remove call a no-op.
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        };
    }
}
