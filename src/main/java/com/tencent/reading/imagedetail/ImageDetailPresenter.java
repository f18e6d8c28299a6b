/*
 * Runs the image-detail page's loading flow. start() shows the loading state, then a pool thread
 * reads a local detail from the model and picks one of two paths: loadImageDetail renders that
 * detail directly or fetches it, while loadPreloaded renders it and still fetches. Fetch results
 * come back on the main thread to showDetail or onDetailError, with a flag saying which path
 * started them. Both paths then request hot images. setData must run before start(), because the
 * fetches, reports and markRead all read the item, channel, source and stats fields, and the two
 * load paths share the static BeaconReportUtil.startTime for load-time reporting.
 */
package com.tencent.reading.imagedetail;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Properties;

public class ImageDetailPresenter implements ImageDetailContract.Presenter {
    public ImageDetailContract.ImageDetailDataSource model;
    public ImageDetailContract.View2 view;

    /**
     * Filled only by setData; read by the report builders, the fetch calls, recordVisit and
     * markRead.
     */
    private Item item;
    private String channelId;
    private String from;
    private SearchStatsParams statsParams;

    public ImageDetailPresenter(ImageDetailContract.View2 view, ImageDetailContract.ImageDetailDataSource model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Base report keys shared by the load-time events: newsId is empty when there is no item, and
     * channelId + "" turns a null channel into the text "null" instead of failing.
     */
    private Properties buildReportProperties() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("newsId", item != null ? item.getId() : "");
        properties.setProperty("channelId", channelId + "");
        properties.setProperty("detailType", "image");
        return properties;
    }

    /**
     * Ends the itil_load_detail_time KV event that loadImageDetail opens with isBegin true, then
     * sends a timed event and a result event. resCode is 0 on success and 1 on failure, and it is
     * set on a clone, so the properties already passed to the first two reports stay without it.
     */
    private void reportLoadTime(boolean success) {
        Properties properties = buildReportProperties();
        ImageDetailReporter.reportLoadDetailTime(view.getContext(), properties, false);
        // Elapsed time is measured from BeaconReportUtil.startTime, which loadImageDetail and
        // loadPreloaded set before a network fetch.
        BeaconReportUtil.trackTimedEvent("itil_load_detail_time", properties,
                System.currentTimeMillis() - BeaconReportUtil.startTime);
        Properties resultProperties = (Properties) properties.clone();
        resultProperties.setProperty("resCode", "" + (success ? 0 : 1));
        ImageDetailReporter.reportDetailTime(view.getContext(), resultProperties);
    }

    /**
     * Runs off the main thread, so model.loadDetailSync can block, and every UI change made from
     * here is posted to the main thread. loadImageDetail is chosen when the config exists with
     * contentPreLoad 0, or when the model has no preloaded content; otherwise loadPreloaded runs.
     * For example, a null config with preloaded content takes the preload path. Hot images are
     * requested at positions 0, 0 after either path starts, whatever the detail result.
     */
    private void loadDetailAsync() {
        ThreadPoolHelper.execute(new NamedTask("ImageDetailActivity_load") {
            @Override
            public void run() {
                final SimpleNewsDetail detail = model.loadDetailSync();
                RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if ((null != remoteConfigV2 && 0 == remoteConfigV2.getContentPreLoad()) || !model.hasPreloadedContent()) {
                    loadImageDetail(detail);
                } else {
                    loadPreloaded(detail);
                }

                loadHotImages(0, 0);
            }
        }, 1);
    }

