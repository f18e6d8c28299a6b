/*
 * Holder for ad items in the immersive feed: a bottom ad card and a download detail view work
 * through one ImmersiveVideoAdController. That ad controller is built on first use from the card's
 * download button and the detail view, so initViews must run before anything calls
 * getAdController. Play progress goes to both the card and the ad controller. In mode 0, a tap in
 * the lower area starts the download action. The visibility of the card and the detail view is
 * worked out again in onOrientationChanged, onShowChanged and setCoverTipsVisible.
 */
package com.tencent.reading.video.immersive.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.immersive.ImmersiveVideoAdController;
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView;
import com.tencent.reading.video.ad.immersive.view.ReadinjoyBottomAdCard;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback;

public class ImmersiveAdController extends BaseImmersiveVideoController implements AdDownloadDetailView.VisibilityListener, ImmersiveVideoCallback {
    private ReadinjoyBottomAdCard bottomAdCard;

    private AdDownloadDetailView adDownloadDetailView;

    /**
     * Built once by getAdController and kept for the holder's life; onRelease only resets it.
     */
    private ImmersiveVideoAdController adController;

    public ImmersiveAdController(View itemView, ImmersiveVideoFragment fragment) {
        super(itemView, fragment);
    }

    /**
     * The views are captured on the first call only. If that call comes before initViews, the
     * controller keeps null views and is never rebuilt.
     */
    private ImmersiveVideoAdController getAdController() {
        if (adController == null) {
            adController = new ImmersiveVideoAdController(
                    itemView,
                    bottomAdCard != null ? bottomAdCard.downloadButton : null,
                    adDownloadDetailView);
        }

        return adController;
    }

