/*
 * Hosts one replaceable display view, built by ViewFactory, inside a FrameLayout and hands that
 * view's surface to the player. It can also draw decoded YUV frames itself through a GLRenderMgr,
 * or through a VRRenderMgr when VR is on. Surface events flow from mViewCallBack into mViewIsReady
 * and mSurfaceOrHolder, and on to the registered IVideoViewCallBack listeners. Rotation, scale and
 * VR options are cached in fields so that a renderer built later starts in the same state;
 * drawFrame builds one lazily, and in VR mode surface creation builds one too. The renderer is
 * dropped whenever the surface dies, the view is rebuilt or a non-VR view is chosen, and is
 * rebuilt on the next frame.
 */
package com.tencent.qqlive.mediaplayer.renderview_v2;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.renderview.GLRenderMgr;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr.VRCONFIG;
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
 * 播放器渲染View，内部持有实际的显示View（SurfaceView、TextureView或OpenGL渲染），并支持VR模式。<br/>
 */
public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase
{
    /**
     * Surface holder for surface view, Surface for surface texture, etc.
     */
    private Object                              mSurfaceOrHolder;
    /**
     * Random int set by both constructors; it is only logged and returned by getSeriableNO to tell
     * instances apart, so it may be negative and is not guaranteed unique.
     */
    private int                                 mSeriableNO = 0;

    /**
     * Child view that currently shows video; it is cast to View everywhere, so every IViewBase
     * from ViewFactory must also be a View. chooseDisplayView and resetView replace it.
     */
    private IViewBase                           mDisPlayView                    = null;
    /**
     * Previous display view that resetView leaves attached when reset_del_view is false; the next
     * resetView or chooseDisplayView removes it.
     */
    private IViewBase                           mLastDisplayView                = null;
    /**
     * Null until drawFrame, onViewCreated or setVREnable builds one; set back to null whenever the
     * surface is destroyed, the view is rebuilt or a non-VR view is chosen.
     */
    private IRenderMgr                          mRenderMgr                      = null;
    /**
     * True from onViewCreated until onViewDestroyed; chooseDisplayView and resetView also clear it
     * when they swap the display view.
     */
    private boolean                             mViewIsReady                    = false;

    /**
     * Last viewID that chooseDisplayView accepted (1, 2 or 3), starting at 1; onViewChanged and
     * setDegree branch on the values 2 and 3.
     */
    private int                                 mDispViewID                     = 1;
    private Context                             mContext;
    /**
     * Set by chooseDisplayView and cleared by every resetView; resetView only rebuilds the display
     * view while this is set.
     */
    private boolean                             mHaveUsedView                   = false;      // 表示是否已经用过这个view

    /**
     * Chooses VRRenderMgr over GLRenderMgr and gates every VR-only call; only the five-argument
     * constructor and setVREnable set it.
     */
    private boolean                             mVrEnable                       = false;
    /**
     * Passed, together with the two z-order flags, to ViewFactory each time a display view is
     * created, so a rebuilt view keeps the same kind.
     */
    private boolean                             mIsSupportTextureview           = false;
    private boolean                             mIsZorderOnTop                  = false;
    private boolean                             mIsZoderMediaOverlay            = false;

    /**
     * Holds the last value passed to each VR setter so that updateVRConfig can replay it onto
     * every new VRRenderMgr. A key exists only after its setter has run, so options never set stay
     * at the renderer's own defaults.
     */
    private HashMap<VRCONFIG, Object>           mVRConfigMap                    = new HashMap<VRCONFIG, Object>();

    // view Create 回调
    private IViewBase.viewCreateCallBack        mViewCallBack                   = new IViewBase.viewCreateCallBack()
                                                                                {

                                                                                    // In VR mode a VRRenderMgr is built as soon as the
                                                                                    // surface exists, sized from the display view, while
                                                                                    // non-VR renderers wait for drawFrame. Listeners are
                                                                                    // told last, so getRenderObject already returns the
                                                                                    // new renderer's object inside their callbacks.
                                                                                    @Override
                                                                                    public void onViewCreated(Object surface, int width, int height)
                                                                                    {
                                                                                        // Set before the listeners run so that
                                                                                        // isSurfaceReady and getRenderObject already see the
                                                                                        // surface from inside onSurfaceCreated.
                                                                                        mViewIsReady = true;
                                                                                        LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG,
                                                                                                "onViewCreated, NO: " + mSeriableNO + ", w: " + width + ", h: " + height + ", pw: "
                                                                                                        + TVK_PlayerVideoView.this.getWidth() + ", ph: " + TVK_PlayerVideoView.this
                                                                                                        .getHeight());
                                                                                        mSurfaceOrHolder = surface;
                                                                                        // The null check keeps a renderer that setVREnable
                                                                                        // or drawFrame already built instead of replacing
                                                                                        // it.
                                                                                        if (mVrEnable && mRenderMgr == null)
                                                                                        {
                                                                                            mRenderMgr = new VRRenderMgr(mSurfaceOrHolder, ((View)mDisPlayView).getWidth(),
                                                                                                    ((View)mDisPlayView).getHeight());
                                                                                            updateVRConfig();
                                                                                        }
                                                                                        callOnSurfaceCreate(surface);
                                                                                    }

                                                                                    // The renderer is resized before the redraw, so the
                                                                                    // last frame is drawn again at the new size; a
                                                                                    // failed redraw is only logged and the listeners are
                                                                                    // still notified.
                                                                                    @Override
                                                                                    public void onViewChanged(Object surface, int width, int height)
                                                                                    {
                                                                                        mSurfaceOrHolder = surface;
                                                                                        if (mRenderMgr != null)
                                                                                        {
                                                                                            mRenderMgr.onSurfaceSizeChanged(width, height);
                                                                                        }
                                                                                        try
                                                                                        {
                                                                                            // Only view ID 3, the one chooseDisplayView gives
                                                                                            // setRenderType(true), redraws the last frame on a
                                                                                            // size change.
                                                                                            if (mDispViewID == 3 && mRenderMgr != null)
                                                                                            {
                                                                                                mRenderMgr.reDrawLastFrame();
                                                                                            }
                                                                                        } catch (Exception e)
                                                                                        {
                                                                                            LogUtil.e(TAG, e);
                                                                                        }
                                                                                        callOnSurfaceChanged(surface);
                                                                                    }

                                                                                    // The renderer is bound to the dying surface, so it
                                                                                    // is stopped and discarded; the next drawFrame
                                                                                    // builds a new one after a new surface arrives.
                                                                                    @Override
                                                                                    public void onViewDestroyed(Object surface)
                                                                                    {
                                                                                        LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG,
                                                                                                "surfaceDestoryed, NO: " + mSeriableNO);
                                                                                        mViewIsReady = false;
                                                                                        try
                                                                                        {
                                                                                            if (mRenderMgr != null)
                                                                                            {
                                                                                                LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG,
                                                                                                        "onViewDestroyed, stop glrender, NO: " + mSeriableNO);
                                                                                                mRenderMgr.stopRender();
                                                                                            }
                                                                                        } catch (Exception e)
                                                                                        {
                                                                                            LogUtil.e(TAG, e);
                                                                                        }
                                                                                        // Cleared even when stopRender threw, so a broken
                                                                                        // renderer is never reused.
                                                                                        mRenderMgr = null;
                                                                                        callOnSurfaceDestory(surface);
                                                                                    }

                                                                                };

    // setXYaxis和setScaleParam设置的参数，渲染器未创建时先缓存
    private int                                 mType                           = 0;
    private int                                 mOffsetX                        = 0;
    private int                                 mOffsetY                        = 0;
    /**
     * The defaults 0, 0 and 1.0f also mean "unset": drawFrame replays scale onto a new GLRenderMgr
     * only when at least one value differs from them.
     */
    private float                               mScale                          = 1.0f;

    private static final String                 TAG                             = "MediaPlayerMgr";

    private static final String                 FILE_NAME                       = "TVK_PlayerVideoView_V2.java";

    /**
     * Created on the first addViewCallBack, so null means no listener was ever added; being a
     * CopyOnWriteArrayList, the notify loops can iterate while listeners add or remove themselves.
     */
    private List<IVideoViewCallBack>            mVideoViewCallBackList;


    /**
     * This view and every display view it creates use the application context rather than the
     * context passed in; VR and both z-order flags stay false with this constructor.
     */
    public TVK_PlayerVideoView(Context context, boolean isSupportTextureview)
    {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mIsSupportTextureview = isSupportTextureview;

        Random rand = new Random();
        mSeriableNO = rand.nextInt();
        // TextureView exists only from API 14, so the flag is forced off on older releases before
        // the first display view is made.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            mIsSupportTextureview = false;
        }
        initView_AfterV4();
    }

    /**
     * Same setup as the two-argument constructor, plus the z-order flags for the display view and
     * the starting VR state.
     */
    public TVK_PlayerVideoView(Context context, boolean isSupportTextureview, boolean iszorderOnTop, boolean iszorderMediaOverlay, boolean isVREnable)
    {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mIsSupportTextureview = isSupportTextureview;
        mIsZorderOnTop = iszorderOnTop;
        mIsZoderMediaOverlay = iszorderMediaOverlay;
        mVrEnable = isVREnable;
        Random rand = new Random();
        mSeriableNO = rand.nextInt();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            mIsSupportTextureview = false;
        }
        initView_AfterV4();
    }

    /**
     * Builds the first display view to fill this layout, centered, and attaches mViewCallBack
     * before adding it so that no surface event from the new view is missed.
     */
    private void initView_AfterV4()
    {
        LayoutParams parentVL = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams displayViewVL = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        displayViewVL.gravity = Gravity.CENTER;

        this.setLayoutParams(parentVL);
        mDisPlayView = ViewFactory.createPlayView((Context)mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
        mDisPlayView.setViewCallBack(mViewCallBack);
        this.addView((View)mDisPlayView, displayViewVL);
    }


    /**
     * 设置是否开启VR
     * @param vrEnable
     */

    @Override
    public void setVREnable(boolean vrEnable)
    {
        // Only a real change touches the renderer. The current one, GL or VR, is stopped, and a
        // VRRenderMgr is built at once only when turning VR on with a ready surface. Example:
        // switching off to on before the surface exists leaves mRenderMgr null, and onViewCreated
        // or drawFrame builds the VR renderer later.
        if (mVrEnable != vrEnable)
        {

            if (mRenderMgr != null)
            {
                mRenderMgr.stopRender();
                mRenderMgr = null;
            }

            if (vrEnable && mViewIsReady)
            {
                mVrEnable = vrEnable;
                mRenderMgr = new VRRenderMgr(mSurfaceOrHolder, ((View)mDisPlayView).getWidth(), ((View)mDisPlayView).getHeight());
                // Applies the cached pattern, gyro, anti-distortion and eye-control options to the
                // new renderer.
                updateVRConfig();
            }
        }
        // The flag is stored whether or not it changed.
        mVrEnable = vrEnable;
    }

    /**
     * 增加需要监听View状态监听的类
     * @param callback
     */

    @Override
    public void addViewCallBack(IVideoViewCallBack callback)
    {
        if (mVideoViewCallBackList == null)
        {
            mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
        }
        // Duplicates are ignored, so a listener added twice is notified once and is gone after one
        // removeViewCallBack.
        if (!mVideoViewCallBackList.contains(callback))
        {
            mVideoViewCallBackList.add(callback);
        }
    }

    /**
     * 移除某个类持有的View状态的回调引用
     * @param callback
     */

    @Override
    public void removeViewCallBack(IVideoViewCallBack callback)
    {
        // 调用remove前检查是否包含这个回调
        if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(callback))
        {
            mVideoViewCallBackList.remove(callback);
        }
    }

    /**
     * Listeners are called in the order they were added, on whatever thread delivered the surface
     * event; null entries are skipped.
     */
    private void callOnSurfaceCreate(Object surfaceHolder)
    {
        if (mVideoViewCallBackList != null)
        {
            for (IVideoViewCallBack callback : mVideoViewCallBackList)
            {
                if (callback != null)
                {
                    callback.onSurfaceCreated(surfaceHolder);
                }
            }
        }
    }

    /**
     * Called after the renderer has been stopped and mViewIsReady cleared, so listeners see the
     * surface as gone.
     */
    private void callOnSurfaceDestory(Object surfaceHolder)
    {
        if (mVideoViewCallBackList != null)
        {
            for (IVideoViewCallBack callback : mVideoViewCallBackList)
            {
                if (callback != null)
                {
                    callback.onSurfaceDestory(surfaceHolder);
                }
            }
        }
    }

    /**
     * Called after the renderer has been resized and, for view ID 3, redrawn.
     */
    private void callOnSurfaceChanged(Object surfaceHolder)
    {
        if (mVideoViewCallBackList != null)
        {
            for (IVideoViewCallBack callback : mVideoViewCallBackList)
            {
                if (callback != null)
                {
                    callback.onSurfaceChanged(surfaceHolder);
                }
            }
        }
    }
    /**
     * 查看Surface是否可用
     * @return
     */

    @Override
    public boolean isSurfaceReady()
    {
        // In VR mode a ready view is not enough: the VRRenderMgr must exist and report its own
        // surface ready. Example: VR on, surface created, renderer still null gives false.
        if (mVrEnable)
        {
            if (mViewIsReady && mRenderMgr != null && mRenderMgr.isSurfaceReady())
            {
                return true;
            }
        }
        else
        {
            if (mViewIsReady)
            {
                return true;
            }
        }
        return false;
    }
    /**
     * 选择渲染的View类型
     * @param viewID
     * @throws Exception
     */

    @Override
    public void chooseDisplayView(int viewID) throws Exception
    {
        LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "chooseDisplayView, viewID: " + viewID + ", NO: " + mSeriableNO
                + ", w: " + ((View)mDisPlayView).getWidth() + ", h: " + ((View)mDisPlayView).getHeight()
                + ", pw: " + this.getWidth() + ", ph: " + this.getHeight());

        // With reset_del_view the previous view was already removed by resetView, so only the
        // reference is dropped; otherwise the view kept by resetView is detached now.
        if (MediaPlayerConfig.PlayerConfig.reset_del_view)
        {
            mLastDisplayView = null;
        } else
        {
            if (mLastDisplayView != null)
            {
                removeView((View)mLastDisplayView);
            }

            mLastDisplayView = null;
        }
        // Marks the view as used so that the next resetView rebuilds it.
        mHaveUsedView = true;
        ((View)mDisPlayView).setVisibility(View.VISIBLE);
        int w = ((View)mDisPlayView).getWidth();
        int h = ((View)mDisPlayView).getHeight();
        // A size of zero or less means the view has not been laid out, so it is replaced with a
        // fresh display view and the renderer is dropped. For any viewID other than 3 the call
        // then throws. Example: w=0, h=720, viewID=1 rebuilds the view and throws; viewID=3 goes
        // on to configure the new view.
        if (w <= 0 || h <= 0)
        {
            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "chooseDisplayView, view size is error, w: " + w + ", h: " + h);
            // 尺寸异常时重建显示View
            LayoutParams displayViewVL = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            displayViewVL.gravity = Gravity.CENTER;
            // The old view's callback is detached first, so the ready state that onViewDestroyed
            // would reset is reset directly here.
            mDisPlayView.setViewCallBack(null);
            removeView((View)mDisPlayView);
            mViewIsReady = false;
            mSurfaceOrHolder = null;
            // The renderer is bound to the removed surface, so it is stopped and dropped here.
            try
            {
                if (mRenderMgr != null)
                {
                    mRenderMgr.stopRender();
                }
            } catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
            mRenderMgr = null;
            mDisPlayView = null;
            mDisPlayView = ViewFactory.createPlayView((Context)mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
            mDisPlayView.setViewCallBack(mViewCallBack);
            // 重新创建的view设为可见
            ((View)mDisPlayView).setVisibility(View.VISIBLE);
            addView((View)mDisPlayView, displayViewVL);
            // Requests a layout pass so that the new view gets a real size before its surface is
            // used.
            requestLayout();
            if (viewID != 3)
            {
                throw new Exception("chooseView failed, view size error");
            }
        }

        mDisPlayView.setOpaqueInfo(true);
        // 需要在显示前，去掉scaleview的size属性
        mDisPlayView.setRadio(0, 0);
        ((View)mDisPlayView).requestFocus();
        // IDs 1 and 2 both use setRenderType(false) and ID 3 uses true; any other ID throws after
        // the view was already made visible and focused, leaving mDispViewID unchanged.
        if (viewID == 1)
        {
            mDisPlayView.setRenderType(false);
        } else if (viewID == 2)
        {
            mDisPlayView.setRenderType(false);
        } else if (viewID == 3)
        {
            mDisPlayView.setRenderType(true);
        }

        else
        {
            throw new Exception("chooseView failed, not contain this view");
        }
        mDispViewID = viewID;
        // In VR mode the existing renderer is kept and prepared again; otherwise any renderer is
        // stopped so that drawFrame builds a fresh GLRenderMgr for the current surface.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                mRenderMgr.prepareRender();
            }
        }
        else
        {
            try
            {
                if (mRenderMgr != null)
                {
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "chooseDisplayView, stop glrender, NO: " + mSeriableNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }

            mRenderMgr = null;
        }
    }

    /**
     * Both enableViewCallback and disableViewCallback do nothing and return false; surface
     * callbacks stay attached.
     */
    @Override
    public boolean enableViewCallback()
    {
        return false;
    }

    @Override
    public boolean disableViewCallback()
    {
        return false;
    }

    /**
     * 设置视频尺寸
     * @param videoWidth
     * @param videoHeight
     */
    @Override
    public void setFixedSize(int videoWidth, int videoHeight)
    {
        LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "setFixedSize, vW: " + videoWidth + ", vH: "
                + videoHeight + ", NO: " + mSeriableNO);

        // Sizes of zero or less are ignored, e.g. 0x0 before the decoder reports dimensions,
        // leaving the previous size in place.
        if (videoWidth > 0 && videoHeight > 0)
        {
            mDisPlayView.setVideoWidthAndHeight(videoWidth, videoHeight);
            ((View)mDisPlayView).requestLayout();
        }
    }

    /**
     * 获取渲染绑定的窗口
     * @return
     */

    @Override
    public Object getRenderObject()
    {
        // In VR mode the renderer's own object is returned, null until a VRRenderMgr exists;
        // otherwise the raw surface or holder is returned while ready. Example: VR off after
        // onViewDestroyed gives null.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                return mRenderMgr.getRenderObject();
            }
        }
        else
        {
            if (mViewIsReady)
            {
                return mSurfaceOrHolder;
            }
        }
        return null;
    }

    /**
     * 获取窗口宽度
     * @return
     */

    @Override
    public int getViewWidth()
    {
        // Zero until the display view has been laid out, which is the case drawFrame and
        // chooseDisplayView check for.
        return ((View)mDisPlayView).getWidth();
    }
    /**
     * 获取窗口高度
     * @return
     */

    @Override
    public int getViewHeight()
    {
        return ((View)mDisPlayView).getHeight();
    }
    /**
     * 设置图像旋转模式
     * @param type
     */

    @Override
    public void setXYaxis(int type)
    {
        // The same rotation goes to the display view and to any live renderer, so both stay in
        // step.
        mDisPlayView.setXYaxis(type);
        // The rotation is always cached in mType. drawFrame and resetView
        // replay mType.
        mType = type;
        if (mRenderMgr != null)
        {
            mRenderMgr.setXYaxis(type);
        }
        ((View)mDisPlayView).requestLayout();
    }
    /**
     * 设置VR显示模式
     * @param type
     */

    @Override
    public void setVrViewPattern(int type)
    {
        // Applied now only when VR is on and a renderer exists, but always cached, so it survives
        // renderer rebuilds and turning VR off and on again.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                mRenderMgr.changeVrViewType(type);
            }
        }
        if (mVRConfigMap != null)
        {
            mVRConfigMap.put(VRCONFIG.VRPATTERN, type);
            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }
    /**
     * 缩放参数
     * @param offsetX
     * @param offsetY
     * @param scale
     */

    @Override
    public void setScaleParam(int offsetX, int offsetY, float scale)
    {
        // Goes to the display view at once and to the renderer only if one exists.
        mDisPlayView.setScaleParam(offsetX,offsetY,scale);
        // Scale parameters are always cached, so drawFrame can replay them
        // when it builds a GLRenderMgr.
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mScale = scale;
        if (mRenderMgr != null)
        {
            mRenderMgr.setScaleParam(offsetX, offsetY, scale);
        }
    }
    /**
     * 渲染数据 使用YUV三个Byte数组。<br/> 渲染器未创建且View已就绪时，先创建渲染器再渲染。<br/>
     *
     * @param y
     *            解码后的y信息byte数组
     * @param u
     *            解码后的u信息byte数组
     * @param v
     *            解码后的v信息byte数组
     * @param videoWidth
     *            视频宽
     * @param videoHeight
     *            视频高
     */

    @Override
    public void drawFrame(byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride, int degree, float scale, boolean frameFlag, int videoWidth,
                          int videoHeight)
            throws Exception
    {

        // The renderer is created lazily on the first frame that arrives after the surface is
        // ready. Example: VR off, view 1080x607, mType 0 and default scale gives a plain
        // GLRenderMgr with nothing replayed. If the view size is zero or less, a relayout is
        // posted to the main thread and this frame is dropped; the next frame tries again.
        if (mRenderMgr == null)
        {
            if (mViewIsReady)
            {
                LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, 
                        "-------------drawFrame, create glRender-------------" + ", w: " + ((View)mDisPlayView).getWidth() + ", h: "
                        + ((View)mDisPlayView).getHeight() + ", pw: " + this.getWidth() + ", ph: " + this.getHeight());
                int width = ((View)mDisPlayView).getWidth();
                int height = ((View)mDisPlayView).getHeight();
                if (width <= 0 || height <= 0)
                {
                    // view size不对，在主线程请求重新布局
                    ThreadUtil.postRunnableOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "-------------drawFrame, request layout ");
                            // Runs later on the main thread, where layout params may be changed;
                            // it forces the display view back to MATCH_PARENT in both directions.
                            ViewGroup.LayoutParams vv = ((View)mDisPlayView).getLayoutParams();
                            vv.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                            vv.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ((View)mDisPlayView).setLayoutParams(vv);
                            ((View)mDisPlayView).requestLayout();
                            ((View)mDisPlayView).requestFocus();
                            TVK_PlayerVideoView.this.requestLayout();
                        }
                    });
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "-------------drawFrame, view size is error, w: " + width + ", h: " + height);
                    return;
                }
                // A ready view with a null surface only logs, and the frame is then dropped
                // because no renderer exists.
                if (mSurfaceOrHolder != null && width > 0 && height > 0)
                {
                    if (this.mVrEnable)
                    {
                        if (mRenderMgr == null)
                        {
                            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe2");
                            mRenderMgr = new VRRenderMgr(mSurfaceOrHolder, width, height);
                            updateVRConfig();
                        }
                    }
                    else
                    {
                        mRenderMgr = new GLRenderMgr(mSurfaceOrHolder, width, height);
                        // A cached rotation of 0 is not replayed, as it is the field's starting
                        // value.
                        if (mType != 0)
                        {
                            mRenderMgr.setXYaxis(mType);
                        }
                        if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f)
                        {
                            mRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
                        }
                    }
                }
                else
                {
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "drawFrame, mSurfaceOrHolder is null");
                }

            }
        }
        // Read once into a local so that the null check and the draw use the same renderer even if
        // a surface callback clears the field meanwhile.
        IRenderMgr renderMgr = mRenderMgr;
        if (renderMgr != null)
        {
            renderMgr.drawFrame(y, u, v, yStride, uStride, vStride, degree, scale, frameFlag, videoWidth, videoHeight);
        }
    }

    /**
     * 渲染数据。 使用YUV三个ByteBuffer。<br/> 渲染器未创建且View已就绪时，先创建渲染器再渲染。<br/>
     * @param y
     * 			解码后的y信息
     * @param u
     * 			解码后的u信息
     * @param v
     *          解码后的v信息
     * @param videoWidth
     * 			视频宽
     * @param videoHeight
     * 			视频高
     */

    @Override
    public void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int yStride, int uStride, int vStride, int degrees, int extraValue, float ratio, boolean frameFlag, int videoWidth,
                          int videoHeight)
            throws Exception
    {

        // Same lazy-creation path as the byte-array drawFrame, but the planes are ByteBuffers and
        // extraValue and ratio go to the renderer unchanged.
        if (mRenderMgr == null)
        {
            if (mViewIsReady)
            {
                LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, 
                        "-------------drawFrame, create glRender-------------" + ", w: " + ((View)mDisPlayView).getWidth() + ", h: "
                        + ((View)mDisPlayView).getHeight() + ", pw: " + this.getWidth() + ", ph: " + this.getHeight());
                int width = ((View)mDisPlayView).getWidth();
                int height = ((View)mDisPlayView).getHeight();
                // Zero size: relayout is posted to the main thread and this frame is dropped, as
                // in the byte-array variant.
                if (width <= 0 || height <= 0)
                {
                    // view size不对，在主线程请求重新布局
                    ThreadUtil.postRunnableOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "-------------drawFrame, request layout ");
                            ViewGroup.LayoutParams vv = ((View)mDisPlayView).getLayoutParams();
                            vv.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                            vv.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ((View)mDisPlayView).setLayoutParams(vv);
                            ((View)mDisPlayView).requestLayout();
                            ((View)mDisPlayView).requestFocus();
                            TVK_PlayerVideoView.this.requestLayout();
                        }
                    });
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "-------------drawFrame, view size is error, w: " + width + ", h: " + height);
                    return;
                }
                if (mSurfaceOrHolder != null && width > 0 && height > 0)
                {
                    if (this.mVrEnable)
                    {
                        if (mRenderMgr == null)
                        {
                            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe1");
                            // Built with the measured view size; cached VR options are replayed
                            // right after.
                            mRenderMgr = new VRRenderMgr(mSurfaceOrHolder, width, height);
                            updateVRConfig();
                        }
                    }
                    else
                    {
                        // The cached rotation and scale are replayed only when they differ from
                        // their starting values.
                        mRenderMgr = new GLRenderMgr(mSurfaceOrHolder, width, height);
                        if (mType != 0)
                        {
                            mRenderMgr.setXYaxis(mType);
                        }
                        if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f)
                        {
                            mRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
                        }
                    }
                }
                else
                {
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 10, TAG, "drawFrame, mSurfaceOrHolder is null");
                }

            }
        }
        // Local copy, for the same reason as in the byte-array variant.
        IRenderMgr renderMgr = mRenderMgr;
        if (renderMgr != null)
        {
            renderMgr.drawFrame(y, u, v, yStride, uStride, vStride, degrees, extraValue, ratio, frameFlag, videoWidth, videoHeight);
        }
    }

    /**
     * 重置View，停止渲染并重新创建显示View。<br/>
     */
    @Override
    public void resetView()
    {
        // The renderer is always stopped first; a failure is logged and reset continues.
        try
        {
            if (mRenderMgr != null)
            {
                LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "resetView, stop glrender, NO: " + mSeriableNO);
                mRenderMgr.stopRender();
                mRenderMgr = null;
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, e);
        }
        // The display view is rebuilt only if its surface is ready and chooseDisplayView has run
        // since the last reset; otherwise only the renderer reference is dropped. Example: a reset
        // right after construction, with no chooseDisplayView, keeps the current view.
        if (mViewIsReady && mHaveUsedView)
        {
            LayoutParams displayViewVL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            displayViewVL.gravity = Gravity.CENTER;

            mViewIsReady = false;
            mSurfaceOrHolder = null;
            mRenderMgr = null;

            // 释放掉view回调函数
            mDisPlayView.setViewCallBack(null);

            // The new view is created with the same texture and z-order flags and the current VR
            // state, and is wired to the shared callback.
            IViewBase disPlayView = ViewFactory.createPlayView((Context)mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
            disPlayView.setViewCallBack(mViewCallBack);
            ((View)disPlayView).setVisibility(View.VISIBLE);
            disPlayView.setOpaqueInfo(true);
            // 以前的Type保存，不然会image倒的
            disPlayView.setXYaxis(mType);
            // The outgoing view is marked not opaque while the incoming one is marked opaque.
            mDisPlayView.setOpaqueInfo(false);

            // When reset_del_view is false the old view stays attached as mLastDisplayView for one
            // more cycle and the one before it is removed, so at most one earlier view lingers.
            if (MediaPlayerConfig.PlayerConfig.reset_del_view)
            {
                this.removeView((View)mDisPlayView);
                mLastDisplayView = null;
            } else
            {
                // 保留当前view为上一个view，下次再移除
                if (mLastDisplayView != null)
                {
                    this.removeView((View)mLastDisplayView);
                }
                mLastDisplayView = mDisPlayView;
            }

            // Added after the old view, so under FrameLayout child order it draws on top of any
            // view still attached.
            this.addView((View)disPlayView, displayViewVL);
            mDisPlayView = disPlayView;

        } else
        {
            mRenderMgr = null;
        }
        // Cleared in both branches; the next reset rebuilds nothing until chooseDisplayView runs
        // again.
        mHaveUsedView = false;
        LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "resetView , NO: "+mSeriableNO);
    }
    /**
     * 获取当前显示的View
     * @return
     */

    @Override
    public View getCurrentDisplayView()
    {
        return (View)mDisPlayView;
    }
    /**
     * 旋转
     * @param x
     * @param y
     * @param z
     */

    @Override
    public void doRotate(float x, float y, float z)
    {
        // Rotation is passed on only in VR mode with a live renderer; otherwise the call is
        // ignored.
        if (mVrEnable)
        {
            // VRMODE 支持旋转图像
            if (mRenderMgr != null)
            {
               mRenderMgr.doRotate(x, y, z);
            }
        }

    }
    /**
     * 获取序列号
     * @return
     */

    @Override
    public String getSeriableNO()
    {
        // Decimal text of the random int, which may include a minus sign.
        return String.valueOf(mSeriableNO);
    }

    @Override
    public void setDegree(int degree)
    {
        // Only a positive degree has any effect. With view ID 3 the display view switches to
        // setRenderType(false) and decode mode 0; with ID 2 the degree goes to the view with
        // decode mode 2; ID 1 is left alone.
        if (degree >0 && mDispViewID == 3){
            mDisPlayView.setRenderType(false);
            mDisPlayView.setDecodeMode(0);
        }else if (degree > 0){
            if(mDispViewID == 2){

                try
                {
                    mDisPlayView.setDegree(degree);
                    View view = (View)mDisPlayView;
                    view.requestLayout();
                    mDisPlayView.setDecodeMode(2);
                } catch (Exception e)
                {
                    // setDegree不是在主线程中。。
                    LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "setdegree not in main looper ");
                }
            }
        }
    }
    /**
     * 获取窗口x坐标
     * @return
     */

    @Override
    public int getXOnScreen()
    {
        // Always 0; the on-screen position is not computed.
        return 0;
    }
    /**
     * 获取窗口y坐标
     * @return
     */

    @Override
    public int getYOnScreen()
    {
        // Always 0, like getXOnScreen.
        return 0;
    }


    /**
     * Subtitles are ignored by this view.
     */
    @Override
    public void setSubtitleString(String subtitle)
    {

    }

    @Override
    public void setGypSensor(boolean enable)
    {
        // Follows the same pattern as setVrViewPattern: applied live only in VR mode, and always
        // cached for later renderers.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                mRenderMgr.enableGypsensor(enable);
            }
        }
        if (mVRConfigMap != null)
        {
            mVRConfigMap.put(VRCONFIG.GYPSENSOR, enable);
            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    @Override
    public void setEnableAntDis(boolean enable)
    {
        // Applied live only in VR mode with a renderer; the cached value is replayed by
        // updateVRConfig.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                mRenderMgr.enableAntiDis(enable);
            }
        }

        if (mVRConfigMap != null)
        {
            mVRConfigMap.put(VRCONFIG.ANTIDIS, enable);
            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    @Override
    public void setEnableVREyeControl(boolean enable)
    {
        // Same live-or-cached handling as the other VR options.
        if (mVrEnable)
        {
            if (mRenderMgr != null)
            {
                mRenderMgr.enableEyeControl(enable);
            }
        }

        if (mVRConfigMap != null)
        {
            mVRConfigMap.put(VRCONFIG.EYECTRL, enable);
            LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }
    /**
     * Replays only the keys that have been set, and does nothing when VR is off or no renderer
     * exists. The casts match the boxed types the setters store: Integer for the pattern, Boolean
     * for the rest.
     */
    private void updateVRConfig()
    {
        if (mVrEnable)
        {
            if (mVRConfigMap != null && mRenderMgr != null)
            {
                if (mVRConfigMap.containsKey(VRCONFIG.VRPATTERN))
                {
                    mRenderMgr.changeVrViewType((Integer)mVRConfigMap.get(VRCONFIG.VRPATTERN));
                }
                if (mVRConfigMap.containsKey(VRCONFIG.GYPSENSOR))
                {
                    mRenderMgr.enableGypsensor((Boolean)mVRConfigMap.get(VRCONFIG.GYPSENSOR));
                }
                if (mVRConfigMap.containsKey(VRCONFIG.ANTIDIS))
                {
                    mRenderMgr.enableAntiDis((Boolean)mVRConfigMap.get(VRCONFIG.ANTIDIS));
                }
                if (mVRConfigMap.containsKey(VRCONFIG.EYECTRL))
                {
                    mRenderMgr.enableEyeControl((Boolean)mVRConfigMap.get(VRCONFIG.EYECTRL));
                }
                LogUtil.printTag("TVK_PlayerVideoView_V2.java", 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
            }
        }
    }

    @Override
    public void setRadio(int radioWidth, int radioHeight)
    {
        // Null-guarded, unlike most members, which assume a display view always exists.
        if (mDisPlayView != null)
        {
            mDisPlayView.setRadio(radioWidth, radioHeight);
        }
    }

    @Override
    public int getVideoFrameWidth()
    {
        // Returns 0 when there is no display view; otherwise the width recorded by the view
        // itself.
        return (mDisPlayView==null?0:mDisPlayView.getmVideoWidth());
    }

    @Override
    public int getVideoFrameHeight()
    {
        // Returns 0 when there is no display view, matching getVideoFrameWidth.
        return (mDisPlayView==null?0:mDisPlayView.getmVideoHeight());
    }
}
