/*
 * Wraps one SurfaceView that fills the frame and relays its holder's created, changed and
 * destroyed events to every registered surface callback, with surface readiness true between
 * created and destroyed; setXYaxis only records the value and asks for a new layout.
 */
package com.tencent.superplayer.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's render view: a frame holding one SurfaceView whose surface
 * lifecycle it reports to the RenderViewHost callbacks. No decoding is done here.
 */
public class SPlayerVideoView extends FrameLayout implements a_2, SurfaceHolder.Callback {

    /**
     * Told when the video view is laid out again; the app passes one through setLayoutListener.
     */
    public interface VideoLayoutListener {
    }

    private final SurfaceView surfaceView;
    private final List<SurfaceCallback> callbacks = new CopyOnWriteArrayList<>();
    private VideoLayoutListener layoutListener;
    private boolean surfaceReady;
    private int xyaxis;

    public SPlayerVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public boolean isViewAttached() {
        return getParent() != null;
    }

    @Override
    public int getRenderViewHeight() {
        return getHeight();
    }

    @Override
    public void setFixedSize(int width, int height) {
        surfaceView.getHolder().setFixedSize(width, height);
    }

    @Override
    public Surface getSurface() {
        return surfaceView.getHolder().getSurface();
    }

    @Override
    public void addSurfaceCallback(SurfaceCallback callback) {
        // Adds each callback once; a null or already registered one is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeSurfaceCallback(SurfaceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public boolean isSurfaceValid() {
        Surface surface = getSurface();
        return surface != null && surface.isValid();
    }

    @Override
    public void setLayoutListener(VideoLayoutListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public void setXYaxis(int xyaxis) {
        this.xyaxis = xyaxis;
        requestLayout();
    }

    @Override
    public String getLogTag() {
        return "SPlayerVideoView";
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        for (SurfaceCallback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (SurfaceCallback callback : callbacks) {
            callback.surfaceChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        for (SurfaceCallback callback : callbacks) {
            callback.surfaceDestroyed(holder);
        }
    }
}
