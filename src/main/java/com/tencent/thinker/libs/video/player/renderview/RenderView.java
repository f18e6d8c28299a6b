/*
 * Contract for a view that hands a drawing surface of type T to a player and reports its creation,
 * resize and teardown through SurfaceListener. It also takes the video size and a scale type for
 * layout, and toggles list mode.
 */
package com.tencent.thinker.libs.video.player.renderview;

public interface RenderView<T> {

    boolean isSurfaceReady();

    T getSurface();

    void setSurfaceListener(SurfaceListener surfaceListener);

    void setVideoWidth(int w);

    void setVideoHeight(int h);

    void setScaleType(int scaleType);

    public void requestLayout();

    boolean disableListMode();

    boolean enableListMode();

    /**
     * The same as disableListMode, under the name that the script engine's video view calls.
     */
    default boolean disableViewCallback2() {
        return disableListMode();
    }

    /**
     * Same as enableListMode, under the matching callback name.
     */
    default boolean enableViewCallback2() {
        return enableListMode();
    }


    interface SurfaceListener<T> {
        void onSurfaceCreated(T surface);

        void onSurfaceSizeChanged(int width, int height);

        void onSurfaceDestroyed();
    }

}
