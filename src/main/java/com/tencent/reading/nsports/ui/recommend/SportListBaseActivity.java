/*
 * Base for sport list screens that show cached data first and then fetch fresh data, refreshing on
 * a repeating timer while in the foreground. onCreate calls initViews, then loadDataInBackground
 * reads the cache off the main thread and posts view updates, loading state and the first
 * reloadData back through mainHandler. onHttpRecvOK, for matching tags only, updates the view,
 * schedules the repeating refresh with the subclass interval and writes the data to the cache
 * asynchronously. onResume schedules the time remaining since lastRefreshTime, and onPause cancels
 * the timer.
 */
package com.tencent.reading.nsports.ui.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.nsports.ui.SportNBaseActivity;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.task.TimerTaskManager;
import com.tencent.reading.utils.CacheUtils;

public abstract class SportListBaseActivity extends SportNBaseActivity {
    private static final String TAG = SportListBaseActivity.class.getSimpleName();

    /**
     * Filled lazily from getCacheFileName by loadFromCache; while it is empty, responses are not
     * saved.
     */
    protected String cacheKey = null;
    protected String timerTaskId = null;
    /**
     * -1 means no interval is known yet, so onResume schedules nothing until a successful response
     * sets it.
     */
    protected long refreshInterval = -1;
    /**
     * Initialised at construction, so the first onResume measures elapsed time from creation.
     */
    protected long lastRefreshTime = System.currentTimeMillis();
    protected boolean isLoading = false;
    /**
     * Set after ensureViewsReady calls reloadData and cleared by stopLoading, so ensureViewsReady
     * triggers at most one reload per loading cycle. The timer calls reloadData directly and does
     * not check this flag.
     */
    protected boolean isViewBound = false;
    private boolean isInForeground = false;

    protected Handler mainHandler = new Handler();

    protected abstract long getRefreshInterval();

    protected abstract String getCacheFileName();

    protected abstract void initViews();

    protected abstract void handleData(Object data);

    protected abstract void showError(String errorMsg);

    protected abstract boolean isTagMatched(HttpCommand httpCommand);

    protected abstract boolean isEmptyData(Object data);

    protected abstract void reloadData();

    protected abstract void updateView(Object data);

    protected abstract void onLoadingStart();

    protected abstract void processCachedData(Object cachedObject);

    protected abstract void hideLoading();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        initViews();

        loadDataInBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;

        long now = System.currentTimeMillis();
        if (refreshInterval > 0) {
            // With a 60000 ms interval and the last refresh 45000 ms ago, gap is 15000, so the
            // first reload runs in 15 s and then every 60 s; an overdue gap is clamped to 0 so the
            // reload runs immediately.
            long gap = refreshInterval + lastRefreshTime - now;
            scheduleRefresh((gap <= 0) ? 0 : gap, refreshInterval);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
        // Keeps refreshInterval, so the next onResume can restart the timer.
        cancelRefreshTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void refresh() {
        startLoading();
        ensureViewsReady();
    }

    private void scheduleRefresh(long delay, long interval) {
        refreshInterval = interval;
        // Cancelling first keeps at most one repeating task alive.
        cancelRefreshTask();
        timerTaskId = TimerTaskManager.getInstance().scheduleRepeating(new Runnable() {

            @Override
            public void run() {
                reloadData();
            }
        }, delay, interval);

    }

    private void cancelRefreshTask() {
        if (!TextUtils.isEmpty(timerTaskId)) {
            TimerTaskManager.getInstance().cancel(timerTaskId);
            timerTaskId = null;
        }
    }

    protected void loadDataInBackground() {
        TaskManager.runInBackground(new Runnable() {

            @Override
            public void run() {

                // Runs on a background thread, as do processCachedData and loadLocalData; only the
                // posted runnables touch views.
                final Object cachedData = loadFromCache();

                if (cachedData != null) {
                    processCachedData(cachedData);
                    loadLocalData();
                }

                if (cachedData != null) {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            updateView(cachedData);
                            startLoading();
                            ensureViewsReady();
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            startLoading();
                            ensureViewsReady();
                        }
                    });
                }
            }
        });
    }

    protected void ensureViewsReady() {
        if (!isViewBound) {
            reloadData();
            isViewBound = true;
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object data) {
        if (isTagMatched(httpCommand)) {
            stopLoading();
            if (!isEmptyData(data)) {
                handleData(data);
                updateView(data);
                long inter = getRefreshInterval();
                // Reschedules only when the interval is first learned or has changed, with the
                // first run a full interval away because data just arrived. In the background the
                // interval is only recorded, for onResume to schedule.
                if (refreshInterval < 0 || refreshInterval != inter) {
                    if (isInForeground) {
                        scheduleRefresh(inter, inter);
                    } else {
                        refreshInterval = inter;
                    }
                }
                if (!TextUtils.isEmpty(cacheKey)) {
                    saveToCache(data, cacheKey);
                }
            } else {
                // Empty data shows an error but still counts as a refresh for lastRefreshTime.
                showError(null);
            }
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpCode code, String msg) {
        // Errors are filtered by tag, so only a failure from this screen's request clears loading
        // and shows the error.
        if (isTagMatched(httpCommand)) {
            stopLoading();
            showError(msg);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand arg0) {
        // Unlike success and error, cancellation is not filtered by tag.
        stopLoading();
        showError(null);
    }

    protected void startLoading() {
        isLoading = true;
        onLoadingStart();
    }

    protected void stopLoading() {
        // hideLoading runs only if loading was active. Resetting isViewBound lets the next
        // ensureViewsReady trigger a reload again.
        if (isLoading) {
            hideLoading();
        }
        isLoading = false;
        isViewBound = false;
    }

    protected Object loadFromCache() {
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = getCacheFileName();
        }
        return CacheUtils.readObject(cacheKey);
    }

    protected void saveToCache(final Object cacheObject, final String fileName) {
        // The write runs on a task thread, so the main thread never waits on file I/O.
        TaskManager.submit(new Runnable() {

            @Override
            public void run() {
                CacheUtils.writeObject(cacheObject, fileName);
            }
        });
    }
}
