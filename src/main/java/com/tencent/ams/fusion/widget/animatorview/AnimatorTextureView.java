/*
 * Plays layer animations on a non-opaque TextureView by handing all drawing work to a
 * TextureAnimatorPlayer built for the given animator type. The view registers itself as its own
 * surface listener and passes surface availability, size changes and destruction on to the player.
 * Every AnimatorController call is forwarded unchanged to that same player, so the view itself
 * keeps no playback state.
 */
package com.tencent.ams.fusion.widget.animatorview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;
import com.tencent.ams.fusion.widget.animatorview.player.AnimatorPlayer;
import com.tencent.ams.fusion.widget.animatorview.player.TextureAnimatorPlayer;

/**
 * 能够播放动画的TextureView
 */
public class AnimatorTextureView extends TextureView implements TextureView.SurfaceTextureListener, AnimatorController {

    /**
     * The one player that owns playback; it is created once in the constructor and used by every
     * surface callback and control method.
     */
    private final AnimatorPlayer player;

    public AnimatorTextureView(Context context, int animatorType) {
        super(context);
        initView();
        player = new TextureAnimatorPlayer(this, animatorType);
    }

    private void initView() {
        setSurfaceTextureListener(this);
        // Non-opaque so that transparent pixels in the drawn frames let the views beneath show
        // through.
        setOpaque(false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.onSurfaceAvailable();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.onSurfaceDestroyed();
        // Returning true tells TextureView to release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        player.onSurfaceSizeChanged();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void setRootLayer(BaseLayer layer) {
        player.setRootLayer(layer);
    }

    @Override
    public void configure(boolean enableDebugLogging, boolean loop) {
        player.configure(enableDebugLogging, loop);
    }

    @Override
    public boolean isRunning() {
        return player.isRunning();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }
}
