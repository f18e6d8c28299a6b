/*
 * Builds and runs the bottom control layer of a live video page: it looks up the child views under
 * rootView and owns a CommentBarPresenter built around itself. Clicks and touches go to that
 * presenter, while the presenter reads data and changes the views through the LiveRoomPanelView
 * methods here. Item, channel, share and player data come from the LiveHost each time they are
 * needed, so getItem2 always reflects the host's current item. The constructor binds the views,
 * and initPresenter must then run to attach the listeners and hand the presenter its share manager
 * and danmu sender. Event-bus subscriptions end with the root view's lifetime or at activity
 * destroy.
 */
package com.tencent.reading.ui.view.player.control;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.live.LiveTouchView;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.LiveDanmuConfig;
import com.tencent.reading.live.view.DanmuView;
import com.tencent.reading.live.view.FocusHeadView;
import com.tencent.reading.live.view.RoseCommentFootTips;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.view.base.RoseViewEvent;
import com.tencent.reading.rose.view.dynamicview.PicFlowView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.NotchScreenUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

public class LiveBottomPanel implements LiveRoomContract.LiveRoomPanelView {

    /**
     * Computed once when the class loads: two thirds of the shorter screen side minus 10 dp, so it
     * does not change with rotation. The division is integer and runs before the multiply; for a
     * 1080x1920 screen that is 1080 / 3 * 2 = 720 px, minus dipToPx(10).
     */
    private static int danmuWidth = ((DeviceUtils2.getScreenWidth() < DeviceUtils2.getScreenHeight()) ?
            DeviceUtils2.getScreenWidth() : DeviceUtils2.getScreenHeight())
            / 3 * 2 - DeviceUtils2.dipToPx(10);

    private View rootView;

    /**
     * Source of the item, channel, live type, player controller, back listener and share manager.
     */
    private LiveHost host;

    public FocusHeadView focusHeadView;
    private DanmuView danmuView;
    private TextView liveStatusView;
    private TextView mediaView;
    public TextView shareBottom;
    private PicFlowView picFlowView;
    private RoseCommentFootTips commentFootTips;
    private TextView forbidDanmuView;
    /**
     * Built in the constructor with this panel, so every view callback below relies on it being
     * non-null.
     */
    public LiveRoomContract.LiveRoomPanelListener presenter;

    public LiveBottomPanel(View rootView, LiveHost host) {
        this.rootView = rootView;
        this.host = host;
        // The presenter is created before bindViews, so the views are not yet bound while its
        // constructor runs.
        this.presenter = new CommentBarPresenter(this);
        bindViews(rootView);
    }

    /**
     * Every cast assumes the layout under rootView contains these ids with these view types; a
     * missing id leaves the field null, and danmuView is dereferenced straight away.
     */
    private void bindViews(View rootView) {
        danmuView = (DanmuView) rootView.findViewById(R.id.danmuView);
        liveStatusView = (TextView) rootView.findViewById(R.id.live_status_view);
        mediaView = (TextView) rootView.findViewById(R.id.open_danmu_input);
        shareBottom = (TextView) rootView.findViewById(R.id.share_bottom_view);
        picFlowView = (PicFlowView) rootView.findViewById(R.id.pic_flow_view);
        focusHeadView = (FocusHeadView) rootView.findViewById(R.id.media_head);
        commentFootTips = (RoseCommentFootTips) rootView.findViewById(R.id.tips_reset);
        forbidDanmuView = (TextView) rootView.findViewById(R.id.danmu_forbid_view);

        // Width is written into the existing layout params rather than through setLayoutParams,
        // before the panel is wired up.
        danmuView.getLayoutParams().width = danmuWidth;
        // The item is read from the host at construction time, so it is whatever the host returns
        // at that moment.
        danmuView.setLiveData(new LiveDanmuConfig(), getItem2());
    }

