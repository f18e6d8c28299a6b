/*
 * Decodes video in hardware with Android MediaCodec and draws each frame straight onto the view's
 * Surface, paced against a clock that the native player supplies. initDecoder picks the surface,
 * builds the codec and gives the surface to the native side. After that, each onVideoStreamDataV2
 * call queues one frame and reads decoded output, sleeping for the wait that the native player
 * returns. Codec errors go as messages to a pooled handler thread, which stops the player and
 * reports them. onEvent turns native events into state changes and callbacks. Extra decoders can
 * be built by ID and swapped in as the main one.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.UploadLogBridge;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.player.ISelfMediaPlayer.ISelfMediaPlayerCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative.MediaCodecState;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Several threads meet here: the thread calling onVideoStreamDataV2, callers of stop, release or
 * updateVideoView, the pooled handler thread and the main looper. The instance monitor guards
 * decoder and surface swaps against the decode path. The two one-element arrays below carry the
 * handshakes between those threads.
 */
public class MediaCodecDWDecMediaPlayer extends SelfMediaPlayerBase
{
    // init
    private Handler mInternalMsgHandler = null;

    // decoders
    private MediaCodec               mVideoDecoder = null;
    /**
     * The codec lifecycle as this class records it: Released, then Configured and Flushed in
     * createVideoDecoder, ReadyToWork on the first dequeued input, Running on the first output,
     * EndOfStream when an end flag is queued while Running, and Error on failure. stop reads it to
     * choose between a real stop and only marking Uninitialized.
     */
    private MediaCodecState          mCurrentVideoState = MediaCodecState.Released;
    /**
     * Input buffers of mVideoDecoder, indexed by what dequeueInputBuffer returns. They must be
     * fetched again whenever mVideoDecoder is replaced, as createVideoDecoder and updateDecoder
     * do.
     */
    private ByteBuffer[]             mVideoInputBuffers = null;
    /**
     * True until the first frame is queued. While true, a frame with flag 0x10 does not flush, and
     * a failed input dequeue does not try to drain output.
     */
    private Boolean                  mIsFirstVideoFrame = true;
    /**
     * Set each time createVideoDecoder succeeds. While set, frames without flag 0x200 are refused
     * with 12, and the first frame that has it clears the flag.
     */
    private Boolean                  mNeedIDRFrame = true;
    /**
     * Presentation times of queued frames, pushed in input order and popped once per decoded frame
     * to get the time handed to the native sync. It is cleared on flush, on release and before a
     * view-change rebuild.
     */
    private PtsQueue                 mVideoPtsQueue = new PtsQueue();
    /**
     * Target of the codec's rendering, taken from the view's render object. When it is null there
     * is no display, and frames only keep A/V sync through fakeVideoSync.
     */
    private Surface                  mVideoSurface = null;
    /**
     * Set when a decode error has been sent to the handler. dealVideoStreamDataV2 then skips every
     * frame with -5 until stop or stopInternal clears it.
     */
    private Boolean                  mIsVideoOnError = false;
    /**
     * Raised by updateVideoView and acted on by the next frame on the feeding thread. That frame
     * either tears the decoder down for a null surface or rebuilds it on the new surface at a
     * 0x200 frame.
     */
    private Boolean                  mIsAboutChangeView = false;

    // config
    private HandlerThread mHandlerThread = null;
    /**
     * Raised to 200 ms once consecutive input misses pass half of MAX_INPUT_TIMEOUT. Put back to
     * 10 ms while the count is at or below that half.
     */
    private long     mVideoInBufferTimeoutUs = 10000;  // unit: microseconds
    /**
     * Same escalation for output waits, applied in handleOutputBufferError against
     * MAX_OUTPUT_TIMEOUT.
     */
    private long     mVideoOutBufferTimeoutUs = 10000; // unit: microseconds
    /**
     * Consecutive failed input dequeues. It resets on a successful dequeue, on a view rebuild and
     * on frames flagged 0x10 or 0x20. Reaching MAX_INPUT_TIMEOUT raises an error.
     */
    private int      mVideoInBufferTimeoutCount = 0;
    /**
     * Consecutive INFO_TRY_AGAIN_LATER results counted by handleOutputBufferError. It resets
     * whenever a decoded frame comes out.
     */
    private int      mVideoOutBufferTimeoutCount = 0;
    /**
     * Values from setParam keys 9, 15 and 16. -1 means unset, so createVideoDecoder asks the
     * native player for the same key instead.
     */
    private int      mNextVideoCodecFormat = -1;
    private int      mNextVideoWidth = -1;
    private int      mNextVideoHeight = -1;
    /**
     * SPS and PPS for format 1, from setParam keys 34 and 35. When non-null, they take priority
     * over the native player's user data as csd-0 and csd-1.
     */
    private ByteBuffer mNextH264SPSBuffer = null;
    private ByteBuffer mNextH264PPSBuffer = null;

    // buffer error
    public static int g_sHWVidBufferFatalError = 0;

    // aux decoder params
    private AtomicInteger mCurrentMaxDecoderID = new AtomicInteger(0);
    /**
     * Auxiliary decoders keyed by the IDs that createAVCDecoder and createHEVCDecoder return. IDs
     * come from mCurrentMaxDecoderID, so the first is 1 and each later one is one higher. Every
     * access locks the map itself. An entry leaves either through releaseDecoder, which also
     * releases it, or through updateDecoder, which makes it the main decoder.
     */
    private HashMap<Integer, MediaCodec> mMapVideoDecoders = new HashMap<Integer, MediaCodec>();

    /**
     * Each array is both the flag and its monitor. isViewSwitch is true while updateVideoView
     * swaps the surface; during that time a new frame waits and a sleeping frame stops early.
     */
    private boolean[] isViewSwitch = {false};
    /**
     * True while a frame is inside dealVideoStreamDataV2. stop and stopInternal wait on it so that
     * the codec is not stopped in the middle of a frame.
     */
    private boolean[] isVideoRendering = {false};

    /**
     * TAG for the log
     */
    private static final String TAG = "MediaPlayerMgr";

    /**
     * TAG for the log
     */
    private static final String TAG_MC  = "HA_MediaCodec_Video";

    /**
     * TAG for the log
     */
    private static final String TAG_AVSYNC  = "Player_AVSync";

    /**
     * Source File Name
     */
    private static final String FILE_NAME = "MediaCodecDWDecMediaPlayer.java";

    // messages
    private static final int INTERNAL_MSG_EXC_CAUGHT = 0x1234;
    /**
     * The internal handler also accepts these: one releases the video decoder, the other releases
     * the audio decoder, render and processing, both on the handler thread.
     */
    private static final int INTERNAL_MSG_RELEASE_VIDEO = 0x1235;
    private static final int INTERNAL_MSG_RELEASE_AUDIO = 0x1236;

    // synchronization
    private static final boolean USE_NEW_SYNC = true;

    public MediaCodecDWDecMediaPlayer(Context context, int playerID,
            IVideoViewBase viewBase,
            ISelfMediaPlayerCallBack callBack,
            int timeOut, int preloadDelay)
    {
        super(context, playerID, callBack, timeOut, preloadDelay);

        // The handler thread is borrowed from a shared pool and handed back by reset,
        // resetWithoutReleaseMediacode or release. The handler holds this player only through a
        // weak reference.
        this.mHandlerThread = HandlerThreadPool.getInstance().obtain("TxVMediaCodecIntern");
        this.mViewBase      = viewBase;
        this.mInternalMsgHandler = new InternEventHandler(mHandlerThread.getLooper()).setOutter(this);
    }

