/*
 * Wires a live-room overlay (danmu list, danmu switch, input entry, share button, picture flow,
 * media head bar, footer tips, forbid tips) to a danmu presenter, which calls back through the
 * DanmuView2 methods here to show comments and update visibility. A PlayerHost supplies the
 * current item, back listener, share manager and player controller, and hears danmu on/off
 * changes. The constructor only finds views and sizes the list; setup must be called afterwards to
 * attach listeners and hand the player controller and share manager to the presenter. The
 * fullscreen, play, seek and panel-visibility callbacks are forwarded unchanged to the presenter,
 * and the remaining public methods adjust the danmu list's margins and size.
 */
package com.tencent.reading.ui.view.player.danmu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.live.LiveContainer;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.LiveConstants;
import com.tencent.reading.live.view.DanmuView;
import com.tencent.reading.live.view.FocusHeadView;
import com.tencent.reading.live.view.RoseCommentFootTips;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.view.dynamicview.PicFlowView;
import com.tencent.reading.rose.view.base.RoseView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.VideoPlayerControl;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.NotchScreenUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

/**
 * 直播弹幕面板，负责直播界面上弹幕显示和管理
 * 
 * <p>
 * 主要功能：
 * <ul>
 *   <li>弹幕视图管理：弹幕显示、滚动、开关</li>
 *   <li>用户交互：弹幕输入、分享</li>
 *   <li>弹幕区域布局适配</li>
 * </ul>
 * </p>
 */
public class LiveDanmuPanel implements PlayerDanmuContract.DanmuView2 {

    /** 控制器主体 */
    private PlayerHost host;

    /** 根视图 */
    private View rootView;

    /** 弹幕视图 */
    private DanmuView danmuView;

    /** 弹幕总开关 */
    private TextView danmuSwitch;

    /** 分享按钮 */
    private TextView shareButton;

    /** 媒体头像视图（包括关注按钮） */
    private FocusHeadView focusHeadView;

    /** 弹幕输入入口 */
    private TextView danmuInput;

    /** 图片流视图 */
    private PicFlowView picFlowView;

    /** 页面滚动到底部的提示View */
    private RoseCommentFootTips scrollBottomTips;

    /** 弹幕禁用提示视图 */
    private TextView danmuForbidTips;

    /** 弹幕展示逻辑类 */
    private PlayerDanmuContract.DanmuPresenter presenter;

    /** 弹幕宽度 */
    private static int danmuWidth = (((MobileUtil.getScreenWidth() < MobileUtil.getScreenHeight() ? MobileUtil.getScreenWidth()
            : MobileUtil.getScreenHeight()) / 3) * 2) - MobileUtil.dip2px(10);

    /**
     * 构造函数
     * @param itemView 根视图
     * @param controller 播放器控制器主体
     */
    public LiveDanmuPanel(View itemView, PlayerHost controller) {
        // host must be set before bindViews runs, because bindViews reads the item through
        // getItem5, which goes to host; the presenter is built with this panel as its view.
        this.rootView = itemView;
        this.host = controller;
        presenter = new DanmuPresenterImpl(this);
        bindViews(itemView);
    }

    /**
     * 绑定视图
     * @param itemView 视图
     */
    private void bindViews(View itemView) {
        // Every id is expected in the layout; only danmuForbidTips is null-checked later, so a
        // missing view of any other id fails when first used.
        danmuView = (DanmuView) itemView.findViewById(MainBaseResources.Id2.danmu_view);
        danmuSwitch = (TextView) itemView.findViewById(MainBaseResources.Id2.danmu_switch);
        danmuInput = (TextView) itemView.findViewById(MainBaseResources.Id2.danmu_input);
        shareButton = (TextView) itemView.findViewById(MainBaseResources.Id2.live_share);
        picFlowView = (PicFlowView) itemView.findViewById(MainBaseResources.Id2.live_pic_view);
        focusHeadView = (FocusHeadView) itemView.findViewById(MainBaseResources.Id2.focus_head_view);
        scrollBottomTips = (RoseCommentFootTips) itemView.findViewById(MainBaseResources.Id2.scroll_bottom);
        danmuForbidTips = (TextView) itemView.findViewById(MainBaseResources.Id2.danmu_forbid_tips);
        // danmuWidth is two thirds of the shorter screen side minus 10dp, with integer division
        // first; for a 1080x2340 screen at 3x density, 1080/3=360, times 2 is 720, minus 30 gives
        // 690 px.
        danmuView.getLayoutParams().width = danmuWidth;
        danmuView.setLiveData(new LiveConstants(), getItem5());
    }

