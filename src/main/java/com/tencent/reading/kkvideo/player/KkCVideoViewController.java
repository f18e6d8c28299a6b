/*
 * Drives the player controls for a feed video. It binds the layout's views and listeners in
 * initViews, then switches between two control layouts: onFullScreenChanged sets screenType to 0
 * and shows the full-screen controls, and onInnerModeChanged sets screenType to 1 and hides them
 * again. A remote-config style type chooses between two full-screen layouts: style 0 uses
 * lockScreenButton, and style 1 uses shareIcon as the lock plus rightIcon for the next video.
 * refreshProgress feeds both seek bars on a 0–1000 scale and calls onProgressUpdate, which shows a
 * next-video tip in the last three seconds. The seek hint, definition button, definition list and
 * guide are inflated from ViewStubs on first use, and pendingControllerShow carries a play/pause
 * tap through to the next setControllerMode call.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.utils.VideoPlaySession;
import com.tencent.reading.kkvideo.view.VideoItemView;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CVideoViewController;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.player.PlaylistAdapter;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.ui.view.MediaInfoDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.NotchScreenUtils;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.videotab.util.VideoFontHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Most methods dereference views bound in initViews, so they assume initViews has already run for
 * this instance.
 */
public class KkCVideoViewController extends CVideoViewController {

