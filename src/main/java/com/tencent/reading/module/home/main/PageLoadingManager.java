/*
 * Decides, during home-screen startup, whether a channel page is built at once or first shown as a
 * loading placeholder, and builds deferred pages later. The first position asked for is built
 * directly. Other positions get a StatefulLoadingView and a LoadingTimeoutTask kept in
 * pendingTasks. The task fills the placeholder through ChannelPagerAdapter.createItemView when the
 * page becomes primary, after two seconds on non-new installs, or when the page is marked ready.
 * firstChannelPosition and allowLoadingPlaceholder are static, so once placeholders are turned off
 * they stay off for every later manager in the process.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.startup.boot.PageReadyReceiver;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.AppGlobals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装首页的loading效果
 */
public class PageLoadingManager {

    private static int firstChannelPosition = -1;
    private static boolean allowLoadingPlaceholder = true;
    /**
     * Position to its waiting task; tasks remove themselves once they have built their page.
     */
    private ConcurrentHashMap<Integer, LoadingTimeoutTask> pendingTasks = new ConcurrentHashMap<Integer, LoadingTimeoutTask>();
    private boolean pageReady;
    private PageReadyReceiver pageReadyReceiver;

    public PageLoadingManager() {
        registerPageReadyReceiver();
    }

    private void registerPageReadyReceiver() {
        // Of the listener callbacks, only the page-list-ready one acts; the rest are empty.
        pageReadyReceiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {

            @Override
            public void onFirstSightReady() {
            }

            @Override
            public void onPageListReady() {
                markPageReady(false);
            }

            @Override
            public void onShowTipsWhenAll() {
            }

            @Override
            public void onRescheduleDelayTask(long delay) {
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_page_list_ready");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(pageReadyReceiver, intentFilter);
    }

    private void unregisterPageReadyReceiver() {
        if (pageReadyReceiver != null) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(pageReadyReceiver);
            pageReadyReceiver = null;
        }
    }

    private void runPendingTasks() {
        // Running tasks remove entries from this map during the loop; ConcurrentHashMap iteration
        // tolerates that without throwing.
        for (Map.Entry<Integer, LoadingTimeoutTask> entry : pendingTasks.entrySet()) {
            LoadingTimeoutTask task = entry.getValue();
            if (task != null) {
                task.run();
            }
        }

        unregisterPageReadyReceiver();
    }

    public View createLoadingView(Context context, ViewGroup viewGroup, int position, ChannelPagerAdapter adapter) {
        // The first position seen, or that same position later, returns null so the adapter builds
        // it directly. Other positions get a new placeholder only if none is pending and
        // placeholders are still allowed; otherwise they reuse the pending one, or get null when
        // there is none.
        if (firstChannelPosition >= 0 && firstChannelPosition != position) {
            if (!pendingTasks.containsKey(position) && allowLoadingPlaceholder) {
                StatefulLoadingView loadingView = new StatefulLoadingView(context);
                loadingView.setNeedLoadingDelay(false);
                loadingView.setStatus(3);
                viewGroup.addView(loadingView, 0);

                LoadingTimeoutTask loadingTask = new LoadingTimeoutTask(adapter, loadingView, pendingTasks, position);
                pendingTasks.put(position, loadingTask);

                IBootService service = AppManifest.getInstance().queryService(IBootService.class);
                // On a new install no timeout is posted, so the page waits until it becomes
                // primary or the page is marked ready.
                if (!service.isNewInstall()) {
                    viewGroup.postDelayed(loadingTask, 2 * 1000);
                }
                return loadingView;
            } else {
                LoadingTimeoutTask task = pendingTasks.get(position);
                if (task != null) {
                    return task.loadingView;
                } else {
                    return null;
                }
            }
        } else {
            firstChannelPosition = position;
            return null;
        }
    }

    public RssContentView getContentView(Object object) {
        RssContentView contentView = null;
        if (object instanceof RssContentView) {
            return (RssContentView) object;
        } else if (object instanceof StatefulLoadingView) {
            StatefulLoadingView loadingView = (StatefulLoadingView) object;
            // LoadingTimeoutTask builds the page inside the placeholder, so the content view is
            // looked for as its first child.
            View mTarget = loadingView.getChildAt(0);
            if (mTarget instanceof RssContentView) {
                contentView = (RssContentView) mTarget;
            }
        }

        return contentView;
    }

    public void reset() {
        pendingTasks.clear();
        allowLoadingPlaceholder = false;

        unregisterPageReadyReceiver();
    }

    public void runPendingTask(int position) {
        if (pendingTasks.containsKey(position)) {
            LoadingTimeoutTask task = pendingTasks.get(position);
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * The net effect is that this proceeds only when the page is not yet ready and it is not the
     * case that placeholders are allowed on a new install. Once ready, it returns at once, so
     * pending tasks run at most once this way.
     */
    public void markPageReady(boolean force) {
        IBootService service = AppManifest.getInstance().queryService(IBootService.class);
        boolean newInstall = service.isNewInstall();
        //第一次启动时，需要阻塞，但是有channel发生了切换，所以临时放开阻塞，进入正常流程
        if (!force || pageReady || allowLoadingPlaceholder || !newInstall) {
            if (!pageReady && allowLoadingPlaceholder && newInstall) {
                //第一次启动时，页面就绪前保持阻塞
                return;
            }
            if (pageReady) {
                //已就绪则不再重复执行
                return;
            }
        }

        pageReady = true;
        runPendingTasks();
    }

    public void onDataChanged() {

    }

    /**
     * The first reported position is only recorded. Any different later position turns
     * placeholders off, forces readiness and reports the switch to the init time tracker.
     */
    public void onChannelChanged(int position) {
        if (firstChannelPosition < 0) {
            firstChannelPosition = position;
        } else if (position != firstChannelPosition) {
            allowLoadingPlaceholder = false;
            markPageReady(true);
            IAppInitTimeTracker appInitTimeTracker = AppManifest.getInstance().queryService(IAppInitTimeTracker.class);
            appInitTimeTracker.submitWhenChannelChanged(true);
        }
    }

    private static class LoadingTimeoutTask implements Runnable {
        private ChannelPagerAdapter adapter;
        private ConcurrentHashMap pendingTasks;
        private int position;

        public StatefulLoadingView loadingView;


        public LoadingTimeoutTask(ChannelPagerAdapter adapter, StatefulLoadingView loadingView, ConcurrentHashMap pendingTasks, int position) {
            this.adapter = adapter;
            this.pendingTasks = pendingTasks;
            this.position = position;
            this.loadingView = loadingView;
        }

        @Override
        public void run() {
            // Checking that this task is still the one mapped keeps the posted timeout and
            // runPendingTask from both building the page. After reset clears the map, queued
            // timeouts do nothing.
            if (pendingTasks != null && pendingTasks.get(position) == this) {
                if (loadingView != null && adapter != null) {
                    loadingView.removeAllViews();
                    adapter.createItemView(loadingView, position, false);
                    pendingTasks.remove(position);
                }
            }
        }
    }
}
