/*
 * Base list controller that joins a formatter, which owns the views, to a data supplier for one
 * list context. initialize runs in order: a main-looper handler, optionally the formatter's views
 * and page controller, the subscription to the supplier's result stream, then event-bus
 * subscriptions. Stream values reach the formatter through onData and processData or through
 * onError, while the formatter's PageController calls come back as loadMore and refreshData, which
 * build a DataTriggerParam for supplier.trigger. Two BehaviorSubjects hold the controller's own
 * CREATE/DESTROY state and forwarded activity events for RxLifecycle; after destroy, the destroyed
 * flag and the nulled formatter make most entry points return early.
 */
package com.tencent.reading.rss.channels.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.DataSupplier.ChannelLoadCallback;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.util.NonNullChecker;
import com.tencent.reading.rss.event.RssGenericEvent;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Formater renders Data, Supplier produces Data, and ListContext supplies the Android context and
 * cache key; the class is also its own LifecycleProvider, so streams can be ended on its DESTROY
 * event.
 */
public abstract class BaseListController2<Formater extends ChannelFormatter2<? extends RssContentView, Data>,
        Data,
        Supplier extends DataSupplier<Data>,
        ListContext extends IBaseContext>
        implements ListControllerContract<Formater, Data, Supplier, ListContext>,
        LifecycleProvider<ListControllerLifecycleEvent> {
    /**
     * Prefix for debug log lines; most of them are logged under the "channel_list" tag and end
     * with the channel name.
     */
    protected final String tag = "BaseListController";

    /**
     * View的生命周期状态
     * 这里发出 CREATE DESTROY 两个状态
     */
    private final io.reactivex.subjects.BehaviorSubject<ListControllerLifecycleEvent> lifecycleSubject =
            io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Activity \ Fragment 的周期事件
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> activityEventSubject =
            io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Holds only the two event-bus subscriptions from registerEvents; the loadData stream is ended
     * by the DESTROY event instead. Once disposeAll has run, anything added later is disposed at
     * once, as CompositeDisposable does.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created or injected in a constructor and set to null by destroy, so methods that may run
     * after teardown copy it into a local and check it for null.
     */
    protected Formater formatter;

    /**
     * Source of list data: trigger asks it to load, and getResultStream delivers the results.
     */
    public Supplier dataSupplier;

    public ListContext listContext;
    /**
     * Main-looper handler created in initialize, so it is null before that; destroy removes all of
     * its pending callbacks and messages.
     */
    public Handler handler;

    /**
     * Set first in destroy; loadMore, showFooter, refreshData, getContentView and the lifecycle
     * forwards check it and return early.
     */
    public boolean destroyed;

    /**
     * Both listeners are stored by initialize; the formatter receives them only when setupViews
     * runs.
     */
    protected RssContentView.ChannelHost contentListener;
    protected HomeChannelController.HomeTabListener homeListener;

    /*频道名*/
    private String channelName;
    /**
     * PageController handed to the formatter in registerFormatterListener; it stays null until
     * setupListener runs.
     */
    protected PageController formatterCallback;

    /**
     * CREATE is emitted before anything subscribes, so the BehaviorSubject already holds a state
     * when loadData binds to it. The abstract factory methods then run inside this constructor.
     */
    public BaseListController2(ListContext listContext) {
        this.listContext = listContext;
        // The cache key doubles as the channel name used in log lines.
        this.channelName = listContext.getCacheKey();
        lifecycleSubject.onNext(ListControllerLifecycleEvent.CREATE);
        formatter = createFormatter();
        dataSupplier = createSupplier();
    }

    /**
     * For callers that build the formatter and supplier themselves; the factory methods are not
     * called here.
     */
    public BaseListController2(ListContext listContext, Formater formatter,
                               Supplier dataSupplier) {
        this.listContext = listContext;
        this.channelName = listContext.getCacheKey();
        lifecycleSubject.onNext(ListControllerLifecycleEvent.CREATE);
        this.formatter = formatter;
        this.dataSupplier = dataSupplier;
    }

    /**
     * Returns this, so loadData binds through this class's own bindUntilEvent.
     */
    private LifecycleProvider<ListControllerLifecycleEvent> lifecycleProvider() {
        return this;
    }

    /**
     * 订阅数据流并在 DESTROY 时结束订阅
     *
     * @param singleObservable 数据流
     * @param identifier       数据流的标识，当前未使用
     */
    private void loadData(Observable<Notification<Data>> singleObservable, String identifier) {
        // A null stream means there is nothing to load, so nothing is subscribed.
        if (singleObservable == null) {
            return;
        }

        // Ends the subscription when destroy emits DESTROY. Because the subject is a
        // BehaviorSubject, a stream subscribed after DESTROY ends at once.
        singleObservable.compose(lifecycleProvider().bindUntilEvent(ListControllerLifecycleEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUploader.logDebug(tag, "loadData doOnSubscribe");
                    }
                })
                .observeOn(ThreadPoolSchedulers.largePoolScheduler("loadDataFromFlow"))
                .subscribe(new Consumer<Notification<Data>>() {
                    // Values arrive wrapped in Notification, so supplier errors and completions
                    // come as ordinary items and do not end the stream. These callbacks run on the
                    // large pool scheduler, not on the main thread.
                    @Override
                    public void accept(Notification<Data> stringItemsByLoadMoreNotification) throws Exception {
                        try {
                            LogUploader.logDebug("channel_list", tag
                                    + " loadData  " + stringItemsByLoadMoreNotification.getValue() + " " + getChannelName());
                            // Dispatch by kind: a value goes to onData, an error to onError, and a
                            // completion to onLoadComplete.
                            if (stringItemsByLoadMoreNotification.isOnNext()) {
                                onData(stringItemsByLoadMoreNotification.getValue());
                            } else if (stringItemsByLoadMoreNotification.isOnError()) {
                                onError(stringItemsByLoadMoreNotification.getError());
                            } else if (stringItemsByLoadMoreNotification.isOnComplete()) {
                                onLoadComplete();
                            }
                        } catch (Exception e) {
                            // A failure while handling a value is reported through onError. If
                            // that also throws, the second exception is only printed, so the
                            // subscriber is not torn down and keeps receiving later items.
                            e.printStackTrace();
                            try {
                                onError(e);
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Reached only when the wrapped stream itself terminates with an error, as
                    // opposed to an error carried inside a Notification.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                }, new Action() {
                    // Also runs when the DESTROY binding completes the stream, so onLoadComplete
                    // can be called both for a Notification completion and for this one.
                    @Override
                    public void run() {
                        onLoadComplete();
                    }
                });
    }

    /**
     * Builds the PageController that turns formatter requests back into controller calls and hands
     * it to the formatter; formatter must be non-null here.
     */
    private void registerFormatterListener() {
        formatterCallback = (new PageController() {
            @Override
            public void onLoadMore(int direction, String from) {
                BaseListController2.this.loadMore(direction, from);
            }

            @Override
            public void onItemAction(String id, String action, String actionObject) {
                // Item actions reach the supplier only when it is a ChannelSupplier; otherwise
                // they are dropped.
                if (dataSupplier instanceof ChannelSupplier) {
                    ChannelSupplier supplier = (ChannelSupplier) dataSupplier;
                    supplier.setChannelInfo(id, action, actionObject);
                }
            }

            @Override
            public void onRefreshRequest(boolean auto, String from) {
                // The auto flag becomes userInitiative, so true asks for REFRESH and false for
                // CHECK, always with direction 0 and an empty from.
                BaseListController2.this.refreshData(auto, 0, "", from);
            }

            @Override
            public boolean canLoad() {
                return BaseListController2.this.canLoad();
            }
        });

        formatter.setPageController(formatterCallback);
    }

    public Context getContext() {
        return listContext.getContext();
    }

    /**
     * Both factory methods are called from the one-argument constructor, before any subclass
     * constructor body runs, so they cannot rely on subclass fields assigned there.
     */
    public abstract Supplier createSupplier();

    public abstract Formater createFormatter();

    /**
     * Binds to the activity events forwarded by onStart, onResume, onPause and onDestroy.
     * RxLifecycleAndroid.bindActivity ends the stream at the event paired with the latest one,
     * such as PAUSE after RESUME.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(activityEventSubject);
    }

    /**
     * Ends a stream when the controller's own lifecycle emits the given event; only CREATE and
     * DESTROY are ever emitted here.
     */
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ListControllerLifecycleEvent
                                                              event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * New subscribers get the latest of CREATE or DESTROY replayed first.
     */
    @Override
    public Observable<ListControllerLifecycleEvent> lifecycle() {
        return lifecycleSubject;
    }

    /**
     * Hook called by setupViews after formatter.init; by default it registers the page controller.
     */
    protected void setupListener() {
        registerFormatterListener();
    }

    /**
     * Empty hook for subclasses, called from loadData on stream completion.
     */
    public  void onLoadComplete()
    {
    }

    /**
     * 加载更多
     *
     * @param direction 加载的方向
     * @param from      从哪里发起的加载
     */
    public void loadMore(int direction, String from) {
        // After destroy, no trigger is sent.
        if (destroyed) {
            return;
        }

        // The request is silent when the formatter has no data yet: an empty list at load-more
        // time sends silent=true. A null formatter gives false.
        boolean isSilent = this.formatter != null && this.formatter.isDataEmpty();
        final DataTriggerParam params = DataTriggerParam.create()
                .setSilent(isSilent)
                .setFrom(from)
                .setDirection(direction)
                .setRefreshType(DataTriggerParam.RefreshType.MORE);

        // Loading is asynchronous; results return through the result stream subscribed in
        // initData.
        dataSupplier.trigger(params);
    }

    public abstract boolean canLoad();


    public void setupViews(Intent intent, ChannelState<? extends RssContentView> state,
                           Refreshable2 refreshable, RssContentView.ChannelHost contentListener,
                           VideoTabListener videoTabListener,
                           HomeChannelController.HomeTabListener homeListener) {
        NonNullChecker.requireNonNull(formatter);
        //设置 视频tab控制相关监听
        formatter.setVideoTabListener(videoTabListener);
        // The video tab listener is set before init. setupListener then registers the page
        // controller once the formatter has been initialised.
        formatter.init(intent, state, refreshable, contentListener, homeListener);
        setupListener();
    }


    @Override
    public void initialize(Intent intent, ChannelState<? extends RssContentView> state,

                           Refreshable2 refreshable, RssContentView.ChannelHost contentListener,
                           VideoTabListener videoTabListener,
                           boolean hasIndependentView, HomeChannelController.HomeTabListener homeListener) {
        NonNullChecker.requireNonNull(formatter);
        NonNullChecker.requireNonNull(dataSupplier);
        this.contentListener = contentListener;
        this.homeListener = homeListener;

        // Created on the main looper before any data is subscribed.
        handler = new Handler(Looper.getMainLooper());
        // When false, formatter.init and the page controller are not set up here; setupViews is
        // public so that can be done separately.
        if (hasIndependentView) {
            setupViews(intent, state, refreshable, contentListener, videoTabListener, this.homeListener);
        }
        initData();

        registerEvents();

    }

    /**
     * Called for each loaded value, on the pool thread when it comes from loadData; the real work
     * is in processData, which subclasses override.
     */
    public void onData(Data data) {
        BootTracer.getInstance().isEnabled();
        processData(data);
    }

    @Override
    public void showFooter(String reason) {
        // After destroy the formatter is null, so this check returns before the formatter is used.
        if (destroyed) {
            return;
        }
        // A back-press reason goes to onPreLoad and every other reason to onRequestResult, both
        // with true.
        if ("back_press_footer".equals(reason)) {
            formatter.onPreLoad(true, reason);
        } else {
            formatter.onRequestResult(true, reason);
        }
    }

    public void onError(Throwable t) {
        // Logs the error, then lets the formatter show HttpError.ERROR together with the
        // supplier's loadDefault data. After destroy the formatter is null and only the log runs.
        LogUploader.logDebug("channel_list",
                tag + " 刷新数据ret返回 error "
                        + t.getMessage() + " " + getChannelName());
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.handleLoadError(HttpError.ERROR, dataSupplier.loadDefault());
        }
    }

    /**
     * 刷新数据
     *
     * @param userInitiative 是否强制刷新
     * @param direction      刷新的方向
     * @param from           未使用
     * @param origin         发起刷新的来源
     */
    @Override
    public void refreshData(boolean userInitiative,
                            int direction,
                            String from,
                            String origin) {
        if (destroyed) {
            return;
        }
        // The field is copied to a local, so destroy nulling it cannot happen between the check
        // and the use.
        Formater currentFormatter = formatter;
        if (currentFormatter == null) {
            return;
        }
        LogUploader.logDebug("channel_list",
                tag
                        + " refreshData direction " + direction + " from " + origin
                        + " force " + userInitiative + " count " + currentFormatter.getChannelType());
        // A user refresh sends REFRESH and any other refresh sends CHECK. Unlike loadMore, silent
        // is always false here; origin is what the trigger receives as its from.
        final DataTriggerParam params = DataTriggerParam.create()
                .setRefreshType(
                        userInitiative ? DataTriggerParam.RefreshType.REFRESH :
                                DataTriggerParam.RefreshType.CHECK)
                .setDirection(direction)
                .setFrom(origin)
                .setSilent(false);

        dataSupplier.trigger(params);
    }

    @Override
    public boolean isInstanceOf(Class<?> clazz) {
        // A null class gives false rather than an exception.
        if (clazz == null) {
            return false;
        }
        return clazz.isInstance(this);
    }

    @Override
    public RssContentView getContentView() {
        // Returns null once destroyed, so callers must handle a missing view.
        if (destroyed) {
            return null;
        }
        return formatter.getContentView();
    }

    @Override
    public Formater getFormatter() {
        return formatter;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * 设置数据源回调并订阅数据流
     */
    protected void initData() {
        LogUploader.logDebug("channel_list", tag + " initM " + getChannelName());
        NonNullChecker.requireNonNull(dataSupplier);
        // The callback reads formatter.getChannelType on every call instead of caching the value.
        dataSupplier.setListener(new ChannelLoadCallback() {
            @Override
            public int getChannelType() {
                return formatter.getChannelType();
            }
        });
        loadData(dataSupplier.getResultStream(), "load data use subject " + getChannelName());
    }

    /**
     * 处理数据，默认格式化显示数据列表，子类可以重写自定义业务逻辑
     *
     * @param data 请求结果
     */
    protected void processData(Data data) {
        // Each delivered result first reports list-request completion to the IAppInitTimeTracker
        // service; only then does the formatter receive it.
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListRequestFinish();


        Formater formater = formatter;
        if (formater != null) {
            // A null error with data is the success case of the same formatter method that onError
            // calls with HttpError.ERROR.
            formater.handleLoadError(null, data);
        }
    }

    /**
     * destroy 之后 controller 不再响应生命周期与刷新
     */
    @Override
    public void destroy(boolean fromConfigurationChange) {
        // The flag is set first, so calls arriving during teardown already return early; DESTROY
        // then ends the loadData subscription.
        destroyed = true;
        lifecycleSubject.onNext(ListControllerLifecycleEvent.DESTROY);

        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }

        if (formatter != null) {
            formatter.onViewDestroyed();
        }

        if (dataSupplier != null) {
            dataSupplier.release();
        }

        // Event subscriptions are disposed before the formatter is nulled, so later signal events
        // no longer reach refreshView, which does not check for null.
        disposeAll();
        this.formatter = null;

    }


    public void registerEvents() {
        // A generic RSS event forces a user refresh with direction -1. No observeOn is applied, so
        // it is handled on whatever thread the bus emits on.
        Disposable clearSubscription = EventBus.getInstance()
                .toObservable(RssGenericEvent.class).subscribe(new Consumer<RssGenericEvent>() {
                    @Override
                    public void accept(RssGenericEvent rssGenericEvent) {
                        //删除缓存项结束以后强制刷新
                        refreshData(true, -1, "", "refresh_clear_cache");
                    }
                });

        // Signal events are moved to the main thread before the view is refreshed.
        Disposable redFlagSubscription = EventBus.getInstance()
                .toObservable(RssSignalEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RssSignalEvent>() {
                    @Override
                    public void accept(RssSignalEvent rssSignalEvent) {
                        // 刷新列表视图
                        refreshView();
                    }
                });
        if (null != disposables) {
            disposables.add(clearSubscription);
            disposables.add(redFlagSubscription);
        }
    }

    public void disposeAll() {
        // Skips a second dispose. Nothing replaces the composite afterwards, so it stays disposed
        // for the controller's lifetime.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();

        }
    }


    @Override
    public void onPause() {
        if (destroyed) {
            return;
        }
        // Each lifecycle forward first feeds activityEventSubject and then tells the formatter; a
        // destroyed controller does neither.
        activityEventSubject.onNext(ActivityEvent.PAUSE);
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onChannelPause();
        }
    }

    @Override
    public void onResume() {
        if (destroyed) {
            return;
        }
        activityEventSubject.onNext(ActivityEvent.RESUME);

        Formater formater = formatter;
        if (formater != null) {
            // onFirstShow follows onChannelResume on every resume, not only the first.
            formater.onChannelResume();
            formatter.onFirstShow();
        }
    }

    @Override
    public void onStart() {
        if (destroyed) {
            return;
        }
        activityEventSubject.onNext(ActivityEvent.START);
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onChannelStart();
        }
    }

    @Override
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        activityEventSubject.onNext(ActivityEvent.DESTROY);
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onChannelDestroy();
        }
    }

    /**
     * A tab click asks the formatter to handle a channel-name change with an empty name.
     */
    public void onTabClick() {
        if (destroyed) {
            return;
        }
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onChannelNameChanged("");
        }
    }

    /**
     * Not guarded by destroyed: the null check on formatter covers the destroyed case, and the
     * call made is onPageSelected.
     */
    @Override
    public void onPageHidden() {
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onPageSelected();
        }
    }

    /**
     * Needs a non-null formatter; it is reached from the RssSignalEvent subscription.
     */
    public void refreshView() {
        getFormatter().onDataRefreshed();
    }

    /**
     * Becoming visible makes the formatter run onNetworkChanged.
     */
    @Override
    public void onPageVisible() {
        if (destroyed) {
            return;
        }
        Formater currentFormatter = formatter;
        if (currentFormatter != null) {
            currentFormatter.onNetworkChanged();
        }
    }
}
