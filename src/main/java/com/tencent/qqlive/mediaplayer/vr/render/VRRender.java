package com.tencent.qqlive.mediaplayer.vr.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the player's 360-degree sphere renderer (a renderer is not rebuilt here).
 * It does the parts VRRenderMgr relies on: it creates the external texture for the decoder's
 * SurfaceTexture and reports it through TexturePrepared, takes each decoded frame, latches the
 * SurfaceTexture on every draw and clears the surface. It draws no sphere.
 * Render mode 0 takes frames copied in by copyData2Render, mode 1 reads the SurfaceTexture.
 */
public class VRRender extends VRRenderBase {
    private final VRTextureRender.TexturePrepared mPrepared;
    private SurfaceTexture mSurfaceTexture;
    private int mRenderMode = 0;
    private int mTextureId = -1;
    private Object mLastFrame;
    private int mFrameWidth;
    private int mFrameHeight;

    public VRRender(VRTextureRender.TexturePrepared prepared, IVRConfigChooser vrConfigChooser) {
        super(vrConfigChooser);
        mPrepared = prepared;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void copyData2Render(byte[] yData, byte[] uData, byte[] vData, int height, int param, int size, int width) {
        keepFrame(new byte[][]{yData, uData, vData}, width, height);
    }

    public void copyData2Render(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int format, int yWidth, int uWidth, int width, int height) {
        keepFrame(new ByteBuffer[]{yData, uData, vData}, width, height);
    }

    public void copyData2Render(ByteBuffer data, int format, int width, int height, int param, int colorFormat) {
        keepFrame(data, width, height);
    }

    private synchronized void keepFrame(Object frame, int width, int height) {
        mLastFrame = frame;
        mFrameWidth = width;
        mFrameHeight = height;
    }

    /**
     * Called when a new frame is available; the frame is drawn on the next onDrawFrame.
     */
    public void drawFrame() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (mTextureId < 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureId = textures[0] > 0 ? textures[0] : -1;
            if (mTextureId > 0) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            }
        }
        if (mPrepared != null) {
            mPrepared.onPrepared(mTextureId);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRenderMode == 1 && mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
        }
        super.onDrawFrame(gl);
    }

    @Override
    public void reset() {
        super.reset();
        synchronized (this) {
            mLastFrame = null;
        }
        if (mTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }
}
