/*
 * Video page holder for ad items that adds a bottom ad card, a download detail view and a lazily
 * built ad presenter on top of the shared immersive holder behaviour. It extends the base hooks
 * for data binding, reset, controller mode, orientation, play progress and taps so that each one
 * also updates the presenter, the card or the detail view. The holder registers itself as listener
 * on the card's function bar and on the detail view. Several callback methods forward to the host
 * fragment, for sharing, the like animation and more-like. The views must be found in initViews
 * before the presenter is first requested.
 */
package com.tencent.reading.video.immersive.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.video.ad.immersive.ImmersiveAdPresenter;
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView;
import com.tencent.reading.video.ad.immersive.view.ReadinjoyBottomAdCard;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback;

public class ImmersiveAdHolder extends ImmersiveVideoHolder implements AdDownloadDetailView.AdDownloadDetailViewListener, ImmersiveVideoCallback {
    private ImmersiveAdPresenter adHelper;
    private ReadinjoyBottomAdCard bottomAdCard;
    private AdDownloadDetailView downloadDetailView;

    @Override
    public void initViews() {
        super.initViews();
        this.bottomAdCard = (ReadinjoyBottomAdCard) this.rootView.findViewById(FeedsResources.id.readinjoy_video_controller_bottom_ad_card);
        this.bottomAdCard.setChannelId(this.channelId);
        this.downloadDetailView = (AdDownloadDetailView) this.rootView.findViewById(FeedsResources.id.readinjoy_bottomcard_ad_detail);
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        if (!(this.bottomAdCard == null || this.bottomAdCard.getImmersiveVideoFuntionBar() == null)) {
            this.bottomAdCard.getImmersiveVideoFuntionBar().setVideoFuntionListener(this);
        }
        if (this.downloadDetailView != null) {
            this.downloadDetailView.setAdDownloadDetailViewListener(this);
        }
    }

