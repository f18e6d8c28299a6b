/*
 * Base for a data source that subclasses complete through setResult and setFailure, and that
 * reports to subscribers on each subscriber's own executor. It stays IN_PROGRESS while partial
 * results arrive, becomes SUCCESS on a complete result or FAILURE on an error, and rejects any
 * update after that. Subscribers are queued only while the source is in progress, and every
 * accepted update re-notifies the whole queue. A subscriber that arrives once the source is done
 * gets a single immediate notification instead.
 */
package com.tencent.reading.tunnel.pipeline.datasource;

import android.util.Pair;

import com.tencent.reading.tunnel.util.Preconditions;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class AbstractDataSource<T> implements com.tencent.reading.tunnel.pipeline.datasource.DataSource<T> {

    /**
     * DataSource 内部状态
     */
    private enum DataSourceStatus {
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

    protected T result = null;

    private Throwable failureCause = null;

    /**
     * 数据请求进度
     */
    private float progress = 0.0F;

    private int retryCount = 0;

    private int requestCount = 0;

    /**
     * 回调监听
     */
    private final ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>> subscribers = new ConcurrentLinkedQueue<>();

    /**
     * 数据源是否关闭
     */
    private boolean closed = false;

    /**
     * 默认为正在同步状态
     */
    private DataSourceStatus status = DataSourceStatus.IN_PROGRESS;

    protected AbstractDataSource() {

    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized boolean isDone() {
        return status != DataSourceStatus.IN_PROGRESS;
    }


    public synchronized boolean hasResult() {
        return result != null;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }


    public synchronized boolean isFailed() {
        return status == DataSourceStatus.FAILURE;
    }

    @Override
    public synchronized Throwable getFailureCause() {
        return failureCause;
    }

    @Override
    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        boolean localShouldNotify;
        synchronized (this) {
            if (closed) {
                return;
            }
            // Once the source is done, a subscriber is not queued, since no further updates will
            // be accepted.
            if (status == DataSourceStatus.IN_PROGRESS) {
                subscribers.add(Pair.<DataSubscriber<T>, Executor>create(subscriber, executor));
            }
            // A subscriber that arrives while a partial result exists is queued and is also told
            // about that result at once.
            localShouldNotify = hasResult() || isDone() || isClosedNotDone();
        }

        // Notifying outside the lock keeps subscriber code from running while this object's lock
        // is held, even when the executor runs tasks directly.
        if (localShouldNotify) {
            notifySubscriber(subscriber, executor, isFailed(), isClosedNotDone());
        }
    }


    private void notifySubscribers() {
        // Read once, so every subscriber in this round sees the same outcome.
        boolean localIsFailed = isFailed();
        boolean localIsClosedNotDone = isClosedNotDone();
        for (Pair<DataSubscriber<T>, Executor> entry : subscribers) {
            notifySubscriber(entry.first, entry.second, localIsFailed, localIsClosedNotDone);
        }
    }


    private void notifySubscriber(final DataSubscriber<T> subscriber, Executor executor, final boolean isFailed, final boolean isClosedNotDone) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Failure takes precedence over cancellation, and cancellation over a new result.
                if (isFailed) {
                    subscriber.onFailure(AbstractDataSource.this);
                } else if (isClosedNotDone) {
                    subscriber.onCancellation(AbstractDataSource.this);
                } else {
                    subscriber.onNewResult(AbstractDataSource.this);
                }
            }
        });
    }

    private synchronized boolean isClosedNotDone() {
        return isClosed() && !isDone();
    }

    /**
     * With isDataComplete false the source stays in progress, so a later call can deliver more;
     * each accepted call notifies all queued subscribers.
     */
    protected boolean setResult(T result, boolean isDataComplete) {
        boolean changed = trySetResult(result, isDataComplete);
        if (changed) {
            notifySubscribers();
        }
        return changed;
    }

    protected boolean setFailure(Throwable throwable) {
        boolean changed = trySetFailure(throwable);
        if (changed) {
            notifySubscribers();
        }
        return changed;
    }

    private boolean trySetResult(T value, boolean isDataComplete) {
        synchronized (this) {
            if (closed || status != DataSourceStatus.IN_PROGRESS) {
                return false;
            }
            // 数据获取完成后，才需要切换状态 保证状态和请求数据一致
            if (isDataComplete) {
                status = DataSourceStatus.SUCCESS;
                progress = 1F;
            }
            // Setting the same value again still returns true, so subscribers are notified again.
            if (result != value) {
                this.result = value;
            }
        }
        return true;
    }

    /**
     * Failure can only replace IN_PROGRESS. A second failure, or one after success, returns false
     * and notifies nobody.
     */
    private synchronized boolean trySetFailure(Throwable throwable) {
        if (closed || status != DataSourceStatus.IN_PROGRESS) {
            return false;
        }
        status = DataSourceStatus.FAILURE;
        failureCause = throwable;
        return true;
    }


}
