/*
 * Wraps the platform MediaPlayer behind IPlayerBase and drives it with a state machine held in
 * mState. Public calls check and update mState at once on the caller's thread, then post a message
 * to an EventHandler on a pooled handler thread, which makes the real MediaPlayer calls; view work
 * is posted to a second EventHandler on the main looper. MediaPlayer listeners turn prepare, seek,
 * info, size and error events into integer messages for the caller's callback handler. Failures
 * end in RESET_RELEASE_MSG, which releases the player, cancels every timer and forwards one code.
 * Scheduled tasks watch for prepare timeouts, a stalled start, buffering inferred from position
 * polling, and a slow stop.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.UploadLogBridge;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.opengl.TCSemaphore;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SystemMediaPlayer implements IPlayerBase
{
    private final String     TAG                  = "MediaPlayerMgr";

    private final String     FILE_NAME            = "SystemMediaPlayer.java";

    /**
     * The what values for EventHandler messages; handleMessage sends each one to exactly one
     * handle or open method, which runs on whichever looper the receiving handler is bound to.
     */
    private final static int OPEN_MSG             = 1;

    private final static int START_MSG            = 2;

    private final static int PAUSE_MSG            = 3;

    private final static int SEEK_MSG             = 4;

    private final static int STOP_MSG             = 5;

    /**
     * The obj of this message is an Integer code that handleResetAndRelease forwards to the
     * callback handler as its what, with arg1 a position and arg2 the ordinal of the state it came
     * from; a message with null obj releases without notifying anyone.
     */
    private final static int RESET_RELEASE_MSG    = 6;

    private final static int GET_PROFILE_MSG      = 7;

    private final static int OPEN_WITH_SUFACE_MSG = 8;

    /**
     * Receives the integer-coded events this player reports. handleStop and any forwarded release
     * code set it to null, so any event raised after that point is dropped.
     */
    private Handler              mCallBackHandler      = null;

    private Context              mContext              = null;

    private String               mUrl                  = null;

    /**
     * Only stored here and handed back to openPlayerByURL when onError reopens the player.
     */
    private String[]             mBackUrls;

    /**
     * Start offset in milliseconds. onPrepared seeks to it when it is above zero,
     * getCurrentPostion reports it while PREPARED, and the stall timer treats "position still
     * equals this" as no progress. Before preparing, an absolute seekTo overwrites it.
     */
    private int                  mStartPosition        = 0;

    /**
     * When above zero, checkBuffingEvent ends playback this far before the end. With a duration of
     * 600000 and a value of 30000, the check duration - position - skip <= 100 first holds at
     * position 569900, and a normal release with code 0 is posted.
     */
    private long                 mSkipEndMilsec        = 0;

    private MediaPlayer          mMediaPlayer          = null;

    private SparseArray<String>  mExtraParamMap;

    /**
     * Taken from HandlerThreadPool in openPlayerByURL and given back to the pool on the next open
     * or in handleResetAndRelease; mPlayerEventHandler runs on its looper.
     */
    private HandlerThread        mHandlerThread        = null;

    private EventHandler         mPlayerEventHandler   = null;

    /**
     * True for one second after updateVideoView. An error inside that window reopens the player at
     * the last legal position instead of reporting the error.
     */
    private boolean              mIsUpdatePlayerView   = false;

    /**
     * Cached duration in milliseconds. It stays 0 until MediaPlayer reports one, and a value of 0
     * disables position-based buffering checks, the end skip and percent seeks in practice.
     */
    private int                  mBaseDuration         = 0;

    /**
     * Latest known position. It is written by getSystemCurrentPosition polling, onPrepared and
     * onSeekComplete, and getCurrentPostion derives its answer from it.
     */
    private int                  mBasePosition         = 0;

    /**
     * The value getCurrentPostion returned last time. It is the fallback when the base position
     * exceeds the duration or equals an auto-seek target.
     */
    private int                  mLastPosition         = 0;

    /**
     * Position accepted as real progress. checkBuffingEvent advances it only in small steps, seeks
     * set it directly, and errors and the auto-seek use it as their reference point.
     */
    private long                 mLastLegalPos         = 0;

    /**
     * Raw position from the previous poll. It lets a large jump count as legal once the following
     * step is small.
     */
    private long                 mLastCheckPos         = 0;

    /**
     * Position seen at the previous buffering check. It is static, so every instance shares it.
     * When two checks see the same nonzero value while STARTED, checkBuffingEvent reports a stall.
     */
    private static long          mLastPlayPos;

    /**
     * Target of the most recent handleSeek. It is static and shared, and getCurrentPostion reports
     * it while a non-automatic seek is in flight.
     */
    private static long          mLastSeekPos;

    /**
     * Counts 400 ms polls. The buffering and end-skip logic runs only on every fourth poll, so
     * roughly every 1600 ms.
     */
    private int                  mcheckBufferCount     = 0;

    /**
     * Static and shared across instances. onSeekComplete sets it after a seek while started, so
     * the next stall check skips once; otherwise the unchanged position right after the seek would
     * be reported as buffering.
     */
    static private boolean       mIsResumeFromSeek     = false;

    private static final int     CHECK_BUFFING_TIME    = 400;

    private static final int     CHECK_BUFFER_FREQUENT = 4;

    /**
     * True when the open asked for a nonzero start. The first seek completion, which is normally
     * the start seek issued by onPrepared, then resets the position to the start and sends no
     * seek-complete message.
     */
    private boolean              mIsSkipHead           = false;

    /**
     * Upper bound in milliseconds on how long stop() blocks the caller in asynchronous mode before
     * the stop timer releases it.
     */
    private static final int     TIMER_CHECK_STOP_TIMEOUT = 2500;

    /**
     * Created with zero permits on each open. stop() blocks on it in asynchronous mode, and it is
     * released by handleStop, by the stop timer, or by any message the EventHandler handles while
     * STOPPED.
     */
    private TCSemaphore          mRealsePlayerSemaphorere = null;
    
    /**
     * Read and written while holding the semaphore's monitor. Once handleStop marks it, the stop
     * timer no longer adds a release of its own.
     */
    private volatile boolean 			 isReleased							= false;

    /**
     * The requested mute state. It is kept even without a player and applied again in onPrepared.
     */
    private boolean              mIsOutputMute;

    private boolean              mIsLoopback           = false;

    /**
     * Volume applied to both channels. The default 1.0 makes unmuting follow the system music
     * stream level instead.
     */
    private float                mAudioGain            = 1.0f;

    /**
     * Each of these lock objects guards exactly one timer field: preparing, play status, buffer by
     * info, buffer timeout, the polling timer and the stop timer.
     */
    private Object               mCheckPreparingLock           = new Object();
    
    private final Object               mCheckTimerLock               = new Object();

    private Object               mCheckBufferByInfoLock    = new Object();

    private Object               mCheckBufferTimeoutTimerLock  = new Object();

    private Object               mCheckBuffingTimerLock        = new Object();

    private Object               mCheckStopTimerLock           = new Object();

    /**
     * True while a buffering start has been reported or assumed and no end has followed. Both the
     * polling path and the onInfo path read and write it.
     */
    private boolean              mIsBuffering;

    /**
     * Position recorded when the buffer timeout was armed. If getCurrentPostion still returns it
     * when the timeout fires, the player is released with code 1009.
     */
    private long                 beforeBufferPosition      = 0;

    /**
     * Becomes true on the first poll whose position differs from the start position. The stall
     * timer and the auto-seek act only while it is still false.
     */
    private boolean              mIsStartGetCurrentPosChange   = false;

    /**
     * These three flags record what onSurfaceCreated must do once the surface appears. It handles
     * only the first one set, checking open, then start, then view update.
     */
    private boolean              mIsNeedStartWhenSurfaceCreated;

    private boolean              mIsNeedUpdateViewSurfaceCreated;
    
    private boolean               mIsNeedOpenSurfaceCreated;                                     
    
    /**
     * Set when the automatic seek nudges a stuck start. While set, getCurrentPostion hides the
     * seek target and keeps the previous value; checkBuffingEvent clears it once the position
     * moves.
     */
    private boolean              mIsUseAutoSeek            = false;

    private int                  mVideoWidth               = 0;

    private int                  mVideoHeight              = 0;
    
    private int                  mBufferPercent            = 0;

    private boolean              mIsLive                   = false;
    
    /**
     * Duration supplied from outside, -1 until set. It is used when MediaPlayer gives none, for
     * percent seeks and for the completion check.
     */
    private long                 mCgiDuration              = -1;

    /**
     * Both timeouts start at these defaults and are overwritten together by setExtraParameters
     * with event 4.
     */
    private int                  TIMER_INTERVAL_CHECKBUFFERING   = 12000;

    private int                  TIMER_INTERVAL_PREPARED_BUT_NODATA = 10000;

    /**
     * Defers pending work until the view's surface exists. Each action is posted to the main
     * thread 50 ms later instead of being run inside the callback, and its flag is cleared first
     * so a second callback does not repeat it.
     */
    private IVideoViewBase.IVideoViewCallBack  mViewCallBack      = new IVideoViewBase.IVideoViewCallBack()
        {

            @Override
            public void onSurfaceCreated(Object arg1)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " 
                		+ mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + mIsNeedUpdateViewSurfaceCreated);
                if (mIsNeedOpenSurfaceCreated)
                {
                    mIsNeedOpenSurfaceCreated = false;
                    mMainThreadHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                openAndPreparedWithSurface();
                            }
                        }, 50);
                }
                else if (mIsNeedStartWhenSurfaceCreated)
                {
                    mIsNeedStartWhenSurfaceCreated = false;
                    mMainThreadHandler.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {
                                start();
                            }
                            catch (Exception e)
                            {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }, 50);
                }
                else if(mIsNeedUpdateViewSurfaceCreated)
                {
                	mIsNeedUpdateViewSurfaceCreated = false;
                	mMainThreadHandler.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            updateVideoView(mViewBase);
                        }
                    }, 50);
                }
            }

            @Override
            public void onSurfaceChanged(Object arg1)
            {
            }

            @Override
            public void onSurfaceDestory(Object arg1)
            {
            }

        };

    private IVideoViewBase mViewBase;

    private IPlayerBase.PlayerState mState;

    private Handler                 mMainThreadHandler  = null;

    /**
     * Serves both as the player-thread handler and as the main-thread handler; only the
     * player-thread instance receives the message codes below.
     */
    private class EventHandler extends Handler
    {
        public EventHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Any message handled while STOPPED signals the release semaphore, so a stop() blocked
            // on it can also be woken by whatever message was already queued.
            if (mState == PlayerState.STOPPED)
            {
                mRealsePlayerSemaphorere.sem_realse();
            }
            switch (msg.what)
            {
                case OPEN_MSG:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "eventHandler OPEN_MSG");

                    openAndPrepared();
                    break;
                case START_MSG:
                    handleStart();
                    break;
                case PAUSE_MSG:
                    handlePause();
                    break;
                case SEEK_MSG:
                    handleSeek(msg.arg1, msg.arg2);
                    break;
                case STOP_MSG:
                    handleStop();
                    break;
                case RESET_RELEASE_MSG:
                    handleResetAndRelease(msg);
                    break;
                case GET_PROFILE_MSG:
                    handleGetProfile();
                    break;
                case OPEN_WITH_SUFACE_MSG:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "eventHandler OPEN_WITH_SUFACE_MSG");
                    openAndPreparedWithSurface();
                    break;
                default:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "eventHandler unknow msg");
                    break;
            }
        }
    }

    /**
     * Starts in IDLE and creates the one MediaPlayer this instance uses. The main-thread handler
     * exists only to post view and start runnables; the player thread is not created until
     * openPlayerByURL.
     */
    public SystemMediaPlayer(Context context, Handler msgHandler, IVideoViewBase dispView)
    {
        if (msgHandler == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "SystemMediaPlayer handler is null");
        }
        mState = PlayerState.IDLE;
        mViewBase = dispView;
        mCallBackHandler = msgHandler;
        mContext = context;
        Looper looper;
        if ((looper = Looper.getMainLooper()) != null )
        {
            mMainThreadHandler = new EventHandler(looper);
        }else if ((looper = Looper.myLooper()) != null) {
            Looper.prepare();
            mMainThreadHandler = new EventHandler(looper);
            Looper.loop();
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "MediaPlayerManager, mEventHandler is NULL");
            mMainThreadHandler = null;
        }
        mMediaPlayer = new MediaPlayerImpl();
    }

    /**
     * Accepted only from IDLE or STOPPED, and an empty URL throws. It resets the position
     * bookkeeping, creates a fresh semaphore and player thread, and then either prepares straight
     * away or first attaches a surface, depending on system_player_set_surface_on_open. State
     * becomes INITIALIZED here and PREPARING once prepareAsync is issued.
     */
    @Override
    public void openPlayerByURL(String url ,String[] backupUrls,long startPosition,long skipEndMilsec,boolean needAudio) throws Exception
    {
        if (mState != PlayerState.IDLE && mState != PlayerState.STOPPED)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "OpenPlayerByURL errPlayerState:" + mState);
            throw new Exception("OpenPlayerByURL:player error state: " + mState);// 状态机出错
        }
        if (TextUtils.isEmpty(url))
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "OpenPlayerByURL url is null");
            throw new Exception("OpenPlayerByURL:emptyURL: " + url);// url为空
        }
        mState = PlayerState.INITIALIZED;
        mIsUpdatePlayerView = false;
        mUrl = url;
        mBackUrls = backupUrls;
        mIsOnlyAudio = needAudio;
        mStartPosition = (int) startPosition;
        mSkipEndMilsec = skipEndMilsec;
        mIsSkipHead = mStartPosition > 0 ? true : false;
        // create the new player thread
        if (mHandlerThread != null)
        {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mPlayerEventHandler);
            mHandlerThread = null;
        }
        mHandlerThread = HandlerThreadPool.getInstance().obtain("SystemMediaPlayerThread");
        mPlayerEventHandler = new EventHandler(mHandlerThread.getLooper());
        mBaseDuration = 0;
        mBasePosition = 0;
        mLastCheckPos = 0;
        mLastLegalPos = startPosition;
        mcheckBufferCount = 0;
        mIsStartGetCurrentPosChange = false;
        mRealsePlayerSemaphorere = new TCSemaphore(0);
        isReleased = false;
        // In surface-on-open mode the render target must exist before prepareAsync. If the view's
        // surface is not ready, opening waits for onSurfaceCreated; otherwise the display view is
        // chosen on the main thread and OPEN_WITH_SUFACE_MSG is queued on the player thread.
        if (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open)
        {
            if (mViewBase != null && !mViewBase.isSurfaceReady())
            {
                mIsNeedOpenSurfaceCreated = true;
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "openPlayerByURL, surface not ready, so wait, : " 
                        + mState);
                mViewBase.addViewCallBack(mViewCallBack);
            }
            else
            {
                // chooseDisplayView touches the view, so off the main thread it is posted there,
                // and the open message is sent only after it has run.
                if (Looper.getMainLooper() != Looper.myLooper())
                {
                    mMainThreadHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    DealDisplaySurfaceView();
                                    if (mPlayerEventHandler != null)
                                    {
                                        Message msg = Message.obtain(mPlayerEventHandler);
                                        msg.what = OPEN_WITH_SUFACE_MSG;
                                        msg.sendToTarget();
                                    }
                                }
                                catch (Exception e)
                                {
                                    LogUtil.e(TAG, e);
                                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                            "openAndPreparedWithSurface() Exception: " + e.toString());
                                    if (mPlayerEventHandler != null)
                                    {
                                        Message msg0 = Message.obtain(mPlayerEventHandler);
                                        msg0.what = RESET_RELEASE_MSG;
                                        msg0.obj = 1013;
                                        msg0.arg1 = mStartPosition;
                                        msg0.arg2 = PlayerState.PREPARING.ordinal();
                                        msg0.sendToTarget();
                                    }
                                }
                            }
                        });
                }
                else
                {
                    try
                    {
                        DealDisplaySurfaceView();
                        if (mPlayerEventHandler != null)
                        {
                            Message msg = Message.obtain(mPlayerEventHandler);
                            msg.what = OPEN_WITH_SUFACE_MSG;
                            msg.sendToTarget();
                        }

                    }
                    catch (Exception e)
                    {
                        LogUtil.e(TAG, e);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                "openAndPreparedWithSurface() Exception: " + e.toString());
                        if (mPlayerEventHandler != null)
                        {
                            Message msg0 = Message.obtain(mPlayerEventHandler);
                            msg0.what = RESET_RELEASE_MSG;
                            msg0.obj = 1013;
                            msg0.arg1 = mStartPosition;
                            msg0.arg2 = PlayerState.PREPARING.ordinal();
                            msg0.sendToTarget();
                        }
                    }
                }
            }
        }
        else
        {
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = OPEN_MSG;
                msg.sendToTarget();
            }
        }
    }
    
    private void DealDisplaySurfaceView() throws Exception
    {
        if (mViewBase != null)
        {
            mViewBase.chooseDisplayView(1);
        }
    }

    
    /**
     * Registers every listener, sets the data source and attaches the render target before
     * prepareAsync, so output is bound before preparing begins. Exceptions map to release codes:
     * IllegalState 1003, IllegalArgument 1004, Security 1005, IO 1012 and any other 1013, each
     * sent with the start position and the PREPARING ordinal.
     */
    private void openAndPreparedWithSurface()
    {
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "openAndPreparedWithSurface() error, null pointer: " );
            return ;
        }
        try
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface()" );
            // 监听事件
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
            
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "url = " + mUrl);
            // With no headers the URL string is passed straight through; otherwise it is parsed
            // into a Uri so the header map can go with it.
            if (mHeader == null || mHeader.size() < 1)
            {
                mMediaPlayer.setDataSource(mUrl);
            }
            else
            {
                Uri uri = Uri.parse(mUrl);
                mMediaPlayer.setDataSource(mContext,uri, mHeader);
            }
            
            // Failures while attaching the surface are only logged, so preparing continues even
            // without video output.
            try
            {
                if (mViewBase != null && mMediaPlayer != null)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface, set display or surface");
                    Object renderObject = mViewBase.getRenderObject();
                    // A SurfaceHolder goes through setDisplay, a SurfaceTexture is wrapped in a
                    // new Surface, and a Surface is used as is. The last two need API 14; any
                    // other render object leaves the player with no output.
                    if (renderObject != null && renderObject instanceof SurfaceHolder)
                    {
                        mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
                        if (((SurfaceHolder)renderObject).getSurface() == null || !((SurfaceHolder)renderObject).getSurface().isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                        }
                    }
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null
                            && renderObject instanceof SurfaceTexture)
                    {
                        Surface surface = new Surface((SurfaceTexture)renderObject);
                        mMediaPlayer.setSurface(surface);
                        if (!surface.isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                        }
                    }
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null && renderObject instanceof Surface)
                    {
                        Surface surface = (Surface)renderObject;
                        mMediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                        }
                    }
                }
                else
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start Error, view is null");
                }
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e);
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "openAndPreparedWithSurface(), " + e.toString());
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // PREPARING is set before prepareAsync because onPrepared ignores the callback in any
            // other state, and the callback can arrive on another thread before the next line
            // runs.
            mState = PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
            if (mIsLoopback)
            {
                mMediaPlayer.setLooping(mIsLoopback);
            }
            startCheckPreparingTimer();

        }
        catch (IllegalStateException e)
        {
            // Cancels the prepare timeout in case it was already armed, since the release message
            // takes over reporting from here.
            destroyCheckPreparingTimer();
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IllegalStateException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1003;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IllegalArgumentException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IllegalArgumentException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1004;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (SecurityException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() SecurityException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1005;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IOException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IOException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1012;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() Exception: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1013;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
    }
    
    /**
     * Same open sequence as openAndPreparedWithSurface and the same error codes, but no render
     * target is attached; start() attaches it later on the main thread.
     */
    private void openAndPrepared()
    {
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "openAndPrepared() error, null pointer: " );
            return ;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPrepared()" );
        // 监听事件
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        try
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mUrl = " + mUrl);
            if (mHeader == null || mHeader.size() < 1)
            {
                mMediaPlayer.setDataSource(mUrl);
            }
            else
            {
                Uri uri = Uri.parse(mUrl);
                mMediaPlayer.setDataSource(mContext,uri, mHeader);
            }
            
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mState = PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
            if (mIsLoopback)
            {
                mMediaPlayer.setLooping(mIsLoopback);
            }
            startCheckPreparingTimer();

        }
        catch (IllegalStateException e)
        {
            destroyCheckPreparingTimer();
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IllegalStateException: " + e.toString());

            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1003;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IllegalArgumentException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IllegalArgumentException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1004;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (SecurityException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() SecurityException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1005;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IOException e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IOException: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1012;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() Exception: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 1013;
                msg.arg1 = mStartPosition;
                msg.arg2 = PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
    }

    /**
     * Ignored once STOPPED, and applied only when the current view renders through a
     * SurfaceHolder; cast failures and player errors are only logged.
     */
    @Override
    public void setDisplay(Object holder)
    {
        if (PlayerState.STOPPED == mState)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setDisplay in STOPPED, ignore");
            return;
        }
        if (mMediaPlayer != null && holder != null && mViewBase != null && mViewBase.getRenderObject() != null
                && mViewBase.getRenderObject() instanceof SurfaceHolder)
        {
            try
            {
                SurfaceHolder shd = (SurfaceHolder)holder;
                mMediaPlayer.setDisplay(shd);
            }
            catch (Exception e)
            {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "setDisplay:"  + e.toString());
            }
        }
    }
    
    /**
     * Swaps the target view and opens a one-second window in which errors reopen the player
     * instead of being reported. If the new surface is not ready, output is detached and
     * onSurfaceCreated calls this method again later; otherwise the new render object is attached
     * at once.
     */
    @Override
    public void updateVideoView(IVideoViewBase dispView)
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, dispView is null: " + (dispView == null));
        if (mViewBase != null)
        {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
        IVideoViewBase oldViewBase = mViewBase;
        mViewBase = dispView;
        mIsUpdatePlayerView = true;
        // Clears the window flag on a shared scheduler thread one second from now, whatever state
        // the player reaches by then.
        ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable(){
            @Override
            public void run()
            {
                mIsUpdatePlayerView = false;
            }}, 1000, TimeUnit.MILLISECONDS);
        if (mViewBase != null && !mViewBase.isSurfaceReady())
        {
            mIsNeedUpdateViewSurfaceCreated = true;
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "updateVideoView, surface not ready, so wait, : " 
                    + mState);
            mViewBase.addViewCallBack(mViewCallBack);
            // The type of the new view's render object decides whether the display or the surface
            // is cleared, and only when a previous view existed.
            if (oldViewBase != null && mViewBase.getRenderObject() != null
                    && mViewBase.getRenderObject() instanceof SurfaceHolder)
            {
                mMediaPlayer.setDisplay(null);
            }
            else if (oldViewBase != null && mViewBase.getRenderObject() != null
                    && mViewBase.getRenderObject() instanceof Surface)
            {
                mMediaPlayer.setSurface(null);
            }
        }
        else
        {
            try
            {
                if (mViewBase != null && mMediaPlayer != null)
                {
                    mViewBase.chooseDisplayView(1);
                    Object renderObject = mViewBase.getRenderObject();
                    if (renderObject != null && renderObject instanceof SurfaceHolder)
                    {
                        mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
                        if (((SurfaceHolder)renderObject).getSurface() == null || !((SurfaceHolder)renderObject).getSurface().isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                        }
                    }
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null
                            && renderObject instanceof SurfaceTexture)
                    {
                        Surface surface = new Surface((SurfaceTexture)renderObject);
                        mMediaPlayer.setSurface(surface);
                        if (!surface.isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                        }
                    }
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null && renderObject instanceof Surface)
                    {
                        Surface surface = (Surface)renderObject;
                        mMediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid())
                        {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                        }
                    }
                    // setFixedSize changes the view, so it runs only on the main thread and only
                    // once a real size is known.
                    if (Looper.myLooper() == Looper.getMainLooper() && mVideoWidth > 0 && mVideoHeight > 0){
                        mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                    }
                }
                // A null view detaches output so the player stops drawing into the old surface.
                if (mViewBase == null)
                {
                    mMediaPlayer.setDisplay(null);
                }
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
        
    }

    /**
     * Acts only from STARTED or STARTED_SEEKING; any other state returns quietly. The state flips
     * right away, so a seek in flight stays a seek and onSeekComplete later turns it into PAUSED;
     * the real pause runs on the player thread.
     */
    @Override
    public void pause() throws Exception
    {
        if (mState != PlayerState.STARTED && mState != PlayerState.STARTED_SEEKING)
        {
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pause");
        if (mState == PlayerState.STARTED_SEEKING)
        {
            mState = PlayerState.PAUSED_SEEKING;
        }
        else
        {
            mState = PlayerState.PAUSED;
        }
        if (mPlayerEventHandler != null)
        {
            Message msg = Message.obtain(mPlayerEventHandler);
            msg.what = PAUSE_MSG;
            msg.sendToTarget();
        }
    }

    /**
     * From PREPARED it attaches output if needed, starts the player thread's MediaPlayer.start,
     * arms the polling timer and, when position checks are allowed, the stall timer and auto-seek.
     * From a paused state it resumes and keeps any seek in flight. Calls in other states do
     * nothing.
     */
    @Override
    public void start() throws Exception
    {
        // Outside surface-on-open mode this method touches the view, so a call from another thread
        // reposts itself to the main thread and returns; any exception there is only logged.
        if (Looper.myLooper() != Looper.getMainLooper() && !MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open)
        {
            mMainThreadHandler.post(new Runnable(){
                @Override
                public void run()
                {
                    try
                    {
                        start();
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(TAG, e);
                    }
                }});
            return;
        }
        if (mState == PlayerState.PREPARED)
        {
            if (!MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open)
            {
                // Without a ready surface, starting waits for onSurfaceCreated, which calls
                // start() again; the state stays PREPARED meanwhile.
                if (mViewBase != null && !mViewBase.isSurfaceReady())
                {
                    mIsNeedStartWhenSurfaceCreated = true;
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, surface not ready, so wait, : " 
                            + mState);
                    mViewBase.addViewCallBack(mViewCallBack);
                    return;
                }
                DealDisplaySurfaceView();
                try
                {
                    if (mViewBase != null && mMediaPlayer != null)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start, set display or surface");
                        Object renderObject = mViewBase.getRenderObject();
                        if (renderObject != null && renderObject instanceof SurfaceHolder)
                        {
                            mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
                            if (((SurfaceHolder)renderObject).getSurface() == null
                                    || !((SurfaceHolder)renderObject).getSurface().isValid())
                            {
                                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                            }
                        }
                        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null
                                && renderObject instanceof SurfaceTexture)
                        {
                            Surface surface = new Surface((SurfaceTexture)renderObject);
                            mMediaPlayer.setSurface(surface);
                            if (!surface.isValid())
                            {
                                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                            }
                        }
                        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && renderObject != null && renderObject instanceof Surface)
                        {
                            Surface surface = (Surface)renderObject;
                            mMediaPlayer.setSurface(surface);
                            if (surface == null || !surface.isValid())
                            {
                                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                            }
                        }
                    }
                    else
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start Error");
                    }
                }
                catch (IllegalStateException e)
                {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onPrepared(), " + e.toString());
                }
            }
            // START_MSG is queued before the state becomes STARTED. handleStart runs later on the
            // player thread and also refreshes mBaseDuration.
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = START_MSG;
                msg.sendToTarget();
            }
            mState = PlayerState.STARTED;
            mIsStartGetCurrentPosChange = false;
            // Polling starts at once and repeats every 400 ms until handleResetAndRelease cancels
            // it.
            startCheckBufferingEventTimer();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start(), isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition());
            // Depends on mBaseDuration, which handleGetProfile fills after prepare. If the
            // duration is still 0 here, neither the stall timer nor the auto-seek is armed.
            if (isAllowCheckBufferByPosition()) // 在播放位置停止的替换检测
            {
                startCheckPlayStatusTimer();
                // After the configured delay, if the position never moved and the buffer timeout
                // was set above 10000 through setExtraParameters, seeks 500 ms past the last legal
                // position in absolute mode. With a last legal position of 0 it seeks to 500. The
                // runnable runs on the player thread.
                this.mPlayerEventHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!mIsStartGetCurrentPosChange && TIMER_INTERVAL_PREPARED_BUT_NODATA > 10000)
                            {
                                mIsUseAutoSeek = true;
                                handleSeek((int)(mLastLegalPos + 500), 2);
                            }
                        }
                    }, MediaPlayerConfig.PlayerConfig.start_auto_seek_delay_time);
            }
            // Reads the size directly, because a size-change callback may have been skipped while
            // PREPARED.
            mVideoHeight = mMediaPlayer.getVideoHeight();
            mVideoWidth = mMediaPlayer.getVideoWidth();
            if (Looper.myLooper() != Looper.getMainLooper()){
                mMainThreadHandler.post(new Runnable(){
					@Override
					public void run() {
						if (mViewBase != null && mVideoHeight > 0 && mVideoWidth > 0)
				        {
				            mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
				        }
					}});
            } else {
            	if (mViewBase != null && mVideoHeight > 0 && mVideoWidth > 0)
		        {
		            mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
		        }
            }
            
        }
        else if (mState == PlayerState.PAUSED || mState == PlayerState.PAUSED_SEEKING)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Resume");
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = START_MSG;
                msg.sendToTarget();
            }
            if (mState == PlayerState.PAUSED_SEEKING)
            {
                mState = PlayerState.STARTED_SEEKING;
            }
            else
            {
                mState = PlayerState.STARTED;
            }
        }
    }
    
    /**
     * Runs on the player thread. The duration is read after start because MediaPlayer may only
     * know it once playback begins.
     */
    private void handleStart()
    {
        mMediaPlayer.start();
        mBaseDuration = (int)mMediaPlayer.getDuration();// /获得了播放文件长度
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mBaseDuration=" + mBaseDuration);
    }

    /**
     * Exceptions from MediaPlayer.pause are logged and swallowed; mState already says PAUSED.
     */
    private void handlePause()
    {
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handlePause");
        try
        {
        	mMediaPlayer.pause();
        }
        catch (Exception e)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "[handlPause] " + e.toString());
        }
    }

    /**
     * Before the player is prepared, an absolute seek (mode 2) becomes the new start position,
     * which onPrepared seeks to; other modes are dropped. After that, the seek is queued to the
     * player thread.
     */
    @Override
    public void seekTo(int seekMilliSec, int seekMode) throws Exception
    {
        if (PlayerState.IDLE == mState || PlayerState.INITIALIZED == mState || PlayerState.PREPARING == mState)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "system player seekto state:" + mState + ", value" + seekMilliSec);
            if (2 == seekMode)
            {
                mLastLegalPos = seekMilliSec;
                mStartPosition = seekMilliSec;
            }

        }
        else
        {
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = SEEK_MSG;
                msg.arg1 = seekMilliSec;
                msg.arg2 = seekMode;
                msg.sendToTarget();
            }

        }
    }

	@Override
	public void setforcerotation(boolean isForce) {
	}

    /**
     * Valid from PREPARED, started, paused or either seeking state. Started states become
     * STARTED_SEEKING, paused ones PAUSED_SEEKING, and PREPARED stays as it is. Mode 2 seeks to
     * milliseconds, mode 4 to a percentage: value 25 with a duration of 200000 gives 50000. The
     * duration falls back to the external one, and with neither known a percent seek goes to 0.
     */
    private void handleSeek(int seekMilliSec, int seekMode)
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "system player handleSeek state:" + mState + ", value" + seekMilliSec);
        if (mState == PlayerState.STARTED || mState == PlayerState.PAUSED || mState == PlayerState.STARTED_SEEKING || mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.PREPARED)
        {
            if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING)
                mState = PlayerState.STARTED_SEEKING;
            else if (mState == PlayerState.PAUSED || mState == PlayerState.PAUSED_SEEKING)
                mState = PlayerState.PAUSED_SEEKING;
            if (mBaseDuration <= 0)
            {
                mBaseDuration = (int)mMediaPlayer.getDuration();
            }
            int duration = mBaseDuration;
           
            if (duration <= 0 && mCgiDuration > 0)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleSeek: system duration :" + duration + ", use cgi duration: " + mCgiDuration);
                duration = (int)mCgiDuration;
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "In SysPlayer SeekTo: value= " + seekMilliSec + " mode= " + seekMode + " duration= "
                    + duration);
            if (2 == seekMode)
            {
                int seek = seekMilliSec;
                mLastSeekPos = seek;
                mLastLegalPos = mLastSeekPos;

                mMediaPlayer.seekTo(seek);
                // If buffering is already in progress, only the timeout's reference point moves to
                // the target. Otherwise buffering start (21) is reported and the timeout armed, so
                // a seek that never lands is caught.
                if (mIsBuffering)
                {
                    beforeBufferPosition = seek;
                }
                else if (isAllowCheckBufferByPosition())
                {
                    mIsBuffering = true;
                    if (mCallBackHandler != null)
                    {
                        mCallBackHandler.sendEmptyMessage(21);

                    }
                    startCheckBufferTimer();
                }
            }
            else if (4 == seekMode)
            {
                int seek = seekMilliSec * duration / 100;
                mLastSeekPos = seek;
                mLastLegalPos = mLastSeekPos;
                mMediaPlayer.seekTo(seek);
                if (mIsBuffering)
                {
                    beforeBufferPosition = seek;
                }
                else if (isAllowCheckBufferByPosition())
                {
                    mIsBuffering = true;
                    if (mCallBackHandler != null)
                    {
                        mCallBackHandler.sendEmptyMessage(21);

                    }
                    startCheckBufferTimer();
                }
            }
            else
            {
                // 没有其他情况
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Wrong Seek Mode: " + seekMode);
            }
        }
        else
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "SeekTo:error state:" + mState);
        }

    }

    /**
     * Does nothing when already STOPPED. In asynchronous mode it arms the stop timer, queues
     * STOP_MSG and blocks the caller on the semaphore until handleStop or the timer releases it,
     * for about 2500 ms at most. Otherwise handleStop runs on the caller's thread.
     */
    @Override
    public void stop() throws Exception
    {
        if (mState == PlayerState.STOPPED)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop:error state: " + mState);
            return;
        }
        if (MediaPlayerConfig.PlayerConfig.sys_player_asyn_stop)
        {
            if (mPlayerEventHandler != null)
            {
                startCheckStopTimer();
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = STOP_MSG;
                msg.sendToTarget();
                mRealsePlayerSemaphorere.sem_acquire();
            }
        }
        else
        {
            handleStop();
        }
    }
    
    /**
     * Releases without an error code and drops the callback handler, so no further events reach
     * the caller. Exceptions are logged and the semaphore is still released.
     */
    private void handleStop()
    {
        if (mState == PlayerState.STOPPED)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop:error state: " + mState);
        }
        mState = PlayerState.STOPPED;
        try
        {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleStop()");
            handleResetAndRelease(null);
            mCallBackHandler = null;
        }
        catch (Exception e)
        {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "stop_Async exception: ");
        }
        if (MediaPlayerConfig.PlayerConfig.sys_player_asyn_stop)
        {
            destroyCheckStopTimer();
            if (mRealsePlayerSemaphorere != null)
            {
            		// Holding the semaphore's monitor keeps this release in step with the stop
            		// timer, which checks isReleased under the same lock.
            		synchronized (mRealsePlayerSemaphorere) {
            			if (!isReleased) {
            				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleResetAndRelease.release");
            				isReleased = true;
            			}
                        mRealsePlayerSemaphorere.sem_realse();
					}   
            }
        }
    }
    
    @Override
    public void stopAsync() throws Exception
    {
        stop();
    }

    /**
     * Returns the cached value in states where MediaPlayer may not answer. Once playing it asks
     * MediaPlayer only while the cache is still 0 or less, and returns 0 if that fails.
     */
    @Override
    public long getDuration()
    {
        if (mMediaPlayer == null || mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED
                || mState == PlayerState.PREPARING || mState == PlayerState.PREPARED || mState == PlayerState.STOPPED)
        {
            return mBaseDuration;
        }
        if (mBaseDuration <= 0)
        {
            try
            {
                mBaseDuration = (int)mMediaPlayer.getDuration();// /获得了播放文件长度
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
        return mBaseDuration;

    }

    /**
     * Never queries MediaPlayer; polling keeps mBasePosition up to date. PREPARED reports the
     * start position and a normal seek reports its target. A position past the duration falls back
     * to the last answer: with duration 100000, base 120000 and last 95000 it returns 95000.
     * During an auto-seek the target is hidden the same way.
     */
    @Override
    public long getCurrentPostion()
    {
        if (mMediaPlayer != null && mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED
                && mState != PlayerState.PREPARING && mState != PlayerState.STOPPED
                )
        {
            if (mState == PlayerState.PREPARED)
            {
                mBasePosition = mStartPosition;
            }
            else if ((mState == PlayerState.STARTED_SEEKING || mState == PlayerState.PAUSED_SEEKING) && !mIsUseAutoSeek)
            {
                mBasePosition = (int)mLastSeekPos;
            }
        }
        if (mBasePosition > mBaseDuration && mBaseDuration > 0)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getCurrentPostion, position error , posi: " + mBasePosition
                    + ", lastPosi: " + mLastPosition + ", duration: " + mBaseDuration);
            mBasePosition = mLastPosition;
        }
        if (mIsUseAutoSeek)
        {
            if (mBasePosition == (int)mLastSeekPos)
            {
                mBasePosition = mLastPosition;
            }
        }
        mLastPosition = mBasePosition;

        return mLastPosition;
    }

    /**
     * Both size getters return 0 outside states where MediaPlayer has a known size, and the cached
     * values otherwise.
     */
    @Override
    public int getVideoWidth()
    {
        if (mMediaPlayer != null && mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED
                && mState != PlayerState.PREPARING && mState != PlayerState.STOPPED)
        {
            return mVideoWidth;
        }
        else
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getVideoWidth() is called in improper situation: " + mState);
            return 0;
        }
    }

    @Override
    public int getVideoHeight()
    {
        if (mMediaPlayer != null && mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED
                && mState != PlayerState.PREPARING && mState != PlayerState.STOPPED)
        {
            return mVideoHeight;
        }
        else
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getVideoHeight() is called in improper situation: " + mState);
            return 0;
        }
    }

    /**
     * Answered from mState, so it turns true as soon as start() is called, before the player
     * thread has actually started.
     */
    @Override
    public boolean isPlaying()
    {
        if (mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "isPlaying() is called when mMediaPlayer is null!");
            return false;
        }
        else
        {
            return mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING ? true : false;
        }
    }
    
    @Override
    public boolean isPauseing()
    {
        return PlayerState.PAUSED == mState || PlayerState.PAUSED_SEEKING == mState;
    }
    
    // 开始播放后位置一直不变时上报错误的定时器
    private Future<?> mCheckPlayTask = null;

    /**
     * One-shot check TIMER_INTERVAL_PREPARED_BUT_NODATA ms after start. If the position still
     * equals the start position, never moved, a duration is known and the player is not PAUSED, it
     * releases with code 1002. It is armed at most once until destroyed.
     */
    private void startCheckPlayStatusTimer()
    {
        synchronized (mCheckTimerLock)
        {
            if (mCheckPlayTask == null)
            {
                mCheckPlayTask = ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mMediaPlayer != null 
                            && getCurrentPostion() == mStartPosition && !mIsStartGetCurrentPosChange)
                            {
                                if (getDuration() > 0)
                                {
                                    if (mState != PlayerState.PAUSED)
                                    {
                                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
                                        if (mPlayerEventHandler != null)
                                        {
                                            Message msg = Message.obtain(mPlayerEventHandler);
                                            msg.what = RESET_RELEASE_MSG;
                                            msg.obj = 1002;
                                            msg.arg1 = mStartPosition;
                                            msg.arg2 = PlayerState.STARTED.ordinal();
                                            msg.sendToTarget();
                                        }
                                    }
                                }
                            }
                        }
                    }, TIMER_INTERVAL_PREPARED_BUT_NODATA, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * cancel(true) may interrupt a check already running; clearing the field lets the next start
     * arm a new one.
     */
    private synchronized void destroyCheckPlayStatusTimer()
    {
        synchronized (mCheckTimerLock)
        {
            if (mCheckPlayTask != null)
            {
                mCheckPlayTask.cancel(true);
                mCheckPlayTask = null;
            }
        }
    }
    
    // 准备超时定时器
    private Future<?> CheckPreparingTask = null;
    /**
     * One-shot check time_interval_checkpreparing ms after prepareAsync. If the state is still
     * PREPARING it releases with code 1001; onPrepared cancels it first when preparing succeeds.
     */
    private void startCheckPreparingTimer()
    {
        synchronized (mCheckPreparingLock)
        {
            if (CheckPreparingTask == null)
            {
                CheckPreparingTask = ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mState == PlayerState.PREPARING)
                            {
                                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
                                if (mPlayerEventHandler != null)
                                {
                                    Message msg = Message.obtain(mPlayerEventHandler);
                                    msg.what = RESET_RELEASE_MSG;
                                    msg.obj = 1001;
                                    msg.arg1 = mStartPosition;
                                    msg.arg2 = PlayerState.PREPARING.ordinal();
                                    msg.sendToTarget();
                                }

                            }
                        }
                    }, MediaPlayerConfig.PlayerConfig.time_interval_checkpreparing, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckPreparingTimer()
    {
        synchronized (mCheckPreparingLock)
        {
            if (CheckPreparingTask != null)
            {
                CheckPreparingTask.cancel(true);
                CheckPreparingTask = null;
            }
        }
    }

    //开始buffer检测
    private Future<?> mCheckBufferTimeoutTimer = null;

    /**
     * Records the reference position, using the start position when the current one is 0, and arms
     * a one-shot timeout. When it fires, a moved position ends buffering (22), PAUSED just clears
     * the flag, and anything else releases with code 1009, the reference position and the current
     * state ordinal.
     */
    private void startCheckBufferTimer()
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "startCheckBufferTimer");
        beforeBufferPosition = getCurrentPostion();
        if (0 == beforeBufferPosition)
        {
            beforeBufferPosition = mStartPosition;
        }

        mIsBuffering = true;
        synchronized (mCheckBufferTimeoutTimerLock)
        {
            if (mCheckBufferTimeoutTimer == null)
            {
                mCheckBufferTimeoutTimer = ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Re-checked under the lock because destroyCheckBufferTimer may clear
                            // the field after the task has already started running.
                            synchronized (mCheckBufferTimeoutTimerLock)
                            {
                                if (mCheckBufferTimeoutTimer == null)
                                {
                                    return;
                                }
                            }
                            if (beforeBufferPosition != getCurrentPostion())
                            {
                                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mCheckBufferStatus, position not equal");
                                destroyCheckBufferTimer();
                                mLastPlayPos = getCurrentPostion();
                                mIsBuffering = false;
                                if (mCallBackHandler != null)
                                {
                                    mCallBackHandler.sendEmptyMessage(22);
                                }
                                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
                            }
                            else
                            {
                                if (PlayerState.PAUSED == mState)
                                {
                                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mCheckBufferStatus, paused state");
                                    mIsBuffering = false;
                                    return;
                                }
                                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mCheckBufferStatus post error");
                                if (mPlayerEventHandler != null)
                                {
                                    Message msg = Message.obtain(mPlayerEventHandler);
                                    msg.what = RESET_RELEASE_MSG;
                                    msg.obj = 1009;
                                    msg.arg1 = (int)beforeBufferPosition;
                                    msg.arg2 = mState.ordinal();
                                    msg.sendToTarget();
                                }
                                mIsBuffering = false;
                            }
                        }
                    }, TIMER_INTERVAL_CHECKBUFFERING, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Also clears mIsBuffering, so callers that cancel the timeout are also ending the buffering
     * state.
     */
    private synchronized void destroyCheckBufferTimer()
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "destroyCheckBufferTimer");
        mIsBuffering = false;
        synchronized (mCheckBufferTimeoutTimerLock)
        {
            if (mCheckBufferTimeoutTimer != null)
            {
                mCheckBufferTimeoutTimer.cancel(true);
                mCheckBufferTimeoutTimer = null;
            }
        }

    }

    //检查定时器buffing事件.
    private Future<?> mCheckBuffingTimer = null;

    /**
     * Fixed-rate polling every 400 ms from delay 0, armed at most once per start until
     * handleResetAndRelease cancels it.
     */
    private void startCheckBufferingEventTimer()
    {
        synchronized (mCheckBuffingTimerLock)
        {
            if (mCheckBuffingTimer == null)
            {
                mCheckBuffingTimer = ThreadUtil.getScheduledExecutorServiceInstance()
                        .scheduleAtFixedRate(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            checkBuffingEvent();
                        }
                    }, 0, CHECK_BUFFING_TIME, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckBuffingTimer()
    {
        synchronized (mCheckBuffingTimerLock)
        {
            if (mCheckBuffingTimer != null)
            {
                mCheckBuffingTimer.cancel(true);
                mCheckBuffingTimer = null;
            }
        }
    }

    /**
     * Runs every 400 ms on a scheduler thread. It advances the legal position, spots the first
     * movement, and on every fourth poll handles the end skip and position-based buffering start
     * and end. Nothing is read from MediaPlayer except through getSystemCurrentPosition.
     */
    private void checkBuffingEvent()
    {

        mBasePosition = (int)getSystemCurrentPosition();
        if (mBasePosition != mLastLegalPos && mBasePosition > 0)
        {
            // Steps under 1500 ms count as progress, and so does any backward step. A jump is
            // accepted one poll later if the next step is small: legal 10000, raw 30000 is
            // rejected, then raw 30400 after 30000 is accepted.
            if (mBasePosition - mLastLegalPos < 1500 || (mLastCheckPos > 0 && (mBasePosition - mLastCheckPos < 1500)))
            {

                mLastLegalPos = mBasePosition;
            }
        }
        mLastCheckPos = mBasePosition;
        // Uses getCurrentPostion rather than the raw value, so the seek and PREPARED substitutions
        // apply to the checks below.
        long curPosition = getCurrentPostion();
        // Nothing is checked until a positive position appears or movement has been seen; with an
        // unknown duration the poll stops here.
        if (mMediaPlayer != null && ((curPosition > 0 || mIsStartGetCurrentPosChange)))
        {
            if(getDuration() <= 0)
            {
                return ;
            }
            if (!mIsStartGetCurrentPosChange)
            {
                if (curPosition != mStartPosition)
                {
                    mIsStartGetCurrentPosChange = true;
                    if (mIsUseAutoSeek)
                    {
                        mIsUseAutoSeek = false;
                    }
                }
            }
            // Only every fourth poll goes on: the counter reaches 4, is reset, and the rest of the
            // checks run.
            mcheckBufferCount++;
            if (mcheckBufferCount % CHECK_BUFFER_FREQUENT != 0)
            {
                return;
            }
            mcheckBufferCount = 0;
            if (mBaseDuration > 0 && mSkipEndMilsec > 0 && (mBaseDuration - curPosition - mSkipEndMilsec <= 100))
            {
                // 结束提前量
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffingEvent, skip end, mBaseDuration: " + mBaseDuration
                        + ", curPosition:" + curPosition + ", mSkipEndMilsec:" + mSkipEndMilsec);
                if (mPlayerEventHandler != null)
                {
                    Message msg = Message.obtain(mPlayerEventHandler);
                    msg.what = RESET_RELEASE_MSG;
                    msg.obj = 0;
                    msg.sendToTarget();
                }
                return;
            }
            // When position checks are off, for live streams, an unknown duration or by
            // configuration, buffering is left to onInfo and its timeout.
            if (!isAllowCheckBufferByPosition())
            {
                return;
            }
            // While buffering, leaving the started states ends buffering at once, seeking defers
            // the end to onSeekComplete, and STARTED ends it only once the position differs from
            // the last check.
            if (mIsBuffering)
            {
                if (mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED || mState == PlayerState.PREPARING
                        || mState == PlayerState.PREPARED || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED)
                {
                    // 已开始播放 但进入不定态,发送buffend
                    destroyCheckBufferTimer();
                    mLastPlayPos = curPosition;
                    mIsBuffering = false;
                    if (mCallBackHandler != null)
                    {
                        Message msg = new Message();
                        msg.what = 22;
                        msg.arg1 = (int)curPosition;
                        mCallBackHandler.sendMessage(msg);
                    }
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status "
                            + mState);
                }
                else if (mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.STARTED_SEEKING)
                {
                    // 正在seek,等待seekcomplete在发送buffend
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status "
                            + mState);
                }
                else if (mState == PlayerState.STARTED)
                {
                    // 已开始播放,发送buffend
                    if (mLastPlayPos != curPosition)
                    {
                        destroyCheckBufferTimer();
                        mLastPlayPos = curPosition;
                        mIsBuffering = false;
                        if (mCallBackHandler != null)
                        {
                            mCallBackHandler.sendEmptyMessage(22);
                        }
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
                    }
                }
                else
                {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "checkBuffing(): We find a unproceeded status " + mState);
                }
            }
            else
            {
                if (mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED || mState == PlayerState.PREPARING
                        || mState == PlayerState.PREPARED || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED
                        || mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.STARTED_SEEKING
                        )
                {
                    // 不需核查,等着开始.
                }
                else if (mState == PlayerState.STARTED)
                {
                    // 已开始播放,判断是否需发送onbuffstart
                    if (mLastPlayPos == curPosition && curPosition != 0)
                    {
                        if (!mIsResumeFromSeek)
                        {
                            if (mBaseDuration == 0)
                            {
                                try
                                {
                                    mBaseDuration = (int)mMediaPlayer.getDuration();// /获得了播放文件长度
                                }
                                catch (Exception e)
                                {
                                    LogUtil.e(TAG, e);
                                }
                            }
                            // The duration is read again here if still 0, so a position equal to a
                            // now-known duration is not taken for a stall.
                            if (mBaseDuration != curPosition)
                            {
                                mIsBuffering = true;
                                if (mCallBackHandler != null)
                                {
                                    mCallBackHandler.sendEmptyMessage(21);

                                }
                                startCheckBufferTimer();
                            }
                        }
                        else
                        {
                            mIsResumeFromSeek = false;
                        }
                    }
                    else
                    {
                        mLastPlayPos = curPosition;
                    }
                }
                else
                {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "checkBuffing(): We find a unproceeded status " + mState);
                }
            }
        }
    }
    
    private Timer mCheckStopTimer = null;
    /**
     * Uses a java.util.Timer thread and fires once after TIMER_CHECK_STOP_TIMEOUT. It releases the
     * semaphore only if handleStop has not already marked the release.
     */
    private void startCheckStopTimer()
    {
    	synchronized (mCheckStopTimerLock) {
    		if (mCheckStopTimer == null)
            {
                mCheckStopTimer = new Timer("SystemMediaPlayer.startCheckStopTimer");
                TimerTask timerTask = new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                        		if (mRealsePlayerSemaphorere != null){
                        			synchronized (mRealsePlayerSemaphorere) {
                                		if (!isReleased) {
                                			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "startCheckStopTimer.release");
                                			isReleased = true;
                                			mRealsePlayerSemaphorere.sem_realse();
                                		}   
                    		    	}
                    		}
                        }
                    };
                mCheckStopTimer.schedule(timerTask, TIMER_CHECK_STOP_TIMEOUT);
            }
        }   
    }
    
    private synchronized void destroyCheckStopTimer()
    {
    	synchronized (mCheckStopTimerLock) 
    	{
	        if (mCheckStopTimer != null)
	        {
	            mCheckStopTimer.cancel();
	            mCheckStopTimer = null;
	        }
    	}
    }
    
    @Override
    public void isForcedToShutdownHardwareAcceleration(boolean IsForced)
    {

    }

    @Override
    public void setBuffSize(int BuffSize)
    {
    }
    
    /**
     * Every pair is appended to a map. Event 4 sets both timeouts to the parsed integer and leaves
     * them unchanged if parsing throws. Event 6 marks the stream live when the value is 1 and
     * clears the mark for any other result; live turns off position-based buffering checks.
     */
    @Override
    public void setExtraParameters(int event, String szPara)
    {
        if (null == mExtraParamMap)
        {
            mExtraParamMap = new SparseArray<String>();
        }
        mExtraParamMap.append(event, szPara);

        if (4 == event)
        {
            try
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + szPara);
                TIMER_INTERVAL_PREPARED_BUT_NODATA = TIMER_INTERVAL_CHECKBUFFERING = Integer.valueOf(szPara);
            }
            catch (Exception e)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
            }
        }
        else if (6 == event)
        {
            int value = Utils.optInt(szPara, 2);
            if (value == 1)
            {
                mIsLive = true;
            }
            else
            {
                mIsLive = false;
            }
        }
    }

    @Override
    public void setExternalOutput(boolean isPulgIn)
    {

    }

    @Override
    public long getOpenFileTime()
    {
        return 0;
    }

    @Override
    public boolean setExternalSubtitlePath(String localPath, String charset, int type)
    {
        return false;
    }

    @Override
    public boolean setCurrentSubtitle(int index)
    {
        return false;
    }

    @Override
    public boolean setCurrentAudioTrack(int index)
    {
        return false;
    }

    @Override
    public String getMediaString(int key)
    {
        return null;
    }

    @Override
    public String[] getSubtitleList()
    {
        return null;
    }

    @Override
    public String[] getAudioTrackList()
    {
        return null;
    }

    @Override
    public int getPlayerDescriptionId()
    {
        return 1;
    }

    @Override
    public int getLastErrNO()
    {
        return 0;
    }

    @Override
    public int getFirstTryDecoderMode()
    {
        return 0;
    }

    @Override
    public int getLastTryDecoderMode()
    {
        return 0;
    }

    @Override
    public int getPlayerErrorCode()
    {
        return 0;
    }

    @Override
    public int getBufferPercent()
    {
        return mBufferPercent;
    }

    @Override
    public int getStrategyReturnCode()
    {
        return 0;
    }

    @Override
    public int getPlayedTime()
    {
        return 0;
    }

    @Override
    public int getPlayingSliceNO()
    {
        return 0;
    }

    @Override
    public String getStreamDumpInfo()
    {
        return "";
    }

    @Override
    public void setPlayerCallBack(IPlayerBaseCallBack playerCallBack)
    {
    }

    @Override
    public String getCurrentSubText()
    {
        return "";
    }

    @Override
    public long getMediaLong(int key)
    {
        return 0;
    }

    @Override
    public void seekToNextClip() throws Exception
    {

    }

    @Override
    public long getPlayerBufferLen()
    {
        return 0;
    }

    @Override
    public String getHlsTagInfo(String key)
    {
        return "";
    }

    /**
     * Stored even when there is no player, and applied to both channels when one exists.
     */
    @Override
    public void setAudioGainRatio(float ratio)
    {
        mAudioGain = ratio;
        if(mMediaPlayer != null)
        {
            mMediaPlayer.setVolume(mAudioGain, mAudioGain);
        }
    }

    /**
     * Applied only when a player exists and the value changes; with no player the flag is not
     * stored. Both open paths apply a set flag again after prepareAsync.
     */
    @Override
    public void setLoopback(boolean loop)
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setLoopback : " + loop);
        if (mMediaPlayer != null && mIsLoopback != loop)
        {
            mIsLoopback = loop;
            mMediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setCgiDuration(long duration)
    {
        mCgiDuration = duration;
    }
    
    /**
     * With no player, the request is stored and false returned; onPrepared applies a stored mute.
     * Unmuting with gain 1.0 uses the system music volume ratio, for example 7 of 15 gives 0.4667;
     * a ratio of 0 leaves the player volume unchanged. Any other gain is applied directly.
     */
    @Override
    public boolean setOutputMute(boolean isMute)
    {
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, player is null");
            mIsOutputMute = isMute;
            return false;
        }
        try
        {
            if(isMute)
            {
                mMediaPlayer.setVolume(0.0f, 0.0f);
                mIsOutputMute = true;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, true");
            }
            else
            {
                // 获取系统当前音量
                if (mAudioGain == 1.f)
                {
                    AudioManager audioService = (AudioManager)mContext
                            .getSystemService(Context.AUDIO_SERVICE);
                    float volume = (float)audioService.getStreamVolume(AudioManager.STREAM_MUSIC)/ audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    if (volume != 0)
                        mMediaPlayer.setVolume(volume, volume);
                    mIsOutputMute = false;
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, false, volume: " + volume);
                }
                else
                {
                    mMediaPlayer.setVolume(mAudioGain, mAudioGain);
                    mIsOutputMute = false;
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, false, mAudioGain: " + mAudioGain);
                }
            }
            return true;
        }
        catch (Exception e)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, Exception: " + e.toString());
            return false;
        }
    }
    
    @Override
    public boolean isOutputMute()
    {
        return mIsOutputMute;
    }

    /**
     * Ignored unless PREPARING. It cancels the prepare timeout, moves to PREPARED, queues
     * GET_PROFILE_MSG to read size and duration on the player thread, seeks to the start position,
     * applies any stored mute and reports 2 to the caller.
     */
    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
            	if(PlayerState.PREPARING != mState){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared() is called in a wrong situation, mState=" + String.valueOf(mState));
                    return;
                }
            	destroyCheckPreparingTimer();
                mState = PlayerState.PREPARED;

                if(mPlayerEventHandler != null)
                {
                    Message msg =  Message.obtain(mPlayerEventHandler);
                    msg.what = GET_PROFILE_MSG;
                    msg.sendToTarget();
                }

                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared() , mStartPosition=" + mStartPosition);
                // Only in surface-on-open mode, where output is already bound; otherwise start()
                // sets the size once it attaches the surface.
                if (mViewBase != null && mVideoWidth > 0 && mVideoHeight > 0 && MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open)
                {
                	if (Looper.myLooper() != Looper.getMainLooper()){
                        mMainThreadHandler.post(new Runnable(){
							@Override
							public void run() {
								if (mViewBase != null)
							    {
							        mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
							    }
							}});
                    } else {
                    	mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                    }
                }
                // This seek's completion is the one mIsSkipHead suppresses; the base position is
                // set ahead of it so the start position is reported at once.
                if (mStartPosition > 0)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared(), and seekto:" + mStartPosition);
                    try
                    {
                        mp.seekTo(mStartPosition);
                    }
                    catch (Exception e1)
                    {
                        LogUtil.e(TAG, e1);
                    }
                    mBasePosition = mStartPosition;
                }
                if (mIsOutputMute)
                {
                    mp.setVolume(0.0f, 0.0f);
                    mIsOutputMute = true;
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared, setOutputMute, true");
                }
                if (mCallBackHandler != null)
                {
                    mCallBackHandler.sendEmptyMessage(2);
                    UploadLogBridge.log("SystemMediaPlayer_PLAYER_BASE_PREPARED");
                }
            }

        };

    /**
     * Ignored unless prepared, started, paused or seeking. A completion more than
     * on_completion_threshold from both the start and the end is treated as a failure and releases
     * with code 1000 and the current position. With a threshold of 5000 and duration 600000,
     * position 300000 fails while 598000 ends normally with code 0.
     */
    MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion(),mState=" + String.valueOf(mState)+", position: " + mBasePosition+"duration:" + getDuration());
            	
                if(PlayerState.PREPARED != mState
                		&& PlayerState.STARTED != mState
                    && PlayerState.PAUSED != mState
                    && PlayerState.STARTED_SEEKING != mState
                    && PlayerState.PAUSED_SEEKING != mState)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion() is called in a wrong situation, mState=" + String.valueOf(mState));
                    return;
                }
                long duration = getDuration();
                if (duration < 0 )
                {
                    duration = mCgiDuration;
                }
                // 系统播放器在播放未结束时上报completion，按异常处理
                if ((getCurrentPostion() > MediaPlayerConfig.PlayerConfig.on_completion_threshold) && 
                		(duration > 0) 
                		&& ((duration - getCurrentPostion()) > MediaPlayerConfig.PlayerConfig.on_completion_threshold))
                {
                    int from = mState.ordinal();
                    if(mPlayerEventHandler != null)
                    {
                        Message msg =  Message.obtain(mPlayerEventHandler);
                        msg.what = RESET_RELEASE_MSG;
                        msg.arg1 = (int)getCurrentPostion();
                        msg.arg2 = from;
                        msg.obj = 1000;
                        msg.sendToTarget();
                    }
                    return;
                }
                if(mPlayerEventHandler != null)
                {
                    Message msg =  Message.obtain(mPlayerEventHandler);
                    msg.what = RESET_RELEASE_MSG;
                    msg.obj = 0;
                    msg.sendToTarget();
                }
            }
        };
    /**
     * Cancels the buffer timeout and maps the error to a release code: unsupported 1007, malformed
     * 1006, timeout, IO and two further extra values 1009, server died 1011, not valid for
     * progressive playback 1008, else 1000. Returning true tells MediaPlayer the error was
     * handled, so it does not go on to call onCompletion.
     */
    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnError: " + "mState= " + String.valueOf(mState) + 
                        " what = " + what + " extra = " + extra +", position: " + mLastLegalPos);
                destroyCheckBufferTimer();
                int from = mState.ordinal();
                int arg1 = (int)mLastLegalPos;
                int errorCode;
                switch (extra)
                {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        errorCode = 1007;
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        errorCode = 1006;
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    case -1005:
                    case MediaPlayer.MEDIA_ERROR_IO:
                    case -1003:
                        errorCode = 1009;
                        break;
                    default:
                        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
                        {
                            errorCode = 1011;
                        }
                        else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)
                        {
                            errorCode = 1008;
                        }
                        else
                        {
                            errorCode = 1000;
                        }
                        break;
                }
                // Outside the view-switch window the error is queued for release with the last
                // legal position. Inside it, this thread releases at once, builds a new player and
                // reopens at that position; if reopening throws, code 1000 is queued instead.
                if (!mIsUpdatePlayerView)
                {
                    if(mPlayerEventHandler != null)
                    {
                        Message msg =  Message.obtain(mPlayerEventHandler);
                        msg.what = RESET_RELEASE_MSG;
                        msg.arg1 = arg1;
                        msg.arg2 = from;
                        msg.obj = errorCode;
                        msg.sendToTarget();
                    }
                }
                else
                {
                    handleResetAndRelease(null);
                    mState = PlayerState.IDLE;
                    mMediaPlayer = new MediaPlayerImpl();
                    try
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "reopen systemplayer, position: " + arg1);
                        openPlayerByURL(mUrl, mBackUrls,arg1, mSkipEndMilsec, mIsOnlyAudio);
                    }
                    catch (Exception e)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnError,"  + e.toString());
                        if (mPlayerEventHandler != null)
                        {
                            Message msg = Message.obtain(mPlayerEventHandler);
                            msg.what = RESET_RELEASE_MSG;
                            msg.arg1 = arg1;
                            msg.arg2 = from;
                            msg.obj = 1000;
                            msg.sendToTarget();
                        }
                    }
                }
                return true;
            }
        };
    /**
     * Maps buffering start to 21, buffering end to 22 and rendering start to 23; other info values
     * are ignored. When position checks are off, these events drive mIsBuffering and its timeout
     * and are all forwarded. When they are on, only 23 is forwarded, because polling reports 21
     * and 22 itself.
     */
    private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener()
        {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int more)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onInfo, what: " + what + ", extra: " + more);

                int playInfo = 20;
                switch (what)
                {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        playInfo = 21;
                        break;

                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        playInfo = 22;
                        break;

                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        playInfo = 23;
                        break;
                }
                if (21 == playInfo && !isAllowCheckBufferByPosition())
                {
                    mIsBuffering = true;
                    startCheckBufferTimerByInfo();
                }
                else if (22 == playInfo && !isAllowCheckBufferByPosition())
                {
                    mIsBuffering = false;
                    destroyCheckBufferTimerByInfo();
                }
                if (mCallBackHandler != null && playInfo != 20)
                {
                    if (!isAllowCheckBufferByPosition())
                    {
                        mCallBackHandler.sendEmptyMessage(playInfo);
                    }
                    else
                    {
                        if (23 == playInfo)
                        {
                            mCallBackHandler.sendEmptyMessage(playInfo);
                        }
                    }
                }
                return true;
            }
        };
    /**
     * Updates the position, then, only in a seeking state or PREPARED, ends any position-based
     * buffering (22) and returns to PAUSED or STARTED. A started seek sets mIsResumeFromSeek so
     * the next stall check skips once. Message 1 goes to the caller except for the start seek and
     * while PREPARED.
     */
    private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener()
        {

            @Override
            public void onSeekComplete(MediaPlayer mp)
            {
                if (null == mMediaPlayer)
                {
                    return;
                }
                // Captured before clearing so the final notice check still knows whether this
                // completion belonged to the start seek.
                boolean isSkipHead = mIsSkipHead;
                if (mIsSkipHead)
                {
                    mIsSkipHead = false;
                    mBasePosition = mStartPosition;
                }
                else
                {
                    mBasePosition = (int)getCurrentPostion();
                }

                if (PlayerState.PAUSED_SEEKING != mState 
                		&& PlayerState.STARTED_SEEKING != mState
                		&& PlayerState.PREPARED != mState)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSeekComplete() is called in a wrong situation, mState=" + String.valueOf(mState) + ", position:" + mBasePosition);
                    return;
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSeekComplete(), and position:" + mBasePosition);
                mLastPlayPos = getCurrentPostion();
                if (PlayerState.PAUSED_SEEKING == mState)
                {
                    if (isAllowCheckBufferByPosition())
                    {
                        mIsBuffering = false;
                        destroyCheckBufferTimer();
                        if (mCallBackHandler != null)
                        {
                            mCallBackHandler.sendEmptyMessage(22);
                        }
                    }
                    mState = PlayerState.PAUSED;
                }
                else if (PlayerState.STARTED_SEEKING == mState)
                {

                    if (isAllowCheckBufferByPosition())
                    {
                        mIsBuffering = false;
                        destroyCheckBufferTimer();
                        if (mCallBackHandler != null)
                        {
                            mCallBackHandler.sendEmptyMessage(22);
                        }
                    }
                    mIsResumeFromSeek = true;
                    mState = PlayerState.STARTED;

                }

                if (mCallBackHandler != null && !isSkipHead && PlayerState.PREPARED != mState)
                {
                    mCallBackHandler.sendEmptyMessage(1);
                }
            }
        };
    /**
     * Kept only for getBufferPercent; nothing else reads it.
     */
    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {
            mBufferPercent = percent;
        }
    };
    /**
     * Always stores the size and reports 3 with width and height. The view is resized only in
     * active states with a real size, and outside surface-on-open mode not while PREPARING or
     * PREPARED, since start() sizes the view after attaching output.
     */
    private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener()
    {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2)
        {
            mVideoWidth = arg1;
            mVideoHeight = arg2;
            
            if (mViewBase != null && mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED && mState != PlayerState.STOPPED && 
                    mVideoWidth > 0 && mVideoHeight > 0 && (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open 
                            || !(mState == PlayerState.PREPARING || mState == PlayerState.PREPARED)))
            {
            	if (Looper.myLooper() != Looper.getMainLooper()){
            		mMainThreadHandler.post(new Runnable(){
						@Override
						public void run() {
							if (mViewBase != null)
						    {
						        mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
						    }
						}});
                } else {
                	mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                }
            }
            
            try
            {
                if (mCallBackHandler != null)
                {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    mCallBackHandler.sendMessage(msg);
                }
            }
            catch (Exception e)
            {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, e.toString());
            }
        }
    };

    /**
     * Every release path ends here. It sets STOPPED, releases the MediaPlayer and nulls it,
     * cancels the four scheduled timers, forwards any code, returns the handler thread to the pool
     * and stops listening for surface events. After this the instance has no player object.
     */
    private void handleResetAndRelease(Message msg)
    {
        mState = PlayerState.STOPPED;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleResetAndRelease()");
        if(msg != null && msg.obj != null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "msg.obj = " + msg.obj);
        }
        if (mMediaPlayer != null)
        {
            try
            {
                // On a short list of device models, listeners are removed and a handler read by
                // reflection from the player object's own class has its queue cleared before
                // release; any failure there is ignored.
                if ("N1W".equalsIgnoreCase(android.os.Build.MODEL) || "X909T".equalsIgnoreCase(android.os.Build.MODEL)
                        || "X909".equalsIgnoreCase(android.os.Build.MODEL) || "N1T".equalsIgnoreCase(android.os.Build.MODEL))
                {
                    // release 前注销头控机a2dp的handler消息
                    mMediaPlayer.setOnPreparedListener(null);
                    mMediaPlayer.setOnCompletionListener(null);
                    mMediaPlayer.setOnErrorListener(null);
                    mMediaPlayer.setOnInfoListener(null);
                    mMediaPlayer.setOnBufferingUpdateListener(null);
                    mMediaPlayer.setOnSeekCompleteListener(null);
                    mMediaPlayer.setOnVideoSizeChangedListener(null);

                    Field mA2dpServiceField = mMediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    Handler mA2dpServiceValue = (Handler)mA2dpServiceField.get(mMediaPlayer);
                    mA2dpServiceValue.removeCallbacksAndMessages(null);
                }
            }
            catch (Exception e)
            {
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "release before");
            mMediaPlayer.release();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "release, after");
            mMediaPlayer = null;
        }
        mcheckBufferCount = 0;
        destroyCheckPlayStatusTimer();
        destroyCheckPreparingTimer();
        destroyCheckBufferTimer();
        destroyCheckBuffingTimer();

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mCallBackHandler is" + String.valueOf(mCallBackHandler == null));
        // The Integer code becomes the what of a new message, with position and source state
        // copied over; code 0 from a normal completion is forwarded the same way. The callback
        // handler is then dropped.
        if (msg != null && msg.obj != null && mCallBackHandler != null)
        {
            int msgWhat = (int)(Integer)msg.obj;
			Message errMsg = Message.obtain();
			errMsg.what = msgWhat;
            errMsg.arg1 = msg.arg1;
            errMsg.arg2 = msg.arg2;
            mCallBackHandler.sendMessage(errMsg);
            mCallBackHandler = null;
        }
        mPlayerEventHandler = null;
        if (mHandlerThread != null)
        {
            HandlerThreadPool.getInstance().recycle(mHandlerThread,mPlayerEventHandler);
            mHandlerThread = null;
        }
        mIsUpdatePlayerView = false;        
        mIsNeedStartWhenSurfaceCreated = false;
        if(mViewBase != null)
        {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
    }

    /**
     * Catches Throwable, so a failing query leaves the earlier cached values in place.
     */
    private void handleGetProfile()
    {
        try
        {
            if(mMediaPlayer != null)
            {
                this.mVideoWidth = mMediaPlayer.getVideoWidth();
                this.mVideoHeight = mMediaPlayer.getVideoHeight();
                this.mBaseDuration = (int)mMediaPlayer.getDuration();// /获得了播放文件长度
            }
            
        }
        catch (Throwable e)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleGetProfile() : " + e.toString());
        }

    }

    /**
     * Returns the cached value in states where MediaPlayer should not be asked, and the start
     * position while PREPARED. A reading is accepted only within 0 to getDuration(), so while the
     * duration is still 0 any positive reading is rejected and the cached position stays.
     */
    private long getSystemCurrentPosition()
    {

        if (mMediaPlayer == null || mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED
                || mState == PlayerState.PREPARING || mState == PlayerState.STOPPED )
        {
            return mBasePosition;
        }
        else if (mState == PlayerState.PREPARED )
        {
            return mStartPosition;
        }

        try
        {
            int ret = mMediaPlayer.getCurrentPosition();
            if(ret >= 0 && ret <= getDuration())
            {
                mBasePosition = ret;
            }
        }
        catch (Exception e)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "SystemMediaPlayer.getSystemCurrentPosition =" + e.toString());
        }


        return mBasePosition;
    }

    /**
     * Position-based buffering detection needs a non-live stream, a known duration, a platform
     * other than the one excluded by id, and check_buffer_by_position enabled; otherwise onInfo
     * events drive buffering.
     */
    private boolean isAllowCheckBufferByPosition()
    {
        boolean isAllow = true;
        if (mIsLive) // 直播不能检测
        {
            isAllow = false;
        }
        else if ( mBaseDuration <= 0) // 没拿到时长，不能检测
        {
            isAllow = false;
        }
        else if (PlayerStrategy.getPlatform().equalsIgnoreCase("210603"))
        {
            isAllow = false;
        }
        else if (!MediaPlayerConfig.PlayerConfig.check_buffer_by_position)
        {
            isAllow = false;
        }
        return isAllow;
    }

    private Future<?> mCheckBufferTimer = null;

    /**
     * One-shot timeout armed on a buffering-start info event. If buffering is still flagged and
     * the player is not PAUSED when it fires, it releases with code 1014, the last legal position
     * and the STARTED ordinal.
     */
    private void startCheckBufferTimerByInfo()
    {
        synchronized (mCheckBufferByInfoLock)
        {
            if (mCheckBufferTimer == null)
            {
                mCheckBufferTimer = ThreadUtil
                        .getScheduledExecutorServiceInstance().schedule(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                if(mState != PlayerState.PAUSED && mIsBuffering){
                                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "startCheckBufferTimerByInfo, buffer last too long");
                                    if (mPlayerEventHandler != null)
	                                {
	                                    Message msg = Message.obtain(mPlayerEventHandler);
	                                    msg.what = RESET_RELEASE_MSG;
	                                    msg.obj = 1014;
	                                    msg.arg1 = (int)mLastLegalPos;
	                                    msg.arg2 = PlayerState.STARTED.ordinal();
	                                    msg.sendToTarget();
	                                }
                                }
                            }
                        }, TIMER_INTERVAL_CHECKBUFFERING,
                                TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckBufferTimerByInfo()
    {
        synchronized (mCheckBufferByInfoLock)
        {
            if (mCheckBufferTimer != null)
            {
                mCheckBufferTimer.cancel(true);
                mCheckBufferTimer = null;
            }
        }
    }

	@Override
	public void setExtraDownloadInfo(int number, int start, int threads,int port, int debug, int buffersec) {
	}

    /**
     * Read only when a data source is set, so headers must be given before opening to take effect.
     */
    @Override
    public void setHttpHeader(Map<String, String> header)
    {
        mHeader = header;
        
    }
    
    private Map<String, String> mHeader;
    private boolean mIsOnlyAudio;
}
