/*
 * Base view for a tip shown over a video on a mobile network, letting the user tap to play anyway.
 * Subclasses build the layout in initViews, after which the constructor wires taps and subscribes
 * to a process-wide click event. A tap on any instance sets a static clicked flag, stops this
 * instance listening, and broadcasts the event so every other live instance hides itself and
 * notifies its hide listener. It then starts playback and reports the tap. isNetTipsNeeded
 * combines remote config, network type, a system suppression flag and that static flag.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.player.VideoPlayHelper;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.SystemStatus;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 非WIFI网络提醒的基类
 */
public abstract class AbsNetWorkTipsView extends RelativeLayout {

    /**
     * 监听提醒窗口内的点击
     */
    public interface OnNetWorkViewClickListener {

        void onPlayClick();   // 按钮点击播放

        void onLoginClick();
    }

    /**
     * 监听非WIFI网络提醒窗口隐藏事件
     */
    public interface OnTipsHideListener {
        /**
         * 提醒窗口隐藏时回调
         */
        void onTipsHide();
    }

    // 某个提醒窗口被点击后广播，其余窗口随之隐藏
    private class ClickEvent extends BaseEvent {}

    protected View rootView;
    protected TextView tipsTextView;
    protected Context context;
    protected VideoPlayHelper.Player playerView;
    protected Item item;
    protected OnNetWorkViewClickListener clickListener;
    protected String videoId;

    /**
     * Called only when this tip hides because another instance was tapped or the event stream
     * failed, not when this instance itself is tapped.
     */
    private OnTipsHideListener hideListener;
    private Subscription eventSubscription;

    /**
     * Shared by every instance; once true, isNetTipsNeeded returns false for the rest of the
     * process, since nothing in this class sets it back to false.
     */
    private static boolean clicked = false;

    public AbsNetWorkTipsView(Context context) {
        this(context, null);
    }

    public AbsNetWorkTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must assign rootView and tipsTextView, because bindClickListeners dereferences
     * both right after it; subclass field initializers have not run yet at this point, so
     * initViews cannot rely on them.
     */
    public AbsNetWorkTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClickListeners();
        subscribeEvents();
    }

    protected abstract void initViews();

    protected void bindClickListeners() {
        tipsTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayClick();
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayClick();
            }
        });
    }

    /**
     * Disabling also marks the root not clickable, which setOnClickListener(null) alone would
     * leave clickable; enabling makes it clickable again through setOnClickListener.
     */
    public void setRootClickToPlayEnabled(boolean enabled) {
        if (enabled) {
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPlayClick();
                }
            });
        } else {
            rootView.setOnClickListener(null);
            rootView.setClickable(enabled);
        }
    }

    /**
     * bindView ends the subscription when this view is detached, so a detached tip stops reacting;
     * both a ClickEvent and a stream error hide the tip.
     */
    private void subscribeEvents() {
        eventSubscription = ActionReporter.getInstance().toObservable(ClickEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Action1<ClickEvent>() {
                    @Override
                    public void call(ClickEvent clickEvent) {
                        onPlayFailed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onPlayFailed();
                    }
                });
    }

    private void unsubscribeEvents() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    /**
     * handlePlayStart runs first so the clicked flag is set and the other tips are hidden before
     * playback starts and the external listener is told.
     */
    protected void onPlayClick() {
        handlePlayStart();
        playVideo();
        KkReporter.report("videoBigCard", "playBtn");

        if (clickListener != null) {
            clickListener.onPlayClick();
        }
    }

    protected void handlePlayStart() {
        clicked = true;
        // Unsubscribe before posting, otherwise this instance would receive its own ClickEvent and
        // run onPlayFailed, firing its hide listener.
        unsubscribeEvents();
        ActionReporter.getInstance().post(new ClickEvent());
        setVisibility(GONE);
    }

    private void onPlayFailed() {
        if (hideListener!=null) {
            hideListener.onTipsHide();
        }
        unsubscribeEvents();
        setVisibility(GONE);
    }

    public static boolean isClicked() {
        return clicked;
    }

    public static void setClicked() {
        clicked = true;
    }

    /**
     * Replaces any listener set through setOnTipsHideListener, and stops the given player right
     * away if it is not null.
     */
    public void setPlayerView(VideoPlayHelper.Player playerView, OnTipsHideListener hideListener) {
        this.playerView = playerView;
        this.hideListener = hideListener;

        stopPlayer();
    }

    public void playVideo() {
        VideoPlayHelper.play(playerView, videoId);
    }

    private void stopPlayer() {
        if (this.playerView != null) {
            this.playerView.stopPlay();
        }
    }

    /**
     * 根据配置项判断当前是否允许展示非WIFI网络提醒文案
     *
     * @return 是否需要展示非WIFI网络提醒文案
     */
    public static boolean canShowNetTips() {
        return isNetTipsNeeded();
    }

    /**
     * Example: tips allowed by config, device on mobile data, not suppressed and no tap yet gives
     * true; the same case after any tip was tapped gives false.
     */
    public static boolean isNetTipsNeeded() {
        // 检查是否关闭非WIFI网络提醒
        if (NewsRemoteConfigHelper.getInstance().getConfig().disableNormalNetTips()) {
            return false;
        }

        if (!NetStatusReceiver.isMobileNetwork()) {
            return false;
        }

        // 检查是否无需提醒或已经点击过继续播放
        if (SystemStatus.isNetTipsSuppressed() || clicked) {
            return false;
        }
        return true;
    }

    /**
     * 设置立即登录、立即播放点击事件
     * @param listener  OnNetWorkViewClickListener
     */
    public void setOnClickNetWorkViewListener(OnNetWorkViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 链式调用方式设置OnTipsHideListener
     * @param listener OnTipsHideListener
     * @return  当前view
     */
    public AbsNetWorkTipsView setOnTipsHideListener(OnTipsHideListener listener) {
        this.hideListener = listener;
        return this;
    }
}
