/*
 * Hosts a texture view inside a frame layout and feeds decoded video frames to a render manager
 * that draws onto that view's SurfaceTexture. A shared surface listener tracks whether the surface
 * is ready, keeps the latest SurfaceTexture, builds a VR manager when VR is on, and forwards
 * surface events to registered callbacks. drawFrame creates the manager lazily on the first frame
 * once the surface is ready and the view has a nonzero size: a VRRenderMgr when VR is on,
 * otherwise a GLRenderMgr. Axis, scale and VR settings are cached in fields so a manager created
 * later still receives them. resetView swaps in a fresh texture view only after chooseDisplayView
 * has marked the current one as used.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Renders into one current texture view, and keeps at most one earlier view attached when views
 * are not deleted on reset.
 */
public class TVK_PlayerVideoView_Scroll extends FrameLayout implements IVideoViewBase{

  private static final String TAG = "MediaPlayerMgr";
  private static final String FILE_NAME = "TVK_PlayerVideoView_Scroll.java";
  private Context mContext;

  /**
   * Random number that appears in log lines and is returned by getSeriableNO, so log output from
   * different instances can be told apart.
   */
  private int mSeriableNO = 0;
  private QQLiveTextureView mTextureView = null;
  /**
   * Earlier texture view left attached by resetView when reset_del_view is false; the next
   * resetView or chooseDisplayView removes it.
   */
  private QQLiveTextureView mLastTextureView = null;

  /**
   * Set by onSurfaceTextureAvailable and cleared on destroy, reset and rebuild; drawFrame needs it
   * before creating a manager, and getRenderObject needs it before returning the surface.
   */
  private boolean mTextureViewIsReady = false;

  /**
   * Last viewID accepted by chooseDisplayView; the value 3 turns on last-frame redraw on resize
   * and selects a branch in setDegree.
   */
  private int mDispViewID = 1;
  /**
   * True from chooseDisplayView until resetView; resetView replaces the texture view only while
   * this is true.
   */
  private boolean mHaveUsedView = false;

  private boolean mVrEnable = false;

