/*
 * Routes each playback and full-screen request either to the multi-player holder or to the base
 * ScrollVideoHolderView. Every method checks the same gate: isMultiPlayerDisabled must report true
 * and the holder must be a ScrollVideoHolderViewMultiPlayer, and most methods also need
 * getmCurrentPlayPosDark() above zero. When the gate passes, the multi-player method runs and the
 * call returns; otherwise the base holder method runs. The holder, fixed at construction, is the
 * only state.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import com.tencent.reading.ui.view.ScrollVideoHolderView;

public class HolderPlayerController {
    /**
     * Never null-checked, so a null holder fails on the first base-path call, because instanceof
     * on null is false.
     */
    private ScrollVideoHolderView holderView;

    public HolderPlayerController(ScrollVideoHolderView scrollVideoHolderView) {
        this.holderView = scrollVideoHolderView;
    }

    public void resetPlayer() {
        // On a multi-player holder, listeners are set up only when the dark position is above
        // zero; at zero or below, the list layout is restored as for any other holder.
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).setupPlayerListeners();
                return;
            }
        }
        this.holderView.restoreListLayout();
    }

    public void restorePlayer() {
        // Restoring means hiding full screen with auto-play of the next item requested.
        this.hideFullScreen(true);
    }

    public void hideFullScreen(boolean autoPlayNext) {
        // Unlike most methods here, this gate does not check the dark position, so any
        // multi-player holder is refreshed.
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer) {
                ((ScrollVideoHolderViewMultiPlayer) scrollVideoHolderView).applyAndRefresh();
                return;
            }
        }
        // Only the base path honours autoPlayNext; applyAndRefresh always passes true.
        this.holderView.scheduleAutoPlayNext(autoPlayNext);
    }

    public void enterFullScreen() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).enterFullScreen2();
                return;
            }
        }
        this.holderView.enterFullScreenWithController();
    }

    /**
     * Differs from enterFullScreen only in which methods it calls: enterFullScreenDirect on the
     * multi-player holder, and the base enterFullScreen rather than the controller variant.
     */
    public void resumeFullScreen() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).enterFullScreenDirect();
                return;
            }
        }
        this.holderView.enterFullScreen();
    }

    public void exitFullScreen() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).exitFullScreen2();
                return;
            }
        }
        this.holderView.exitFullScreen();
    }

    /**
     * The holder tells this once it has left full screen itself; only a multi-player's dark item has a full screen of
     * its own still to leave.
     */
    public void onExitFullScreen() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).exitFullScreen2();
            }
        }
    }

    public void stopPlayer() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            // A multi-player holder does nothing here, whatever its dark position; every other
            // holder gets initDarkModeRunnable.
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer) {
                return;
            }
        }
        this.holderView.initDarkModeRunnable();
    }

    public void refreshVisible(boolean keepCurrentState) {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            // keepCurrentState goes unchanged to either releaseOverlays or refreshLightItem.
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer) {
                ((ScrollVideoHolderViewMultiPlayer) scrollVideoHolderView).releaseOverlays(keepCurrentState);
                return;
            }
        }
        this.holderView.refreshLightItem(keepCurrentState);
    }

    /**
     * Returns true only after pausing a multi-player holder whose dark position is above zero; in
     * every other case the holder is not touched and the result is false.
     */
    public boolean tryPauseVideo() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).pausePlayer();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the same gate and return rule as tryPauseVideo, but calls resumeVideo.
     */
    public boolean tryResumeVideo() {
        if (this.isMultiPlayerDisabled()) {
            ScrollVideoHolderView scrollVideoHolderView = this.holderView;
            if (scrollVideoHolderView instanceof ScrollVideoHolderViewMultiPlayer && scrollVideoHolderView.getmCurrentPlayPosDark() > 0) {
                ((ScrollVideoHolderViewMultiPlayer) this.holderView).resumeVideo();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Always false, so as written every method takes the base holder path; onExitFullScreen and
     * both try methods then do nothing, and the try methods return false.
     */
    private boolean isMultiPlayerDisabled() {
        return false;
    }
}
