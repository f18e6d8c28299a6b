/*
 * Connects a video decoder to a VR OpenGL ES 2 renderer that runs on its own thread. The
 * constructor turns the render target into a Surface, creates the texture-prepared and gyroscope
 * listeners, and starts RenderThread only if that Surface is valid. RenderThread builds the
 * VRRender, sets up EGL and waits once on mSync. It then loops: refresh, run queued GL work from
 * mGLHandler, draw and swap, until mBaseState leaves running, and finally tears down EGL and the
 * surfaces. Callers feed frames through the drawFrame overloads and notify mSync, while
 * getRenderObject blocks on mTexSync until the texture callback has built the output Surface.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2;
import com.tencent.qqlive.mediaplayer.opengl.AppSettings;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.config.VRConfig;
import com.tencent.qqlive.mediaplayer.vr.render.VRRender;
import com.tencent.qqlive.mediaplayer.vr.render.VRTextureRender;
import com.tencent.qqlive.mediaplayer.vr.sensor.IRefreshCallback;
import com.tencent.qqlive.mediaplayer.vr.sensor.VRSensorListener;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.MDGLHandler;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class VRRenderMgr implements IRenderMgr{
    /**
     * Starts at 0, becomes IDLE in the constructor, and becomes RUNNING only when the render
     * Surface is valid. stopRender or a failed initGL sets STOP. It is volatile so the render loop
     * sees the stop written by another thread.
     */
    private volatile int mBaseState = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VRRenderMgr.java";
    /**
     * These EGL14 values are absent from EGL10, so they are declared here for the config attribute
     * list and the context attribute list in initGL.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private GL mGL;
    private VRRender     mVRRender;
    private VRTextureRender.TexturePrepared mTexturePreparedListener;

    /**
     * Keeps the object the caller passed in. initGL falls back to it for eglCreateWindowSurface,
     * and teardown uses its type to decide whether mRenderSurface was created here.
     */
    private Object mRenderObject = null;
    private Surface mRenderSurface = null;
    private SurfaceTexture mDecodeTexture = null;
    private Surface mOutputSurface = null;
    private boolean mOutputSurfaceIsReady = false;
    private Thread          textureThread = null;
    /**
     * Collects Runnables posted by the sensor callback and runs them on the render thread in each
     * loop pass, so their GL calls happen on the thread that owns the EGL context.
     */
    private MDGLHandler         mGLHandler  = new MDGLHandler();
    /**
     * mSync gates the render thread's single wait before its loop; mTexSync gates the wait in
     * getRenderObject for the output Surface.
     */
    private Object   mSync = new Object();//同步对象
    private Object   mTexSync = new Object();//同步对象
    /**
     * Becomes true only in onPrepared. stopRender clears it, and every draw path checks it
     * together with mBaseState.
     */
    private Boolean  mIsRenderReady = false;
    private boolean  mRenderPrepared = false;
    private VRConfig mConfig = null;
    private IVRConfigChooser mConfigChooser = null;
    
    private boolean  mIsInitGL = false;
    private int mWidth;
    private int mHeight;
    // 传感器
    private VRSensorListener mGypSensor = null;
    private static final int DEFAULT_REFRESH_RATE = 600;
    
    /**
     * 触摸坐标
     */
    private float    lastX,lastY;
    //双指点击事件
    private int touchPoint = 0;
    private double oldDistance = 0;
    private boolean isProcessing = false;
    private boolean isMoved = false;
    
    private static int SEQ = 0;
    //调整滑动方向,默认为:未知
    private static final int DIRECTION_UNKNOWN = 0;
    //沿X轴滑动
    private static final int DIRECTION_X_AXIS = 1;
    //沿Y轴滑动 
    private static final int DIRECTION_Y_AXIS = 2;
    private int nextDirection = DIRECTION_UNKNOWN ;
    
    // 横竖屏切换下需要翻转 x、y
    private int mCurrentOrientation  = Configuration.ORIENTATION_UNDEFINED;
    
    public VRRenderMgr(Object surface,int width,int height) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------VRRenderMgr Constructor" + width + "x" + height + "-------");
        mBaseState = STATE_IDLE;
        SEQ ++;
        mWidth = width;
        mHeight = height;
        mConfig = new VRConfig();
        // Creates the config lazily, so the renderer that receives this chooser always gets a
        // non-null VRConfig even if mConfig was cleared.
        mConfigChooser = new IVRConfigChooser() {
			@Override
			public VRConfig getVRConfig() {
				if (mConfig == null) {
					mConfig = new VRConfig();
				}
				return mConfig;
			}
        };
        mRenderObject = surface;
        // A Surface is used as is. A SurfaceHolder or SurfaceTexture is accepted only on API 14
        // and later; any other object logs and returns before the listeners, sensor and thread are
        // created, so the state stays IDLE.
        if (surface instanceof Surface) {
            mRenderSurface = (Surface)surface;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surface instanceof SurfaceHolder) {
            mRenderSurface = ((SurfaceHolder)surface).getSurface();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surface instanceof SurfaceTexture) {
            // This Surface is created here, so teardown releases it only when the render object
            // was a SurfaceTexture.
            mRenderSurface = new Surface((SurfaceTexture)surface);
        
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------VRRenderMgr-------, render surface is null");
            return;
        }
        // Must run before the thread starts, because RenderThread passes mTexturePreparedListener
        // into the VRRender constructor, and the sensor start below needs mGypSensor.
        initListeners();
        if (mRenderSurface != null && mRenderSurface.isValid()) {
            mBaseState = STATE_RUNNING;
            textureThread = new RenderThread("VRGLThread");
            textureThread.start();
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------VRRenderMgr-------, render surface not valid");
        }
        
        // Starts the sensor even when the surface was invalid and no render thread exists; the
        // result is only logged.
        if (mGypSensor.start()) {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "prepareRender, start Gyroscope sensor success");
        } else {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "prepareRender, start Gyroscope sensor error");
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------VRRenderMgr-------" + width + " " +height);
    }
    
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // Stores the size so a later initGL passes it to onSurfaceChanged, and forwards it at once
        // if the renderer already exists.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------onSurfaceSizeChanged-------" + width + " " +height);
        mWidth = width;
        mHeight = height;
        if (mVRRender != null) {
            mVRRender.onSurfaceChanged((GL10) mGL, width, height);
        }
    }
    
    @Override
    public void drawFrame(byte[] yData, byte[] uData, byte[] vData,int iSize,int width, int height,int param,
    			float pixelRatio, boolean isPortrait,int colorFormat, int demux){
        // Drops frames until onPrepared has marked the renderer ready, and after stopRender.
        if (mBaseState != STATE_RUNNING || !mIsRenderReady) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready ,"+"state: " + mBaseState+"Ready?:"+mIsRenderReady);
            return;
        }
        // Every byte-array frame sets mode 0, the same mode onPrepared picks when no decode
        // SurfaceTexture is made; mode 1 is set when one is.
        mVRRender.setRenderMode(0);
        mVRRender.copyData2Render(yData,uData,vData, height,param,iSize, width);
        // Wakes the render thread if it is still in its one-time wait, so the first delivered
        // frame can also start the loop.
        synchronized (mSync) {
            mSync.notifyAll();
        }
    }

    @Override
    public void drawFrame(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int iSize,int width, int height,int yWidth,int uWidth,
                          float pixelRatio, boolean isPortrait,int colorFormat, int demux) {
        if (mBaseState != STATE_RUNNING || !mIsRenderReady) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready, "+"state: " + mBaseState+"Ready?:"+mIsRenderReady);
            return;
        }
        // the first int argument selects the color format here
        if (iSize == 19) {
            // Code 19 is logged as 420P. The three planes are copied separately, together with
            // their row widths yWidth and uWidth.
            try {
                mVRRender.setRenderMode(0);
                mVRRender.copyData2Render(yData,uData,vData, iSize,yWidth,uWidth, width, height);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRGLRender--->drawFrame,Format: 420P" + width + " " +height);
            } catch (Exception e) {
                LogUtil.printTag(FILE_NAME,0,10,TAG,
                        "VR drawFrame exception", e.toString());
            }
        } else if (iSize == 21) {
            LogUtil.printTag(FILE_NAME,0,40,TAG,
                    "VRGLRender--->drawFrame,Format: NV12:"+ width + " " +height);
            try {
                // Code 21 is logged as NV12. Y and UV are merged into one direct buffer sized as
                // the sum of their limits; for example, Y of 2073600 plus UV of 1036800 gives
                // 3110400 bytes.
                ByteBuffer bb = ByteBuffer.allocateDirect((int)(yData.limit() + uData.limit()));
                bb.put(yData);
                bb.put(uData);
                // Hands the merged buffer to the single-buffer overload: yWidth, uWidth, width and
                // height fill its width, height, param and colorFormat slots in that order.
                drawFrame(bb, iSize, yWidth, uWidth, width, height);
            } catch (OutOfMemoryError e) {
                LogUtil.printTag(FILE_NAME,0,10,TAG,
                        "out of memeory when allocate vr bytebuffer");
            }
        } else {
            LogUtil.printTag(FILE_NAME,0,10,TAG,
                    "unknown format", iSize);
        }
        // Runs for every format branch, including the unknown-code branch, so a waiting render
        // thread is released whatever the data.
        synchronized (mSync) {
            mSync.notifyAll();
        }
    }

    /**
     * Checks the same readiness gate, switches to mode 0 and copies one packed buffer. Copy
     * exceptions are logged and do not stop the notify.
     */
    public void drawFrame(ByteBuffer data, int iSize,int width, int height,int param,int colorFormat) {
        if (mBaseState != STATE_RUNNING || !mIsRenderReady) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Render not running or ready", "state: " + mBaseState+"Ready?:"+mIsRenderReady);
            return;
        }
        try {
            mVRRender.setRenderMode(0);
            mVRRender.copyData2Render(data, iSize, width, height, param, colorFormat);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME,0,10,TAG,
                    "VR drawFrame exception", e.toString());
        }
        synchronized (mSync) {
            mSync.notifyAll();
        }
    }

    /**
     * Called from the render loop on each pass and from the SurfaceTexture frame-available
     * callback, so it may run on two threads; the state gate makes both calls a no-op after
     * stopRender.
     */
    private void refreshFrame() {
        if (mBaseState != STATE_RUNNING || !mIsRenderReady) {
            LogUtil.printTag(FILE_NAME,0,40,TAG,
                    "Render not running or ready", "state: " + mBaseState+"Ready?:"+mIsRenderReady);
            return;
        }
        mVRRender.drawFrame();

    }
    
    @Override
    public void prepareRender() {
        // The flag is set under the lock, so the render thread either sees it and skips its wait
        // or is already waiting and is woken by this notify.
        synchronized (mSync) {
            mRenderPrepared = true;
            mSync.notify();
        }
    }

    @Override
    public void stopRender() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------stopRender-------");
        // Clearing readiness first makes new draw calls return at once. STOP then ends the loop
        // after its current pass, and the notify releases a thread still in its initial wait so
        // teardown can run.
        mIsRenderReady = false;
        mBaseState = STATE_STOP;
        if (mGypSensor != null) {
            mGypSensor.stop();
        }
        synchronized (mSync) {
            mSync.notify();
        }
    }
    
    /**
     * 释放EGL相关
     */
    private void destroyGL() {
        // Unbinds the context before destroying it and the surface. Setting mEgl to null makes a
        // second call skip the EGL part, but mVRRender.reset still runs each time.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "destroyGL");
        mIsInitGL = false;
        if (mEgl != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglContext = EGL10.EGL_NO_CONTEXT;
            mEglSurface = EGL10.EGL_NO_SURFACE;
            mEgl = null;
        }
        mVRRender.reset();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------destroyGL-------");
    }

    /**
     * 渲染线程
     */
    private class RenderThread extends Thread {
        
        public RenderThread(String name) {
            super(name);
        }
        @Override
        public void run() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread start-------");
            // The renderer is built on this thread, so its GL setup in initGL runs on the same
            // thread that later draws.
            mVRRender = new VRRender(mTexturePreparedListener,mConfigChooser);
            try {
                if (!mIsInitGL)
                    initGL();
            } catch (Exception e) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "initGL failed");
                // Any initGL failure sets STOP, so the wait and the loop are skipped and the
                // teardown below still runs.
                mBaseState = STATE_STOP;
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------RenderThread, initGL finished-------" );
            // Passes whatever mDecodeTexture holds now; onPrepared is what assigns it.
            mVRRender.setSurfaceTexture(mDecodeTexture);
            // The render thread waits here once, and any notify on mSync ends the wait:
            // prepareRender, a drawFrame, or stopRender. If prepareRender already ran, the wait is
            // skipped; after stopRender or a failed initGL, the loop below does not run either.
            synchronized (mSync) {
                if (mBaseState == STATE_RUNNING && !mRenderPrepared) {
                    try {
                        mSync.wait();
                    } catch (InterruptedException e) {
                        LogUtil.printTag(FILE_NAME,0,10,TAG,
                                "VR sync exception", e.toString());
                    }
                }
            }
            // Each pass refreshes, runs the queued GL commands, then draws and swaps only if the
            // window Surface is still valid. If it is not, the pass only logs and the loop goes
            // on.
            while (mBaseState == STATE_RUNNING) {
                refreshFrame();
                mGLHandler.dealMessage();// opengnl ES command, have to agreed that they must run in the same thread where EGL ES create gl context
                
                if (mRenderSurface != null && mRenderSurface.isValid()) {
                   
                    // Reads the GL object from the context on every pass before handing it to
                    // onDrawFrame.
                    mGL = mEglContext.getGL();
                    mVRRender.onDrawFrame((GL10) mGL);
                    
                    mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);

                } else {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------surface is invalid-------");
                }
            }
            // Teardown order: reset the renderer, destroy EGL, release the output Surface and
            // decode texture, and last the Surface this class made from a SurfaceTexture.
            if (mVRRender != null)
                mVRRender.reset();
            destroyGL();
            if (mOutputSurface != null)
                mOutputSurface.release();
            if (mDecodeTexture != null)
                mDecodeTexture.release();
            if (mRenderObject instanceof SurfaceTexture && mRenderSurface != null)
                mRenderSurface.release();

        }
    }
    
    private void initListeners() {
    	// surface 就绪
        mTexturePreparedListener = new VRTextureRender.TexturePrepared() {
            @Override
            public void onPrepared(int textureId) {
                // Readiness is set before the textureId check, so byte-frame drawing is enabled
                // even when no texture id is given.
                mIsRenderReady = true;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared, textureId = " + textureId);
                if (textureId >= 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setSurfaceTextureId, has got output surface");
                        // Wraps the renderer's GL texture in a SurfaceTexture. Each decoded frame
                        // then calls refreshFrame on whatever thread delivers the frame-available
                        // callback.
                        mDecodeTexture = new SurfaceTexture(textureId);
                        mDecodeTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTex) {
                                refreshFrame();
                            }
                        });
                        // This Surface is what getRenderObject hands to the decoder as its output
                        // target.
                        mOutputSurface = new Surface(mDecodeTexture);
                        if (mVRRender != null) {
                            mVRRender.setRenderMode(1);
                        }
                        // The notify comes after mOutputSurface is set, so the waiting loop in
                        // getRenderObject finds it non-null when it wakes; isSurfaceReady turns
                        // true only after that.
                        synchronized (mTexSync) {
                            mTexSync.notify();
                        }
                        mOutputSurfaceIsReady = true;

                    }else // ui解码 低版本的安卓
                    {
                    	// 放弃渲染
                    	mOutputSurface = null;
                    	// Below API 14 no decode texture is created and the renderer stays in
                    	// byte-frame mode 0.
                    	mDecodeTexture = null;
                        if (mVRRender != null) {
                            mVRRender.setRenderMode(0);
                        }
                        
                    }
                }
            }
        };
        
        // Each sensor callback returns early while the gyroscope is disabled in mConfig, so
        // enableGypsensor takes effect without stopping the sensor.
        mGypSensor = new VRSensorListener( TencentVideo.getApplicationContext(), new IRefreshCallback() {
			@Override
			public void updateSensor(final float[] deltaValue) {
				if (!mConfig.isEnalbeGypsenor()) {
        			return ;
        		}
				// A static call, so it does not need mVRRender to exist, unlike updateAngle below.
				VRRender.updateSensorMat(deltaValue);
			}

			@Override
			public void updateAngle(float angle, float xangle, float yangle) {
				if (mVRRender == null) {
        			return ;
        		}
				if (!mConfig.isEnalbeGypsenor()) {
        			return ;
        		}
				if (TencentVideo.getApplicationContext() != null) {
					// Orientation is read again on every callback, so rotation follows the current
					// screen orientation.
					mCurrentOrientation = TencentVideo.getApplicationContext().getResources().getConfiguration().orientation;
				}
				switch (mCurrentOrientation) {
				case Configuration.ORIENTATION_LANDSCAPE:
					mVRRender.doRotate(angle, xangle, yangle);
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					// Portrait swaps the axes: angle 10 and xangle 5 become doRotate(-5, 10,
					// yangle), while landscape would pass (10, 5, yangle).
					mVRRender.doRotate(-xangle, angle, yangle);
					break;
				case Configuration.ORIENTATION_UNDEFINED:
				default:
					mVRRender.doRotate(angle, xangle, yangle);
					break;
				}
			}

			@Override
			public void updateSensorRun(Runnable command) {
        		if (!mConfig.isEnalbeGypsenor()) {
        			return ;
        		}
				// Posted rather than run, so the command runs on the render thread when the loop
				// calls dealMessage.
				mGLHandler.post(command);
			}
		});
        
        mGypSensor.setFrameRate(DEFAULT_REFRESH_RATE);
    }
    
    @Override
    public void doRotate(final float deltaX, final float deltaY, final float deltaZ) {
        // Ignored until the render thread has created the renderer.
        if (mVRRender != null) {
            mVRRender.doRotate(deltaX, deltaY, deltaZ);
        }
    }

    /**
     * The steps run in order: display, initialize, config, context, window surface, make current,
     * check current, then renderer setup. Each failure throws, and RenderThread.run catches it.
     */
    private void initGL() throws Exception {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL start-------");
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglGetdisplay failed-------");
            throw new Exception("eglGetdisplay failed : " + getEGlErrorString(mEgl.eglGetError()));
        }

        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglInitialize failed-------");
            throw new Exception("eglInitialize failed : " + getEGlErrorString(mEgl.eglGetError()));
        }

        // Used only as the last fallback: RGB 5-6-5 with no alpha, ES 2 renderable, window surface
        // type.
        int[] configSpec = new int[] {
                EGL10.EGL_BUFFER_SIZE, -1,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
             };

        int[] num_config = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Tries the FASTEST chooser settings first, then BEST, and uses plain eglChooseConfig with
        // configSpec only if both fail.
        AndroidConfigChooserV2 testV2 = new AndroidConfigChooserV2(new AppSettings("FASTEST"));
        if (!testV2.chooseConfigManually(mEgl, mEglDisplay)) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
            
            AndroidConfigChooserV2 testV2_2 = new AndroidConfigChooserV2(new AppSettings("BEST"));
            if (!testV2_2.chooseConfigManually(mEgl, mEglDisplay)) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
                if (!mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, num_config)) {
                    throw new Exception("eglChooseConfig failed : " + getEGlErrorString(mEgl.eglGetError()));
                }
            } else {
                configs[0] = testV2_2.getMyConfig();
            }
        } else {
            configs[0] = testV2.getMyConfig();
        }
        
        int[] contextSpec = new int[] {
                 EGL_CONTEXT_CLIENT_VERSION, 2,
                 EGL10.EGL_NONE
              };

        // Requests an ES 2 context that shares with no other context.
        mEglContext = mEgl.eglCreateContext(mEglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextSpec);
        try {
            // Uses the resolved Surface when there is one, else the raw render object. If creation
            // throws, it retries once with the raw object.
            if (mRenderSurface == null)
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderObject, null);
            else
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderSurface, null);

        } catch (Throwable e) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL start, error when createWindowSurface-------" + e.toString());
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mRenderObject, null);
        }
        // A missing surface or a missing context both fail here. The EGL error is read once so
        // that EGL_BAD_NATIVE_WINDOW can be reported apart from other errors.
        if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            int eglError = mEgl.eglGetError();
            if (eglError == EGL10.EGL_BAD_NATIVE_WINDOW) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
                throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            } else {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL, eglCreateWindowSurface failed.-------");
                throw new Exception("eglCreateWindowSurface failed : " + getEGlErrorString(eglError));
            }
        }

        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL eglMakeCurrent failed -------");
            throw new Exception("eglMakeCurrent failed : " + getEGlErrorString(mEgl.eglGetError()));
        }
        // Confirms that make-current really bound this context before any renderer GL calls run.
        if (!mEglContext.equals(mEgl.eglGetCurrentContext())) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "--------initGL mEglContext not equal currentcontext -------");
            throw new Exception("mEglContext not equal currentcontext : " + getEGlErrorString(mEgl.eglGetError()));
        }
        mGL = mEglContext.getGL();
        // onSurfaceCreated must come before onSurfaceChanged, which gets the latest size stored by
        // the constructor or onSurfaceSizeChanged.
        mVRRender.onSurfaceCreated((GL10) mGL, configs[0]);
        mVRRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
        mIsInitGL = true;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL done-------");
    }
    
    /**
     * GLUtils.getEGLErrorString is used from API 14 on; older devices get the numeric code in text
     * form.
     */
    private String getEGlErrorString(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return GLUtils.getEGLErrorString(id);
        } else {
            return "err: " + id;
        }
    }
    
    @Override
    public void changeVrViewType(final int vrVisionType) {
        // Like the other setters below, this creates the config if needed and writes one field.
        // The renderer reads the config through mConfigChooser, and the sensor callbacks read it
        // directly.
        if (mConfig == null) {
            mConfig = new VRConfig();
     
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "changeVrViewType : " + vrVisionType);
        mConfig.setVrVisonType(vrVisionType);
    }
    
    @Override
    public void enableGypsensor(final boolean enable) {
    	if (mConfig == null) {
            mConfig = new VRConfig();
        }
    	 mConfig.setGypsenor(enable);
    }
    
    @Override
    public void enableAntiDis(final boolean enable) {
    	if (mConfig == null) {
            mConfig = new VRConfig();
        }
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "enableAntiDis" + enable);
    	mConfig.setAntiDis(enable);
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public Object getRenderObject() {
    	// Blocks the caller until onPrepared has created mOutputSurface. The loop checks again
    	// after each wake-up, and an interrupt is only logged before waiting resumes.
    	if (mOutputSurface == null) {

            synchronized (mTexSync) {
                while (mOutputSurface == null) {
                    try {
                        mTexSync.wait();
                    } catch (InterruptedException e) {
                        LogUtil.e(TAG, e);
                    }
                }
            }
        }
        // OpenGL thread to set texture id to decode thread
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getRenderObject, got it, " + mOutputSurface);
        return mOutputSurface;
    }
    
	@Override
	public void enableEyeControl(final boolean enable) {
		if (mConfig == null) {
            mConfig = new VRConfig();
        }
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "enableEyeControl" + enable);
		mConfig.setEyeControl(enable);
    }
	
	public static interface IClickedListener {
		void onClicked(float x, float y); 
	}

    interface OnTouchListener  {
        void onTouched(MotionEvent event);
    }

    @Override
    public boolean isSurfaceReady() {
        // Becomes true in onPrepared only after the output Surface is published and waiters are
        // notified.
        return mOutputSurfaceIsReady;
    }
    
    @Override
    public void reDrawLastFrame() {
    }
    
    @Override
	public void setScaleParam(int centerX, int centerY, float scaleFactor) {
    			
	}
    @Override
    public void setXYaxis(int xyaxis) {
    			
	}

}
