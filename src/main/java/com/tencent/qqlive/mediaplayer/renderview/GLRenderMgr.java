/*
 * Draws YUV video frames onto an Android surface with OpenGL ES 2, using its own render thread.
 * drawFrame waits on mBufFreeSem, copies the frame into the shared VideoData and releases
 * mRenderSem. RenderThread waits on mRenderSem, sets up EGL on its first valid frame, passes the
 * data to TCGLRender, then draws and swaps buffers. Every skipped or failed pass releases
 * mBufFreeSem itself. A drawn pass does not release it; that semaphore is given to TCGLRender
 * through setSemaphore. stopRender changes the state and wakes both sides so the thread can leave
 * its loop and tear down EGL.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2;
import com.tencent.qqlive.mediaplayer.opengl.AppSettings;
import com.tencent.qqlive.mediaplayer.opengl.TCGLRender;
import com.tencent.qqlive.mediaplayer.opengl.TCSemaphore;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderMgr implements IRenderMgr {

    private final static String TAG = "MediaPlayerMgr";
    /**
     * Values of mBaseState: IDLE until the constructor finds a usable surface, RUNNING while
     * frames are accepted and the loop runs, and STOP after stopRender.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;
    /**
     * Number of failed initGL attempts after which the render thread stops trying.
     */
    private static final int GL_INIT_MAX_RETRY = 3;
    /**
     * EGL attribute key for the client API version; initGL pairs it with 2 to request an OpenGL ES
     * 2 context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Renderable-type bit that limits the eglChooseConfig fallback to OpenGL ES 2 configs.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Counts instances across the process so each one gets its own log tag, for example
     * GLRenderMgr.java_2 for the second.
     */
    private static int SEQ = 0;
    private String FILE_NAME = "GLRenderMgr.java";

    private EGL10 mEgl;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private GL mGL;
    private Object mRenderObject = null;
    private Surface mRenderSurface = null;
    private boolean mIsInitGL = false;
    private int mInitGLCount = 0;
    /**
     * Read by the render loop and written from caller threads, hence volatile.
     */
    private volatile int mBaseState = 0;

    private VideoData mVideoData;
    private int mWidth;
    private int mHeight;

    /**
     * Pending offset, scale and axis settings from setScaleParam and setXYaxis. They are copied
     * into VideoData by each drawFrame, so a change applies from the next frame submitted.
     */
    private int _offetX;
    private int _offetY;
    private int _xy_axis = 0;
    private float _scaleX;
    private float _scaleY;
    private TCSemaphore mBufFreeSem = null;// 渲染缓冲和回收同步
    /**
     * Starts at zero; each release lets the render loop make one pass over the current VideoData.
     */
    private TCSemaphore mRenderSem;
    private boolean mIsMediaCodecGL = false;

    private TCGLRender mRender;

    /**
     * Always reports ready, without looking at mRenderSurface or the EGL state.
     */
    public boolean isSurfaceReady() {
        return true;
    }


    /**
     * Holds the latest frame and its layout parameters for handoff from the caller's thread to the
     * render thread. getVideoData returns a single static instance, so every GLRenderMgr shares
     * it, and a reset by one clears the frame for all.
     */
    public static class VideoData {
        private static VideoData instance;

        public byte[] _ydatas = null;
        public byte[] _udatas = null;
        public byte[] _vdatas = null;
        public ByteBuffer _y;
        public ByteBuffer _u;
        public ByteBuffer _v;
        public int _format = 0;
        public int _dstWidth = 0;
        public int _dstHeight = 0;
        public int _srcWidth = 0;
        public int _srcHeight = 0;
        public float _degree = 0;
        public boolean _isFull = false;
        public int _offetX = 0;
        public int _offetY = 0;
        public float _scaleX = 1.0f;
        public float _scaleY = 1.0f;
        public int _xy_axis = 0;
        public boolean _newVideo = true;
        public int _ratioW = 0;
        public int _ratioH = 0;

        public static VideoData getVideoData() {
            if (instance == null) {
                instance = new VideoData();
            }
            return instance;
        }

        /**
         * Keeps references to the caller's plane arrays instead of copying them, so whatever the
         * arrays hold at render time is what gets drawn. A null plane makes the call a no-op.
         * _format is not touched, and the render loop takes the array path only while _format is
         * 0.
         */
        public void CopyAllData(byte[] ydata, byte[] udata, byte[] vdata, int srcWidth, int srcHeight, int dstWidth, int dstHeight, float degree,
                                boolean isFull, int offetX, int offetY, float scaleX, float scaleY, int _xy, int ratioW, int ratioH) {
            if (null == ydata || null == udata || null == vdata) {
                return;
            }
            _ydatas = ydata;
            _udatas = udata;
            _vdatas = vdata;
            _dstWidth = dstWidth;
            _dstHeight = dstHeight;
            _srcWidth = srcWidth;
            _srcHeight = srcHeight;
            _degree = degree;
            _isFull = isFull;
            _offetX = offetX;
            _offetY = offetY;
            _scaleX = scaleX;
            _scaleY = scaleY;
            _xy_axis = _xy;
            _newVideo = false;
            _ratioW = ratioW;
            _ratioH = ratioH;

        }

        /**
         * Copies the planes into direct buffers owned by VideoData; y and u are required and v is
         * optional. A buffer is reallocated only when its capacity is below the incoming limit: a
         * 1500-byte y after a 1000-byte buffer allocates 1500, and a later 800-byte y reuses it.
         */
        public void CopyAllData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int format, int srcWidth, int srcHeight, int dstWidth, int dstHeight, float degree,
                                boolean isFull, int offetX, int offetY, float scaleX, float scaleY, int _xy, int ratioW, int ratioH) {
            if (null != y && null != u) {
                if (null == _y || (null != _y && _y.capacity() < y.limit())) {
                    if (_y != null) {
                        _y.clear();
                    }
                    _y = ByteBuffer.allocateDirect(y.limit());
                    _y.order(ByteOrder.nativeOrder());
                }
                if (null == _u || (null != _u && _u.capacity() < u.limit())) {
                    if (_u != null) {
                        _u.clear();
                    }
                    _u = ByteBuffer.allocateDirect(u.limit());
                    _u.order(ByteOrder.nativeOrder());
                }
                if (null != v && (null == _v || (null != _v && _v.capacity() < v.limit()))) {
                    if (_v != null) {
                        _v.clear();
                    }
                    _v = ByteBuffer.allocateDirect(v.limit());
                    _v.order(ByteOrder.nativeOrder());
                }

                // put copies the source's remaining bytes and advances the source position.
                // Rewinding to 0 lets the renderer read from the start and makes the next put
                // write from 0.
                _y.put(y);
                _y.position(0);
                _u.put(u);
                _u.position(0);

                if (null != v) {
                    _v.put(v);
                    _v.position(0);
                }

                _format = format;

                _dstWidth = dstWidth;
                _dstHeight = dstHeight;
                _srcWidth = srcWidth;
                _srcHeight = srcHeight;
                _degree = degree;
                _isFull = isFull;
                _offetX = offetX;
                _offetY = offetY;
                _scaleX = scaleX;
                _scaleY = scaleY;
                _xy_axis = _xy;
                _newVideo = false;
                _ratioW = ratioW;
                _ratioH = ratioH;
            }
        }

        /**
         * A frame counts only after a CopyAllData since the last reset (_newVideo false). Array
         * frames (format 0) need all three planes non-empty. Buffer frames need y and u with
         * backing arrays; v is not checked.
         */
        public boolean isValid() {


            if (_format == 0 && _ydatas != null && _ydatas.length > 0 &&
                    _udatas != null && _udatas.length > 0 && _vdatas != null && _vdatas.length > 0 && !_newVideo) {
                return true;
            }
            if (_format != 0 && _y != null && _y.hasArray() &&
                    _u != null && _u.hasArray() && !_newVideo) {
                return true;
            }

            return false;
        }

        /**
         * Makes isValid fail until the next CopyAllData; the direct buffers _y, _u and _v are kept
         * for reuse.
         */
        public void reset() {
            _ydatas = null;
            _udatas = null;
            _vdatas = null;
            _dstWidth = 0;
            _dstHeight = 0;
            _srcWidth = 0;
            _srcHeight = 0;
            _degree = 0;
            _isFull = false;
            _offetX = 0;
            _offetY = 0;
            _scaleX = 1;
            _scaleY = 1;
            _xy_axis = 0;
            _newVideo = true;
            _format = 0;
            _ratioW = 0;
            _ratioH = 0;
        }
    }

    /**
     * This VR hook and the four below it do nothing in this renderer.
     */
    @Override
    public void changeVrViewType(int vrType) {
    }

    @Override
    public void doRotate(float x, float y, float z) {
    }

    @Override
    public void enableGypsensor(boolean bEnable) {
    }

    @Override
    public void enableEyeControl(boolean bEnable) {
    }

    @Override
    public void enableAntiDis(boolean bEnable) {
    }

    /**
     * Resolves a Surface from a Surface, SurfaceHolder or SurfaceTexture. For any other object it
     * logs and returns in the IDLE state, so no render thread starts and drawFrame drops every
     * frame. The buffer semaphore starts with one permit so the first drawFrame does not block;
     * the render semaphore starts at zero so the thread waits for that frame.
     */
    public GLRenderMgr(Object view, int width, int height) {
        mBaseState = STATE_IDLE;
        SEQ++;
        FILE_NAME = FILE_NAME + "_" + SEQ;
        mVideoData = VideoData.getVideoData();
        mBufFreeSem = new TCSemaphore(1);
        mRenderSem = new TCSemaphore(0);

        mWidth = width;
        mHeight = height;
        mInitGLCount = 0;

        _offetX = 0;
        _offetY = 0;
        _scaleX = 1;
        _scaleY = 1;
        _xy_axis = 0;

        mRenderObject = view;

        if (view instanceof Surface) {
            mRenderSurface = (Surface) view;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (view instanceof SurfaceHolder)) {
            mRenderSurface = ((SurfaceHolder) view).getSurface();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (view instanceof SurfaceTexture)) {
            // This Surface is created here, which is why destoryGL releases it only in the
            // SurfaceTexture case.
            mRenderSurface = new Surface((SurfaceTexture) view);
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------GLRenderMgr-------, surface is null");
            return;
        }

        if (mRenderSurface != null) {
            // An invalid surface is only logged here; the render loop checks validity again on
            // every pass.
            if (!mRenderSurface.isValid()) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------GLRenderMgr-------, surface not valid");
            }
        }

        // Must be set before the thread starts, because its loop ends as soon as it reads any
        // other state.
        mBaseState = STATE_RUNNING;

        try {
            textureThread = new RenderThread("TextureViewGLThread");
            textureThread.start();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------GLRenderMgr-------" + width + " " + height);
    }

    Thread textureThread = null;


    /**
     * Stores the size that initGL will use. Once the renderer exists, it also forwards the size to
     * TCGLRender, on the calling thread rather than the render thread.
     */
    public void onSurfaceSizeChanged(int width, int height) {

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------onSurfaceSizeChanged-------" + width + " " + height);
        mWidth = width;
        mHeight = height;
        if (null != mRender) {
            mRender.onSurfaceChanged((GL10) mGL, width, height);
        }
    }

    /**
     * initGL, every draw and destoryGL run on this thread, which is the one the EGL context is
     * made current on.
     */
    private class RenderThread extends Thread {

        public RenderThread(String name) {
            super(name);
        }

        public void run() {

            // The renderer is created on this thread; until it exists, onSurfaceSizeChanged skips
            // it.
            mRender = new TCGLRender(true);
            mRender.setSemaphore(mBufFreeSem);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread start-------");

            while (mBaseState == STATE_RUNNING) {

                // Waits for a permit from drawFrame, reDrawLastFrame or stopRender. After
                // stopRender this pass still runs once before the state check ends the loop.
                mRenderSem.sem_acquire();
                if (mVideoData != null && mVideoData.isValid()) {

                    if (null != mRenderSurface) {
                        if (!mRenderSurface.isValid()) {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------surface is invalid-------");
                            // Each path that skips drawing returns the buffer permit itself;
                            // without it the next drawFrame would block forever.
                            mBufFreeSem.sem_realse();
                            continue;
                        }

                    }
                    // After three failures (mInitGLCount reaches 3), every later frame is dropped
                    // here with no new attempt. Only destoryGL, at thread exit, clears the count.
                    if (mInitGLCount >= GL_INIT_MAX_RETRY) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------GL init retry reach max-------");
                        mBufFreeSem.sem_realse();
                        continue;
                    }

                    try {
                        if (!mIsInitGL) {
                            // EGL is set up on the first valid frame. A throw leaves mIsInitGL
                            // false, so the next frame tries again until the limit.
                            initGL();
                        }
                    } catch (Throwable e) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL failed------");
                        LogUtil.e(TAG, e);
                        mBufFreeSem.sem_realse();
                        mInitGLCount++;
                        continue;
                    }


                    // A _format of 0 hands over the plane arrays; any other value hands over the
                    // direct buffers together with the format.
                    if (mVideoData._format == 0) {
                        mRender.CopyFrame2Render(mVideoData._ydatas, mVideoData._udatas, mVideoData._vdatas, mVideoData._srcWidth, mVideoData._srcHeight, mVideoData._dstWidth, mVideoData._dstHeight, mVideoData._degree, mVideoData._isFull,
                                mVideoData._offetX, mVideoData._offetY, mVideoData._scaleX, mVideoData._scaleY, mVideoData._xy_axis, mVideoData._ratioW, mVideoData._ratioH);
                    } else {
                        mRender.CopyFrame2Render(mVideoData._y, mVideoData._u, mVideoData._v, mVideoData._format, mVideoData._srcWidth,
                                mVideoData._srcHeight, mVideoData._dstWidth, mVideoData._dstHeight, mVideoData._degree, mVideoData._isFull,
                                mVideoData._offetX, mVideoData._offetY, mVideoData._scaleX, mVideoData._scaleY, mVideoData._xy_axis, mVideoData._ratioW, mVideoData._ratioH);
                    }

                    // Takes the GL wrapper from the context, draws, then swaps to show the frame.
                    // This path does not release mBufFreeSem; that semaphore was given to
                    // TCGLRender via setSemaphore.
                    mGL = mEglContext.getGL();
                    mRender.onDrawFrame((GL10) mGL);
                    mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
                } else {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------mVideoData is invalid-------");
                    mBufFreeSem.sem_realse();
                }
            }

            // Runs once the state leaves RUNNING: renderer state is cleared and EGL destroyed. The
            // final release frees a producer that may be waiting in drawFrame.
            if (null != mRender) {
                mRender.reset();
                mRender.clearRenderCount();
            }
            destoryGL();
            mBufFreeSem.sem_realse();
        }
    }

    @Override
    public void prepareRender() {

    }


    /**
     * Unless the state is RUNNING, the frame is dropped without blocking. Otherwise this waits
     * until the previous frame's permit is back, stores the frame with the current scale and axis
     * settings, and wakes the render thread.
     */
    @Override
    public void drawFrame(byte[] ydata, byte[] udata, byte[] vdata, int srcWidth, int srcHeight, int dstWidth, int dstHeight, float degree, boolean isFull, int ratioW, int ratioH) {

        mIsMediaCodecGL = false;
        if (mBaseState != STATE_RUNNING) {
            return;
        }

        mBufFreeSem.sem_acquire();
        mVideoData.CopyAllData(ydata, udata, vdata, srcWidth, srcHeight, dstWidth, dstHeight, degree, isFull,
                _offetX, _offetY, _scaleX, _scaleY, _xy_axis, ratioW, ratioH);
        mRenderSem.sem_realse();
    }

    /**
     * Same handshake as the array overload, but the planes are copied into VideoData's buffers
     * before this returns.
     */
    @Override
    public void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int format,
                          int srcWidth, int srcHeight, int dstWidth, int dstHeight, float degree, boolean isFull, int ratioW, int ratioH) {
        mIsMediaCodecGL = true;
        if (mBaseState != STATE_RUNNING) {
            return;
        }
        mBufFreeSem.sem_acquire();
        mVideoData.CopyAllData(y, u, v, format, srcWidth, srcHeight, dstWidth, dstHeight, degree, isFull,
                _offetX, _offetY, _scaleX, _scaleY, _xy_axis, ratioW, ratioH);
        mRenderSem.sem_realse();
    }

    /**
     * Has the render thread draw the stored VideoData again without a new copy. Permits are added
     * only when none are pending, and two are released, so the loop makes two passes; each pass
     * either draws or returns mBufFreeSem.
     */
    @Override
    public void reDrawLastFrame() {

        if (mBaseState != STATE_RUNNING) {
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------reDrawLastFrame-------" + mWidth + " " + mHeight);

        if (mRenderSem.sem_getValue() <= 0) {
            mRenderSem.sem_realse();
            mRenderSem.sem_realse();
        }
    }

    @Override
    public Object getRenderObject() {
        return mRenderObject;
    }

    /**
     * A scale below 1 is clamped to 1 (0.5 becomes 1.0). Both axes get the same scale, and the
     * axis mode goes back to 0.
     */
    @Override
    public void setScaleParam(int xOffset, int yOffset, float scale) {
        _offetX = xOffset;
        _offetY = yOffset;

        if (scale < 1.0f) {
            scale = 1.0f;
            _scaleY = scale;
            _scaleX = scale;
        } else {
            _scaleY = scale;
            _scaleX = scale;
        }

        _xy_axis = 0;
    }

    /**
     * Choosing an axis mode clears the offsets and the X scale; _scaleY keeps its value.
     */
    @Override
    public void setXYaxis(int xyAxis) {
        _xy_axis = xyAxis;
        _scaleX = 1.0f;
        _offetX = 0;
        _offetY = 0;
    }

    /**
     * Sets STOP first, then releases both semaphores. This wakes a producer blocked in drawFrame
     * and the render thread waiting for a frame, and the loop then exits at its next state check.
     */
    @Override
    public void stopRender() {

        mBaseState = STATE_STOP;

        if (mIsMediaCodecGL) {
            mIsMediaCodecGL = false;
        }

        mBufFreeSem.sem_realse();

        mRenderSem.sem_realse();
    }


    /**
     * Creates the EGL display, config, ES 2 context and window surface, and makes them current on
     * the render thread. Any failure throws and leaves mIsInitGL false, so the caller counts a
     * retry.
     */
    private void initGL() throws Exception {

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL start-------");

        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        if (mEglDisplay == EGL10.EGL_NO_DISPLAY)
            throw new Exception("eglGetdisplay failed : " + getEGlErrorString(mEgl.eglGetError()));

        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            throw new Exception("eglInitialize failed : " + getEGlErrorString(mEgl.eglGetError()));
        }

        // Attributes for the last fallback: a window-capable ES 2 config with 5-6-5 colour and no
        // alpha.
        int[] configSpec = {
                EGL10.EGL_BUFFER_SIZE, -1,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        AndroidConfigChooserV2 chooser = new AndroidConfigChooserV2(new AppSettings("FASTEST"));

        // Fall back from the fastest config to the best one, then to a plain eglChooseConfig.
        if (chooser.chooseConfigManually(mEgl, mEglDisplay) == false) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
            chooser = new AndroidConfigChooserV2(new AppSettings("BEST"));

            if (chooser.chooseConfigManually(mEgl, mEglDisplay) == false) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find best EGL config, need not set chooser");

                int[] num_config = new int[1];
                if (!mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, num_config)) {
                    throw new Exception("eglChooseConfig failed : " + getEGlErrorString(mEgl.eglGetError()));
                }
            } else configs[0] = chooser.getMyConfig();

        } else configs[0] = chooser.getMyConfig();

        int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };

        // A context left from an earlier attempt that failed after creating it is destroyed before
        // a new one is made.
        if (mEglContext != EGL10.EGL_NO_CONTEXT) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEglContext = EGL10.EGL_NO_CONTEXT;
        }
        mEglContext = mEgl.eglCreateContext(mEglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, attrib_list);

        // Uses the resolved Surface when there is one, otherwise the raw view object. If creation
        // throws, it tries once more with the raw view object.
        try {
            if (mRenderSurface == null) {
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderObject, null);
            } else {
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderSurface, null);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderObject, null);
        }

        // Context and surface creation signal failure through these sentinels rather than
        // exceptions; EGL_BAD_NATIVE_WINDOW gets its own message.
        if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            int eglError = mEgl.eglGetError();
            if (eglError == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            }
            throw new Exception("eglCreateWindowSurface failed : " + getEGlErrorString(eglError));
        }

        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new Exception("eglMakeCurrent failed : " + getEGlErrorString(mEgl.eglGetError()));
        }

        // Checks that the new context is really current on this thread before any GL call.
        if (!mEglContext.equals(mEgl.eglGetCurrentContext())) {
            throw new Exception("mEglContext not equal currentcontext : " + getEGlErrorString(mEgl.eglGetError()));
        }

        mGL = mEglContext.getGL();

        // Only after the context is current does the renderer get the new surface, its size and
        // the buffer semaphore.
        mRender.onSurfaceCreated((GL10) mGL, configs[0]);
        mRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
        mRender.setSemaphore(mBufFreeSem);

        mIsInitGL = true;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL done-------");
    }

    /**
     * GLUtils.getEGLErrorString is only called on API 14 and above; older devices get the raw
     * code.
     */
    private String getEGlErrorString(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return GLUtils.getEGLErrorString(code);
        else
            return "err: " + code;
    }

    /**
     * Called only from the render thread after its loop ends. Clears the init flag and retry
     * count, and destroys the EGL context and surface if EGL was set up. Releases the Surface only
     * when it was wrapped from a SurfaceTexture, then resets the shared VideoData.
     */
    private void destoryGL() {
        mIsInitGL = false;
        mInitGLCount = 0;
        if (mEgl != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglContext = EGL10.EGL_NO_CONTEXT;
            mEglSurface = EGL10.EGL_NO_SURFACE;
            mEgl = null;
        }
        if (mRenderSurface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (mRenderObject instanceof SurfaceTexture)) {
            mRenderSurface.release();
        }
        mVideoData.reset();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------destoryGL-------");
    }

}