  /**
   * VR options are recorded here whether or not a manager exists, and updateVRConfig replays them
   * whenever a VR manager is created.
   */
  private HashMap<IRenderMgr.VRCONFIG,Object> mVRConfigMap = new HashMap<IRenderMgr.VRCONFIG,Object>();
  /**
   * Created on first registration; copy-on-write iteration means a callback added or removed
   * during dispatch cannot raise ConcurrentModificationException.
   */
  private  List<IVideoViewCallBack> mVideoViewCallBackList = null;
  public TVK_PlayerVideoView_Scroll (Context context)
  {
    super(context);

    // Texture views rebuilt later are created from the application context rather than the context
    // passed in.
    mContext = context.getApplicationContext();
    Random rand = new Random();
    mSeriableNO = rand.nextInt();
    // TextureView needs API 14, so on older releases no texture view is created and mTextureView
    // stays null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    {
      initView_AfterV4();
    }
  }

  @SuppressLint("NewApi")
  private void initView_AfterV4()
  {
    FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    textureViewParams.gravity = Gravity.CENTER;

    this.setLayoutParams(videoParams);


    mTextureView = new QQLiveTextureView(mContext);
    mTextureView.setSurfaceTextureListener(mTextureListener);
    addView(mTextureView, textureViewParams);
  }

  /**
   * On any change the current manager is stopped and dropped. A VR manager is built here only if
   * the surface is ready; otherwise onSurfaceTextureAvailable or drawFrame builds it later.
   * Example: enabling before the surface exists leaves the manager null with the flag true, and
   * the available callback then creates the VRRenderMgr. Turning VR off leaves no manager, so the
   * next drawFrame creates a GLRenderMgr.
   */
  public void setVREnable(boolean enable)
  {
    if (mVrEnable != enable)
    {
      if (mGLRenderMgr != null)
      {
        mGLRenderMgr.stopRender();
        mGLRenderMgr = null;
      }
      if (enable && mTextureViewIsReady)
      {
        mVrEnable = enable;
        mGLRenderMgr = new VRRenderMgr(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
        updateVRConfig();
      }
    }
    mVrEnable = enable;
  }

  /**
   * The contains check keeps each callback registered once, so each one receives each event once.
   */
  public void addViewCallBack(IVideoViewCallBack videoCallBack)
  {
    if (mVideoViewCallBackList == null)
    {
      mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
    }
    if(!mVideoViewCallBackList.contains(videoCallBack))
    {
      mVideoViewCallBackList.add(videoCallBack);
    }
  }

  public void removeViewCallBack(IVideoViewCallBack videoCallBack)
  {
    if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(videoCallBack))
    {
      mVideoViewCallBackList.remove(videoCallBack);
    }
  }

  /**
   * Null entries are skipped, and the surface is passed as an Object because a texture view
   * provides a SurfaceTexture, not a SurfaceHolder.
   */
  private void callOnSurfaceCreate(Object obj)
  {
    if (mVideoViewCallBackList != null)
    {
      for (IVideoViewCallBack videoCallBack : mVideoViewCallBackList)
      {
        if(videoCallBack != null)
        {
          videoCallBack.onSurfaceCreated(obj);
        }
      }
    }
  }

  /**
   * The texture destroy handler calls this with null, because a texture view has no SurfaceHolder
   * to pass.
   */
  private void callOnSurfaceDestory(SurfaceHolder surfaceHolder)
  {
    if (mVideoViewCallBackList != null)
    {
      for (IVideoViewCallBack videoCallBack : mVideoViewCallBackList)
      {
        if(videoCallBack != null)
        {
          videoCallBack.onSurfaceDestory(surfaceHolder);
        }
      }
    }
  }

  private void callOnSurfaceChanged(SurfaceHolder surfaceHolder)
  {
    if (mVideoViewCallBackList != null)
    {
      for (IVideoViewCallBack videoCallBack : mVideoViewCallBackList)
      {
        if(videoCallBack != null)
        {
          videoCallBack.onSurfaceChanged(surfaceHolder);
        }
      }
    }
  }

  /**
   * A single listener instance is shared by every texture view this class creates, so surface
   * events from whichever view is current all update the same fields.
   */
  private TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener()
          {

            @SuppressLint("NewApi")
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                                  int height)
            {
              mTextureViewIsReady = true;

              LogUtil.printTag(FILE_NAME, 0, 40, TAG, "TextureView surfaceCreate, "+
                      "NO: " + mSeriableNO + ", w: " + width + ", h: " +
                      height + ", pw: " + TVK_PlayerVideoView_Scroll.this.getWidth() + ", ph: " + TVK_PlayerVideoView_Scroll.this.getHeight());

              surfaceTexture = surface;
              // Covers the case where VR was enabled before the surface existed: setVREnable could
              // not build a manager then, so it is built here.
              if (mVrEnable && mGLRenderMgr == null)
              {
                mGLRenderMgr = new VRRenderMgr(surfaceTexture, mTextureView.getWidth(), mTextureView.getHeight());
                updateVRConfig();
              }
              callOnSurfaceCreate(surfaceTexture);
            }


            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
            {
              LogUtil.printTag(FILE_NAME, 0, 40, TAG, "TextureView surfaceDestoryed, NO: " + mSeriableNO);
              // Cleared first so that getRenderObject and drawFrame stop using the dying surface
              // straight away.
              mTextureViewIsReady = false;
              // A failure in stopRender is only logged, so the manager is still dropped and the
              // destroy callbacks still run.
              try
              {
                if (mGLRenderMgr != null)
                {
                  LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSurfaceTextureDestroyed, " +
                          "stop glrender, NO: " + mSeriableNO);
                  mGLRenderMgr.stopRender();
                }
              }
              catch (Exception e)
              {
                LogUtil.e(TAG, e);
              }
              mGLRenderMgr = null;
              callOnSurfaceDestory(null);
              // Returning false tells TextureView not to release the SurfaceTexture itself after
              // this callback.
              return false;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                    int height)
            {
              LogUtil.printTag(FILE_NAME, 0, 40, TAG, "TextureView onSurfaceTextureSizeChanged, "+
                      "NO: " + mSeriableNO + ", w: " + width + ", h: " +
                      height + ", pw: " + TVK_PlayerVideoView_Scroll.this.getWidth() + ", ph: " + TVK_PlayerVideoView_Scroll.this.getHeight());

              surfaceTexture = surface;

              // The manager learns the new size before any redraw, so the redraw uses the new
              // dimensions.
              if(mGLRenderMgr != null)
              {
                mGLRenderMgr.onSurfaceSizeChanged(width,height);
              }

              try{
                // The last frame is redrawn only for view 3; the other views show the new size
                // once the next drawFrame arrives.
                if (mDispViewID == 3 && mGLRenderMgr != null)
                {
                  mGLRenderMgr.reDrawLastFrame();
                }

              }catch (Exception e)
              {
                LogUtil.e(TAG, e);
              }

            }

            public void onSurfaceTextureUpdated(SurfaceTexture surface)
            {
              surfaceTexture = surface;
            }
          };
  private SurfaceTexture surfaceTexture;

  /**
   * Reports the flag kept by the surface listener, so it turns false again after destroy,
   * resetView or a rebuild in chooseDisplayView.
   */
  public boolean isSurfaceReady()
  {
    return mTextureViewIsReady;
  }


  /**
   * Prepares the current texture view for viewID 1, 2 or 3 and throws for any other value. A view
   * that has not been measured yet is torn down and rebuilt. After the rebuild, ids other than 3
   * throw, while 3 goes on to configure the new view. Example: viewID 2 with a 0x0 view adds a new
   * view, requests layout and throws "view size error", leaving mDispViewID unchanged.
   */
  @SuppressLint("NewApi")
  @Override
  public void chooseDisplayView(int viewID) throws Exception
  {
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "chooseDisplayView, viewID: " + viewID +
            ", NO: " + mSeriableNO + ", w: " + mTextureView.getWidth() + ", h: " +
            mTextureView.getHeight() + ", pw: " + TVK_PlayerVideoView_Scroll.this.getWidth() + ", ph: " + TVK_PlayerVideoView_Scroll.this.getHeight());

    //remove last view
    if (MediaPlayerConfig.PlayerConfig.reset_del_view)
    {
      // With reset_del_view set, resetView already removed the old view and left no saved one, so
      // clearing the reference is enough.
      mLastTextureView = null;
    } else {
      // Otherwise the view that the last resetView kept alive is removed now.
      if (mLastTextureView != null) {
        this.removeView(mLastTextureView);
      }
      mLastTextureView = null;
    }
    // Marks the view as used, so that the next resetView swaps it for a fresh one.
    mHaveUsedView = true;

    mTextureView.setVisibility(View.VISIBLE);

    int w = mTextureView.getWidth();
    int h = mTextureView.getHeight();

    // A zero width or height means the view has not been laid out, so it is replaced instead of
    // drawn into.
    if (w <= 0 || h <= 0)
    {
      LogUtil.printTag(FILE_NAME, 0, 10, TAG, "chooseDisplayView, view size is error, w: " + w + ", h: " + h);
      @SuppressLint("WrongConstant") FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      textureViewParams.gravity = Gravity.CENTER;

      if (mGLRenderMgr != null)
      {
        try
        {
          mGLRenderMgr.stopRender();
        }
        catch (Exception e)
        {
          LogUtil.e(TAG, e);
        }
      }
      mGLRenderMgr = null;
      // The listener is detached before removal, so the old view's destroy event never reaches the
      // shared listener and cannot touch the new view's state.
      mTextureView.setSurfaceTextureListener(null);
      this.removeView(mTextureView);

      mTextureViewIsReady = false;
      surfaceTexture = null;
      mTextureView = null;

      mTextureView = new QQLiveTextureView(mContext);
      mTextureView.setSurfaceTextureListener(mTextureListener);
      mTextureView.setVisibility(View.VISIBLE);

      this.addView(mTextureView, textureViewParams);

      this.requestLayout();

      // Only view 3 continues with the freshly added view; every other id reports the failure to
      // the caller.
      if (viewID != 3)
      {
        throw new Exception ("chooseView failed, view size error");
      }
    }
    mTextureView.setOpaque(true);
    mTextureView.setAlpha(1);
    mTextureView.requestFocus();
    // Ids 1 and 2 both set render type false, and 3 sets it true.
    if (viewID == 1)
    {
      mTextureView.setRenderType(false);
    }
    else if (viewID == 2)
    {
      mTextureView.setRenderType(false);
    }
    else if (viewID == 3)
    {
      mTextureView.setRenderType(true);
    }
    else
    {
      throw new Exception ("chooseView failed, not contain this view");
    }

    // Stored only after the id has passed validation.
    mDispViewID = viewID;
    // In VR mode the existing manager is kept and prepared. Otherwise it is stopped and dropped,
    // so the next drawFrame builds a new GLRenderMgr with the cached axis and scale.
    if (mVrEnable)
    {
      if(mGLRenderMgr != null)
      {
        mGLRenderMgr.prepareRender();
      }
    }
    else
    {
      try
      {
        if (mGLRenderMgr != null)
        {
          LogUtil.printTag(FILE_NAME, 0, 40, TAG, "chooseDisplayView, stop glrender, NO: " + mSeriableNO);
          mGLRenderMgr.stopRender();
        }
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, e);
      }
      mGLRenderMgr = null;
    }
  }

  /**
   * A width or height of zero or less is ignored, and the previous video size stays in place.
   */
  public void setFixedSize(int w, int h)
  {
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setFixedSize, vW: " + w + ", vH: " + h + ", NO: " + mSeriableNO);
    if (w > 0 && h > 0)
    {
      mTextureView.setVideoWidthAndHeight(w, h);
      mTextureView.requestLayout();
    }
  }

  /**
   * In VR mode this returns the manager's render object; otherwise it returns the SurfaceTexture
   * once ready. It returns null when VR is on with no manager, or when the surface is not ready.
   */
  public Object getRenderObject()
  {
    if (mVrEnable)
    {
      if (mGLRenderMgr != null)
      {
        return mGLRenderMgr.getRenderObject();
      }
    }
    else
    {
      if (mTextureViewIsReady)
      {
        return surfaceTexture;
      }
    }

    return null;
  }


  /**
   * Both sizes read whichever texture view is current, and resetView or chooseDisplayView may
   * replace that view.
   */
  public int getViewWidth()
  {
    return mTextureView.getWidth();
  }

  public int getViewHeight()
  {
    return mTextureView.getHeight();
  }

  /**
   * Cached axis value; 0 counts as none, so a new manager receives it only when it is nonzero.
   */
  private int mType = 0; // 用于c展现模式
  private int mOffsetX = 0;
  private int mOffsetY = 0;
  /**
   * Offsets of 0 with a scale of 1 are the defaults, and drawFrame forwards the cached values to a
   * new manager only when they differ from these.
   */
  private float mScale = 1;
  /**
   * Set and cleared by surface callbacks, view setters and the draw calls; each drawFrame copies
   * it into a local before drawing.
   */
  private IRenderMgr mGLRenderMgr = null;

  public void setXYaxis(int xy_axis)
  {
    mTextureView.setXYaxis(xy_axis);
    if(mGLRenderMgr != null)
    {
      mGLRenderMgr.setXYaxis(xy_axis);

    }
    // The axis is always cached, so drawFrame can apply it when it creates a manager.
    mType = xy_axis;
    mTextureView.requestLayout();
  }

  /**
   * The pattern goes to a live VR manager and is always recorded, so a VR manager created later
   * receives it through updateVRConfig.
   */
  @Override
  public void setVrViewPattern(int nMode) {
    if (mVrEnable && mGLRenderMgr != null)
    {
      mGLRenderMgr.changeVrViewType(nMode);
    }
    if (mVRConfigMap != null)
    {
      mVRConfigMap.put(IRenderMgr.VRCONFIG.VRPATTERN, nMode);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
    }
  }


  /**
   * Forwarded to the view and to any live manager, and cached so drawFrame can apply it to a
   * manager created afterwards.
   */
  public void setScaleParam(int offsetX, int offsetY, float scale)
  {
    mTextureView.setScaleParam(offsetX, offsetY, scale);
    if(mGLRenderMgr != null)
    {
      mGLRenderMgr.setScaleParam(offsetX, offsetY, scale);
    }
    mOffsetX = offsetX;
    mOffsetY = offsetY;
    mScale = scale;
  }
  @Override
  public int getXOnScreen() {
    return 0;
  }

  @Override
  public int getYOnScreen() {
    return 0;
  }

  /**
   * Builds the manager on the first frame after the surface is ready, then draws. Example: with
   * the surface ready, a 1280x720 view, VR off, mType 0 and scale 1, it creates
   * GLRenderMgr(surface, 1280, 720) with no extra setup and draws. With a 0x0 view it posts a
   * relayout and drops the frame.
   */
  public void drawFrame(byte []uBuffer,byte []vBuffer,byte []yBuffer,int frameWidth, int frameHeight, int yStride, int uvStride, float ratio, boolean isHDR, int isH265, int degree) throws Exception
  {
    if (mGLRenderMgr == null && mTextureViewIsReady)
    {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "-------------drawFrame, "+
             "create glRender-------------, w: " + mTextureView.getWidth() + ", h: " +
              mTextureView.getHeight() + ", pw: " + TVK_PlayerVideoView_Scroll.this.getWidth() + ", ph: " + TVK_PlayerVideoView_Scroll.this.getHeight());
      int vW = mTextureView.getWidth(), vH = mTextureView.getHeight();
      if (vW <= 0 || vH <= 0)
      {
        // Layout changes are posted to the main thread, as Android view changes require. This
        // frame is dropped, and a later call retries once the view has a size.
        ThreadUtil.postRunnableOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
            ViewGroup.LayoutParams videoParams = mTextureView.getLayoutParams();
            videoParams.width = LayoutParams.MATCH_PARENT;
            videoParams.height =  LayoutParams.MATCH_PARENT;
            mTextureView.setLayoutParams(videoParams);
            mTextureView.requestLayout();
            mTextureView.requestFocus();
            TVK_PlayerVideoView_Scroll.this.requestLayout();

          }
        });

        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "-------------drawFrame, view size is error, w: " + vW + ", h: " + vH);

        return;
      }

      if (surfaceTexture == null || vW <= 0 || vH <= 0)
      {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "drawFrame, surfaceTexture is null");
      }
      else
      {
        if (mVrEnable)
        {
          if (mGLRenderMgr == null )
          {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe2");
            mGLRenderMgr = new VRRenderMgr(surfaceTexture, vW, vH);
            updateVRConfig();
          }
        }
        else
        {
          //creat glrendermgr
          mGLRenderMgr = new GLRenderMgr(surfaceTexture, vW, vH);
          // Axis and scale set before the manager existed reached only the view, so they are
          // applied to the new manager here.
          if (mType != 0)
          {
            mGLRenderMgr.setXYaxis(mType);
          }

          if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1)
          {
            mGLRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
          }
        }
      }
    }
    // The field is read once into a local, so the null check and the draw call see the same
    // manager even if a surface callback clears the field in between.
    IRenderMgr renderMgr = mGLRenderMgr;
    if (renderMgr != null)
    {
      renderMgr.drawFrame(uBuffer, vBuffer, yBuffer, frameWidth, frameHeight, yStride, uvStride, ratio, isHDR, isH265,degree);
    }
  }


  /**
   * Follows the same creation flow as the byte-array overload but takes ByteBuffer planes. Here
   * degree comes before ratio, and a format value is passed through to the manager.
   */
  public void drawFrame(ByteBuffer uBuffer,ByteBuffer vBuffer,ByteBuffer yBuffer,int frameWidth, int frameHeight, int yStride, int uvStride, int degree, float ratio,boolean isHDR, int isH265, int format) throws Exception
  {
    if (mGLRenderMgr == null && mTextureViewIsReady)
    {
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "-------------drawFrame, "+
              "create glRender-------------, w: " + mTextureView.getWidth() + ", h: " +
              mTextureView.getHeight() + ", pw: " + TVK_PlayerVideoView_Scroll.this.getWidth() + ", ph: " + TVK_PlayerVideoView_Scroll.this.getHeight());
      int vW = mTextureView.getWidth(), vH = mTextureView.getHeight();
      if (vW <= 0 || vH <= 0)
      {
        ThreadUtil.postRunnableOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
            ViewGroup.LayoutParams videoParams = mTextureView.getLayoutParams();
            videoParams.width = LayoutParams.MATCH_PARENT;
            videoParams.height =  LayoutParams.MATCH_PARENT;
            mTextureView.setLayoutParams(videoParams);
            mTextureView.requestLayout();
            mTextureView.requestFocus();
            TVK_PlayerVideoView_Scroll.this.requestLayout();

          }
        });

        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "-------------drawFrame, view size is error, w: " + vW + ", h: " + vH);

        return;
      }

      if (surfaceTexture == null || vW <= 0 || vH <= 0)
      {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "drawFrame, surfaceTexture is null");
      }
      else
      {
        if (mVrEnable)
        {
          if(mGLRenderMgr == null )
          {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe1");
            mGLRenderMgr = new VRRenderMgr(surfaceTexture, vW, vH);
            updateVRConfig();
          }
        }
        else
        {
          //creat glrendermgr
          mGLRenderMgr = new GLRenderMgr(surfaceTexture, vW, vH);
          if (mType != 0)
          {
            mGLRenderMgr.setXYaxis(mType);
          }
          if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1)
          {
            mGLRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
          }
        }
      }
    }
    IRenderMgr renderMgr = mGLRenderMgr;
    if (renderMgr != null)
    {
      renderMgr.drawFrame(uBuffer, vBuffer, yBuffer, frameWidth, frameHeight, yStride, uvStride, degree,ratio, isHDR, isH265,format);
    }
  }


  //重新布局一个新的Textureview进去
  public void resetView() {
    // The renderer is stopped in every case, before deciding whether to replace the view.
    try {
      if (mGLRenderMgr != null) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "resetView, stop glrender, NO: " + mSeriableNO);
        mGLRenderMgr.stopRender();
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e);
    }

    // The view is swapped only when its surface is ready and chooseDisplayView has used it.
    // Otherwise the manager is just dropped and the current view stays.
    if (mTextureViewIsReady && mHaveUsedView) {
      @SuppressLint("WrongConstant") final FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      textureViewParams.gravity = Gravity.CENTER;

      // State is cleared before the new view exists, so drawFrame creates nothing until the new
      // surface reports available.
      mTextureViewIsReady = false;
      surfaceTexture = null;
      mGLRenderMgr = null;

      // Detached so that the old view's later destroy event cannot clear the state that now
      // belongs to the new view.
      mTextureView.setSurfaceTextureListener(null);

      final QQLiveTextureView textureView = new QQLiveTextureView(mContext);

      textureView.setSurfaceTextureListener(mTextureListener);
      textureView.setVisibility(View.VISIBLE);
      // The new view is opaque, and the old one is made transparent with alpha 0 so it shows
      // nothing while it stays attached. The background color is set only below Android N, because
      // from N on TextureView does not accept a background drawable.
      textureView.setOpaque(true);
      textureView.setAlpha(1);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        textureView.setBackgroundColor(Color.BLACK);
      }

      mTextureView.setOpaque(false);
      mTextureView.setAlpha(0);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        mTextureView.setBackgroundColor(Color.BLACK);
      }
