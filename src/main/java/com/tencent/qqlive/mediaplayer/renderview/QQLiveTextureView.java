/*
 * Sizes a TextureView to the video it shows, with the same type rules as the surface view in this
 * package, but when a measure spec is unspecified the box comes from setWiewHW. Callers store
 * video size, type, display ratio, decode mode and rotation through setters, and onMeasure
 * combines them on the next layout pass. The default type also applies the ratio and a rotation
 * correction kept in vScale. The view starts fully transparent, and this class never raises its
 * alpha. The background and foreground setters swallow the UnsupportedOperationException that
 * TextureView throws.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class QQLiveTextureView extends TextureView
{
	private final String TAG = "MediaPlayerMgr";
	private final String FILE_NAME = "QQLiveTextureView_N.java";
	private int mType = 0;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mViewWidth;
	private int mViewHeight;
	private float mScale = 1;
	private float vScale = 1;
	private int radioWidth = 0;
	private int radioHeigth = 0;
	private boolean mIsVRView = false;
	private boolean mIsUseGL = false;
	/**
	 * Stored as given; onMeasure reacts only to 2, and only together with a rotation of 90 or 270.
	 */
	private int decodemode = 0;
	private int mDegree = 0;
	
	public QQLiveTextureView(Context context)
	{
		super(context);
		initView();
	}

	public QQLiveTextureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public QQLiveTextureView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public QQLiveTextureView(Context context, boolean vrView)
	{
		super(context);
		mIsVRView = vrView;
		initView();
	}

	private void initView()
	{
		setOpaque(false);
		// Alpha 0 hides the view until a caller raises it; nothing in this class does.
		setAlpha(0.0f);
		setScaleX(1.0001f);
		setScaleY(1.0001f);
		
	}

	public void setXYaxis(int type)
	{
		this.mType = type;
		mScale = 1.0f;
	}

	public void setScaleParam(int type, int percent, float scale)
	{
		if (scale > 0)
		{
			this.mType = 0;
			mScale = scale;
		}
	}

	/**
	 * These sizes are used only as getDefaultSize's fallback for an UNSPECIFIED spec; with EXACTLY
	 * or AT_MOST the spec size wins.
	 */
	public void setWiewHW(int width, int height)
	{
		this.mViewWidth = width;
		this.mViewHeight = height;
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
	        if (mVideoWidth > 0 && mVideoHeight > 0)
	        {
	            // Unlike the VR branch, the fallback here is the view size, so an unspecified spec
	            // without a setWiewHW call yields a zero side.
	            int width = getDefaultSize(mViewWidth, widthMeasureSpec);
	            int height = getDefaultSize(mViewHeight, heightMeasureSpec);
	            
	            ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
	            
	            if (mType == 2)
	            { 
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
					else if(mType == 6)
					{
						mScale = 1.0f;
						if (mVideoWidth * height > width * mVideoHeight)
	            		{
	            			height = mVideoHeight * width / mVideoWidth;
	            		}
	            		else if (mVideoWidth * height < width * mVideoHeight)
	            		{
		            		((FrameLayout.LayoutParams)getLayoutParams()).topMargin = (int)(((float)mVideoHeight - (float)mVideoWidth) * ((float)height/(float)mVideoHeight) / 4);
		            		((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = -((FrameLayout.LayoutParams)getLayoutParams()).topMargin;
		            		// Same margin shift as the surface view: a 1080x1920 video in a
		            		// 1080x1080 box gets a top margin of 118, a bottom margin of -118 and
		            		// width 607.
		            		width = mVideoWidth * height / mVideoHeight;
		            		// As in QQLiveSurfaceView, this becomes videoHeight/videoWidth and
		            		// stays in the field until setXYaxis, setScaleParam or the next type 6
		            		// pass changes it.
		            		mScale = (float)height / ((float)mVideoWidth / (float)mVideoHeight * (float)height);
						}
					}
	            	else
	            	{
	            		// The ratio-adjusted width applies to this pass only; the stored width is
	            		// kept. For example, 1600 with ratio 4:3 becomes 2133.
	            		int videoWidth = mVideoWidth;
	            		// The ratio is used only when both parts are nonzero and the global
	            		// use_ratio flag is on. mVideoHeight stays unchanged, so only the width
	            		// side of the aspect is stretched.
	            		if(radioWidth != 0 && radioHeigth != 0
	            		  && MediaPlayerConfig.PlayerConfig.use_ratio)
		            	{
		            		videoWidth = (int)((float)mVideoWidth * radioWidth/radioHeigth);
		            	}
		            	
		            	int fitWidth = width;
		            	int fitHeight = height;
		            	// Fits the ratio-adjusted video inside the box: a 1280x720 video at ratio
		            	// 4:3 counts as 1706 wide, so in a 1920x1080 box it measures 1920x810.
		            	if (videoWidth * height > width * mVideoHeight)
			            {
			            	fitHeight = mVideoHeight * width / videoWidth;
			            }
			            else if (videoWidth * height < width * mVideoHeight)
			            {
			            	fitWidth = videoWidth * height / mVideoHeight;
			            }
	            		
			            //解决hardware模式下硬件解码输出旋转的视频渲染尺寸问题,
			            if(decodemode == 2 && (mDegree == 90 || mDegree == 270)
			            	&& fitHeight > 0 && fitWidth > 0)
			            {
							// vScale enlarges the fit by the smaller of the two box-to-fit ratios,
							// which are compared after integer division, so a tie such as 1 and 1
							// takes the else branch. A 1920x1080 video fitted to 1080x607 in a
							// 1080x1920 box compares 1 with 1, so vScale = 1920/1080 ≈ 1.78 and
							// the view measures about 1920x1079.
							if((width / fitHeight) < (height / fitWidth))
							{
								vScale = (float)width / fitHeight;
							}
							else
							{
								vScale = (float)height / fitWidth;
							}
			            }
			            else
			            {
			            	vScale = 1.0f;
			            }
			            width = fitWidth;
			            height = fitHeight;
	            	}
	            	
	            }
	            
	            // vScale is set by a rotated hardware decode and returns to 1 when a default-type
	            // pass no longer has one. It scales every non-VR measure of any type.
	            width = (int)(width * mScale * vScale);
	            height = (int) (height * mScale * vScale);
	            setMeasuredDimension(width, height);
	        }
	        else
	        {
	            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	        }
		}
		
	}

	public void setVideoWidthAndHeight(int width, int height)
	{
		this.mVideoWidth = width;
		this.mVideoHeight = height;
	}

	/**
	 * Unlike onMeasure, falls back to the video size for an unspecified spec and ignores mType,
	 * ratio and vScale; mScale still applies.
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

	public void setRenderType(boolean isGL)
	{
		mIsUseGL = isGL;
	}
	
	public void setRadio(int width,int heigth)
	{
		this.radioWidth = width;
		this.radioHeigth = heigth;
	}
	
	public void setDecodeMode(int mode)
	{
		this.decodemode = mode;
	}
	
	public void setDegree(int degree)
	{
		this.mDegree = degree;
	}
	
	public int getmVideoWidth()
	{
		return mVideoWidth;
	}

	public int getmVideoHeight()
	{
		return mVideoHeight;
	}
	
    
	/**
	 * TextureView refuses background drawables by throwing UnsupportedOperationException; it is
	 * caught and dropped, so callers that set a background keep running without one.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		try {
			super.setBackgroundDrawable(background);
		} catch (UnsupportedOperationException e) {
		}
	}

	/**
	 * Same handling for foreground drawables, which TextureView also refuses on platform versions
	 * that throw here.
	 */
	@Override
	public void setForeground(Drawable d) {
		try {
			super.setForeground(d);
		} catch (UnsupportedOperationException e) {
		}
	}
}
