/*
 * Picks an EGL config for an OpenGL ES 2.0 window surface using the sizes from AppSettings. The
 * first eglChooseConfig call only counts the candidates and the second fetches them. The loop then
 * filters for exact color sizes, because EGL treats the requested sizes as minimums. The chosen
 * config is stored in the inherited eglConfig field, which getMyConfig returns.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Looks up an OpenGL ES 2.0 window config with the color and depth sizes of its AppSettings.
 * chooseConfigManually stores the first exact match, which chooseConfig then hands to
 * GLSurfaceView.
 */
public class AndroidConfigChooserV2 extends AndroidConfigChooser {
    /**
     * Stands for EGL_OPENGL_ES2_BIT, which the EGL10 interface does not declare.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final AppSettings mSettings;

    public AndroidConfigChooserV2(AppSettings settings) {
        mSettings = settings;
    }

    /**
     * Returns false when the display offers no config with exactly these sizes.
     */
    public boolean chooseConfigManually(EGL10 egl, EGLDisplay display) {
        int[] spec = {
                EGL10.EGL_RED_SIZE, mSettings.getRedSize(),
                EGL10.EGL_GREEN_SIZE, mSettings.getGreenSize(),
                EGL10.EGL_BLUE_SIZE, mSettings.getBlueSize(),
                EGL10.EGL_ALPHA_SIZE, mSettings.getAlphaSize(),
                EGL10.EGL_DEPTH_SIZE, mSettings.getDepthSize(),
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        int[] count = new int[1];
        // A null config array asks only for the number of matches. Zero matches or a failed call
        // ends the search with false.
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            return false;
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
            return false;
        }
        for (EGLConfig config : configs) {
            // Depth is not compared here, so a config with more depth than requested can still be
            // taken. For example, FASTEST wants 5/6/5/0 color and accepts any depth.
            if (config != null
                    && attrib(egl, display, config, EGL10.EGL_RED_SIZE) == mSettings.getRedSize()
                    && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == mSettings.getGreenSize()
                    && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == mSettings.getBlueSize()
                    && attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == mSettings.getAlphaSize()) {
                this.eglConfig = config;
                return true;
            }
        }
        return false;
    }

    public EGLConfig getMyConfig() {
        return this.eglConfig;
    }

    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed query returns -1, which equals no requested size, so that config is skipped.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : -1;
    }
}
