/*
 * Debug screen that lists the entries of PageDurationLog in a pull-to-refresh list. The list is
 * filled once when the views are built, then again for each LogChangedEvent received over RxBus.
 * The right title button clears the log and refills the list. A static flag records whether the
 * screen sits between onResume and onPause, and the LogCatPresenter is started on every resume.
 */
package com.tencent.reading.report.debug;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.rss.feedlist.BaseDataAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ReadingLogCatActivity extends BaseActivity {

    /**
     * Static, so it reflects the most recently resumed or paused instance of this activity; other
     * code reads it through isInForeground.
     */
    private static boolean foreground = false;

    public static boolean isInForeground() {
        return foreground;
    }

    private TitleBar titleBar;
    private PullToRefreshFrameLayout refreshLayout;
    private PullRefreshListView listView;

    private LogCatAdapter adapter;
    private LogCatPresenter presenter;

    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_logcat);
        initViews();
        bindListeners();
        // Created after views and listeners exist. onResume calls start on it each time the screen
        // returns.
        presenter = new LogCatPresenter(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(AppResources.id.debug_title);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(AppResources.id.list_content);
        listView = refreshLayout.getPullToRefreshListView();
        adapter = new LogCatAdapter(this);
        listView.setAdapter(adapter);
        // The first fill comes before subscribing. Later LogChangedEvents refresh the list again.
        refreshLogList();
        subscribeEvents();
        ImmersiveHelper.apply(titleBar, this, 0);
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared log first, so the refill shows whatever PageDurationLog holds
                // after the clear.
                PageDurationLog.getInstance().clearEntries();
                refreshLogList();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 刷新日志列表
     */
    private void refreshLogList() {
        // Passes the adapter the complete current entry list from PageDurationLog, then redraws
        // the rows.
        adapter.addDataList(PageDurationLog.getInstance().getEntries());
        adapter.notifyDataSetChanged();
    }

    /**
     * Each LogChangedEvent reloads the list. The subscription lives until onDestroy.
     */
    private void subscribeEvents() {
        subscription = RxBus.getInstance()
                .toObservable(LogChangedEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLogUpdated((LogChangedEvent) o);
                    }

                    public void onLogUpdated(LogChangedEvent event) {
                        refreshLogList();
                    }
                });
    }

    private void unsubscribeEvents() {
        // Disposes only a live subscription and then clears the field, so a second call does
        // nothing.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base teardown, so no event arriving afterwards refreshes this
        // screen's list.
        unsubscribeEvents();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this,newConfig);
    }

    private class LogCatAdapter extends BaseDataAdapter<ListView, LogEntry> {

        public LogCatAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogEntry item = getItem(position);
            // Rows are plain TextViews with 30 px of horizontal padding. A new one is created only
            // when there is no view to reuse.
            if (convertView == null) {
                convertView = new TextView(context);
                ((TextView) convertView).setPadding(30, 0, 30, 0);
            }
            if (convertView != null) {
                ((TextView) convertView).setText(item.toColoredText());
            }
            // Reports each row to the event collector with its position and item id.
            EventCollector.getInstance().onListGetView(position,convertView,parent,getItemId(position));
            return convertView;
        }

        @Override
        public void onOffsetChanged(int offset, int delta) {
        }
    }
}
