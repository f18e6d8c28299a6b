/*
 * Wraps a native demuxing player and a separately created decoder player behind the IPlayerBase
 * interface. openPlayerByURL builds a list of decoder types to try, creates and configures a
 * native player instance and calls prepareAsync. The native prepared event goes to a background
 * EventHandler, which reports it to the owner's Handler. start then builds the decoder player from
 * the front of that list. Events from the decoder player are turned into owner message codes. On a
 * decoder failure the native player is reopened at the current position, and the next prepared
 * event creates a decoder player from the remaining list entries.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.UploadLogBridge;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The adapter's state lives in mState, mSelfMediaPlayer and mDecoderTryList, and is touched from
 * the main thread, the event thread and the player callbacks. start compares PlayerState ordinals,
 * so that check depends on the order in which the enum constants are declared.
 */
public class SelfMediaPlayerAdapter implements IPlayerBase {

    //字段
    private final static String TAG = "MediaPlayerMgr";
    /**
     * Passed as the source tag on every LogUtil.printTag call in this class.
     */
    private final static String FILE_NAME = "SelfMediaPlayerAdapter.java";
    private Context mContext = null;

    /**
     * Handle returned by InitPlayer and passed to every native call; reOpenPlayer replaces it each
     * time it creates a new native instance.
     */
    private int mPlayerID = 0;
    /**
     * Set once in the constructor, which throws if no instance can be obtained; no code in this
     * class sets it back to null.
     */
    private PlayerNative mNativePlayer = null;
    /**
     * Created on demand by createDecPlayer, so it is null before the first start, after Reset and
     * while a decoder switch is in progress; most getters fall back to native or cached values
     * while it is null.
     */
    private ISelfMediaPlayer mSelfMediaPlayer = null;
    /**
     * Kept together with mBakUrl so that reOpenPlayer can reopen the same source without the
     * caller.
     */
    private String mUrl;
    private String[] mBakUrl;
    /**
     * Receives raw video frames from onVideoFrameOut; Reset clears it, so it must be set again
     * after every stop or error.
     */
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallback;

    /**
     * All notifications to the owner are Message codes sent here. Only the constructor assigns it
     * and Reset nulls it, so after a Reset this instance sends the owner nothing more.
     */
    private Handler mCallBackHandler = null;
    /**
     * Applied by setHeaderParam inside setConfigToPlayer, so a map set after open only takes
     * effect on the next reopen.
     */
    private Map<String, String> mCookiesHeader = null;
    /**
     * Gates every callback and many getters; error events move it to STOPPED just before Reset
     * sets it to IDLE.
     */
    private PlayerState mState;
    private IVideoViewBase mViewBase;
    /**
     * Loopback, mute and gain are kept here so that createDecPlayer can apply them to each new
     * decoder player, including one created after a decoder switch.
     */
    private boolean mIsLoopback = false;
    private boolean mIsOutputMute = false;
    private float mAudioGainRatio = 1.f;
    /**
     * Read by dealDecFailed_OnPrepared to decide whether a replacement decoder player starts
     * playing right away.
     */
    private boolean mIsPaused = true;
    /**
     * Duration cache: once positive, getDuration returns it without asking any player; seekTo and
     * seekToNextClip fill it when zero, and Reset leaves it untouched.
     */
    private long mBaseDuration = 0;
    /**
     * Last known position, -1 until set; it is returned while stopped or preparing and when a
     * reported position is out of range.
     */
    private long mBasePosition = -1;
    /**
     * Width and height come from the native prepared event and are handed to each new decoder
     * player.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Set when a decoder failure triggers a reopen, so that the following prepared event creates a
     * new decoder player instead of reporting prepared to the owner again.
     */
    private boolean mIsDecFailedSwitchPlayer = false;
    /**
     * Ensures the TCP connect time message (code 29) goes to the owner at most once per adapter.
     */
    private boolean mIsSetTCPConnectTime = false;
    /**
     * These three deferred actions wait for the surface; onSurfaceCreated runs at most one per
     * callback, in the order start, reopen, view update.
     */
    private boolean mIsNeedStartWhenSurfaceCreated = false;
    private boolean mIsNeedReopenWhenSurfaceCreated = false;
    private boolean mIsNeedUpdateViewSurfaceCreated = false;
    /**
     * Chooses the value of native extra parameter 32 in setConfigToPlayer: 3 when true, 2
     * otherwise.
     */
    private boolean mIsVideoExternalOutput = false;
    private boolean mIsOnlyAudio;
    /**
     * String values keyed by integer id, read back through getExtraIntParam and
     * getExtraStringParam while the native player is being configured.
     */
    private SparseArray<String> mExtraParamMap;
    /**
     * Runs on the pooled mHandlerThread; prepared handling and decoder switching run here rather
     * than on the callback threads.
     */
    private EventHandler mEventHandler;

    /**
     * Obtained from HandlerThreadPool on the first open and returned to it by Reset.
     */
    private HandlerThread mHandlerThread = null;
    //解码器优选列表相关
    private ArrayList<Integer> mDecoderTryList;

    /**
     * Maps decoder type ids to readable names for log lines only; initData fills it.
     */
    private SparseArray<String> mMapDecoderMode = new SparseArray<String>();
    /**
     * First entry of the try list at open time, and the decoder type most recently tried; both are
     * exposed through the getters near the end of the class.
     */
    private int mFirstTryDecoderMode = 0;
    private int mLastTryDecoderMode = 0;
    private int mHaStrategyCode = 0;
    private int mHaPlayerError = 0;
    /**
     * Counts MediaCodec retry events; once it exceeds mediacodec_retry_times, case 57 stops
     * putting type 4 back at the head of the try list.
     */
    private int mMediaCodecErrCount = 0;
    /**
     * End position from openPlayerByURL, reused by every reOpenPlayer call.
     */
    private long mSkipEndMilsec;

    /**
     * When true, getDecoderTryList returns only type 1 and sets the strategy code to 6.
     */
    private boolean mIsForcedToSoftware = false;
    /**
     * Checked together with native int parameter 39 when prepared arrives; Reset sets it back to
     * true.
     */
    private boolean mIsForceRotation = true;

    /**
     * Buffer pool size override from setBuffSize; zero means the configured default is used.
     */
    private int mMin_buffer_size = 0;

    /**
     * Held in a field so that Reset can remove a pending post of it from the main thread queue
     * through ThreadUtil.removeCallback.
     */
    private Runnable dealDecFailedRunnable = new Runnable() {
        public void run() {
            dealDecFailed_OnPrepared();
        };
    };
    
