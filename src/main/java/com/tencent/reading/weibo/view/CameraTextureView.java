/*
 * Gives a CameraController a preview surface: when the TextureView's SurfaceTexture becomes
 * available it passes the texture to the controller, then opens the camera and starts the preview.
 * When the surface is destroyed it releases the controller.
 */
package com.tencent.reading.weibo.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import com.tencent.reading.weibo.camera.CameraController;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private CameraController cameraController;
    private String TAG = "CameraTextureView";
    /**
     * Keeps the most recent texture given by onSurfaceTextureAvailable.
     */
    private SurfaceTexture surfaceTexture;

    public CameraTextureView(Context context, CameraController controller) {
        super(context);
        this.cameraController = controller;
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            this.surfaceTexture = surface;
            // The texture is handed to the controller before open() and startPreview(). Any
            // exception from these three steps is logged.
            this.cameraController.setPreviewTexture(this.surfaceTexture, this);
            this.cameraController.open();
            this.cameraController.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "Failed to open camera or start preview", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            // Returning true lets TextureView release the SurfaceTexture itself; this happens even
            // when release throws.
            this.cameraController.release();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
