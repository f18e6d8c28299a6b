/*
 * Wraps the shared video view so a Viola component can drive playback, report player state and
 * switch between inline and full-screen display. The view lazily builds its player presenter,
 * opens the current item when the network is up or the video is fully cached, and keeps snapshot
 * flags so a later resume can tell whether playback was running before a pause. Player callbacks
 * are turned into PLAY_STATE codes for the weakly held component, and a Handler-driven timer that
 * reposts this Runnable sends throttled playTimeChange events. Controller-mode changes move the
 * view between its original parent and the activity content view, set the requested orientation
 * and notify the component. Share and login events re-request landscape, and a double tap reports
 * a like and posts the new count.
 */
package com.tencent.reading.viola.component.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kkcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kkvideo.videotab.recommend.IKkPlayerPreLoadManager;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelOption;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.viola.module.BridgeModule;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.video.controller.VideoControllerCallbacks;
import com.tencent.thinker.basecomponent.widget.video.controller.VideoControllerListener;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.model.ItemShareEvent;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.player.SwitchingMediaPlayer;
import com.tencent.thinker.framework.core.video.player.state.StatePlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.view.IVView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viola kb-video 组件使用的视频播放 View，基于 VideoViewCompat 做了适配和封装，
 * 同时暴露了一些方法供 Viola 组件及 bridgeModule 使用。
 */
public class KbVideoView extends VideoViewCompat implements VideoControllerListener, IVView<KbVideoViewComponent>, Runnable {

    /**
     * Log tag passed to UploadLogManager.debug in resumePlayVideo.
     */
    private final static String TAG = "KbVideoView";

    /** 默认状态 **/
    public final static int PLAY_STATE_DEFAULT = 0;
    /** 资源准备好 **/
    public final static int PLAY_STATE_PREPARED = 1;
    /** 播放中 **/
    public final static int PLAY_STATE_PLAYING = 2;
    /** 缓冲中 **/
    public final static int PLAY_STATE_BUFFERING = 3;
    /** 暂停 **/
    public final static int PLAY_STATE_PAUSE = 4;
    /** 停止 **/
    public final static int PLAY_STATE_STOP = 5;
    /** 错误 **/
    public final static int PLAY_STATE_ERROR = 6;

    /**
     * Set by pausePlayVideo to whether the player was running at that moment; resumePlayVideo
     * reads and clears it, and reset clears it.
     */
    protected boolean mPausedIsPlaying = false;
    /**
     * Set by pausePlayVideo to whether the player was already paused; while true, a non-forced
     * resume leaves the player paused.
     */
    protected boolean mPausedIsPaused = false;
    /**
     * True only between onBufferingStart and onBufferingEnd; start, stop, completion, error, reset
     * and release clear it, and getPlayerState reports BUFFERING only while it is set.
     */
    private boolean mIsBuffering = false;
    /**
     * Mirrors the visibility last chosen by setControllerShowType; it gates tap toggling of the
     * bar and is sent as hasUI on entering full screen.
     */
    private boolean mControllerShow = true;
    /**
     * Kept because show type 1 depends on mViewMode, so setControllerTypeAndMode reapplies it
     * after every screen mode change.
     */
    private int mControllerShowType;
    /**
     * Applied through setScaleType only inside playVideo, so a new value takes effect on the next
     * play.
     */
    private int mScaleTypeProp = 0;
    // 视频横竖屏展示模式
    private int mViewMode = 0;
    /**
     * Item taken from the component at play time; it feeds the controller, read history, the
     * vertical-screen check and double-tap likes.
     */
    private Item mOriginalItem;
    private Map<String, String> mExtraMap;
    /**
     * Created lazily by getPlayerPresenter; destroy stops and releases it on the Viola thread
     * pool.
     */
    private PlayerContracts.ItemPlayer mPlayer;
    /**
     * The parent, child index and LayoutParams below are captured by applyFullScreen so that
     * applyInnerScreen can put the view back where it was.
     */
    private ViewGroup mVideoParentView;
    private int mOriginIndex;
    private ViewGroup.LayoutParams mOriginLp;
    /**
     * Item being played; while it is null, resumePlayVideo, stopPlayVideo and reset do nothing.
     */
    private Item mCurrentItem;
    /**
     * Time of the last playTimeChange event, used as the throttle base; starting at 0 lets the
     * first check pass.
     */
    private long mLastFirePlayTimeChangeTs;
    /**
     * Held weakly so the view does not keep its component alive; it is replaced on bind and
     * cleared on destroy.
     */
    private WeakReference<KbVideoViewComponent> mWeakReference;
    /**
     * Start position keyed by vid; playVideo writes it and immediately copies it into the startPos
     * extra.
     */
    private Map<String, Long> mPlayProgressMap;

