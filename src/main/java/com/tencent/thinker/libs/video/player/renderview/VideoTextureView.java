/*
 * A TextureView render target that gives a player a Surface built on its SurfaceTexture. The
 * texture listener, set in initListener during construction, tracks availability, creates or
 * reuses the cached Surface and notifies the SurfaceListener. On destroy it releases the Surface
 * and lets the texture be freed. getSurface builds the Surface lazily when the listener did not.
 * When both video dimensions are known, onMeasure sizes the view through VideoScaler. Subclasses
 * can swap the listener and override the list mode calls, which here report no support.
 */
package com.tencent.thinker.libs.video.player.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class VideoTextureView extends TextureView implements RenderView<Surface> {

    protected int videoHeight;
    protected int videoWidth;
    /**
     * The Surface shared by getSurface and the listener; it is released and cleared whenever the
     * texture is destroyed.
     */
    protected Surface sf;
    protected int scaleType;
    // TextureView
    protected boolean textureViewSurfaceAvailable;
    protected SurfaceListener surfaceListener;


    public VideoTextureView(Context context) {
        super(context);
        initListener();
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    @Override
    public Surface getSurface() {
        // No Surface can be made before the texture exists, so callers get null then.
        if(!isSurfaceReady()){
            return null;
        }
        if (sf != null) {
            return sf;
        }
        // Reached when the texture became available with no SurfaceListener set, because the
        // listener then leaves sf null.
        sf = new Surface(getSurfaceTexture());
        return sf;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any Throwable from the superclass detach is swallowed, so a failure there does not
        // propagate out of the detach.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {

            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            VideoScaler.ScaleResult scaleResult = VideoScaler.computeScale(
                    videoWidth, videoHeight, width, height, scaleType);
            setMeasuredDimension(
                    (int) (scaleResult.width * scaleResult.pixelRatio),
                    (int) (scaleResult.height * scaleResult.pixelRatio));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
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

    protected void initListener() {
        // Runs from the constructors after this class's field initializers, so textureListener is
        // already assigned here.
        setSurfaceTextureListener(textureListener);
    }

    protected SurfaceTextureListener textureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                              final int w, final int h) {
            // Set even without a SurfaceListener; only the Surface creation and the callback
            // depend on one.
            textureViewSurfaceAvailable = true;
            if (surfaceListener != null) {
                // A cached valid Surface is reused, except on API 23, where a new one is always
                // built for the new texture.
                if(sf == null || !sf.isValid() || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    sf = new Surface(surfaceTexture);
                }
                surfaceListener.onSurfaceCreated(sf);
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                                int width, int height) {

            if (surfaceListener != null) {
                surfaceListener.onSurfaceSizeChanged(width, height);
            }
        }


        @Override
        public boolean onSurfaceTextureDestroyed(
                SurfaceTexture videoViewSurface) {
            textureViewSurfaceAvailable = false;
            if (surfaceListener != null) {
                surfaceListener.onSurfaceDestroyed();
            }
            if (sf != null) {
                // Released and nulled so the next availability or getSurface call builds a fresh
                // Surface on the new texture.
                sf.release();
                sf = null;
            }

            // Returning true lets TextureView release the SurfaceTexture; the list mode subclass
            // returns false to keep it.
            return true;
        }


        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture videoViewSurface) {

        }
    };

    @Override
    public boolean isSurfaceReady() {
        return textureViewSurfaceAvailable;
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