    /**
     * create an auxiliary AVC decoder
     * @param width
     * @param height
     * @param sps
     * @param pps
     * @return decoder ID, or -1 on failure
     */
    @Override
    public int createAVCDecoder(int width, int height, byte[] sps, byte[] pps){
        // Returns -1 for any failure: AVC blocked by mMapCodecID, no device decoder that supports
        // the size, or a configure or start error. A codec already created is released before
        // returning. On success the codec is started with no surface and waits in
        // mMapVideoDecoders until updateDecoder or releaseDecoder.
        int outterID = -1;
        MediaCodec auxDecoder = null;
        try {
            String mime = key2Value(mMapCodecID, 1);
            if (TextUtils.isEmpty(mime)) {
                throw new Exception("[aux_codec]Shielded codec: H.264/AVC!!");
            }

            if (false == HWUtils.isCodecSupported(mime, true, width, height)){
                throw new Exception("[aux_codec]This device has no codec=" + mime);
            }

            auxDecoder = MediaCodec.createDecoderByType(mime);
            // Rounds the width up to a multiple of 16. For example, 1080 gives (1079/16 + 1) * 16
            // = 68 * 16 = 1088, and 1920 stays 1920. The height is passed unchanged.
            int _200Align = ((width - 1)/16 + 1) * 16;
            MediaFormat auxMediaFormat = MediaFormat.createVideoFormat(mime,
                    _200Align,
                    height);

            if (null != sps){
                ByteBuffer csd_0 = ByteBuffer.wrap(sps);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]set SPS=" + csd_0);
                auxMediaFormat.setByteBuffer("csd-0", csd_0);
            }

            if (null != pps){
                ByteBuffer csd_1 = ByteBuffer.wrap(pps);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]set PPS=" + csd_1);
                auxMediaFormat.setByteBuffer("csd-1", csd_1);
            }