    /**
     * Needs bindViews to have run, since it dereferences every bound view. The controller listener
     * is not read here.
     */
    private void bindEvents(final AbsPlayerController.ControllerChangedListener listener, final NewPlayerVideoView newPlayerVideoView) {
        focusHeadView.setOnBackListener(host.getBackListener());
        focusHeadView.setOnShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top share button and the bottom one (below) pass different numeric codes and
                // tags to the same presenter share call.
                presenter.share(128, "boss_detail_share_top");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        focusHeadView.setOnMediaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFullscreen();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        focusHeadView.bindItem(getItem2());
        Consumer rssChangeEvent =
                new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent event) throws Exception {
                        handleMediaChange(event);
                    }

                    public void handleMediaChange(RssMediaChangeEvent event) {
                        // Null events and events whose source is 31 are ignored; any other event
                        // refreshes the subscribe button from the host's current item, not the
                        // item bound above.
                        if (null != event && 31 != event.source) {
                            focusHeadView.updateSubscribeState(getItem2());
                        }
                    }
                };

        // bindView completes the stream when rootView detaches, so the consumer stops receiving
        // events with the view.
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(rootView))
                .subscribe(rssChangeEvent);
        shareBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.share(200, "boss_detail_share_bottom");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDanmuInput();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        liveStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleDanmu();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Item click and long-click handling on the danmu list is switched off; only scrolling is
        // reported to the presenter.
        danmuView.setOnItemClickListener(null);
        danmuView.setOnItemLongClickListener(null);
        danmuView.setOnScrollListener(presenter.getScrollListener());
        commentFootTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // A click on the video's empty area and a touch through bindEmptyAreaTouch both end in
        // presenter.onResume.
        newPlayerVideoView.setOnClickEmptyArea(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onResume();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public int getDanmuCount() {
        return danmuView.getDanmuCount();
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public Item getItem2() {
        return host.getItem();
    }

    @Override
    public String getChlFrom() {
        return host.getChl_from();
    }

    @Override
    public void stopDanmu() {
        // Scrolls the danmu list to its newest entry instead of halting it.
        danmuView.scrollToLatest();
    }

    @Override
    public void setFootTipsVisibility(int visibility) {
        commentFootTips.setVisibility(visibility);
    }

    public void bindEmptyAreaTouch(LiveTouchView liveTouchView) {
        // 绑定事件
        liveTouchView.setOnEmptyAreaTouchEvent(new LiveTouchView.TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                presenter.onResume();
            }
        });
    }

    @Override
    public void addComment(Comment comment) {
        danmuView.addComment(comment);
    }

    /**
     * Call once after construction. It attaches the listeners first, then gives the presenter the
     * host's share manager and asks it for a danmu sender built on the host's player controller.
     */
    public void initPresenter(final AbsPlayerController.ControllerChangedListener listener, final NewPlayerVideoView newPlayerVideoView) {
        bindEvents(listener, newPlayerVideoView);
        presenter.setShareDialog(host.getLiveShareManager());
        presenter.getDanmuSender(host.getIPlayerController());
    }

    @Override
    public void showFootTips(String tips) {
        // The tip view is shown first and then given its text.
        commentFootTips.showTips();
        commentFootTips.setTips(tips);
    }

    @Override
    public void setPicFlowPlaying(boolean isPlaying) {
        if (isPlaying) {
            picFlowView.resume();
        } else {
            picFlowView.pause();
        }
    }

    /**
     * The host is told about isShow first, whatever the other flags. For a non-live item the
     * input, danmu and picture-flow views are hidden, and the toggle stays visible only if the
     * item's config has both a forbid nickname and forbid tips.
     */
    @Override
    public void updateDanmuVisibility(boolean isShow, boolean shouldShowShare, boolean isLive) {
        host.changeDanmu(isShow);
        if (!isLive) {
            mediaView.setVisibility(View.GONE);
            danmuView.setVisibility(View.GONE);
            picFlowView.setVisibility(View.GONE);
            if (null != forbidDanmuView && null != getItem2()) {
                if (!StringUtils2.isEmpty(getItem2().getArticleConfig().forbidDanmuNikeName) &&
                        !StringUtils2.isEmpty(getItem2().getArticleConfig().forbidDanmuTips)) {
                    liveStatusView.setVisibility(View.VISIBLE);
                    if (isShow) {
                        forbidDanmuView.setVisibility(View.VISIBLE);
                        // The hint joins the nickname, a colon and space, and the tips; for a
                        // nickname "Ann" and tips "closed" it reads "Ann: closed", and the span
                        // below colours 0 to 3, just the nickname.
                        String hint = getItem2().getArticleConfig().forbidDanmuNikeName + ": "
                                + getItem2().getArticleConfig().forbidDanmuTips;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
                        ssb.setSpan(new ForegroundColorSpan(0xFFFFF158), 0,
                                getItem2().getArticleConfig().forbidDanmuNikeName.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        forbidDanmuView.setText(ssb);
                    } else {
                        forbidDanmuView.setVisibility(View.GONE);
                    }
                } else {
                    liveStatusView.setVisibility(View.GONE);
                    forbidDanmuView.setVisibility(View.GONE);
                }
            } else {
                liveStatusView.setVisibility(View.GONE);
                if (null != forbidDanmuView) {
                    forbidDanmuView.setVisibility(View.GONE);
                }
            }
        } else {
            // Live case: isShow shows the input, toggle, danmu list and picture flow and sets the
            // toggle text to hide. The bottom share button is shown only when shouldShowShare is
            // true and is otherwise left as it was.
            if (isShow) {
                liveStatusView.setText(R.string.hide_danmu);
                mediaView.setVisibility(View.VISIBLE);
                liveStatusView.setVisibility(View.VISIBLE);
                danmuView.setVisibility(View.VISIBLE);
                picFlowView.setVisibility(View.VISIBLE);
                if (null != forbidDanmuView) {
                    forbidDanmuView.setVisibility(View.GONE);
                }
                if (shouldShowShare) {
                    shareBottom.setVisibility(View.VISIBLE);
                }
            } else {
                liveStatusView.setText(R.string.show_danmu);
                mediaView.setVisibility(View.GONE);
                danmuView.setVisibility(View.GONE);
                picFlowView.setVisibility(View.GONE);
                if (null != forbidDanmuView) {
                    forbidDanmuView.setVisibility(View.GONE);
                }
                // The share button is hidden when shouldShowShare is true or the player is in
                // neither fullscreen mode. With shouldShowShare false in landscape or vertical
                // fullscreen its visibility is left unchanged.
                if (shouldShowShare || !(host.getIPlayerController().isFullScreen() ||
                        host.getIPlayerController().isVerticalFullScreen())) {
                    shareBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public String getLiveType2() {
        return host.getLiveType();
    }

    @Override
    public void refreshChannelHead() {
        // Uses one item snapshot for this call, and the subscription below keeps refreshing the
        // subscribe state from that same item.
        final Item item = getItem2();
        // The channel id, name and icon must all be non-empty to draw the channel head; otherwise
        // the head shows its empty state.
        if (null != item && !TextUtils.isEmpty(item.getChlid()) && !TextUtils.isEmpty(item.getChlname()) && !TextUtils.isEmpty(item.getChlsicon())) {
            focusHeadView.setHead(item.getChlsicon(), BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.rose_default_head_2));
            focusHeadView.setName(item.getChlname());
            focusHeadView.updateSubscribeState(item);
            Consumer consumer =
                    new Consumer<RoseViewEvent>() {
                        @Override
                        public void accept(RoseViewEvent event) throws Exception {
                            onRoseEvent(event);
                        }

                        public void onRoseEvent(RoseViewEvent event) {
                            focusHeadView.updateSubscribeState(item);
                        }
                    };
            // Casts the context to LifeCycleBaseFragmentActivity, so the root view must belong to
            // such an activity or this throws. The subscription lasts until that activity's
            // destroy event.
            EventBus.getInstance().toObservable(RoseViewEvent.class)
                    .compose(((LifeCycleBaseFragmentActivity) getContext()).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(consumer);
        } else {
            focusHeadView.showEmpty();
        }
        // The viewer count is written only when above 1; for 0 or 1 the view keeps its earlier
        // count.
        if (null != item && item.getLive_info().online_total > 1) {
            long count = item.getLive_info().online_total;
            focusHeadView.setCount(StringUtils2.formatNumber(count));
        }
    }

    /**
     * The next few setters only forward their flag to the presenter method they call, and the
     * presenter decides what the flag means.
     */
    public void setPanelVisible(boolean isVisible) {
        presenter.setDanmuVisible(isVisible);
    }

    @Override
    public void startPicFlow() {
        picFlowView.spawnPic();
    }

    public void setPanelLandscape(boolean isLandscape) {
        presenter.setPlaying(isLandscape);
    }

    @Override
    public void clearShareView() {
        // Clears the bottom share text and background but leaves its visibility and click listener
        // as they are.
        shareBottom.setText(null);
        shareBottom.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setPanelMode(boolean isFullscreen) {
        presenter.setWindowVisible(isFullscreen);
    }

    public void releasePresenter() {
        presenter.refreshState();
    }

    /**
     * The flag goes to presenter.setLive. Outside fullscreen the danmu bottom margin is set to 85
     * dp in the existing params; entering fullscreen leaves the margin as it was.
     */
    public void setFullScreen(boolean isFullscreen) {
        presenter.setLive(isFullscreen);
        if (!isFullscreen) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmuView.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils2.dipToPx(85);
        }
    }

    /**
     * Width is reset to the fixed danmuWidth, and setLayoutParams makes the view lay out again
     * with the new height.
     */
    public void updateDanmuSize() {
        ViewGroup.LayoutParams layoutParams = danmuView.getLayoutParams();
        // Height depends on orientation: 140 dp when the current screen width is the longer side
        // (landscape), 90 dp when it is the shorter one (portrait), and 50 dp on a square screen.
        int currentWidth = DeviceUtils2.getScreenWidth();
        layoutParams.height = DeviceUtils2.dipToPx((currentWidth > DeviceUtils2.getScreenHeight()) ? 140 :
                ((currentWidth < DeviceUtils2.getScreenHeight()) ? 90 : 50));
        layoutParams.width = danmuWidth;
        danmuView.setLayoutParams(layoutParams);
    }

    public void setFocusHeadShown(boolean isShown) {
        if (isShown) {
            focusHeadView.showMedia();
        } else {
            focusHeadView.hideMedia();
        }
    }

    // 判断手机类型并做处理
    public void updateDanmuMargin(boolean isWindow) {
        // Window mode keeps the margins unchanged.
        if (isWindow) {
            return;
        }
        if (rootView != null && NotchScreenUtils.hasNotch(rootView.getContext())) {
            // On a notched device the status bar height is used as the left inset; with a 72 px
            // status bar the danmu list gets a 72 px left margin while its top, right and bottom
            // margins are kept.
            int leftSafeMargin = DeviceUtils2.getStatusBarHeight(rootView.getContext());

            if (danmuView != null && danmuView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmuView.getLayoutParams();
                layoutParams.setMargins(leftSafeMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                danmuView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setAllowRightSlideExit(boolean isAllow) {
        // The flag is passed on only while the danmu list is visible; when it is hidden the call
        // is dropped, and nothing stores it for later.
        if (danmuView.getVisibility() == View.VISIBLE) {
            danmuView.setIsAllowRightSlideExit(isAllow);
        }
    }

    /**
     * Everything the panel needs from its owning screen, read on demand rather than cached, so the
     * owner can change the item or controller between calls.
     */
    public interface LiveHost {
        Item getItem();

        String getChl_from();

        String getLiveType();

        PlayerViewControl getIPlayerController();

        /**
         * Called at the start of every updateDanmuVisibility with the requested danmu visibility.
         */
        void changeDanmu(boolean show);

        View.OnClickListener getBackListener();

        ShareController getLiveShareManager();

    }
}