    /**
     * Registered on the view only while an action is waiting for the surface; Reset and
     * updateVideoView remove it.
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {

        @Override
        public void onSurfaceChanged(Object holder) {

        }

        @Override
        public void onSurfaceCreated(Object holder) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSurfaceCreated, mIsNeedStart: " + mIsNeedStartWhenSurfaceCreated + ", misNeedReopen: " + mIsNeedReopenWhenSurfaceCreated + ", isNeedUpdateView: " + mIsNeedUpdateViewSurfaceCreated);
            // Flags are cleared before posting, so a second surface creation does not repeat the
            // same action.
            if(mIsNeedStartWhenSurfaceCreated) {
                mIsNeedStartWhenSurfaceCreated = false;

                // The action runs on the main thread after a 50 ms delay, and exceptions from
                // start_inner are only logged because no caller can receive them here.
                ThreadUtil.postDelayRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							start_inner();
						} catch (Exception e) {
							LogUtil.e(TAG, e);
						}
					}
                }, 50);

            } else if(mIsNeedReopenWhenSurfaceCreated) {
                mIsNeedReopenWhenSurfaceCreated = false;

                // Reopen after a decoder failure reuses the same runnable, so it can still be
                // cancelled by Reset.
                ThreadUtil.postDelayRunnableOnMainThread(dealDecFailedRunnable, 50);
            } else if(mIsNeedUpdateViewSurfaceCreated) {
            	mIsNeedUpdateViewSurfaceCreated = false;
            	
            	ThreadUtil.postDelayRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
                    	// Checked again when the runnable runs because Reset may have cleared the
                    	// decoder player during the 50 ms delay.
                    	if(mSelfMediaPlayer != null) {
                    		mSelfMediaPlayer.updateVideoView(mViewBase);
                    	}
					}
				}, 50);
            }
            
        }

        @Override
        public void onSurfaceDestory(Object holder) {

        }
        
    };
    //回调函数 in SELF mode
    ISelfMediaPlayer.ISelfMediaPlayerCallBack mselfMediaPlayerCallback = new ISelfMediaPlayer.ISelfMediaPlayerCallBack() {

        @Override
        public void onEvent(int id, byte[] paramByte, long param1, long param2) {
            try {
            	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mselfMediaPlayerCallback, id: " + id + ", param1: " + param1 + ", param2: " + param2);

                switch (id) {
                    case 1:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
                        // A completion that arrives when the state is already STOPPED is dropped,
                        // so the owner is not notified twice for the same stop.
                        if (PlayerState.STOPPED == mState) {
                            return;
                        }
                        mState = PlayerState.STOPPED;
                        // The message is sent before Reset because Reset nulls mCallBackHandler;
                        // sending it after Reset would drop it.
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendEmptyMessage(0);
                        }
                        Reset();
                        break;

                    // Same completion path as id 1 but reports code 4 to the owner.
                    case 10:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
                        if (PlayerState.STOPPED == mState) {
                            return;
                        }
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendEmptyMessage(4);
                        }
                        Reset();
                        break;

                    case 101:
                        // forwarded to the callback handler without a log line
                        if (mCallBackHandler != null) {
                            // Id 101 is passed on as owner code 23 with no arguments.
                            Message tForwardMsg = new Message();
                            tForwardMsg.what = 23;
                            mCallBackHandler.sendMessage(tForwardMsg);
                        }
                        break;

                    case 7:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
                        if (mCallBackHandler != null) {
                            Message tMsgendBuffer = new Message();
                            tMsgendBuffer.what = 22;
                            mCallBackHandler.sendMessage(tMsgendBuffer);
                        }
                        break;

                    case 8:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
                        if (mCallBackHandler != null) {
                            Message tMsgNomoreData = new Message();
                            tMsgNomoreData.what = 26;
                            // param1 is cut to int to fit into arg1; values beyond the int range
                            // wrap.
                            tMsgNomoreData.arg1 = (int)param1;
                            mCallBackHandler.sendMessage(tMsgNomoreData);
                        }
                        break;

                    case 15:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:" + param1 + ",param2:" + param2);
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendEmptyMessage(7);
                        }
                        break;

                    case 3:
                        // The size is read back through getVideoWidth and getVideoHeight, which
                        // ask the decoder player when it exists and otherwise return the values
                        // cached at prepare time.
                        mWidth = getVideoWidth();
                        mHeight = getVideoHeight();
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: " + mWidth + ", height: " + mHeight);
                        if (mCallBackHandler != null) {
                            Message msgsize = new Message();
                            msgsize.what = 3;
                            msgsize.arg1 = (int) mWidth;
                            msgsize.arg2 = (int) mHeight;
                            mCallBackHandler.sendMessage(msgsize);
                        }
                        // The view is resized on the main thread, and only in states other than
                        // IDLE, INITIALIZED, PREPARING, PREPARED and STOPPED.
                        ThreadUtil.postRunnableOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mViewBase != null) {
                                    if(mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED && mState != PlayerState.PREPARING
                                            && mState != PlayerState.PREPARED && mState != PlayerState.STOPPED) {
                                            mViewBase.setFixedSize(mWidth, mHeight);
                                    }
                                }
                            }
                        });
                        break;

                    case 9:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");
                        if (mCallBackHandler != null) {
                            try {
                                // The redirect address arrives as bytes and is decoded as UTF-8
                                // into the obj of owner code 27; UTF-8 is always supported, so the
                                // catch is not reached in practice.
                                String tRedirectUrl = new String(paramByte, "UTF-8");
                                Message tUrlMsg = new Message();
                                tUrlMsg.what = 27;
                                tUrlMsg.obj = tRedirectUrl;
                                mCallBackHandler.sendMessage(tUrlMsg);
                            } catch (UnsupportedEncodingException e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                        break;

                    case 2:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SEEK_COMPLETED");
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendEmptyMessage(1);
                        }
                        break;

                    case 0:
                        // Prepared from the decoder player is only logged; the prepared state is
                        // driven by the native callback.
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_PREPARED");
                        break;

                    case 11:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_SWITCH_URL ");
                        if (mCallBackHandler != null) {
                            Message tSwitchUrlMsg = new Message();
                            tSwitchUrlMsg.what = 28;
                            // The index carried in param1 is passed on as arg1 of owner code 28.
                            tSwitchUrlMsg.arg1 = (int)param1;
                            mCallBackHandler.sendMessage(tSwitchUrlMsg);
                        }
                        break;

                    case 12:
                        // reported only once per player: TCP connect time
                        if (!mIsSetTCPConnectTime) {
                            mIsSetTCPConnectTime = true;
                            if (mCallBackHandler != null) {
                                Message tFirstPackageMsg = new Message();
                                tFirstPackageMsg.what = 29;
                                tFirstPackageMsg.arg1 = (int)param1;
                                mCallBackHandler.sendMessage(tFirstPackageMsg);
                            }
                        }
                        break;

                    case 6:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
                        if (mCallBackHandler != null) {
                            Message tMsgStartBuffer = new Message();
                            // Start and end of buffering map to owner codes 21 and 22; the decoder
                            // switch paths send the same two codes.
                            tMsgStartBuffer.what = 21;
                            mCallBackHandler.sendMessage(tMsgStartBuffer);
                        }
                        break;

                    case 56:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
                        // The stream error sets STOPPED, reports 2001 with param1 as arg1, then
                        // tears down through Reset, the same shape as the other error cases below.
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tStreamErrMsg = new Message();
                            tStreamErrMsg.what = 2001;
                            tStreamErrMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tStreamErrMsg);
                        }
                        Reset();
                        break;

                    case 52:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tNetErrMsg = new Message();
                            tNetErrMsg.what = 2041;
                            tNetErrMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tNetErrMsg);
                        }
                        Reset();
                        break;

                    case 53:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack" + "handle EV_PLAYER_OPEN_FAILED ");
                        // Open and URL failures are acted on only during PREPARING; any that
                        // arrive later are logged and ignored without touching the state.
                        if (mState != PlayerState.PREPARING) {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : " + mState);
                            return;
                        }
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tOpenFailedMsg = new Message();
                            tOpenFailedMsg.what = 2012;
                            tOpenFailedMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tOpenFailedMsg);
                        }
                        Reset();
                        break;

                    case 51:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_URL_ERROR ");
                        if (mState != PlayerState.PREPARING) {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_URL_ERROR state error : " + mState);
                            return;
                        }
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tUrlErrMsg = new Message();
                            tUrlErrMsg.what = 2011;
                            tUrlErrMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tUrlErrMsg);
                        }
                        Reset();
                        break;

                    case 50:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_UNKNOW ");
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tUnkowErrMsg = new Message();
                            tUnkowErrMsg.what = 2000;
                            tUnkowErrMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tUnkowErrMsg);
                        }
                        Reset();
                        break;
                        
                    case 55:
                    	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_HW_DEC_FAIL ");
                    	// A hardware decode failure goes to the event thread rather than the
                    	// owner; if mEventHandler is already null after a Reset, the message is
                    	// dropped.
                    	Message tMsg = new Message();
                    	tMsg.what = 55;
                    	tMsg.arg1 = (int) param1;
                    	tMsg.arg2 = (int) param2;
                    	if(mEventHandler != null) {
                    		mEventHandler.sendMessage(tMsg);
                    	}
                    	break;
                    case 54:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
                        mState = PlayerState.STOPPED;
                        if (mCallBackHandler != null) {
                            Message tTimeoutErrMsg = new Message();
                            tTimeoutErrMsg.what = 2042;
                            tTimeoutErrMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tTimeoutErrMsg);
                        }
                        Reset();
                        break;

                    // MediaCodec retry / MediaCodec fatal / Dolby fallback, handled on the event thread
                    case 57:
                    case 58:
                    case 59:
                        Message msgSend = new Message();
                        // The event id is reused as what, so EventHandler's cases 57, 58 and 59
                        // receive it unchanged, with param1 as the position and param2 as the
                        // error code.
                        msgSend.what = id;
                        msgSend.arg1 = (int) param1;
                        msgSend.arg2 = (int) param2;
                        if (mEventHandler != null) {
                            mEventHandler.sendMessage(msgSend);
                        }
                        break;

                    case 13:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:" + param1 + ",param2:" + param2);
                        if (mCallBackHandler != null) {
                            Message msgsubtitle = new Message();
                            // Subtitle finish and subtitle error map to owner codes 5 and 6, with
                            // param1 in arg1.
                            msgsubtitle.what = 5;
                            msgsubtitle.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(msgsubtitle);
                        }
                        break;

                    case 14:
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:" + param1 + ",param2:" + param2);
                        if (mCallBackHandler != null) {
                            Message msgsubtitle = new Message();
                            msgsubtitle.what = 6;
                            msgsubtitle.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(msgsubtitle);
                        }
                        break;

                    default:
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ISelfMediaPlayerCallBack handle unknow msg: " + id);
                        break;
                }
            } catch (NullPointerException e) {
                // Only NullPointerException is caught; any other runtime exception from the switch
                // reaches the caller of onEvent.
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoFrameOut(byte[] dataBuffer, int lineSize, int width, int height) {
            if(mPlayerBaseCallback != null) {
                // Frames go straight to mPlayerBaseCallback, and nothing is passed on once Reset
                // has cleared it.
                mPlayerBaseCallback.onVideoFrameOut(dataBuffer, lineSize, width, height);
            }
        }
    };
    /**
     * Handles events from the native player instance, mainly the outcome of prepareAsync. Its
     * decoder and data hooks are empty or return fixed values.
     */
    IPlayerNativeCallBack mNativeCallback = new IPlayerNativeCallBack() {

        @Override
        public void onEvent(int id, byte[] paramByte, long param1, long param2) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mNativeCallback, id: " + id + ", param1: " + param1 + ", param2: " + param2);
            
            switch (id) {
                case 0:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mNativeCallback handle EV_PLAYER_PREPARED, width: " + param1 + ", height: " + param2);
                    // Prepared is accepted only in PREPARING, which openPlayerByURL and
                    // reOpenPlayer set before calling prepareAsync.
                    if (PlayerState.PREPARING != mState) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mNativeCallback handle EV_PLAYER_PREPARED state error : " + mState);
                        return;
                    }
                    mState = PlayerState.PREPARED;
                    mWidth = (int) param1;
                    mHeight = (int) param2;
                    // The state is already PREPARED and no decoder player exists yet, so
                    // getDuration asks the native player and fills the mBaseDuration cache if it
                    // is still empty.
                    getDuration();
                    getDuration();
                    // Further prepared handling, either reporting to the owner or a decoder
                    // switch, runs on the event thread.
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(0);
                        UploadLogBridge.log("SelfMediaplayerAdapter_EV_PLAYER_PREPARED");
                    }
                    break;

