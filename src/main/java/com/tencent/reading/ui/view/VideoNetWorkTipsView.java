/*
 * Base view for the prompt shown before a video plays on a mobile connection. The constructor runs
 * initView, bindListeners and subscribeEvents in that order, so subclasses must create the views
 * returned by getPlayBtn and getRoot inside initView. Choosing to play goes through performPlay,
 * which calls hideTips. hideTips sets the static clicked flag, so canShowTips is false for every
 * later instance. It also posts a TipsHiddenEvent, and every other live tips view subscribed to
 * that event dismisses itself. The view that posts the event disposes its own subscription first,
 * so it hides itself directly instead.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class VideoNetWorkTipsView extends RelativeLayout {

    protected Context context;
    protected VideoPlayer playerView;
    protected OnClickNetWorkListener clickListener;
    /**
     * Shared by all instances. These classes only ever set it to true, and once set, canShowTips
     * returns false.
     */
    private static boolean clicked = false;
    private HideListener hideListener;
    private Disposable eventDisposable;

    public static void setClicked() {
        clicked = true;
    }

    private class TipsHiddenEvent extends BaseEvent2 {

        public TipsHiddenEvent() {
        }
    }

    public VideoNetWorkTipsView(Context context) {
        this(context, null);
    }

    public VideoNetWorkTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoNetWorkTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before initView runs, because subclasses inflate their layouts with it.
        this.context = context;

        initView();
        bindListeners();
        subscribeEvents();
    }

    protected abstract View getPlayBtn();

    protected abstract View getRoot();

    public void setOnClickNetWorkViewListener(OnClickNetWorkListener listener) {
        this.clickListener = listener;
    }

    public void setPlayerView(VideoPlayer player, HideListener hideListener) {
        this.playerView = player;
        this.hideListener = hideListener;
        // Stops the player as soon as it is attached, so playback waits for the user's choice.
        stopPlayer();
    }

    /**
     * When enabled, a tap anywhere on the root plays. When disabled, the root listener is removed
     * and the root is made non-clickable.
     */
    public void setRootClickToPlayEnabled(boolean enabled) {
        if (enabled) {
            getRoot().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    performPlay();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            getRoot().setOnClickListener(null);
            getRoot().setClickable(enabled);
        }
    }

    protected abstract void initView();

    protected void bindListeners() {
        getPlayBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performPlay();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPlay();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void subscribeEvents() {
        // bindView ends the subscription when the view is detached. Both a received event and a
        // stream error dismiss this view.
        eventDisposable = EventBus.getInstance().toObservable(TipsHiddenEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(onTipsHidden, onError);
    }

    private Consumer<TipsHiddenEvent> onTipsHidden = new Consumer<TipsHiddenEvent>() {

        @Override
        public void accept(TipsHiddenEvent event) throws Exception {
            dismiss();
        }
    };

    private Consumer<Throwable> onError = new Consumer<Throwable>() {

        @Override
        public void accept(Throwable throwable) throws Exception {
            dismiss();
        }
    };


    private void disposeSubscription() {
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
    }

    protected void hideTips() {
        // The subscription is disposed before posting, so this view does not receive its own
        // event. Only the other views are dismissed through the bus.
        clicked = true;
        disposeSubscription();
        EventBus.getInstance().post(new TipsHiddenEvent());
        setVisibility(View.GONE);
    }

    private void stopPlayer() {
        if (playerView != null) {
            playerView.stopPlay();
        }
    }

    protected abstract void onPlayStarted();

    /**
     * play the video after the method is invoked.
     */
    protected void performPlay() {
        // The order is: hide (setting the shared flag and notifying other views), then the
        // subclass start hook, then the click report, then the listener's onPlay.
        hideTips();
        onPlayStarted();
        VideoReportHelper.reportClickTarget("videoBigCard", "playBtn");
        if (clickListener != null) {
            clickListener.onPlay();
        }
    }

    public static boolean shouldShowTips() {
        return canShowTips();
    }

    /**
     * False when remote config disables the tips, there is no network,
     * NetStatusChecker.isOnlineOrEnabled() is true, or a tips view was already used to play.
     */
    public static boolean canShowTips() {
        // Off when remote config disables it, when there is no network at all, when
        // NetStatusChecker reports online or enabled, or once any tips view has started play.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().disableNormalNetTips()) {
            return false;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return false;
        }

        return !NetStatusChecker.isOnlineOrEnabled() && !clicked;
    }

    /**
     * Unlike hideTips, this does not set the clicked flag and does not post the event. It only
     * notifies the hide listener, stops listening and hides the view.
     */
    public void dismiss() {
        if (hideListener != null) {
            hideListener.onHide();
        }
        disposeSubscription();
        setVisibility(View.GONE);
    }

    public interface OnClickNetWorkListener {

        void onPlay();

        void onCancel();
    }

    public interface HideListener {

        void onHide();
    }
}
