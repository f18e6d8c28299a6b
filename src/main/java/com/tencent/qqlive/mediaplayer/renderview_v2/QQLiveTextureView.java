/*
 * A TextureView that passes its surface lifecycle events to one registered callback and sizes
 * itself from the stored video dimensions during measuring. Callers store the video size with
 * setVideoWidthAndHeight, and set the mode, scale, GL flag, ratio, decode mode and rotation;
 * onMeasure reads all of these on the next layout pass. There are three measuring paths: VR views,
 * GL rendering, and a mode switch for the rest. The view starts hidden and non-opaque until
 * setOpaqueInfo(true) is called. Measuring casts the layout params to FrameLayout.LayoutParams, so
 * the parent must supply that type.
 */
package com.tencent.qqlive.mediaplayer.renderview_v2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class QQLiveTextureView extends TextureView implements IViewBase {

    private final String TAG = "MediaPlayerMgr";
    private final String  FILE_NAME = "QQLiveTextureView_N.java";
    /**
     * Receives surface events; while it is null, the listener below drops them.
     */
    private viewCreateCallBack mViewCallBack;
    /**
     * Scale mode read by onMeasure: 0 fits inside, with ratio and rotation handling; 1 stretches;
     * 2 covers; 3 and 4 fit only a wider or a taller video; 6 fits the width with a margin shift.
     */
    private int mType;
    /**
     * Multiplier applied to both measured sides; mode 6 overwrites it while measuring.
     */
    private float mScale;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Extra multiplier set only by mode 0; the other modes keep whatever value mode 0 last left
     * here.
     */
    private float vScale;
    /**
     * Display ratio from setRadio; it is used only in mode 0, when both parts are nonzero and the
     * player config enables ratios.
     */
    private int radioWidth;
    private int radioHeigth;
    private boolean mIsVRView;
    private boolean mIsUseGL;
    private SurfaceTextureListener mTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if(mViewCallBack != null)
                mViewCallBack.onViewCreated(surface,width,height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if(mViewCallBack != null)
                mViewCallBack.onViewDestroyed(surface);
            // Returning false tells TextureView not to release the SurfaceTexture, so whoever
            // holds it must release it.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if(mViewCallBack != null)
                mViewCallBack.onViewChanged(surface,width,height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // This fires for every new frame, so the callback's change handler runs once per frame
            // with the current view size.
            if(mViewCallBack != null)
                mViewCallBack.onViewChanged(surface,getWidth(),getHeight());
        }
    };
    public QQLiveTextureView(Context context) {
        super(context);
        mType = 0;
        mScale = 1.0f;
        vScale = 1.0f;
        radioWidth = 0;
        radioHeigth = 0;
        mIsVRView = false;
        mIsUseGL = false;
        initView();
    }

    public QQLiveTextureView(Context context, AttributeSet attrs){
        super(context, attrs);
        mType = 0;
        mScale = 1.0f;
        vScale = 1.0f;
        radioWidth = 0;
        radioHeigth = 0;
        mIsVRView = false;
        mIsUseGL = false;
        initView();
    }
    public QQLiveTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mType = 0;
        mScale = 1.0f;
        vScale = 1.0f;
        radioWidth = 0;
        radioHeigth = 0;
        mIsVRView = false;
        mIsUseGL = false;
        initView();
    }

    /**
     * This is the only constructor that can turn on VR measuring, and the factory uses it.
     */
    public QQLiveTextureView(Context context,boolean isVRView){
        super(context);
        mType = 0;
        mScale = 1.0f;
        vScale = 1.0f;
        radioWidth = 0;
        radioHeigth = 0;
        mIsVRView = false;
        mIsUseGL = false;
        this.mIsVRView = isVRView;
        initView();
    }

    /**
     * The view starts transparent and non-opaque. The 1.0001 scale enlarges the drawn content by
     * 0.01% about the pivot.
     */
    private void initView()
    {
        setOpaque(false);
        setAlpha(0.0f);
        setScaleX(1.0001f);
        setScaleY(1.0001f);
        setSurfaceTextureListener(mTextureListener);
    }


    /**
     * Sets the mode and resets the multiplier to 1; both take effect on the next measure pass.
     */
    public void setXYaxis(int x){
        mType = x;
        mScale = 1.0f;
    }

    /**
     * Only the scale is used; the axis arguments are ignored. A scale of zero or less changes
     * nothing; otherwise the mode returns to 0.
     */
    public void setScaleParam(int xaxis,int yaxis,float scale){
        if(scale > 0){
            mType = 0;
            mScale = scale;
        }
    }

    /**
     * Until a positive video size is stored, every path defers to the TextureView default. Each
     * sized pass clears the vertical margins, and only mode 6 sets them again.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mIsVRView){
            onMeasureVR(widthMeasureSpec,heightMeasureSpec);
            return;
        }
        if(mIsUseGL){
            if(mVideoWidth > 0 && mVideoHeight > 0){
                // GL rendering honours only mode 0; any other mode takes the default size.
                if(mType != 0){
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }else{
                    int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
                    int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
                    int realWidth = width;
                    int realHeight = height;
                    ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                    ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
                    // The aspect ratios are compared by cross-multiplying, which avoids a
                    // division. Example: 1280x720 video in a 1080x1080 spec is wider, so the
                    // height becomes 1080*720/1280 = 607.
                    if(mVideoWidth * height > width * mVideoHeight){
                        realHeight = width * mVideoHeight / mVideoWidth;
                    }else if(mVideoWidth * height < width * mVideoHeight){
                        realWidth = height * mVideoWidth / mVideoHeight;
                    }else{
                        realWidth -= 1;
                    }

                    float newWidth = realWidth * mScale;
                    float newHeight = realHeight * mScale;
                    setMeasuredDimension((int)newWidth,(int)newHeight);
                }
            }else{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else{
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // getDefaultSize returns the spec size, except for an unspecified spec, where it
                // returns the current view size.
                int width = getDefaultSize(getWidth(), widthMeasureSpec);
                int height = getDefaultSize(getHeight(), heightMeasureSpec);
                int realWidth = width;
                int realHeight = height;
                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
                switch (mType){
                    case 2:
                        // Example: a 1920x1080 view with 1440x1080 video is taller, so the height
                        // grows to 1920*1080/1440 = 1440 and overflows the view.
                        if(mVideoWidth * height > width * mVideoHeight){

                            realWidth = height * mVideoWidth / mVideoHeight;
                        }else if(mVideoWidth * height < width * mVideoHeight){

                            realHeight = width * mVideoHeight / mVideoWidth;
                        }
                        break;
                    case 1:
                        break;
                    // Only a taller video is narrowed to fit the height; a wider one is stretched
                    // to the full area.
                    case 4:
                        if(mVideoWidth * height < width * mVideoHeight){

                            realWidth = height * mVideoWidth / mVideoHeight;
                        }
                        break;
                    // Only a wider video is shortened to fit the width; a taller one is stretched.
                    case 3:
                        if(mVideoWidth * height > width * mVideoHeight){
                            realHeight = width * mVideoHeight / mVideoWidth;
                        }
                        break;
                    // Example: 1080x1920 video in a 1920x1080 view is taller. The top margin
                    // becomes (1920-1080)*0.5625/4 = 118 with a bottom margin of -118, the width
                    // becomes 607, and after mScale the result is about 1079x1920.
                    case 6:
                        mScale = 1.0f;
                        if(mVideoWidth * height > width * mVideoHeight){
                            realHeight = width * mVideoHeight / mVideoWidth;
                        }else if(mVideoWidth * height < width * mVideoHeight){
                            float scale = (float)realHeight / mVideoHeight;
                            int offset = ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = (int)(((float)mVideoHeight - mVideoWidth) * scale / 4);
                            ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = -offset;

                            realWidth = height * mVideoWidth / mVideoHeight;

                            // This equals mVideoHeight/mVideoWidth (1.78 above) and stays in
                            // mScale until setXYaxis, setScaleParam or the next mode 6 pass resets it.
                            mScale = (float)height / ((float)mVideoWidth / mVideoHeight * height);
                        }
                        break;
                    case 0:
                    default:
                    {
                        // The ratio-adjusted width applies to this pass only; the stored width is kept.
                        // Example: 720 with a 4:3 ratio becomes 960.
                        int videoWidth = mVideoWidth;
                        if(radioWidth != 0 && radioHeigth != 0 && (MediaPlayerConfig.PlayerConfig.use_ratio)){
                            videoWidth = (int) (((float) mVideoWidth * radioWidth / radioHeigth));
                        }
                        // The ratio-adjusted width is compared against the unadjusted stored
                        // height.
                        if(videoWidth * height > width * mVideoHeight){
                            realHeight = width * mVideoHeight / videoWidth;
                        }else if(videoWidth * height < width * mVideoHeight){
                            realWidth = height * videoWidth / mVideoHeight;
                        }
                        // Rotated hardware-decoded video: the view's width maps to the video's height.
                        if(decodemode == 2 && (mDegree == 90 || mDegree == 270)  && realHeight > 0 && realWidth > 0)
                        {
                            // These integer quotients only choose the axis. Example: a 1920x1080
                            // view with equal-aspect video gives rscale 1 and wscale 0, so vScale
                            // = 1080/1920 = 0.5625. vScale returns to 1 when this case no longer applies.
                            int rscale = width / realHeight;
                            int wscale = height / realWidth;
                            if(rscale < wscale){
                                vScale = (float)width / realHeight;
                            }else{
                                vScale = (float)height / realWidth;
                            }
                        }else{
                            vScale = 1.0f;
                        }
                    }
                    break;
                }

                // Truncating to int can drop up to one pixel on each side.
                float newWidth = realWidth * mScale * vScale;
                float newHeight = realHeight * mScale * vScale;
                setMeasuredDimension((int)newWidth,(int)newHeight);
            }else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setVideoWidthAndHeight(int mVideoWidth, int mVideoHeight) {
        this.mVideoWidth = mVideoWidth;
        this.mVideoHeight = mVideoHeight;
    }

    /**
     * Fits the video inside the spec, which defaults to the video size when unspecified, then
     * applies mScale; mType and the ratio are ignored here.
     */
    private void onMeasureVR(int widthMeasureSpec, int heightMeasureSpec) {
        if(mVideoWidth > 0 && mVideoHeight > 0){
            {
                int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
                int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
                int realWidth = width;
                int realHeight = height;
                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
                if(mVideoWidth * height > width * mVideoHeight){
                    realHeight = width * mVideoHeight / mVideoWidth;
                }else if(mVideoWidth * height < width * mVideoHeight){
                    realWidth = height * mVideoWidth / mVideoHeight;
                }
                float newWidth = realWidth * mScale;
                float newHeight = realHeight * mScale;
                setMeasuredDimension((int)newWidth,(int)newHeight);
            }
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Chooses the GL path in onMeasure from the next measure pass on.
     */
    public void setRenderType(boolean isUseGL){
        mIsUseGL = isUseGL;
    }

    /**
     * Stored as the display ratio that only mode 0 uses.
     */
    public void setRadio(int width,int height) {
        radioHeigth = height;
        radioWidth = width;
    }

    private int decodemode = 0;
    /**
     * A value of 2, together with a rotation of 90 or 270, enables the vScale step in mode 0.
     */
    public void setDecodeMode(int decodemode)
    {
        this.decodemode = decodemode;
    }

    private int mDegree = 0;
    /**
     * Rotates the view and records the angle for onMeasure; it always returns true.
     */
    public boolean setDegree(int angle) {
        setRotation(angle);
        mDegree = angle;
        return true;
    }

    @Override
    public void setViewCallBack(viewCreateCallBack callBack) {
        mViewCallBack = callBack;
    }

    @Override
    public void setOpaqueInfo(boolean flag) {
        if (flag) {
            setOpaque(true);
            setAlpha(1f);
        } else {
            setOpaque(false);
            setAlpha(0f);
        }
    }

    @Override
    public int getmVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getmVideoHeight() {
        return mVideoHeight;
    }

    /**
     * TextureView can reject foreground and background drawables with
     * UnsupportedOperationException; the exception is swallowed, so the call becomes a no-op.
     */
    public void setForeground(Drawable drawable) {
        try {
            super.setForeground(drawable);
        } catch (UnsupportedOperationException e) {
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        try {
            super.setBackgroundDrawable(drawable);
        } catch (UnsupportedOperationException e) {
        }
    }
}
