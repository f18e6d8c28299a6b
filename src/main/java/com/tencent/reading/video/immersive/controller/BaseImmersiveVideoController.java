/*
 * Shared logic for a page-snap view holder that shows one immersive video item with a controller
 * view. It forwards controller gestures and callbacks (play clicks, lock, double-tap like, long
 * press, dislike reasons, fullscreen changes) to the host fragment, and null-checks the fragment
 * before each call. The display mode comes from the fragment's business logic, with -1 when there
 * is no fragment. bindItem feeds applyControllerState, which subclasses extend to bind their own
 * bottom cards. Subclasses also supply getLikeIcon and onLikeDone. controllerView stays null until
 * initViews runs, so the methods here null-check it.
 */
package com.tencent.reading.video.immersive.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.video.base.pagesnap.PageSnapViewHolder;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerCallback;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyVideoControllerView;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;

import io.reactivex.functions.Action;

/**
 * 沉浸式视频 item 的公共逻辑：控制栏模式、点赞动画、不感兴趣浮层
 */
public abstract class BaseImmersiveVideoController
        extends PageSnapViewHolder<ImmersiveVideoFragment, ReadinjoyVideoControllerView>
        implements ILikeAnimationViewManager.Callback, ReadinjoyControllerCallback {

    BaseImmersiveVideoController(View itemView, ImmersiveVideoFragment fragment) {
        super(itemView, fragment);
    }

    /**
     * The fragment is handed the root as a ViewGroup, so nothing happens when there is no fragment
     * or the root is some other view.
     */
    private void setNoInterestLayerVisible(boolean b) {
        if (hostFragment == null || !(rootView instanceof ViewGroup)) {
            return;
        }

        hostFragment.showNoInterestLayer(b, (ViewGroup) rootView);
    }

    /**
     * Only display mode 0 passes true; with no fragment the mode is -1, so the bars get false.
     */
    private void updateTopAndBottomBg() {
        final boolean isPortrait = getDisplayMode() == 0;
        if (controllerView != null) {
            controllerView.setTopAndBottomBg(isPortrait);
        }
    }

    @Override
    public void onBottomBarClick() {
    }

    @Override
    public void onAnimationEnd() {
        // getLikeIcon must not return null here, since its visibility is set unconditionally
        // below. A Lottie icon is moved to its last frame before it is cancelled, so it stays on
        // that frame.
        final ImageView likeIcon = getLikeIcon();
        if (likeIcon instanceof LottieAnimationView) {
            LottieAnimationView lav = (LottieAnimationView) likeIcon;
            lav.setProgress(1.0f);
            lav.cancelAnimation();
        }
        likeIcon.setVisibility(View.VISIBLE);
        // Clears the icon reference that onFullScreenChanged handed to the fragment.
        if (hostFragment != null) {
            hostFragment.setLikeIcon(null);
        }
    }

    @Override
    public void onClickPlay(boolean b) {
        if (hostFragment != null) {
            if (b) {
                hostFragment.getVideoBusinessLogic().getPresenter2().stopPlayer();
            } else {
                if (hostFragment.getVideoBusinessLogic().isPlaying2()) {
                    hostFragment.getVideoBusinessLogic().getPresenter2().pausePlayer(true);
                } else if (hostFragment.getVideoBusinessLogic().isPaused2()) {
                    hostFragment.getVideoBusinessLogic().getPresenter2().setVisible(true);
                } else {
                    // The resume flags are cleared before prepareToPlay, so that this start does not
                    // count as a resume.
                    hostFragment.getVideoBusinessLogic().getPresenter2().getManager().resetFlags();
                    hostFragment.prepareToPlay(hostFragment.getVideoBusinessLogic().getIndex());
                }
            }
        }
    }

    @Override
    public void onControllerShow(boolean show) {
    }

    @Override
    public void onDoubleTapManually(final MotionEvent e) {
        super.onDoubleTapManually(e);
        // The tap's raw screen position is copied now, as the event is recycled before the action
        // runs after a login.
        final int rawX = (int) e.getRawX();
        final int rawY = (int) e.getRawY();
        // The like runs inside the Action given to the login proxy together with the current item,
        // so both the animation and onLikeDone happen only when that Action runs.
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(
                currentItem, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (hostFragment != null) {
                            hostFragment.showLikeAnimation(
                                    rawX,
                                    rawY,
                                    ImmersiveHelper.statusBarHeight,
                                    currentItem);
                        }
                        // Runs even when the fragment is gone, so the subclass's like state still
                        // updates.
                        onLikeDone();
                    }
                }
        );
    }

    @Override
    public void onLockScreenClick(boolean isLocked) {
        // The lock state is passed on as the business logic's visibility flag.
        if (hostFragment != null) {
            hostFragment.getVideoBusinessLogic().setVisible(isLocked, true);
        }
    }

    @Override
    protected int getDisplayMode() {
        // Callers compare against 0 and 1, so the -1 fallback matches neither branch.
        if (hostFragment != null) {
            return hostFragment.getVideoBusinessLogic().getViewMode();
        }

        return -1;
    }

    /**
     * Must return a non-null icon once initViews has run, because onAnimationEnd and
     * onFullScreenChanged use it without a check.
     */
    abstract ImageView getLikeIcon();

    @Override
    public void onOrientationChanged(int displayMode) {
        super.onOrientationChanged(displayMode);
        updateTopAndBottomBg();

        // Entering a fullscreen mode always hides the no-interest layer; a long press shows it
        // again.
        if (ControllerUtils.isFullscreenMode(displayMode)) {
            setNoInterestLayerVisible(false);
        }
    }

    @Override
    public void onLongPressManually(MotionEvent e) {
        setNoInterestLayerVisible(true);
    }

    @Override
    public void onTitleChanged(String str) {
        // The new title text is used as the reason when the current item is disliked.
        if (hostFragment != null) {
            hostFragment.getPresenter().dislikeItem(currentItem, str);
        }
    }

    /**
     * Pushes the item, the mode and the lock flag to the controller, then refreshes the bars.
     * Overrides call this first and then bind their own cards.
     */
    protected void applyControllerState(int displayMode, boolean isControllerVisible) {
        if (controllerView != null) {
            controllerView.setItem(currentItem);
            controllerView.setControllerMode2(displayMode);
            controllerView.setLockScreenState(isControllerVisible);
        }

        updateTopAndBottomBg();
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);

        // false when there is no fragment.
        boolean isControllerVisible = hostFragment != null && hostFragment.getVideoBusinessLogic().isVisible();
        applyControllerState(getDisplayMode(), isControllerVisible);
    }

    @Override
    public void setCoverTipsVisible(boolean isShown) {
        // Showing proceeds only in mode 1, while hiding always proceeds. For example, isShown true
        // in mode 0 returns at once, and isShown false hides the like animation in any mode.
        if (isShown && getDisplayMode() != 1) {
            return;
        }

        if (hostFragment != null) {
            hostFragment.hidLikeAnimation();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Callers that use controllerView before this point find null; the second argument to
        // setControllerView is always false here.
        controllerView = rootView.findViewById(R.id.controller_view);
        videoView.setControllerView(controllerView, false);
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        // Only view mode 0 starts the like animation, and this holder is passed as the animation
        // callback.
        if (hostFragment != null && hostFragment.getVideoBusinessLogic().getViewMode() == 0) {
            hostFragment.setLikeIcon(getLikeIcon());
            hostFragment.showLikeAnimation(currentItem, this);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // After the base release, the no-interest layer is hidden and controller event 0 is sent
        // through handleControllerEvent, which subclasses extend.
        setNoInterestLayerVisible(false);
        handleControllerEvent(0);
    }

    /**
     * 双击点赞完成后的回调，由子类实现
     */
    abstract void onLikeDone();
}