    /**
     * Created in init with the no-argument constructor, so it posts the progress timer to the
     * looper of the thread that ran init.
     */
    private Handler mTimeInternalHandler;
    // 标识是否正在切换屏幕大小
    private AtomicBoolean isInScreenChanged;
    private Disposable mShareSubscribe;
    private Disposable loginSubscription;
    /**
     * Set by onOpen and cleared by the first onStart, so each opening of the player adds one
     * history entry.
     */
    private boolean isNewVideoPlay = true;
    private ILikeAnimationViewManager mLikeAimationManager;

    public KbVideoView(Context context) {
        super(context);
    }

    public KbVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KbVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the controller from IVideoService, binds its presenter to this view, reapplies the
     * show type, installs the click listener and creates the handler. It also subscribes to share
     * and login events, both of which call shareLoginBack; destroy disposes both subscriptions.
     */
    @Override
    protected void init() {
        super.init();
        BaseVideoControllerView view = AppManifest.getInstance().queryService(IVideoService.class).getBaseVideoControllerView(getContext());
        setControllerView(view);
        // The controller is told its visibility is off before it is bound and before the show type
        // decides whether it is actually shown.
        view.setShareIfVisible(true);
        if (view instanceof VideoControllerCallbacks.ControllerStateListener) {
            ((VideoControllerCallbacks.ControllerStateListener) view).onControllerVisibilityChanged(false);
        }
        //直接让controllerPresenter 绑定this，就是设置显示的view
        view.getControllerPresenter().bindView(this);
        // Until setControllerShowType is called, mControllerShowType is still 0, so this hides the
        // controller.
        setControllerShowType(mControllerShowType);
        initListener();
        mTimeInternalHandler = new Handler();
        isInScreenChanged = new AtomicBoolean(false);
        mLikeAimationManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
        //监听分享事件
        mShareSubscribe = EventBus.getInstance().toObservable(ItemShareEvent.class).subscribe(new Consumer<ItemShareEvent>() {
            // Any share event runs the orientation check.
            @Override
            public void accept(ItemShareEvent itemShareEvent) {
                shareLoginBack();
            }
        });
        //监听登录事件
        loginSubscription = EventBus.getInstance().toObservable(UserInfoEvent.class)
                .onErrorResumeNext(Observable.<UserInfoEvent>empty())
                .subscribe(new Consumer<UserInfoEvent>() {
                    // onErrorResumeNext turns an upstream error into completion, so such an error
                    // reaches no subscriber error handler.
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) {
                        shareLoginBack();
                    }
                });
    }

    /**
     * 在登陆页面返回后，根据情况设置横竖屏
     */
    private void shareLoginBack() {
        // Acts only for a live Activity that is currently portrait while mViewMode is 1, meaning
        // landscape full screen. For example, returning in portrait from a login page during
        // landscape full screen asks for sensor landscape again. Mode 2, portrait full screen, is
        // left alone.
        if (getContext() instanceof Activity
                && !((Activity) getContext()).isFinishing()
                && !((Activity) getContext()).isDestroyed()) {
            if (getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                //统一都设置为横屏
                if (mViewMode == 1) {
                    ((Activity) getContext()).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideCover();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A click on the view toggles the bar only while the controller is shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerShow) {
                    toggleBar();
                }
            }
        });
    }

    /**
     * Returns null when the controller is not a BaseVideoControllerView, so callers check for null
     * before using it.
     */
    public BaseVideoControllerView getConvertControllerView() {
        if (getControllerView() instanceof BaseVideoControllerView) {
            return (BaseVideoControllerView) getControllerView();
        } else {
            return null;
        }
    }

    @Override
    public void bindComponent(KbVideoViewComponent component) {
        // Clears the old reference before binding so that a previous component is no longer
        // reachable from here.
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(component);
    }

    @Override
    public KbVideoViewComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    public PlayerContracts.ItemPlayer getPlayerPresenter() {
        // The presenter is created only when the context is an Activity that is neither finishing
        // nor destroyed; otherwise this returns null and callers skip their work. Once created,
        // the same instance is returned.
        if (mPlayer == null && getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing() && !((Activity) getContext()).isDestroyed()){
                mPlayer = new ViolaVideoPresenter(getContext(), new StatePlayer(SwitchingMediaPlayer.createPlayer(getContext())));
            }
        }
        return mPlayer;
    }

    /**
     * 判断是否满足播放条件，如果可以则以后将自动开始播放
     *
     * @param item IListItem
     * @return true 可以自动播放，false 不可以自动播放
     */
    public boolean autoPlayVideo(Item item) {
        // With a network it returns true. Offline it returns true only when the normal-definition
        // vid is reported fully cached; otherwise it shows the no-network toast and returns false.
        boolean makeauto = false;
        if (NetStatusReceiver.isNetAvailable()) {
            makeauto = true;
        } else {
            String vid = AppManifest.getInstance().queryService(IVideoService.class).getNormalRealDefinition(item);
            if (item != null && !TextUtils.isEmpty(vid) && AppManifest.getInstance().queryService(IKkPlayerPreLoadManager.class).isVideoFullCached(item, vid)) {
                makeauto = true;
            } else {
                if (NetStatusReceiver.isNetAvailable()) {
                    makeauto = true;
                } else {
                    ToastHelper.getInstance().showWarning(getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
                }
            }
        }
        return makeauto;
    }

    /**
     * Steps run in this order: stop an opened player, build extras with startPos, detach the old
     * surface listener, attach this view, apply render and scale settings, give the controller the
     * original item, set the item, then open only if autoPlayVideo allows it. For example,
     * startPostion 5000 puts startPos "5000" in the extras.
     */
    public void playVideo(Item item, long startPostion) {
        if (item != null && getPlayerPresenter() != null) {
            if (getPlayerPresenter().isOpened()) {
                // Stopping first also clears the pause snapshot through reset.
                stopPlayVideo();
            }
            this.mCurrentItem = item;
            String real_definition = AppManifest.getInstance().queryService(IVideoService.class).getVideoDefinition(item);
            mExtraMap = AppManifest.getInstance().queryService(IVideoService.class).makeVideoExtraMap(getContext(), item, real_definition, true, false, false, PageState.getCurrentPage(), null, null, null);
            String vid = VideoItemUtils.getVid3(mCurrentItem);
            if (mPlayProgressMap == null) {
                mPlayProgressMap = new HashMap<>();
            }
            mPlayProgressMap.put(vid, startPostion);
            mExtraMap.put("startPos", String.valueOf(mPlayProgressMap.get(vid)));
            processPreVideoView();
            getPlayerPresenter().attachVideoView(this);
            // 视频自适应
            setRenderView(getVideoScene() == 1);
            // Video scene 1 passes true to setRenderView; an unbound component gives scene 0 and
            // therefore false.
            setScaleType(mScaleTypeProp);
            KbVideoViewComponent component = getComponent();
            if (component != null) {
                mOriginalItem = component.getOriginalItem();
            }
            if (mOriginalItem != null) {
                if (getConvertControllerView() != null) {
                    getConvertControllerView().setItem(mOriginalItem);
                }
            }
            // The item is set on the player even when opening is refused, so a later playVideo()
            // can open it.
            getPlayerPresenter().setVideoItem(item, mExtraMap);
            // 满足播放条件时打开播放器
            if (autoPlayVideo(item)) {
                getPlayerPresenter().open();
            }
        }
    }

    /**
     * If the player is not opened, playback starts from the component's start position, which is 0
     * when unbound; otherwise it is a forced resume. With a null mCurrentItem the first branch
     * does nothing.
     */
    public void playVideo() {
        if (getPlayerPresenter() != null) {
            if (!getPlayerPresenter().isOpened()) {
                playVideo(mCurrentItem, getStartPosition());
            } else {
                resumePlayVideo(true);
            }
        }
    }

    /**
     * Removes the surface listener from the presenter's current render view before the view is
     * attached again.
     */
    public void processPreVideoView() {
        if (getPlayerPresenter() != null) {
            RenderView renderView = getPlayerPresenter().getRenderView();
            if (renderView != null) {
                renderView.setSurfaceListener(null);
            }
        }
    }

    /**
     * Both modes require autoPlayVideo, which can show the offline toast. A forced resume runs if
     * the snapshot shows the player was either playing or paused. A non-forced resume runs only if
     * it was playing and not already paused, and it reapplies landscape first. For example, a
     * lifecycle pause during playback records running=true, paused=false, and a non-forced resume
     * restarts it.
     */
    public void resumePlayVideo(boolean force) {
        UploadLogManager.debug(TAG, "resumePlayVideo");
        if (null == mCurrentItem) {
            return;
        }
        boolean isSpread = autoPlayVideo(mCurrentItem);
        if (isSpread && getPlayerPresenter() != null) {
            if (force) {
                if (mPausedIsPlaying || mPausedIsPaused) {
                    mPausedIsPlaying = false;
                    mPausedIsPaused = false;
                    getPlayerPresenter().resume();
                }
            } else {
                if (!mPausedIsPaused) {
                    if (mPausedIsPlaying) {
                        mPausedIsPlaying = false;
                        // 播放期间暂停过，恢复前重新处理横屏方向
                        shareLoginBack();
                        getPlayerPresenter().resume();
                    }
                }
            }
        }
    }

    public void pausePlayVideo(boolean force) {
        // The snapshot is always taken, and the player is paused only if it is not paused
        // already.
        if (getPlayerPresenter() != null) {
            // These two flags are what resumePlayVideo later decides on.
            mPausedIsPaused = getPlayerPresenter().isPaused();
            mPausedIsPlaying = getPlayerPresenter().isRunning();
            if (!mPausedIsPaused) {
                getPlayerPresenter().pause(force);
            }
        }
    }

    /**
     * After stopping, reset clears the snapshot so a later resume does not restart the stopped
     * video.
     */
    public void stopPlayVideo() {
        if (mCurrentItem != null && getPlayerPresenter() != null) {
            getPlayerPresenter().stop();
            reset();
        }
    }

    /**
     * The snapshot is kept when no item is set.
     */
    public void reset() {
        if(mCurrentItem == null){
            return;
        }
        mPausedIsPaused = false;
        mPausedIsPlaying = false;
    }

    /**
     * Marks the next onStart as a new playback so history is recorded once.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        isNewVideoPlay = true;
    }

    /**
     * Reports PLAYING, clears buffering and restarts the progress timer; history is added only for
     * the first start after onOpen.
     */
    @Override
    public void onStart(boolean switchPlayer) {
        super.onStart(switchPlayer);
        if (getComponent() != null) {
            getComponent().stateChangeEvent(PLAY_STATE_PLAYING, null);
        }
        mIsBuffering = false;
        startProgressTimer();
        //这里addHistory,在item非空，且是一条新的播放任务的情况下能达到每次只记一次历史记录的目的
        if (mOriginalItem != null && isNewVideoPlay) {
            isNewVideoPlay = false;
            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(mOriginalItem);
        }
    }

    /**
     * Only reports PAUSE; the timer keeps rescheduling, but run sends events only while the player
     * is playing.
     */
    @Override
    public void onPause(boolean inBackGround) {
        super.onPause(inBackGround);
        if (getComponent() != null) {
            getComponent().stateChangeEvent(PLAY_STATE_PAUSE, null);
        }
    }

    /**
     * Stop and completion both report PLAY_STATE_STOP and cancel the progress timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getComponent() != null) {
            getComponent().stateChangeEvent(PLAY_STATE_STOP, null);
        }
        mIsBuffering = false;
        removeProgressTimer();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (getComponent() != null) {
            getComponent().stateChangeEvent(PLAY_STATE_STOP, null);
        }
        mIsBuffering = false;
        removeProgressTimer();
    }

    /**
     * The message joins both codes; for example, what 1 and extra -1004 give
     * "errorCode:1___extra:-1004".
     */
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (getComponent() != null) {
            getComponent().stateChangeEvent(PLAY_STATE_ERROR, "errorCode:" + what + "___extra:" + extra);
        }
        mIsBuffering = false;
    }

    @Override
    public void onReset() {
        super.onReset();
        mIsBuffering = false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        mIsBuffering = false;
    }

    @Override
    public void onBufferingStart() {
        super.onBufferingStart();
        mIsBuffering = true;
    }

    @Override
    public void onBufferingEnd() {
        super.onBufferingEnd();
        mIsBuffering = false;
    }

    public void setCurrentItem(Item item) {
        mCurrentItem = item;
    }

    public Item getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Stored only; the value is applied in the next playVideo.
     */
    public void setScaleTypeProp(int scaleTypeProp) {
        this.mScaleTypeProp = scaleTypeProp;
    }

    //show type: 0=隐藏，1=仅全屏时显示，2=始终显示
    public void setControllerShowType(int showType) {
        this.mControllerShowType = showType;
        boolean shouldShow = false;
        if (mControllerShowType == 2) {
            shouldShow = true;
        } else if (mControllerShowType == 1) {
            if (mViewMode == 1 || mViewMode == 2) {
                shouldShow = true;
            } else {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }
        if (getConvertControllerView() != null) {
            getConvertControllerView().setVisibility(shouldShow ? VISIBLE : GONE);
            mControllerShow = shouldShow;
        }
    }

    /**
     * Checks run in a fixed order, so prepared wins over playing and playing wins over buffering.
     * PLAYING also requires this view to be VISIBLE; an invisible playing view falls through to
     * the later checks and may end at DEFAULT. Calling this can create the presenter.
     */
    public int getPlayerState() {
        if (getPlayerPresenter() == null) {
            return PLAY_STATE_DEFAULT;
        } else if (getPlayerPresenter().isPrepared()) {
            return PLAY_STATE_PREPARED;
        } else if (getPlayerPresenter().isPlaying() && getVisibility() == VISIBLE) {
            return PLAY_STATE_PLAYING;
        } else if (getPlayerPresenter().isStared() && mIsBuffering) {
            return PLAY_STATE_BUFFERING;
        } else if (getPlayerPresenter().isPaused()) {
            return PLAY_STATE_PAUSE;
        } else if (getPlayerPresenter().isStopped()
                || getPlayerPresenter().isCompleted()) {
            return PLAY_STATE_STOP;
        } else if (getPlayerPresenter().isErrored()) {
            return PLAY_STATE_ERROR;
        }
        return PLAY_STATE_DEFAULT;
    }

    /**
     * The component reference is dropped, the player is stopped and released on the Viola thread
     * pool rather than the calling thread, and both event subscriptions are disposed.
     */
    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
        //在线程池中停止并释放播放器
        if (mPlayer != null) {
            ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPlayer.stop();
                        mPlayer.release();
                    } catch (Exception e) {
                    }
                }
            });
        }
        if (mShareSubscribe != null) {
            mShareSubscribe.dispose();
        }
        if (loginSubscription != null) {
            loginSubscription.dispose();
        }
    }

    /**
     * Returns 0 when no component is bound.
     */
    private int getVideoScene() {
        KbVideoViewComponent component = getComponent();
        return component != null ? component.getVideoScene() : 0;
    }

    private int getStartPosition() {
        KbVideoViewComponent component = getComponent();
        return component != null ? component.getStartPosition() : 0;
    }


    /**
     * Milliseconds, used both as the timer period and as the minimum gap between playTimeChange
     * events; 1000 when no component is bound.
     */
    private int getTimeInterval() {
        KbVideoViewComponent component = getComponent();
        return component != null ? component.getTimeInterval() : 1000;
    }

    /**
     * 全屏状态下，{@link KbVideoView} 将脱离 {@link com.tencent.viola.ui.base.VComponent} 树
     * 与此同时，{@link com.tencent.viola.ui.base.VGroup} 将不能得到 {@link android.view.MotionEvent}
     * 需要在全屏状态时，将其从父容器中移除并加入至 {@link android.app.Activity#findViewById(android.R.id.content)} 下
     * 以得到 {@link android.view.MotionEvent}
     * <p>
     * 注：通过 {@link #mVideoParentView} 引用此 {@link KbVideoViewComponent} 的父容器
     */
    public void applyFullScreen() {
        // Context 是 Activity
        // this 是 VideoView
        // 播放器已准备就绪
        // 是否将要执行屏幕切换
        if (getContext() instanceof Activity
                && this instanceof View
                && mPlayer != null
                && mPlayer.getRenderView() != null
                && isInScreenChanged.compareAndSet(false, true)) {
            // The render view callbacks stay disabled while the view is removed from its parent
            // and re-added, and are enabled again afterwards.
            mPlayer.getRenderView().disableViewCallback2();
            MobileUtil.setFullScreen((Activity) getContext(), true);
            ViewGroup contentParent = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            // 寻找视频容器为 ViewGroup 形式，事实上一般都是
            ViewParent videoContainer = getParent();
            if (videoContainer instanceof ViewGroup) {
                mVideoParentView = (ViewGroup) videoContainer;
                // The index and LayoutParams are saved so applyInnerScreen can reinsert the view
                // at the same position with the same size.
                mOriginIndex = mVideoParentView.indexOfChild(this);
                mOriginLp = this.getLayoutParams();
                mVideoParentView.removeView(this);
                // The view fills the activity content frame, where it receives touch events
                // outside the component tree.
                contentParent.addView(this, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
            }
            mPlayer.getRenderView().enableViewCallback2();
            //全屏状态下隐藏封面
            hideCover();
            // Releases the guard so the next screen switch can run.
            isInScreenChanged.set(false);
        }
    }


    public void applyInnerScreen() {
        // Context 是 Activity
        // 播放器已准备就绪
        // 是否将要执行屏幕切换
        if (getContext() instanceof Activity &&
                mPlayer != null &&
                mPlayer.getRenderView() != null &&
                isInScreenChanged.compareAndSet(false, true)) {
            // Reverses applyFullScreen: clears the full-screen flag and moves the view from the
            // content frame back to the saved parent.
            mPlayer.getRenderView().disableViewCallback2();
            MobileUtil.setFullScreen((Activity) getContext(), false);
            ViewGroup contentParent = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            contentParent.removeView(this);
            // Falls back to MATCH_PARENT on both axes when no LayoutParams were saved.
            ViewGroup.LayoutParams params = mOriginLp != null ? mOriginLp
                    : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
            );
            if (mVideoParentView != null) {
                // The saved parent is not cleared, so a later switch reuses it.
                mVideoParentView.addView(this, mOriginIndex, params);
            }
            mPlayer.getRenderView().enableViewCallback2();
            isInScreenChanged.set(false);
        }
    }

    /**
     * 消耗掉back事件
     *
     * @return true:如果当前播放状态为横屏或者竖屏全屏
     */
    public boolean consumeBackKeyEvent() {
        //修改mViewMode为0模式，即普通模式
        if (getContext() instanceof Activity
                && (mViewMode == 1 || mViewMode == 2)) {
            // The mode is set to 0 before exiting so that setControllerTypeAndMode applies mode 0,
            // which hides a type-1 controller.
            mViewMode = 0;
            exitFullScreenMode();
            return true;
        }
        return false;
    }


    @Override
    public void onSetControllerMode(int controllerMode) {
        /**
         * 更新 ControllerMode 后将其作用，即控制 屏幕切换（进入/退出全屏）
         */
        if (controllerMode == mViewMode) {
            // The comparison uses the requested mode before the vertical-video adjustment below.
            return;
        }
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // 竖版视频进入全屏时使用竖屏全屏模式
        if (controllerMode == 1 && mOriginalItem != null) {

            // Screen type 1 turns a landscape request into portrait full screen; for example,
            // request 1 on such an item sets mode 2 and sensor-portrait orientation.
            if (mOriginalItem.getVideo_channel().getVideo().getScreenType() == 1) {
                controllerMode = 2;
            }
        }
        // Modes other than 0, 1 and 2 are ignored and leave mViewMode unchanged.
        if (controllerMode == 0) {
            this.mViewMode = controllerMode;
            exitFullScreenMode();
        } else if (controllerMode == 1 ||
                controllerMode == 2) {
            this.mViewMode = controllerMode;
            enterFullScreenMode();
        }
    }

    @Override
    public void onPlayStateChanged(int newState) {

    }

    @Override
    public void onPlayProgressChanged(long currentPosition, long duration, boolean fromUser) {
        // Progress from the player is passed on at most once per time interval.
        if (needFirePlayTimeChange()) {
            firePlayTimeChange(currentPosition, duration);
        }
    }

    @Override
    public boolean consumeEvent() {
        // Returns false, so no event is reported as consumed by this listener.
        return false;
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent e) {
        // A confirmed single tap toggles the bar only while the controller is shown.
        if (mControllerShow) {
            toggleBar();
        }
    }

    @Override
    public void onDoubleTapManually(MotionEvent e) {
        // Does nothing without an original item, because both the animation and the like report
        // need it.
        if (mOriginalItem == null) return;
        //双击后喜欢动画显示
        if (mLikeAimationManager != null) {
            // The like animation is drawn at the tap's screen coordinates, with the status bar
            // height passed along.
            mLikeAimationManager.toggleDoubleTapUp(getContext(), (int) e.getRawX(),
                    (int) e.getRawY(), StatusBarHelper.statusBarHeight, mOriginalItem);
        }
        Item item = mOriginalItem;
        // The like update runs only after the login check lets it through.
        LikeLoginChecker.getInstance().runAfterLoginCheck(item, new Action() {
            @Override
            public void run() throws Exception {

                AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).reportInterest(getContext(), item, item.chlid, "", true, true);
                //如果ReportInterestPrefs被标记，则表明Like类型为true
                boolean likeTypeTrue = ReportInterestPrefs.getInterest(item.getId()) == 1;
                if (likeTypeTrue) {
                    // An empty or unparsable likeCount counts as 0. The decrement is floored at 0,
                    // so "0" stays "0".
                    item.setLikeCount(String.valueOf(StringFormatUtils.parseIntOrZero(item.likeCount) + 1));
                } else {
                    item.setLikeCount(String.valueOf(Math.max(StringFormatUtils.parseIntOrZero(item.likeCount) - 1, 0)));
                }
                // The event carries the item id, the new count and whether the like is on, tagged
                // with BridgeModule.
                ChannelOption channelOption = new ChannelOption(BridgeModule.class);
                channelOption.label = item.getId();
                channelOption.index = StringFormatUtils.parseIntOrZero(item.getLikeCount());
                channelOption.enabled = likeTypeTrue;
                EventBus.getInstance().post(channelOption);
            }
        });
    }

    @Override
    public void onLockScreenClick(boolean isLock) {

    }

    @Override
    public void onClickPlay(boolean isClick) {
        // Toggles playback: a playing player gets a forced pause, otherwise playVideo() opens or
        // resumes it.
        if (getPlayerPresenter() != null) {
            if (getPlayerPresenter().isPlaying()) {
                pausePlayVideo(true);
            } else {
                playVideo();
            }
        }
    }

    @Override
    public void onControllerShow(boolean isShow) {
        // Forwards controller visibility changes to the bound component.
        if (getComponent() != null) {
            getComponent().onControllerVisibleChange(isShow);
        }
    }

    @Override
    public void run() {
        // 定时器更新进度
        PlayerContracts.ItemPlayer player = getPlayerPresenter();
        // Returning here without reposting ends the timer chain.
        if (player == null) {
            return;
        }
        if (player.isPlaying() && needFirePlayTimeChange()) {
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Position is clamped to duration; for example, 60200 ms against 60000 ms reports
            // 60000.
            firePlayTimeChange(position > duration ? duration : position, duration);
        }
        if (null != mTimeInternalHandler) {
            // Reposts itself every interval until removeProgressTimer removes it.
            mTimeInternalHandler.postDelayed(this, getTimeInterval());
        }
    }

    private boolean needFirePlayTimeChange() {
        // For example, with interval 1000, a last event at 10000 and now 10800, the gap is 800, so
        // no event is sent.
        return System.currentTimeMillis() - mLastFirePlayTimeChangeTs >= getTimeInterval();
    }

    /**
     * @param currentTime 播放时间，单位 ms
     * @param totalTime   总时间，单位 ms
     */
    private void firePlayTimeChange(long currentTime, long totalTime) {
        // The JSON is built and the timestamp advanced only when the component registered
        // playTimeChange.
        if (containPlayTimeChangeEvent()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The division is on longs before the cast, so 12345 ms is sent as 12.0.
                jsonObject.put("currentTime", (float) (currentTime / 1000));
                jsonObject.put("totalTime", (float) (totalTime / 1000));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getComponent().callbackEvent("playTimeChange", null, jsonObject);
            mLastFirePlayTimeChangeTs = System.currentTimeMillis();
        }
    }

    private void startProgressTimer() {
        if (null != mTimeInternalHandler) {
            // Removing pending posts first keeps repeated onStart calls from starting parallel
            // timer chains.
            mTimeInternalHandler.removeCallbacks(this);
            mTimeInternalHandler.postDelayed(this, getTimeInterval());
        }
    }

    /**
     * Public so callers outside onStop and onCompletion can stop progress updates.
     */
    public void removeProgressTimer() {
        if (null != mTimeInternalHandler) {
            mTimeInternalHandler.removeCallbacks(this);
        }
    }

    /**
     * 手动隐藏封面
     */
    private void hideCover() {
        // Tells the controller the screen mode changed with both flags false, which callers use to
        // hide the cover.
        BaseVideoControllerView controllerView = getConvertControllerView();
        if (controllerView instanceof VideoControllerCallbacks.ControllerStateListener) {
            ((VideoControllerCallbacks.ControllerStateListener) controllerView).onScreenModeChanged(false, false);
        }
    }

    /**
     * 进入全屏模式
     */
    private void enterFullScreenMode() {
        // The view is moved before the controller update and the event, so hasUI reflects the new
        // mode; the orientation is requested last, landscape sensor for mode 1 and portrait sensor
        // for mode 2.
        applyFullScreen();
        setIfHideStatusBar(false);
        setControllerTypeAndMode();
        tryFireFullScreenEvent(false);

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(
                    mViewMode == 1 ?
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            );
        }
    }

    /**
     * 退出全屏模式
     */
    private void exitFullScreenMode() {
        // Mirrors enterFullScreenMode but always requests fixed portrait.
        applyInnerScreen();
        setIfHideStatusBar(true);
        setControllerTypeAndMode();
        tryFireFullScreenEvent(true);

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
        }
    }

    /**
     * @param exit true 为退出全屏，false 为进入全屏
     */
    private void tryFireFullScreenEvent(boolean exit) {
        if (containFullScreenEvent(exit)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Read after setControllerTypeAndMode has run, so it holds the controller
                // visibility for the new mode.
                jsonObject.put("hasUI", mControllerShow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String eventType = exit ? "didExitFullScreen" : "didEnterFullScreen";
            //这里注意只有进入全屏（exit=false）时才传jsonObj
            getComponent().callbackEvent(eventType, null, exit ? null : jsonObject);
        }
    }

    /**
     * 设置是否隐藏 StatusBar
     */
    private void setIfHideStatusBar(boolean hide) {
        if (getContext() instanceof Activity) {
            // hide=true clears full screen and false sets it, so exit passes true and enter passes
            // false.
            MobileUtil.setFullScreen((Activity) getContext(), hide ? false : true);
        }
    }

    /**
     * 设置VideoView的 ViewMode 和 ShowStyle 等
     */
    private void setControllerTypeAndMode() {
        // mControllerView is the controller held by the parent class; the show type is reapplied
        // before the mode is passed on.
        if (mControllerView instanceof View) {
            setControllerShowType(mControllerShowType);
            mControllerView.setControllerMode2(mViewMode);
        }
    }

    private boolean containPlayTimeChangeEvent() {
        KbVideoViewComponent component = getComponent();
        // Events go to the component only when it registered that event name.
        return component != null && component.containEvent("playTimeChange");
    }

    private boolean containFullScreenEvent(boolean exit) {
        KbVideoViewComponent component = getComponent();
        return component != null && component.containEvent(exit ? "didExitFullScreen" : "didEnterFullScreen");
    }

    @interface PLAY_STATE {

    }
}
