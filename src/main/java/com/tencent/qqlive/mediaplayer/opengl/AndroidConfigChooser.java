/*
 * Hands GLSurfaceView a preselected EGL config. chooseConfig ignores the egl and display it
 * receives and returns whatever eglConfig holds, which is null until subclass or same-package code
 * sets it.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import android.opengl.GLSurfaceView;

import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class AndroidConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final Logger logger = Logger.getLogger(AndroidConfigChooser.class.getName());
    protected EGLConfig eglConfig;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        return this.eglConfig;
    }
}
