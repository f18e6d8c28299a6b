/*
 * Sizes a SurfaceView to the video it shows. Callers store the video size with
 * setVideoWidthAndHeight and a display type with setXYaxis or setScaleParam, and onMeasure reads
 * both on the next layout pass. Unless GL rendering was flagged through setRenderType, onMeasure
 * derives the size from the video's aspect ratio and the type, then multiplies it by mScale. A
 * view built as VR uses onMeasureVR's fit-inside rule instead. Each sized pass resets the margins
 * through a cast, so the view's layout params must be FrameLayout.LayoutParams.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class QQLiveSurfaceView extends SurfaceView
{
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "QQLiveSurfaceView_N.java";
	/**
	 * Sizing rule for onMeasure: 2 covers the box, 1 keeps the box size, 3 and 4 shrink only
	 * height or only width, 6 fits with shifted margins, and any other value fits inside the box.
	 */
	private int mType = 0;
	private int mVideoWidth;
	private int mVideoHeight;
	private int radioWidth = 0;
	private int radioHeigth = 0;
	/**
	 * Final multiplier on both measured sides; setScaleParam sets it, setXYaxis resets it to 1,
	 * and a type 6 pass recomputes it.
	 */
	private float mScale = 1;
	private boolean mIsUseGL = false;
	/**
	 * Set only by the four-argument constructor; when true, onMeasure skips mType and uses
	 * onMeasureVR.
	 */
	private boolean mIsVRView = false;

	public QQLiveSurfaceView(Context context)
	{
		super(context);
		initView();
	}
	
	public QQLiveSurfaceView(Context context,boolean onTop, boolean mediaOverlay) {
        super(context);
        if(onTop)  {
            setZOrderOnTop(onTop);
        }
        if(mediaOverlay) {
            setZOrderMediaOverlay(mediaOverlay);
        }
        initView();
    }
	
	public QQLiveSurfaceView(Context context,boolean onTop, boolean mediaOverlay, boolean vrView) {
        super(context);
        mIsVRView = vrView;
        if(onTop)  {
            setZOrderOnTop(onTop);
        }
        if(mediaOverlay) {
            setZOrderMediaOverlay(mediaOverlay);
        }
        initView();
    }

	public QQLiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	public QQLiveSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		mScale = 1.0f;
		mType = 0;
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
	}

	public void setXYaxis(int type)
	{
		this.mType = type;
		mScale = 1.0f;
	}

	/**
	 * type and percent are ignored. A scale of zero or below changes nothing, and a positive one
	 * switches to the default fit rule, so 1.5 turns a 1000x562 fit into 1500x843.
	 */
	public void setScaleParam(int type, int percent, float scale)
	{
		if (scale > 0)
		{
			this.mType = 0;
			mScale = scale;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(mIsVRView)
		{
			onMeasureVR(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			// With GL rendering the size comes only from the measure specs, and video size and
			// type are ignored.
			if (mIsUseGL)
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else
			{

	            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onMeasure(),before, width = "+mVideoWidth+", height = "+mVideoHeight+", videoWidth = "+mVideoWidth+", VideoHeight = "+mVideoHeight);
	            
	            if (mVideoWidth > 0 && mVideoHeight > 0)
	            {
	                // getDefaultSize gives the spec size for EXACTLY and AT_MOST and falls back to
	                // the video size only when the spec is UNSPECIFIED.
	                int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
	                int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
	                
	                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
					((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
	                
	                if (mType == 2)
	                { 
	                	// Aspect ratios are compared by cross-multiplying instead of dividing: a
	                	// 1920x1080 video in a 1080x1080 box gives 1920*1080 > 1080*1080, so width
	                	// grows to 1920 and the video covers the box.
	                	if (mVideoWidth * height > width * mVideoHeight)
	                	{
	                        width = mVideoWidth * height / mVideoHeight;
	                	}
	                	else if (mVideoWidth * height < width * mVideoHeight)
	                	{
	                		height = mVideoHeight * width / mVideoWidth;
	                	}
	                }
	                else if (mType != 1)
	                {
	                	if (mType == 4)
	                	{
	                		if (mVideoWidth * height < width * mVideoHeight)
	                		{
	                			width = mVideoWidth * height / mVideoHeight;
	                		}
	                	}
	                	else if (mType == 3)
	                	{
	                		if (mVideoWidth * height > width * mVideoHeight)
	                		{
	                			height = mVideoHeight * width / mVideoWidth;
	                		}
	                	}
	                	else if (mType == 6)
	                	{
	                		mScale = 1.0f;
	                		// Reset first so that a value left by an earlier type 6 pass does not
	                		// scale this one; a video wider than the box is fitted by shrinking
	                		// height.
	                		if (mVideoWidth * height > width * mVideoHeight)
	                		{
	                			height = mVideoHeight * width / mVideoWidth;
	                		}
	                		else if (mVideoWidth * height < width * mVideoHeight)
	                		{
	                			((FrameLayout.LayoutParams)getLayoutParams()).topMargin = (int)(((float)mVideoHeight - (float)mVideoWidth) * ((float)height/(float)mVideoHeight) / 4);
		                		((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = -((FrameLayout.LayoutParams)getLayoutParams()).topMargin;
		                		// For a 1080x1920 video in a 1080x1080 box, the top margin is
		                		// (1920-1080)*(1080/1920)/4 = 118 and the bottom margin is -118.
		                		// Width becomes 607, and with the scale below the final size is
		                		// about 1079x1920.
		                		width = mVideoWidth * height / mVideoHeight;
		                		// This works out to videoHeight/videoWidth, here 1920/1080 ≈ 1.78.
		                		// It is stored in the field and stays until setXYaxis,
		                		// setScaleParam or the next type 6 pass changes it.
		                		mScale = (float)height / ((float)mVideoWidth / (float)mVideoHeight * (float)height);
	                		}
	                	}
	                	else
	                	{
	                		// Default fit: the side that overflows is shrunk, so a 1920x1080 video
	                		// in a 1080x1080 box is measured 1080x607.
	                		if (mVideoWidth * height > width * mVideoHeight)
		                	{
		                		height = mVideoHeight * width / mVideoWidth; 
		                	}
	                		else if (mVideoWidth * height < width * mVideoHeight)
		                	{
		                		width = mVideoWidth * height / mVideoHeight;	
		                	}
	                	}
	                }
	                width = (int)(width * mScale);
	                height = (int)(height * mScale);
	                setMeasuredDimension(width, height);
	            }
	            else
	            {
	                super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	            }
	        
			}
		}
	}

	/**
	 * Only stores the size, which takes effect on the next measure pass; a zero or negative side
	 * makes onMeasure fall back to the default measure.
	 */
	public void setVideoWidthAndHeight(int width, int height)
	{
		this.mVideoWidth = width;
		this.mVideoHeight = height;
	}
	
	public void setRenderType(boolean isGL)
	{
		mIsUseGL = isGL;
	}
	
	public int getmVideoWidth()
	{
		return mVideoWidth;
	}

	public int getmVideoHeight()
	{
		return mVideoHeight;
	}

	public void setRadio(int width, int heigth)
	{
		this.radioHeigth = heigth;
		this.radioWidth = width;
	}
	
	/**
	 * Fits the video inside the box like the default type but ignores mType. mScale still applies,
	 * so a value set through setScaleParam enlarges the VR view too.
	 */
	private void onMeasureVR(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (mVideoWidth > 0 && mVideoHeight > 0)
        {
            int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
            int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
            
            ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
			((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;

            if (mVideoWidth * height > width * mVideoHeight)
        	{
        		height = mVideoHeight * width / mVideoWidth; 
        	}
    		else if (mVideoWidth * height < width * mVideoHeight)
        	{
        		width = mVideoWidth * height / mVideoHeight;	
        	}
            
            width = (int)(width * mScale);
            height = (int) (height * mScale);
            setMeasuredDimension(width, height);
        }
        else
        {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
		
	}
}
