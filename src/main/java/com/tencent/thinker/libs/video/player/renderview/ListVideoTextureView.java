/*
 * Extends VideoTextureView so its SurfaceTexture can outlive a detach while the view moves between
 * list items. enableListMode swaps in a listener whose destroy callback stores the texture and
 * returns false, so it is not released. disableListMode puts that stored texture back on the view
 * and reinstates the normal listener. Setting a new SurfaceListener while list mode is on also
 * leaves list mode. The list mode listener neither notifies surfaceListener nor changes the
 * availability flag.
 */
package com.tencent.thinker.libs.video.player.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * playerview针对ListView的子view更换时引起的surface状态异常，
 * 增加listMode支持：
 * 1 listview显示视频时，监听surface状态，用lastSurfaceTexture
 * 保存下来，并不销毁
 * 2 退出listview时，恢复lastSurfaceTexture并还原原来的监听
 */
public class ListVideoTextureView extends VideoTextureView {

    public ListVideoTextureView(Context context) {
        super(context);
    }

    public ListVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set when the texture is destroyed in list mode; disableListMode reattaches it if it differs
     * from the current texture.
     */
    public SurfaceTexture lastSurfaceTexture;

    /**
     * Created in initListener, which the superclass constructor calls; it has no field
     * initializer, so that assignment is not overwritten when this class's own initializers run
     * afterwards.
     */
    private AtomicBoolean listModeEnabled;
    private TextureView.SurfaceTextureListener listModeListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface,
                                              int width, int height) {
            // Same rule as the normal listener: a new Surface is made when there is none, the old
            // one is invalid, or the device runs API 23.
            if(sf == null || !sf.isValid() || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                sf = new Surface(surface);
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {

        }

        /**
         * 保存SurfaceTexture以便退出list模式时复用，返回false不释放
         */
        @Override
        public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
            lastSurfaceTexture = surface;
            // Returning false tells TextureView not to release the SurfaceTexture, which is what
            // lets it be reused later.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {

        }
    };

    @Override
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        super.setSurfaceListener(surfaceListener);
        // A new listener while in list mode restores the normal texture listener, so callbacks
        // reach the new listener again.
        if(listModeEnabled.get()){
            setSurfaceTextureListener(textureListener);
            listModeEnabled.set(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        listModeEnabled = new AtomicBoolean(false);
    }

    @Override
    public boolean enableListMode() {
        // List mode is refused until the texture is available, because there is nothing to keep
        // yet.
        if(!isSurfaceReady()){
            return false;
        }
        // 进lv模式，已经是list模式
        if(listModeEnabled.get()){
            return true;
        }

        listModeEnabled.set(true);
        setSurfaceTextureListener(listModeListener);

        return true;
    }

    @Override
    public boolean disableListMode() {
        // Reattaches the stored texture only when one exists and it is not already the view's
        // texture.
        if(lastSurfaceTexture != null && lastSurfaceTexture != getSurfaceTexture()){
            try{
                setSurfaceTexture(lastSurfaceTexture);
            }catch(IllegalArgumentException e){
                // 旧的SurfaceTexture无法复用时忽略
            }
        }
        // The normal listener and the flag are reset even when no texture was stored or
        // reattaching failed.
        setSurfaceTextureListener(textureListener);
        listModeEnabled.set(false);
        return true;
    }
}
