/*
 * Shows decoded video frames through a GLSurfaceView whose renderer is a TCGLRender in
 * render-when-dirty mode. A producer calls DrawFrame, which takes a permit from a shared
 * TCSemaphore that starts with three permits, hands the frame to the renderer and calls
 * requestRender. The GL thread returns a permit after each onDrawFrame, so the producer blocks
 * whenever no permits remain. prepareRender and stopRender switch between running and stopped, and
 * while stopped DrawFrame returns at once. Offsets, scale and axis set here are attached to each
 * frame as it is handed over.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class TCGLSurfaceView extends GLSurfaceView
{
	// define the states of surface view
	private static final int STATE_IDLE = 1;
	private static final int STATE_RUNNING = 2;
	private static final int STATE_STOP = 3;
	
	private static final int TC_OPENGL_RENDER_BUFFER_LEN = 3;
	
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "TCGLSurfaceView.java";
	
	private TCGLRender myGLRender;
	private TCSemaphore mBufFreeSem = null;
	private boolean mIsSupportGLV2 = true; // if false, means support GlES v1.0 only
	private int _offetX ;
	private int _offetY ;
	private float _scaleX ;
	private float _scaleY ;
	private int _xy_axis = 0;
	
	/**
	 * Set once a frame has been requested or prepareRender ran; together with a zero render count
	 * it makes DrawFrame drop frames instead of blocking.
	 */
	private boolean isRequestedRender = false;
	/**
	 * Tracks whether this view paused the GL thread, so prepareRender knows to resume it.
	 */
	private boolean isPaused = false;
	private int mState = STATE_IDLE;
	
	public TCGLSurfaceView(Context context)
	{
		super(context);
		setEGLContextClientVersion(2); // 设置GLSurfaceView的版本为2
		// Must run before CreateRender, because GLSurfaceView rejects a config chooser set after
		// setRenderer.
		setEGLConfigChooser(context);
		CreateRender();
		if(!PlayerStrategy.IS_TV){
        	// set OpenGL surface view background and content transparent
        	getHolder().setFormat(PixelFormat.TRANSPARENT); 
       	}
	}
	
	public TCGLSurfaceView(Context context, AttributeSet attr)
	{
		super(context,attr);
		setEGLContextClientVersion(2); // 设置GLSurfaceView的版本为2
		setEGLConfigChooser(context);
		CreateRender();
		if(!PlayerStrategy.IS_TV){
        	// set OpenGL surface view background and content transparent
        	getHolder().setFormat(PixelFormat.TRANSPARENT); 
       	}
	}
	
	public TCGLSurfaceView(Context context, AttributeSet attr, int defStyle)
	{
		super(context,attr);
		setEGLContextClientVersion(2); // 设置GLSurfaceView的版本为2
		setEGLConfigChooser(context);
		CreateRender();
		if(!PlayerStrategy.IS_TV){
        	// set OpenGL surface view background and content transparent
        	getHolder().setFormat(PixelFormat.TRANSPARENT); 
       	}
	}
	
	public TCGLSurfaceView(Context context, boolean setZOrderOnTop, boolean setZOrderMediaOverlay) 
    {    
		super(context);
        setEGLContextClientVersion(2); // 设置GLSurfaceView的版本为2
        setEGLConfigChooser(context);
	    CreateRender();
	    if(setZOrderOnTop)
		    setZOrderOnTop(setZOrderOnTop);   // 设置surfaceview位于视图层最上层
        if(setZOrderMediaOverlay)
		    setZOrderMediaOverlay(setZOrderMediaOverlay);
        
        if(!PlayerStrategy.IS_TV){
        	// set OpenGL surface view background and content transparent
        	getHolder().setFormat(PixelFormat.TRANSPARENT); 
       	}
    }
	
	/**
	 * Clamps scale to at least 1 and uses it for both axes: sx 0.5 gives 1 and 1, sx 2 gives 2 and
	 * 2. The values take effect with the next DrawFrame.
	 */
	public void setScaleParam(int ox, int oy, float sx)
	{
		_offetX = ox;
		_offetY = oy;
		 if(sx < 1.0f)
		 {
			 _scaleX = 1.0f;
			 _scaleY = 1.0f;
		 }else
		 {
			 _scaleX = sx;
			 _scaleY = sx;
		 }
		 
		 _xy_axis = 0;
	}
	
	public void setVideoWidthAndHeight(int w, int h)
	{
		
	}
	
	/**
	 * Resets X scale and both offsets but leaves _scaleY at its previous value.
	 */
	public void setXYaxis(int xy)
	{
		_xy_axis = xy;
		_scaleX = 1.0f;
		_offetX = 0;
		_offetY = 0;
	}
	
	
    /**
     * Tries a "FASTEST" config, then "BEST"; if neither is found no chooser is set and
     * GLSurfaceView keeps its default choice.
     */
    private void setEGLConfigChooser(Context context) {
	    boolean bSet;
        
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
		AppSettings appSettings = new AppSettings("FASTEST");
		AndroidConfigChooserV2 am = new AndroidConfigChooserV2(appSettings);

		if(bSet = am.chooseConfigManually(egl, display))
	    {
           setEGLConfigChooser(am);
	    }
		else{
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
		}
		
		if(!bSet)
		{
			appSettings = new AppSettings("BEST");
			am = new AndroidConfigChooserV2(appSettings);

			if(bSet = am.chooseConfigManually(egl, display))
		    {
               setEGLConfigChooser(am);
		    }else{
		    	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
		    }
		}
	}
    
    @Override
    public void onPause() {
    	
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenGL, onPause");
    	
    	super.onPause();
    	
    	isPaused = true;
    	
    	// The parent has already stopped the GL thread, so clearing the count makes DrawFrame drop
    	// frames rather than wait on permits that no draw will return.
    	if(myGLRender != null){
    		myGLRender.clearRenderCount();
    	}
    	
    	// No null check is needed because every constructor creates the semaphore through
    	// CreateRender.
    	mBufFreeSem.sem_realse(); // wake up drawFrame thread
	};

	@Override
	public void onResume() {
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenGL, onResume");
		
		isPaused = false;
		
    	super.onResume();
	};

	
	/**
	 * Drops the frame when stopped; otherwise it blocks until a permit is free, stores the frame
	 * and asks for a draw. Frames passed here take the renderer's byte-array path.
	 */
	public void DrawFrame(byte[] ybuf, byte[] ubuf, byte[] vbuf, int unSrcW, int unSrcH, int unDstW, int unDstH, float fAngle, boolean isFull, int ratioW, int ratioH)
	{	
		if(mIsSupportGLV2 == false)
		{
			return ;
		}
		
		if(STATE_STOP == mState)
		{
			return;
		}
		
		// Example: after prepareRender sets the flag with count 0, each call only nudges
		// requestRender and drops its frame until onDrawFrame raises the count. Before any frame
		// or prepareRender the flag is false, so the frame goes through.
		if(isRequestedRender && !myGLRender.isStartedForRenderThread())
		{
			// render thread has not drawn a frame yet
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "DrawFrame, thread not start");
			requestRender();
			return;
		}
		
		// Blocks when no permit is left, which happens when the GL thread lags behind the
		// producer.
		mBufFreeSem.sem_acquire();
		myGLRender.CopyFrame2Render(ybuf, ubuf, vbuf, unSrcW, unSrcH, unDstW, unDstH, fAngle, isFull, _offetX, _offetY, _scaleX, _scaleY, _xy_axis, ratioW, ratioH); 

		requestRender();
		
		if(!isRequestedRender)
		  isRequestedRender = true;
	}
	
	public void DrawFrame(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int colorFormat, int unSrcW, int unSrcH, int unDstW, int unDstH, float fAngle, boolean isFull, int ratioW, int ratioH)
	{
		if(mIsSupportGLV2 == false)
		{
			return ;
		}
		
		if(STATE_STOP == mState)
		{
			return;
		}
		
		if(isRequestedRender && !myGLRender.isStartedForRenderThread())
		{
			// render thread has not drawn a frame yet
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "DrawFrame, thread not start");
			requestRender();
			return;
		}
		
		mBufFreeSem.sem_acquire();
		myGLRender.CopyFrame2Render(yBuffer, uBuffer, vBuffer, colorFormat, unSrcW, unSrcH, unDstW, unDstH, fAngle, isFull, _offetX, _offetY, _scaleX, _scaleY, _xy_axis, ratioW, ratioH); 

		requestRender();
		
		if(!isRequestedRender)
			  isRequestedRender = true;
	}
	
	/**
	 * Returns 2 when the device reports a GLES version of at least 0x20000, and 1 otherwise,
	 * including when no configuration info is available.
	 */
	public static int getGLVersion(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		
        // Check if the system supports OpenGL ES 2.0.
        if (configurationInfo == null) { 
        	return 1;
        }
        
        if (configurationInfo.reqGlEsVersion >= 0x20000) {
            return 2;
        } 
        return 1;
	}
	
	/**
	 * Does nothing while already running. Because the renderer and semaphore already exist,
	 * CreateRender here only resets scale parameters and adds one permit.
	 */
	public void prepareRender(){
		
		if(mState == STATE_RUNNING)
			return;
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenGL, prepareRender");
		
		mState = STATE_RUNNING;
		isRequestedRender = true;
		
		CreateRender();
        
		if(isPaused){
			
			// GLSurfaceView.onResume is called only from the main thread; otherwise the view stays
			// paused.
			if(Looper.myLooper() == Looper.getMainLooper()){
				LogUtil.printTag(FILE_NAME, 0, 10, TAG, "OpenGL, render thread is pause, so resume it");
				super.onResume();
				isPaused = false;
			}else{
				LogUtil.printTag(FILE_NAME, 0, 10, TAG, "OpenGL, render thread is pause, but not main thread");
			}
		}

	}
	
	public void stopRender(){
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenGL, stopRender");
		
		// Setting the stop state first makes new DrawFrame calls return at once.
		mState = STATE_STOP;
		isRequestedRender = false;

		// Two permits are released so a producer blocked in sem_acquire can return.
		mBufFreeSem.sem_realse();
		
		mBufFreeSem.sem_realse();
		
		// Clears the stored frame and render count so a later prepareRender starts with nothing to
		// draw.
		myGLRender.reset();
		
		myGLRender.clearRenderCount();
	}
	
	private void CreateRender(){
		
		_offetX = 0;
		_offetY = 0;
		_scaleX = 1.0f;
		_scaleY = 1.0f;
		_xy_axis = 0;
		
		// The semaphore is created once and shared with the renderer; later calls add one permit
		// instead.
		if (mBufFreeSem == null){
		    mBufFreeSem = new TCSemaphore(TC_OPENGL_RENDER_BUFFER_LEN);
		}else{
		    mBufFreeSem.sem_realse();
		}
		
		// GLSurfaceView accepts setRenderer only once, so the renderer is created on the first
		// call only, and setRenderMode must follow it.
		if(myGLRender == null){
			myGLRender = new TCGLRender(mIsSupportGLV2);
			myGLRender.setSemaphore(mBufFreeSem);
			setRenderer(myGLRender);
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // draw only on requestRender()
		}
		
		
	}
}
