/*
 * Manages startup placeholders for channel pages in a pager. Every position except the first one
 * seen gets a StatefulLoadingView, which is added to the container and recorded with a
 * PlaceholderTimeoutTask in a map keyed by position. Running a task empties its placeholder and
 * has the adapter build the real page inside it. Tasks run after a 2-second delay (except on a new
 * install), on the page-list-ready local broadcast, on a switch away from the first channel, or on
 * request. The static state is shared by all instances, and the receiver registered in the
 * constructor is removed after a flush or a clear.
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

public class PagePlaceholderManager {
    /**
     * Set to false by a channel switch or by clearPlaceholders, and never set back to true here.
     * While false, no new placeholders are made.
     */
    private static boolean sPlaceholderEnabled = true;
    /**
     * -1 means unset. The first position given to createPlaceholder or onChannelChanged is stored,
     * and that page never gets a placeholder.
     */
    private static int sFirstPosition = -1;
    private static int sCachedIndex;
    /**
     * Set once, so the flush inside dispatchPageReady happens at most once per instance.
     */
    private boolean mPageReadyHandled = false;//是否已经开放Page做业务逻辑处理
    /**
     * Each task also holds this map and removes its own entry after it runs, so a present key
     * means the placeholder is still showing.
     */
    private ConcurrentHashMap<Integer, PlaceholderTimeoutTask> mPendingPlaceholders = new ConcurrentHashMap<>();

    public PagePlaceholderManager() {
        registerPageReadyReceiver();
    }

    private PageReadyReceiver mPageReadyReceiver;//PageReady广播业务测

    private void registerPageReadyReceiver() {
        // Only onPageListReady acts, and it dispatches as a non-channel-change call.
        mPageReadyReceiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {
            @Override
            public void onPageListReady() {
                dispatchPageReady(false);
            }

            @Override
            public void onFirstSightReady() {
            }

            @Override
            public void onRescheduleDelayTask(long reschedule) {

            }

            @Override
            public void onShowTipsWhenAll() {

            }
        });
        IntentFilter pageReadyFilter = new IntentFilter();
        pageReadyFilter.addAction("action_page_list_ready");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(mPageReadyReceiver, pageReadyFilter);
    }

    private void unregisterPageReadyReceiver() {
        // The null check makes a second unregister, from a flush followed by a clear, do nothing.
        if (mPageReadyReceiver != null) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(mPageReadyReceiver);
            mPageReadyReceiver = null;
        }
    }


    public View createPlaceholder(Context context, ViewGroup container, final int position, ChannelPagerAdapter pagerAdapter) {
        //判断是否已有带置换展位
        if (sFirstPosition < 0 || sFirstPosition == position) {
            sFirstPosition = position;
            return null;
        }
        // A pending position returns its existing placeholder so repeated calls reuse it. When
        // placeholders are disabled and none is pending, null is returned.
        if (mPendingPlaceholders.containsKey(position) || !sPlaceholderEnabled) {
            //已创建占位view或者不启用pending展位管理
            PlaceholderTimeoutTask placeholderTask = mPendingPlaceholders.get(position);
            return placeholderTask != null ? placeholderTask.mPlaceholderView : null;
        }
        final StatefulLoadingView statefulLoadingView = new StatefulLoadingView(context);
        statefulLoadingView.setNeedLoadingDelay(false);
        statefulLoadingView.setStatus(3);
        statefulLoadingView.getLoadingStatus().getView().setVisibility(View.VISIBLE);
        // Inserted at index 0 of the container before being returned.
        container.addView(statefulLoadingView, 0);

        final PlaceholderTimeoutTask task = new PlaceholderTimeoutTask(pagerAdapter, statefulLoadingView, mPendingPlaceholders, position);
        mPendingPlaceholders.put(position, task);
        //非新安装时两秒后自动替换占位view
        if (!AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            // Posted on the container so it runs on the UI thread. If the task has already run by
            // then, it does nothing.
            container.postDelayed(task, 2000);
        }
        return statefulLoadingView;
    }

    /**
     * Runs a pending task at once, which makes its later timer run a no-op.
     */
    public void runPlaceholderTask(int position) {
        if (mPendingPlaceholders.containsKey(position)) {
            final PlaceholderTimeoutTask task = mPendingPlaceholders.get(position);
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * 推送page ready 通知分发
     *
     * @param isChannelChangedCall 是否是由频道切换触发,如果是,释放所有占位图,保证展示
     **/
    public void dispatchPageReady(boolean isChannelChangedCall) {
        // A flush happens once per instance, except while placeholders are still enabled on a new
        // install. There a broadcast is ignored until a channel switch disables placeholders and
        // calls back with true.
        boolean isNewInstall = AppManifest.getInstance().queryService(IBootService.class).isNewInstall();
        if (isChannelChangedCall && !mPageReadyHandled && !sPlaceholderEnabled && isNewInstall) {
            mPageReadyHandled = true;
            flushPlaceholders();
            return;
        }
        if (mPageReadyHandled || (sPlaceholderEnabled && isNewInstall)) {
            return;
        }
        mPageReadyHandled = true;
        //释放占位后注销掉pageReady广播
        flushPlaceholders();
    }

    private void flushPlaceholders() {
        //直接放给频道页面
        for (Map.Entry<Integer, PlaceholderTimeoutTask> entry : mPendingPlaceholders.entrySet()) {
            PlaceholderTimeoutTask task = entry.getValue();
            if (task != null) {
                task.run();
            }
        }
        unregisterPageReadyReceiver();
    }


    /**
     * Handles both page kinds: a real RssContentView, or a placeholder whose first child may be
     * the page built inside it.
     */
    public RssContentView extractRssView(Object object) {
        if (object instanceof RssContentView) {
            return (RssContentView) object;
        }
        if (object instanceof StatefulLoadingView) {
            View childView = ((StatefulLoadingView) object).getChildAt(0);
            if (childView instanceof RssContentView) {
                return (RssContentView) childView;
            }
        }
        return null;
    }

    public void onChannelChanged(int position) {
        //疑似冷启动不处理
        if (sFirstPosition < 0) {
            sFirstPosition = position;
        } else if (position != sFirstPosition) {
            // Switching to another channel stops new placeholders and releases the pending ones so
            // the chosen page shows.
            sPlaceholderEnabled = false;
            dispatchPageReady(true);
            //埋点上报,频道切换时上报
            AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submitWhenChannelChanged(true);
        }
    }


    public void clearPlaceholders() {
        // Tasks are dropped without running, so their placeholders stay as loading views and their
        // timers become no-ops.
        mPendingPlaceholders.clear();
        sPlaceholderEnabled = false;
        unregisterPageReadyReceiver();
    }

    public void onPageHidden() {
    }

    private static class PlaceholderTimeoutTask implements Runnable {

        private ChannelPagerAdapter mAdapter;
        private int mPosition;
        private ConcurrentHashMap mPendingMap;
        private StatefulLoadingView mPlaceholderView;

        public PlaceholderTimeoutTask(ChannelPagerAdapter pagerAdapter, StatefulLoadingView placeholderView,
                                      ConcurrentHashMap pendingMap, int position) {
            this.mAdapter = pagerAdapter;
            this.mPendingMap = pendingMap;
            this.mPosition = position;
            this.mPlaceholderView = placeholderView;
        }

        @Override
        public void run() {
            // Each task builds its page at most once. Once its entry is removed, later calls from
            // the timer, a flush or runPlaceholderTask do nothing.
            if (mPendingMap != null && mPendingMap.containsKey(mPosition) && mPlaceholderView != null && mAdapter != null) {
                //清空占位view，并在其中创建真实页面
                mPlaceholderView.removeAllViews();
                // The real page is built inside the placeholder, which stays in the container as
                // the page's root.
                mAdapter.createItemView(mPlaceholderView, mPosition, false);
                mPendingMap.remove(mPosition);
            }
        }
    }

}
