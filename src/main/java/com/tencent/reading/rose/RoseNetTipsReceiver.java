/*
 * Moves a video view's top margin when the network tips bar is shown or hidden. setVideoView
 * supplies the view and two margins, one for each state. onConnectionChanged picks the margin from
 * the shown flag. The view is held through a WeakReference, so once it is collected nothing
 * happens.
 */
package com.tencent.reading.rose;

import android.os.Handler;
import android.widget.FrameLayout;

import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;

import java.lang.ref.WeakReference;

public class RoseNetTipsReceiver extends NetTipsReceiver {
    int fullscreenTopMargin;
    int portraitTopMargin;
    private WeakReference<NewPlayerVideoView> videoViewRef;

    public RoseNetTipsReceiver(NetTipsBar netTipsBar) {
        super(netTipsBar);
        this.portraitTopMargin = 0;
        this.fullscreenTopMargin = 0;
    }

    public RoseNetTipsReceiver(NetTipsBar netTipsBar, Handler handler) {
        super(netTipsBar, handler);
        this.portraitTopMargin = 0;
        this.fullscreenTopMargin = 0;
    }

    public void setVideoView(NewPlayerVideoView videoView, int portraitTopMargin, int fullscreenTopMargin) {
        this.videoViewRef = new WeakReference<>(videoView);
        this.portraitTopMargin = portraitTopMargin;
        this.fullscreenTopMargin = fullscreenTopMargin;
    }

    @Override
    protected void onConnectionChanged(boolean shown) {
        // Until setVideoView has supplied the view and its margins, nothing is moved.
        if (this.videoViewRef != null) {
            NewPlayerVideoView videoView = this.videoViewRef.get();
            if (videoView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                // Only margins equal to one of the two known values are changed, so a margin set
                // elsewhere is left alone. Example: portrait 0 and fullscreen 48 give 48 while the
                // bar is shown and 0 after it hides.
                if (params.topMargin == this.portraitTopMargin || params.topMargin == this.fullscreenTopMargin) {
                    if (shown) {
                        params.setMargins(0, this.fullscreenTopMargin, 0, 0);
                    } else {
                        params.setMargins(0, this.portraitTopMargin, 0, 0);
                    }
                    videoView.setLayoutParams(params);
                }
            }
        }
    }
}