    /**
     * Without an item nothing is broadcast; the read broadcast takes the intent of the view's
     * context.
     */
    private void recordVisit() {
        if (item == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcastForItem(view.getContext().getIntent(), channelId, item);

    }

    /**
     * The view must also be a BaseFragment, or this cast fails; its lifecycleProvider ends each
     * subscription below at fragment DESTROY.
     */
    public BaseFragment getFragment() {
        return (BaseFragment) view;
    }

    public void start() {
        view.loading();
        loadDetailAsync();
    }

    /**
     * A retry repeats the whole flow, including the local read and the hot-images request.
     */
    @Override
    public void onRetry() {
        start();
    }

    /**
     * loadReason is "1" when the page came from push, weixin or mobileQQPush, and "0" otherwise,
     * including a null source. The model receives last_pos before loadReason and first_pos last,
     * and first_pos reaches the view as a string.
     */
    public void loadHotImages(final int first_pos, final int last_pos) {
        String loadReason = null;
        if (from != null && (from.equals("push") || from.equals("weixin") || from.equals("mobileQQPush"))) {
            loadReason = "1";
        } else {
            loadReason = "0";
        }

        model.fetchHotImages(item, channelId, last_pos, loadReason, first_pos)
                .compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object hotList) throws Exception {
                        handleHotImages((RssHotImagesItems) hotList);
                    }

                    public void handleHotImages(RssHotImagesItems hotList) {
                        // Each successful hot-images result switches the view to state 3 with the
                        // flag true before the list is shown.
                        view.showState(3, true);
                        view.showHotImagesSuccess(hotList, String.valueOf(first_pos));
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // A failure is only logged and reported to the view; nothing here retries.
                        LogUploader.logInfo("imageDetail", "getHotImagesFromNet error: "
                                + throwable.getMessage());
                        view.showHotImagesError();
                    }
                });
    }

    /**
     * Also passes the item on to the model, so the model's own loads see the same item as the
     * presenter.
     */
    public void setData(Item item, String channelId, String from,SearchStatsParams statsParams) {
        this.item = item;
        this.channelId = channelId;
        model.setItem(item);
        this.from = from;
        this.statsParams = statsParams;
    }

    /**
     * Called on the pool thread. A local detail is used only when the network is available; with
     * no detail, or offline, the detail is fetched over the network instead. Both branches post
     * their view updates through MainThreadHandler.
     */
    public void loadImageDetail(final SimpleNewsDetail detail) {
        if (detail != null && NetStatusReceiver.isNetworkAvailable()) {
            view.showTipsWithDebug("来源：底层页缓存");
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.showState(3, false);
                    view.dealWithResponseData(detail);
                }
            });
        } else {
            view.showTipsWithDebug("来源：发送Http请求");
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.showState(1, false);
                }
            });
            // Opens the KV load-time event that reportLoadTime closes with isBegin false.
            ImageDetailReporter.reportLoadDetailTime(view.getContext(), //
                    buildReportProperties(), //
                    true);
            // Reset just before the request, so the timed event measures only this fetch.
            BeaconReportUtil.startTime = System.currentTimeMillis();

            // The result arrives on the main thread, and the subscription is dropped at fragment
            // DESTROY; success goes to showDetail and failure to onDetailError, both flagged as
            // not preloaded.
            model.fetchDetail(item, channelId, view.getSceneString(),
                    model.getDetailType(), statsParams)
                    .compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object detail) throws Exception {
                            handleDetail((SimpleNewsDetail) detail);
                        }

                        public void handleDetail(SimpleNewsDetail detail) {
                            showDetail(detail, false);
                        }
                    }, new Consumer<Object>() {
                        @Override
                        public void accept(Object throwable) throws Exception {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            onDetailError(throwable.getMessage(), false);
                        }
                    });
        }
    }

    /**
     * Load time is reported as a success on every call. The response is rendered and cached only
     * when it is not a preload follow-up, that is, unless contentPreLoad is 1 and isPreloaded is
     * true, since loadPreloaded already rendered the local copy. For example, with a null config a
     * preloaded fetch still renders and caches again. The final three steps run in every case, and
     * markRead needs a non-null item.
     */
    public void showDetail(SimpleNewsDetail detail, boolean isPreloaded) {
        view.showState(3, false);
        reportLoadTime(true);

        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        boolean isAfterPreload = (null != remoteConfigV2 && 1 == remoteConfigV2.getContentPreLoad())  && isPreloaded;
        PagePreloadController.log("NewsDetail " + (isAfterPreload ? "AfterPreload ok" : "Normal ok"));
        if (!isAfterPreload) {
            view.dealWithResponseData(detail);

            //缓存底层页数据
            model.cacheDetail(detail);
        }

        model.onDetailShown();
        recordVisit();
        NewsReadPrefs.markRead(item.getId());
    }

    /**
     * The error flag is cleared first. On the normal path, a cached detail is shown when the
     * network is available; otherwise the error state 2 and a toast are shown. A preload follow-up
     * only switches to state 3 and returns before any load-time report, so the failure report is
     * sent only on the normal path, even when the cache was shown.
     */
    public void onDetailError(String error, boolean isPreloaded) {
        LogUploader.logInfo("imageDetail", "getImageDetailFromNet error: " + error);
        view.setErrorIfNeed(false, "");

        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        boolean isAfterPreload = (null != remoteConfigV2 && 1 == remoteConfigV2.getContentPreLoad()) && isPreloaded;
        if (!isAfterPreload) {
            PagePreloadController.log("NewsDetail Normal Error");

            // 请求失败，尝试使用底层页缓存数据
            SimpleNewsDetail cache = model.getCachedDetail();
            if (cache != null && NetStatusReceiver.isNetworkAvailable()) {
                view.dealWithResponseData(cache);
            } else {
                view.setErrorIfNeed(true, error);
                view.showState(2, false);
                ToastHelper.getInstance().showDefault(error);
            }
        } else {
            view.showState(3, false);
            return;
        }

        reportLoadTime(false);
    }

    /**
     * Called on the pool thread. A non-null local detail is rendered at once through the
     * main-thread handler, and one fresh fetch is still sent. Its result is flagged as preloaded,
     * so showDetail and onDetailError can skip re-rendering when contentPreLoad is 1.
     */
    public void loadPreloaded(final SimpleNewsDetail detail) {
        view.showTipsWithDebug("来源：底层页预加载");
        PagePreloadController.log("NewsDetail, already preloaded, only send req once");
        if (detail != null) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.showState(3, false);
                    view.dealWithResponseData(detail);
                }
            });
        }

        BeaconReportUtil.startTime = System.currentTimeMillis();
        model.fetchDetail(item, channelId, view.getSceneString(),
                model.getDetailType(), statsParams)
                .compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object detail) throws Exception {
                        handleDetail((SimpleNewsDetail) detail);
                    }

                    public void handleDetail(SimpleNewsDetail detail) {
                        showDetail(detail, true);
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        onDetailError(throwable.getMessage(), true);
                    }
                });
    }
}
