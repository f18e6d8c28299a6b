/*
 * A SurfaceView render target whose SurfaceHolder is the surface handed to a player. One holder
 * callback, registered by each constructor, keeps the surfaceCreated flag up to date and forwards
 * creation, size change and destruction to the SurfaceListener, if one is set. When both video
 * dimensions are known, onMeasure sizes the view through VideoScaler with the current scale type.
 * List mode is not supported: enabling it fails and disabling it always succeeds.
 */
package com.tencent.thinker.libs.video.player.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView implements RenderView<SurfaceHolder> {
    /**
     * True from surfaceCreated until surfaceDestroyed, so isSurfaceReady reports whether the
     * surface currently exists.
     */
    public boolean surfaceCreated;

    /**
     * May be null or set later; each callback checks it, so events before it is set are not
     * replayed.
     */
    public SurfaceListener surfaceListener;
    // 视频的Height和Width
    private int videoHeight;
    private int videoWidth;
    /**
     * Defaults to 0, which VideoScaler treats as fitting the whole video inside.
     */
    private int scaleType;
    public VideoSurfaceView(Context context) {
        super(context);
        registerCallback();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerCallback();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerCallback();
    }

    private void registerCallback() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
                if (surfaceListener != null) {
                    // Only the new size is forwarded; the format argument is dropped.
                    surfaceListener.onSurfaceSizeChanged(width, height);
                }

            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The flag is set before the listener runs, so the listener already sees
                // isSurfaceReady as true.
                surfaceCreated = true;
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceCreated(surfaceHolder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Cleared before notifying, so the listener sees the surface as gone.
                surfaceCreated = false;
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceDestroyed();
                }

            }
        });
    }

    @Override
    public SurfaceHolder getSurface() {
        // Returns the holder whether or not its surface exists yet; check isSurfaceReady first.
        return getHolder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until both video dimensions are positive, the default SurfaceView measure applies, which
        // also keeps VideoScaler from dividing by zero.
        if (videoWidth > 0 && videoHeight > 0) {

            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            VideoScaler.ScaleResult scaleResult = VideoScaler.computeScale(
                    videoWidth, videoHeight, width, height, scaleType);
            // pixelRatio is 1 except in the narrow case of scale type 6, where it scales both
            // sides up.
            setMeasuredDimension(
                    (int) (scaleResult.width * scaleResult.pixelRatio),
                    (int) (scaleResult.height * scaleResult.pixelRatio));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        // The setters only store their values and do not request a layout; the new size applies on
        // the next measure pass.
        this.scaleType = scaleType;
    }

    @Override
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public boolean isSurfaceReady() {
        return surfaceCreated;
    }

    @Override
    public boolean enableListMode() {
        return false;
    }

    @Override
    public boolean disableListMode() {
        return true;
    }
}