    /**
     * 绑定监听器
     * @param changeListener 状态监听
     * @param playerVideoView 视频播放器
     */
    private void bindListeners(final AbsPlayerController.ControllerChangedListener changeListener,
            final NewPlayerVideoView playerVideoView) {
        // The two share entry points pass different values to showShare, so the presenter can tell
        // the head-bar share from the bottom button.
        focusHeadView.setOnBackListener(host.getBackListener());
        focusHeadView.setOnShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showShare(128, "boss_detail_share_top");
            }
        });
        focusHeadView.setOnMediaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFullscreen();
            }
        });
        focusHeadView.bindItem(getItem5());
        Consumer<FocusChangeEvent> consumer = new Consumer<FocusChangeEvent>() {
            @Override
            public void accept(FocusChangeEvent event) throws Exception {
                // Events whose source is 31 are ignored; any other non-null event re-reads the
                // current item so the follow state in the head bar matches.
                if (event != null && 31 != event.getSource()) {
                    focusHeadView.refreshSubscribedState(getItem5());
                }
            }
        };
        // bindView ties the subscription to rootView, so it ends when the view is detached rather
        // than living on with the event bus.
        EventBus.getInstance().toObservable(FocusChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(rootView))
                .subscribe(consumer);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showShare(200, "boss_detail_share_bottom");
            }
        });
        danmuInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDanmuInput();
            }
        });
        danmuSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleDanmu();
            }
        });
        // Item click and long-click are cleared, so the list only reports scrolling, which goes to
        // the presenter's own listener.
        danmuView.setOnItemClickListener(null);
        danmuView.setOnItemLongClickListener(null);
        danmuView.setOnScrollListener(presenter.getScrollListener());
        scrollBottomTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resetScrollState();
            }
        });
        // A tap on the player's empty area and a touch on the container's empty area
        // (bindEmptyAreaTouch) both lead to showInputGuide.
        playerVideoView.setOnClickEmptyArea(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showInputGuide();
            }
        });
    }

    /**
     * Release work is left to the presenter's loadItem; the panel itself drops no views or
     * subscriptions here.
     */
    public void release() {
        presenter.loadItem();
    }

    /** 初始化 */
    public void setup(AbsPlayerController.ControllerChangedListener changeListener,
            NewPlayerVideoView playerVideoView) {
        // Listeners come first, then the danmu controller built from the host's player controller,
        // then the share helper; the presenter needs both before danmu or share can work.
        bindListeners(changeListener, playerVideoView);
        presenter.createDanmuController(host.getIPlayerController());
        presenter.setShareHelper(host.getLiveShareManager());
    }

    /** 直播详情页获取容器内非View的区域的触摸事件 */
    public void bindEmptyAreaTouch(LiveContainer container) {
        container.setOnEmptyAreaTouchEvent(new LiveContainer.EmptyAreaTouchListener() {

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Every touch event reaches this, not just a tap, so one gesture can call
                // showInputGuide several times.
                presenter.showInputGuide();
            }
        });
    }

    /**
     * 获取播放器上下文
     */
    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public Item getItem5() {
        // May return null; updateDanmuState and refreshDanmuBar check for that before reading item
        // fields.
        return host.getItem();
    }

    @Override
    public void updateDanmuState(boolean danmuEnabled, boolean shareEnabled, boolean inputVisible) {
        // The host is told the new danmu state before any view changes, in every branch.
        host.changeDanmu(danmuEnabled);
        // With input hidden, the list, input and picture flow are always gone; the switch stays
        // only when the item carries both a forbid nickname and forbid tips, and those tips show
        // only while danmu is on.
        if (!inputVisible) {
            danmuInput.setVisibility(View.GONE);
            danmuView.setVisibility(View.GONE);
            picFlowView.setVisibility(View.GONE);

            // getArticleConfig is read without a null check, so the item must carry an article
            // config when these fields are tested.
            if (danmuForbidTips != null && getItem5() != null
                    && !StringFormatUtils.isEmpty((CharSequence) getItem5().getArticleConfig().forbidDanmuNikeName)
                    && !StringFormatUtils.isEmpty((CharSequence) getItem5().getArticleConfig().forbidDanmuTips)) {
                danmuSwitch.setVisibility(View.VISIBLE);
                if (danmuEnabled) {
                    danmuForbidTips.setVisibility(View.VISIBLE);
                    // For nickname "Host" and tips "closed" the text is "Host: closed", and the
                    // color span covers indices 0 to 4, the nickname alone.
                    String tips = getItem5().getArticleConfig().forbidDanmuNikeName + ": "
                            + getItem5().getArticleConfig().forbidDanmuTips;
                    SpannableStringBuilder spb = new SpannableStringBuilder(tips);
                    spb.setSpan(new ForegroundColorSpan(0xFFFFF158), 0,
                            getItem5().getArticleConfig().forbidDanmuNikeName.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    danmuForbidTips.setText(spb);
                } else {
                    danmuForbidTips.setVisibility(View.GONE);
                }
            } else {
                danmuSwitch.setVisibility(View.GONE);
                if (danmuForbidTips != null) {
                    danmuForbidTips.setVisibility(View.GONE);
                }
            }
        } else {
            // With input visible, the switch icon shows the current state; turning danmu on shows
            // the list, input and flow, and the share button only if shareEnabled.
            if (danmuEnabled) {
                danmuSwitch.setText(MainBaseResources.StringResources.icon_clearcomment);
                danmuInput.setVisibility(View.VISIBLE);
                danmuSwitch.setVisibility(View.VISIBLE);
                danmuView.setVisibility(View.VISIBLE);
                picFlowView.setVisibility(View.VISIBLE);
                if (danmuForbidTips != null) {
                    danmuForbidTips.setVisibility(View.GONE);
                }
                if (shareEnabled) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            } else {
                danmuSwitch.setText(MainBaseResources.StringResources.icon_comment);
                danmuInput.setVisibility(View.GONE);
                danmuView.setVisibility(View.GONE);
                picFlowView.setVisibility(View.GONE);
                if (danmuForbidTips != null) {
                    danmuForbidTips.setVisibility(View.GONE);
                }
                // && binds tighter than ||, so the share button is hidden when shareEnabled is
                // true, or when the controller reports share neither showing nor allowed;
                // otherwise its visibility is left as it was.
                if (shareEnabled || !host.getIPlayerController().isShareShowing()
                        && !host.getIPlayerController().isShareAllowed()) {
                    shareButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return danmuView.getDanmuCount();
    }

    @Override
    public void setFooterVisibility(int visibility) {
        scrollBottomTips.setVisibility(visibility);
    }

    @Override
    public void clearComments() {
        danmuView.scrollToBottom();
    }

    @Override
    public void addComment(Comment comment) {
        danmuView.addComment(comment);
    }

    @Override
    public void showFooterTip(String tip) {
        // The footer is made visible first and then given its text, so the latest tip replaces any
        // earlier one.
        scrollBottomTips.showTips();
        scrollBottomTips.setTips(tip);
    }

    @Override
    public void showInputBar() {
        picFlowView.addPicItem();
    }

    public TextView getShareButton() {
        return shareButton;
    }

    @Override
    public void refreshDanmuBar() {
        final Item item = getItem5();
        // The full head bar needs channel id, name and icon all non-empty; if any is empty or the
        // item is null, the bar switches to compact mode.
        if (item != null && !TextUtils.isEmpty(item.getChlid())
                && !TextUtils.isEmpty(item.getChlname())
                && !TextUtils.isEmpty(item.getChlsicon())) {
            // The local head drawable is decoded on every call and passed along with the icon URL
            // for the head view to use.
            focusHeadView.setHead(item.getChlsicon(),
                    BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(),
                            MainBaseResources.DrawableRes.comment_wemedia_head));
            focusHeadView.setName(item.getChlname());
            focusHeadView.refreshSubscribedState(item);
            Consumer<RoseView> consumer = new Consumer<RoseView>() {
                @Override
                public void accept(RoseView roseView) throws Exception {
                    focusHeadView.refreshSubscribedState(item);
                }
            };
            // The context must be a LifeCycleBaseFragmentActivity or this cast throws; each call
            // adds another RoseView subscription that lasts until the activity is destroyed.
            EventBus.getInstance()
                    .toObservable(RoseView.class)
                    .compose(((LifeCycleBaseFragmentActivity) getContext())
                            .lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(consumer);
        } else {
            focusHeadView.showCompactMode();
        }

        // The count is shown only above 1; an online total of 0 or 1 leaves whatever count the
        // head bar showed before.
        if (null != item && item.getLive_info().online_total > 1) {
            long count = item.getLive_info().online_total;
            focusHeadView.setCount(StringFormatUtils.formatCount(count));
        }
    }

    @Override
    public void setCommentEnabled(boolean enabled) {
        if (enabled) {
            // The picture flow follows the comment-enabled state: it starts when enabled and stops
            // otherwise.
            picFlowView.startFlow();
        } else {
            picFlowView.stopFlow();
        }
    }

    @Override
    public void resetDanmuView() {
        // Clearing the text and making the background transparent leaves the share button visible
        // but empty.
        shareButton.setText(null);
        shareButton.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public String getChannelId() {
        return host.getChl_from();
    }

    @Override
    public String getPageName() {
        return host.getLiveType();
    }

    public void onFullscreenChanged(boolean isfull) {
        presenter.setDanmuEnabled(isfull);
    }

    public void onPlayStateChanged(boolean playing) {
        presenter.setPlaybackActive(playing);
    }

    public void onSeekChanged(boolean seeking) {
        presenter.setInputVisible(seeking);
    }

    public void onPanelVisibilityChanged(boolean show) {
        // When the panel is hidden the list's bottom margin is set to 85dp; nothing here restores
        // it when the panel shows again.
        presenter.setLiveMode(show);
        if (!show) {
            ((FrameLayout.LayoutParams) danmuView.getLayoutParams()).bottomMargin = MobileUtil.dip2px(85);
        }
    }

    public void setFocusHeadVisible(boolean visible) {
        if (visible){
            focusHeadView.showMedia();
        } else {
            focusHeadView.hideMedia();
        }
    }

    /**
     * 刘海屏手机上为弹幕视图留出左边距
     */
    public void adjustDanmuMargin(boolean show) {
        // Only acts when show is false; on a notched screen the list's left margin becomes the
        // status bar height while the top, right and bottom margins are kept.
        if (show){
            return;
        }
        if (rootView != null && NotchScreenUtils.hasNotch(rootView.getContext())) {
            int rocketWidth = MobileUtil.getStatusBarHeight(rootView.getContext());
            if (danmuView != null && danmuView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmuView.getLayoutParams();
                layoutParams.setMargins(rocketWidth, layoutParams.topMargin,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                danmuView.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * Everything the panel needs from its owner; getItem may return null.
     */
    public interface PlayerHost {

        View.OnClickListener getBackListener();

        Item getItem();

        String getChl_from();

        String getLiveType();

        ShareController getLiveShareManager();

        VideoPlayerControl getIPlayerController();

        void changeDanmu(boolean danmuEnabled);
    }

    public void setRightSlideExitAllowed(boolean allowed) {

        // The flag is passed on only while the list is visible; a hidden list keeps its earlier
        // setting.
        if(danmuView.getVisibility() == View.VISIBLE) {
            danmuView.setIsAllowRightSlideExit(allowed);
        }
    }

    public void refreshDanmuLayout() {
        final ViewGroup.LayoutParams playerViewParams = danmuView.getLayoutParams();

        // Height is picked by comparing the current screen height with the full screen sides:
        // equal to the height gives 140dp, equal to the width gives 90dp, anything else 50dp; the
        // width is danmuWidth in all three cases.
        if (MobileUtil.getCurrentScreenHeight() == MobileUtil.getScreenHeight()) {
            playerViewParams.height = MobileUtil.dip2px(140);
            playerViewParams.width = danmuWidth;
        } else if (MobileUtil.getCurrentScreenHeight() == MobileUtil.getScreenWidth()) {
            playerViewParams.height = MobileUtil.dip2px(90);
            playerViewParams.width = danmuWidth;
        } else {
            playerViewParams.height = MobileUtil.dip2px(50);
            playerViewParams.width = danmuWidth;
        }

        danmuView.setLayoutParams(playerViewParams);
    }
}
