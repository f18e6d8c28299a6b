/*
 * Hosts the camera preview. When its surface appears it hands it to the shared CameraManager,
 * opens the camera and starts the preview; when the surface is destroyed it releases the camera.
 * It hides itself when a clone-video handler stops it.
 */
package com.tencent.reading.mediaselector.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.thinker.basecomponent.widget.sliding.CloneVideoHandler;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener, CloneVideoHandler.CloneVideo {
    private CameraManager cameraManager;
    private SurfaceTexture surfaceTexture;
    private String logTag = "CameraTextureView";
    private CloneVideoHandler cloneListener;

    // Shows the preview again only for the handler that hid it
    @Override
    public void resumeCloneVideo(CloneVideoHandler handler) {
        if (cloneListener != handler) {
            return;
        }
        ViewDetachHelper.setVisibilitySafely(this, View.VISIBLE);
    }

    @Override
    public boolean stopCloneVideo(CloneVideoHandler handler) {
        // Remembers the handler so that only this handler can show the view again.
        cloneListener = handler;
        ViewDetachHelper.setVisibilitySafely(this, View.GONE);
        return true;
    }

    public CameraTextureView(Context context, CameraManager manager) {
        super(context);
        cameraManager = manager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            surfaceTexture = surface;
            // The surface is handed over before the camera is opened and the preview started.
            cameraManager.setPreviewSurface(surface, this);
            cameraManager.initCamera();
            cameraManager.startPreview();
        } catch (Exception e) {
            // Failures are logged, and the view stays in place without a preview.
            Log.e(logTag, "Failed to open camera or start preview", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            cameraManager.release();
        } catch (Exception e) {
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
