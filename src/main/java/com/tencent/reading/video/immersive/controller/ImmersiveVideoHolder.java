/*
 * Base page-snap holder for the immersive video list: it wires a Readinjoy controller view to the
 * player and routes controller and gesture events to the host fragment. Binding data pushes the
 * item, display mode and lock state into the controller and refreshes its background. Landscape
 * orientation changes and resets hide the no-interest layer. Like handling is shared with
 * subclasses, which supply the like icon and reset its state: a retry or a double tap starts the
 * host's like animation, and the end callback restores the icon. Each host call is skipped when no
 * host fragment is attached.
 */
package com.tencent.reading.video.immersive.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.kkcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.video.base.pagesnap.PageSnapViewHolder;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerListener;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyVideoControllerView;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;

import io.reactivex.functions.Action;

public abstract class ImmersiveVideoHolder extends PageSnapViewHolder<ImmersiveVideoFragment, ReadinjoyVideoControllerView> implements ILikeAnimationViewManager.Callback, ReadinjoyControllerListener {
    /**
     * The icon used by the like animation; it must be non-null because onAnimationEnd uses it
     * without a check.
     */
    abstract ImageView getLikeView();

    /**
     * Called after a double-tap like has been handed to the host.
     */
    abstract void resetLikeState();

    ImmersiveVideoHolder(View itemView, ImmersiveVideoFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void initViews() {
        super.initViews();
        this.controllerView = (ReadinjoyVideoControllerView) this.rootView.findViewById(MainBaseResources.id.readinjoy_controller_view);
        // Must run before setData, since updateControllerState skips all binding while
        // controllerView is null.
        this.videoView.setControllerView(this.controllerView, false);
    }

    @Override
    public void setData(Item item) {
        super.setData(item);
        // The lock state is false when no host is attached.
        updateControllerState(getDisplayMode(), getHostFragment() != null ? getHostFragment().getVideoBusinessLogic().isLockScreen() : false);
    }

    protected void updateControllerState(int mode, boolean isLocked) {
        if (this.controllerView != null) {
            this.controllerView.bindItem(this.item);
            this.controllerView.setDisplayMode(mode);
            this.controllerView.setLockScreenState(isLocked);
        }
        updateBackground();
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);
        updateBackground();
        if (ControllerUtils.isLandscape(newOrientation)) {
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onRetry() {
        if (getHostFragment() != null) {
            // The icon is set before the animation starts and is cleared again in onAnimationEnd.
            getHostFragment().setLikeIcon(getLikeView());
            getHostFragment().showLikeAnimation(this.item, this);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (getHostFragment() != null) {
            getHostFragment().getPresenter().updateTitle(this.item, title);
        }
    }

    @Override
    public void setNextBarVisible(boolean visible) {
    }

    @Override
    public void onClickPlay(boolean isPlaying) {
        if (getHostFragment() != null) {
            // Checked in order: playing pauses; started resumes; completed replays; otherwise the
            // player is stopped and the host prepares its playing item again.
            if (isPlaying) {
                getHostFragment().getVideoBusinessLogic().getVideoPlayer().pause(false);
            } else if (getHostFragment().getVideoBusinessLogic().isStarted()) {
                getHostFragment().getVideoBusinessLogic().getVideoPlayer().resume(true);
            } else if (getHostFragment().getVideoBusinessLogic().isCompleted()) {
                getHostFragment().getVideoBusinessLogic().getVideoPlayer().replay(true);
            } else {
                getHostFragment().getVideoBusinessLogic().getVideoPlayer().stop(false);
                getHostFragment().prepareToPlay(getHostFragment().getVideoBusinessLogic().getPlayingItem());
            }
        }
    }

    @Override
    public void onLockScreenClick(boolean isLock) {
        if (getHostFragment() != null) {
            getHostFragment().getVideoBusinessLogic().setLockScreen(isLock, true);
        }
    }

    @Override
    public void onAnimationEnd() {
        ImageView imageView = getLikeView();
        imageView.setVisibility(0);
        if (imageView instanceof LottieAnimationView) {
            ((LottieAnimationView) imageView).setProgress(1.0f);
        }
        if (getHostFragment() != null) {
            getHostFragment().setLikeIcon(null);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        onVisibilityChanged(true);
    }

    @Override
    protected void resetState() {
        super.resetState();
        onVisibilityChanged(false);
        // Mode 0 is the one updateBackground treats as portrait; an override of
        // applyControllerMode also runs here.
        applyControllerMode(0);
    }

    @Override
    public void onControllerShow(boolean isShowing) {
    }

    @Override
    public void onSwitchScreen() {
    }

    @Override
    protected int getDisplayMode() {
        if (getHostFragment() != null) {
            return getHostFragment().getVideoBusinessLogic().getDisplayMode();
        }
        // -1 matches neither 0 nor 1, so callers comparing against those modes treat a detached
        // holder as neither.
        return -1;
    }

    @Override
    public void onDoubleTapManually(MotionEvent e) {
        super.onDoubleTapManually(e);
        // The tap's raw screen position is copied to final locals so the action can use it after
        // the login check.
        final int rawX = (int) e.getRawX();
        final int rawY = (int) e.getRawY();
        // resetLikeState runs inside the action even when no host is attached.
        LikeLoginChecker.getInstance().runAfterLoginCheck(this.item, new Action() {
            @Override
            public void run() throws Exception {
                if (ImmersiveVideoHolder.this.getHostFragment() != null) {
                    ImmersiveVideoHolder.this.getHostFragment().showLikeAnimation(rawX, rawY, StatusBarHelper.statusBarHeight, ImmersiveVideoHolder.this.item);
                }
                ImmersiveVideoHolder.this.resetLikeState();
            }
        });
    }

    private void updateBackground() {
        final boolean isPortrait = getDisplayMode() == 0;
        if (this.controllerView != null) {
            this.controllerView.setTopAndBottomBg(isPortrait);
        }
    }

    private void onVisibilityChanged(boolean isShown) {
        // The layer is shown or hidden only when the root view is a ViewGroup.
        if (getHostFragment() != null && (this.rootView instanceof ViewGroup)) {
            getHostFragment().showNoInterestLayer(isShown, (ViewGroup) this.rootView);
        }
    }
}
