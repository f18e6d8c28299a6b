/*
 * A GLSurfaceView that uses GLES 2 when the device reports support for it. It installs an EGL
 * config chooser that prefers a "FASTEST" config and falls back to a "BEST" one. It draws through
 * a GLRenderer fed by a RenderThread, in on-demand render mode. prepareRender and stopRender
 * switch the render state between 2 and 3 and reset the render thread. onPause and onResume tie
 * the view's lifecycle to pausing the renderer and resetting the thread.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import pi.Log;

public class TCGLSurface extends GLSurfaceView{
	
	private GLRenderer mRenderer;
	private RenderThread mRenderThread = null;
	private boolean mUseGles2 = false;					//使用Opengl2.0
	
	private int mXYaxis = 0;							//镜像位置
	private boolean mRendering = false;
	private boolean mPause = false;
	/**
	 * Render state is 1 after construction, 2 after prepareRender and 3 after stopRender.
	 */
	private int mRenderState = 1;
	
	public TCGLSurface(Context context) {
		super(context);
		// The client version and config chooser are set before initRenderer because GLSurfaceView
		// accepts them only before setRenderer.
		if(getGlesVersion(context) == 2)
			mUseGles2 = true;
		if(mUseGles2)
			setEGLContextClientVersion(2);			
		setEGLConfigChooser( context);
		initRenderer();
	}
	public TCGLSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(getGlesVersion(context) == 2)
			mUseGles2 = true;
		if(mUseGles2)
			setEGLContextClientVersion(2);
		setEGLConfigChooser(context);
		initRenderer();
	}
	
	public TCGLSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		if(getGlesVersion(context) == 2)
			mUseGles2 = true;
		if(mUseGles2)
			setEGLContextClientVersion(2);
		setEGLConfigChooser(context);
		initRenderer();
	}
	
    private int mDefaultWidth;
    private int mDefaultHeight;
	private int mFixedWidth;
	private int mFixedHeight;
	private float mScaleX;
	private float mScaleY;
	
	/**
	 * A scale below 1.0 is clamped to 1.0 on both axes, e.g. 0.5 gives mScaleX = mScaleY = 1.0 and
	 * 1.5 gives 1.5 on both.
	 */
	public void setScaleParam(int fixWidth,int fixHeight,float scale) {
		mFixedWidth=fixWidth;
		mFixedHeight=fixHeight;
		if(scale < 1.0f) {
			mScaleX = 1.0f;
			mScaleY = 1.0f;
		}else {
			mScaleX = mScaleY = scale;
		}
	}
	
	public void setXYaxis(int xyaxis){
		mXYaxis = xyaxis;
	}

	/**
	 * Tries the "FASTEST" preference first and the "BEST" one only if findConfig fails. If both
	 * fail, no chooser is installed and GLSurfaceView keeps its default chooser.
	 */
	private void setEGLConfigChooser(Context context){
		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
		com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2 DefalutChooser = new com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2(new EglConfigPreference("FASTEST"));		
		boolean bRet = DefalutChooser.findConfig(egl, display);
		if(bRet)
			setEGLConfigChooser(DefalutChooser);
		else {
			Log.printTag("TCGLSurface.java", 0, 10, "MediaPlayerMgr", "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
			AndroidConfigChooserV2 Chooser = new AndroidConfigChooserV2(new EglConfigPreference("BEST"));
			bRet = Chooser.findConfig(egl, display);
			if(bRet)
				setEGLConfigChooser(Chooser);
			else
				Log.printTag("TCGLSurface.java", 0, 10, "MediaPlayerMgr", "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
		}
	}
	
	@Override
	public void onPause(){
		Log.printTag("TCGLSurface.java", 0, 40, "MediaPlayerMgr", "OpenGL, onPause");
		super.onPause();
		// Remembers that GLSurfaceView's own pause ran, so prepareRender knows to resume it.
		mPause = true;
		if(mRenderer != null)
				mRenderer.pause();
	}
	
	@Override
	public void onResume(){
		Log.printTag("TCGLSurface.java", 0, 40, "MediaPlayerMgr", "OpenGL, onResume");
		// The render thread is reset before GL rendering resumes.
		if(mRenderThread != null)
			mRenderThread.reset();		
		super.onResume();
		mPause = false;
	}
	
	/**
	 * Returns 2 when reqGlEsVersion is at least 0x20000 (major version 2 in the upper 16 bits) and
	 * 1 otherwise. A null configuration info also gives 1.
	 */
	public static int getGlesVersion(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo ci = am.getDeviceConfigurationInfo();
		if(ci != null) {
			if(ci.reqGlEsVersion >= 0x20000)
				return 2;
			else
				return 1;
		} else {
			return 1;
		}
	}
	
	//准备开始渲染
	public void prepareRender(){
		Log.printTag("TCGLSurface.java", 0, 40, "MediaPlayerMgr", "OpenGL, prepareRender");
		this.mRenderState = 2;
		mRendering = true;
		initRenderer();
		// Resumes through super.onResume directly, which skips this class's onResume and its
		// second thread reset, since initRenderer has just reset the thread.
		if(mPause){
			Log.printTag("TCGLSurface.java", 0, 10, "MediaPlayerMgr", "OpenGL, render thread is pause, so resume it");
			super.onResume();
			mPause = false;
		}
	}
	
	// 停止渲染
	public void stopRender(){
		Log.printTag("TCGLSurface.java", 0, 40, "MediaPlayerMgr", "OpenGL, stopRender");
		this.mRenderState = 3;
		mRendering = false;
		// Both fields are non-null here because every constructor calls initRenderer, which
		// creates them.
		mRenderThread.reset();
		mRenderer.stop();
	}

	//初始化渲染线程和渲染器
	private void initRenderer(){
		// Runs from every constructor and from each prepareRender, so each call resets the fixed
		// size to 0 and the scales to 1.0.
		mFixedWidth = 0;
		mFixedHeight = 0;
		mScaleX = 1.0f;
		mScaleY = 1.0f;
		
		if(mRenderThread == null) {
			mRenderThread = new RenderThread(1);
		} else {
			mRenderThread.reset();
		}
		
		// GLSurfaceView allows setRenderer only once, hence the null guard. setRenderMode comes
		// after it because it needs the render thread that setRenderer starts.
		if(mRenderer == null) {
			mRenderer = new GLRenderer(mUseGles2);
			mRenderer.setRenderThread(mRenderThread);
			setRenderer(mRenderer);
			// In this mode a frame is drawn only on requestRender or when the surface is created
			// or resized.
			setRenderMode(RENDERMODE_WHEN_DIRTY);
		}
				
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec ){
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST specs and the default for
        // UNSPECIFIED. Here the default comes from mDefaultWidth and mDefaultHeight, which start
        // at 0.
        setMeasuredDimension(getDefaultSize(mDefaultWidth,  widthMeasureSpec), getDefaultSize(mDefaultHeight,  heightMeasureSpec));
	}
	
}
