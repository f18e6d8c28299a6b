/*
 * SurfaceView that sizes itself to the video's aspect ratio and relays surface lifecycle events to
 * one registered callback. Setters only store values in fields and never request a layout, so they
 * take effect on the next measure pass. onMeasure reads those fields and takes one of three paths:
 * a VR path, a GL path, or a path chosen by the mode value. On those paths it also resets the
 * FrameLayout margins, so the parent must be a FrameLayout or the cast fails. The holder callback
 * added in initView forwards events with the view's own width and height.
 */
package com.tencent.qqlive.mediaplayer.renderview_v2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

public class QQLiveSurfaceView extends SurfaceView implements IViewBase {

    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "QQLiveSurfaceView.java";

    /**
     * Events that arrive before setViewCallBack is called are dropped, not queued.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            if(mViewCallBack != null){
                // The view's current size is passed on, not the w and h the holder reported.
                mViewCallBack.onViewChanged(holder, getWidth(), getHeight());
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            if(mViewCallBack != null){
                mViewCallBack.onViewCreated(holder, getWidth(), getHeight());
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if(mViewCallBack != null){
                mViewCallBack.onViewDestroyed(holder);
            }
        }
    };

    /**
     * Working width, which the ratio branch in onMeasure can overwrite, so getmVideoWidth may
     * return an adjusted value.
     */
    private int mVideoWidth;
    /**
     * Untouched width from setVideoWidthAndHeight; the ratio branch always starts from it, so
     * repeated passes don't compound.
     */
    private int mSourceVideoWidth;
    private int mVideoHeight;
    /**
     * Mode read by onMeasure: 1, 2, 3, 4 and 6 have their own branches, and 0 or any other value
     * takes the fit branch.
     */
    private int mType = 0;
    private int radioWidth = 0;
    private int radioHeigth = 0;

    /**
     * Multiplier on the final measured size: setScaleParam sets it, and setXYaxis and mode 6 reset
     * it.
     */
    private float mScale = 1.0f;

    private viewCreateCallBack mViewCallBack;

    private boolean mIsVRView = false;
    private boolean mIsUseGL = false;

    public QQLiveSurfaceView(Context context) {
        super(context);
        initView();
    }

    public QQLiveSurfaceView(Context context,boolean isOnTop, boolean isOverLay) {
        super(context);
        // Z-order is only touched when a flag is true; false leaves the SurfaceView default.
        if(isOnTop) {
            setZOrderOnTop(isOnTop);
        }
        if(isOverLay){
            setZOrderMediaOverlay(isOverLay);
        }
        initView();
    }
    
    public QQLiveSurfaceView(Context context,boolean isOnTop, boolean isOverLay, boolean isVR) {
        super(context);
        mIsVRView = isVR;
        if(isOnTop) {
            setZOrderOnTop(isOnTop);
        }
        if(isOverLay){
            setZOrderMediaOverlay(isOverLay);
        }
        initView();
    }

