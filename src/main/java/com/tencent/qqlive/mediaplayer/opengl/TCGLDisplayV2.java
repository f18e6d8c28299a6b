package com.tencent.qqlive.mediaplayer.opengl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the player's OpenGL ES 2.0 YUV display (a renderer is not rebuilt here).
 * TCGLRender hands it each decoded frame: three Y/U/V planes as buffers (format 19) or arrays, or
 * a Y plane with one interleaved UV plane (format 21). It keeps the view size and the color
 * format, sets the viewport and clears the surface to black; it draws no video image.
 */
public class TCGLDisplayV2 {
    private int mViewWidth;
    private int mViewHeight;
    private int mColorFormat;

    public void SetViewWidthAndHeight(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void switchShader(int colorFormat) {
        mColorFormat = colorFormat;
    }

    public void reset() {
        mColorFormat = 0;
    }

    public void draw(GL10 gl, ByteBuffer y, ByteBuffer u, ByteBuffer v, int srcWidth, int srcHeight,
                     int dstWidth, int dstHeight, float degree, boolean isFull, int offsetX, int offsetY,
                     float scaleX, float scaleY, int xyAxis, int ratioW, int ratioH) {
        clear();
    }

    public void draw_uv(GL10 gl, ByteBuffer y, ByteBuffer uv, int srcWidth, int srcHeight,
                        int dstWidth, int dstHeight, float degree, boolean isFull, int offsetX, int offsetY,
                        float scaleX, float scaleY, int xyAxis, int ratioW, int ratioH) {
        clear();
    }

    public void draw(GL10 gl, byte[] y, byte[] u, byte[] v, int srcWidth, int srcHeight,
                     int dstWidth, int dstHeight, float degree, boolean isFull, int offsetX, int offsetY,
                     float scaleX, float scaleY, int xyAxis, int ratioW, int ratioH) {
        clear();
    }

    private void clear() {
        GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
