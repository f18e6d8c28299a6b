/*
 * Abstracts a view that hosts a video render surface: callers read the view and its Surface, check
 * whether the surface is ready or valid, fix its size, and register SurfaceCallback listeners that
 * receive create, change and destroy events with an untyped holder.
 */
package com.tencent.superplayer.view;

import android.view.Surface;
import android.view.View;

public interface RenderViewHost {
    View getRenderView();

    boolean isViewAttached();

    int getRenderViewHeight();

    void setFixedSize(int width, int height);

    Surface getSurface();

    void addSurfaceCallback(SurfaceCallback callback);

    void removeSurfaceCallback(SurfaceCallback callback);

    boolean isSurfaceReady();

    boolean isSurfaceValid();

    void setLayoutListener(SPlayerVideoView.VideoLayoutListener listener);

    void setXYaxis(int xyaxis);

    String getLogTag();

    interface SurfaceCallback {
        void surfaceCreated(Object holder);

        void surfaceChanged(Object holder);

        void surfaceDestroyed(Object holder);
    }
}