    public ImmersiveAdHolder(View itemView, ImmersiveVideoFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    protected void updateControllerState(int mode, boolean lockState) {
        super.updateControllerState(mode, lockState);
        // Besides the base binding, the presenter gets the mode and is rebound to the item, the
        // channel and the current adapter position each time data is set.
        getAdHelper().setDetailStatus(mode);
        getAdHelper().bindWithChannel(this.item, this.channelId, getAdapterPosition());
        if (this.bottomAdCard != null) {
            this.bottomAdCard.setItem(this.item);
            this.bottomAdCard.setControllerMode(mode);
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Runs after the base reset, which hides the no-interest layer and applies mode 0 through
        // the override below, so the card is switched to mode 0 as well.
        getAdHelper().reset();
        if (this.downloadDetailView != null) {
            this.downloadDetailView.resetState();
        }
    }

    @Override
    public boolean applyControllerMode(int mode) {
        boolean isSwitched = super.applyControllerMode(mode);
        if (this.bottomAdCard != null) {
            this.bottomAdCard.setControllerMode(mode);
        }
        return isSwitched;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);
        getAdHelper().setDetailStatus(newOrientation);
        if (this.bottomAdCard != null) {
            this.bottomAdCard.setControllerMode(newOrientation);
        }
        if (this.downloadDetailView != null) {
            // The detail view is shown again only when the presenter reports it shown and the
            // orientation is 0; orientation 1 hides it; any other value leaves it as it is.
            if (getAdHelper().isDetailShown() && newOrientation == 0) {
                this.downloadDetailView.setShow(true, false);
            } else if (newOrientation == 1) {
                this.downloadDetailView.setShow(false, false);
            }
        }
    }

    @Override
    protected void resetLikeState() {
        if (!(this.bottomAdCard == null || this.bottomAdCard.getImmersiveVideoFuntionBar() == null)) {
            this.bottomAdCard.getImmersiveVideoFuntionBar().setLiked(false, true);
        }
    }

    @Override
    ImageView getLikeView() {
        // Unlike resetLikeState, nothing is null-checked here: bottomAdCard and its function bar
        // must exist.
        return this.bottomAdCard.getImmersiveVideoFuntionBar().getLikeLv();
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent e) {
        int displayMode = getDisplayMode();
        // Mode 1 always uses the base tap handling; in mode 0 a tap in the lower third updates the
        // download button instead; other modes, including -1 when there is no host, ignore the
        // tap.
        if (displayMode == 1) {
            super.onSingleTapConfirmedManually(e);
        } else if (displayMode == 0) {
            if (!getAdHelper().isInLowerThird(e)) {
                super.onSingleTapConfirmedManually(e);
            } else {
                getAdHelper().updateDownloadButton(this.rootView.getContext());
            }
        }
    }

    @Override
    public void onPlayProgressChanged(long position, long duration, boolean isCompleting) {
        super.onPlayProgressChanged(position, duration, isCompleting);
        // The card's progress moves only while the host's video logic reports started, but the
        // presenter is given every position.
        if (!(this.bottomAdCard == null || getHostFragment() == null || !getHostFragment().getVideoBusinessLogic().isStarted())) {
            this.bottomAdCard.setImmersiveProgress(position, duration);
        }
        getAdHelper().onTimeUpdate(position);
    }

    @Override
    public void setImmersiveMode(boolean immersiveMode) {
        // Delegates to onRetry, which sets the like icon and plays the like animation through the
        // host.
        super.onRetry();
    }

    @Override
    public void onAdCardVisibilityChanged(boolean isShown) {
        // The presenter state is 2 when the card is shown and 1 when it is hidden.
        getAdHelper().setCurrentState(isShown ? 2 : 1);
        if (this.bottomAdCard != null) {
            this.bottomAdCard.setAdVisibility(isShown, getAdHelper().isButtonShown());
        }
    }

    @Override
    public void setNextBarVisible(boolean visible) {
        super.setNextBarVisible(visible);
        // Outside mode 1 and when becoming visible: if the presenter's button is shown or the
        // presenter is hidden, the card becomes VISIBLE with its ad hidden and the detail closed;
        // else, if the detail is shown, the card and the detail are both shown; if neither holds,
        // nothing changes. In mode 1, or when hiding, the card becomes INVISIBLE and the detail
        // closes.
        if (getDisplayMode() != 1 && visible) {
            if (getAdHelper().isButtonShown() || getAdHelper().isHidden()) {
                if (this.bottomAdCard != null) {
                    this.bottomAdCard.setVisibility(0);
                    this.bottomAdCard.setAdVisibility(false, getAdHelper().isButtonShown());
                }
                if (this.downloadDetailView != null) {
                    this.downloadDetailView.setShow(false, false);
                }
            } else if (getAdHelper().isDetailShown()) {
                onAdCardVisibilityChanged(true);
                if (this.bottomAdCard != null) {
                    this.bottomAdCard.setVisibility(0);
                }
                if (this.downloadDetailView != null) {
                    this.downloadDetailView.setShow(true, false);
                }
            }
        } else {
            if (this.bottomAdCard != null) {
                this.bottomAdCard.setVisibility(4);
            }
            if (this.downloadDetailView != null) {
                this.downloadDetailView.setShow(false, false);
            }
        }
    }

    @Override
    public void onSwitchScreen() {
        super.onSwitchScreen();
        if (this.bottomAdCard != null) {
            this.bottomAdCard.resetProgress();
        }
    }

    @Override
    public void setControllerMode(int mode) {
        if (getHostFragment() != null) {
            // Shares the current item through the host's share controller with channel 136 and no
            // dialog, passing mode as the share type.
            getHostFragment().getShareController().share(this.item, 136, true, mode);
        }
    }

    @Override
    public void setItem(Item item) {
        // Shows a plain toast saying the author has turned off comments, whatever item is passed
        // in.
        ToastManager.getInstance().showPlain("该作者关闭了评论功能");
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public void setPlayerView(View view) {
        if (getHostFragment() != null) {
            getHostFragment().onMoreLike(view);
        }
    }

    private ImmersiveAdPresenter getAdHelper() {
        // Built once and then cached; if this runs before initViews, the presenter is built with
        // null views and is not rebuilt.
        if (this.adHelper == null) {
            this.adHelper = new ImmersiveAdPresenter(this.itemView, this.bottomAdCard != null ? this.bottomAdCard.adDownloadButton : null, this.downloadDetailView);
        }
        return this.adHelper;
    }
}
