/*
 * Keeps one 4x4 sensor pose matrix shared by every renderer instance, plus each instance's gesture
 * rotation and screen size. Sensor code writes the matrix through updateSensorMat, and renderers
 * read a copy through getSensorMat; both go through one lock. The GL callbacks set a black clear
 * colour when the surface is created, set the viewport on resize, and clear colour and depth on
 * each draw.
 */
package com.tencent.qqlive.mediaplayer.vr.render;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * VR 渲染器的公共部分：传感器给出的姿态矩阵（所有渲染器共用）、初始朝向、手势旋转角度和画面尺寸。
 */
public class VRRenderBase {
    /**
     * Guards sSensorMatrix so that a reader on the GL thread never sees a matrix that another
     * thread has only half written.
     */
    private static final Object sSensorLock = new Object();
    private static final float[] sSensorMatrix = new float[16];

    /** 启动时前几次传感器数据的平均方位角，作为初始朝向 */
    public static float mInitY = 0;

    protected IVRConfigChooser mVRconfigChooser;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mRotateX;
    protected float mRotateY;
    protected float mRotateZ;

    static {
        // Starts as identity, so a draw that runs before the first sensor event applies no
        // rotation.
        android.opengl.Matrix.setIdentityM(sSensorMatrix, 0);
    }

    public VRRenderBase(IVRConfigChooser vrConfigChooser) {
        mVRconfigChooser = vrConfigChooser;
    }

    public static void updateSensorMat(float[] matrix) {
        // A null or short array is dropped and the previous pose is kept; from a longer array only
        // the first 16 floats are copied.
        if (matrix == null || matrix.length < 16) {
            return;
        }
        synchronized (sSensorLock) {
            System.arraycopy(matrix, 0, sSensorMatrix, 0, 16);
        }
    }

    /**
     * Copies the latest sensor matrix into out (16 floats).
     */
    protected static void getSensorMat(float[] out) {
        synchronized (sSensorLock) {
            // out must hold at least 16 floats, or arraycopy throws.
            System.arraycopy(sSensorMatrix, 0, out, 0, 16);
        }
    }

    public void doRotate(float deltaX, float deltaY, float deltaZ) {
        // Angles add up: two calls with deltaX 5 leave mRotateX at 10 until reset.
        mRotateX += deltaX;
        mRotateY += deltaY;
        mRotateZ += deltaZ;
    }

    public void reset() {
        // Clears only the gesture angles; the shared sensor matrix and mInitY keep their values.
        mRotateX = 0;
        mRotateY = 0;
        mRotateZ = 0;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
