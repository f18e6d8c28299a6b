/*
 * Fetches a channel's list for a PtsChannelSource and times each request with
 * RssApiPerformanceReporter. Subscribing reports a start and stores SystemClock.elapsedRealtime in
 * a field. The first result or error then reports success or error with that start time, and the
 * field is reset to 0. Refresh keeps one start-time field, while load more keeps two, chosen by
 * whether params.updatePosition is 0. Nothing is reported until the returned Observable is
 * subscribed.
 */
package com.tencent.reading.rss.channels.contentprovider;

import android.os.SystemClock;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.pubweibo.request.HttpThrowable;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.renews.network.http.model.HttpCode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TimedItemsProvider implements PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> {

    private PtsChannelSource channel;
    /**
     * Each start time is 0 when no request of that kind is being timed. The reporter omits the
     * cost for 0, so a result arriving after a reset still reports, but without a duration.
     */
    private long refreshStartTime = 0;
    private long firstLoadStartTime = 0;
    private long otherLoadStartTime = 0;

    public TimedItemsProvider(PtsChannelSource channel) {
        this.channel = channel;
    }

    @Override
    public Observable<RssItemsByRefresh> refresh(RefreshParams params) {
        return RssFetcher.getInstance().fetchRssByRefresh(channel.getChannelId(), params.pageSize, params.flags, params.lastId)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        RssApiPerformanceReporter.reportError(throwable, refreshStartTime);
                        refreshStartTime = 0;
                    }
                })
                .doOnNext(new Consumer<RssItemsByRefresh>() {
                    @Override
                    public void accept(RssItemsByRefresh rssItemsByRefresh) throws Exception {
                        onNext(rssItemsByRefresh);
                    }

                    public void onNext(RssItemsByRefresh rssItemsByRefresh) {
                        // A null response or a ret of "0" counts as success. Any other ret, for
                        // example "-1", is sent as an error built with HttpCode.ERROR_RET_CODE and
                        // the message "retCode=-1". The null check comes first, so getRet is never
                        // called on null.
                        if (rssItemsByRefresh == null || "0".equals(rssItemsByRefresh.getRet())) {
                            RssApiPerformanceReporter.reportSuccess(refreshStartTime);
                        } else {
                            RssApiPerformanceReporter.reportError(
                                    new HttpThrowable(null, HttpCode.ERROR_RET_CODE, "retCode=" + rssItemsByRefresh.getRet(), null),
                                    refreshStartTime);
                        }
                        // Reset after reporting so a later result cannot reuse this start time.
                        // One field serves every refresh, so with overlapping refreshes the later
                        // subscription's time replaces the earlier one.
                        refreshStartTime = 0;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribe(disposable);
                    }

                    public void onSubscribe(Disposable disposable) {
                        RssApiPerformanceReporter.reportStart();
                        // Taken after reportStart, so the measured cost starts when the
                        // subscription hook runs, not when refresh was called.
                        refreshStartTime = SystemClock.elapsedRealtime();
                    }
                });
    }

    @Override
    public Observable<RssItemsByLoadMore> loadMore(RefreshParams params) {
        // Calls the detailed load-more fetch with an empty string fixed in the position after
        // lastId.
        return RssFetcher.getInstance()
                .fetchRssLoadMoreDetailed(channel.getChannelId(), params.extra, params.channelId, params.updatePosition, params.requestCount, params.pageSize, params.tag, params.forceRefresh, params.loadMoreParam, params.flags, params.lastId, "", params.loadMoreContext, params.loadMoreExtra)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        // The slot is chosen by reading params.updatePosition at each callback.
                        // That field must keep its value between subscribe and result, so the same
                        // slot is read and cleared.
                        RssApiPerformanceReporter.reportError(throwable, startTimeFor(params.updatePosition));
                        clearStartTime(params.updatePosition);
                    }
                })
                .doOnNext(new Consumer<RssItemsByLoadMore>() {
                    @Override
                    public void accept(RssItemsByLoadMore rssItemsByLoadMore) throws Exception {
                        onNext(rssItemsByLoadMore);
                    }

                    public void onNext(RssItemsByLoadMore rssItemsByLoadMore) {
                        if (rssItemsByLoadMore == null || "0".equals(rssItemsByLoadMore.getRet())) {
                            RssApiPerformanceReporter.reportSuccess(startTimeFor(params.updatePosition));
                        } else {
                            RssApiPerformanceReporter.reportError(
                                    new HttpThrowable(null, HttpCode.ERROR_RET_CODE, "retCode=" + rssItemsByLoadMore.getRet(), null),
                                    startTimeFor(params.updatePosition));
                        }
                        clearStartTime(params.updatePosition);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribe(disposable);
                    }

                    public void onSubscribe(Disposable disposable) {
                        RssApiPerformanceReporter.reportStart();
                        markStartTime(params.updatePosition);
                    }
                });
    }

    /**
     * Position 0 maps to the first-load time, and every other value, negative ones included, maps
     * to the other-load time. For example, updatePosition 3 reads otherLoadStartTime.
     */
    private long startTimeFor(int position) {
        if (0 == position) {
            return firstLoadStartTime;
        } else {
            return otherLoadStartTime;
        }
    }

    /**
     * Uses the same split as startTimeFor, so a start marked for a position is cleared by that
     * same position.
     */
    private void clearStartTime(int position) {
        if (0 == position) {
            firstLoadStartTime = 0;
        } else {
            otherLoadStartTime = 0;
        }
    }

    /**
     * Overwrites any time still held for that slot, so overlapping loads at non-zero positions
     * share one start time.
     */
    private void markStartTime(int position) {
        if (0 == position) {
            firstLoadStartTime = SystemClock.elapsedRealtime();
        } else {
            otherLoadStartTime = SystemClock.elapsedRealtime();
        }
    }
}
