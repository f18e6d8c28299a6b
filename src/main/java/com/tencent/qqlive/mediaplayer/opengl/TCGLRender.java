/*
 * Renders YUV video frames for a GLSurfaceView, drawing only the latest frame handed over by a
 * producer thread. CopyFrame2Render stores the planes and layout parameters in one shared
 * VideoData, overwriting any frame not yet drawn. On the GL thread, onDrawFrame picks a draw path
 * by color format through TCGLDisplayV2. It then releases a permit on the semaphore given by
 * setSemaphore, which lets the producer hand over its next frame.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TCGLRender implements GLSurfaceView.Renderer {

	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "TCGLRender.java";
	
	/**
	 * When false, onDrawFrame draws nothing and only returns a permit, and onSurfaceCreated
	 * creates no display.
	 */
	private boolean isUseGLV2 = true;
	/**
	 * Last format passed to switchShader; it starts at 0, the byte-array path's format, so a first
	 * byte-array frame needs no switch.
	 */
	private int mColorFormat = 0;
	
	private TCGLDisplayV2 mMyDisplay = null;
	private VideoData mRenderData  = null;
	private TCSemaphore  mBufFreeSem = null;
	/**
	 * Counts onDrawFrame calls; a value above zero means the GL thread has run since the last
	 * clear, which TCGLSurfaceView checks before blocking on the semaphore.
	 */
	private int mRenderCount = 0;
	
	/**
	 * Holds one frame, either three byte-array planes or two or three ByteBuffers, plus layout
	 * parameters passed unchanged to the display's draw calls.
	 */
	private class VideoData
	{
		public ByteBuffer _yBuffer = null;
		public ByteBuffer _uBuffer = null;
		public ByteBuffer _vBuffer = null;
		
		public byte [] _ydatas = null;
		public byte [] _udatas = null;
		public byte [] _vdatas = null;
		

		public int _colorFormat = 0;		
		public int _dstWidth = 0;
		public int _dstHeight = 0;
		public int _srcWidth = 0;
		public int _srcHeight = 0;
		public float _degree = 0.0f;
		public boolean _isFull = false;
		
		public int _offetX = 0;
		public int _offetY = 0;
		public float _scaleX = 1.0f;
		public float _scaleY = 1.0f;
		public int _xy_axis = 0;
		public int _ratioW = 0;
		public int _ratioH = 0;
		

		/**
		 * Keeps references to the arrays rather than copying them; if any plane is null the call
		 * does nothing and the previous frame stays. Setting the format to 0 sends onDrawFrame
		 * down the byte-array path.
		 */
		public void CopyAllData(byte[] ydata, byte [] udata,  byte [] vdata, int unW, int unH, int unDstW, int unDstH, float fAngle, boolean isFull, int ox, int oy, float sx, float sy, int xy_axis, int ratioW, int ratioH)
		{
			if ((null == ydata) ||
				(null == udata) ||
				(null == vdata))
				return;

			_ydatas = ydata;
			_udatas = udata;
			_vdatas = vdata;

			_dstWidth = unDstW;
			_dstHeight = unDstH;
			_srcWidth = unW;
			_srcHeight = unH;
			_degree = fAngle;
			_isFull = isFull;
		
			_offetX = ox;
			_offetY = oy;
			_scaleX = sx;
			_scaleY = sy;
			_xy_axis = xy_axis;
			_colorFormat = 0;
			
			_ratioW = ratioW;
			_ratioH = ratioH;
		}
		
		/**
		 * Needs Y and U buffers; V may be null, since the interleaved UV path never reads it. Byte
		 * arrays from earlier calls are left in place.
		 */
		public void CopyAllData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int colorFormat, int unW, int unH, int unDstW, int unDstH, float fAngle, boolean isFull, int ox, int oy, float sx, float sy, int xy_axis, int ratioW, int ratioH)
		{
			if ((null == yBuffer) ||
				(null == uBuffer) )
				return;

			_yBuffer = yBuffer;
			_uBuffer = uBuffer;
			_vBuffer = vBuffer;

			_colorFormat = colorFormat;
			_dstWidth = unDstW;
			_dstHeight = unDstH;
			_srcWidth = unW;
			_srcHeight = unH;
			_degree = fAngle;
			_isFull = isFull;
		
			_offetX = ox;
			_offetY = oy;
			_scaleX = sx;
			_scaleY = sy;
			_xy_axis = xy_axis;
			_ratioH = ratioH;
			_ratioW = ratioW;
		}
		public boolean isValid()
		{
			return ((null != _ydatas) && (null != _udatas) && (null != _vdatas)) || ((null!=_yBuffer) && (null != _uBuffer));
		}
	}

	public TCGLRender(boolean isUseSurface)
	{
		isUseGLV2 = isUseSurface;
	}
	
	public void setSemaphore(TCSemaphore bufFreeSem)
	{
		mBufFreeSem = bufFreeSem;
	}
	
	/**
	 * Drops the stored frame so later draws only release permits until new data arrives;
	 * mColorFormat is kept and any exception is swallowed.
	 */
	public void reset(){
		
		try{
			
			mRenderCount = 0;
		    mRenderData = null;
		    
		    if(mMyDisplay != null)
		    	mMyDisplay.reset();
		    
		}catch(Exception e){
			
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// Wraps the counter back to a small positive value before it can overflow, so
		// isStartedForRenderThread stays true.
		if (mRenderCount > Integer.MAX_VALUE/8)
		{
			mRenderCount = 1;
		}
		else if (mRenderCount == 0)
		{
			// first time draw frame, just log an record
			LogUtil.printTag(FILE_NAME, mRenderCount, 10, TAG, "onDrawFrame, start draw frame");
		}
		
		++ mRenderCount;

		// Each exit from this method releases one permit when a semaphore is set, matching the one
		// taken by each DrawFrame hand-off.
		if (false == isUseGLV2)
		{
			if (null != mBufFreeSem)
				mBufFreeSem.sem_realse();
			return;
		}

		try
		{
			if (null == mRenderData)
			{
				if (null != mBufFreeSem)
				    mBufFreeSem.sem_realse();
				return;
			}

			if (!mRenderData.isValid())
			{
				if (null != mBufFreeSem)
				{
					mBufFreeSem.sem_realse();
				}
				return;
			}

			if (isUseGLV2 &&
				(null != mMyDisplay))
			{
				// Shaders switch only when the format changes; for formats 0, 21, 21, 0 the switch
				// happens on the second and fourth frames.
				if(mColorFormat != mRenderData._colorFormat)
				{
					mColorFormat = mRenderData._colorFormat;
					mMyDisplay.switchShader(mColorFormat);
				}
				

				// three separate Y/U/V plane buffers
				if(mRenderData._colorFormat == 19 && mRenderData._yBuffer != null  && mRenderData._uBuffer != null && mRenderData._vBuffer != null){
						
					mMyDisplay.draw(gl, mRenderData._yBuffer, mRenderData._uBuffer, mRenderData._vBuffer,
							mRenderData._srcWidth, mRenderData._srcHeight,
							mRenderData._dstWidth, mRenderData._dstHeight,
							mRenderData._degree, mRenderData._isFull,
							mRenderData._offetX, mRenderData._offetY,
							mRenderData._scaleX, mRenderData._scaleY, mRenderData._xy_axis, mRenderData._ratioW,mRenderData._ratioH);

				// Y plane plus one interleaved UV buffer
				}else if(mRenderData._colorFormat == 21){
					
					mMyDisplay.draw_uv(gl, mRenderData._yBuffer, mRenderData._uBuffer,
							mRenderData._srcWidth, mRenderData._srcHeight,
							mRenderData._dstWidth, mRenderData._dstHeight,
							mRenderData._degree, mRenderData._isFull,
							mRenderData._offetX, mRenderData._offetY,
							mRenderData._scaleX, mRenderData._scaleY, mRenderData._xy_axis, mRenderData._ratioW,mRenderData._ratioH);
					
				}else{
					
					// Reached for format 0, for any other format, and for format 19 without a V
					// buffer; draws the byte-array planes.
					mMyDisplay.draw(gl, mRenderData._ydatas, mRenderData._udatas,
							mRenderData._vdatas, mRenderData._srcWidth,
							mRenderData._srcHeight, mRenderData._dstWidth,
							mRenderData._dstHeight, mRenderData._degree,
						    mRenderData._isFull, mRenderData._offetX,
							mRenderData._offetY,
							mRenderData._scaleX, mRenderData._scaleY, mRenderData._xy_axis, mRenderData._ratioW,mRenderData._ratioH);	
				}
			}

			// Releasing only after the draw means a producer blocked in sem_acquire resumes once
			// this frame has been consumed.
			if (null != mBufFreeSem)
			    mBufFreeSem.sem_realse();
		}catch(Exception e){
			if (null != mBufFreeSem)
			    mBufFreeSem.sem_realse();
		}

	}
	
	public boolean isStartedForRenderThread() {

		return this.mRenderCount > 0;
	}

	/**
	 * Called on pause and stop so DrawFrame treats the GL thread as not started until the next
	 * onDrawFrame.
	 */
	public void clearRenderCount() {
		this.mRenderCount = 0;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// No display exists before onSurfaceCreated or when GLES 2 is off, so sizing is skipped.
		if (null == mMyDisplay)
		{
			return;
		}
		Log.i("TCGLRender", "onSurfaceChanged, width: "+width+" Heigh: "+height);
		
		mMyDisplay.SetViewWidthAndHeight(width, height);
		
		if (null == gl)
		{
			return;
		}
		
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// GLSurfaceView calls this again when it recreates its EGL context, so a fresh display is
		// built for each new context.
		if(isUseGLV2 == true)
			mMyDisplay = new TCGLDisplayV2(); // OpenGL ES V 2.0
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public void CopyFrame2Render(byte[] ybuf, byte[] ubuf, byte[] vbuf,
			int unSrcW, int unSrcH, int unDstW, int unDstH, float fAngle, boolean isFull, int ox, int oy, float sx, float sy, int xy_axis, int ratioW, int ratioH)
	{
		try
		{			
			if(null == mRenderData){
			    mRenderData = new VideoData();
			}
			
			mRenderData.CopyAllData(ybuf, ubuf, vbuf, unSrcW, unSrcH, unDstW, unDstH, fAngle, isFull, ox, oy, sx, sy, xy_axis, ratioW, ratioH);
			
		}catch(Exception e){
			
		}
		
	}
	

	public void CopyFrame2Render(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int colorFormat,
			int unSrcW, int unSrcH, int unDstW, int unDstH, float fAngle, boolean isFull, int ox, int oy, float sx, float sy, int xy_axis, int ratioW, int ratioH)
	{
		try
		{			
			if(null == mRenderData){
			    mRenderData = new VideoData();
			}
			
			mRenderData.CopyAllData(yBuffer, uBuffer, vBuffer, colorFormat, unSrcW, unSrcH, unDstW, unDstH, fAngle, isFull, ox, oy, sx, sy, xy_axis, ratioW, ratioH);
			
		}catch(Exception e){
			
		}
		
	}
}
