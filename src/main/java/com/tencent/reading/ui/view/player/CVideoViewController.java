/*
 * Builds and drives the touch overlay for a video player: it inflates a controller layout into
 * itself, wires the play, share, mute, lock, full-screen and definition controls to the inherited
 * videoPlayer, and rearranges them when the player moves between full-screen, inner and float
 * modes. setControllerType turns a source type into flags such as live, floatable, recoverable and
 * hidden lock. The three mode callbacks then read those flags, together with definitionEnabled,
 * regardLockMore and the remote config, to decide what is shown. Step seeks build up in seekOffset
 * and baseSeekPosition, and seekHandler applies them once stepping pauses for 500 ms. Every
 * constructor runs initViews first, because most methods use the views it finds without checking
 * them for null.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.player.PlayerMuteUtils;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.ui.view.player.shareExpose.AbsVideoShareExposedView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalVerticalScrollView;
import com.tencent.reading.videotab.listener.DislikeCallback;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Also listens for play time through VideoPlayManager. Its only use of that callback is to close
 * the share-exposed view on the main thread.
 */
public class CVideoViewController extends AbsPlayerController implements VideoPlayManager.PlayTimeListener {
    /**
     * Duration in milliseconds of the fade-in that showControlPanel runs. The field is static and
     * public, so changing it affects every controller instance.
     */
    public static int animDuration = 50;
    protected Bitmap cachedBitmap;
    protected View controllerView;
    FrameLayout progressContainer;
    protected IconFont shareIcon;
    protected TextView shareTextView;
    private ImageView textureCover;
    protected ActivityStack activityStack;
    protected boolean titleHidden;
    protected boolean keepSilent;
    protected int itemPosition;
    protected AbsVideoShareExposedView shareExposedView;
    /**
     * Total of all ±1000 ms steps taken since the last applied seek. It is clamped so that
     * baseSeekPosition plus this value stays within 0..duration.
     */
    protected long seekOffset;
    /**
     * Player position captured on the first step of a seek burst. A value of 0 counts as "not
     * captured", so seekHandler resets it to 0 and the next burst reads the live position again.
     */
    protected long baseSeekPosition;
    protected ImageButton playButton;
    private ImageButton floatButton;
    public RelativeLayout controlPanel;
    protected LinearLayout bottomLayout;
    private LinearLayout controllerLayout;
    protected FrameLayout definitionButtonLayout;
    protected TextView definitionText;
    protected ListView definitionList;
    public PlaylistAdapter definitionAdapter;
    protected boolean definitionEnabled;
    protected ImageView lockScreenButton;
    protected SeekBar progressSeekBar;
    protected SeekBar sideSeekBar;
    protected TextView infoTextView;
    public IconFont fullScreenButton;
    protected IconFont fullScreenToggleIcon;
    protected RelativeLayout guideLayout;
    /**
     * Defaults to true; source types 12 and 14 clear it. When it is true, onInnerModeChanged keeps
     * the definition button hidden, and the full-screen button is shown only when it is true.
     */
    protected boolean fullScreenEnabled = true;
    protected RelativeLayout topBar;
    protected ImageButton recoverButton;
    private boolean recoverable;
    protected ImageView moreButton;
    private boolean floatable;
    private boolean optionEnabled = true;
    private boolean moreEnabled = true;
    protected boolean shareAllowed = true;
    public IconFont rightIcon;
    public RelativeLayout rightSideLayout;
    protected ImageView shareButton;
    protected ImageView pauseIcon;
    protected AsyncImageView coverImageView;
    protected AsyncImageBroderView shareHeadIcon;
    protected LinearLayout upperPartLayout;
    /**
     * Set by setIfHideLockBtn. onFullScreenChanged shows the lock button only while this is false.
     */
    protected boolean hideLockFlag;
    /**
     * Gates both the lock button and the share button. onFullScreenChanged, showControlPanel and
     * the posted setRegardLockMoreState all read it.
     */
    protected boolean regardLockMore;
    /**
     * Index of the 5-second bucket reached by the last seek step. -1 means no step has been seen
     * yet, so the first step records a bucket without vibrating.
     */
    private int lastSeekStep = -1;
    protected ProgressBar seekProgressBar;
    protected TextView seekDeltaView;
    protected TextView seekTargetView;
    protected View seekHintView;
    protected TextView totalTimeView;
    /**
     * Both texts start empty, so the first non-empty time has a different length and triggers a
     * width measurement.
     */
    protected String endTimeText = "";
    protected String curTimeText = "";
    protected TextView endTimeView;
    protected TextView curTimeView;
    private boolean titleVisible;
    private com.tencent.reading.kkvideo.view.LikeAnimationManager doubleTapHelper;
    private ImageView guideImage;
    private VibratorHelper vibratorHelper;
    protected View titleBarLayout;
    protected TextView titleView;
    protected DislikeCallback shareLikeCallback;
    protected boolean likeLoading;
    protected IconFont likeIcon;
    public NormalVerticalScrollView scrollView;
    /**
     * These flags start true and are cleared whenever the new time text has a different character
     * count. Clearing one makes the next setter call re-measure that view's width.
     */
    private boolean endTimeWidthFixed = true;
    private boolean curTimeWidthFixed = true;
    /**
     * The context passed to initViews. It is used for resources, the definition adapter and the
     * guide image.
     */
    public Context context2;
    public boolean forceHideFlag;
    public ShareController shareDialog;
    /**
     * Attached to likeIcon in initViews, so tapping that icon toggles the player's mute state
     * rather than liking.
     */
    protected View.OnClickListener silentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // mute is the state being switched to, the inverse of what the player reports now. For
            // example, a muted player gives mute = false.
            boolean mute = !PlayerMuteUtils.isMuted(CVideoViewController.this.videoPlayer);
            VideoReportHelper.reportVolumeButton(!mute, CVideoViewController.this.screenType, !NetStatusReceiver.isWifi());
            // The flags are reported as "1"/"0": is_full_screen is "1" only when screenType is 0,
            // which onFullScreenChanged sets, and is_live mirrors the live flag.
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_click_silent", "is_silent", mute ? "1" : "0", "is_full_screen", CVideoViewController.this.screenType == 0 ? "1" : "0", "is_live", !CVideoViewController.this.live ? "0" : "1");
            CVideoViewController.this.updateMuteState(mute, true);
            VideoUploadLog.i("videoMuteLog", "cVideoViewController:" + mute);
            // On unmute the choice is also recorded for the item, unless keepSilent is set.
            if (!mute && !CVideoViewController.this.keepSilent) {
                CVideoViewController.this.onUnmute();
            }
            EventCollector.getInstance().onViewClicked(view);
        }
    };
    // Applies the accumulated seek offset once the user stops stepping.
    private Handler seekHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no player, the step state and the hint view are left as they are until a later
            // message finds a player.
            if (CVideoViewController.this.videoPlayer != null) {
                // Target = base + offset, cast to int milliseconds. For example, base 30000 with
                // three forward steps seeks to 33000.
                CVideoViewController.this.videoPlayer.seekTo((int) (CVideoViewController.this.baseSeekPosition + CVideoViewController.this.seekOffset));
                // Clearing both values makes the next onSeekStep capture a fresh base from the
                // player's real position.
                CVideoViewController.this.seekOffset = 0L;
                CVideoViewController.this.baseSeekPosition = 0L;
                CVideoViewController.this.seekHintView.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The extra width added after the current-time text is measured in setCurTime. Subclasses can
     * override it; the default is 6dp.
     */
    protected int getCurrentTimePadding() {
        return DeviceUtils2.dipToPx(6);
    }

    protected int getEndTimePadding() {
        return DeviceUtils2.dipToPx(6);
    }

    /**
     * Returns the title bar's last measured height, or 0 if the layout has no title bar. Before
     * Android's first measure pass this is also 0.
     */
    public int getTitleContainerHeight() {
        View v = this.titleBarLayout;
        if (v != null) {
            return v.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    public void setAllowDanmu(boolean allow) {
    }

    /**
     * The controller row becomes GONE and frees its space, while the panel becomes INVISIBLE and
     * keeps its layout space.
     */
    @Override
    public void setControllerGone() {
        LinearLayout layout = this.controllerLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout = this.controlPanel;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a source type to a set of controller flags. Cases that end in break (2, 9, 6, 7, 8)
     * fall through to the setIfHideLockBtn(true) after the switch; cases that return skip it.
     */
    @Override
    public void setControllerType(int type) {
        // sourceType is kept for later checks: canSeek treats 15 as always seekable, and
        // onInnerModeChanged pads the current time for 13.
        this.sourceType = type;
        switch (type) {
            case 1:
            case 5:
            case 15:
                setLive(false);
                return;
            case 2:
            case 9:
                setLive(true);
                break;
            case 3:
                setLive(true);
                setFloatable(true);
                setRecoverable(true);
                setTextViewShouldVisiable(false);
                return;
            case 4:
                setIfHideLockBtn(true);
                setLive(false);
                setFloatable(false);
                setRecoverable(true);
                return;
            case 6:
                setLive(false);
                setFloatable(false);
                setFullInnerExit(true);
                break;
            case 7:
                setLive(false);
                setFloatable(false);
                setRecoverable(true);
                setTitleVisible(false);
                break;
            case 8:
                setLive(true);
                setFloatable(false);
                setRecoverable(true);
                setTitleVisible(false);
                break;
            case 10:
            case 17:
                setLive(false);
                setFloatable(false);
                setRecoverable(true);
                setTitleVisible(false);
                return;
            case 11:
                setLive(true);
                setFloatable(false);
                setRecoverable(true);
                setTitleVisible(false);
                setTextViewShouldVisiable(false);
                return;
            case 12:
                setLive(true);
                setFloatable(false);
                setRecoverable(false);
                setTitleVisible(false);
                setFullScreenEnable(false);
                setIfHideLockBtn(true);
                // verticalVideo changes later behaviour: onFullScreenChanged adds an end margin to
                // the full-screen button, showGuideOnce skips the guide, and the share report
                // sends "1".
                this.verticalVideo = true;
                setTextViewShouldVisiable(false);
                return;
            case 13:
                setLive(false);
                setFloatable(false);
                setRecoverable(true);
                setTitleVisible(false);
                this.titleHidden = true;
                setTextViewShouldVisiable(false);
                return;
            case 14:
                setLive(false);
                setFloatable(false);
                setRecoverable(false);
                setTitleVisible(false);
                setFullScreenEnable(false);
                setIfHideLockBtn(true);
                this.titleHidden = true;
                this.verticalVideo = true;
                setTextViewShouldVisiable(false);
                return;
            case 16:
                setLive(false);
                setFloatable(true);
                setRecoverable(true);
                setTextViewShouldVisiable(false);
                return;
            // Any other type only stores sourceType and leaves every flag unchanged.
            default:
                return;
        }
        setIfHideLockBtn(true);
    }

    @Override
    protected void setCurTime(String time) {
        if (time != null && !time.equals(this.curTimeText)) {
            if (time.length() != this.curTimeText.length()) {
                this.curTimeWidthFixed = false;
            }
            this.curTimeText = time;
            this.curTimeView.setText(time);
        }
        if (!this.curTimeWidthFixed) {
            // Width = ceil(text width in pixels) + padding. For example, text measuring 41.3px
            // with 6dp of padding at density 2 gives 42 + 12 = 54px.
            int w = ((int) Math.ceil(this.curTimeView.getPaint().measureText(this.curTimeText))) + getCurrentTimePadding();
            ViewGroup.LayoutParams layoutParams = this.curTimeView.getLayoutParams();
            layoutParams.width = w;
            this.curTimeView.setLayoutParams(layoutParams);
            this.curTimeWidthFixed = true;
        }
    }

    @Override
    public void setDefinition(int currentIndex, ArrayList<String> definitions) {
        if (definitions != null && definitions.size() > 0 && currentIndex >= 0 && currentIndex < definitions.size()) {
            // The click listener is replaced on every call, and it reads the adapter and list
            // state at click time.
            this.definitionButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With fewer than two entries a click only reports the tap and never opens the
                    // list.
                    if (CVideoViewController.this.definitionAdapter != null && CVideoViewController.this.definitionAdapter.getCount() < 2) {
                        EventCollector.getInstance().onViewClicked(view);
                        return;
                    }
                    if (CVideoViewController.this.definitionList.getVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CVideoViewController.this.definitionList.getLayoutParams();
                        // Centres the list under the button: margin = (controller width − button
                        // right) − (list width − button width) / 2. For example, 1080 − 1000 −
                        // (200 − 100) / 2 = 30. A list wider than the space to the right is
                        // clamped to margin 0.
                        int rightMargin = (CVideoViewController.this.getWidth() - CVideoViewController.this.definitionButtonLayout.getRight()) - ((params.width - CVideoViewController.this.definitionButtonLayout.getWidth()) / 2);
                        if (rightMargin < 0) {
                            rightMargin = 0;
                        }
                        params.rightMargin = rightMargin;
                        CVideoViewController.this.definitionList.setLayoutParams(params);
                        CVideoViewController.this.definitionList.setVisibility(View.VISIBLE);
                    } else {
                        CVideoViewController.this.definitionList.setVisibility(View.GONE);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.definitionText.setText(VideoFormatUtils.getDefinitionLabel(definitions.get(currentIndex)));
            // The button is visible only when a player exists, its view state is 1 and there is
            // more than one definition.
            if (this.videoPlayer == null || this.videoPlayer.getVideoView().getViewState() != 1 || definitions.size() <= 1) {
                this.definitionButtonLayout.setVisibility(View.GONE);
            } else {
                this.definitionButtonLayout.setVisibility(View.VISIBLE);
            }
            // definitionEnabled is what onFullScreenChanged and onInnerModeChanged read later. It
            // also requires the remote config switch, not just more than one definition.
            if (definitions.size() > 1 && VideoConfigHolder.getVideoConfig().showVideoDefinitionButton()) {
                this.definitionEnabled = true;
            } else {
                this.definitionEnabled = false;
            }
            // At most three rows are shown. Height = rows × item height + (rows − 1) dividers, so
            // five definitions give 3 items plus 2 dividers.
            int visibleCount = definitions.size() <= 3 ? definitions.size() : 3;
            ViewGroup.LayoutParams layoutParams = this.definitionList.getLayoutParams();
            layoutParams.height = (this.context2.getResources().getDimensionPixelSize(R.dimen.video_definition_list_item_height) * visibleCount) + (this.definitionList.getDividerHeight() * (visibleCount - 1));
            this.definitionList.setLayoutParams(layoutParams);
            FrameLayout frameLayout = this.definitionButtonLayout;
            // A single definition leaves the button in place but dimmed to 0.3 alpha and disabled.
            if (visibleCount > 1) {
                frameLayout.setAlpha(1.0f);
                this.definitionButtonLayout.setEnabled(true);
            } else {
                frameLayout.setAlpha(0.3f);
                this.definitionButtonLayout.setEnabled(false);
            }
            // selectedPosition is set directly because the list's item-click listener compares
            // against it to ignore a tap on the current definition.
            this.definitionAdapter.selectedPosition = currentIndex;
            this.definitionAdapter.items = definitions;
            this.definitionAdapter.notifyDataSetChanged();
            // The title bar's share text shows the player's source id, and it is refreshed
            // whenever definitions change.
            if (this.shareTextView != null && this.videoPlayer != null) {
                this.shareTextView.setText(this.videoPlayer.getSourceId());
            }
            onControlsShown();
        }
    }

    @Override
    protected void setEndTime(String time) {
        if (time != null && !time.equals(this.endTimeText)) {
            if (time.length() != this.endTimeText.length()) {
                this.endTimeWidthFixed = false;
            }
            this.endTimeView.setText(time);
            this.endTimeText = time;
        }
        if (!this.endTimeWidthFixed) {
            int w = ((int) Math.ceil(this.endTimeView.getPaint().measureText(this.endTimeText))) + getEndTimePadding();
            ViewGroup.LayoutParams layoutParams = this.endTimeView.getLayoutParams();
            layoutParams.width = w;
            this.endTimeView.setLayoutParams(layoutParams);
            this.endTimeWidthFixed = true;
        }
    }

    /**
     * Stores the flag that onInnerModeChanged reads to decide whether the float button appears.
     */
    public void setFloatable(boolean floatable) {
        if (this.floatButton != null) {
            this.floatButton.setVisibility(floatable ? View.VISIBLE : View.GONE);
        }
        this.floatable = floatable;
    }

    /**
     * When flag is true the full-screen button acts as a close button (source type 6). When it is
     * false, the full-screen listener is restored.
     */
    public void setFullInnerExit(boolean flag) {
        if (this.fullScreenButton == null) {
            return;
        }
        this.fullScreenButton.setOnClickListener(flag ? this.closeClickListener : this.fullScreenClickListener);
    }

    public void setFullScreenEnable(boolean flag) {
        this.fullScreenEnabled = flag;
        if (this.fullScreenButton != null) {
            this.fullScreenButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the "exit full screen" glyph (used when entering full screen); false shows the
     * "enter" glyph (used for inner mode).
     */
    protected void setFullScreenIconState(boolean flag) {
        String iconText;
        if (this.fullScreenButton == null) {
            return;
        }
        if (flag) {
            iconText = AppGlobals.getApplication().getResources().getString(R.string.icon_fullscreen_exit);
        } else {
            iconText = AppGlobals.getApplication().getResources().getString(R.string.icon_fullscreen_enter);
        }
        this.fullScreenButton.setIconCode(iconText, iconText);
    }

    @Override
    public void setIfHideLockBtn(boolean flag) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        this.hideLockFlag = flag;
        if (this.lockScreenButton == null) {
            return;
        }
        if (flag || remoteConfig.getVideoFullScreenStyleType() == 1) {
            this.lockScreenButton.setVisibility(View.GONE);
        } else {
            this.lockScreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Live playback hides the seek bar with INVISIBLE, so its space is kept, and removes both time
     * labels. progressContainer is made GONE in either case.
     */
    public void setLive(boolean live) {
        this.live = live;
        if (this.live) {
            this.progressSeekBar.setVisibility(View.INVISIBLE);
            this.curTimeView.setVisibility(View.GONE);
            this.endTimeView.setVisibility(View.GONE);
        } else {
            this.progressSeekBar.setVisibility(View.VISIBLE);
            this.curTimeView.setVisibility(View.VISIBLE);
            this.endTimeView.setVisibility(View.VISIBLE);
        }
        this.progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLockScreenBtnState(boolean flag) {
        if (flag) {
            this.lockScreenButton.setImageDrawable(this.context2.getResources().getDrawable(R.drawable.icon_player_locked));
        } else {
            this.lockScreenButton.setImageDrawable(this.context2.getResources().getDrawable(R.drawable.icon_player_unlocked));
        }
    }

    @Override
    public void setMuteState(boolean muteState, int userActionType) {
        updateMuteState(muteState, false);
    }

    public void setPauseButtonState(boolean togglePlay) {
        setPauseIconState(togglePlay);
    }

    @Override
    protected void setPlayButton(int state) {
        switch (state) {
            case 0:
                showPlayIcon();
                this.uiHandler.removeMessages(0);
                this.playButton.setImageResource(R.drawable.video_icon_play);
                return;
            case 1:
                showPauseIcon();
                this.playButton.setImageResource(R.drawable.video_icon_replay);
                return;
            case 2:
                setPauseButtonState(false);
                this.playButton.setImageResource(R.drawable.video_icon_wait);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the flag and shows or hides the recover button when it exists.
     */
    public void setRecoverable(boolean recoverable) {
        if (this.recoverButton != null) {
            this.recoverButton.setVisibility(recoverable ? View.VISIBLE : View.GONE);
        }
        this.recoverable = recoverable;
    }

    /**
     * The work is posted to MainThreadHandler, so regardLockMore is read when the runnable runs,
     * not when this is called. The lock button is touched only when the remote full-screen style
     * type is 0; the share button follows regardLockMore in every case.
     */
    public void setRegardLockMoreState() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RemoteConfigV2 configV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                boolean regardLock = CVideoViewController.this.regardLockMore;
                if (CVideoViewController.this.lockScreenButton != null && configV2.getVideoFullScreenStyleType() == 0) {
                    CVideoViewController.this.lockScreenButton.setVisibility(regardLock ? View.VISIBLE : View.GONE);
                }
                if (CVideoViewController.this.shareButton != null) {
                    CVideoViewController.this.shareButton.setVisibility(regardLock ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * The change takes effect at once only when screenType is 0. Otherwise the flag waits until
     * onFullScreenChanged applies it.
     */
    public void setRegardLockMoreState(boolean flag) {
        this.regardLockMore = flag;
        if (this.screenType == 0) {
            setRegardLockMoreState();
        }
    }

    @Override
    public void setSeekBarProgress(long progress) {
        this.sideSeekBar.setProgress((int) progress);
        this.progressSeekBar.setProgress((int) progress);
    }

    @Override
    protected void setSeekBarSecondaryProgress(int secondaryProgress) {
        SeekBar seekBar = this.sideSeekBar.getVisibility() == View.VISIBLE ? this.sideSeekBar : this.progressSeekBar;
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * The callback is created once and registered with the share dialog only on that first call.
     * Its onLike runs performLike, and dislike and dismiss do nothing.
     */
    public void setShareLikeCallBack() {
        if (this.shareLikeCallback == null) {
            this.shareLikeCallback = new DislikeCallback() {
                @Override
                public void onLike() {
                    CVideoViewController.this.performLike();
                }

                @Override
                public void onDislike(View button) {
                }

                @Override
                public void onDismiss() {
                }
            };
            if (this.shareDialog != null) {
                this.shareDialog.setVideoDislikeCallback(this.shareLikeCallback);
            }
        }
    }

    /**
     * Shows or hides the title bar's share text, which setDefinition fills with the source id.
     */
    protected void setTextViewShouldVisiable(boolean visibility) {
        if (this.shareTextView != null) {
            this.shareTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitleViewFromListShouldVisible(boolean should) {
    }

    /**
     * INVISIBLE rather than GONE, so hiding the upper part keeps the layout from shifting.
     */
    public void setTitleVisible(boolean flag) {
        this.titleVisible = flag;
        if (this.upperPartLayout != null) {
            this.upperPartLayout.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setVerticalScrollView(boolean visibility) {
        super.setVerticalScrollView(visibility);
        if (this.scrollView != null) {
            this.scrollView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    // Returns the previous right margin, or -1 when it cannot be changed.
    public int setShareTextRightMargin(int rightMargin) {
        TextView view = this.shareTextView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                int oldRightMargin = params.rightMargin;
                params.setMargins(params.leftMargin, params.topMargin, rightMargin, params.bottomMargin);
                this.shareTextView.setLayoutParams(params);
                return oldRightMargin;
            }
        }
        return -1;
    }

    /**
     * Each constructor calls initViews right after super, so all view fields are found before any
     * other method can run.
     */
    public CVideoViewController(Context context, int sourceType) {
        super(context, sourceType);
        initViews(context);
    }

    public CVideoViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CVideoViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Sets likeLoading, makes likeIcon visible, updates its glyph and then mutes or unmutes the
     * player's output, if there is a player.
     */
    protected void updateMuteState(boolean muteState, boolean isClick) {
        this.likeLoading = true;
        this.likeIcon.setVisibility(View.VISIBLE);
        updateLikeIcon(isClick, muteState);
        if (this.videoPlayer != null) {
            this.videoPlayer.setOutputMute(muteState);
        }
    }

    @Override
    public NormalVerticalScrollView getVerticalScrollView() {
        return this.scrollView;
    }

    /**
     * Any open share dialog is dismissed on a configuration change such as rotation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.controlPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public long refreshProgress() {
        if (this.videoPlayer != null && !this.seeking) {
            long pos = this.videoPlayer.getPosition();
            long duration = this.videoPlayer.getDuration();
            onProgressUpdate(pos > duration ? duration : pos, duration);
            return super.refreshProgress();
        }
        return 0L;
    }

    @Override
    public void onGestureScroll(float x, float y, int seekStep) {
        if (this.doubleTapHelper == null) {
            this.doubleTapHelper = new com.tencent.reading.kkvideo.view.LikeAnimationManager();
        }
        this.doubleTapHelper.toggleDoubleTapUp(this.context2, (int) x, (int) y, seekStep, this.videoPlayer != null ? this.videoPlayer.getPlayingItem() : null);
        if (this.videoPlayer != null) {
            VideoActionReporter.reportClick(this.videoPlayer.getPlayingItem(), this.videoPlayer.getSourceTitle());
        }
    }

    @Override
    protected void onProgressUpdate(long progress, long total) {
    }

    @Override
    protected void onDoubleTapLike(final MotionEvent event) {
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(this.videoPlayer.getPlayingItem(), new Action() {
            @Override
            public void run() throws Exception {
                CVideoViewController.this.handleLikeAction(event);
            }
        });
    }

    @Override
    public void onPlayTime(String vid, long playTime) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CVideoViewController.this.onShareExposedDismiss();
            }
        });
    }

    @Override
    public void onFloatModeChanged(boolean show) {
        this.screenType = 3;
        if (this.guideLayout != null) {
            this.guideLayout.setVisibility(View.GONE);
        }
        setVerticalScrollView(false);
        if (this.scrollView != null) {
            this.scrollView.setControllerMode2(0);
        }
        if (this.definitionButtonLayout != null) {
            this.definitionButtonLayout.setVisibility(View.GONE);
        }
        if (this.lockScreenButton != null) {
            this.lockScreenButton.setVisibility(View.GONE);
        }
        if (this.topBar != null) {
            this.topBar.setVisibility(View.INVISIBLE);
        }
        if (this.definitionList != null) {
            this.definitionList.setVisibility(View.GONE);
        }
        if (show) {
            // In sub state 22 the controller row stays GONE when the controls are shown and
            // becomes INVISIBLE when they are hidden.
            if (this.videoPlayer.getVideoView().getViewSubState() == 22) {
                if (this.controllerLayout != null) {
                    this.controllerLayout.setVisibility(View.GONE);
                }
            } else {
                showControllerLayout();
            }
            if (this.controlPanel != null) {
                showControlPanel();
            }
        } else {
            if (this.videoPlayer.getVideoView().getViewSubState() == 22 && this.controllerLayout != null) {
                this.controllerLayout.setVisibility(View.INVISIBLE);
            }
            // While the panel is hidden, the thin side seek bar is left showing progress, except
            // for live playback.
            if (!this.live) {
                this.sideSeekBar.setVisibility(View.VISIBLE);
            }
            hideControlPanel();
        }
        if (this.guideLayout != null) {
            this.guideLayout.setVisibility(View.GONE);
        }
        if (this.moreButton != null) {
            this.moreButton.setVisibility(View.INVISIBLE);
        }
        // The title bar is shown only in view state 1, the same rule onFullScreenChanged and
        // onInnerModeChanged follow.
        if (this.videoPlayer.getVideoView().getViewState() == 1) {
            if (this.titleBarLayout != null) {
                this.titleBarLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.titleBarLayout != null) {
            this.titleBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(Context context) {
        setFocusable(true);
        this.context2 = context;
        this.activityStack = ActivityStack.getInstance();
        this.shareDialog = ShareMode.createShareManager(context);
        this.controllerView = LayoutInflater.from(context).inflate(R.layout.suishen_media_controller2, this, true);
        this.playButton = (ImageButton) findViewById(R.id.media_play_btn);
        this.textureCover = (ImageView) findViewById(R.id.texture_cover);
        // When IApplicationProxy's texture-view flag is set, the central play button and the
        // texture cover are hidden from the start.
        if (IApplicationProxy.FIX_TEXTURE_VIEW_BUG) {
            this.playButton.setVisibility(View.GONE);
            this.textureCover.setVisibility(View.GONE);
        }
        if (this.playButton != null) {
            this.playButton.setOnClickListener(this.playClickListener);
        }
        this.recoverButton = (ImageButton) findViewById(R.id.media_recover_btn);
        if (this.recoverButton != null) {
            this.recoverButton.setOnClickListener(this.fullScreenClickListener);
        }
        if (this.floatButton != null) {
            this.floatButton.setOnClickListener(this.floatClickListener);
        }
        this.topBar = (RelativeLayout) findViewById(R.id.topbar);
        if (this.topBar != null) {
            this.topBar.setVisibility(View.VISIBLE);
        }
        this.controllerLayout = (LinearLayout) findViewById(R.id.controllerlayout);
        this.pauseIcon = (ImageView) findViewById(R.id.media_pause_btn);
        if (this.pauseIcon != null) {
            this.pauseIcon.setOnClickListener(this.playClickListener);
            setPauseButtonState(false);
        }
        this.progressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        this.progressSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        // Max 1000 makes progress per-mille of the duration, matching what setSeekBarProgress
        // writes.
        this.progressSeekBar.setMax(1000);
        // Adds 10dp of padding on every side of the main seek bar.
        this.progressSeekBar.setPadding(DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(10));
        this.guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        this.fullScreenButton = (IconFont) findViewById(R.id.media_fullscreen_button);
        if (this.fullScreenButton != null) {
            this.fullScreenButton.requestFocus();
            this.fullScreenButton.setOnClickListener(this.fullScreenClickListener);
        }
        this.endTimeView = (TextView) findViewById(R.id.media_controller_time_end);
        this.curTimeView = (TextView) findViewById(R.id.media_controller_time_current);
        this.progressContainer = (FrameLayout) findViewById(R.id.progress_container);
        this.lockScreenButton = (ImageButton) findViewById(R.id.media_lockscreen_btn);
        this.lockScreenButton.setOnClickListener(this.lockClickListener);
        this.sideSeekBar = (SeekBar) findViewById(R.id.media_controller_progress_side);
        if (this.sideSeekBar != null) {
            this.sideSeekBar.setMax(1000);
        }
        this.controlPanel = (RelativeLayout) findViewById(R.id.control_panel);
        if (this.controlPanel != null) {
            // The panel starts INVISIBLE; showControlPanel fades it in only when it is not already
            // VISIBLE.
            this.controlPanel.setVisibility(View.INVISIBLE);
        }
        this.upperPartLayout = (LinearLayout) findViewById(R.id.upper_part);
        this.titleView = (TextView) findViewById(R.id.title);
        this.bottomLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.definitionButtonLayout = (FrameLayout) findViewById(R.id.video_definitiom_button);
        this.definitionText = (TextView) findViewById(R.id.definition_text);
        this.definitionList = (ListView) findViewById(R.id.definition_list_view);
        // The adapter backs the definition list; setDefinition fills its items and selected
        // position.
        this.definitionAdapter = new PlaylistAdapter(this.context2);
        this.definitionAdapter.setListView(this.definitionList);
        this.definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the current definition or outside the adapter's range only get reported.
                // Otherwise the player switches to that row's text and the selection moves to it.
                if (position != CVideoViewController.this.definitionAdapter.selectedPosition && position >= 0 && position < CVideoViewController.this.definitionAdapter.getCount()) {
                    CVideoViewController.this.videoPlayer.switchDefinition(CVideoViewController.this.definitionAdapter.getItemText(position));
                    CVideoViewController.this.definitionAdapter.selectedPosition = position;
                }
                EventCollector.getInstance().onItemClick(parent, view, position, id);
            }
        });
        this.seekHintView = findViewById(R.id.seek_hint_view);
        this.seekProgressBar = (ProgressBar) findViewById(R.id.seek_progress_bar);
        this.seekDeltaView = (TextView) findViewById(R.id.seek_delta_view);
        this.seekTargetView = (TextView) findViewById(R.id.seek_target_view);
        this.totalTimeView = (TextView) findViewById(R.id.seek_total_view);
        this.moreButton = (ImageView) findViewById(R.id.media_more_btn);
        // The more button reuses the full-screen listener.
        this.moreButton.setOnClickListener(this.fullScreenClickListener);
        this.shareButton = (ImageView) findViewById(R.id.media_share_btn);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the controller to screenType 0 with the panel hidden before the share
                // list opens. Dialog types 118 and 122 are spared by the dismiss in
                // onFullScreenChanged, and 122 is the type passed to showShareList below.
                CVideoViewController.this.onFullScreenChanged(false);
                Item item = CVideoViewController.this.videoPlayer.getPlayingItem();
                // The vid is "" when the item, its video channel or its video is missing. Later
                // lines also fall back to "" when the item is null.
                if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
                    CVideoViewController.this.shareDialog.setVid("");
                } else {
                    CVideoViewController.this.shareDialog.setVid(item.getVideo_channel().getVideo().getVid());
                }
                CVideoViewController.this.shareDialog.setBossParams("article", ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : ""), "is_fullscreen", "1");
                CVideoViewController.this.shareDialog.setChannelId(CVideoViewController.this.videoPlayer.getSourceTitle());
                CVideoViewController.this.shareDialog.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(item));
                CVideoViewController.this.shareDialog.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(item));
                CVideoViewController.this.shareDialog.setContext(CVideoViewController.this.getContext(), item);
                CVideoViewController.this.shareDialog.showShareList(CVideoViewController.this.getContext(), 122);
                Properties properties = new PropertiesSafeWrapper();
                properties.put("newsId", item == null ? "" : item.getId());
                properties.put("article_type", item != null ? item.getArticletype() : "");
                properties.put("is_live", ChannelRssUtils.isLiveContext(CVideoViewController.this.context2) ? "1" : "0");
                // onFullScreenChanged has just set screenType to 0, so this reports is_full_screen
                // as "1".
                properties.put("is_full_screen", CVideoViewController.this.screenType != 0 ? "0" : "1");
                BossReporter.trackEventWithProperties(CVideoViewController.this.context2, "boss_detail_share_top", properties);
                if (CVideoViewController.this.verticalVideo) {
                    VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "moreBtn", "1", "", "", "", "");
                } else {
                    VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "moreBtn", "0", "", "", "", "");
                }
                AppManifest.getInstance().queryService(IShareService.class).bossDetailShareDotsClick(item);
                // Registers the like callback on first use, so the dialog's like action runs
                // performLike.
                CVideoViewController.this.setShareLikeCallBack();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBarLayout = findViewById(R.id.titlebar_layout);
        this.shareTextView = (TextView) findViewById(R.id.titlebar_share_text);
        this.shareHeadIcon = (AsyncImageBroderView) findViewById(R.id.share_head_icon);
        this.likeIcon = (IconFont) findViewById(R.id.video_like_icon);
        // Despite its name, likeIcon is the mute toggle.
        this.likeIcon.setOnClickListener(this.silentClickListener);
        // The tap-to-seek views are created only when the remote fast-forward switch is on.
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward()) {
            initClickSeekView();
        }
    }

    /**
     * Plays the like animation at the tap point and marks the item as liked if it is not already,
     * refreshing its up count. It then notifies the double-tap listener. Reports use the state
     * read before this tap, so a first like reports "unselected".
     */
    public void handleLikeAction(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean liked = false;
        onGestureScroll(x, y, 0);
        Item item = this.videoPlayer.getPlayingItem();
        if (item != null && InterestPrefs.getInterestState(item.getId()) == 1) {
            liked = true;
        }
        if (!liked && item != null) {
            InterestPrefs.setInterest(item.getId(), true);
            VideoUtil.sendRefreshUpCountAction(getContext(), this.videoPlayer.getPlayingItem());
        }
        if (this.doubleTapListener != null) {
            this.doubleTapListener.onDoubleTap2();
        }
        if (item != null) {
            // Reporting failures are caught and printed so they do not interrupt the like.
            try {
                VideoReportHelper.reportLikeButton(liked);
                if (liked) {
                    VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "selected", item.getId(), String.valueOf(this.itemPosition), VideoPageState.getChannelId());
                } else {
                    VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "unselected", item.getId(), String.valueOf(this.itemPosition), VideoPageState.getChannelId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The area is "article" in dark mode and "list_article" otherwise.
        UserActionReporter.create().setArea(DarkModeHelper.shouldUseDarkMode(this.context2) ? "article" : "list_article").setRef(ParamsFactory.createParams100903("1")).setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(this.videoPlayer.getPlayingItem())).send();
    }

    @Override
    public void onFullScreenChanged(boolean entering) {
        RemoteConfigV2 configV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        this.screenType = 0;
        this.showing = entering;
        updatePauseIcon(true, this.videoPlayer != null ? this.videoPlayer.isPlaying() : false);
        // Dialogs of type 118 or 122 stay open across this change; other dialogs are closed.
        if (this.shareDialog.getType() != 118 && this.shareDialog.getType() != 122) {
            this.shareDialog.dismiss();
        }
        if (this.scrollView != null) {
            this.scrollView.setControllerMode2(1);
        }
        if (this.sideSeekBar != null) {
            this.sideSeekBar.setVisibility(View.INVISIBLE);
        }
        if (this.definitionEnabled && this.definitionButtonLayout != null) {
            this.definitionButtonLayout.setVisibility(View.VISIBLE);
        }
        if (this.controllerLayout != null) {
            this.controllerLayout.setVisibility(View.GONE);
        }
        if (this.topBar != null) {
            this.topBar.setVisibility(View.VISIBLE);
        }
        if (this.moreButton != null && this.shareAllowed) {
            this.moreButton.setVisibility(View.VISIBLE);
        }
        if (entering) {
            if (this.fullScreenButton != null && this.fullScreenEnabled) {
                this.fullScreenButton.setVisibility(View.VISIBLE);
                setFullScreenIconState(true);
                // Vertical videos give the full-screen button an end margin from resources.
                if (this.verticalVideo) {
                    int margin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_landscape_fullscreen_end_margin);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.fullScreenButton.getLayoutParams();
                    layoutParams.setMargins(0, 0, margin, 0);
                }
            }
            if (this.floatButton != null) {
                this.floatButton.setVisibility(View.GONE);
            }
            if (this.controlPanel != null) {
                showControlPanel();
            }
            // The lock button appears only when it is not hidden by setIfHideLockBtn,
            // regardLockMore is set and the remote style type is 0.
            if (this.lockScreenButton != null && !this.hideLockFlag && this.regardLockMore && configV2.getVideoFullScreenStyleType() == 0) {
                this.lockScreenButton.setVisibility(View.VISIBLE);
            }
        } else {
            hideControlPanel();
        }
        if (this.definitionList != null) {
            this.definitionList.setVisibility(View.GONE);
        }
        // May show the one-time guide; showGuideOnce checks its own conditions.
        showGuideOnce();
        if (this.videoPlayer.getVideoView().getViewState() == 1) {
            if (this.titleBarLayout != null) {
                this.titleBarLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.titleBarLayout != null) {
            this.titleBarLayout.setVisibility(View.GONE);
        }
        // Posts a second pass that applies regardLockMore to the lock and share buttons after this
        // method returns.
        setRegardLockMoreState();
        AbsVideoShareExposedView exposedView = this.shareExposedView;
        if (exposedView != null) {
            // Keeps the share-exposed view drawn above the controller after the layout changes.
            exposedView.bringToFront();
        }
        // Full screen reports scene 2200 to the welfare service, and onInnerModeChanged later
        // recovers the previous scene.
        reportWelfareScene(true);
    }

    /**
     * The glyph depends only on muteState: muted shows the unmute code and unmuted shows the mute
     * code. isClick chooses between branches that give the same result.
     */
    public void updateLikeIcon(boolean isClick, boolean muteState) {
        String code;
        if (this.likeIcon != null) {
            if (isClick) {
                if (muteState) {
                    code = AppGlobals.getApplication().getResources().getString(R.string.video_icon_unmute);
                } else {
                    code = AppGlobals.getApplication().getResources().getString(R.string.video_icon_mute);
                }
            } else if (muteState) {
                code = AppGlobals.getApplication().getResources().getString(R.string.video_icon_unmute);
            } else {
                code = AppGlobals.getApplication().getResources().getString(R.string.video_icon_mute);
            }
            this.likeIcon.setIconCode(code, code);
        }
    }

    @Override
    protected boolean canSeek() {
        if (this.sourceType == 15) {
            return true;
        }
        return super.canSeek();
    }

    /**
     * Shows the guide at most once per instance, because guideImage stays set. Across launches it
     * shows only while the stored count is below 1, and it also requires view state 1 and a
     * non-vertical video.
     */
    public void showGuideOnce() {
        if (this.guideImage == null && this.videoPlayer.getVideoView().getViewState() == 1 && !this.verticalVideo && ConfigPrefs.getVideoGuideShowTime() < 1) {
            this.guideImage = new ImageView(this.context2);
            Bitmap bitmap = BitmapFactory.decodeResource(this.context2.getResources(), R.drawable.video_guide_icon1);
            // If decoding fails, guideImage is already set, so the guide is not tried again on
            // this instance and the count is not increased.
            if (bitmap != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils2.dipToPx(300), RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(13);
                DisplayMetrics metrics = DeviceUtils2.getDisplayMetrics2(AppGlobals.getApplication());
                // Margins scale with the screen. For example, on a 1280×720 screen the top margin
                // is (int)(720 × 0.2361111) = 170 and the right margin is (int)(1280 ×
                // 0.083333336) = 106.
                layoutParams.setMargins(0, (int) (metrics.heightPixels * 0.2361111f), (int) (metrics.widthPixels * 0.083333336f), 0);
                this.guideImage.setLayoutParams(layoutParams);
                this.guideImage.setImageBitmap(bitmap);
                this.guideLayout.addView(this.guideImage);
                this.guideLayout.setVisibility(View.VISIBLE);
                // The controller stays up for the same 5000 ms that the guide is visible.
                showController(5000L);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CVideoViewController.this.guideLayout.setVisibility(View.GONE);
                    }
                }, 5000L);
                ConfigPrefs.setVideoGuideShowTime(ConfigPrefs.getVideoGuideShowTime() + 1);
            }
        }
    }

    @Override
    public void onRelease() {
        if (this.videoPlayer == null) {
            return;
        }
        boolean isPlaying = this.videoPlayer.isPlaying();
        if (isPlaying) {
            this.videoPlayer.pauseVideo();
            setPlayButton(0);
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_click_pause", "boss_live_param_is_playing", "0", "is_live", "0", "is_full_screen", this.screenType != 0 ? "0" : "1");
            return;
        }
        this.videoPlayer.getVideoView().playVideo("");
        setPlayButton(1);
        ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_click_pause", "boss_live_param_is_playing", "1", "is_live", "0", "is_full_screen", this.screenType != 0 ? "0" : "1");
    }

    @Override
    public void onInnerModeChanged(boolean entering) {
        this.screenType = 1;
        this.showing = entering;
        if (this.shareExposedView != null) {
            this.shareExposedView.dismiss();
            this.shareExposedView = null;
        }
        updatePauseIcon(false, this.videoPlayer != null ? this.videoPlayer.isPlaying() : false);
        if (this.guideLayout != null) {
            this.guideLayout.setVisibility(View.GONE);
        }
        setVerticalScrollView(false);
        if (this.scrollView != null) {
            this.scrollView.setControllerMode2(0);
        }
        if (this.definitionButtonLayout != null) {
            // The definition button shows here only when full screen is disabled and definitions
            // are enabled, as for source types 12 and 14.
            this.definitionButtonLayout.setVisibility((this.fullScreenEnabled || !this.definitionEnabled) ? View.GONE : View.VISIBLE);
        }
        if (this.lockScreenButton != null) {
            this.lockScreenButton.setVisibility(View.GONE);
        }
        if (this.topBar != null) {
            this.topBar.setVisibility(View.VISIBLE);
        }
        if (this.definitionList != null) {
            this.definitionList.setVisibility(View.GONE);
        }
        if (this.moreButton != null) {
            this.moreButton.setVisibility(View.INVISIBLE);
        }
        if (entering) {
            if (this.fullScreenButton != null && this.fullScreenEnabled) {
                this.fullScreenButton.setVisibility(View.VISIBLE);
                setFullScreenIconState(false);
            }
            if (this.controlPanel != null) {
                showControlPanel();
            }
            if (this.sideSeekBar != null) {
                this.sideSeekBar.setVisibility(View.INVISIBLE);
            }
            if (this.controllerLayout != null) {
                this.controllerLayout.setVisibility(View.INVISIBLE);
            }
            if (this.floatable && this.floatButton != null) {
                this.floatButton.setVisibility(View.VISIBLE);
            }
            // Source type 13 gets a left padding of the F10 dimension on the current time, applied
            // only when it differs. Every other type gets zero padding.
            if (this.sourceType == 13) {
                if (this.curTimeView != null) {
                    int marginEnd = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.F10);
                    if (this.curTimeView.getPaddingLeft() != marginEnd) {
                        this.curTimeView.setPadding(marginEnd, 0, 0, 0);
                    }
                }
            } else if (this.curTimeView != null) {
                this.curTimeView.setPadding(0, 0, 0, 0);
            }
        } else {
            // On leaving, the side seek bar takes over progress display unless the video is live.
            if (!this.live) {
                this.sideSeekBar.setVisibility(View.VISIBLE);
            }
            hideControlPanel();
        }
        if (this.videoPlayer.getVideoView().getViewState() == 1) {
            if (this.titleBarLayout != null) {
                this.titleBarLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.titleBarLayout != null) {
            this.titleBarLayout.setVisibility(View.GONE);
        }
        reportWelfareScene(false);
    }

    /**
     * The icon depends only on playing; both branches of fullScreen do the same, and nothing
     * happens without a pause icon.
     */
    protected void updatePauseIcon(boolean fullScreen, boolean playing) {
        if (this.pauseIcon != null) {
            if (fullScreen) {
                if (playing) {
                    setPauseButtonState(true);
                } else {
                    setPauseButtonState(false);
                }
            } else if (playing) {
                setPauseButtonState(true);
            } else {
                setPauseButtonState(false);
            }
        }
    }

    @Override
    protected void onClickStart() {
        if (this.videoPlayer.isPlaying() && this.videoPlayer.getVideoView().getViewState() != 2) {
            setIsShowing(false);
            if (this.controllerChangedListener != null) {
                this.controllerChangedListener.onChanged(true);
            }
        } else if (this.videoPlayer.isFullScreen() && this.videoPlayer.getVideoView().getViewState() != 2) {
            setIsShowing(false);
        }
        onRelease();
    }

    @Override
    protected void onSeekStep(boolean forward) {
        ToastHelper.getInstance().cancelToast();
        // Live streams cannot be stepped, so the call returns before any state changes.
        if (this.live) {
            return;
        }
        long duration = this.videoPlayer.getDuration();
        if (this.baseSeekPosition == 0) {
            this.baseSeekPosition = this.videoPlayer.getPosition();
        }
        long step = forward ? 1000 : -1000;
        this.seekOffset += step;
        if (this.seekOffset + this.baseSeekPosition < 0) {
            this.seekOffset = -this.baseSeekPosition;
        }
        if (this.seekOffset + this.baseSeekPosition > duration) {
            this.seekOffset = duration - this.baseSeekPosition;
        }
        // The hint view replaces the control panel while stepping.
        this.controlPanel.setVisibility(View.INVISIBLE);
        this.seekHintView.setVisibility(View.VISIBLE);
        // Each step restarts the 500 ms timer, so only the last step of a burst triggers the
        // actual seek.
        this.seekHandler.removeMessages(0);
        this.seekHandler.sendEmptyMessageDelayed(0, 500L);
        // The hint bar works in milliseconds, cast to int.
        this.seekProgressBar.setMax((int) duration);
        this.seekProgressBar.setProgress((int) (this.baseSeekPosition + this.seekOffset));
        // A zero offset shows as "+" followed by the formatted zero time.
        this.seekDeltaView.setText(this.seekOffset < 0 ? "-" + formatTime(Math.abs(this.seekOffset)) : "+" + formatTime(this.seekOffset));
        this.totalTimeView.setText("/" + formatTime(duration));
        this.seekTargetView.setText(formatTime(this.baseSeekPosition + this.seekOffset));
        // Vibrate each time the target crosses into another 5-second step.
        int currentStep = this.seekProgressBar.getProgress() / 5000;
        if (this.lastSeekStep != currentStep) {
            // For example, a target of 9000 is bucket 1 and 10000 is bucket 2, so that step
            // vibrates. The first step only records its bucket.
            if (this.lastSeekStep != -1) {
                if (this.vibratorHelper == null) {
                    this.vibratorHelper = new VibratorHelper();
                }
                this.vibratorHelper.vibrate(getContext());
            }
            this.lastSeekStep = currentStep;
        }
        super.onSeekStep(forward);
    }

    @Override
    public void onEnterFullScreen() {
        super.onEnterFullScreen();
        if (this.scrollView == null && this.videoPlayer != null) {
            this.scrollView = (NormalVerticalScrollView) ((ViewStub) findViewById(R.id.vertical_scrollview_stub)).inflate();
            if (this.videoPlayer.volumeController != null) {
                this.scrollView.setAudioManager(this.videoPlayer.volumeController.getAudioManager());
            }
            this.scrollView.setControllerMode2(this.screenType == 0 ? 1 : 0);
        }
    }

    @Override
    public void onLayoutChanged() {
        setDefinition(0, null);
        refreshState();
        setVisibility(View.INVISIBLE);
        stopProgressUpdate();
        this.controlPanel.setVisibility(View.INVISIBLE);
        this.sideSeekBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLockChanged(boolean locked) {
    }

    @Override
    public void refreshState() {
        if (this.guideImage != null && this.guideLayout.getVisibility() == View.VISIBLE) {
            this.guideLayout.setVisibility(View.GONE);
        }
        super.refreshState();
    }

    protected void showPauseIcon() {
        int i = this.screenType;
        setPauseButtonState(true);
    }

    @Override
    protected void togglePlayPause() {
        setPauseIconState(this.videoPlayer.isPlaying());
    }

    /**
     * true shows the big pause drawable and false the big play drawable. pauseIcon must exist.
     */
    public void setPauseIconState(boolean state) {
        if (state) {
            this.pauseIcon.setImageResource(R.drawable.icon_pause_big);
        } else {
            this.pauseIcon.setImageResource(R.drawable.icon_play_big);
        }
    }

    /**
     * true reports scene 2200 as entered; false asks the welfare service to recover the previous
     * scene.
     */
    protected void reportWelfareScene(boolean view) {
        if (view) {
            AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(2200, true);
        } else {
            AppManifest.getInstance().queryService(IWelfareService.class).recoverSceneChange();
        }
    }

    protected void hideControlPanel() {
        this.controlPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayerReady() {
    }

    protected void showPlayIcon() {
        int i = this.screenType;
        setPauseButtonState(false);
    }

    @Override
    public void onStartPlay() {
    }

    protected void showControlPanel() {
        // Runs only when the panel is not already VISIBLE, so repeated calls do not restart the
        // fade. The share button is shown for a playing item when regardLockMore is set, and made
        // invisible when there is no item.
        if (this.controlPanel != null && this.controlPanel.getVisibility() != View.VISIBLE) {
            onControlsShown();
            if (this.videoPlayer != null && this.videoPlayer.getPlayingItem() != null) {
                if (this.shareButton != null && this.moreEnabled && this.regardLockMore) {
                    this.shareButton.setVisibility(View.VISIBLE);
                }
            } else if (this.shareButton != null && this.moreEnabled) {
                this.shareButton.setVisibility(View.INVISIBLE);
            }
            // Fades the panel's alpha from 0 to 1 over animDuration. willChangeBounds is false
            // because only alpha changes.
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (CVideoViewController.this.controlPanel != null) {
                        CVideoViewController.this.controlPanel.setAlpha(interpolatedTime);
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return false;
                }
            };
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel is made VISIBLE when the fade starts so the fade can be seen, and
                    // again when it ends.
                    if (CVideoViewController.this.controlPanel != null) {
                        CVideoViewController.this.controlPanel.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (CVideoViewController.this.controlPanel != null) {
                        CVideoViewController.this.controlPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            anim.setDuration(animDuration);
            this.controlPanel.startAnimation(anim);
        }
    }

    public void dismissShareDialog() {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }
    }

    /**
     * Called through the share dialog's like callback. It refreshes the up count and reports the
     * item's current interest state, but does not change InterestPrefs itself.
     */
    protected void performLike() {
        boolean isLike = true;
        VideoUtil.sendRefreshUpCountAction(getContext(), this.videoPlayer.getPlayingItem());
        try {
            Item item = this.videoPlayer.getPlayingItem();
            if (item != null) {
                if (InterestPrefs.getInterestState(item.getId()) != 1) {
                    isLike = false;
                }
                VideoReportHelper.reportLikeButton(isLike);
                if (isLike) {
                    VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "selected", item.getId(), String.valueOf(this.itemPosition), VideoPageState.getChannelId());
                } else {
                    VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "unselected", item.getId(), String.valueOf(this.itemPosition), VideoPageState.getChannelId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user turned the sound on: later videos start with sound too.
     */
    protected void onUnmute() {
        VideoMuteHelper.setMuteForItem(this.videoPlayer != null ? this.videoPlayer.getPlayingItem() : null, false);
    }

    protected void showControllerLayout() {
        if (this.controllerLayout != null) {
            this.controllerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook, called by setDefinition and showControlPanel whenever the controls are about to
     * appear.
     */
    protected void onControlsShown() {
    }

    /**
     * Closes the share-exposed view and clears the player's play-time listener, so onPlayTime is
     * not called again for it.
     */
    protected void onShareExposedDismiss() {
        if (this.shareExposedView != null) {
            this.shareExposedView.dismiss();
            this.shareExposedView = null;
            if (this.videoPlayer != null) {
                this.videoPlayer.setPlayTimeListener(null);
            }
        }
    }
}