    private void initView() {
        mScale = 1.0f;
        mType = 0;
        // Non-TV builds ask for a transparent surface format; TV builds keep the default.
        if (!PlayerStrategy.IS_TV) {
            getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        
        // Push-buffers type is deprecated and ignored on newer Android versions, which set it
        // automatically.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        getHolder().addCallback(mSurfaceCallback);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VR is checked first, so a VR view ignores both mIsUseGL and mType.
        if(mIsVRView){
            onMeasureVR(widthMeasureSpec,  heightMeasureSpec);
            return;
        }

        if(mIsUseGL){
            int gl_width;
            int gl_height;
            if (mVideoWidth > 0 && mVideoHeight > 0){
                // Under GL only mode 0 gets letterboxed; any other mode takes the plain default
                // size.
                if(mType != 0){
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                gl_width =  getDefaultSize(mVideoWidth, widthMeasureSpec);
                gl_height = getDefaultSize(mVideoHeight, heightMeasureSpec);
                ((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;

                // Fit inside the box: a 1920x1080 video in a 1080x1080 box gives a height of
                // 1080*1080/1920 = 607 and a width of 1080.
                if (mVideoWidth * gl_height  > gl_width * mVideoHeight) {
                    gl_height = gl_width * mVideoHeight / mVideoWidth;
                } else if (mVideoWidth * gl_height  < gl_width * mVideoHeight) {
                    gl_width  = gl_height * mVideoWidth / mVideoHeight;
                }else{
                    // With exactly matching aspects the width ends one pixel smaller than the box.
                    gl_width--;
                }

                setMeasuredDimension((int)(gl_width * mScale), (int)(gl_height * mScale));
                return ;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return ;
        }

        // getDefaultSize returns the spec size under AT_MOST or EXACTLY, and the video size only
        // when the spec is UNSPECIFIED.
        int surface_width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int surface_height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // Before a size is set both values are zero, so the default measure runs; this guard also
        // keeps the divisions below from dividing by zero.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            ((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;

            // Mode 2 grows the short side to cover the box: a 1920x1080 video in a 1080x1080 box
            // gets width 1080*1920/1080 = 1920, wider than the box.
            if (mType == 2) {
                if (mVideoWidth * surface_height > surface_width * mVideoHeight) {
                    surface_width = surface_height * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * surface_height < surface_width * mVideoHeight) {
                    surface_height = surface_width * mVideoHeight / mVideoWidth;
                }
            }else if(mType == 1){

            }else if(mType == 4){
                // Mode 4 narrows the width only when the box is relatively wider than the video;
                // in a relatively taller box it keeps the full box and stretches.
                if (mVideoWidth * surface_height < surface_width * mVideoHeight) {
                    surface_width = surface_height * mVideoWidth / mVideoHeight;
                }
            } else if(mType == 3){
                // Mode 3 mirrors mode 4: it shortens the height only for a relatively wider video
                // and otherwise stretches.
                if (mVideoWidth * surface_height > surface_width * mVideoHeight) {
                    surface_height = surface_width * mVideoHeight / mVideoWidth;
                }
            }else if(mType == 6){
                // The scale is reset on every pass so that the scale computed below does not
                // compound with itself.
                mScale = 1.0f;
                if (mVideoWidth * surface_height > surface_width * mVideoHeight) {
                    surface_height = surface_width * mVideoHeight / mVideoWidth;
                } else if (mVideoWidth * surface_height < surface_width * mVideoHeight) {
                    // shift the view up by a quarter of the scaled height difference
                    int topMargin = ((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = (int)(((float)mVideoHeight - (float)mVideoWidth) * (surface_height / (float)mVideoHeight) / 4.0f);
                    ((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = -topMargin;
                    surface_width  = mVideoWidth * surface_height / mVideoHeight;
                    // Gives h/w, which undoes the width shrink. Example: a 1080x1920 video in a
                    // 1920x1080 box gives topMargin 118, width 607 and scale 1.78, so it measures
                    // 1079x1920. The scale stays until setXYaxis or the next mode 6 pass resets it.
                    mScale = (surface_height / (((float)mVideoWidth / (float)mVideoHeight) * surface_height));

                }
            }
            else {
                // The ratio replaces the width only when both parts are nonzero and the config
                // flag is on; for example a source width of 1440 with 16:9 gives 1440*16/9 = 2560,
                // and this value is kept for later passes.
                if(radioWidth != 0 && radioHeigth != 0 && MediaPlayerConfig.PlayerConfig.use_ratio){
                    mVideoWidth = mSourceVideoWidth * radioWidth / radioHeigth;
                }

                if (mVideoWidth * surface_height > surface_width * mVideoHeight) {
                    surface_height = surface_width * mVideoHeight / mVideoWidth;
                } else if (mVideoWidth * surface_height < surface_width * mVideoHeight) {
                    surface_width = surface_height * mVideoWidth / mVideoHeight;
                }
            }

            // Mode 1 reaches this point unchanged at the full box size; a scale above 1 can make
            // the view larger than the box.
            setMeasuredDimension((int)(surface_width * mScale), ((int)(surface_height * mScale)));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void setXYaxis(int n) {
        // Choosing a mode discards any scale from setScaleParam or from mode 6.
        mType = n;
        mScale = 1.0f;
    }

    @Override
    public void setScaleParam(int maxX, int maxY, float scale) {
        // Scales of zero or below are ignored; a valid scale also forces mode 0.
        if(scale > 0){
            mType = 0;
            mScale = scale;
        }
    }

    @Override
    public void setVideoWidthAndHeight(int w, int h) {
        // Writing both widths cancels any earlier ratio adjustment.
        mVideoWidth = w;
        mSourceVideoWidth = w;
        mVideoHeight = h;
    }

    @Override
    public void setRadio(int widthradio, int heigthRadio) {
        // Used only by the fit branch; a zero in either part turns the ratio off.
        radioHeigth = heigthRadio;
        radioWidth = widthradio;
    }

    /**
     * Same fit as the GL mode 0 path, but with no mode check and no one-pixel trim; mScale still
     * applies.
     */
    private void onMeasureVR(int widthMeasureSpec, int heightMeasureSpec){
        int gl_width;
        int gl_height;
        if (mVideoWidth > 0 && mVideoHeight > 0){
            gl_width =  getDefaultSize(mVideoWidth, widthMeasureSpec);
            gl_height = getDefaultSize(mVideoHeight, heightMeasureSpec);
            ((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;
            if (mVideoWidth * gl_height  > gl_width * mVideoHeight) {
                gl_height = gl_width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * gl_height  < gl_width * mVideoHeight) {
                gl_width  = gl_height * mVideoWidth / mVideoHeight;
            }
            setMeasuredDimension((int)(gl_width * mScale), (int)(gl_height * mScale));

            return ;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setRenderType(boolean isGL) {
        mIsUseGL = isGL;
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        // Only one callback is held: a new one replaces the old, and null stops the relay.
        mViewCallBack = callBack;
    }

    @Override
    public int getmVideoWidth() {
        // May return the ratio-adjusted width rather than the width that was set.
        return mVideoWidth;
    }

    @Override
    public int getmVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setDecodeMode(int mode) {

    }

    @Override
    public boolean setDegree(int degree) {
        return false;
    }

    @Override
    public void setOpaqueInfo(boolean opaque) {

    }

}