    @Override
    public void onBottomBarClick() {
        super.onBottomBarClick();
        if (bottomAdCard != null) {
            bottomAdCard.resetProgress();
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public void onPlayProgressChanged(long position, long duration, boolean allowLowerPosition) {
        super.onPlayProgressChanged(position, duration, allowLowerPosition);
        // The card gets progress only while playing; the ad controller gets every update.
        if (bottomAdCard != null && hostFragment != null && hostFragment.getVideoBusinessLogic().isPlaying2()) {
            //将当前进度传递给底部卡片
            bottomAdCard.setImmersiveProgress(position, duration);
        }
        getAdController().updateProgress(position);
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent event) {
        // Mode 1 always takes the normal tap path. Mode 0 sends lower-area taps to the download
        // action. Any other mode, such as -1, drops the tap.
        switch (getDisplayMode()) {
            case 1:
                super.onSingleTapConfirmedManually(event);
                break;
            case 0:
                if (getAdController().isTouchInLowerArea(event)) {
                    getAdController().performDownloadAction(rootView.getContext());
                } else {
                    super.onSingleTapConfirmedManually(event);
                }
                break;
        }
    }

    @Override
    ImageView getLikeIcon() {
        // Dereferences bottomAdCard with no check, so it needs initViews to have found the card.
        return bottomAdCard.getImmersiveVideoFuntionBar().getLikeLv();
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Registers this holder as a listener on the card's function bar and on the detail view.
        // Both views come from initViews.
        if (bottomAdCard != null && bottomAdCard.getImmersiveVideoFuntionBar() != null) {
            bottomAdCard.getImmersiveVideoFuntionBar().setVideoFuntionListener(this);
        }
        if (adDownloadDetailView != null) {
            adDownloadDetailView.setAdDownloadDetailViewListener(this);
        }
    }

    @Override
    public void onOrientationChanged(int displayMode) {
        super.onOrientationChanged(displayMode);

        getAdController().setDisplayMode(displayMode);

        if (bottomAdCard != null) {
            bottomAdCard.setControllerMode(displayMode);
        }

        if (adDownloadDetailView != null) {
            // Mode 0 with the detail showing re-shows it, and mode 1 hides it. Mode 0 with no
            // detail showing leaves the view as it is.
            if (getAdController().isDetailShowing() && displayMode == 0) {
                adDownloadDetailView.setShow(true, false);
            } else if (displayMode == 1) {
                adDownloadDetailView.setShow(false, false);
            }
        }
    }

    @Override
    public void onVideoStateChanged(int displayMode, boolean isVideoPlaying) {
        if (hostFragment != null) {
            // Ad items open the share panel with the fixed value 136; ImmersiveVideoController
            // uses 134.
            hostFragment.getShareController()
                    .showShare(currentItem,
                            136, true, displayMode);
        }
    }

    @Override
    public void onItemViewClicked(View v) {
        if (hostFragment != null) {
            hostFragment.onMoreLike(v);
        }
    }

    @Override
    public void onItemSelected(Item item) {
        // For ad items, selecting an item only shows a plain toast that comments are closed; no
        // comment panel opens.
        ToastHelper.getInstance().showPlain("该作者关闭了评论功能");
    }

    @Override
    public void onShowChanged(boolean isShown) {
        // The ad controller's progress state is 2 while shown and 1 while hidden. The card also
        // learns whether the button is visible.
        getAdController().setProgressState(isShown ? 2 : 1);
        if (bottomAdCard != null) {
            bottomAdCard.updateVisibility(isShown, getAdController().isButtonVisible());
        }
    }

    @Override
    public boolean handleControllerEvent(int event) {
        final boolean result = super.handleControllerEvent(event);
        if (bottomAdCard != null) {
            // After the base handling, the event value is used as the card's controller mode.
            bottomAdCard.setControllerMode(event);
        }
        return result;
    }

    @Override
    protected void applyControllerState(int displayMode, boolean isControllerVisible) {
        // The base binds controllerView first. Then the ad controller gets the mode, item, channel
        // and adapter position, and the card is bound.
        super.applyControllerState(displayMode, isControllerVisible);
        getAdController().setDisplayMode(displayMode);
        getAdController().bindItemWithChannel(currentItem, channelId, getAdapterPosition());
        if (bottomAdCard != null) {
            bottomAdCard.setItem(currentItem);
            bottomAdCard.setControllerMode(displayMode);
        }
    }

    @Override
    public void setCoverTipsVisible(boolean isShown) {
        // When shown outside mode 1: if the button is hidden and the controller is not idle, the
        // card and detail view are shown only while the detail is showing. Otherwise the card is
        // shown and the detail hidden. When hidden or in mode 1, the card goes INVISIBLE and the
        // detail is hidden.
        super.setCoverTipsVisible(isShown);

        if (getDisplayMode() != 1 && isShown) {
            if (!getAdController().isButtonVisible() && !getAdController().isIdle()) {
                if (getAdController().isDetailShowing()) {
                    onShowChanged(true);
                    if (bottomAdCard != null) {
                        bottomAdCard.setVisibility(View.VISIBLE);
                    }
                    if (adDownloadDetailView != null) {
                        adDownloadDetailView.setShow(true, false);
                    }
                }
            } else {
                if (bottomAdCard != null) {
                    bottomAdCard.setVisibility(View.VISIBLE);
                    bottomAdCard.updateVisibility(false, getAdController().isButtonVisible());
                }
                if (adDownloadDetailView != null) {
                    adDownloadDetailView.setShow(false, false);
                }
            }
        } else {
            if (bottomAdCard != null) {
                bottomAdCard.setVisibility(View.INVISIBLE);
            }
            if (adDownloadDetailView != null) {
                adDownloadDetailView.setShow(false, false);
            }
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must contain this view, since setChannelId is called without a null check.
        bottomAdCard = rootView.findViewById(R.id.bottom_ad_card_view);
        bottomAdCard.setChannelId(channelId);

        adDownloadDetailView = rootView.findViewById(R.id.ad_detail_view);
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        super.onFullScreenChanged(isFullscreen);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Resets the ad controller after the base release. This builds it if it was never used.
        getAdController().reset();
        if (adDownloadDetailView != null) {
            adDownloadDetailView.reset();
        }
    }

    @Override
    protected void onLikeDone() {
        // Reflects the double-tap like on the card's function bar with doLike(false, true).
        if (bottomAdCard != null && bottomAdCard.getImmersiveVideoFuntionBar() != null) {
            bottomAdCard.getImmersiveVideoFuntionBar().doLike(false, true);
        }
    }
}