            // A single device model, matched exactly against Build.MODEL, gets a max input size
            // even when the config switch is off.
            String abcdef = Build.MODEL;
            Boolean isInWhitelist = false;
            if (false == TextUtils.isEmpty(abcdef)
                    && abcdef.equals("vivo X5L")){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]WhiteList for KEY_MAX_INPUT_SIZE!! val=" + abcdef);
                isInWhitelist = true;
            }

            if (PlayerConfig.mediacodec_set_input_buffer_size || isInWhitelist){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Set max input buffer size:" + _200Align * height);
                auxMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mWidth * mHeight);
            }

            // MediaFormat defines KEY_DURATION in microseconds, so getDuration() is multiplied by
            // 1000 before it is stored.
            auxMediaFormat.setLong(MediaFormat.KEY_DURATION, getDuration() * 1000L);

            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                    "[aux_codec]VideoMediaFormat=" + auxMediaFormat);

            // Configured without a surface, so this decoder draws nothing to the view while it
            // sits in the map.
            auxDecoder.configure(auxMediaFormat, null, null, 0);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Configure done. start...");

            auxDecoder.start();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Start done. getInputBuffers...");

            // The ID is taken only after start succeeds, so failed attempts use up no IDs.
            outterID = mCurrentMaxDecoderID.incrementAndGet();
            synchronized (mMapVideoDecoders)
            {
                if (mMapVideoDecoders.containsKey(outterID)){
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[aux_codec]W.T.F!! Key=" + outterID + " has existed!!");
                    mMapVideoDecoders.remove(outterID);
                }
                mMapVideoDecoders.put(outterID, auxDecoder);
            }
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG_MC, e);
            // Throwable is caught, so errors thrown by native codec setup also end here and -1 is
            // returned.
            if (null != auxDecoder)
                auxDecoder.release();
            outterID = -1;
        }
        return outterID;
    }

    /**
     * create an auxiliary HEVC decoder
     * @param width
     * @param height
     * @param vps
     * @param sps
     * @param pps
     * @return decoder ID, or -1 on failure
     */
    @Override
    public int createHEVCDecoder(int width, int height, byte[] vps, byte[] sps, byte[] pps){
        // Same steps as createAVCDecoder, but with the HEVC type from key 3. VPS, SPS and PPS go
        // into csd-0, csd-1 and csd-2 in that order, and any that is null is left out.
        int outterID = -1;
        MediaCodec auxDecoder = null;
        try {
            String mime = key2Value(mMapCodecID, 3);
            if (TextUtils.isEmpty(mime)) {
                throw new Exception("[aux_codec]Shielded codec: H.265/HEVC!!");
            }

            if (false == HWUtils.isCodecSupported(mime, true, width, height)){
                throw new Exception("[aux_codec]This device has no codec=" + mime);
            }

            auxDecoder = MediaCodec.createDecoderByType(mime);
            int _200Align = ((width - 1)/16 + 1) * 16;
            MediaFormat auxMediaFormat = MediaFormat.createVideoFormat(mime,
                    _200Align,
                    height);

            if (null != vps){
                ByteBuffer csd_0 = ByteBuffer.wrap(vps);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]set HEVC_VPS=" + csd_0);
                auxMediaFormat.setByteBuffer("csd-0", csd_0);
            }

            if (null != sps){
                ByteBuffer csd_1 = ByteBuffer.wrap(sps);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]set HEVC_SPS=" + csd_1);
                auxMediaFormat.setByteBuffer("csd-1", csd_1);
            }

            if (null != pps){
                ByteBuffer csd_2 = ByteBuffer.wrap(pps);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]set HEVCPPS=" + csd_2);
                auxMediaFormat.setByteBuffer("csd-2", csd_2);
            }

            String abcdef = Build.MODEL;
            Boolean isInWhitelist = false;
            if (false == TextUtils.isEmpty(abcdef)
                    && abcdef.equals("vivo X5L")){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]WhiteList for KEY_MAX_INPUT_SIZE!! val=" + abcdef);
                isInWhitelist = true;
            }

            if (PlayerConfig.mediacodec_set_input_buffer_size || isInWhitelist){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Set max input buffer size:" + _200Align * height);
                auxMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mWidth * mHeight);
            }

            auxMediaFormat.setLong(MediaFormat.KEY_DURATION, getDuration() * 1000L);

            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                    "[aux_codec]VideoMediaFormat=" + auxMediaFormat);

            auxDecoder.configure(auxMediaFormat, null, null, 0);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Configure done. start...");

            auxDecoder.start();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Start done. getInputBuffers...");

            outterID = mCurrentMaxDecoderID.incrementAndGet();
            synchronized (mMapVideoDecoders)
            {
                if (mMapVideoDecoders.containsKey(outterID)){
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[aux_codec]W.T.F!! Key=" + outterID + " has existed!!");
                    mMapVideoDecoders.remove(outterID);
                }
                mMapVideoDecoders.put(outterID, auxDecoder);
            }
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG_MC, e);
            if (null != auxDecoder)
                auxDecoder.release();
            outterID = -1;
        }
        return outterID;
    }

    /**
     * destroy decoder specified
     * @param decoderID
     */
    @Override
    public void releaseDecoder(int decoderID){
        try {
            synchronized (mMapVideoDecoders)
            {
                // An unknown ID, including -1 from a failed create or an ID already taken by
                // updateDecoder, only produces a logged error through the catch below.
                if (false == mMapVideoDecoders.containsKey(decoderID)){
                    throw new Exception("[aux_codec]Cannot find the decoder=" + decoderID);
                }

                MediaCodec decoder = mMapVideoDecoders.remove(decoderID);
                if (decoder != null)
                    decoder.release();
            }

        }
        catch (Throwable e)
        {
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * replace current decoder with specified one
     * @param decoderID
     */
    @Override
    public void updateDecoder(int decoderID){
        try {
            // Locks the map first and then the player. The player lock is the one
            // dealVideoStreamDataV2 holds for a whole frame, so the swap never lands in the middle
            // of a queued frame.
            synchronized (mMapVideoDecoders)
            {
                if (false == mMapVideoDecoders.containsKey(decoderID)){
                    throw new Exception("[aux_codec]Cannot find the decoder=" + decoderID);
                }

                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[aux_codec]Replace current decoder with the auxiliary one!!");
                // The aux decoder leaves the map, so this ID can no longer be released through
                // releaseDecoder(). The previous mVideoDecoder is released here.
                synchronized (MediaCodecDWDecMediaPlayer.this)
                {
                    MediaCodec oldDecoder = mVideoDecoder;
                    mVideoDecoder = mMapVideoDecoders.remove(decoderID);
                    // The new codec's input buffers replace the old ones, because
                    // dealVideoStreamDataV2 indexes mVideoInputBuffers with indices obtained from
                    // mVideoDecoder.
                    mVideoInputBuffers = mVideoDecoder.getInputBuffers();
                    if (oldDecoder != null)
                        oldDecoder.release();
                }
            }

        }
        catch (Throwable e)
        {
            LogUtil.e(TAG_MC, e);
        }
    }

    @Override
    public long tryDecodeByExternalID(int decoderID, byte[] dataBuf, int lenData, long posOffset, int frameFlags, long presentTimeUs)
    {
        return super.tryDecodeByExternalID(decoderID, dataBuf, lenData, posOffset, frameFlags, presentTimeUs);
    }

    @Override
    public int initDecoder() {
        // Checks run in order, and each has its own code: -7 for no view or an unusable surface,
        // -8 for small frames, -9 once the shared error count reaches 3, -3 if reading the view
        // throws, -2 or -1 if MediaCodec cannot be loaded, -5 if the decoder cannot be built, and
        // -1 if the native mode switch fails.
        if(mViewBase == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder view is null ");
            return -7;
        }

        //below 320*240 not using HA
        if (mWidth * mHeight < 76800){
            // For example, 640x120 = 76800 passes, while 400x180 = 72000 returns -8.
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Not HD movie!! no need use HA :) w=" + mWidth + ", h=" + mHeight);
            return -8;
        }

        // too many errors, no more HW
        if (g_sHWVidBufferFatalError >= 3){
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Too many buffer errors!! No more HW try...");
            return -9;
        }

        int dispWidth  = 0;
        int dispHeight = 0;

        try
        {
            // chooseDisplayView runs before the size and render object are read. A SurfaceHolder
            // gives its Surface, a SurfaceTexture is wrapped in a new Surface and a Surface is
            // used as is. Any other object leaves mVideoSurface as it was.
            mViewBase.chooseDisplayView(2);
            dispWidth  = mViewBase.getViewWidth();
            dispHeight = mViewBase.getViewHeight();

            Object object = mViewBase.getRenderObject();
            if(object != null && object instanceof SurfaceHolder){
                mVideoSurface = ((SurfaceHolder)object).getSurface();
            }else if(object != null && object instanceof SurfaceTexture){
                mVideoSurface = new Surface((SurfaceTexture)object);
            }else if(object != null && object instanceof Surface){
                mVideoSurface = (Surface)object;
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
            return -3;
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder" + " width: " + mWidth + ", height: "+ mHeight
                + ", viewWidth: " + dispWidth +", viewHeight: " + dispHeight
                + ", mVideoSurface is null:" + (mVideoSurface == null));

        if (mVideoSurface == null || !mVideoSurface.isValid()){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "mVideoSurface is invalid");
            return -7;
        }

        // OK, check MediaCodec
        try {
            // Loads the class by name so that a device without MediaCodec returns -2 before any
            // codec call is made.
            Class.forName("android.media.MediaCodec");
        }
        catch (ClassNotFoundException e){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "android.media.MediaCodec NOT FOUND!!");
            return -2;
        }
        catch (Exception e)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "unknown exception for Class_forName()!!");
            return -1;
        }

        // Build a new decoder
        if (false == createVideoDecoder()){
            // The decoder is built with the surface just taken, so decoded frames go straight to
            // the view.
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "Failed to create video decoder!!");
            return -5;
        }

        int outRender = 0;
        try
        {
            int[] nativeParams = new int[4];
            nativeParams[0] = 2;
            nativeParams[1] = -1;

            // The native player learns the surface and the view size. Only a result of exactly -1,
            // or a thrown error turned into -1, aborts init.
            outRender = mNativePlayer.setDecoderMode(mPlayerID, this.mVideoSurface, nativeParams, dispWidth, dispHeight, dispWidth, dispHeight, 0, VcSystemInfo.getOsVerInt());
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG, e);
            outRender = -1;
        }

        if(-1 == outRender)
        {
            return -1;
        }

        if (mWidth != 0 && mHeight != 0)
        {
            // Fixes the view's buffer at the video size when both sides are known; a 0 in either
            // one skips this.
            mViewBase.setFixedSize(mWidth, mHeight);
        }

        int iRet = super.initDecoder();

        // Any non-negative base result becomes 4, the value getDecType also returns. Negative
        // codes pass through unchanged.
        iRet = iRet >= 0 ? 4 : iRet;
        return iRet;
    }

    @Override
    public void updateVideoView(IVideoViewBase dispView)
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, dispView is null: " + (dispView==null));
        // Raised before the instance lock is taken. dealVideoStreamDataV2 may hold that lock while
        // it sleeps in doSleepingWithInterrupt, and the flag cuts the sleep short so the lock is
        // freed; new frames then wait in onVideoStreamDataV2.
        isViewSwitch[0] = true;
        try
        {
            // Only the surface is swapped under the decode lock. The codec itself is left alone;
            // mIsAboutChangeView tells the feeding thread to rebuild or destroy it on its next
            // frame.
            synchronized (MediaCodecDWDecMediaPlayer.this)
            {
                mViewBase = dispView;
                if (mViewBase != null)
                {
                    mViewBase.chooseDisplayView(2);
                    Object object = mViewBase.getRenderObject();
                    if(object != null && object instanceof SurfaceHolder){
                        mVideoSurface = ((SurfaceHolder)object).getSurface();
                    }else if(object != null && object instanceof SurfaceTexture){
                        mVideoSurface = new Surface((SurfaceTexture)object);
                    }else if(object != null && object instanceof Surface){
                        mVideoSurface = (Surface)object;
                    }

                    mIsAboutChangeView = true;

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "About to change display view!!"
                            + " surface is null:" + (mVideoSurface == null));

                    if (mWidth != 0 && mHeight != 0)
                    {
                        mViewBase.setFixedSize(mWidth, mHeight);
                    }

                    if (mVideoSurface != null && !mVideoSurface.isValid())
                    {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mVideoSurface is invalid");
                    }
                }
                else{
                    mVideoSurface = null;
                    mIsAboutChangeView = true;
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, set view to null");
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
        }
        // The flag is cleared even if the swap threw an Exception, so a feeding thread waiting in
        // onVideoStreamDataV2 can go on. notify wakes only one waiter.
        synchronized (isViewSwitch){
            isViewSwitch[0] = false;
            isViewSwitch.notify();
        }
    }

    /**
     * create video decoder
     */
    private boolean createVideoDecoder(){
        // Tears down any current decoder, then builds, configures and starts a new one on
        // mVideoSurface. On failure it returns false and sets the state to Error; mVideoDecoder
        // keeps whatever codec was created before the failure.
        boolean bOK = false;

        try {
            if (mVideoDecoder != null)
            {
                // The try-finally releases the old codec and clears the field even when stop
                // throws. The outer catch then only logs, and creation goes ahead.
                try {
                    mVideoDecoder.stop();
                    mCurrentVideoState = MediaCodecState.Uninitialized;
                }
                finally {
                    mVideoDecoder.release();
                    mVideoDecoder = null;
                    mCurrentVideoState = MediaCodecState.Released;
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG_MC, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Ignore this, still try to create new one...");
        }

        try {
            // A setParam value takes priority over the native one. For example, mNextVideoWidth
            // 1280 is used directly, while -1 asks getIntParam for key 15.
            int format = -1 == mNextVideoCodecFormat ?
                            mNativePlayer.getIntParam(mPlayerID, 9) :
                            mNextVideoCodecFormat;
            int videow = -1 == mNextVideoWidth ?
                            mNativePlayer.getIntParam(mPlayerID, 15) :
                            mNextVideoWidth;
            int videoh = -1 == mNextVideoHeight ?
                    mNativePlayer.getIntParam(mPlayerID, 16) :
                    mNextVideoHeight;

            String mime = key2Value(mMapCodecID, format);
            if (TextUtils.isEmpty(mime)) {
                throw new Exception("Unsupported video format: " + format);
            }

            mCodecNeedUsrData.contains(format);

            if (false == HWUtils.isCodecSupported(mime, true, videow, videoh)){
                throw new Exception("This device has no codec=" + mime);
            }

            mVideoDecoder        = MediaCodec.createDecoderByType(mime);

            // Same rounding as the auxiliary decoders: 720 stays 720 (719/16 = 44, +1 = 45, *16 =
            // 720), and 854 becomes 864 (853/16 = 53, +1 = 54, *16 = 864).
            int _200Align = ((videow - 1)/16+1) * 16;
            MediaFormat videoMediaFormat = MediaFormat.createVideoFormat(mime,
                    _200Align,
                    videoh);

            // Format 1 takes csd-0 and csd-1 from the setParam buffers first and falls back to
            // native user data keys 1 and 2. Format 3 reads keys 5, 6 and 7 into csd-0 to csd-2.
            // Other formats get no codec-specific data here.
            if (1 == format){
                if (mNextH264SPSBuffer != null){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "pre-set SPS=" + mNextH264SPSBuffer);
                    videoMediaFormat.setByteBuffer("csd-0", mNextH264SPSBuffer);
                }
                else{
                    byte[] sps = mNativePlayer.getUserData(mPlayerID, 1);
                    if (null != sps){
                        ByteBuffer csd_0 = ByteBuffer.wrap(sps);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set SPS=" + csd_0);
                        videoMediaFormat.setByteBuffer("csd-0", csd_0);
                    }
                }

                if (mNextH264PPSBuffer != null){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "pre-set PPS=" + mNextH264PPSBuffer);
                    videoMediaFormat.setByteBuffer("csd-1", mNextH264PPSBuffer);
                }
                else{
                    byte[] pps = mNativePlayer.getUserData(mPlayerID, 2);
                    if (null != pps){
                        ByteBuffer csd_1 = ByteBuffer.wrap(pps);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set PPS=" + csd_1);
                        videoMediaFormat.setByteBuffer("csd-1", csd_1);
                    }
                }
            }
            else if (3 == format)
            {
                byte[] hevc_vps = mNativePlayer.getUserData(mPlayerID, 5);
                if (null != hevc_vps){
                    ByteBuffer csd_0 = ByteBuffer.wrap(hevc_vps);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_VPS=" + csd_0);
                    videoMediaFormat.setByteBuffer("csd-0", csd_0);
                }

                byte[] hevc_sps = mNativePlayer.getUserData(mPlayerID, 6);
                if (null != hevc_sps){
                    ByteBuffer csd_1 = ByteBuffer.wrap(hevc_sps);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_SPS=" + csd_1);
                    videoMediaFormat.setByteBuffer("csd-1", csd_1);
                }

                byte[] hevc_pps = mNativePlayer.getUserData(mPlayerID, 7);
                if (null != hevc_pps){
                    ByteBuffer csd_2 = ByteBuffer.wrap(hevc_pps);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_PPS=" + csd_2);
                    videoMediaFormat.setByteBuffer("csd-2", csd_2);
                }
            }

            String abcdef = Build.MODEL;
            Boolean isInWhitelist = false;
            if (false == TextUtils.isEmpty(abcdef)
                    && abcdef.equals("vivo X5L")){
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "WhiteList for KEY_MAX_INPUT_SIZE!! val=" + abcdef);
                isInWhitelist = true;
            }

            if (PlayerConfig.mediacodec_set_input_buffer_size || isInWhitelist){
                // The max input size is the video's pixel count; for example, 1920 * 1080 gives
                // 2073600 bytes.
                int maxPixel = mWidth * mHeight;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set max input buffer size:" + maxPixel);
                videoMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxPixel);
            }

            videoMediaFormat.setLong(MediaFormat.KEY_DURATION, getDuration() * 1000L);

            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                    "VideoMediaFormat=" + videoMediaFormat);

            // Configuring with mVideoSurface is what lets releaseOutputBuffer(index, true) draw a
            // frame onto the view.
            mVideoDecoder.configure(videoMediaFormat, mVideoSurface, null, 0);
            mCurrentVideoState = MediaCodecState.Configured;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Configure done. start...");

            mVideoDecoder.start();
            // After start the codec counts as Flushed. The first successful input dequeue moves it
            // to ReadyToWork, and the first output moves it to Running.
            mCurrentVideoState = MediaCodecState.Flushed;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Start done. getInputBuffers...");

            mVideoInputBuffers   = mVideoDecoder.getInputBuffers();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "getInputBuffers done");

            // notify to trigger HW sync to first IDR frame
            mNeedIDRFrame = true;

            bOK = true;
        }catch (Throwable e){
            mCurrentVideoState = MediaCodecState.Error;
            LogUtil.e(TAG_MC, e);
        }

        return bOK;
    }

    @Override
    public void start() throws Exception
    {
        super.start();
    }


    /***
     * seek to new position
     * @param nPos      new position in video
     * @param nFlag     seek flag
     **/
    @Override
    public void seekTo(int nPos, int nFlag) throws IllegalStateException, IllegalArgumentException,
            IllegalAccessException
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "PlayerOperation##SeekTo is coming...");
        super.seekTo(nPos, nFlag);
    }

    @Override
    public void stop() throws IllegalStateException, IllegalArgumentException, IllegalAccessException
    {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "PlayerOperation##stop is coming...");

        // if stopped already, don't do normal stop
        if(mState == PlayerState.STOPPED || mState == PlayerState.IDLE)
        {
            // Unlike stopInternal, a second stop is an error: callers get IllegalStateException
            // when the player is already STOPPED or IDLE.
            throw new IllegalStateException("stop, error state: " + mState);
        }

        // set flags to lock output thread!!
        mState = PlayerState.STOPPED;

        if(mAudioRener != null)
        {
            mAudioRener.stopAudioRender();
        }

        // Waits until the feeding thread leaves dealVideoStreamDataV2. mState is already STOPPED,
        // so the input loop, the drain loop and the sleeps there end at their next check.
        synchronized (isVideoRendering){
            while (isVideoRendering[0]) {
                try {
                    isVideoRendering.wait();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }

        // If the codec was started but has produced no output yet and the config switch allows it,
        // MediaCodec.stop is skipped and the codec is only marked Uninitialized. The reset below
        // releases it either way.
        if (   (MediaCodecState.Flushed == mCurrentVideoState
                || MediaCodecState.ReadyToWork == mCurrentVideoState)
                && PlayerConfig.is_not_stop_on_early_stage)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Try not stop at very early stage of codec...state=" + mCurrentVideoState);
            resetVideoDecoder();
        }
        else
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Stop video decoder...");
            stopVideoDecoder();
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Video decoder stopped. Stop audio decoder...");

        stopAudioDecoder();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Audio decoder stopped. Stop native decoder");

        int outRet = 0;
        try
        {
            outRet = mNativePlayer.stop(mPlayerID);
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG, e);
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Native decoder stopped");

        // reset runs even when the native stop failed. The error flags are cleared and the handler
        // thread is handed back before IllegalAccessException reports the failure.
        reset(true, true);
        mIsVideoOnError = false;
        mIsAudioOnError = false;

        if(outRet != 0)
        {
            throw new IllegalAccessException("Stop Failed!!");
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Stop done.");
    }

    private void stopInternal() {
        // Error-path stop that runs on the handler thread. It returns quietly if the player is
        // already STOPPED and also releases the audio render. Config switches decide whether the
        // video codec is stopped, and whether reset releases it or resetWithoutReleaseMediacode
        // keeps it.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "PlayerOperation##stopInternal is coming...");
        // if stopped already, don't do normal stop
        if(mState == PlayerState.STOPPED)
        {
            return;
        }

        // set flags to lock output thread!!
        mState = PlayerState.STOPPED;

        if (mAudioRener != null) {
            mAudioRener.stopAudioRender();
            realseAudioRender();
        }

        synchronized (isVideoRendering) {
            while (isVideoRendering[0]) {
                try {
                    isVideoRendering.wait();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "stop#isVideoRendering, real do");
        }

        if (PlayerConfig.is_need_stop_on_dec_err)
            stopVideoDecoder();

        // stop audio decoder anyway
        stopAudioDecoder();

        try {
            if(mNativePlayer.stop(mPlayerID) != 0) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Failed to call native stop!!");
            }
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG, e);
        }

        if (PlayerConfig.is_need_release_mcodec_on_dec_err)
        {
            reset(false, false);
        }
        else
        {
            resetWithoutReleaseMediacode();
        }

        mIsVideoOnError = false;
    }

    @Override
    public void release()
    {
        // With a live handler and decoder, native uninit happens now. The other releases run on
        // the handler thread after any messages already queued, and the video codec is released
        // later still, on the main looper. Otherwise reset tears everything down on the caller's
        // thread.
        if (null != mInternalMsgHandler && null != mVideoDecoder) {
            mNativePlayer.unInitPlayer(mPlayerID);

            mInternalMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    mState = PlayerState.IDLE;

                    realseVideoDecoder();

                    realseAudioDecoder();

                    realseAudioRender();

                    releaseAudioProcessing();

                    if (mHandlerThread != null) {
                        HandlerThreadPool.getInstance().recycle(mHandlerThread, mInternalMsgHandler);
                        mHandlerThread = null;
                        mInternalMsgHandler = null;
                    }
                }
            });
        }
        else {
            reset(true, true);
        }
    }

    /**
     * reset the player to the uninitialized state, keeping the video decoder
     */
    private void resetWithoutReleaseMediacode() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resetWithoutReleaseMediacode ");

        // Same as reset, except that mVideoDecoder is neither stopped nor released here, so the
        // codec object outlives this reset.
        mState = PlayerState.IDLE;
        mNativePlayer.unInitPlayer(mPlayerID);

        realseAudioDecoder();

        realseAudioRender();

        releaseAudioProcessing();

        if (null != mHandlerThread) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mInternalMsgHandler);
            mHandlerThread = null;
            mInternalMsgHandler = null;
        }
    }

    /**
     * reset the player to the uninitialized state, release all commponents
     */
    protected void reset(boolean bHalfReset, boolean bResetNativeParam)
    {
        // mState becomes IDLE first, then the native player is uninitialised. The video release is
        // posted to the main looper, while the audio parts are released inline. Finally the pooled
        // thread is recycled, after which mInternalMsgHandler is null.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Reset ");

        mState = PlayerState.IDLE;

        mNativePlayer.unInitPlayer(mPlayerID);

        realseVideoDecoder();

        realseAudioDecoder();

        realseAudioRender();

        releaseAudioProcessing();

        if (null != mHandlerThread) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mInternalMsgHandler);
            mHandlerThread = null;
            mInternalMsgHandler = null;
        }
    }

    private void stopVideoDecoder() {
        // Stops without releasing, so the codec object stays until a later release. Failures are
        // only logged.
        try {
            if (mVideoDecoder != null)
            {
                mVideoDecoder.stop();
                mCurrentVideoState = MediaCodecState.Uninitialized;
            }

            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully stopped video decoder!!");
        }
        catch (Throwable e)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when stopping video decoder!!");
            LogUtil.e(TAG_MC, e);
        }
    }

    private void resetVideoDecoder() {
        try {
            // Only records Uninitialized for a non-null decoder; no codec call is made.
            if (mVideoDecoder != null)
            {
                mCurrentVideoState = MediaCodecState.Uninitialized;
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully reset media codec instance!!");
        }
        catch (Throwable e)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when reset MediaCodec instance!!");
            LogUtil.e(TAG_MC, e);
        }
    }

    private void realseVideoDecoder() {
        // The release is posted to the main looper, so it runs later and on another thread. Right
        // after this returns, mVideoDecoder may still be set. The PTS queue is cleared together
        // with the release.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoDecoder != null)
                    {
                        mVideoDecoder.release();
                        mVideoDecoder = null;

                        mCurrentVideoState = MediaCodecState.Released;
                    }
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully released media codec instance!!");
                    if (null !=  mVideoPtsQueue) {
                        mVideoPtsQueue.clear();
                    }
                }
                catch (Throwable e)
                {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when clear MediaCodec resource!!");
                    LogUtil.e(TAG_MC, e);
                }
            }
        });
    }

    private void flushVideoStream() {
        try {
            // Pending times are dropped together with the codec flush, so the queue never holds
            // times for frames the flush throws away. The codec goes back to Flushed.
            if (null != mVideoPtsQueue)
                mVideoPtsQueue.clear();

            if (mVideoDecoder != null)
            {
                mVideoDecoder.flush();
                mCurrentVideoState = MediaCodecState.Flushed;
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * sleep the given microseconds in small steps, stopping early on stop or view switch
     */
    private void doSleepingWithInterrupt(long toSleep){
        // toSleep is in microseconds. Waits over 100 ms are cut into 50 ms steps that each check
        // for stop or a view switch: 230000 gives 230 ms, slept as five 50 ms steps, or 20 ms more
        // than asked. 80000 is a single 80 ms step. Zero, negative or sub-millisecond waits do not
        // sleep at all.
        long toSleepMills = toSleep / 1000;
        LogUtil.printTag(FILE_NAME, 0, 50, TAG_AVSYNC, "Wanna sleep=" + toSleepMills);

        long sleepUnit = toSleepMills > 100 ?
                50 :
                toSleepMills;
        long acc_time = 0;
        try
        {
            while (acc_time < toSleepMills && mState != PlayerState.STOPPED && !isViewSwitch[0])
            {
                Thread.sleep(sleepUnit);
                acc_time += sleepUnit;
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * pull out all left video frame to make sure there is always EndOfStream
     */
    private int outputAllVideo(long clock) {
        // Drains decoded frames after an end-of-stream input, pacing each one like
        // readOutputBuffer. Returns 0 when the loop breaks on the end flag or on STOPPED. Returns
        // -1 if anything throws, including the exit thrown on index -1, the value of
        // MediaCodec.INFO_TRY_AGAIN_LATER, which means an output wait timed out.
        int ret = -1;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Wanna to pull out all left frames...");
        int iMagicTime = 0;
        try
        {
            do {
                boolean bShouldRender = true;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(info, mVideoOutBufferTimeoutUs);
                int type = info.flags;
                if (outputBufferIndex >= 0) {
                    mVideoOutBufferTimeoutCount = 0;
                    LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video]"
                            + "[output]bufferIndex:" + outputBufferIndex
                            + ", timestamp:" + info.presentationTimeUs
                            + ", size:" + info.size
                            + ", flag:" + info.flags);
                    // Counts frames pulled out, for the log only.
                    iMagicTime++;

                    long refClock = clock;

                    long localClock = info.presentationTimeUs;
                    long videoPTS = mVideoPtsQueue.pop(localClock);
                    // may back off to unsync mode if timestamp empty...
                    if(videoPTS == -1)
                    {
                        mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);
                    }
                    else
                    {
                        // The returned wait is in microseconds. A negative value releases the
                        // frame without rendering it and skips the sleep.
                        long needToWait = mNativePlayer.onVideoFrameOutputV3(mPlayerID, videoPTS, refClock);

                        bShouldRender = needToWait >= 0;
                        doSleepingWithInterrupt(needToWait);

                        mVideoDecoder.releaseOutputBuffer(outputBufferIndex, bShouldRender);
                    }
                } else if (-1 == outputBufferIndex) {
                    throw new Exception("W.T.F!! has to quit this loop...");
                } else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
                } else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:");
                }
                else{
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] unknown msg=" + outputBufferIndex);
                }

                // Checked on every pass, format and buffer-change results included. 0x00000004 is
                // the value of MediaCodec.BUFFER_FLAG_END_OF_STREAM.
                if ((type & 0x00000004) != 0)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]We has reach END of stream!! God bless me...");
                    break;
                }

                if(mState == PlayerState.STOPPED)  // finish out put
                {
                    break;
                }

            } while (true);

            ret = 0;
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG_MC, e);
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Pull out frame number=" + iMagicTime);

        return ret;
    }

    /**
     * add video stream data to the decoder
     * @param buffer
     *            video data
     * @param offset
     *            buffer offset in bytes
     * @param size
     *            buffer size in bytes
     **/
    @Override
    public int onVideoStreamDataV2(byte[] buffer, int offset, int size, long posOffset, long decodeTime, int frameFlags, long clock) {
        int errorCode = 0;

        // Early rejection with -6 before any lock is taken. dealVideoStreamDataV2 checks the state
        // again under the instance lock, because it may change in between.
        if (mState == PlayerState.IDLE ||
                mState == PlayerState.INITIALIZED ||
                mState == PlayerState.STOPPED)
        {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onVideoStreamDataV2, video cannot render because state error : " + mState);
            errorCode = -6;
        }
        else
        {
            // Marked before waiting for a view switch, so stop also waits for a frame held up
            // behind the switch. The finally clears it even when decoding throws and wakes one
            // waiter in stop or stopInternal.
            isVideoRendering[0] = true;
            synchronized (isViewSwitch){
                while (isViewSwitch[0]){
                    try {
                        isViewSwitch.wait();
                    }
                    catch (Exception e){
                        LogUtil.e(TAG, e);
                    }
                }
            }
            try {
                errorCode = dealVideoStreamDataV2(buffer, offset, size, posOffset, decodeTime, frameFlags, clock);
            }
            finally {
                synchronized (isVideoRendering)
                {
                    isVideoRendering[0] = false;
                    isVideoRendering.notify();
                }
            }
        }
        return errorCode;
    }

    /**
     * keep A/V sync for a frame that is not sent to the decoder
     */
    private void fakeVideoSync(long posOffset, long clock)
    {
        // Keeps the native clock moving for a frame that never reaches the codec. Its time goes
        // through the queue, the native player gets the usual sync call and the thread sleeps for
        // the returned wait, so pacing matches real output. Errors are only logged.
        try
        {
            mVideoPtsQueue.push(posOffset);
            long sTimeFf = mVideoPtsQueue.pop(-1);
            long sTimePrev = mNativePlayer.onVideoFrameOutputV3(mPlayerID, sTimeFf, clock);
            doSleepingWithInterrupt(sTimePrev);
        }
        catch(Throwable e)
        {
            LogUtil.e(TAG_MC, e);
        }
    }

    @Override
    public void setParam(int key, int val, long longParam, byte[] data, int nSize){
        // Values take effect only the next time createVideoDecoder runs. Keys other than 9, 15,
        // 16, 34 and 35 are ignored.
        if (9 == key)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set Video-Codec=" + val);
            mNextVideoCodecFormat = val;
        }
        else if (15 == key)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set Video-Width=" + val);
            mNextVideoWidth = val;
        }
        else if (16 == key)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set Video-Height=" + val);
            mNextVideoHeight = val;
        }
        else if(34 == key)
        {
            // The first value wraps the caller's array, so the buffer is backed by that array.
            // Later values are copied in after clear, then flipped so they read from 0 to nSize.
            // They must fit the capacity, which is the first array's length; otherwise put throws
            // BufferOverflowException to the caller.
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set AVC-SPS=" + data);
            // create new one to fill in it
            if (null == mNextH264SPSBuffer)
                mNextH264SPSBuffer = ByteBuffer.wrap(data, 0, nSize);
            else
            {
                ((Buffer) mNextH264SPSBuffer).clear();
                mNextH264SPSBuffer.put(data, 0, nSize);
                ((Buffer) mNextH264SPSBuffer).flip();
            }
        }
        else if(35 == key)
        {
            // Same rule as the SPS buffer above.
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Set AVC-PPS=" + data);
            if (null == mNextH264PPSBuffer)
                mNextH264PPSBuffer = ByteBuffer.wrap(data, 0, nSize);
            else
            {
                ((Buffer) mNextH264PPSBuffer).clear();
                mNextH264PPSBuffer.put(data, 0, nSize);
                ((Buffer) mNextH264PPSBuffer).flip();
            }
        }
    }

    /**
     * add video stream data to the decoder
     * @param buffer
     *            video data
     * @param offset
     *            buffer offset in bytes
     * @param size
     *            buffer size in bytes
     **/
    private synchronized int dealVideoStreamDataV2(byte[] buffer, int offset, int size, long posOffset, long decodeTime, int frameFlags, long clock) {
        // Runs under the instance lock for one frame: state and error checks, view-change
        // handling, a flag-driven flush or rebuild, queuing the frame, then reading output.
        // Returns -6 for a bad state, -5 while in error, 12 when the frame is refused or no frame
        // came out, -25 when input dequeues hit their limit, and outputAllVideo's result at end of
        // stream. After a caught codec exception an error message is sent and 0 is returned.
        int iRet = 0;

        if (mState == PlayerState.IDLE ||
            mState == PlayerState.INITIALIZED ||
            mState == PlayerState.STOPPED)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealVideoStreamDataV2, video cannot render because state error : " + mState);
            iRet = -6;
        }
        else if (mIsVideoOnError)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Dealing with decoder errors, skip video data...");
            iRet = -5;
        }
        else
        {
            if (mIsAboutChangeView)
            {
                // A null surface means the view is gone. The codec is stopped and released at
                // once, and later frames take the fake sync path below until a new surface
                // arrives.
                if (mVideoSurface == null)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "We need to close decoder, so no picture any more..."
                            + " flag=" + frameFlags
                            + ", need_change_view=" + mIsAboutChangeView
                            + ", surface=" + mVideoSurface);

                    // To destroy decoder, but still keep A/V sync going
                    if (mVideoDecoder != null)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "To destroy decoder, for view empty!!");
                        mVideoDecoder.stop();
                        mCurrentVideoState = MediaCodecState.Uninitialized;

                        mVideoDecoder.release();
                        mVideoDecoder = null;
                        mCurrentVideoState = MediaCodecState.Released;
                    }
                    mIsAboutChangeView = false;
                    fakeVideoSync(posOffset, clock);

                    return 0;
                }
                else
                {
                    // A new surface waits for a frame flagged 0x200, because the rebuilt decoder
                    // refuses anything else first. For example, flags 0x10 only feed the sync,
                    // while 0x210 triggers the rebuild.
                    if ((frameFlags & 0x200) == 0){
                        LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "To change display view, Skip non-I-Frames..."
                                +" flag=" + frameFlags
                                +", need_change_view=" + mIsAboutChangeView
                                +", surface=" + mVideoSurface);
                        fakeVideoSync(posOffset, clock);

                        return 0;
                    }

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "We need new decoder, to show pictures now..."
                            + " flag=" + frameFlags
                            + ", need_change_view=" + mIsAboutChangeView
                            + ", surface=" + mVideoSurface);

                    mVideoInBufferTimeoutCount = 0;
                    mVideoOutBufferTimeoutCount = 0;
                    if (null != mVideoPtsQueue)
                        mVideoPtsQueue.clear();

                    // On failure the flag stays set, so the next 0x200 frame tries the rebuild
                    // again; this frame returns 12.
                    if (false == createVideoDecoder()){
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Failed to create decoder, try next GOP!!");
                        mIsAboutChangeView = true;
                        iRet = 12;
                        return iRet;
                    }

                    mIsAboutChangeView = false;
                }
            }
            else {
                if (mVideoSurface == null) {
                    LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "empty surface, keep away from decoder!!"
                            + " flag=" + frameFlags
                            + ", need_change_view=" + mIsAboutChangeView
                            + ", surface=" + mVideoSurface);
                    fakeVideoSync(posOffset, clock);
                    return 0;
                }
            }

            // To check EOF frame, treat as standard EOF frame for codec
            int flg = 0;
            // For example, frameFlags 0x110 queue the frame with BUFFER_FLAG_END_OF_STREAM, and
            // because 0x10 is also set, a flush happens first unless this is the very first frame.
            if ((frameFlags & 0x100) != 0)
                flg = MediaCodec.BUFFER_FLAG_END_OF_STREAM;

            // To check sync frame
            int b_syncframe = frameFlags & 0x10;

            try {
                // A 0x10 frame after the first one flushes the codec and the PTS queue so that
                // decoding restarts at it; both timeout counters restart too.
                if (b_syncframe != 0 && !mIsFirstVideoFrame)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Re-SyncFrame is coming!!");
                    mVideoInBufferTimeoutCount = 0;
                    mVideoOutBufferTimeoutCount = 0;

                    flushVideoStream();
                }
                else if ((frameFlags & 0x20) != 0)
                {
                    // A 0x20 frame flushes only if times are still pending, then builds a fresh
                    // decoder from the current setParam and native values. That rebuild sets
                    // mNeedIDRFrame, so this frame is queued only if it also carries 0x200.
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]New-Slice is coming!!");
                    mVideoInBufferTimeoutCount = 0;
                    mVideoOutBufferTimeoutCount = 0;

                    if (mVideoPtsQueue != null && !mVideoPtsQueue.isEmpty())
                    {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Queue state=" + mVideoPtsQueue);

                        flushVideoStream();
                    }

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Ready to create new one...");
                    createVideoDecoder();
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Lucky~ Successfully created!!");
                }

                do
                {
                    // Loops until an input buffer is obtained, the timeout limit is hit or the
                    // player is stopped. Each wait lasts mVideoInBufferTimeoutUs.
                    int inputIndex = mVideoDecoder.dequeueInputBuffer(mVideoInBufferTimeoutUs);
                    if (inputIndex >= 0)
                    {
                        if (MediaCodecState.Flushed == mCurrentVideoState){
                            mCurrentVideoState = MediaCodecState.ReadyToWork;
                        }

                        // We are looking for a valid I-frame in the beginning of streaming !!
                        if (mNeedIDRFrame){
                            // A refused frame is neither queued nor given a PTS. Up to its first
                            // 50 bytes are written to the log in hex.
                            if ((frameFlags & 0x200) == 0){
                                LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "MUST NOT send non-IDR frame into codec at just beginning!!");
                                String strHexStr = "";
                                final int strL = 50;
                                for (int i = 0; i < strL && i < size; ++i){
                                    strHexStr += String.format("0x%x ", buffer[offset + i]);
                                }
                                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                                        "[Frame_Dump]size=" + size + ", flag=" + frameFlags
                                                + ", PTS=" + posOffset + ", DTS=" + decodeTime + ". bytes=||" + strHexStr + "||");
                                return 12;
                            }
                            else {
                                mNeedIDRFrame = false;
                            }
                        }

                        mVideoInBufferTimeoutCount = 0;

                        LogUtil.printTag(FILE_NAME, 0, 60, TAG_MC, "[video]"
                                + "[input]bufferIndex:" + inputIndex
                                +", size:" + size
                                +", PTS:" + posOffset
                                +", DTS:" + decodeTime
                                +", flag:" + flg
                                +", inputStreamFlag:" + frameFlags);

                        // The frame is copied into the codec's own buffer. A frame larger than
                        // that buffer throws BufferOverflowException, which is reported below with
                        // detail code 4.
                        ByteBuffer inputBuffer = mVideoInputBuffers[inputIndex];
                        ((Buffer) inputBuffer).clear();
                        inputBuffer.put(buffer, offset, size);

                        // remember PTS of this frame
                        mVideoPtsQueue.push(posOffset);

                        // Return the buffer to the codec for processing
                        mVideoDecoder.queueInputBuffer( inputIndex, 0, size, posOffset, flg );

                        // EndOfStream is recorded only once output has started. If the end flag is
                        // queued before any output, the state stays as it is.
                        if ((flg & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                && MediaCodecState.Running == mCurrentVideoState){
                            mCurrentVideoState = MediaCodecState.EndOfStream;
                        }

                        if(mIsFirstVideoFrame)
                            mIsFirstVideoFrame = false;

                        break;
                    }

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]invalid inputBufferIndex=" + inputIndex);

                    // With no input buffer free, reading one output can free one. This is skipped
                    // before the first frame because nothing is in the codec yet.
                    if (!mIsFirstVideoFrame){
                        readOutputBuffer(clock);
                    }

                    // increase input buffer timeout automatically
                    mVideoInBufferTimeoutCount++;
                    // Counts up to half of MAX_INPUT_TIMEOUT keep 10 ms waits and higher counts
                    // use 200 ms. Reaching MAX_INPUT_TIMEOUT sends 58/8 to the handler and returns
                    // -25, and that detail code 8 also raises the shared error count.
                    if(mVideoInBufferTimeoutCount <= MAX_INPUT_TIMEOUT / 2){
                        mVideoInBufferTimeoutUs = 10000;
                    }
                    else if (mVideoInBufferTimeoutCount >= MAX_INPUT_TIMEOUT){
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Too many intput buffer timeout!! val=" + mVideoInBufferTimeoutCount);
                        mIsVideoOnError = true;
                        Message msg = new Message();
                        msg.what = INTERNAL_MSG_EXC_CAUGHT;
                        msg.arg1 = 58;
                        msg.arg2 = 8;
                        mInternalMsgHandler.sendMessage(msg);
                        return -25;
                    }else{
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]To increase input buffer timeout");
                        mVideoInBufferTimeoutUs = 200000;
                    }

                    // A stop ends the loop without queuing the frame; the code below still goes on
                    // to read output.
                    if(mState == PlayerState.STOPPED)
                    {
                        //nothing to do
                        break;
                    }
                } while (true);


                // if reached END_OF_STREAM !!
                if (PlayerConfig.is_deal_eof && (flg & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // With the config switch on, an end-of-stream frame drains all remaining
                    // output here instead of reading one frame.
                    int errorCode = outputAllVideo(clock);
                    return errorCode;
                }

                // read one frame from output
                int outputBufferIndex = readOutputBuffer(clock);
                // One output is read per input. Any negative index (a timeout, a buffer change or
                // a format change) goes to handleOutputBufferError and returns 12.
                if (outputBufferIndex < 0) {
                    handleOutputBufferError(outputBufferIndex);
                    return 12;
                }
            }
            catch (BufferOverflowException e)
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]BufferOverflowException!! videoStreamSize=" + size);
                LogUtil.e(TAG_MC, e);

                // Each exception type sends its own arg1/arg2 pair through the handler: 58/4 for
                // overflow, 57/5 for illegal state, 57/7 for unsupported operation, 57/6 for
                // illegal argument and 58/1 for anything else. mIsVideoOnError then makes later
                // frames return -5.
                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 58;
                msg.arg2 = 4;
                mInternalMsgHandler.sendMessage(msg);
            }
            catch (IllegalStateException e)
            {
                LogUtil.e(TAG_MC, e);

                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 57;
                msg.arg2 = 5;
                mInternalMsgHandler.sendMessage(msg);
            }
            catch (UnsupportedOperationException e)
            {
                LogUtil.e(TAG_MC, e);

                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 57;
                msg.arg2 = 7;
                mInternalMsgHandler.sendMessage(msg);
            }
            catch (IllegalArgumentException e)
            {
                LogUtil.e(TAG_MC, e);

                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 57;
                msg.arg2 = 6;
                mInternalMsgHandler.sendMessage(msg);
            }
            catch (Exception e)
            {
                LogUtil.e(TAG_MC, e);

                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 58;
                msg.arg2 = 1;
                mInternalMsgHandler.sendMessage(msg);
            }
        }
        return iRet;
    }

    /**
     * read one decoded frame and render it
     * @return output buffer index from the decoder
     */
    private int readOutputBuffer(long clock) {

        // Waits up to mVideoOutBufferTimeoutUs for one frame. A frame is paced by the native wait
        // and rendered, or dropped if the wait is negative; a queue result of -1 renders it at
        // once. Negative indices are returned unchanged for the caller.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(info, mVideoOutBufferTimeoutUs);
        if (outputBufferIndex >= 0) {

            mVideoOutBufferTimeoutCount = 0;

            // mark video output is running now
            if(MediaCodecState.ReadyToWork == mCurrentVideoState){
                mCurrentVideoState = MediaCodecState.Running;
            }

            LogUtil.printTag(FILE_NAME, 0, 60, TAG_MC, "[video]"
                    + "[output]bufferIndex:" + outputBufferIndex
                    +", timestamp:" + info.presentationTimeUs
                    +", size:" + info.size
                    +", flag:" + info.flags);

            long refClock = clock;

            long localClock = info.presentationTimeUs;
            long videoPTS = mVideoPtsQueue.pop(localClock);
            // may back off to unsync mode if timestamp empty...
            if(videoPTS == -1)
            {
                // render to surface immediately
                mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);
            }
            else
            {
                long needToWait = 0;
                try
                {
                    // If the native sync call fails, the wait stays 0 and the frame is shown at
                    // once.
                    needToWait = mNativePlayer.onVideoFrameOutputV3(mPlayerID, videoPTS, refClock);
                }
                catch (Throwable e)
                {
                    LogUtil.e(TAG, e);
                }

                boolean bShouldRender = needToWait >= 0;
                doSleepingWithInterrupt(needToWait);
                mVideoDecoder.releaseOutputBuffer(outputBufferIndex, bShouldRender);
            }
        }
        return outputBufferIndex;
    }

    private void handleOutputBufferError(int outputBufferIndex) {
        // Only INFO_TRY_AGAIN_LATER counts toward the limit. Counts up to half of
        // MAX_OUTPUT_TIMEOUT keep 10 ms waits, counts below the limit use 200 ms, and reaching the
        // limit sends 58/9. The frame itself has already been queued.
        if (MediaCodec.INFO_TRY_AGAIN_LATER == outputBufferIndex) {
            mVideoOutBufferTimeoutCount++;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count=" + mVideoOutBufferTimeoutCount);
            if(mVideoOutBufferTimeoutCount <= MAX_OUTPUT_TIMEOUT / 2){
                mVideoOutBufferTimeoutUs = 10000;
            }
            else if (mVideoOutBufferTimeoutCount < MAX_OUTPUT_TIMEOUT){
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]To increase output buffer timeout");
                mVideoOutBufferTimeoutUs = 200000;
            }else{
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]Too many output buffer timeout!! val="
                                                                        + mVideoOutBufferTimeoutCount);
                mIsVideoOnError = true;
                Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 58;
                msg.arg2 = 9;
                mInternalMsgHandler.sendMessage(msg);
            }
        }
        else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
        }
        else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:");
        }
        else{
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] unknown msg=" + outputBufferIndex);
        }
    }

    @Override
    public void onEvent(int event, byte[] obj, long param1, long param2){

        // Each native event is handled here and then forwarded to mCallBack with the same code.
        // Error events first force STOPPED, stop both decoders and reset.
        switch(event){

            case 0:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PREPARED");
                // Prepared is accepted only while PREPARING. The reported size becomes mWidth and
                // mHeight, which initDecoder checks against its pixel floor.
                if(PlayerState.PREPARING != mState)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PREPARED state error : "+mState);
                    return;
                }

                mState    = PlayerState.PREPARED;
                mWidth    = (int) param1;
                mHeight   = (int) param2;

                if(mCallBack != null)
                {
                    mCallBack.onEvent(0, null, param1, param2);
                    UploadLogBridge.log("MediaCodecDWDecMediaplayer_EV_PLAYER_PREPARED");
                }
                break;
            }

            case 1:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_COMPLETED");

                // Each completed playback here lowers the shared error count by one, clipped to
                // 0..3, so hardware init can pass its limit check again.
                g_sHWVidBufferFatalError--;
                g_sHWVidBufferFatalError = clip3(0, 3, g_sHWVidBufferFatalError);

                if (PlayerState.STOPPED == mState){
                    return;
                }

                mState = PlayerState.STOPPED;

                stopVideoDecoder();

                stopAudioDecoder();

                reset(true, true);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(1, null, param1, param2);
                }
                break;
            }

            case 3:
            {
                // new video size
                mWidth    = (int) param1;
                mHeight   = (int) param2;

                if(mCallBack != null)
                {
                    mCallBack.onEvent(3, null, param1, param2);
                }
                break;
            }

            case 52:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_NET_ERROR ");
                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(52, null, param1, param2);
                }
                break;
            }

            case 51:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_URL_ERROR ");

                // URL and open errors are ignored unless the player is still PREPARING. Net,
                // stream, timeout and unknown errors stop the player from any state.
                if(mState != PlayerState.PREPARING)
                {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_URL_ERROR state error : "+mState);
                    return;
                }

                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(51, null, param1, param2);
                }
                break;
            }

            case 9:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(9, obj, param1, param2);
                }
                break;
            }

            case 11:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_SWITCH_URL ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(11, obj, param1, param2);
                }
                break;
            }

            case 56:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_STREAM_ERR ");

                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(56, null, param1, param2);
                }
                break;
            }

            case 53:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_OPEN_FAILED ");

                if(mState != PlayerState.PREPARING)
                {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_OPEN_FAILED state error : "+mState);
                    return;
                }

                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(53, null, param1, param2);
                }
                break;
            }

            case 10:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_PERISSION_TIMEOUT");

                // Ignored once the player is already STOPPED.
                if (PlayerState.STOPPED == mState){
                    return;
                }

                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(10, null, param1, param2);
                }
                break;
            }

            case 55:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_HW_DEC_FAIL ");

                // Stops and resets without setting STOPPED first; reset then leaves the state
                // IDLE.
                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(55, null, param1, param2);
                }
                break;
            }

            case 8:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_NOMORE_DATA ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(8, null, param1, param2);
                }
                break;
            }

            case 6:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_START_BUFFERING ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(6, null, param1, param2);
                }
                break;
            }

            case 7:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_ENDOF_BUFFERING ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(7, null, param1, param2);
                }
                break;
            }

            case 12:
            {
                if(mCallBack != null)
                {
                    mCallBack.onEvent(12, obj, param1, param2);
                }

                break;
            }

            case 50:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_ERR_UNKNOW ");

                mState = PlayerState.STOPPED;

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(50, null, param1, param2);
                }
                break;
            }

            case 54:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_ERR_TIMEOUT ");

                mState = PlayerState.STOPPED; // we must change to stop state to stop decoder!!

                stopVideoDecoder();

                stopAudioDecoder();

                reset(false, false);

                if(mCallBack != null)
                {
                    mCallBack.onEvent(54, null, param1, param2);
                }
                break;
            }

            case 2:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED");
                // Seek completion restores the mode from before the seek: STARTED_SEEKING becomes
                // STARTED and PAUSED_SEEKING becomes PAUSED. In any other state the event is
                // dropped.
                if(mState != PlayerState.STARTED_SEEKING && mState != PlayerState.PAUSED_SEEKING)
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED state error : "+mState);
                    return;
                }

                if(mState == PlayerState.STARTED_SEEKING)
                {
                    mState = PlayerState.STARTED;
                }
                else if(mState == PlayerState.PAUSED_SEEKING)
                {
                    mState = PlayerState.PAUSED;
                }

                if(mCallBack != null)
                {
                    mCallBack.onEvent(2, null, param1, param2);
                }
                break;
            }

            case 13:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SUB_FINISH ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(13, obj, param1, param2);
                }
                break;
            }

            case 14:
            {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle EV_PLAYER_SUB_ERROR ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(14, obj, param1, param2);
                }
                break;
            }

            case 15:
            {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");

                if(mCallBack != null)
                {
                    mCallBack.onEvent(15, null, param1, param2);
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * get decoder type
     * @return
     */
    @Override
    public int getDecType(){
        // Fixed type code 4, the same value initDecoder returns on success.
        return 4;
    }

    @Override
    public void onUserData(int key, byte[] buffer, int len)
    {

    }

    /**
     * Runs on the pooled thread and holds the player only weakly, so messages still queued after
     * the player is collected are dropped.
     */
    private static class InternEventHandler extends Handler
    {
        WeakReference<MediaCodecDWDecMediaPlayer> mOuter;

        public InternEventHandler(Looper looper)
        {
            super(looper);
        }

        public InternEventHandler setOutter(MediaCodecDWDecMediaPlayer player){
            mOuter = new WeakReference<MediaCodecDWDecMediaPlayer>(player);
            return this;
        }

        @Override
        public void handleMessage(Message msg)
        {
            MediaCodecDWDecMediaPlayer outPlayer = mOuter.get();
            if (outPlayer == null)
                return;

            switch (msg.what)
            {
                case INTERNAL_MSG_EXC_CAUGHT:
                {
                    // Error is recorded even when the message is then ignored. Once the player is
                    // STOPPED, a late error message triggers neither a stop nor a callback.
                    outPlayer.mCurrentVideoState = MediaCodecState.Error;
                    // if state error, no call back
                    if (outPlayer.mState == PlayerState.STOPPED)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: INTERNAL_MSG_EXC_CAUGHT, state error: " + outPlayer.mState);
                        break;
                    }
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: INTERNAL_MSG_EXC_CAUGHT...");
                    // count buffer timeouts
                    if (8 == msg.arg2 ||
                            9 == msg.arg2
                            ){
                        // Only detail codes 8 and 9, the input and output timeouts, count. The
                        // count is clipped to 3, and at 3 initDecoder refuses hardware.
                        g_sHWVidBufferFatalError++;
                        g_sHWVidBufferFatalError = clip3(0, 3, g_sHWVidBufferFatalError);
                    }
                    outPlayer.stopInternal();
                    if (null != outPlayer.mCallBack)
                    {
                        // The callback gets arg1 as the event code, the current position, and arg2
                        // as the detail code set by the sender.
                        outPlayer.mCallBack.onEvent(msg.arg1, null, outPlayer.getCurrentPostion(), msg.arg2);
                    }
                    break;
                }

                case INTERNAL_MSG_RELEASE_VIDEO:
                {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "msg coming: INTERNAL_MSG_RELEASE_VIDEO...");
                    outPlayer.realseVideoDecoder();
                    break;
                }

                case INTERNAL_MSG_RELEASE_AUDIO:
                {
                    outPlayer.realseAudioDecoder();

                    outPlayer.realseAudioRender();

                    outPlayer.releaseAudioProcessing();
                    break;
                }

                default:
                {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: unknown=" + msg.what);
                    break;
                }
            }
        }
    }

    /**
     * Clamps val into [minVal, maxVal]: clip3(0, 3, -1) = 0, clip3(0, 3, 5) = 3 and clip3(0, 3, 2)
     * = 2. If minVal exceeds maxVal, the result is always maxVal.
     */
    public static int clip3(int minVal, int maxVal, int val){
        return Math.min(Math.max(minVal, val), maxVal);
    }
}
