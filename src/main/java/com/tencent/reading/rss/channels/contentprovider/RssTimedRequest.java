/*
 * Wraps two RssDataFetcher requests with performance reporting through TlApiReporter. When each
 * returned Observable is subscribed, it reports a start and records SystemClock.elapsedRealtime().
 * On a result it reports success, or an error when ret is not "0"; a failed stream is reported as
 * an error too. Each report passes the recorded time so a duration can be computed, and the time
 * is then set back to 0. Refresh keeps its time in refreshStartTime, and load-more picks a slot by
 * scrollPosition through markStartTime, getStartTime and resetStartTime, so overlapping requests
 * that share a slot share one timestamp.
 */
package com.tencent.reading.rss.channels.contentprovider;

import android.os.SystemClock;

import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.pubweibo.request.HttpThrowable;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.renews.network.http.model.HttpCode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 需要监控性能的接口
 */
public class RssTimedRequest implements ContentProvider2 {

    @SuppressWarnings("FieldCanBeLocal")
    private IPtsChannelContext context;

    /**
     * Set when a refresh Observable is subscribed and set back to 0 after its result or error is
     * reported; it is public, so other code can read or change it.
     */
    public long refreshStartTime;
    private long loadMoreStartTime;
    private long lastStartTime;

    /**
     * Position 0 reads loadMoreStartTime and every other position reads lastStartTime; for
     * example, scrollPosition 7 returns lastStartTime.
     */
    public long getStartTime(int pos) {
        if (pos == 0) {
            return loadMoreStartTime;
        }
        return lastStartTime;
    }

    /**
     * Zeroing makes any later report leave out the time cost, since TlApiReporter adds it only
     * when the start time is above 0.
     */
    public void resetStartTime(int pos) {
        if (pos == 0) {
            loadMoreStartTime = 0;
        } else {
            lastStartTime = 0;
        }
    }

    public void markStartTime(int pos) {
        long startTime = SystemClock.elapsedRealtime();
        if (pos == 0) {
            loadMoreStartTime = startTime;
        } else {
            lastStartTime = startTime;
        }
    }

    public RssTimedRequest(IPtsChannelContext context) {
        this.context = context;
    }

    /**
     * The refresh is keyed on the context's server id plus the request's channel type, page size
     * and article id; the callbacks below only report and pass items and errors through unchanged.
     */
    public Observable<RssItemsByRefresh> refreshItems(RefreshParams refreshParams) {
        return RssDataFetcher
                .getInstance()
                .fetchSubNewsInterest(context.getServerId(), refreshParams.channelType, refreshParams.pageSize,
                        refreshParams.articleId)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TlApiReporter.reportError(throwable, refreshStartTime);
                        refreshStartTime = 0;
                    }
                }).doOnNext(new Consumer<RssItemsByRefresh>() {
                    @Override
                    public void accept(RssItemsByRefresh rssItemsByRefresh) throws Exception {
                        // A null response or a ret of "0" counts as success; any other ret,
                        // including null, is reported as an error with a message such as
                        // "retCode=null" or "retCode=-1".
                        if (rssItemsByRefresh == null || "0".equals(rssItemsByRefresh.getRet())) {
                            TlApiReporter.reportSuccess(refreshStartTime);
                        } else {
                            TlApiReporter.reportError(new HttpThrowable(
                                            null,
                                            HttpCode.ERROR_RET_CODE,
                                            "retCode=" + rssItemsByRefresh.getRet(),
                                            null),
                                    refreshStartTime);
                        }
                        refreshStartTime = 0;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        TlApiReporter.reportStart();
                        // Runs on subscription, before any item or error reaches the callbacks
                        // above, so they read this fresh value.
                        refreshStartTime = SystemClock.elapsedRealtime();
                    }
                });
    }

    @Override
    public Observable loadMoreItems(Object object) {
        return loadMoreItems((RefreshParams) object);
    }

    /**
     * refreshParams is final because the callbacks read its scrollPosition later; if that value
     * changed between subscribe and result, the start and the report would use different slots.
     */
    public Observable<RssItemsByLoadMore> loadMoreItems(final RefreshParams refreshParams) {
        return RssDataFetcher.getInstance().fetchRecommend(context.getServerId(), refreshParams.refreshReason, refreshParams.channelId,
                refreshParams.scrollPosition, refreshParams.page, refreshParams.channelType,
                String.valueOf(refreshParams.sourceType), refreshParams.forceRefresh, refreshParams.channelName,
                refreshParams.pageSize, refreshParams.articleId, "", refreshParams.sourceId,
                refreshParams.lastArticleId
        ).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                TlApiReporter.reportError(throwable, getStartTime(refreshParams.scrollPosition));
                resetStartTime(refreshParams.scrollPosition);
            }
        }).doOnNext(new Consumer<RssItemsByLoadMore>() {
            @Override
            public void accept(RssItemsByLoadMore rssItemsByLoadMore) throws Exception {
                // ret 不为0也算是错误
                if (rssItemsByLoadMore == null || "0".equals(rssItemsByLoadMore.getRet())) {
                    TlApiReporter.reportSuccess(getStartTime(refreshParams.scrollPosition));
                } else {
                    TlApiReporter.reportError(new HttpThrowable(
                                    null,
                                    HttpCode.ERROR_RET_CODE,
                                    "retCode=" + rssItemsByLoadMore.getRet(),
                                    null),
                            getStartTime(refreshParams.scrollPosition));
                }
                resetStartTime(refreshParams.scrollPosition);
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                TlApiReporter.reportStart();
                // Uses the same scrollPosition rule as getStartTime and resetStartTime, so
                // position 0 and non-zero positions are timed separately.
                markStartTime(refreshParams.scrollPosition);
            }
        });
    }

    @Override
    public Observable refreshItems(Object object) {
        return refreshItems((RefreshParams) object);
    }
}
