package com.tencent.thinker.libs.video.player.renderview;

public interface RenderView<T> {

    boolean isSurfaceReady3();

    T getSurface();

    void setSurfaceListener(SurfaceListener surfaceListener);

    void setVideoWidth(int w);

    void setVideoHeight(int h);

    void setScaleType(int scaleType);

    /**
     * Declared here so callers can force a relayout through the interface after size or scale
     * changes.
     */
    public void requestLayout();

    boolean disableViewCallback2();

    boolean enableViewCallback2();


    interface SurfaceListener<T> {
        void onSurfaceCreated(T surface);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }

}