    /**
     * 预留段空间
     */
    private static final int baseLeftMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.kk_video_title_base_margin);
    /**
     * Inline title above the video. It is hidden in full screen, on video detail pages and on the
     * follow tab, and otherwise updateTitleView decides whether it shows.
     */
    private TextView titleTextView;
    /**
     * Its drawable is chosen by the no-argument updateLikeIcon: the pink heart only when the
     * item's interest state is 1 and the user is logged in.
     */
    public ImageView likeIcon2;
    /**
     * Bound to R.id.full_screen and clicked in code by rightIcon when no next video can be played.
     */
    private IconFont exitFullScreenIcon;
    private LinearLayout titleContainer;
    /**
     * Shows the next playable item's title inside the next-video tip, and forwards its clicks to
     * rightIcon.
     */
    private TextView subtitleView;
    /**
     * Channel avatar shown by updateChannelText. Its throttled click opens MediaInfoDialog only
     * when the item has a channel id, a channel name and a channel small icon.
     */
    private AsyncImageBroderView borderImageView;

    /**
     * When true, setVideoDetail hides the title and updateTitleView leaves the title untouched.
     */
    private boolean isVideoDetail;
    // 上一次显示的状态
    private int showState;
    public int definitionIndex;  // 清晰度列表中选中的序号

    /**
     * Definition labels kept only when setDefinition received more than one entry. definitionIndex
     * indexes into this list.
     */
    private ArrayList<String> definitionList2;
    /**
     * Because inflate is called with attachToRoot true, Android returns the root, so this field
     * holds the controller itself rather than the inflated child.
     */
    private View doubleLikeView;
    private RelativeLayout progressIndicator;
    /**
     * Marks a player opened from a detail page. It changes canSeek, canAdjustBrightness,
     * single-tap handling, title clicks and onEnterFullScreen.
     */
    public boolean fromDetail;
    /**
     * Recomputed in initViews and updateTitleView. False in the dark-mode case reported by
     * isTitleCoverVisible, on the follow tab, and on the ad video page.
     */
    private boolean titleShowable = true;
    /**
     * Set by onClickStart and consumed by the next setControllerMode. onHidden and refreshState
     * clear it so a stale tap cannot toggle the controller later.
     */
    private boolean pendingControllerShow;
    private LottieAnimationView soundAnimView;  // 全屏声音动画

    public KkCVideoViewController(Context context, int type) {
        super(context, type);
    }

    public KkCVideoViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkCVideoViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 刷新视频标题是否需要展示
     */
    private void refreshFollowTab() {
        // onPreparedChanged(false) only hides titleTextView, so on the follow tab the title stays
        // hidden.
        if ("follow".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            onPreparedChanged(false);
        }
    }

    /**
     * Posted with a 5000 ms delay by restartAutoHideTimer and cancelled by onHidden. If the video
     * is still playing when it fires, it does nothing and the controller stays as it is.
     */
    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // 播放中不自动隐藏
            if (videoPlayer.isPlaying()) {
                return;
            }
            refreshState();
        }
    };


    /**
     * 展示全屏声音动画
     */
    private void showSoundAnimation() {
        // Either the mute or the unmute animation is loaded to match the current mute state.
        // Progress 0 shows the first frame without playing, and controlPanel is hidden so the two
        // views never overlap.
        if (soundAnimView != null && controlPanel != null) {
            soundAnimView.setVisibility(VISIBLE);
            if (VideoMuteHelper.isMuteEnabled()) {
                soundAnimView.setAnimation("lottie/video_soudon_reverse.json");
            } else {
                soundAnimView.setAnimation("lottie/video_soudon.json");
            }
            soundAnimView.setProgress(0);
            controlPanel.setVisibility(GONE);
        }
    }


    private void inflateInfoStub() {
        // The stub is inflated only while seekHintView is still null. Once inflated, a ViewStub
        // removes itself from the hierarchy, so this lookup would find nothing on a second pass.
        if (seekHintView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.seek_tip_stub);
            if (stub != null) {
                View viewRoot = stub.inflate();
                if (viewRoot != null) {
                    seekHintView = viewRoot.findViewById(R.id.seek_hint);
                    seekProgressBar = (ProgressBar) viewRoot.findViewById(R.id.seek_progressbar);
                    seekDeltaView = (TextView) viewRoot.findViewById(R.id.seek_delta);
                    seekTargetView = (TextView) viewRoot.findViewById(R.id.seek_target);
                    totalTimeView = (TextView) viewRoot.findViewById(R.id.video_duration);
                }
            }
        }
    }

    /**
     * 展示分辨率开关
     */
    private void showDefinitionButton() {
        // Lazily inflated on the first full-screen entry that has definitions enabled. Later calls
        // only make the existing layout visible again.
        if (definitionButtonLayout == null) {
            ViewStub defStub = (ViewStub) findViewById(R.id.definition_button_layout_stub);
            if (defStub != null) {
                View defViewRoot = defStub.inflate();
                if (defViewRoot != null) {
                    definitionButtonLayout = (FrameLayout) defViewRoot.findViewById(R.id.definition_button_layout);
                    definitionText = (TextView) defViewRoot.findViewById(R.id.definition_text_button);
                }
            }
        }
        // The click listener and label are re-bound on every call, so a new definitionIndex from
        // setDefinition is reflected the next time full screen is entered.
        if (definitionButtonLayout != null) {
            definitionButtonLayout.setVisibility(View.VISIBLE);
            bindDefinitionClick();
        }
    }

    /**
     * 绑定分辨率的点击事件
     */
    private void bindDefinitionClick() {
        // The bounds check keeps get(definitionIndex) from throwing. When it fails, no listener is
        // set and the label keeps whatever text it had before.
        if (definitionList2 != null && definitionList2.size() > 0 && definitionIndex >= 0 && definitionIndex < definitionList2.size()) {
            definitionButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDefinitionList();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            definitionText.setText(VideoFormatUtils.getDefinitionLabel(definitionList2.get(definitionIndex)));
        }
    }

    /**
     * 展示引导蒙层
     */
    private void inflateBottomLayout() {
        // Called by showGuideOnce before the base class uses guideLayout, so the guide exists the
        // first time it is needed.
        if (guideLayout == null) {
            ViewStub guideStub = (ViewStub) findViewById(R.id.video_guide_stub);
            if (guideStub != null) {
                View guideRoot = guideStub.inflate();
                if (guideRoot != null) {
                    guideLayout = (RelativeLayout) guideRoot.findViewById(R.id.video_guide_layout);
                }
            }
        }
    }


    /**
     * 是否在暗黑模式时展示title，其他地方一律不展示
     */
    private boolean isTitleCoverVisible() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // True only in dark mode, when the config is missing or its dark-mode title cover flag is
        // off. Example: dark mode with the flag on gives false, so the title may still be shown.
        return isDarkMode() && (config == null || !config.getIsDarkModeTitleCover());
    }


    /**
     * 刘海屏处理视图间隔情况
     */
    private void updateMargins(boolean vertical) {
        // Runs only on notch devices. With vertical true (full screen), the share icon gets
        // baseLeftMargin plus the status bar height, and the title bar and bottom bar get the
        // status bar height. With false, they get baseLeftMargin, 0 and 0.
        if (NotchScreenUtils.hasNotch(context2)) {
            if (shareIcon != null) {
                RelativeLayout.LayoutParams curParam = (RelativeLayout.LayoutParams) shareIcon.getLayoutParams();
                if (curParam != null) {
                    int margin = baseLeftMargin;
                    if (vertical) {
                        margin += ImmersiveHelper.statusBarHeight;
                    }
                    curParam.leftMargin = margin;
                }
                // Setting the params again requests a layout pass, so the changed margin takes
                // effect.
                shareIcon.setLayoutParams(curParam);

            }
            if (titleBarLayout != null) {
                RelativeLayout.LayoutParams curParam = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
                if (curParam != null) {
                    int margin = 0;
                    if (vertical) {
                        margin = ImmersiveHelper.statusBarHeight;
                    }
                    curParam.leftMargin = margin;
                }
                titleBarLayout.setLayoutParams(curParam);
            }
            if (bottomLayout != null) {
                RelativeLayout.LayoutParams curParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                if (curParam != null) {
                    int margin = 0;
                    if (vertical) {
                        margin = ImmersiveHelper.statusBarHeight;
                    }
                    curParam.leftMargin = margin;
                }
                bottomLayout.setLayoutParams(curParam);
            }
        }
    }

    /**
     * 根据横竖屏情况调整间隔和控件大小
     */
    private void updateLayoutWidths(boolean vertical) {
        // The flag is true from onFullScreenChanged and false from onInnerModeChanged. It picks
        // the normal or the "gone" dimensions for the like-icon padding and for both time label
        // widths.
        if (vertical) {
            int padding = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_share_padding);
            likeIcon.setPadding(padding, 0, 0, 0);
            int end = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.play_time_layout_width);
            if (curTimeView != null) {
                curTimeView.getLayoutParams().width = end;
            }
            endTimeView.getLayoutParams().width = end;
        } else {
            int padding = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_share_padding_gone);
            likeIcon.setPadding(padding, 0, 0, 0);
            int end = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.play_time_layout_width_gone);
            if (curTimeView != null) {
                curTimeView.getLayoutParams().width = end;
            }
            endTimeView.getLayoutParams().width = end;
        }
    }

    // 重新计时，5 秒后自动隐藏控制器
    private void restartAutoHideTimer() {
        // Clears any pending message 0 and an earlier autoHideRunnable before posting, so only one
        // auto-hide is queued and the 5 s countdown starts over.
        uiHandler.removeMessages(0);
        uiHandler.removeCallbacks(autoHideRunnable);
        uiHandler.postDelayed(autoHideRunnable, 5000L);
    }

    /**
     * 设置爱心图标的显示问题，替换视图去掉 0dp的问题
     */
    private void updateLikeIcon() {
        if (null == videoPlayer)
            return;
        Item item = videoPlayer.getPlayingItem();
        // Without a playing item there is no id to look up, so the icon keeps its current image.
        if (null == item)
            return;
        boolean isLiked = InterestPrefs.getInterestState(item.getId()) == 1;
        boolean hasLogin = UserInfoManager.getInstance().getUserInfo().isAvailable();
        if (isLiked && hasLogin) {
            likeIcon2.setImageResource(R.drawable.video_like_pink);
        } else {
            likeIcon2.setImageResource(R.drawable.video_like_selector5);
        }
    }

    @Override
    protected int getCurrentTimePadding() {
        // Both time labels get zero padding in this controller.
        return DeviceUtils2.dipToPx(0);
    }

    @Override
    protected int getEndTimePadding() {
        return DeviceUtils2.dipToPx(0);
    }

    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        // Returns null when the hosting context does not implement IGlobalVideoPlayMgrHost. Every
        // caller in this class checks for null before using the manager.
        if (context2 instanceof IGlobalVideoPlayMgrHost) {
            return (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context2).getGlobalVideoPlayMgr();
        }
        return null;
    }

    public RelativeLayout getMainController() {
        return controlPanel;
    }

    @Override
    public void setControllerMode(int toastStatus) {
        // Applies a pending play/pause tap only for mode 0. The controller is shown if hidden
        // while playing, or hidden if shown while prepared. The flag is then cleared on every
        // call, so each tap is applied at most once.
        if (toastStatus == 0 && videoPlayer != null && pendingControllerShow) {
            if (!showing && videoPlayer.isPlaying()) {
                setIsShowing(true);
            } else if (showing && videoPlayer.isPrepared()) {
                setIsShowing(false);
            }
        }
        pendingControllerShow = false;
        super.setControllerMode(toastStatus);
    }

    @Override
    protected void setCurTime(String text) {
        // The text is cached in curTimeText as well as shown, as setEndTime does for endTimeText.
        curTimeText = text;
        curTimeView.setText(text);
    }

    @Override
    protected void setEndTime(String text) {
        endTimeView.setText(text);
        endTimeText = text;
    }

    public void setCurrentPlayerAlgoInfo(String algoInfo) {
        // Read by performLike and sent as the algorithm field of the like report.
        this.algoInfo = algoInfo;
    }

    @Override
    public void setDefinition(int index, ArrayList<String> definition) {
        // Definitions are enabled only with at least two entries and the config switch on.
        // Otherwise only definitionEnabled is cleared, and the earlier list and index remain
        // stored.
        if (null != definition && definition.size() > 1 && VideoConfigHolder.getVideoConfig().showVideoDefinitionButton()) {
            definitionIndex = index;
            definitionList2 = definition;
            definitionEnabled = true;
        } else {
            definitionEnabled = false;
        }
    }

    @Override
    public void setIfHideLockBtn(boolean hide) {
        if (lockScreenButton != null) {
            lockScreenButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLive(boolean isLive) {
        progressSeekBar.setVisibility(View.VISIBLE);
        curTimeView.setVisibility(View.VISIBLE);
        endTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLockScreenBtnState(boolean isLock) {
        // Style 0 swaps the lockScreenButton drawable. Any other style swaps the glyph on
        // shareIcon, passing the same glyph string for both setIconCode arguments.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoFullScreenStyleType() == 0) {
            if (isLock) {
                lockScreenButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.detail_video_icon_lock_selector));
            } else {
                lockScreenButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.detail_video_icon_unlock_selector));
            }
        } else {
            if (isLock) {
                shareIcon.setIconCode(AppGlobals.getApplication().getResources().getString(R.string.ifont_video_lock), AppGlobals.getApplication().getResources().getString(R.string.ifont_video_lock));
            } else {
                shareIcon.setIconCode(AppGlobals.getApplication().getResources().getString(R.string.ifont_video_unlock), AppGlobals.getApplication().getResources().getString(R.string.ifont_video_unlock));
            }
        }
    }

    @Override
    public void setMuteState(boolean isMute, int type) {
        // Applies the mute through showLikeLoading with hasLike false. The three-argument overload
        // below does so only when hasLike is true.
        showLikeLoading(isMute, false);
    }

    @Override
    public void setMuteState(boolean isMute, int type, boolean hasLike) {
        if (hasLike) {
            showLikeLoading(isMute, false);
        }
    }

    @Override
    public void setNeedShowContorller(boolean need) {
        super.setNeedShowContorller(need);
        // Resetting showState means a caller's explicit choice is not reverted by the next
        // onInnerModeChanged.
        showState = 0;
    }

    /**
     * 频道Item只保持暂停和播放状态
     */
    @Override
    protected void setPlayButton(int state) {
        // States other than 0 and 1 return before the timer is restarted, so they leave the
        // auto-hide schedule alone.
        switch (state) {
            case 0:
                showPlayIcon();
                break;

            case 1:
                showPauseIcon();
                break;

            default:
                return;
        }
        // 控制器自动消失
        restartAutoHideTimer();
    }

    public void setPlayerFlagFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }

    @Override
    public void setTitle(String title) {

    }

    public void setTitleGradientBg(Drawable drawable) {
        // A null drawable is ignored, so the current background is kept.
        if (titleTextView != null && drawable != null) {
            titleTextView.setBackground(drawable);
        }
    }

    public void setVideoDetail(boolean videoDetail) {
        isVideoDetail = videoDetail;
        // A detail page hides the inline title. Any other value makes it visible.
        titleTextView.setVisibility(videoDetail ? View.GONE : VISIBLE);
    }

    @Override
    public long refreshProgress() {
        // No update while the user is dragging, and 0 is returned when there is no player. The
        // position is scaled to the seek bar's max of 1000: 30000 ms of 120000 ms gives 1000 *
        // 30000 / 120000 = 250.
        if (videoPlayer != null && !seeking) {
            long curTime = videoPlayer.getCurrentPosition();
            long duration = videoPlayer.getDuration();
            // Clamping keeps the scaled value at or below 1000 when the player reports a position
            // past the duration.
            if (curTime > duration) {
                curTime = duration;
            }
            // A zero or negative duration gives 0 instead of dividing by zero.
            long percent = (duration > 0) ? (1000 * curTime / duration) : 0;
            // A 0 result, or an unprepared player, leaves the primary progress and current-time
            // label as they were.
            if (percent != 0 && videoPlayer.isPrepared()) {
                setSeekBarProgress(percent);
                setCurTime(formatTime(curTime));
            }
            // The buffer value is multiplied by 10 to match the 1000-step bar; for example, 45
            // becomes 450.
            setSeekBarSecondaryProgress(videoPlayer.getBufferPercent() * 10);
            setEndTime(formatTime(duration));

            if (progressListener != null) {
                progressListener.onProgressChanged2(curTime, duration);
            }
            onProgressUpdate(curTime, duration);
            return curTime;
        }

        return 0;
    }

    @Override
    protected void onProgressUpdate(long position, long duration) {
        super.onProgressUpdate(position, duration);
        // The tip needs all of these: the config flag set to 1, full screen (screenType 0), not
        // live, source type 10, a manager, and a playing channel that is not a video tag channel.
        FeedVideoPlayManager globalVideoPlayMgr = getGlobalVideoPlayMgr();
        // 视频下一个播放提示容器
        int isFullScreenShowNextTips = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsFullScreenShowNextTips();
        if (isFullScreenShowNextTips == 1 && screenType == 0 && !live && sourceType == 10 && globalVideoPlayMgr != null && !ChannelTypeChecks.isVideoTagId(globalVideoPlayMgr.getPlayingChannel())) {
            // Shown only in the last 3000 ms and only until the toggle icon sets forceHideFlag.
            // Example: duration 60000 and position 57500 leave 2500 ms, so the tip is shown.
            if (duration > 0 && duration > position && ((float) (duration - position)) <= 3000.0f && !forceHideFlag) {
                Item nextPlayableItem = globalVideoPlayMgr.getNextPlayableItem();
                if (nextPlayableItem != null) {
                    String imgUrl = VideoItemUtils.getCoverImage(nextPlayableItem);
                    // An empty cover URL is replaced by "", so the cached placeholder bitmap and
                    // default drawable are shown instead.
                    coverImageView.setUrl(ImageRequest.of(TextUtils.isEmpty(imgUrl) ? "" : imgUrl, null, cachedBitmap, R.drawable.biz_card_vertical_default).build());
                    subtitleView.setText(nextPlayableItem.getTitle());
                    rightSideLayout.setVisibility(VISIBLE);
                    if (globalVideoPlayMgr.getScrollVideoHolderView() != null && globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController() != null
                            && globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController().getVideoView() != null) {
                        globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController().getVideoView().onNextTipClick();
                    }
                    // Returning here keeps the tip visible. Every other path falls through and
                    // hides it.
                    return;
                }
            }
        }
        rightSideLayout.setVisibility(View.GONE);
    }

    @Override
    protected void init(Context context2) {
        super.init(context2);
        // Runs after super.init so this subclass's GestureListener, with its own double-tap and
        // single-tap rules, replaces whatever detector the base class set.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public void reportDefinitionClick(String definition) {
        // The definition label, news id, channel id, live flag and orientation (1 vertical, 0
        // horizontal) are reported as one BossReporter event.
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("video_definition", definition);
        if (videoPlayer != null) {
            if (videoPlayer.getPlayingItem() != null) {
                properties.setProperty("newsId", videoPlayer.getPlayingItem().getId());
            }
            properties.setProperty("channelId", videoPlayer.channelId);
        }
        properties.setProperty("isLive", live ? "1" : "0");
        if (verticalVideo) {
            properties.setProperty("video_oritation", "1");
        } else {
            properties.setProperty("video_oritation", "0");
        }
        com.tencent.reading.report.BossReporter.trackEventWithProperties(context2, "video_definition_click_event", properties);
    }

    @Override
    protected void showLikeLoading(boolean isMute, boolean hasLike) {
        // The mute is applied right away, while the two-argument updateLikeIcon runs 100 ms later
        // on the view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLikeIcon(hasLike, isMute);
            }
        }, 100L);
        if (videoPlayer != null) {
            videoPlayer.setMute(isMute);
        }
    }


    public void disableFullScreen() {
        setFullScreenEnable(false);
    }

    @Override
    public void onHidden() {
        // Once hidden, there is nothing left to auto-hide and no pending tap to apply.
        pendingControllerShow = false;
        uiHandler.removeMessages(0);
        uiHandler.removeCallbacks(autoHideRunnable);
    }

    @Override
    protected void initViews(Context context2) {
        setFocusable(true);
        this.context2 = context2;
        // Placeholder bitmap reused as the fallback cover in the next-video tip.
        cachedBitmap = BitmapUtils2.getBitmap(R.drawable.biz_card_vertical_default, 0, 0);
        regardLockMore = true;
        playStateHelper = ActivityStack.getInstance();
        // Inflates the controller layout into this view. All findViewById calls below depend on
        // it.
        doubleLikeView = LayoutInflater.from(this.context2).inflate(R.layout.view_video_double_like_layout, this, true);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        exitFullScreenIcon = (IconFont) findViewById(R.id.full_screen);
        endTimeView = (TextView) findViewById(R.id.time_end);
        curTimeView = (TextView) findViewById(R.id.time_current);
        progressSeekBar = (SeekBar) findViewById(R.id.bottom_seekbar);
        // A max of 1000 matches the per-mille values computed in refreshProgress.
        progressSeekBar.setMax(1000);
        progressSeekBar.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10));
        sideSeekBar = (SeekBar) findViewById(R.id.side_seekbar);
        if (sideSeekBar != null) {
            sideSeekBar.setMax(1000);
        }
        controlPanel = (RelativeLayout) findViewById(R.id.big_pause_button_layout);
        if (null != controlPanel) {
            // INVISIBLE rather than GONE, so the panel keeps its place in the layout until one of
            // the mode handlers shows it.
            controlPanel.setVisibility(INVISIBLE);
        }
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        pauseIcon = (ImageView) findViewById(R.id.pause_icon);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);
        titleView = (TextView) findViewById(R.id.title);
        lockScreenButton = (ImageButton) findViewById(R.id.lock_screen_button);
        moreButton = (ImageView) findViewById(R.id.more_button);
        shareButton = (ImageView) findViewById(R.id.share_icon);
        likeIcon2 = (ImageView) findViewById(R.id.like_icon2);
        progressIndicator = (RelativeLayout) findViewById(R.id.progress_indicator);
        titleTextView = (TextView) findViewById(R.id.video_title);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        shareTextView = (TextView) findViewById(R.id.share_text_view);
        shareIcon = (IconFont) findViewById(R.id.share_icon_new);
        rightIcon = (IconFont) findViewById(R.id.right_icon);
        rightSideLayout = (RelativeLayout) findViewById(R.id.action_container);
        coverImageView = (AsyncImageView) findViewById(R.id.cover_image_view);
        fullScreenToggleIcon = (IconFont) findViewById(R.id.full_screen_toggle);
        subtitleView = (TextView) findViewById(R.id.subtitle_view);
        // Dismisses the next-video tip. forceHideFlag stops onProgressUpdate from showing it again
        // until onStop resets the flag.
        fullScreenToggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightSideLayout.setVisibility(View.GONE);
                forceHideFlag = true; // ignore the change of the progress

                UserActionReporter.create()
                        .setArea("list_article")
                        .setRef(ParamsFactory.createParams103016())
                        .setElementInfo(ElementInfoFactory.itemElementInfo(videoPlayer.getPlayingItem()))
                        .send();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Tapping the next video's title behaves exactly like tapping the next button.
        subtitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIcon.performClick();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // In style 1, shareIcon shows the lock glyph (see setLockScreenBtnState), so it shares the
        // lock click handler.
        shareIcon.setOnClickListener(lockClickListener);
        FeedVideoPlayManager globalVideoPlayMgr = getGlobalVideoPlayMgr();
        // Visibility is decided once here. The manager found now is also captured by the rightIcon
        // click listener below.
        if (globalVideoPlayMgr == null || ChannelTypeChecks.isVideoTagId(globalVideoPlayMgr.getPlayingChannel())) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
        }
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionReporter.create()
                        .setArea("list_article")
                        .setRef(ParamsFactory.createParams103017())
                        .setElementInfo(ElementInfoFactory.itemElementInfo(videoPlayer.getPlayingItem()))
                        .send();

                // The network check runs before playNextIfAvailable, so no next video is attempted
                // offline. If any step fails, the player leaves full screen through the exit icon
                // instead.
                if (globalVideoPlayMgr != null && NetStatusReceiver.isNetworkAvailable() && globalVideoPlayMgr.playNextIfAvailable()
                        && globalVideoPlayMgr.getScrollVideoHolderView() != null && globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController() != null
                        && globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController().getVideoView() != null) {
                    globalVideoPlayMgr.getScrollVideoHolderView().getPlayerController().getVideoView().onNextTipClick();
                } else {
                    exitFullScreenIcon.performClick();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        borderImageView = (AsyncImageBroderView) findViewById(R.id.channel_border_view);
        // Throttled so repeated taps cannot open several media dialogs.
        borderImageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (videoPlayer != null && videoPlayer.getVideoView() != null) {
                    Item item = videoPlayer.getPlayingItem();
                    if (!TextUtils.isEmpty(item.getChlid())
                            && !TextUtils.isEmpty(item.getChlname())
                            && !TextUtils.isEmpty(item.getChlsicon())) {
                        Bundle params = new Bundle();
                        params.putBoolean("is_fullscreen", screenType == 0);
                        MediaInfoDialog.showDialog(context2, params, MediaInfoDialog.defaultDialogType, item, 5);
                    }
                }
            }
        });

        likeIcon = (IconFont) findViewById(R.id.like_icon);
        likeIcon.setVisibility(View.VISIBLE);

        // Both moreButton and exitFullScreenIcon use fullScreenClickListener, the same handler.
        moreButton.setOnClickListener(fullScreenClickListener);
        likeIcon.setOnClickListener(silentClickListener);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        lockScreenButton.setOnClickListener(lockClickListener);
        if (pauseIcon != null) {
            pauseIcon.requestFocus();
            pauseIcon.setOnClickListener(playClickListener);
            setPauseButtonState(false);
        }
        if (exitFullScreenIcon != null) {
            exitFullScreenIcon.requestFocus();
            exitFullScreenIcon.setOnClickListener(fullScreenClickListener);
        }
        // onFullScreenChanged(false) hides the control panel first. The dialog is then shown with
        // type 122, which onFullScreenChanged keeps open on later mode changes.
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFullScreenChanged(false);
                onShareClick();
                Item item = videoPlayer.getPlayingItem();
                shareDialog.setVid(VideoItemUtils.getVid3(item));
                shareDialog.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(item));
                shareDialog.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(item));
                shareDialog.setContext(getContext(), item);
                shareDialog.setShareArea("video_full");
                shareDialog.setBossParams(DarkModeHelper.shouldUseDarkMode(context2) ? "article" : "list_article", com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : ""), "is_fullscreen", "1");
                shareDialog.setChannelId(videoPlayer.channelId);
                shareDialog.showShareList(getContext(), 122);
                Properties properties = new PropertiesSafeWrapper();
                properties.put("newsId", item == null ? "" : item.getId());
                properties.put("article_type", item == null ? "" : item.getArticletype());
                com.tencent.reading.report.BossReporter.trackEventWithProperties(context2, "boss_detail_share_top", properties);

                UserActionReporter.create()
                        .setArea(!DarkModeHelper.shouldUseDarkMode(context2) ? "list_article" : "article")
                        .setRef(ParamsFactory.createParams100201())
                        .setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : ""))
                        .send();

                setShareLikeCallBack();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Initial value. updateTitleView recomputes it with the ad page and follow tab rules as
        // well.
        titleShowable = !isTitleCoverVisible();
        if (titleTextView != null) {
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the feed card's title only for a list player (not fromDetail)
                    // outside dark mode, when the current item view is a VideoItemView.
                    if (null != videoPlayer && null != videoPlayer.getPlayingItem() && !fromDetail && (currentVideoItem instanceof VideoItemView) && !isDarkMode()) {
                        View target = ((VideoItemView) currentVideoItem).getTitleView();
                        if (null != target) {
                            target.performClick();
                        }
                    }

                    EventCollector.getInstance().onViewClicked(v);
                }
            });

        }
        // A type of 1 or a non-showable title starts hidden. refreshFollowTab may hide it
        // afterward on the follow tab.
        if (1 != type && titleShowable) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        refreshFollowTab();

        soundAnimView = (LottieAnimationView) findViewById(R.id.video_sound_anim);
        soundAnimView.setVisibility(View.GONE);
        soundAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSoundAnimation();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // The click-to-seek view is set up only when the fast-forward optimisation switch is on.
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward()) {
            initClickSeekView();
        }


    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // showState 1 records that entering full screen forced needShowController on.
        // onInnerModeChanged undoes it only in that case, so a value set through
        // setNeedShowContorller is left alone.
        if (!needShowController) {
            needShowController = true;
            showState = 1;
        }

        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Marks full-screen controls. onInnerModeChanged sets 1, and the next-tip and media dialog
        // logic read this value.
        screenType = 0;

        // The flag chooses whether the controls are shown (true) or hidden (false). The share
        // click calls this with false to clear the controls before the dialog opens.
        pendingShow = isFullScreen;
        updatePauseIcon(true, null != videoPlayer && videoPlayer.isPrepared());

        // The share manager is created on first use and reused afterward.
        if (null == shareDialog) {
            shareDialog = ShareMode.createShareManager(context2);
        }
        // 当分享弹窗弹起时维持现状
        if (shareDialog.getType() != 118 && shareDialog.getType() != 122) {
            shareDialog.dismiss();
        }
        if (scrollView != null) {
            scrollView.setControllerMode2(1);
        }
        if (sideSeekBar != null) {
            sideSeekBar.setVisibility(INVISIBLE);
        }
        // Set only by setDefinition when at least two definitions are allowed.
        if (definitionEnabled) {
            showDefinitionButton();
        }

        if (topBar != null) {
            topBar.setVisibility(VISIBLE);
        }
        if (moreButton != null) {
            if (shareAllowed) {
                moreButton.setVisibility(VISIBLE);
            }
        }
        if (isFullScreen) {
            if (exitFullScreenIcon != null) {
                if (fullScreenEnabled) {
                    exitFullScreenIcon.setVisibility(VISIBLE);
                    setFullScreenIconState(true);
                    // Vertical videos get an extra right margin on the exit icon.
                    if (verticalVideo) {
                        Resources resources = AppGlobals.getApplication().getResources();
                        int alignParentRightMargin = resources.getDimensionPixelSize(R.dimen.full_screen_toggle_right);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) exitFullScreenIcon.getLayoutParams();
                        params.setMargins(0, 0, alignParentRightMargin, 0);
                    }
                }
            }
            if (controlPanel != null) {
                // Ads placed outside the video show the sound animation instead of the control
                // panel, as in every branch below.
                if (videoPlayer != null && (RadAdHelper.isRadAdOutsideVideo(videoPlayer.getPlayingItem(), context2))) {
                    showSoundAnimation();
                } else {
                    if (soundAnimView != null) {
                        soundAnimView.setVisibility(View.GONE);
                    }
                    showControlPanel();
                }
            }
            if (lockScreenButton != null && !hideLockFlag && regardLockMore) {
                if (remoteConfig.getVideoFullScreenStyleType() == 0) {
                    lockScreenButton.setVisibility(VISIBLE);
                }
            }
        } else {
            if (videoPlayer != null && (RadAdHelper.isRadAdOutsideVideo(videoPlayer.getPlayingItem(), context2))) {
                showSoundAnimation();
            } else {
                if (soundAnimView != null) {
                    soundAnimView.setVisibility(View.GONE);
                }
                hideControlPanel();
            }
        }
        if (definitionList != null) {
            definitionList.setVisibility(GONE);
        }
        showGuideOnce();
        // The title bar appears only in view state 1 and is hidden in every other state.
        if (videoPlayer != null && videoPlayer.getVideoView().getViewState() == 1) {
            if (titleBarLayout != null) {
                titleBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleBarLayout != null) {
                titleBarLayout.setVisibility(View.GONE);
            }
        }

        // Vertical videos never show the lock button. Horizontal videos show it only in style 0.
        if (verticalVideo) {
            if (lockScreenButton != null) {
                lockScreenButton.setVisibility(GONE);
            }
        } else {
            if (lockScreenButton != null) {
                if (remoteConfig.getVideoFullScreenStyleType() == 0) {
                    lockScreenButton.setVisibility(VISIBLE);
                }
            }
        }
        updateLikeIcon();

        updateChannelText();

        // The inline title is always hidden here. The full-screen title comes from shareTextView
        // through updateChannelText.
        if (titleTextView != null) {
            titleTextView.setVisibility(View.GONE);
        }


        // The order of the next three calls is not significant; each one is guarded by null
        // checks.
        updateTitleBarHeight(true);
        setRegardLockMoreState();
        if (shareExposedView != null) {
            shareExposedView.bringToFront();
        }

        // Style 1 shows the share/lock icon and the next button in full screen. onInnerModeChanged
        // hides both again inline.
        if (remoteConfig.getVideoFullScreenStyleType() == 1) {
            // Same rule as in initViews: no next button without a manager or on a video tag
            // channel.
            FeedVideoPlayManager globalVideoPlayMgr = getGlobalVideoPlayMgr();
            if (globalVideoPlayMgr == null || ChannelTypeChecks.isVideoTagId(globalVideoPlayMgr.getPlayingChannel())) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
            }
            shareIcon.setVisibility(View.VISIBLE);
        }
        // 刘海屏手机进入全屏时修改间距信息
        updateMargins(true);
        updateLayoutWidths(true);
        reportWelfareScene(true);
    }

    @Override
    protected boolean canSeek() {
        // Since && binds tighter than ||, seeking is allowed in view state 1, or for a detail
        // player in any state except 2.
        return videoPlayer.getVideoView().getViewState() == 1 || fromDetail && videoPlayer.getVideoView().getViewState() != 2;
    }

    @Override
    public void showGuideOnce() {
        // The guide stub must be inflated before the base class shows the guide.
        inflateBottomLayout();
        super.showGuideOnce();
    }

    @Override
    public void onInnerModeChanged(boolean isPlaying) {
        if (needShowController && showState == 1) {
            needShowController = false;
            showState = 0;
        }

        // Inline mode. The flag below again chooses between showing and hiding the controls.
        screenType = 1;

        pendingShow = isPlaying;
        // The exposed share view is dismissed and dropped, so a later full-screen entry has none
        // to bring to front.
        if (shareExposedView != null) {
            shareExposedView.dismiss();
            shareExposedView = null;
        }

        updatePauseIcon(false, null != videoPlayer && videoPlayer.isPrepared());

        // Refreshes the inline title text, then hides it again if the follow tab is current.
        if (titleTextView != null && videoPlayer != null) {
            titleTextView.setText(videoPlayer.getSourceTitle());
            refreshFollowTab();
        }
        setVerticalScrollView(false);
        if (scrollView != null) {
            scrollView.setControllerMode2(0);
        }

        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
        // These full-screen-only controls are hidden unconditionally when returning inline.
        if (definitionButtonLayout != null) {
            definitionButtonLayout.setVisibility(View.GONE);
        }
        if (lockScreenButton != null) {
            lockScreenButton.setVisibility(View.GONE);
        }
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (definitionList != null) {
            definitionList.setVisibility(View.GONE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.INVISIBLE);
        }

        if (isPlaying) {
            if (exitFullScreenIcon != null) {
                if (fullScreenEnabled) {
                    exitFullScreenIcon.setVisibility(VISIBLE);
                    setFullScreenIconState(false);
                }
            }
            if (controlPanel != null) {
                if (videoPlayer != null && (RadAdHelper.isRadAdOutsideVideo(videoPlayer.getPlayingItem(), context2))) {
                    showSoundAnimation();
                } else {
                    if (soundAnimView != null) {
                        soundAnimView.setVisibility(View.GONE);
                    }
                    showControlPanel();
                }
            }
            if (sideSeekBar != null) {
                sideSeekBar.setVisibility(INVISIBLE);
            }

            if (curTimeView != null) {
                curTimeView.setPadding(0, 0, 0, 0);
            }
        } else {
            // With the controls hidden, the thin side seek bar stands in for progress only when
            // needShowController is set.
            if (needShowController) {
                sideSeekBar.setVisibility(View.VISIBLE);
            } else {
                sideSeekBar.setVisibility(View.INVISIBLE);
            }
            if (videoPlayer != null && (RadAdHelper.isRadAdOutsideVideo(videoPlayer.getPlayingItem(), context2))) {
                showSoundAnimation();
            } else {
                if (soundAnimView != null) {
                    soundAnimView.setVisibility(View.GONE);
                }
                hideControlPanel();
            }
        }
        // The same view-state-1 rule as full screen, here with a null check on the video view.
        if (videoPlayer != null && videoPlayer.getVideoView() != null && videoPlayer.getVideoView().getViewState() == 1) {
            if (titleBarLayout != null) {
                titleBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleBarLayout != null) {
                titleBarLayout.setVisibility(View.GONE);
            }
        }

        updateChannelText();
        updateTitleBarHeight(false);
        updateMargins(false);
        // Removes the style-1 icons and any next-video tip, which belong to full screen only.
        rightIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        rightSideLayout.setVisibility(View.GONE);
        updateLayoutWidths(false);

        reportWelfareScene(false);
    }

    @Override
    protected boolean canAdjustBrightness() {
        // Brightness gestures are refused only for a detail player in view state 0.
        return !fromDetail || videoPlayer.getVideoView().getViewState() != 0;
    }

    public void showDefinitionList() {
        // Toggles the definition list: the first call inflates and opens it, and a call while it
        // is visible hides it.
        if (definitionList2 != null && definitionList2.size() > 1) {
            if (definitionList == null) {
                ViewStub definitionStub = (ViewStub) findViewById(R.id.definition_list_stub);
                if (definitionStub != null) {
                    View defViewRoot = definitionStub.inflate();
                    if (defViewRoot != null) {
                        definitionList = (ListView) defViewRoot.findViewById(R.id.definition_list);
                    }
                }
            }
            if (definitionList != null) {
                if (definitionList.getVisibility() == View.GONE) {
                    definitionList.setVisibility(View.VISIBLE);
                    definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // A tap on the already selected row, or an out-of-range position, does
                            // not switch definitions. The click is still sent to EventCollector.
                            if (pos != definitionAdapter.selectedPosition && pos >= 0 && pos < definitionAdapter.getCount()) {
                                videoPlayer.switchDefinition(definitionAdapter.getItemText(pos));
                                definitionAdapter.selectedPosition = pos;
                                definitionIndex = pos;
                                reportDefinitionClick(definitionAdapter.getItemText(pos));
                            }
                            EventCollector.getInstance().onItemClick(parent, view, pos, id);
                        }
                    });
                    int maxNum = 3;
                    // At most three rows are sized for. Example: five definitions, a 40 px row and
                    // a 1 px divider give 3 * 40 + 1 * 2 = 122 px.
                    int size = definitionList2.size() > maxNum ? maxNum : definitionList2.size();
                    int listHeight = context2.getResources().getDimensionPixelSize(R.dimen.definition_item_height) * size;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) definitionList.getLayoutParams();

                    // Centres the list under the definition button from the right edge. Example:
                    // width 1920, button right 1800, button width 100, list width 200 gives 120 -
                    // 50 = 70. Negative results are clamped to 0.
                    int shift = getWidth() - definitionButtonLayout.getRight() - (params.width - definitionButtonLayout.getWidth()) / 2;
                    if (shift < 0) {
                        shift = 0;
                    }
                    params.rightMargin = shift;
                    params.height = listHeight + definitionList.getDividerHeight() * (size - 1);
                    definitionList.setLayoutParams(params);

                    if (size > 1) {
                        definitionButtonLayout.setAlpha(1);
                        definitionButtonLayout.setEnabled(true);
                    } else {
                        definitionButtonLayout.setAlpha(0.3f);
                        definitionButtonLayout.setEnabled(false);
                    }

                    // A new adapter is built each time the list opens, so it reflects the current
                    // definitionIndex and list.
                    definitionAdapter = new PlaylistAdapter(context2);
                    definitionAdapter.setListView(definitionList);
                    definitionAdapter.selectedPosition = definitionIndex;
                    definitionAdapter.items = definitionList2;
                    definitionAdapter.notifyDataSetChanged();
                } else {
                    definitionList.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onClickStart() {
        if (videoPlayer != null) {
            // The report records the mode, the prepared state and the orientation at tap time.
            VideoReportHelper.reportPlayPauseClick(screenType, videoPlayer.isPrepared(), verticalVideo);
        }
        // The tap is remembered so the next setControllerMode call can toggle the controller.
        pendingControllerShow = true;
        onRelease();
    }

    @Override
    protected void onSeekStep(boolean isFastForward) {
        // The seek hint views must exist before the base class updates them during a seek step.
        inflateInfoStub();
        super.onSeekStep(isFastForward);
    }


    @Override
    public void onEnterFullScreen() {
        super.onEnterFullScreen();
        // Only detail players switch volume handling to the inner mode on entering full screen.
        if (scrollView != null && fromDetail) {
            scrollView.setUpdateVolumeInner(true);
        }
    }


    @Override
    public void onLockChanged(boolean isLocked) {

    }

    @Override
    public void onStop() {
        // Resets the manual dismissal so the next video can show its tip again.
        rightSideLayout.setVisibility(GONE);
        forceHideFlag = false;
    }

    @Override
    public void refreshState() {
        super.refreshState();
        // Cleared after the base refresh, so a refresh drops any pending tap toggle.
        pendingControllerShow = false;
    }

    /**
     * Current mode
     *
     * @return Is it dark mode
     */
    public boolean isDarkMode() {
        // False when the context offers no global manager.
        return getGlobalVideoPlayMgr() != null && getGlobalVideoPlayMgr().ismIsDarkMode();
    }

    @Override
    public void stopProgressUpdate() {
        super.stopProgressUpdate();
        // Clears both progress values so a reused view does not show the last video's progress.
        if (sideSeekBar != null) {
            sideSeekBar.setProgress(0);
            sideSeekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void onPreparedChanged(boolean isPlaying) {
        // The flag directly decides the title's visibility.
        titleTextView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    /**
     * 刘海屏时调整标题栏高度
     */
    public void updateTitleBarHeight(boolean isFullScreen) {
        // Runs only on notch devices. Full screen with a vertical video adds the status bar height
        // to the standard share view height. Every other case uses the standard height.
        if (NotchScreenUtils.hasNotch(context2) && titleBarLayout != null) {
            RelativeLayout.LayoutParams curParam = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
            if (curParam != null) {
                if (isFullScreen && verticalVideo) {
                    // 大图全屏需要考虑到预留状态栏

                    curParam.height = (int) context2.getResources().getDimension(R.dimen.video_share_view_height) + ImmersiveHelper.statusBarHeight;

                } else {
                    curParam.height = (int) context2.getResources().getDimension(R.dimen.video_share_view_height);
                }
                titleBarLayout.setLayoutParams(curParam);
            }
        }
    }

    public void onShareClick() {
        // Records the full-screen share context with the playing item, or null when there is no
        // player.
        VideoPlaySession.getInstance().setPlayInfo("video_full", videoPlayer != null ? videoPlayer.getPlayingItem() : null);
    }

    /**
     * 切换声音动画状态
     */
    public void toggleSoundAnimation() {
        if (soundAnimView != null) {
            // The animation is picked from the current mute state, and the player is then set to
            // the opposite state. Example: when mute is enabled, the reverse animation plays and
            // setMute(false) is called.
            if (VideoMuteHelper.isMuteEnabled()) {
                soundAnimView.setAnimation("lottie/video_soudon_reverse.json");
            } else {
                soundAnimView.setAnimation("lottie/video_soudon.json");
            }
            soundAnimView.playAnimation();
        }
        if (videoPlayer != null)
            videoPlayer.setMute(!VideoMuteHelper.isMuteEnabled());
    }

    /**
     * 执行点赞操作
     */
    @Override
    protected void performLike() {
        if (null == videoPlayer)
            return;
        // The click and up-count refresh are sent before the item is checked, so they go out even
        // when the item is null.
        VideoActionReporter.reportClick(videoPlayer.getPlayingItem(), videoPlayer.channelId);
        VideoUtil.sendRefreshUpCountAction(getContext(), videoPlayer.getPlayingItem());
        try {
            Item item = videoPlayer.getPlayingItem();
            if (item == null) {
                return;
            }
            // The interest state is read after the click was handled, so 1 is reported as
            // "selected" and only then notifies onLikeClick. Any exception is printed and the
            // report is skipped.
            boolean isInterested = InterestPrefs.getInterestState(item.getId()) == 1;
            String status;
            String newsId = item.getId();
            String algoStatus = algoInfo;
            String channelId = VideoPageState.getChannelId();
            if (isInterested) {
                status = "selected";
                if (controllerChangedListener != null)
                    controllerChangedListener.onLikeClick();
            } else {
                status = "unselected";
            }
            VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", status, newsId, algoStatus, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showControllerLayout() {

    }

    public class GestureListener extends AbsPlayerController.GestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // View state 1 keeps the base double-tap behaviour. Otherwise a double tap means a
            // like, which needs a listener and the remote config switch.
            if (videoPlayer.getVideoView().getViewState() == 1) {
                return super.onDoubleTap(e);
            }
            if (doubleTapListener != null) {
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (remoteConfig != null && remoteConfig.getIsOpenDoubleLike()) {
                    // The window position is taken now, before the asynchronous login, so the
                    // animation uses the view's Y at tap time together with the tap's raw
                    // coordinates.
                    final int[] location = new int[2];
                    getLocationInWindow(location);
                    AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(videoPlayer.getPlayingItem()
                            , new Action() {
                                @Override
                                public void run() throws Exception {
                                    onGestureScroll(e.getRawX(), e.getRawY(), location[1]);
                                    doubleTapListener.onDoubleTap2();
                                }
                            });
                } else {
                    // Returns false only when the double-like switch is off. With no listener, the
                    // tap is still reported as handled.
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on the floating player (state 2) is handed to the listener and not passed on.
            // A playing detail player first switches to view state 0, then uses the base handling.
            if (videoPlayer.getVideoView().getViewState() == 2) {
                if (controllerChangedListener != null) {
                    controllerChangedListener.onFloatVideoClick();
                }
                return true;
            } else if (fromDetail && videoPlayer.isPlaying()) {
                videoPlayer.getVideoView().setViewState(0, false);
            }

            return super.onSingleTapUp(e);
        }
    }

    public void updateTitleView() {
        boolean isFollowTab = "follow".equals(INavigateManager.PROXY.get().getCurrentTab());
        // The title is allowed only outside the ad video page, the follow tab is not
        // current, and the dark-mode rule does not apply. It is then shown only in view state 0
        // and never on a video detail page.
        titleShowable = !RadAdHelper.isRadVideoPage(context2) && !isFollowTab && !isTitleCoverVisible();
        if (titleTextView != null && videoPlayer != null && videoPlayer.getVideoView() != null && !isVideoDetail) {
            // The text size is the NC99 dimension times the user's title scale. A non-negative
            // size from VideoFontHelper becomes the top padding.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context2.getResources().getDimension(R.dimen.NC99) * com.tencent.reading.system.setting.FontSizeSetting.getInstance().getTitleTextScale());
            int textSize = VideoFontHelper.getVideoTextSize(context2);
            if (textSize >= 0) {
                titleTextView.setPadding(titleTextView.getPaddingLeft(), textSize, titleTextView.getPaddingRight(), titleTextView.getPaddingBottom());
            }
            // Shown only in view state 0. Other states hide it, even when titleShowable is true.
            if (videoPlayer.getVideoView().getViewState() == 0 && titleShowable) {
                titleTextView.setText(videoPlayer.getSourceTitle());
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onControlsShown() {
        // Each time the controls appear, the title's visibility, text and size are recomputed.
        updateTitleView();
    }

    /**
     * Update the channel text
     */
    public void updateChannelText() {
        if (videoPlayer == null) {
            return;
        }

        Item item = videoPlayer.getPlayingItem();
        String channelName = "";
        // A "name: " prefix is added only when the item has a channel icon. Example: channel
        // "Sports" and title "Goal" give "Sports: Goal".
        if (borderImageView != null) {
            if (item != null && !TextUtils.isEmpty(item.getChlicon())) {
                borderImageView.setUrl(ImageRequest.from(item.getChlicon(), null, null, R.drawable.global_list_item_logo_default).build());
                channelName = item.getChlname() + ": ";
                borderImageView.setVisibility(View.VISIBLE);
            } else {
                borderImageView.setVisibility(View.GONE);
            }
        }

        String prefix;
        // Style 1 shows the plain source title and always hides the channel avatar.
        if (1 == NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoFullScreenStyleType()) {
            prefix = videoPlayer.getSourceTitle();
            if (borderImageView != null) {
                borderImageView.setVisibility(View.GONE);
            }
        } else {
            prefix = channelName + videoPlayer.getSourceTitle();
        }

        if (shareTextView != null) {
            shareTextView.setText(prefix);
        }
    }
}