//删除上一个view并添加新的
      if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
        // With reset_del_view set, the old view is removed now. Otherwise any earlier kept view is
        // removed first and this one is kept, so at most one old view remains attached.
        this.removeView(mTextureView);
        mLastTextureView = null;
      } else {
        if (mLastTextureView != null) {
          removeView(mLastTextureView);
        }
        mLastTextureView = mTextureView;
      }
      // Added after the old view, so in the frame layout it draws on top.
      this.addView(textureView, textureViewParams);

      mTextureView = textureView;
    } else {
      mGLRenderMgr = null;
    }

    // Cleared in both branches, so a second resetView without chooseDisplayView in between will
    // not swap the view again.
    mHaveUsedView = false;
    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resetView , NO: " + mSeriableNO);
  }


  public View getCurrentDisplayView()
  {
    return mTextureView;
  }

  /**
   * Rotation applies only to a live VR manager; at any other time the call does nothing and
   * nothing is cached.
   */
  public void doRotate(float x, float y, float z)
  {
    if (mVrEnable && mGLRenderMgr != null)
    {
      mGLRenderMgr.doRotate(x, y, z);
    }
  }

  /**
   * Returns the random instance number as text, the same value used in the log lines.
   */
  public String getSeriableNO() {
    return String.valueOf(mSeriableNO);
  }



  /**
   * For a positive rotate with view 3, render type is switched off and decode mode 0 is set. With
   * view 2, the view itself is rotated and decode mode 2 is set, and the log message reports a
   * failure as not being on the main looper. The degree is passed to the view in every case.
   */
  @SuppressLint("NewApi")
  public void setDegree(int rotate)
  {
    if (rotate > 0  && mDispViewID == 3)
    {
      mTextureView.setRenderType(false);
      mTextureView.setDecodeMode(0);
    }
    else if (rotate > 0  && mDispViewID == 2)
    {
      try
      {
        mTextureView.setRotation(rotate);
        mTextureView.requestLayout();
        mTextureView.setDecodeMode(2);
      }
      catch (Exception e)
      {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setdegree not in main looper ");
      }
    }
    mTextureView.setDegree(rotate);
  }

  /**
   * Like the other VR setters, this applies to a live VR manager and always records the value so
   * updateVRConfig can replay it.
   */
  public void setGypSensor(boolean enable)
  {
    if (mVrEnable && mGLRenderMgr != null)
    {
      mGLRenderMgr.enableGypsensor(enable);
    }
    if (mVRConfigMap != null)
    {
      mVRConfigMap.put(IRenderMgr.VRCONFIG.GYPSENSOR, enable);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
    }
  }

  public void setEnableAntDis(boolean enable)
  {
    if (mVrEnable && mGLRenderMgr != null)
    {
      mGLRenderMgr.enableAntiDis(enable);
    }
    if (mVRConfigMap != null)
    {
      mVRConfigMap.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
    }
  }
  public void setEnableVREyeControl(boolean enable)
  {
    if (mVrEnable && mGLRenderMgr != null)
    {
      mGLRenderMgr.enableEyeControl(enable);
    }
    if (mVRConfigMap != null)
    {
      mVRConfigMap.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
    }
  }


  /**
   * Replays only the keys that were set, in this order: pattern, gyro sensor, anti-distortion, eye
   * control. The casts unbox the stored Integer and Boolean values.
   */
  private void updateVRConfig()
  {
    if (mVrEnable && mVRConfigMap != null && mGLRenderMgr != null)
    {
      if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.VRPATTERN)) {
          mGLRenderMgr.changeVrViewType((int)mVRConfigMap.get(IRenderMgr.VRCONFIG.VRPATTERN));
      }
      if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR)) {
        mGLRenderMgr.enableGypsensor((boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.GYPSENSOR));
      }
      if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.ANTIDIS)) {
        mGLRenderMgr.enableAntiDis((boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.ANTIDIS));
      }
      if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.EYECTRL)) {
        mGLRenderMgr.enableEyeControl((boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.EYECTRL));
      }
      LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
    }
  }

  /**
   * Both toggles return false and change nothing.
   */
  @Override
  public boolean enableViewCallback() {
    return false;
  }

  @Override
  public boolean disableViewCallback() {
    return false;
  }



  /**
   * Subtitle text is ignored by this view.
   */
  @Override
  public void setSubtitleString(String subtitleString) {

  }

  /**
   * The ratio is forwarded only when a texture view exists.
   */
  public void setRadio(int radioW, int radioH)
  {
    if(mTextureView != null)
    {
      mTextureView.setRadio(radioW, radioH);
    }
  }

  /**
   * Returns 0 when there is no texture view; otherwise it returns the video size kept by the view.
   */
  public int getVideoFrameWidth()
  {
    return  mTextureView == null ? 0 : mTextureView.getmVideoWidth();
  }

  public int getVideoFrameHeight()
  {
    return  mTextureView == null ? 0 : mTextureView.getmVideoHeight();
  }
}