                case 10:
                // Ids 10, 52, 53, 54 and 56 all count as an open failure here and report 2012 to
                // the owner, but only while PREPARING.
                case 52:
                case 53:
                case 54:
                case 56:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_OPEN_FAILED ");
                    if (mState != PlayerState.PREPARING) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_OPEN_FAILED state error : " + mState);
                        return;
                    }
                    mState = PlayerState.STOPPED;
                    if (mCallBackHandler != null) {
                        Message tOpenFailedMsg = new Message();
                        tOpenFailedMsg.arg1 = (int) param1;
                        tOpenFailedMsg.what = 2012;
                        mCallBackHandler.sendMessage(tOpenFailedMsg);
                    }
                    Reset();
                    break;

                case 50:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
                    mState = PlayerState.STOPPED;
                    if (mCallBackHandler != null) {
                        Message tUnkowErrMsg = new Message();
                        tUnkowErrMsg.what = 2000;
                        tUnkowErrMsg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(tUnkowErrMsg);
                    }
                    Reset();
                    break;

                case 51:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_URL_ERROR ");
                    if (mState != PlayerState.PREPARING) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + mState);
                        return;
                    }
                    mState = PlayerState.STOPPED;
                    if (mCallBackHandler != null) {
                        Message tUrlErrMsg = new Message();
                        tUrlErrMsg.what = 2011;
                        tUrlErrMsg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(tUrlErrMsg);
                    }
                    Reset();
                    break;

                case 1:
                // These ids are handled in the decoder player callback; if the native instance
                // sends them they are only logged.
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback should not be here, handle msg: " + id);
                    break;

                case 9:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");
                    if (mCallBackHandler != null) {
                        try {
                            String tRedirectUrl = new String(paramByte, "UTF-8");
                            Message tUrlMsg = new Message();
                            tUrlMsg.what = 27;
                            tUrlMsg.obj = tRedirectUrl;
                            mCallBackHandler.sendMessage(tUrlMsg);
                        } catch (UnsupportedEncodingException e) {
                            LogUtil.e(TAG, e);
                        }
                    }
                    break;

                case 11:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SWITCH_URL ");
                    if (mCallBackHandler != null) {
                        Message tSwitchUrlMsg = new Message();
                        tSwitchUrlMsg.what = 28;
                        tSwitchUrlMsg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(tSwitchUrlMsg);
                    }
                    break;

                case 12:
                    // Shares mIsSetTCPConnectTime with the decoder player callback, so only the
                    // first report from either source reaches the owner.
                    if (!mIsSetTCPConnectTime) {
                        mIsSetTCPConnectTime = true;
                        if (mCallBackHandler != null) {
                            Message tFirstPackageMsg = new Message();
                            tFirstPackageMsg.what = 29;
                            tFirstPackageMsg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(tFirstPackageMsg);
                        }
                    }
                    break;

                case 55:
                	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle EV_PLAYER_HW_DEC_FAIL ");
                	Message msg = new Message();
                	msg.what = 55;
                	msg.arg1 = (int) param1;
                	msg.arg2 = (int) param2;
                	if (mEventHandler != null) {
                		mEventHandler.sendMessage(msg);
                	}
                	break;

                default:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mNativeCallback handle unknow msg: " + id);
                    break;
            }
        }

        @Override
        public void onAudioData(byte[] data, int size, int channelNum, long pts) {

        }

        @Override
        public void onVideoData(byte[] Y, byte[] U, byte[] V, int width, int height, int linesizeY, int linesizeUV, int frameID) {

        }

        @Override
        public void onVideoData(byte[] byYUV, int nFrameWidth, int nFrameHeight, int nFrameID, int lBytesNum) {

        }

        @Override
        public void onExtraVideoData(byte[] Y, byte[] U, byte[] V, int width, int height, int linesizeTable, int frameID) {
        }
        
        @Override
        public void onUserData(int id, byte[] data, int size) {
        }
        
        @Override
        public int createAVCDecoder(int width, int height, byte[] extra, byte[] sps) {
            // The decoder creation hooks here return -1 and the data hooks do nothing.
            return -1;
        }

        @Override
        public void updateDecoder(int endcoderId) {

        }

        @Override
        public void releaseDecoder(int encoderId) {

        }

        @Override
        public void onSubtitleData(byte[] data, int dataLen, int width, byte[] reserved, int reservedLen) {

        }
        
        @Override
        public int onAudioStreamData(byte[] pData, int nDataLen, int nDBPower, long pts, int channelNum, long nReserved) {
        	return 0;
        }

        @Override
        public void setParam(int key, int subKey, long ptrNative, byte[] pData, int nDataLen) { }

		@Override
		public long tryDecodeByExternalID(int externalId, byte[] pData, int pts, long nDataLen, int nDataType, long bDiscontinuePoint) {
			return -1;
		}

		@Override
		public int createHEVCDecoder(int param1, int param2, byte[] param3,
				byte[] param4, byte[] param5) {
			return -1;
		}

		@Override
		public int onVideoStreamDataV2(byte[] pData, int nDataLen, int pts,
				long lByteNums, long nReserved1, int isVideoKeyFrame,
				long nReserved2) {
			return 0;
		}
    };

    /**
     * A null handler is only logged, and later owner messages are then skipped. initData fills the
     * decoder name map before anything else, and an Exception is thrown if no native player
     * instance can be obtained.
     */
    public SelfMediaPlayerAdapter(Context context, Handler handler, IVideoViewBase surface) throws Exception {
        if (handler == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "SelfDevelopedMediaPlayer handler is null");
        }
        
        
        initData();

        mNativePlayer = PlayerNative.GetPlayerInstance(context);
        if (null == mNativePlayer) {
            throw new Exception("SelfDevelopedMediaPlayer, get player instance failed");
        }

        //set member
        mViewBase = surface;
        mContext = context;
        mCallBackHandler = handler;
        mDecoderTryList = new ArrayList<Integer>();
        mMin_buffer_size = 0;
        //must, the default state are not prepared, ready for playing.
        mState = PlayerState.IDLE;
        mIsPaused = false;
    }

    /**
     * A repeated id replaces the earlier value. Values are read only when the native player is
     * configured, on open or reopen.
     */
    public void setExtraParameters(int id, String value) {
        if (null == mExtraParamMap) {
            mExtraParamMap = new SparseArray<String>();
        }
        mExtraParamMap.append(id, value);
    }

    public void setExternalOutput(boolean isVideoExternalOutput) {
        mIsVideoExternalOutput = isVideoExternalOutput;
    }
    
    /**
     * Requires state IDLE or STOPPED and a non-empty url, otherwise it throws. With an empty
     * decoder try list it sends 2005 to the owner, or throws if there is no owner handler; in that
     * case the state is left at INITIALIZED and no native player is created.
     */
    public void openPlayerByURL(String url, String[] bakUrl, long startPosition, long endpos, boolean isOnlyAudio) throws Exception {
        if ((mState != PlayerState.IDLE) && (mState != PlayerState.STOPPED)) {
            throw new Exception("player error state: " + mState);
        }
        if (TextUtils.isEmpty(url)) {
            throw new Exception("url is null");
        }
        
        // The event thread is obtained only once and kept until Reset gives it back to the pool.
        if(mHandlerThread == null) {
            mHandlerThread = HandlerThreadPool.getInstance().obtain("SelfMediaPlayerAdapter");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        }
        int ret = 0;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL enter");
        mState = PlayerState.INITIALIZED;
        mUrl = url;
        mBakUrl = bakUrl;
        mSkipEndMilsec = endpos;
        mIsOnlyAudio = isOnlyAudio;
        mBasePosition = startPosition;
        //get the try list
        mDecoderTryList = getDecoderTryList();

        if (null == mDecoderTryList || true == mDecoderTryList.isEmpty()) {
            if (mCallBackHandler != null) {
                mCallBackHandler.sendEmptyMessage(2005);
            } else {
                throw new Exception("decoder list empty!!");
            }
        } else {
            //record the first try decoder mode.
        	if(null != mDecoderTryList && !mDecoderTryList.isEmpty()) {
        		mFirstTryDecoderMode = mDecoderTryList.get(0);
        	}
            // A url beginning with "<?xml" initialises the native player with mode 2, any other
            // url with mode 1; reOpenPlayer makes the same choice.
            if(mUrl.startsWith("<?xml") == true) {
				mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 2);
			} else {
				mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 1);
			}       
            // Must follow InitPlayer, because every configuration call uses the new mPlayerID.
            setConfigToPlayer();
            
            try {
                // A failing setDataSource is only logged; the outcome of prepareAsync then decides
                // whether open fails.
                mNativePlayer.setDataSource(mPlayerID, url, bakUrl);
                UploadLogBridge.log("mNativePlayer.setDataSource___mPlayerID:" + mPlayerID + "___proxyurl:" + url + UploadLogBridge.formatBackUrls(bakUrl));
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            // Start and end are passed only if one of them is positive; for example start 0 and
            // end 0 skip the call and the whole stream plays.
            if ((startPosition > 0) || (endpos > 0)) {
                try {
                    mNativePlayer.setStartAndEndPosition(mPlayerID, startPosition, endpos);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
            // Prepared and failure events are accepted only in PREPARING, so the state is set
            // before the call that can produce them.
            mState = PlayerState.PREPARING;
            
            //do prepareAsync here.
            try {
                // If prepareAsync throws, ret stays 0, so the exception is logged and open still
                // returns normally.
                ret = mNativePlayer.prepareAsync(mPlayerID);
                UploadLogBridge.log("mNativePlayer.prepareAsync:"+ ret);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            if (ret != 0) {
                // A non-zero result tears down through Reset before throwing, so the adapter is
                // back in IDLE for the caller.
                Reset();
                throw new Exception("prepareAsync failed!!");
            }
            
            // Types 4 and 5 are the MediaCodec entries in the name map; only then is the hardware
            // codec support list loaded in the background.
            if(isContainHwCodec(mDecoderTryList)) {
		        HWUtils.initHWCodecSurportListAsync();
            }
        }
    }

    /**
     * Returns false for a null or empty list.
     */
    private boolean isContainHwCodec(ArrayList<Integer> list) {
    	if(null == list || list.isEmpty()) {
    		return false;
    	}
    	return  (list.contains(4)
    			|| list.contains(5));
    }

    /**
     * Moves the surface callback off the old view. Without a decoder player the new view is only
     * stored, and createDecPlayer picks it up later.
     */
    @Override
    public void updateVideoView(IVideoViewBase surface) {
    	if(mViewBase != null) {
    		mViewBase.removeViewCallBack(mViewCallBack);
    	}
        mViewBase = surface;
        if (null != mSelfMediaPlayer && (null != mViewBase) ) {
        	// wait for the surface before handing the new view to the player
        	if (!mViewBase.isSurfaceReady()) {
        		mIsNeedUpdateViewSurfaceCreated = true;
        		LogUtil.printTag(FILE_NAME, 0, 10, TAG, "updateVideoView, surface not ready, so wait, : " + mState);
        		mViewBase.addViewCallBack(mViewCallBack);
        		return;
        	}
            mSelfMediaPlayer.updateVideoView(mViewBase);
        }
    }

    /**
     * Pushes buffering, retry, thread and header settings to the current native instance. Extra
     * parameter 7 selects the buffer pool: 99 uses the ad pool, 1 or 2 the live pool plus a
     * preload size, and anything else uses mMin_buffer_size if non-zero or otherwise the high or
     * average pool. For example, 7 set to "8" with setBuffSize(0) gives buffer_pool_higSize. The
     * whole body sits in one try block, so an exception skips every setting after it.
     */
    private void setConfigToPlayer() {
        try {
            // The user info comes from extra string parameter 1; when absent an empty string is
            // sent.
            mNativePlayer.setUserInfo(getExtraStringParam(1, ""), "", "", "");
            int bufferPoolSize = 0;
            if (getExtraIntParam(7, 0) == 99) {
                bufferPoolSize = MediaPlayerConfig.PlayerConfig.buffer_pool_ad;
            } else if (getExtraIntParam(7, 0) == 1
            		|| getExtraIntParam(7, 0) == 2) {
                bufferPoolSize = MediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming;
                mNativePlayer.setExtraParameters(mPlayerID, 13, MediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming, 0);
            } else if (getExtraIntParam(7, 0) == 7 
            		|| getExtraIntParam(7, 0) == 8) {
                bufferPoolSize = mMin_buffer_size != 0 ? mMin_buffer_size : MediaPlayerConfig.PlayerConfig.buffer_pool_higSize;
                // A non-zero extra parameter 100 overrides native parameter 13 for the non-live,
                // non-ad sources.
                if (getExtraIntParam(100, 0) != 0) {
                    mNativePlayer.setExtraParameters(mPlayerID, 13, getExtraIntParam(100, 0), 0);
                }
            } else {
                bufferPoolSize = mMin_buffer_size != 0 ? mMin_buffer_size : MediaPlayerConfig.PlayerConfig.buffer_pool_avgSize;
                if (getExtraIntParam(100, 0) != 0) {
                    mNativePlayer.setExtraParameters(mPlayerID, 13, getExtraIntParam(100, 0), 0);
                }
            }
            mNativePlayer.setBufferSize(mPlayerID, bufferPoolSize);
            // A buffer timeout is sent only when extra parameter 4 is positive.
            if (getExtraIntParam(4, 0) > 0) {
                mNativePlayer.setBufferTimeout(mPlayerID, getExtraIntParam(4, 0), 0);
            }
            // Needs a positive timeout in parameter 2 and a retry count of at least 0 in parameter
            // 3; an absent parameter 3 defaults to 0, so for example "5000" with no retries still
            // applies.
            if (getExtraIntParam(2, 0) > 0 && getExtraIntParam(3, 0) >= 0) {
                mNativePlayer.setTcpTimeoutAndRetry(mPlayerID, getExtraIntParam(2, 0), getExtraIntParam(3, 0));
            }
            //just static param, but not dynamic configuration.
            mNativePlayer.setExtraParameters(mPlayerID, 1, MediaPlayerConfig.PlayerConfig.min_buffering_time, 0);
            mNativePlayer.setExtraParameters(mPlayerID, 2, MediaPlayerConfig.PlayerConfig.max_buffering_time, 0);
            if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
            	mNativePlayer.setExtraParameters(mPlayerID, 21, MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking, 0);
            }
            // Ad sources (parameter 7 equal to 99) use the ad retry counts, all other sources the
            // normal ones.
            if (getExtraIntParam(7, 0) == 99) {
                mNativePlayer.setExtraParameters(mPlayerID, 6, MediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times, 0);
                mNativePlayer.setExtraParameters(mPlayerID, 7, MediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times, 0);
                mNativePlayer.setExtraParameters(mPlayerID, 8, MediaPlayerConfig.PlayerConfig.ad_max_retry_times_once, 0);
            } else {

                mNativePlayer.setExtraParameters(mPlayerID, 6, MediaPlayerConfig.PlayerConfig.primary_url_retry_times, 0);
                mNativePlayer.setExtraParameters(mPlayerID, 7, MediaPlayerConfig.PlayerConfig.bak_url_retry_times, 0);
                mNativePlayer.setExtraParameters(mPlayerID, 8, MediaPlayerConfig.PlayerConfig.max_retry_times_once, 0);
            }
            if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
                mNativePlayer.setExtraParameters(mPlayerID, 31, 1, 0);
            }
            if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff) {
                mNativePlayer.setExtraParameters(mPlayerID, 40, 1, 0);
            }
            if (MediaPlayerConfig.PlayerConfig.enable_multi_decode_thread) {
                // When multithreaded decoding is enabled, the thread count sent is the device core
                // count.
                mNativePlayer.setExtraParameters(mPlayerID, 18, VcSystemInfo.getNumCores(), 0);
            }
            if(mIsVideoExternalOutput) {
                mNativePlayer.setExtraParameters(mPlayerID, 32, 3, 0);
            } else {
                mNativePlayer.setExtraParameters(mPlayerID, 32, 2, 0);
            }
            
            // Headers are applied last; a null header value throws inside setHeaderParam's
            // per-entry try and only that entry is skipped.
            setHeaderParam();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Creates a fresh native instance for the url saved by openPlayerByURL, so it needs a prior
     * open (mUrl non-null) but checks no state. It sets mBasePosition to the restart position, so
     * getCurrentPostion reports that position until the decoder player exists. On a non-zero
     * prepareAsync result it runs Reset and throws.
     */
    public void reOpenPlayer(long position) throws Exception {
        String printStr = "reOpenPlayer , position: " + position;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, printStr);
        int ret = 0;
        
        if(mUrl.startsWith("<?xml") == true) {
			mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 2);
		} else {
			mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 1);
		}
        
        setConfigToPlayer();
        
        try {
            mNativePlayer.setDataSource(mPlayerID, mUrl, mBakUrl);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        // The saved end position still applies on reopen; for example position 0 with
        // mSkipEndMilsec 0 skips the call.
        if ((position > 0) || (mSkipEndMilsec > 0)) {
            try {
                mNativePlayer.setStartAndEndPosition(mPlayerID, position, mSkipEndMilsec);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
        //restore the position for seek before.
        mBasePosition = position;
        mState = PlayerState.PREPARING;
        
        try {
            ret = mNativePlayer.prepareAsync(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        
        if (ret != 0) {
            Reset();
            throw new Exception("prepareAsync failed!!");
        }
        return;
    }

    public void start() throws Exception {
        // Only states declared after PREPARING pass; IDLE, INITIALIZED and PREPARING throw without
        // changing anything.
        if (mState.ordinal() <= PlayerState.PREPARING.ordinal()) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Start failed, state error: " + mState);
            throw new Exception("Start failed, state error: " + mState);
        }
        
        // With no decoder player and no surface yet, the start is deferred to onSurfaceCreated,
        // and the method returns without starting.
        if(mViewBase != null && !mViewBase.isSurfaceReady() && mSelfMediaPlayer == null) {
            mIsNeedStartWhenSurfaceCreated = true;	
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, surface not ready, so wait, : " + mState);
        	mViewBase.addViewCallBack(mViewCallBack);
        } else {
        	// The decoder player is created on the main thread: from any other thread start_inner
        	// is posted there, and its exceptions are then only logged.
        	if(mSelfMediaPlayer == null && Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            start_inner();
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }
                    }
                });
                
        	} else {
        		start_inner();
        	}
        }
       
    }
    
    /**
     * Creates the decoder player if none exists. On failure it reads the native position, stops
     * the native player and sends 2005 with that position; the state is not changed. On success it
     * starts playback and sets STARTED.
     */
    private void start_inner() throws Exception {
        
        if (null == mSelfMediaPlayer) {
            if (!createDecPlayer()) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "choosePlayerDec failed");
                long position = 0;
                try {
                    position = mNativePlayer.getCurrentPosition(mPlayerID);
                    mNativePlayer.stop(mPlayerID);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
                if (null != mCallBackHandler) {
                    Message tCreateFailedMsg = new Message();
                    tCreateFailedMsg.what = 2005;
                    // The position is cut to int for arg1 and stays 0 if reading it threw.
                    tCreateFailedMsg.arg1 = (int) position;
                    mCallBackHandler.sendMessage(tCreateFailedMsg);
                }
                return;
            }
        }
        if (null != mSelfMediaPlayer) {
            mSelfMediaPlayer.start();
            mState = PlayerState.STARTED;
            mIsPaused = false;
        }
    }
    
    /**
     * Software-only mode gives [1]; otherwise the list comes from PlayerStrategy for this context.
     */
    private ArrayList<Integer> getDecoderTryList() {
        ArrayList<Integer> tryList = new ArrayList<Integer>();
        if (mIsForcedToSoftware) {
            //here we forced to use software mode.
            tryList.add(1);
            mHaStrategyCode = 6;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Forced to init decoder as DecoderType_Software");
        } else {
            tryList = PlayerStrategy.getHarewareAccelerationStrategy(mContext);
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Strategy code is:" + mHaStrategyCode);
        return tryList;
    }

    /**
     * Tries decoder types from the front of mDecoderTryList, removing each one it tries, and stops
     * at the first success. The stored total error count goes up for each failed non-software type
     * and down by one, not below zero, on a non-software success. For example, with list [4, 1],
     * type 4 returns -1 (count plus 1, player released), then type 1 succeeds with no decrement,
     * so the stored count ends one higher and the list is empty.
     */
    private boolean createDecPlayer() {
        boolean ret = false;
        try {
            if (null == mDecoderTryList) {
                return false;
            }

            int errCount = PlayerStrategy.getHATotalErrCount(mContext);
            Iterator<Integer> iterator = mDecoderTryList.iterator();
            int decoderType = 0;
            while (iterator.hasNext()) {
                decoderType = iterator.next();
                iterator.remove(); //every item will be used only one.
                //record this try mode for knowing the tried decoder mode
                mLastTryDecoderMode = decoderType;
                
				// The current view, the decoder player callback, the player id and the prepared
				// size are passed to every attempt.
				mSelfMediaPlayer = SelfMediaPlayerBase.createSelfMediaPlayer(mContext, decoderType, mPlayerID, 
                        mViewBase, mselfMediaPlayerCallback, mWidth, mHeight);                
				
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createDecPlayer, Try to init decoder as val=" + key2Value(mMapDecoderMode, decoderType));
                int decRet = mSelfMediaPlayer.initDecoder();
                // -10 counts as success: the loop stops and message 59 with the current position
                // goes to the event thread, which stops playback and reports 2007.
                if (-10 == decRet) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Failed init Dolby_HW_Decoder, use AAC streaming...");
                    Message msg = new Message();
                    msg.what = 59;
                    msg.arg1 = (int) getCurrentPostion();
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(msg);
                    }
                    ret = true;
                    break;
                } else if (decRet < 0) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Failed to init decoder as val=" + key2Value(mMapDecoderMode, decoderType) + ", ret: " + decRet);
                    // Records the failure kind for getPlayerErrorCode: 10 for init result -2, and
                    // 2 for any other negative result.
                    if(-2 == decRet) {
                        mHaPlayerError = 10;
                    } else {
                        mHaPlayerError = 2;
                    }
                    if(1 != decoderType) {
                        errCount ++;
                    }
                    mSelfMediaPlayer.release();
                } else {
                    Message msg = new Message();
                    // Success reports the init result to the owner as code 24.
                    msg.what = 24;
                    msg.arg1 = decRet;
                    if (null != mCallBackHandler) {
                        mCallBackHandler.sendMessage(msg);
                    }
                    
                    if(1 != decoderType
                            && errCount > 0) {
                        errCount --;
                    }
                    ret = true;
                    break;
                }
            }

            // Values set on the adapter before this player existed are applied to it here.
            if (mIsLoopback) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createDecPlayer, isLoopback: " + mIsLoopback);
                mSelfMediaPlayer.setLoopback(mIsLoopback);
            }
            
            if (mIsOutputMute) {
                mSelfMediaPlayer.setOutputMute(mIsOutputMute);
            }
            
            if (mAudioGainRatio != 1.f) {
                mSelfMediaPlayer.setAudioGainRatio(mAudioGainRatio);
            }
            // The adjusted count is written back whether or not any attempt succeeded.
            PlayerStrategy.setHATotalErrCount(mContext, errCount);

            if (!ret) {
                // On failure the field is cleared so that the getters fall back to native or
                // cached values.
                mSelfMediaPlayer = null;
            }
            return ret;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return ret;
    }

    /**
     * Without a decoder player it throws IllegalStateException. IllegalAccessException from the
     * player is logged and one retry is posted on the event thread after 1 s.
     * IllegalStateException and IllegalArgumentException are rethrown before the state changes.
     * Otherwise the state becomes PAUSED.
     */
    public void pause() throws Exception {
        if (null != mSelfMediaPlayer) {
            try {
                mSelfMediaPlayer.pause();
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, e);

                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (null != mSelfMediaPlayer) {
                            try {
                                mSelfMediaPlayer.pause();
                            } catch (IllegalStateException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalAccessException e) {
                                LogUtil.e(TAG, e);
                            } catch (NullPointerException e) {
                                LogUtil.e(TAG, e);
                            } catch (Exception e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }

                }, 1000);

            } catch (IllegalStateException e) {
                throw e;
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } else {
            throw new IllegalStateException("player have not start or have been release");
        }
        mState = PlayerState.PAUSED;
        mIsPaused = true;
    }

    /**
     * Runs the stop on the caller's thread.
     */
    public void stop() throws Exception {
        handleStop();
    }
    
    @Override
    public void stopAsync() throws Exception {
        // Runs the stop on the event thread; if there is no event handler (before open or after
        // Reset) nothing happens.
        if(mEventHandler != null) {
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleStop();
                }
            });
        }
    }
    
    /**
     * Stops whichever player is active, the decoder player first and otherwise the native one, and
     * logs any failure. It always finishes with Reset.
     */
    private void handleStop() {
        if (null != mSelfMediaPlayer) {
        	try {
        		mSelfMediaPlayer.stop();
        	}catch (Exception e) {
        		LogUtil.i(TAG, e.getMessage());
			}
        } else if (null != mNativePlayer) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Stop, native stop");
            try {
                mNativePlayer.stop(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
        Reset();
    }

    /**
     * Fills the duration cache first. IllegalAccessException from the decoder player leads to one
     * retry after 1 s on the event thread; any other exception is rethrown. On the native path a
     * negative result also leads to one delayed retry.
     */
    @Override
    public void seekToNextClip() throws Exception {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "In selfplayer seekToNextClip, mState = " + mState);
        if (null != mSelfMediaPlayer) {
        	if (mBaseDuration == 0)
        		mBaseDuration = mSelfMediaPlayer.getDuration();
            try {
                mSelfMediaPlayer.seekToNextClip();
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, e);
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (null != mSelfMediaPlayer) {
                            try {
                                mSelfMediaPlayer.seekToNextClip();
                            } catch (IllegalStateException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalAccessException e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }

                }, 1000);

            } catch (Exception e) {
                throw e;
            }
        } else if (null != mNativePlayer) {
            int errCode = 0;
            try {
                errCode = mNativePlayer.seekToNextClip(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            if (errCode < 0) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "seekToNextClip, fail, ret= " + errCode);
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mNativePlayer) {

                            try {
                                mNativePlayer.seekToNextClip(mPlayerID);
                            } catch (Throwable e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same retry scheme as seekToNextClip: one retry after 1 s on the event thread, for
     * IllegalAccessException from the decoder player or for a negative native result; value and
     * mode are passed through unchanged.
     */
    public void seekTo(final int tempValue, final int tempMode) throws Exception {

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "In selfplayer SeekTo, value= " + tempValue + " mode= " + tempMode + ", mState = " + mState);
        if (null != mSelfMediaPlayer) {
        	if (mBaseDuration == 0)
        		mBaseDuration = mSelfMediaPlayer.getDuration();
            try {
                mSelfMediaPlayer.seekTo(tempValue, tempMode);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, e);
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (null != mSelfMediaPlayer) {
                            try {
                                mSelfMediaPlayer.seekTo(tempValue, tempMode);
                            } catch (IllegalStateException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(TAG, e);
                            } catch (IllegalAccessException e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }

                }, 1000);

            } catch (Exception e) {
                throw e;
            }
        } else if (null != mNativePlayer) {
            int errCode = 0;
            try {
                errCode = mNativePlayer.seekTo(mPlayerID, tempValue, tempMode);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            if (errCode < 0) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "seekTo, fail, ret= " + errCode);
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mNativePlayer) {

                            try {
                                mNativePlayer.seekTo(mPlayerID, tempValue, tempMode);
                            } catch (Throwable e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returns the cached duration once it is positive. Otherwise it asks the decoder player,
     * returns 0 in IDLE, INITIALIZED, PREPARING or STOPPED, and in other states asks the native
     * player. A native failure is logged and the cache keeps its old value.
     */
    public long getDuration() {
        if (mBaseDuration > 0)
            return mBaseDuration;
        
        if (null != mSelfMediaPlayer) {
            mBaseDuration = mSelfMediaPlayer.getDuration();
        } else {
            if ((mState == PlayerState.IDLE) || (mState == PlayerState.INITIALIZED) || (mState == PlayerState.PREPARING)
                    || (mState == PlayerState.STOPPED)) {
                mBaseDuration = 0;
            } else {
                if (null != mNativePlayer) {
                    try {
                        mBaseDuration = mNativePlayer.getDuration(mPlayerID);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, e);
                    }
                }
            }
        }

        return mBaseDuration;
    }

    /**
     * Picks the source by state: STOPPED, INITIALIZED, PREPARING and PREPARED use mBasePosition, a
     * decoder player outside IDLE reports its own position, and anything else asks the native
     * player. A result above a known duration is rejected: with duration 60000 and a report of
     * 61000, the previous mBasePosition is returned unchanged. Negative results are not stored
     * either, so the last good position is returned.
     */
    public long getCurrentPostion() {
        long position = -1;
        try {

            if (mState == PlayerState.STOPPED) {
                position = mBasePosition;
            } else if ((null != mSelfMediaPlayer) && (mState != PlayerState.IDLE)) {
                position = mSelfMediaPlayer.getCurrentPostion();
            } else {
                if ((mState == PlayerState.INITIALIZED) || (mState == PlayerState.PREPARING) 
                        || (mState == PlayerState.PREPARED)) {
                    position = mBasePosition;
                } else {
                    position = mNativePlayer.getCurrentPosition(mPlayerID);
                }
            }

        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        if (position > mBaseDuration && mBaseDuration > 0) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "getCurrentPostion, postion Error=" + position + ", use lastpostion: " + mBasePosition + ", duration: " + mBaseDuration);
            return mBasePosition;
        }
        if (position >= 0) {
            mBasePosition = position;
        }
        return mBasePosition;
    }

    /**
     * Returns an empty string when neither player is available or the native call fails.
     */
    public String getHlsTagInfo(String str) {
    	String ret = "";
        if (null != mSelfMediaPlayer) {
            ret = mSelfMediaPlayer.getHlsTagInfo(str);
        } else {
            if (null != mNativePlayer) {
                try {
                	ret = mNativePlayer.getHlsTagInfo(mPlayerID, str);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return ret;
    }

    /**
     * Without a decoder player the buffer length counts as 0, which getBufferPercent relies on.
     */
    public long getPlayerBufferLen() {
        long buffTime = 0;
        if (null != mSelfMediaPlayer) {
            buffTime = mSelfMediaPlayer.getPlayerBufferLen();
        }
        return buffTime;
    }

    @Override
    public int getPlayingSliceNO() {
        int sliceNo = 0;
        if (null != mSelfMediaPlayer) {
            sliceNo = mSelfMediaPlayer.getPlayingSliceNO();
        }
        return sliceNo;
    }

    @Override
    public String getCurrentSubText() {
        String text = null;
        if (null != mSelfMediaPlayer) {
            text = mSelfMediaPlayer.getCurrentSubText();
        }
        return text;
    }

    public int getLastErrNO() {
        int errCode = 0;
        if (null != mSelfMediaPlayer) {
            errCode = mSelfMediaPlayer.getLastErrNO();
        }
        return errCode;
    }

    /**
     * Falls back to the size from the prepared event before the decoder player exists.
     */
    public int getVideoWidth() {
        if (null != mSelfMediaPlayer) {
            return mSelfMediaPlayer.getVideoWidth();
        }
        return mWidth;
    }

    public int getVideoHeight() {
        if (null != mSelfMediaPlayer) {
            return mSelfMediaPlayer.getVideoHeight();
        }
        return mHeight;
    }

    /**
     * Any exception from the decoder player is swallowed and read as not playing.
     */
    public boolean isPlaying() {
        if (null != mSelfMediaPlayer) {
            try {
                return mSelfMediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public boolean isPauseing() {
        if (null != mSelfMediaPlayer) {
            return mSelfMediaPlayer.isPauseing();
        }
        return false;
    }

    /**
     * Returns 3 when the decoder type tried last is 1 (software in the name map), and 2 otherwise.
     */
    public int getPlayerDescriptionId() {
        if (mLastTryDecoderMode == 1) {
            return 3;
        }
        return 2;
    }

    /**
     * Applies to the current native instance only; failures are logged.
     */
    public void setExtraDownloadInfo(int downFlag, int encodeType, int withAudio, int withMp3, int codeRate, int translate) {
    	try {
			mNativePlayer.setExtraDownloadInfo(mPlayerID, downFlag, encodeType, withAudio, withMp3, codeRate, translate);
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }

    public void setPlayerCallBack(IPlayerBase.IPlayerBaseCallBack callback) {
    	mPlayerBaseCallback = callback;
    }

    /**
     * Returns the adapter to IDLE. It releases the native instance by id, drops the decoder player
     * reference without stopping it, clears the frame callback and deferred flags, returns the
     * event thread to the pool and nulls both handlers. It also cancels the pending reopen
     * runnable and detaches from the view. Any exception during teardown is ignored, so Reset
     * never throws to its callers.
     */
    private void Reset() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Reset ");
        mState = PlayerState.IDLE;
        mIsPaused = false;
        if (null != mNativePlayer) {
            mNativePlayer.unInitPlayer(mPlayerID);
        }
        mSelfMediaPlayer = null;
        mPlayerBaseCallback = null;
        mIsNeedStartWhenSurfaceCreated = false;
        mIsNeedReopenWhenSurfaceCreated = false;
        mIsForceRotation = true;
        
        try {
        	if (null != mHandlerThread) {
            	// The thread goes back to the pool before mEventHandler is cleared, because
            	// recycle is passed that handler.
            	HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            	mHandlerThread = null;
        	}
        	if(mCallBackHandler != null) {
            	mCallBackHandler = null;
        	}
        	if(mEventHandler != null) {
        		// Removing queued messages keeps stale decoder switch events from running against
        		// a later open.
        		mEventHandler.removeCallbacksAndMessages(null);
        		mEventHandler = null;
        	}
        	
            ThreadUtil.removeCallback(dealDecFailedRunnable);
            if(mViewBase != null) {
                mViewBase.removeViewCallBack(mViewCallBack);
                mViewBase = null;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread once a reopened native player is prepared. It waits for the surface
     * if needed, then builds a decoder player from the remaining try list. On failure it stops the
     * native player and sends 2005 with the current position. On success, unless paused, it sends
     * 22 with the position and starts playback.
     */
    private void dealDecFailed_OnPrepared() {
        if (mViewBase != null && !mViewBase.isSurfaceReady()) {
            mIsNeedReopenWhenSurfaceCreated = true;
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealDecFailed_OnPrepared, surface not ready, so wait, : " + mState);
            try {
                mViewBase.addViewCallBack(mViewCallBack);
            } catch (Exception e) {
            }
            return;
        }
        int position;
        try {
            // If reading the position throws, 0 is used for the owner messages below.
            position = (int) mNativePlayer.getCurrentPosition(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
            position = 0;
        }
        if (!createDecPlayer()) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "create player failed");
            try {
                mNativePlayer.stop(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            if (null != mCallBackHandler) {
                Message tCreateFailedMsg = new Message();
                tCreateFailedMsg.what = 2005;
                tCreateFailedMsg.arg1 = position;
                mCallBackHandler.sendMessage(tCreateFailedMsg);
            }
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealDecFailed_OnPrepared, isPaused: " + mIsPaused);
        try {
            // A pause during the switch keeps the new decoder player idle until the owner calls
            // start again.
            if (!mIsPaused) {
                if (null != mCallBackHandler) {
                    Message tEndBufferMsg = new Message();
                    tEndBufferMsg.what = 22;
                    tEndBufferMsg.arg1 = position;
                    mCallBackHandler.sendMessage(tEndBufferMsg);
                }
                mSelfMediaPlayer.start();
                mIsPaused = false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            // A failed start of the new player is reported as 2041 with the position, even when no
            // owner handler exists to receive it.
            Message tNetErrMsg = new Message();
            tNetErrMsg.what = 2041;
            tNetErrMsg.arg1 = position;
            if (null != mCallBackHandler) {
                mCallBackHandler.sendMessage(tNetErrMsg);
            }
        }
    }

    @Override
	public void setCgiDuration(long duration) {

	}

    /**
     * Handles prepared and decoder failure messages one at a time on the pooled thread, so only
     * one decoder switch runs at a time.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive in IDLE or STOPPED, including ones queued just before a Reset,
            // are logged and ignored.
            if ((mState == PlayerState.IDLE) || (mState == PlayerState.STOPPED)) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "eventHandler, state error, msg: " + msg.what);
                return;
            }
            switch (msg.what) {

                case 0:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "eventHandler EV_PLAYER_PREPARED");
                    // After a decoder failure, prepared means the reopened native player is ready,
                    // so a new decoder player is built on the main thread instead of reporting
                    // prepared again.
                    if (mIsDecFailedSwitchPlayer) {
                        //call to create player.
                        ThreadUtil.postRunnableOnMainThread(dealDecFailedRunnable);
                    } else {
                    	try {
                    		// A positive native int parameter 39 combined with mIsForceRotation
                    		// replaces the try list with software only ([1]) before the first
                    		// decoder is built.
                    		if(mNativePlayer.getIntParam(mPlayerID, 39) > 0 && mIsForceRotation) {
                    			mIsForcedToSoftware = true;
                    			mDecoderTryList.clear();
                    			mDecoderTryList.add(1);
                    		}
						} catch (Throwable e) {
							LogUtil.e(TAG, e);
						}
                        if (null != mCallBackHandler) {
                            // The first prepared is reported to the owner as code 2.
                            mCallBackHandler.sendEmptyMessage(2);
                            UploadLogBridge.log(
                                    "SelfMediaPlayerAdapter_PLAYER_BASE_PREPARED");
                        }
                    }
                    break;

                case 57:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "eventHandler EV_PLAYER_MEDIACODEC_RETRY, retry MediaCodec player!!, position: " + msg.arg1);

                    // For example, with mediacodec_retry_times 2, the first and second retries put
                    // type 4 back at the head of the list, and the third moves on to whatever the
                    // list already holds.
                    mMediaCodecErrCount++;
                    if (mMediaCodecErrCount > MediaPlayerConfig.PlayerConfig.mediacodec_retry_times) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Has reach max retry count! switch to software player!!");
                        //SWITCH TO SOFTWARE PLAYER
                        mLastTryDecoderMode = 1;
                    } else {
                        mLastTryDecoderMode = 4;
                        mDecoderTryList.add(0, 4);
                    }
                    
                    // After type 4 has been put back the list cannot be empty; it is empty only
                    // when the retry limit is passed with nothing left, and then the owner gets
                    // 2006 and the adapter resets.
                    if (mDecoderTryList.isEmpty()) {
                        if (null != mCallBackHandler) {
                            Message fMsg = new Message();
                            fMsg.what = 2006;
                            fMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(fMsg);
                        }
                        Reset();
                        break;
                    } 
                    mHaPlayerError = msg.arg2;
                    mIsDecFailedSwitchPlayer = true;
                    try {
                        if (null != mCallBackHandler) {
                            Message waitMsgSend = new Message();
                            waitMsgSend.what = 21;
                            waitMsgSend.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(waitMsgSend);
                        }
                        // The owner first gets code 21 with the position, then the native player
                        // is reopened at the failure position (arg1). If the reopen throws, 2041
                        // is sent and the adapter resets.
                        reOpenPlayer(msg.arg1);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                        Message tNetErrMsg = new Message();
                        tNetErrMsg.what = 2041;
                        tNetErrMsg.arg1 = msg.arg1;
                        if(mCallBackHandler != null) {
                        	mCallBackHandler.sendMessage(tNetErrMsg);
                        }
                        Reset();
                    }
                    break;

                case 55:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "eventHandler EV_PLAYER_HW_DEC_FAIL, switch player, position: " + msg.arg1);
                    
                    // With no decoder types left to try, the owner gets 2006 with the position and
                    // the adapter resets.
                    if (mDecoderTryList.isEmpty()) {
                    	if (null != mCallBackHandler) {
                    		Message fMsg = new Message();
                    		fMsg.what = 2006;
                    		fMsg.arg1 = msg.arg1;
                    		mCallBackHandler.sendMessage(fMsg);
                    	}
                    	
                    	Reset();
                    	break;
                    }
                    
                    mHaPlayerError = msg.arg2;
                    mIsDecFailedSwitchPlayer = true;
                    try {
                        if (null != mCallBackHandler) {
                            Message waitMsgSend = new Message();
                            waitMsgSend.what = 21;
                            waitMsgSend.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(waitMsgSend);
                        }
                        
                        // The failed decoder player is dropped before the reopen, so the getters
                        // use native values until the replacement exists. A reopen failure here
                        // reports 2006 rather than 2041.
                        mSelfMediaPlayer = null;
                        reOpenPlayer(msg.arg1);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                        if (null != mCallBackHandler) {
                            Message fMsg = new Message();
                            fMsg.what = 2006;
                            fMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(fMsg);
                        }
                        Reset();
                    }
                    break;

                case 58:
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "eventHandler EV_PLAYER_MEDIACODEC_FATAL, switch to software player!!, position: " + msg.arg1);
                    
                    
                    // Same flow as case 55 except that the decoder player reference is kept, and a
                    // reopen failure is reported as 2041 with the position.
                    if (mDecoderTryList.isEmpty()) {
                        if (null != mCallBackHandler) {
                            Message fMsg = new Message();
                            fMsg.what = 2006;
                            fMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(fMsg);
                        }
                        Reset();
                        break;
                    } 
                    
                    mHaPlayerError = msg.arg2;
                    mIsDecFailedSwitchPlayer = true;
                    try {
                        if (null != mCallBackHandler) {
                            Message waitMsgSend = new Message();
                            waitMsgSend.what = 21;
                            waitMsgSend.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(waitMsgSend);
                        }
                        reOpenPlayer(msg.arg1);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                        Message tNetErrMsg = new Message();
                        tNetErrMsg.what = 2041;
                        tNetErrMsg.arg1 = msg.arg1;
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendMessage(tNetErrMsg);
                        }
                    }
                    break;

                // Reached from createDecPlayer's -10 result or from decoder event 59. It stops the
                // decoder player, sends 21 then 2007 with the position, and always resets.
                case 59: {
                    try {
                    	if(mSelfMediaPlayer != null) {
                    		mSelfMediaPlayer.stop();
                    	}
                        if (null != mCallBackHandler) {
                            Message waitMsgSend = new Message();
                            waitMsgSend.what = 21;
                            waitMsgSend.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(waitMsgSend);

                            Message tNetErrMsg = new Message();
                            tNetErrMsg.what = 2007;
                            tNetErrMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(tNetErrMsg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                    Reset();
                    break;
                }
                default:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "eventHandler unknow msg");
                    break;

            }

        }
    }

    /**
     * Computes (position + buffered length) * 100 / duration and returns 0 while the duration is
     * 0. For example, 30000 + 6000 over 120000 gives 30. The result is not capped at 100.
     */
    @Override
    public int getBufferPercent() {
        long total = getCurrentPostion() + getPlayerBufferLen();
        long duration = getDuration();
        if(duration != 0) {
            return (int)((total * 100) / duration) ;
        }
        return  0;
    }

    
    /**
     * Stored first, so the value also reaches a decoder player created later; always returns true.
     */
    @Override
	public boolean setOutputMute(final boolean isMute) {
		mIsOutputMute = isMute;
		try {
			if(mSelfMediaPlayer != null) {
				mSelfMediaPlayer.setOutputMute(mIsOutputMute);
			}
			
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return true;
	}

	@Override
	public void setAudioGainRatio(final float ratio) {
		mAudioGainRatio = ratio;
		try {
			if(mSelfMediaPlayer != null) {
				mSelfMediaPlayer.setAudioGainRatio(mAudioGainRatio);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Like mute and gain, the flag is kept and applied again by createDecPlayer.
	 */
	@Override
	public void setLoopback(boolean isLoopback) {
		mIsLoopback = isLoopback;
		try {
			if(mSelfMediaPlayer != null) {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setLoopback, isLoopback: " + isLoopback);
				mSelfMediaPlayer.setLoopback(mIsLoopback);
			} else {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setLoopback, player null, isLoopback: " + isLoopback);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	@Override
	public boolean setExternalSubtitlePath(String path, String lamguage, int nLoadTimeOffset) {
		// Without a decoder player, subtitle and audio track calls return false or null instead of
		// throwing.
		if (null == mSelfMediaPlayer) return false; 
		return mSelfMediaPlayer.setExternalSubtitlePath(path, lamguage, nLoadTimeOffset);
	}

	@Override
	public String[] getSubtitleList() {
		if (null == mSelfMediaPlayer) return null;
		
		return mSelfMediaPlayer.getSubtitleList();
	}

	@Override
	public boolean setCurrentSubtitle(int id) {
		if (null == mSelfMediaPlayer) return false;
		return mSelfMediaPlayer.setCurrentSubtitle(id);
	}

	@Override
	public String[] getAudioTrackList() {
		if (null == mSelfMediaPlayer) return null;
		return mSelfMediaPlayer.getAudioTrackList();
    }
	@Override
	public boolean setCurrentAudioTrack(int id) {
		if (null == mSelfMediaPlayer) return false;
		return mSelfMediaPlayer.setCurrentAudioTrack(id);
	}

	@Override
	public boolean isOutputMute() {
		return mIsOutputMute;
	}
	
    /**
     * The native dump bytes are decoded as UTF-8 and trimmed. Returns null if there is no native
     * player, no data or a failure.
     */
    public String getStreamDumpInfo() {
    	String retStr = null;
    	if (null != mNativePlayer) {
            try {
            	byte[] array = mNativePlayer.getStreamDumpInfo(mPlayerID);
            	if(array != null) {
            		retStr = new String(array, "UTF-8");
            		retStr = retStr.trim();
            		if(!TextUtils.isEmpty(retStr)) {
            		    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getStreamDumpInfo()=" + retStr);
            		}
            	}
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
    	}
    	return retStr;
    }
   
    public void setHttpHeader(Map<String, String> cookie) {
    	mCookiesHeader = cookie;
    }
    
    /**
     * Sends each header as native string parameter 33 with its key and value. Only keys are
     * logged, and a failing entry, such as one with a null value, is logged and skipped.
     */
    private void setHeaderParam() {
        if (mNativePlayer != null && mCookiesHeader != null && mCookiesHeader.size() > 0) {
            StringBuffer mStringBuffer = new StringBuffer();
            Set resultSet = mCookiesHeader.entrySet();
            Iterator it = resultSet.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // header values may carry cookies, so only the key is logged
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "header : key ==" + entry.getKey().toString());
                try {
                    mNativePlayer.setExtraStringParam(mPlayerID, 33, entry.getKey().toString(), entry.getValue().toString(), "", "");
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Joins entries as key=value separated by '^', in the map's iteration order, with null values
     * written as empty. For example {a=1, b=null} gives "a=1^b=".
     */
    public String transMapToString(Map map) {
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("=").append(null == entry.getValue() ? "" : entry.getValue().toString()).append(iterator.hasNext() ? "^" : "");
        }

        return sb.toString();
    }
    
    /**
     * A missing or empty value gives the default; unparsable text such as "abc" is logged and also
     * gives the default.
     */
    private int getExtraIntParam(int key, int defaultValue) {
        int value = defaultValue;
        String extraParameter = (null == mExtraParamMap) ? null : mExtraParamMap.get(key);
        if (!TextUtils.isEmpty(extraParameter)) {
            try {
                value = Integer.valueOf(extraParameter);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return value;
    }
    
    /**
     * Only a missing value falls back to the default; an empty string is returned as it is.
     */
    private String getExtraStringParam(int key, String defaultValue) {
        String value = (null == mExtraParamMap) ? null : mExtraParamMap.get(key);
        if (null == value) {
            value = defaultValue;
        }
        return value;
    }
    
    private void initData() {
        mMapDecoderMode.put(1, "DecoderType_Software");
        mMapDecoderMode.put(2, "DecoderType_OMX");
        mMapDecoderMode.put(3, "DecoderType_StageFright");
        mMapDecoderMode.put(4, "DecoderType_MediaCodec");
        mMapDecoderMode.put(5, "DecoderType_MediaCodec_GLRender");
    }

    /**
     * Ids not in the map come back as "Unknown(id=7)" for id 7, so log lines never show null.
     */
    private String key2Value(SparseArray<String> map, int key) {
        int index = map.indexOfKey(key);
        if(index >= 0) {
            return map.get(key);
        }
        return "Unknown(id=" + key + ")";
    }
    
    @Override
    public int getFirstTryDecoderMode() {
        return mFirstTryDecoderMode;
    }

    @Override
    public int getLastTryDecoderMode() {
        return mLastTryDecoderMode;
    }

    @Override
    public int getStrategyReturnCode() {
        return mHaStrategyCode;
    }

    @Override
    public int getPlayerErrorCode() {
        return mHaPlayerError;
    }

    /**
     * Read by getDecoderTryList, so it takes effect at the next openPlayerByURL, not during
     * playback.
     */
    @Override
    public void isForcedToShutdownHardwareAcceleration(boolean isForced) {
        mIsForcedToSoftware = isForced;
    }

	@Override
	public void setBuffSize(int i) {
		// Used by setConfigToPlayer for sources whose parameter 7 is not 99, 1 or 2; zero keeps
		// the configured pool size.
		mMin_buffer_size = i;
		
	}
	@Override
	public long getOpenFileTime() {
		try {
			// Returns native long parameter 41 when positive, otherwise 0, including when the call
			// fails.
			long time = mNativePlayer.getLongParam(mPlayerID, 41);
			if(time > 0) {
				return time;
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
		return 0;
	}

	@Override
	public int getPlayedTime() {
		return 0;//selfplayer has not interface 
	}

	@Override
	public void setDisplay(Object display) {
		//currently selfplayer not support
	}

	@Override
	public void setforcerotation(boolean bforce) {
		// Read when the first prepared event arrives; Reset sets it back to true.
		mIsForceRotation = bforce;
	}

	@Override
	public String getMediaString(int name) {
		// Without a decoder player, getMediaString returns null and getMediaLong returns 0.
		String flag = null;
		if (null != mSelfMediaPlayer) {
			flag = mSelfMediaPlayer.getString(name);
		}
		return flag;
	}

	@Override
	public long getMediaLong(int name) {
		long flag=0;
		if (null != mSelfMediaPlayer) {
			flag = mSelfMediaPlayer.getLong(name);
		}
		return flag;
	}
}
