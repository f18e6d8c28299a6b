/*
 * Ties a video page's host fragment lifecycle, device rotation and view mode to its presenter.
 * registerLifecycle hooks the activity's fragment manager and forwards pause, resume, stop,
 * destroy, state save and view creation of HeadsUpDispatcher fragments to the *2 hooks and the
 * save/restore methods, which drive the presenter's player. The OrientationHelper reports sensor
 * orientations to onOrientationApplied, which picks a view mode through changeOrientation and
 * setViewMode; these either request an activity orientation or store the mode, and post a
 * full-screen event. The presenter and the helper are built lazily on first use.
 */
package com.tencent.reading.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.reading.bixin.video.support.VideoDebugInfo;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.event.VideoFullScreenEvent;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.video.orientation.OrientationHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.session.Session;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;

import java.util.HashMap;

public abstract class BaseVideoLogic<P extends BaseVideoPresenter> implements OrientationHelper.RotationCallback, FragmentHost.Presenter<P> {
    /**
     * Read by the pause, stop, leave and destroy hooks: when true they skip pausing or stopping
     * playback, except for the pre-Nougat lifecycleStop on pause. It must stay non-null because
     * every read unboxes it.
     */
    public Boolean keepAlive = false;
    public Context context;
    /**
     * 横竖屏模式
     */
    protected int viewMode;
    /**
     * Kept so onFragmentDestroyed2 can unregister the same callbacks object; it stays null until
     * registerLifecycle runs with a FragmentActivity.
     */
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;
    private OrientationHelper playerHelper;
    /**
     * 当前视频播放的presenter
     */
    private P presenter;
    private Session session;
    protected boolean visible;

    public BaseVideoLogic(Context context) {
        this.context = context;
    }

    /**
     * Acts on a sensor orientation given the mode wanted for it. Landscape values 0 or 8 with any
     * mode other than 2 go straight to the activity, 9 does nothing and sends no report, and
     * everything else goes through setViewMode. Example: mode 2 with orientation 8 skips the first
     * branch and calls setViewMode(2). Every case but 9 sends a user action report for the current
     * item.
     */
    private void changeOrientation(int viewMode, int orientationSystem) {
        if (!(context instanceof Activity)) return;
        boolean report = true;
        // 8: 反向横屏, 0: 横屏, 9: 反向竖屏
        if (2 != viewMode && (orientationSystem == 8 || orientationSystem == 0)) {
            ((Activity) context).setRequestedOrientation(orientationSystem);
        } else if (orientationSystem == 9) {
            report = false;
        } else {
            setViewMode(viewMode);
        }

        if (report) {
            UserActionReporter.create().setArea("list_article")
                    .addParams(ParamsFactory.createParams103019())
                    .setElementInfo(ElementInfoFactory.itemElementInfo(getPresenter().getItem())).send();
        }
    }

    public boolean isSpecialMode() {
        return false;
    }

    protected boolean isPortraitSupported() {
        return false;
    }

    @Override
    public int getViewMode() {
        return viewMode;
    }

    protected FragmentManager getFragmentManager2(FragmentActivity fragmentActivity) {
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Built once, with this logic set as the helper's rotation callback so that sensor changes
     * reach onOrientationApplied.
     */
    public OrientationHelper getPlayerHelper() {
        if (playerHelper == null) {
            playerHelper = new OrientationHelper(context);
            playerHelper.callback = this;
        }
        return playerHelper;
    }

    /**
     * Cached after the first createPresenter call; the unchecked cast relies on it returning a P.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    /**
     * Returns the cached report session, replacing it when forceNew is true or none exists yet;
     * buildPlayParams reads it with forceNew false for the float session id.
     */
    public Session getSession(boolean forceNew) {
        if (session == null || forceNew) {
            session = new Session("video_report");
        }
        return session;
    }

    /**
     * The map stays empty unless debugging is enabled and the player is a VideoPlayerCompat. An
     * opened player gives the built debug info plus its definition under def, which is left out
     * when no definition is set; an unopened one gives only mediaReady false.
     */
    public HashMap<String, Object> getReportParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (VideoDebugInfo.isDebugEnabled()) {
            PlaybackPlayer player = getPresenter().getManager().getPlayer();
            if (player instanceof VideoPlayerCompat) {
                if (player.isOpened()) {
                    hashMap = VideoDebugInfo.buildExtraInfo(VideoDebugInfo.buildCompatDebugInfo((VideoPlayerCompat) player, getPresenter().getItem()));
                    VideoDefinition curDef = player.getCurrentDefinition();
                    if (curDef == null) {
                        return hashMap;
                    }
                    hashMap.put("def", curDef.value);
                } else {
                    hashMap.put("mediaReady", false);
                }
            }
        }
        return hashMap;
    }

