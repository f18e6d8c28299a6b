/*
 * A video view that uses the compat float layout. It mutes playback when the window loses focus in
 * a device-specific multi-window mode, unless a global mute is on. It builds its render view
 * through RenderViewFactory, passing whether the super player is enabled.
 */
package com.tencent.thinker.framework.core.video.compat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.legacy.RenderViewFactory;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.widget.VideoView;

public class VideoViewCompat extends VideoView {

    public VideoViewCompat(Context context) {
        super(context);
    }

    public VideoViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_compat_float;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // When the business proxy reports mute, focus changes leave the mute state alone.
        // Otherwise, in multi-window mode with a presenter, the player is muted without focus and
        // unmuted with it.
        if (AppManifest.getInstance().queryService(IVideoBusinessProxy.class).getMute()) {
            return;
        }
        if (DeviceUtils2.isHuaweiMultiWindow(getContext()) && mIPresenter != null) {
            mIPresenter.mute(!hasWindowFocus);
        }
    }

    @Override
    public void setRenderView(boolean hasSurfaceView) {
        // The one-argument form passes null video info.
        setRenderView(hasSurfaceView, null);
    }

    @Override
    public void setRenderView(boolean hasSurfaceView, String videoInfo) {
        // Both forms pass true as the factory's second argument; the super player flag comes from
        // PlayerCapability.
        boolean isSuperPlayer = PlayerCapability.getInstance().isSuperPlayerEnabled();
        setRenderView(RenderViewFactory.createRenderView(getContext(), true, isSuperPlayer, hasSurfaceView, videoInfo));
    }
}
