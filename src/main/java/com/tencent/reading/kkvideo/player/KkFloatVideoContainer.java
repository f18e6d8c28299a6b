/*
 * Wraps the float player in a KkNewPlayerVideoView, which adds slide-to-remove, a delete button
 * and one-touch handling, and copies the base container's player state onto both views. initView
 * builds the wrapper, binds a new NewPlayerVideoView into it and applies the default state. After
 * that, each updatePlayerState call pushes layout params, sub and view states, visibility and
 * padding from playerState. In view state 2 the wrapper is minimized with sliding disabled, and on
 * a phone a small-window play click is reported while playing; any other view state resets the
 * wrapper and re-enables sliding. Listener setters forward to the wrapper and do nothing before
 * initView.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.kkvideo.report.KkVideoEvents;
import com.tencent.reading.kkvideo.report.KkVideoReporter;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.SlideRemoveView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.DisplayUtils;

public class KkFloatVideoContainer extends FloatVideoContainer {

    private KkNewPlayerVideoView kkPlayerView;

    public KkFloatVideoContainer(Context context) {
        super(context);
    }

    public KkFloatVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkFloatVideoContainer(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // applyState runs last because updatePlayerState returns early until both playerView and
        // kkPlayerView exist.
        setupLayout();
        kkPlayerView = new KkNewPlayerVideoView(context);
        kkPlayerView.setDisableSlide(false);
        playerView = new NewPlayerVideoView(context);
        kkPlayerView.bindPlayerView(playerView);
        kkPlayerView.setId(AppResources.IdRes.video_kk_float_container);
        addView(kkPlayerView, new FrameLayout.LayoutParams(-1, -1));
        applyState(this.defaultState, true);
    }

    public void setContainerHeight(int height) {
        // Precondition: initView must already have added the wrapper, since it is looked up by
        // this id rather than through the field.
        KkNewPlayerVideoView kkPlayerVideoView = (KkNewPlayerVideoView) findViewById(AppResources.IdRes.video_kk_float_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) kkPlayerVideoView.getLayoutParams();
        params.height = height;
        kkPlayerVideoView.setLayoutParams(params);
    }

    public void setColseBtnListener(OnClickListener onClickListener){
        if(kkPlayerView != null){
            kkPlayerView.setDeleteBtnClickListener(onClickListener);
        }
    }

    public void releasePlayerView(){
        if(kkPlayerView != null){
            kkPlayerView.reset();
        }
    }

    public void setRemoveListener(SlideRemoveView.RemoveListener removeListener){
        if(null != kkPlayerView){
            kkPlayerView.setRemoveListener(removeListener);
        }
    }

    public void setRootVieoPlayClickListener(SlideRemoveView.OneTouchListener oneTouchListener){
        if(null != kkPlayerView){
            kkPlayerView.setOnOneTouchListener(oneTouchListener);
        }
    }


    @Override
    public void setPlayerController(PlayerController playerController) {
        // Only stores the controller. shouldHidePlayer, isFloatShown and the click report read it
        // later, so with a null controller the player counts as not shown, is never hidden and
        // reports nothing.
        this.playerController = playerController;
    }

    public View getKkRootView(){
        if(kkPlayerView != null){
            return kkPlayerView.getKkNewsPlayerRootView();
        }else{
            return null;
        }
    }

    @Override
    protected void updatePlayerState() {
        if(playerState == null || playerView == null || kkPlayerView == null)
            return;
        kkPlayerView.setPlayerLayoutParams(playerState.layoutParams);
        // A value of -1 in subState or viewState leaves the player's current value as it is.
        if(playerState.subState != -1) {
            playerView.setViewSubState(playerState.subState);
        }

        // The minimize/reset switch runs only when the view state actually changes, so repeated
        // updates with the same state neither minimize nor reset the wrapper again.
        if(playerState.viewState != -1 && playerView.getViewState() != playerState.viewState) {
            playerView.setViewState(playerState.viewState, false, false);
            if(playerState.viewState == 2) {
                kkPlayerView.minimize();
                kkPlayerView.setDisableSlide(true);
            } else {
                playerView.setVisibility(View.VISIBLE);
                kkPlayerView.reset();
                kkPlayerView.setDisableSlide(false);
            }
        }

        // The wrapper is hidden only when a controller exists, is not playing and the state is 2;
        // with no controller it stays visible.
        if(shouldHidePlayer()) {
            kkPlayerView.setVisibility(View.GONE);
        } else {
            kkPlayerView.setVisibility(View.VISIBLE);
        }

        if(playerState.showSpace) {
            setPadding(topPadding, bottomPadding);
        } else {
            setPadding(0, 0);
        }

        // This method only hides the header; it never makes it visible again.
        if(headerView != null && !playerState.shouldShowHeader) {
            headerView.setVisibility(View.GONE);
        }

        // 上报小窗播放点击
        if (playerState.viewState == 2 && playerController != null && playerController.isPlaying()) {
            if (DisplayUtils.isTablet()) return;
            KkVideoReporter.getInstance().flush();

            // vid and algo stay empty strings when the item or any nested video or info object is
            // missing; vid is passed as both the third and fifth argument.
            String vid = "";
            String algo = "";
            Item item = playerController.getCurrentItem();
            if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                vid = item.getVideo_channel().getVideo().getVid();
            }
            if (item != null && item.getKkItemInfo() != null) {
                algo = item.getKkItemInfo().getAlgo();
            }
            KkVideoEvents.reportClick("videoSmallWindow", "playBtn", vid, algo, vid);
        }

    }


    private boolean shouldHidePlayer() {
        return playerController != null && !playerController.isPlaying() && playerState.viewState == 2;
    }

    @Override
    public boolean isFloatShown() {
        // The float counts as shown when a controller exists whose player has not been released,
        // whatever the view's visibility.
        return playerController != null && !playerController.isPlayerReleased();
    }

    @Override
    public void setTVMode(boolean isTVMode) {
        super.setTVMode(isTVMode);
        kkPlayerView.setIsTVMode(isTVMode);
    }
}
