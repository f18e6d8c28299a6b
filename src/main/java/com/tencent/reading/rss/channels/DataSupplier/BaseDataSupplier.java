/*
 * Turns refresh triggers for one channel list into a single stream of results. Callers pass
 * DataTriggerParam values to trigger(), which pairs each one with the current result count and
 * feeds triggerSubject. buildPipeline moves these events onto a per-channel pool scheduler. It
 * resolves CHECK triggers into a refresh, a load-more or nothing, based on elapsed time and remote
 * config, drops repeats, and dispatches to the subclass's loadRefresh or loadMore. Each result or
 * error goes to onData and is then wrapped as a Notification in resultSubject, which
 * getResultStream returns. The first subscription starts only when getResultStream is called;
 * until then triggers wait in the behavior subject, which keeps just the latest one.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.config2.timeline.TimelineRemoteConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;
import com.tencent.reading.rss.pojo.AutoRefreshTimeInfo;
import com.tencent.reading.utils.BeijingCalendar;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseDataSupplier<Data, RefreshType, LoadMoreType, Param,
        Provider extends ContentProvider2<RefreshType, LoadMoreType, Param>,
        ListContext extends IBaseContext>
        implements DataSupplier<Data> {

    protected final String logTag = "channel_list";
    public ListContext context;
    private Disposable subscription;
    public Provider provider;

    protected ChannelLoadCallback listener;
    /**
     * Holds the latest trigger and replays it to each new subscription, so a trigger sent before
     * subscribing or before a resubscribe is not lost; it is serialized because emit is called
     * both by callers and from inside the pipeline's filter.
     */
    protected Subject<RefreshEvent2> triggerSubject = io.reactivex.subjects.BehaviorSubject.<RefreshEvent2>create().toSerialized();
    /**
     * Replays every past result and error to each subscriber of getResultStream; errors arrive as
     * onError notifications and do not terminate this subject, so the result stream outlives a
     * failed pipeline.
     */
    protected Subject<io.reactivex.Notification<Data>> resultSubject = ReplaySubject.<io.reactivex.Notification<Data>>create().toSerialized();
    /**
     * Sentinel event that never goes through trigger and has a null param; the pipeline's filter
     * drops it by identity, and it is pushed after an error so that a resubscribe replays it
     * instead of the failed event.
     */
    public RefreshEvent2 latestEvent = new RefreshEvent2();
    /**
     * Count of results plus errors delivered so far; events copy it at trigger time so
     * distinctUntilChanged can tell a repeated request from one made after a new result.
     */
    protected AtomicInteger counter = new AtomicInteger(0);

    /**
     * True until the first result or error has come back.
     */
    protected boolean isFirstLoad() {
        return counter.get() == 0;
    }
    /**
     * Created lazily by getRefreshHelper.
     */
    private CursorState refreshHelper;

    protected BaseDataSupplier(ListContext context) {
        this.context = context;
        this.provider = createProvider();
    }

    protected BaseDataSupplier(ListContext context, Provider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Picks the automatic refresh kind from the seconds since the channel's last recorded refresh.
     * The full-refresh interval becomes Integer.MAX_VALUE when unset or unparsable, and the
     * incremental one defaults to 900. For example, with no full interval, 1000 s elapsed gives
     * AUTO, and 600 s gives NONE unless a time window in isTimeToRefresh matches.
     */
    protected AutoRefreshType getAutoRefreshType(String from) {
        //距上次刷新的间隔（秒）
        long lastRefreshTime = (System.currentTimeMillis() - ChannelRefreshTimeStore.getLastRefreshTime(getChannelId(), getChannelKey())) / 1000;
        //全量刷新时间间隔
        int allRefreshTime = StringUtils2.parseIntOrDefault(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSubRefreshAllTime(), Integer.MAX_VALUE);
        //增量刷新时间间隔
        int refreshTime = StringUtils2.parseIntOrDefault(ChannelRefreshHelper.getRefreshAutoTime(context.getServerId(), from), 900);
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo(logTag, "supplier from " + from + " 距离上次刷新间隔：全量刷新间隔= " + allRefreshTime + "  增量刷新间隔= " + refreshTime + " 刷新间隔：" + lastRefreshTime + " " + getChannelId());
        }
        // FULL is tested first, so it wins when both the full and incremental thresholds are
        // exceeded.
        if (lastRefreshTime > allRefreshTime) {
            return AutoRefreshType.FULL;
        } else if (isTimeToRefresh(lastRefreshTime) || lastRefreshTime > refreshTime) {
            return AutoRefreshType.AUTO;
        } else {
            return AutoRefreshType.NONE;
        }
    }

    /**
     * True when the current hour lies in a configured window, both ends inclusive, and the elapsed
     * seconds exceed that window's interval. An unparsable interval becomes Long.MAX_VALUE, so
     * that window never fires, and missing config or an empty list gives false. Example: a 7 to 9
     * window with interval 300 returns true at hour 9 after 301 s.
     */
    private boolean isTimeToRefresh(long lastRefreshTime) {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 != null) {
            TimelineRemoteConfig holder = TimelineConfigHolder.loadConfig(remoteConfigV2);
            List<AutoRefreshTimeInfo> timeInfo = holder.getAutoRefreshTimeInfoList();
            if (timeInfo != null && timeInfo.size() > 0) {
                BeijingCalendar calendar = BeijingCalendar.getInstance();
                calendar.setTime(System.currentTimeMillis() / 1000);
                int currentHour = BeijingCalendar.getInstance().getHour();
                for (AutoRefreshTimeInfo item : timeInfo) {
                    int startHour = StringUtils2.parseIntOrDefault(item.getStart(), 0);
                    int endHour = StringUtils2.parseIntOrDefault(item.getEnd(), 0);
                    long refreshTime = StringUtils2.parseLongOrDefault(item.getInterval(), Long.MAX_VALUE);
                    if (currentHour >= startHour && currentHour <= endHour && lastRefreshTime > refreshTime) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Subscribes only when no live subscription exists; otherwise the given flow is ignored, so
     * repeated getResultStream calls share one pipeline.
     */
    private void subscribeTo(Observable<Data> flow) {
        if (subscription == null || subscription.isDisposed()) {
            subscription = flow.subscribe(new Consumer<Data>() {
                @Override
                public void accept(Data data) {
                    // onData runs before the result is published, so subclass state is updated
                    // before consumers see the value.
                    onData(data);
                    resultSubject.onNext(io.reactivex.Notification.createOnNext(data));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUploader.logDebug(logTag, "onError in AbsBaseDataSupplier DataFlow " + getChannelId() + (throwable != null ? throwable.getMessage() : " no message "));
                    // The error is published as a value while the pipeline itself has ended; the
                    // next emit sees the disposed subscription and resubscribes.
                    resultSubject.onNext(io.reactivex.Notification.<Data>createOnError(throwable));
                }
            });
            // Hook runs once each time a new subscription is made here.
            onSubscribed();
        }
    }

    private void resubscribe() {
        Observable<Data> pipeline = buildPipeline();
        subscribeTo(pipeline);
    }

    protected CursorState getRefreshHelper() {
        if (refreshHelper == null) {
            refreshHelper = new CursorState();
        }
        return refreshHelper;
    }

    protected abstract Provider createProvider();

    @Override
    public Observable<io.reactivex.Notification<Data>> getResultStream() {
        // The first call uses getInitialStream so subclasses can substitute the starting stream;
        // later calls build a fresh pipeline, which subscribeTo discards while the current one is
        // still live.
        Observable<Data> observable = subscription != null ? buildPipeline() : getInitialStream();
        subscribeTo(observable);
        return resultSubject;
    }

    protected abstract Observable<Data> loadMore(DataTriggerParam trigger);

    public abstract Param buildParam(DataTriggerParam trigger);

    @Override
    public void trigger(DataTriggerParam triggerParam) {
        RefreshEvent2 event = new RefreshEvent2();
        // The counter is read now, not when the pipeline runs, so two identical requests made
        // before any result arrives share a key and the second is dropped.
        event.counter = counter.get();
        event.param = triggerParam;

        emit(event);
    }

    protected void emit(RefreshEvent2 event) {

        // A subscription that ended through an error or release is rebuilt first, so the new one
        // receives the subject's replayed value and then this event; with no subscription yet, the
        // event just waits in the subject.
        if (null != subscription && subscription.isDisposed()) {
            resubscribe();
        }

        triggerSubject.onNext(event);
    }

    @Override
    public void setListener(ChannelLoadCallback listener) {
        this.listener = listener;
    }

    protected abstract void onData(Data data);

    /**
     * Pairs a trigger with the result count taken at trigger time.
     */
    private class RefreshEvent2 {
        int counter;
        DataTriggerParam param;
    }

    protected Observable<Data> buildPipeline() {
        return triggerSubject
                .observeOn(ThreadPoolSchedulers.largePoolScheduler("list_" + getChannelId()))
                .filter(new Predicate<RefreshEvent2>() {
                    @Override
                    public boolean test(RefreshEvent2 data) throws Exception {
                        //过滤丢弃相同事件，只有当需要发射的事件不是最新事件才往下走
                        if (data == latestEvent) {
                            return false;
                        }
                        DataTriggerParam param = data.param;
                        param.getTracer().markCheckAutoRefreshStart();
                        LogUploader.logDebug(logTag, "supplier dataSource emit [ type: " + param.refreshType
                                + " ][ from: " + param.from
                                + " ][ direction: " + param.direction
                                + " ][ counter: " + data.counter
                                + " ][ child: " + getChannelId() + " ]");
                        //获取当前自动刷新类型
                        if (param.refreshType == DataTriggerParam.RefreshType.CHECK) {
                            // A CHECK event never passes this filter. FULL rewrites it in place to
                            // REFRESH with from set to refresh_auto, and AUTO rewrites it to MORE.
                            // In both cases cached data is republished and the same event is
                            // pushed back through emit to run the filter again as a non-CHECK
                            // event. NONE simply drops it.
                            AutoRefreshType autoRefreshType = getAutoRefreshType(param.from);
                            if (autoRefreshType == AutoRefreshType.FULL) {
                                if (DeviceUtils2.isDebuggable()) {
                                    LogUploader.logDebug(logTag, "supplier getAutoRefreshType 全量刷新一次 " + getChannelId());
                                }
                                //发起下拉刷新请求
                                param.setRefreshType(DataTriggerParam.RefreshType.REFRESH);
                                param.setFrom("refresh_auto");
                                //更新历史数据
                                notifyCachedData();
                                // The rewritten event is queued behind observeOn and reaches this
                                // filter on its next run.
                                emit(data);
                            } else if (autoRefreshType == AutoRefreshType.AUTO) {
                                if (DeviceUtils2.isDebuggable()) {
                                    LogUploader.logDebug(logTag, "supplier getAutoRefreshType 增量刷新一次  chlid=" + getChannelId());
                                }
                                param.setRefreshType(DataTriggerParam.RefreshType.MORE);
                                //更新历史数据
                                notifyCachedData();
                                emit(data);
                            }
                            param.getTracer().markCheckAutoRefreshEnd();
                            return false;
                        }
                        param.getTracer().markCheckAutoRefreshEnd();
                        return true;
                    }
                }).distinctUntilChanged(new Function<RefreshEvent2, String>() {
                    @Override
                    public String apply(RefreshEvent2 event) throws Exception {
                        DataTriggerParam param = event.param;
                        LogUploader.logDebug(logTag, "supplier distinctUntilChange [direction" + param.direction + "] "
                                + "[refreshType " + param.refreshType + "] "
                                + "[counter " + event.counter + "] "
                                + getChannelId());

                        // Example key: counter 0, direction 1 and REFRESH give 0_1_REFRESH; an
                        // identical trigger before any result has the same key and is dropped, but
                        // after one result it becomes 1_1_REFRESH and passes.
                        return event.counter + "_" + param.direction + "_" + param.refreshType;
                    }
                })
                .map(new Function<RefreshEvent2, Optional<DataTriggerParam>>() {
                    @Override
                    public Optional<DataTriggerParam> apply(RefreshEvent2 data) throws Exception {
                        return Optional.of(data.param);
                    }
                }).flatMap(new Function<Optional<DataTriggerParam>, Observable<Data>>() {
                    @Override
                    public Observable<Data> apply(Optional<DataTriggerParam> optional) throws Exception {
                        final DataTriggerParam param = optional.orElse(null);
                        // An empty Optional yields no load.
                        if (null == param) {
                            return Observable.empty();
                        }
                        param.getTracer().setRefreshFrom(param.from);
                        switch (param.refreshType) {
                            case REFRESH:
                                return loadRefresh(param);
                            case MORE:
                                return loadMore(param);
                            // The filter removes every CHECK event, so this branch yields nothing.
                            case CHECK:
                            default:
                                return Observable.empty();
                        }
                    }
                }, 2).doOnNext(new Consumer<Data>() {
                    @Override
                    public void accept(Data data) {
                        counter.incrementAndGet();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        counter.incrementAndGet();
                        // Pushes the sentinel so the failed event is not what emit's resubscribe
                        // replays; the error itself still ends this pipeline.
                        triggerSubject.onNext(latestEvent);
                    }
                });
    }

    protected abstract Observable<Data> loadRefresh(DataTriggerParam trigger);

    protected abstract Data getCachedData();

    protected String getChannelId() {
        return context.getCacheKey();
    }

    /**
     * Hook for subclasses; by default the first subscription uses the same pipeline as later ones.
     */
    protected Observable<Data> getInitialStream() {
        return buildPipeline();
    }

    public String getChannelKey() {
        return context.getListId();
    }

    @Override
    public void release() {
        provider = null;
        // Disposing stops delivery into resultSubject, but resultSubject itself is not completed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    protected void onSubscribed() {
    }

    /**
     * Publishes the subclass's cached data as a normal result and skips null; it runs before an
     * automatic load so consumers receive stored data ahead of that load's result.
     */
    protected void notifyCachedData() {
        Data cachedData = getCachedData();
        if (cachedData != null) {
            resultSubject.onNext(io.reactivex.Notification.createOnNext(cachedData));
        }
    }
}
