/*
 * A player view used inside the dark-mode multi-player containers that changes how the base view
 * refreshes and reacts to rotation. refreshState hides the cover's progress, duration and play
 * button while syncing the controller to viewState. Configuration changes are skipped while the
 * parent DarkVideoContainer has view status 0.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.ActivityInitHelper;

public class NewPlayerVideoViewMultiPlayer extends NewPlayerVideoView {

    public NewPlayerVideoViewMultiPlayer(Context context) {
        super(context);
    }

    public NewPlayerVideoViewMultiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPlayerVideoViewMultiPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshState() {
        // For local videos the listener may take over the whole refresh by returning true from
        // intercept.
        if (isLocalVideo) {
            if (mediaPlayerListener != null && mediaPlayerListener.intercept(cover, controller)) {
                return;
            }
        }
        // Progress bar, duration and play button are always hidden; only the cover state and the
        // controller mode follow viewState.
        if (cover != null) {
            cover.setProgressBarState(false);
            cover.setDurationState(false);
            cover.setPlayButtonState(false, viewState);
            cover.setCoverState(viewState);
        }

        if (controller != null) {
            controller.setControllerMode(viewState);
            controller.setVisibility(View.VISIBLE);
            controller.bringToFront();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While inside a DarkVideoContainer with view status 0, the change is ignored and
        // configuration and viewState are left as they were.
        if (getParent() instanceof DarkVideoContainer) {
            if (((DarkVideoContainer) getParent()).getViewStatus() == 0) {
                return;
            }
        }
        configuration = newConfig;
        if (ActivityInitHelper.isSupported(context)) {
            restoreInnerViewState();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the inner state is restored only while the main activity is not paused;
            // landscape forces viewState 1.
            if (!mainActivityPaused) {
                restoreInnerViewState();
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewState = 1;
            setViewState(1, false);
        }
    }
}