    /** The channel the page plays in; the fragment logic takes it from its fragment. */
    public abstract String getChannelId();

    public abstract boolean canPlay();

    public abstract void initPlayer();

    /**
     * Rotation is allowed only while the visible flag from setVisible is false.
     */
    @Override
    public boolean isAllowed(int orientation) {
        return !isVisible();
    }

    public int getIndex() {
        return getPresenter().index;
    }

    protected void onViewModeChanged(int viewMode) {
    }

    /**
     * Registers non-recursive callbacks, so only fragments added directly to the activity's
     * manager are seen, and of those only HeadsUpDispatcher ones reach the hooks. Does nothing
     * when the context is not a FragmentActivity.
     */
    public void registerLifecycle(Context context) {
        if (context instanceof FragmentActivity) {
            lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
                    super.onFragmentDestroyed(fragmentManager, fragment);
                    if (fragment instanceof HeadsUpDispatcher) {
                        onFragmentDestroyed2();
                    }
                }

                @Override
                public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
                    super.onFragmentPaused(fragmentManager, fragment);
                    if (fragment instanceof HeadsUpDispatcher) {
                        onFragmentPaused2();
                    }
                }

                @Override
                public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
                    super.onFragmentResumed(fragmentManager, fragment);
                    if (fragment instanceof HeadsUpDispatcher) {
                        onFragmentResumed2();
                    }
                }

                @Override
                public void onFragmentSaveInstanceState(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
                    super.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
                    if (fragment instanceof HeadsUpDispatcher) {
                        // The view mode saved here under LAST_VIEW_MODE is read back in
                        // restoreState when the fragment's view is created again.
                        saveState(bundle);
                    }
                }

                @Override
                public void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
                    super.onFragmentStopped(fragmentManager, fragment);
                    if (fragment instanceof HeadsUpDispatcher) {
                        onFragmentStopped2();
                    }
                }

                @Override
                public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
                    super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
                    if (fragment instanceof HeadsUpDispatcher) {
                        restoreState(bundle);
                    }
                }
            };

            //注册
            getFragmentManager2((FragmentActivity) context).registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
        }
    }

    /**
     * Passes true for portrait and false for landscape to onOrientationChanged2; any other
     * orientation value is ignored.
     */
    public void onConfigurationChanged2(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onOrientationChanged2(true);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChanged2(false);
        }
    }

    protected void restoreState(Bundle bundle) {
        // A null bundle, as on first creation, leaves viewMode unchanged; a bundle without the key
        // gives 0.
        if (bundle != null) {
            viewMode = bundle.getInt("LAST_VIEW_MODE", 0);
        }
    }

    public void onAttachView(String str, ViewGroup viewGroup) {
    }

    public void onStateChanged(String str, Boolean valueOf) {
    }

    protected void onOrientationChanged2(boolean auto) {
    }

    /**
     * With updateListener set, the helper's listener is switched on while the logic is not visible
     * and off while it is.
     */
    public void setVisible(boolean visible, boolean updateListener) {
        this.visible = visible;
        if (updateListener) {
            getPlayerHelper().updateListenerState(!visible);
        }
    }

    /**
     * Mode 0 asks the activity for portrait (1), unless isPortraitSupported and
     * ControllerUtils.isPortrait both hold, in which case the mode is stored directly. Mode 1 asks
     * for landscape (0) without storing it, and mode 2 is stored directly. Any mode different from
     * the current one still posts a VideoFullScreenEvent, even when only an orientation was
     * requested.
     */
    public void setViewMode(int mode) {
        if (mode == getViewMode() || !(context instanceof Activity)) {
            return;
        }
        // 请求方向 1: 竖屏, 0: 横屏
        if (mode == 0) {
            if (!isPortraitSupported() || !ControllerUtils.isPortrait(context)) {
                Activity activity1 = (Activity) context;
                activity1.setRequestedOrientation(1);
            } else {
                onViewModeChanged(mode);
                viewMode = mode;
            }
        } else if (mode == 1) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(0);
        } else if (mode == 2) {
            onViewModeChanged(mode);
            viewMode = mode;
        }
        EventBus eventBus = EventBus.getInstance();
        VideoFullScreenEvent videoFullScreenEvent = new VideoFullScreenEvent(getClass(), ControllerUtils.isFullscreenMode(mode));
        eventBus.post(videoFullScreenEvent);
    }

    protected void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("LAST_VIEW_MODE", viewMode);
        }
    }

    /**
     * Portrait values 1 and 9 ask for mode 0; landscape values 0 and 8 ask for the mode
     * ControllerUtils picks for the current item; other values are ignored. Example: 1 leads to
     * setViewMode(0), while 9 reaches changeOrientation and stops there without a report.
     */
    @Override
    public void onOrientationApplied(int orientationSystem) {
        if (orientationSystem == 1 || orientationSystem == 9) {
            changeOrientation(0, orientationSystem);
        } else if (orientationSystem == 0 || orientationSystem == 8) {
            changeOrientation(ControllerUtils.getModeForItem(getPresenter().getItem()), orientationSystem);
        }
    }

    public boolean isPlaying2() {
        return getPresenter().getManager().getPlayer().isPlaying();
    }

    public boolean isPaused2() {
        return getPresenter().getManager().getPlayer().isPaused();
    }

    /**
     * Turns the orientation listener on and calls presenter.setVisible(false). On that
     * non-heads-up path playback resumes only if it was running and not paused when pausePlayback
     * took its snapshot.
     */
    protected void onFragmentResumed2() {
        getPlayerHelper().updateListenerState(true);
        getPresenter().setVisible(false);
    }

    public boolean isOpened2() {
        return getPresenter().getManager().getPlayer().isOpened();
    }

    /**
     * Turns the orientation listener off. Below Nougat, lifecycleStop runs here even with
     * keepAlive set; from Nougat on it moves to onFragmentStopped2. Unless keepAlive is set,
     * playback is also paused, which records the flags that resumePlayback checks later.
     */
    protected void onFragmentPaused2() {
        getPlayerHelper().updateListenerState(false);

        if (!SdkVersion.isAtLeastNougat()) {
            getPresenter().getManager().getPlayer().lifecycleStop();
        }

        if (!keepAlive) {
            //暂停
            getPresenter().pausePlayer(false);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    protected void onFragmentStopped2() {
        if (SdkVersion.isAtLeastNougat() && !keepAlive) {
            getPresenter().getManager().getPlayer().lifecycleStop();
        }
    }

    /**
     * Back key hook of the host fragment: true when the logic consumed the press. The base
     * consumes nothing; the detail and immersive logics leave full screen here.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * stopIfPlaying avoids creating a player just to stop it.
     */
    public void onUserLeave() {
        if (!keepAlive) {
            getPresenter().stopIfPlaying();
        }
    }

    /**
     * Tears down in order: the lifecycle callbacks are unregistered and the orientation helper
     * destroyed. Then the presenter stops playback (unless keepAlive is set) and always releases
     * the player.
     */
    protected void onFragmentDestroyed2() {
        //解绑
        if (lifecycleCallbacks != null && context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        }
        getPlayerHelper().destroy();
        getPresenter().onVisibilityChanged(keepAlive.booleanValue());
    }
}
