/*
 * Adapts a native software video decoder to a view and a player callback. initDecoder picks a
 * display view, measures it, hands the sizes to the native decoder, reads back scaling values and
 * applies rotation to the view. Decoded YUV frames arrive through onVideoData and
 * onExtraVideoData, which filter by player state and draw onto the current view. Native events
 * arrive through onEvent, which moves mState between states, resets on terminal events and
 * forwards each event code to mCallBack. mWidth, mHeight, radioW and radioH are shared between
 * initialisation, view swaps and frame drawing.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.view.Surface;

import com.tencent.UploadLogBridge;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class SoftWareDecMediaPlayer extends SelfMediaPlayerBase {
    private static final String FILE_NAME = "SoftWareDecMediaPlayer.java";

    private static final String TAG = "MediaPlayerMgr";
    
    /**
     * Counts frames accepted by onVideoData. Its being zero marks the first drawn frame, and
     * nothing in this class sets it back to zero.
     */
    private int m_videoCount = 0;

    /**
     * Counts frames accepted by onExtraVideoData, which is the only place it changes.
     */
    private int m_extraVideoCount = 0;

    /**
     * Both values are read from the native player after the decoder mode is set and passed to
     * every drawFrame call. They stay 0 if there was no view at initDecoder time.
     */
    private int radioW = 0;
    private int radioH = 0;

    private Surface mVideoSurface = null;

    @Override
    public int getDecType() {
        return 1;
    }
    
    public SoftWareDecMediaPlayer(Context context,int playerID, IVideoViewBase videoView,
            ISelfMediaPlayer.ISelfMediaPlayerCallBack pleyerCallBack
            ,int recFrameTimeout, int bufferDataTimeout) {
    	super(context,playerID,pleyerCallBack,recFrameTimeout,bufferDataTimeout);
    	// Kept so initDecoder can select the display view and measure it before the decoder is
    	// configured.
    	this.mViewBase = videoView;
    }
        
    /*
     * 初始化解码器
     */
    @Override
    public int initDecoder() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder ");

        // Both sizes stay 0 if there is no view or if measuring throws, and the decoder is then
        // configured with zero sizes.
        int iWidth = 0;
        int iHeight= 0;
        
        try
        {
            if (null != mViewBase)
            {
                // The display view is chosen before the width and height are read, so the measured
                // size belongs to the view that will be drawn on.
                mViewBase.chooseDisplayView(3);
                iWidth = mViewBase.getViewWidth();
                iHeight = mViewBase.getViewHeight();
            }
        } catch (Exception e)
        {
        	LogUtil.e(TAG, e);
        }
        
        int iSetDecoderRet = 0;

        // Only the first two entries are set. The last two keep Java's default of 0.
        int[] scaleParam = new int[4];
        scaleParam[0] = 0;//width
        scaleParam[1] = -1;//height
        
        try {
            // If this call throws, iSetDecoderRet is set to -1 and initialisation stops below.
            iSetDecoderRet = mNativePlayer.setDecoderMode(mPlayerID,
                    mVideoSurface, scaleParam, iWidth, iHeight, iWidth,
                    iHeight, 0, VcSystemInfo.getOsVerInt());
        } catch (Throwable e) {
        	LogUtil.e(TAG, e);
        	iSetDecoderRet = -1;
        }

        // Only -1 aborts, whether returned by the native call or set by the catch above. Any other
        // return value continues, and in that case super.initDecoder is never reached.
        if (-1 == iSetDecoderRet) {
            return -1;
        }
        // The scaling values are fetched only when a view exists, because they are only used in
        // drawFrame calls on that view.
        if(null != mViewBase) {
            radioW = getIntParam(48);
            radioH = getIntParam(49);
        }
        
        // The value read with parameter 39 is handled as a rotation in degrees. For 90 or 270 the
        // width and height are swapped, so a 1280x720 video at 90 gives setFixedSize(720, 1280).
        // For 180 the degree is set and the size is kept. Any other value sets only the size.
        if(mWidth != 0 && mHeight != 0 && null != mViewBase) {
            int degree = getIntParam(39);
            if(degree==90 ||degree==270) {
                mViewBase.setDegree(degree);
                mViewBase.setFixedSize(mHeight, mWidth);
            } else if(degree==180) {
                mViewBase.setDegree(degree);
                mViewBase.setFixedSize(mWidth, mHeight);
            } else {
                mViewBase.setFixedSize(mWidth, mHeight);
            }
        }
        
        // The base initialisation runs only after the native decoder accepted its mode. A result
        // of 1 reports success to the caller.
        super.initDecoder();
        return 1;
    }// initDecoder

    @Override
    public void updateVideoView(IVideoViewBase videoView) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "updateVideoView, dispView is null: " + (videoView == null));
        
        IVideoViewBase prevVideoView = this.mViewBase;
        this.mViewBase = videoView;

        try {

            // A null view is accepted. onVideoData then skips drawing until a non-null view is
            // supplied.
            if (null != this.mViewBase) {
                this.mViewBase
                        .chooseDisplayView(3);

                // Unlike initDecoder, no degree is read or applied here, so the last known width
                // and height go to the new view unswapped.
                if(mWidth != 0 && mHeight != 0 && null != mViewBase) {                    
                    this.mViewBase.setFixedSize(mWidth, mHeight);

                }
                
                
            }
        } catch (Exception e) {  

        	LogUtil.e(TAG, e);
        }
    }

    @Override
    public void start() throws Exception{
        super.start();
    }
    
    @Override
    public void onVideoData(byte[] imageY, byte[] imageU, byte[] imageV,
                            int imageWidth, int imageHeight, int yWidth, int yHeight, int rotation) {
        // Frames are dropped in every listed state, so only states outside this list, such as
        // active playback, reach the drawing code.
        if (mState == IPlayerBase.PlayerState.IDLE || mState == IPlayerBase.PlayerState.INITIALIZED
                || mState == IPlayerBase.PlayerState.PREPARING
                || mState == IPlayerBase.PlayerState.PREPARED
                || mState == IPlayerBase.PlayerState.PAUSED
                || mState == IPlayerBase.PlayerState.PAUSED_SEEKING
                || mState == IPlayerBase.PlayerState.STOPPED) {// not receive video data
            // in these state
            return;
        }
        
        // Fires event 101 once, on the first accepted frame, with the current playback position as
        // the first argument.
        if(m_videoCount == 0) {     	
            mCallBack.onEvent(101, null, this.getCurrentPostion(), 0L);
        }

        m_videoCount++;
        // The stored size follows the Y plane of each frame, so a later updateVideoView sizes a
        // new view to the latest decoded frame.
        this.mWidth = yWidth;
        this.mHeight = yHeight;

        if (mViewBase != null) {
            try {
                // Drawing errors are logged and swallowed, so a bad frame does not stop frame
                // delivery.
                mViewBase.drawFrame(imageY, imageU, imageV, imageWidth,
                        imageHeight, yWidth, yHeight, rotation, false, radioW, radioH);
            } catch (Exception e) {
            	LogUtil.e(TAG, e);
            }
        }
        
    }

    @Override
    public void onExtraVideoData(byte[] imageY, byte[] imageU, byte[] imageV,
                                 int imageWidth, int imageHeight, int yWidth, int yHeight) {
        // Extra frames are refused in fewer states than regular frames. PREPARED, PAUSED and the
        // seeking states still draw here.
        if (mState == IPlayerBase.PlayerState.IDLE || mState == IPlayerBase.PlayerState.INITIALIZED
                || mState == IPlayerBase.PlayerState.STOPPED) {// not receive video data
            // in these state
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "onExtraVideoData,picture cannot render because state error : "
                            + mState);
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onExtraVideoData,  receive one frame");
        m_extraVideoCount++;
        this.mWidth = yWidth;
        this.mHeight = yHeight;

        if (mViewBase != null) {
            try {
                // Rotation is always passed as 0 for extra frames, while the same scaling values
                // as regular frames are used.
                mViewBase.drawFrame(imageY, imageU, imageV, 
                        imageWidth, imageHeight, yWidth, yHeight,
            			0f, false, radioW, radioH);
            } catch (Exception e) {
            	LogUtil.e(TAG, e);
            }
        }
    }


    @Override
    public void onEvent(int nEvent, byte[] param,
    		long arg1, long arg2) {
        // Each handled event code is forwarded to mCallBack under the same number. Some codes
        // first check or change mState, or call reset. Logging happens before the state checks.
        switch (nEvent) {
        case 0:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_PREPARED");
            // Preparation is accepted only from PREPARING. In that case arg1 and arg2 are taken as
            // the video width and height.
            if (IPlayerBase.PlayerState.PREPARING != mState) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "handle EV_PLAYER_PREPARED state error : "
                                + mState);
                return;
            }
            mState = IPlayerBase.PlayerState.PREPARED;
            this.mWidth = (int) arg1;
            this.mHeight = (int) arg2;
            if (mCallBack != null) {
                mCallBack.onEvent(0,
                        null, arg1, arg2);
                UploadLogBridge.log("SoftWareDecMediaplayer_EV_PLAYER_PREPARED");
            }
            break;
        case 1:
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_COMPLETED");
        	
	        // A repeated completion after the player has already stopped is ignored, so the
	        // callback and the reset run once.
	        if(IPlayerBase.PlayerState.STOPPED == mState) {
                return;
            }
	        
            mState = IPlayerBase.PlayerState.STOPPED;
            if (mCallBack != null) {
                mCallBack.onEvent(1,
                        null, arg1, arg2);
            }
            
    	    // On this path the audio decoder is stopped and the player reset only after the
    	    // callback has been told.
    	    stopAudioDecoder();
            reset();

            break;
        case 10:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_COMPLETED");

            if(IPlayerBase.PlayerState.STOPPED == mState) {
                return;
            }

            mState = IPlayerBase.PlayerState.STOPPED;
            // Unlike event 1, this path resets before notifying the callback and does not call
            // stopAudioDecoder.
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(10,
                        null, arg1, arg2);
            }
            break;
        case 9:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_REDIRECT_ADDR ");
            // Redirect, URL switch, code 12 and the subtitle events pass the native param bytes
            // through to the callback unchanged.
            if (mCallBack != null) {
                mCallBack.onEvent(
                        9, param, arg1,
                        arg2);
            }
            break;
        case 11:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_SWITCH_URL ");
            if (mCallBack != null) {
                mCallBack.onEvent(
                        11, param, arg1,
                        arg2);
            }
            break;
        case 6:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_START_BUFFERING ");
            if (mCallBack != null) {
                mCallBack.onEvent(
                        6, null, arg1, arg2);
            }
            break;
        case 7:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_ENDOF_BUFFERING ");
            if (mCallBack != null) {
                mCallBack.onEvent(
                        7, null, arg1, arg2);
            }
            break;
        case 8:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_NOMORE_DATA ");
            if (mCallBack != null) {
                mCallBack.onEvent(
                        8, null, arg1, arg2);
            }
            break;
        case 2:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_SEEK_COMPLETED");
            // 复位seek标志
        	if(IPlayerBase.PlayerState.STARTED_SEEKING != mState && IPlayerBase.PlayerState.PAUSED_SEEKING != mState){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "handle EV_PLAYER_SEEK_COMPLETED state error : "
                                + mState);
                return;
            }
        	if(IPlayerBase.PlayerState.STARTED_SEEKING == mState){
        		mState = IPlayerBase.PlayerState.STARTED;
        	}else if(IPlayerBase.PlayerState.PAUSED_SEEKING == mState){
        		mState = IPlayerBase.PlayerState.PAUSED;
        	}
            if (mCallBack != null) {
                mCallBack.onEvent(2,
                        null, arg1, arg2);
            }
            break;
        case 54:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_ERR_TIMEOUT ");
            // Timeout, unknown, network and stream errors stop and reset the player from any
            // state.
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(
                        54, null, arg1, arg2);
            }
            break;
        case 50:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_ERR_UNKNOW ");
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(
                        50, null, arg1, arg2);
            }
            break;
        case 12:
            if (mCallBack != null) {
                mCallBack.onEvent(
                        12, param, arg1, arg2);
            }
            break;
        case 15:
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
            if (mCallBack != null) {
                mCallBack.onEvent(
                        15, null, arg1, arg2);
            }
            break;
        case 51:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_URL_ERROR ");
            // URL errors and open failures, by contrast, are honoured only while PREPARING.
            // Otherwise they are logged and dropped without a callback.
            if (IPlayerBase.PlayerState.PREPARING != mState) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "handle EV_PLAYER_URL_ERROR state error : "
                                + mState);
                return;
            }
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(
                        51, null, arg1, arg2);
            }
            break;
        case 53:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_OPEN_FAILED ");
            if (IPlayerBase.PlayerState.PREPARING != mState) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "handle EV_PLAYER_OPEN_FAILED state error : "
                                + mState);
                return;
            }
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(
                        53, null, arg1, arg2);
            }
            break;
        case 52:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_NET_ERROR ");
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(
                        52, null, arg1, arg2);
            }
            break;
        case 55:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_HW_DEC_FAIL ");
            // This path resets the player without changing mState and without telling the
            // callback.
            reset();
            break;
        case 3:
            // A size change updates the stored dimensions, which the next frame's Y plane size
            // will overwrite.
            this.mWidth = (int) arg1;
            this.mHeight = (int) arg2;
            if (mCallBack != null) {
                mCallBack.onEvent(3,
                        null, arg1, arg2);
            }
            break;
        case 56:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_STREAM_ERR ");
            mState = IPlayerBase.PlayerState.STOPPED;
            reset();
            if (mCallBack != null) {
                mCallBack.onEvent(56,
                        null, arg1, arg2);
            }
            break;
        case 13:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_SUB_FINISH ");
            if (mCallBack != null) {
                mCallBack.onEvent(13,
                        param, arg1, arg2);
            }
            break;
        case 14:
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "handle EV_PLAYER_SUB_ERROR ");
            if (mCallBack != null) {
                mCallBack.onEvent(14,
                        param, arg1, arg2);
            }
            break;
            // Unhandled event codes are ignored and not forwarded.
            default:
                break;
        }
    }
}
