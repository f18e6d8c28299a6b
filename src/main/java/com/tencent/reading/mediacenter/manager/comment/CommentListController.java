/*
 * Drives the list of comment records in a person-center page, built around a RecordListAdapter.
 * setup runs in a fixed order: state and views, then the header, then the adapter, then event
 * subscriptions, listeners, the audio controller and the touch popup. Comment-text and
 * media-center events patch the adapter and set commentChanged, and refreshIfCommentChanged
 * redraws the list later. Footer clicks ask the loader for more on a pool thread. coverReady, read
 * from the channel state, selects the adapter mode, the empty hint, the popup argument and whether
 * the publish button is shown.
 */
package com.tencent.reading.mediacenter.manager.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.audio.CommentAudioController;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.user.adapter.RecordListAdapter;
import com.tencent.reading.user.view.CommentActionPopup;
import com.tencent.reading.user.view.RecordView;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CommentListController<T extends RssContentView> extends PersonCenterController<T> {

    /**
     * Null until setupAdapter runs, which is why most callbacks check it first; the event handlers
     * read this field, so they patch whichever adapter is current.
     */
    public RecordListAdapter commentAdapter;
    /**
     * Created at the end of setup and released and nulled in onDestroy; the onResume and onPause
     * hooks skip it while it is null.
     */
    private CommentAudioController commentHelper;
    /**
     * Receives the list's touch events through onTouch and is dismissed in onDestroy.
     */
    private CommentActionPopup recordTouchHandler;


    /**
     * Set by both event handlers and cleared only by refreshIfCommentChanged once an adapter
     * exists.
     */
    public boolean commentChanged;


    /**
     * Written in a finally block, so it becomes true after every handleMessage, even one that
     * throws.
     */
    private volatile boolean loadFinished;

    /**
     * The content view of the last state passed to setup, kept for a later setup without one.
     */
    private RssContentView channelValue;

    public CommentListController(Context context, IPtsChannelContext ptsChannelContext) {
        super(context, ptsChannelContext);
    }

    /**
     * The comment subscription is registered through ReportNavigator against listView. The
     * media-center one is observed on the main thread, because it changes the adapter, and is
     * bound to listView with RxLifecycleAndroid so it ends when the view detaches.
     */
    private void subscribeEvents() {
        ///1.监听评论相关
        ///2.监听媒体中心相关
        ReportNavigator.subscribeCommentEvents(listView, new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                handleCommentEvent((CommentTextEvent) o);
            }

            public void handleCommentEvent(CommentTextEvent event) {
                commentChanged = true;
                commentAdapter.markReported(event);
            }
        });
        EventBus.getInstance()
                .toObservable(MediaCenterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(listView))
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        handleMediaEvent((MediaCenterEvent) o);
                    }

                    public void handleMediaEvent(MediaCenterEvent event) {
                        commentChanged = true;
                        commentAdapter.updateAgreeCount(event);
                    }
                });
    }

    /**
     * Nulling both helpers after release makes a second onDestroy, and any later resume, pause or
     * touch, skip them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentHelper != null) {
            commentHelper.release();
            commentHelper = null;
        }

        if (recordTouchHandler != null) {
            recordTouchHandler.dismiss();
            recordTouchHandler = null;
        }
    }

    /**
     * Opens the reading tab's timeline channel via Router, and does nothing when context is null.
     */
    public void openReadingTab() {
        if (context != null) {
            Router.route(context, "qnreading://tab_reading?tab=kuaibao&chlid=daily_timeline").start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (commentHelper != null) {
            commentHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (commentHelper != null) {
            commentHelper.pause();
        }
    }

    @Override
    public void setup(Intent intent, ChannelState<? extends RssContentView> channelState, Refreshable2 mRefreshable,
                      RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener mTabListener) {

        headerCallback = mRefreshable;
        this.channelHost = channelHost;
        this.intent = intent;
        this.tabListener = mTabListener;
        // Only a non-null state replaces channelValue, so a setup without a state gives the fresh
        // ChannelState the content view kept from the previous setup.
        if (channelState != null) {
            channelValue = channelState.getValue();
        }
        if (channelState != null) {
            this.contentHolder = (ChannelState<RssContentView>) channelState;
        } else {
            this.contentHolder = new ChannelState<RssContentView>();
        }
        this.contentHolder.setValue(channelValue);
        coverReady = this.contentHolder.enabled;
        // The list, its root layout and the content view come from the state, as in the base setup.
        initViews();

        // new Handler() binds to the calling thread's Looper, so setup must run on a Looper
        // thread; the footer-click task posts its UI work back through this handler.
        uiHandler = new Handler();

        // Adds the header before setAdapter in setupAdapter; older Android versions reject
        // addHeaderView once an adapter is set.
        onDetach();
        setupAdapter();
        // Must follow setupAdapter; subscribeIfReady does nothing while commentAdapter is null.
        subscribeIfReady();
        initListeners();
        initLayout();

        // Both helpers take commentAdapter, so they must be created after setupAdapter.
        commentHelper = new CommentAudioController(listView, commentAdapter);
        // The popup receives 3 when coverReady is set and 1 otherwise.
        recordTouchHandler = new CommentActionPopup(listView, commentAdapter, coverReady ? 3 : 1);
    }

    @Override
    public void onTouch(MotionEvent me) {
        if (recordTouchHandler != null) {
            recordTouchHandler.onTouchEvent(me);
        }
    }

    /**
     * Despite its name, this sets the publish button's text and visibility and wires its click to
     * openReadingTab plus click reporting. It does nothing when the layout has no R.id.publish
     * view, and showEmptyView calls it only when coverReady is false.
     */
    protected void applyCoverPadding(View contentView) {
        TextView publish = (TextView) contentView.findViewById(R.id.publish);
        if (publish != null) {
            publish.setText("快去转转");
            publish.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    openReadingTab();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

            publish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleMessage(ChannelListWrapper dataHelper, Message message) {
        try {
            super.handleMessage(dataHelper, message);
        } finally {
            loadFinished = true;
        }
    }

    /**
     * Appends the new page and redraws; the data is dropped if the adapter has not been set up
     * yet.
     */
    @Override
    public void onMoreDataLoaded(List data) {
        if (commentAdapter != null) {
            commentAdapter.addMoreDataList(data);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleMessageResult(ChannelListWrapper dataHelper, int code, Message message) {
        return super.handleMessageResult(dataHelper, code, message);
    }

    /**
     * Returns the first string when coverReady is set and the second otherwise; showEmptyView uses
     * it for the empty hint.
     */
    public String getEmptyHint() {
        return coverReady ? "TA还没发过内容哦" : "你还没有写过任何评论";
    }

    @Override
    public void onTopicChanged(String topic) {

    }

    @Override
    public void refreshIfCommentChanged() {
        if (commentChanged) {
            if (commentAdapter != null) {
                // The flag is cleared only when the adapter exists, so a change seen before
                // setupAdapter stays pending until the next call.
                commentChanged = false;
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by setup before setupAdapter so that the header is added while the list still has no
     * adapter. It also sets the header and footer flags, a 2-pixel divider in the list divider
     * colour and the common item selector, and resets headerShown.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        //add header once, before any adapter is set
        if (listView.getAdapter() == null) {
            contentView = new View(context);
            contentView.setBackgroundResource(R.drawable.bg_content_view);
            listView.addHeaderView(contentView);
        }
        listView.setHasHeader(false);
        //add footer
        listView.setHasFooter(true);


        ColorDrawable dividerDrawable = new ColorDrawable(context.getResources().getColor(R.color.list_divider_color));
        listView.setDivider(dividerDrawable);
        listView.setDividerHeight(2);
        listView.setSelector(R.drawable.item_selector_common);

        headerShown = false;
    }

    /**
     * Each call replaces the adapter. The empty listener routes an empty adapter to showEmptyView,
     * and the adapter starts in RecordView's default view type.
     */
    @Override
    public void setupAdapter() {
        commentAdapter = new RecordListAdapter(listView, coverReady);
        commentAdapter.listener = new RecordListAdapter.EmptyListener() {

            @Override
            public void onEmpty() {
                showEmptyView();
            }
        };
        commentAdapter.viewType = RecordView.defaultType;
        listView.setAdapter(commentAdapter);


    }

    /**
     * Item clicks from the base class are cleared so that the adapter and popup handle rows.
     * Footer clicks run on the thread pool.
     */
    @Override
    public void initListeners() {
        super.initListeners();

        //keep the super class adut list click listener empty;
        listView.setOnItemClickListener(null);

        listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {

            @Override
            public void onFootClick() {

                ThreadPoolHelper.execute(new NamedTask("RssGeneralCotentFormater_initListener") {

                    @Override
                    public void run() {
                        // With a loader, this requests page 1 with the reason "refresh_footer".
                        // Without one, it posts back to the UI thread to reset the footer to its
                        // add-more state and, for a DoublyPullRefreshListView, to report the load
                        // as finished.
                        if (loader != null) {
                            loader.onLoadMore(1, "refresh_footer");
                        } else {
                            uiHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    listView.setFootViewAddMore(true, false, false);
                                    if (listView instanceof DoublyPullRefreshListView) {
                                        ((DoublyPullRefreshListView) listView).onLoadFinished(false, true);
                                    }
                                }
                            });
                        }
                    }
                }, 3);
            }
        });
    }

    @Override
    public void subscribeIfReady() {
        if (listView != null && commentAdapter != null) {
            subscribeEvents();
        }
    }

    /**
     * Exposure is reported before the base release, while the adapter is still in place.
     */
    @Override
    public void onRelease() {
        if (commentAdapter != null) {
            commentAdapter.reportTabExposure();
        }
        super.onRelease();
    }

    @Override
    public void onDataChanged() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After the base empty view is shown, this sets the hint from getEmptyHint. When coverReady is
     * false it also shows the publish button through applyCoverPadding.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();

        if (emptyView != null && emptyView.getEmptyLayout() != null) {
            TextView emptyHints = (TextView) emptyView.getEmptyLayout().findViewById(R.id.received_empty_hint);

            emptyHints.setText(getEmptyHint());
            if (!coverReady) {
                applyCoverPadding(emptyView.getEmptyLayout());
            }
        }
    }

}
