/*
 * Implements the shared Java side of a player that drives a native engine through PlayerNative,
 * keyed by a player id, and receives that engine's decoded video, PCM audio, subtitle and
 * compressed audio callbacks. A static factory picks a concrete subclass from a decoder type
 * number. Control calls move a PlayerState field through prepared, started, paused, seeking,
 * stopped and idle, and each native call is wrapped so its failures become logged errors, default
 * return values or thrown exceptions. Compressed audio can be decoded on a MediaCodec:
 * onAudioStreamData feeds the codec, drains at most one output buffer per call and hands the PCM
 * to an AudioRender. Decoder failures set an error flag and post a message to a Handler, which
 * stops and resets the player and, for two codec ids, raises event 59 through the callback.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves both as the player handed to callers through ISelfMediaPlayer and as the callback target
 * the constructor registers with the native engine, so one instance sees both the commands and the
 * engine output.
 */
public class SelfMediaPlayerBase implements ISelfMediaPlayer, IPlayerNativeCallBack {
    private static final String TAG = "MediaPlayerMgr";
    private static final String TAG_MC = "HA_MediaCodec_Audio";
    private static final String FILE_NAME = "SelfMediaPlayerBase.java";

    /**
     * The what value posted to mAudioErrHandler by every audio decoder failure path; the handler
     * switches only on this value and never reads the arg1/arg2 codes set alongside it.
     */
    private static final int AUDIO_DECODER_ERR = 65195;

    protected int mPlayerID = 0;
    protected ISelfMediaPlayer.ISelfMediaPlayerCallBack mCallBack;
    /**
     * Current lifecycle state; the constructor starts it at PREPARED, stop moves it to STOPPED and
     * reset to IDLE, and the audio callbacks check it to decide whether to decode or render.
     */
    protected IPlayerBase.PlayerState mState;

    protected Context mPlayerContext = null;
    protected PlayerNative mNativePlayer = null;
    /**
     * Duration cached from the native player; 0 means not yet known, so getDuration keeps asking
     * the engine until it returns a nonzero value.
     */
    protected long mBaseDuration = 0;
    /**
     * Last nonnegative position reported by the engine; it stays -1 until one is read and is
     * returned unchanged while the state rules out a native query.
     */
    protected long mBasePosition = -1;
    // ui
    protected IVideoViewBase mViewBase;
    /**
     * Latest decoded subtitle text; null until the first subtitle callback, which only sets it to
     * an empty string.
     */
    private String mCurrentSubtitleText = null;
    protected int mWidth = 0;
    protected int mHeight = 0;

    // audio
    protected int mAudioSampleRate = 0;
    /**
     * AudioFormat channel mask passed to the renderer; both audio paths overwrite it for each
     * frame, so the stereo default only matters before the first frame.
     */
    protected int mAudioChannelCfg = AudioFormat.CHANNEL_OUT_STEREO;
    /**
     * Renderer for PCM from both the native path and MediaCodec; it is created only in the
     * constructor and set to null by reset, after which this instance renders no audio.
     */
    protected AudioRender mAudioRener = null;
    /**
     * When true, MediaCodec output is dropped before it is copied, while decoding and timestamp
     * bookkeeping carry on.
     */
    protected boolean mIsOutputMute = false;

    // audio hardware decoder
    private Handler mAudioErrHandler = null;
    /**
     * Set by each audio decoder failure path; while true, onAudioStreamData discards all
     * compressed audio, and nothing in this class sets it back to false.
     */
    protected Boolean mIsAudioOnError = false;
    private MediaCodec mAudioDecoder = null;
    /**
     * Codec input buffers, fetched once after the codec starts; dequeueInputBuffer returns an
     * index into this array.
     */
    private ByteBuffer[] mAudioInputBuffers = null;
    /**
     * True until the first input buffer is queued; it suppresses resync flushing and the
     * zero-timestamp fallback, and it decides whether an IllegalStateException releases the codec
     * at once.
     */
    private Boolean mIsFirstAudioFrame = true;
    /**
     * Timestamps of queued input frames in ascending order, guarded by the list's own monitor; an
     * output buffer whose timestamp is 0 takes index 0, and one entry is dropped per output
     * buffer.
     */
    private List<Long> mAudioPtsQueue = new ArrayList<Long>();
    /**
     * Maps native codec ids to MediaCodec MIME types; decoder setup and getString both read it
     * through key2Value.
     */
    protected SparseArray<String> mMapCodecID = null;
    /**
     * Profile tables map H264 and AAC profile numbers to display names for getString; in both, -99
     * and -100 map to Unknown and Reserved.
     */
    protected SparseArray<String> mMapH264Profile = null;
    protected SparseArray<String> mMapAACProfile = null;

    /**
     * some codecIDs cannot be treated as RAW data types, need additional
     * data for it.
     **/
    protected ArrayList<Integer> mCodecNeedUsrData = null;

    // private buffer for avoiding offen-created new buffer objects.
    private byte[] mAudioDataFrame = null;
    /**
     * Capacity of mAudioDataFrame in bytes; the array is reallocated only when a larger output
     * buffer arrives, so it never shrinks.
     */
    private int mAudioDataSize = 0;
    /**
     * Decoder output format, assigned only when dequeueOutputBuffer reports
     * INFO_OUTPUT_FORMAT_CHANGED; each output buffer reads its sample rate and channel count from
     * it.
     */
    private MediaFormat mAudioOutFormat = null;
    /**
     * Waits passed to dequeueInputBuffer and dequeueOutputBuffer, in microseconds; after repeated
     * misses they rise to 200000 and stay there until a later miss comes with the count at or
     * below half its limit.
     */
    private long mAudioInBufferTimeoutUs = 10000L; // 10 millis
    private long mAudioOutBufferTimeoutUs = 10000L;
    /**
     * Consecutive failed dequeues on the input and output side; each resets to 0 on a successful
     * dequeue of its own side or on a resync frame.
     */
    private int mAudioInBufferTimeoutCount = 0;
    private int mAudioOutBufferTimeoutCount = 0;
    /**
     * Miss limits from player config: reaching MAX_INPUT_TIMEOUT input misses, or
     * MAX_OUTPUT_TIMEOUT output timeouts, raises a decoder error, and past half of either limit
     * the wait grows.
     */
    protected int MAX_INPUT_TIMEOUT = MediaPlayerConfig.PlayerConfig.mediacodec_inputbuffer_timeout;
    protected int MAX_OUTPUT_TIMEOUT = MediaPlayerConfig.PlayerConfig.mediacodec_outputbuffer_timeout;

    /**
     * Reflected static method that picks a subtitle charset when the native side gives none; it is
     * null when the class or method cannot be found, and UTF-8 is used in that case.
     */
    private Method mGetSystemDeafultEncodeTypeMethod = null;

    // audio dolby effect
    private IAudioEffectProcessor mDolbyEffect = null;

    /**
     * Maps decType to a subclass: 1 gives software decoding, 2 and 3 the native hardware player
     * with decType passed on, 4 and 5 both the MediaCodec-based player, and any other value falls
     * back to software. Example: decType 3 yields NativeHWDecMediaPlayer constructed with decType
     * 3.
     */
    public static ISelfMediaPlayer createSelfMediaPlayer(Context context, int decType, int playerId, IVideoViewBase viewBase, ISelfMediaPlayerCallBack callBack, int width, int height) {
        if (1 == decType) {
            return new SoftWareDecMediaPlayer(context, playerId, viewBase, callBack, width, height);
        } else if (2 == decType || 3 == decType) {
            return new NativeHWDecMediaPlayer(context, playerId, viewBase, callBack, width, height, decType);
        } else if (4 == decType) {
            return new MediaCodecDWDecMediaPlayer(context, playerId, viewBase, callBack, width, height);
        } else if (5 == decType) {
            return new MediaCodecDWDecMediaPlayer(context, playerId, viewBase, callBack, width, height);
        }

        return new SoftWareDecMediaPlayer(context, playerId, viewBase, callBack, width, height);
    }

    /**
     * mViewBase is not set by this constructor, yet onSubtitleData calls setSubtitleString on it.
     */
    public SelfMediaPlayerBase(Context context, int playerId, ISelfMediaPlayerCallBack callBack, int width, int height) {
        // The tables are built first because key2Value and decoder setup need them to be non-null.
        initData();
        mPlayerID = playerId;
        mCallBack = callBack;

        mPlayerContext = context;
        mWidth = width;
        mHeight = height;
        // The native instance is obtained per context and may be null; only when it is present is
        // this object registered as the callback for mPlayerID, so engine output for that id lands
        // in the on* methods here.
        mNativePlayer = PlayerNative.GetPlayerInstance(mPlayerContext);
        if (null != mNativePlayer) {
            mNativePlayer.updateCallBack(mPlayerID, this);
        }
        // The player counts as prepared from the start, so the first start call takes the native
        // start path rather than Resume.
        mState = PlayerState.PREPARED;
        mAudioRener = new AudioRender();

        try {
            // Looked up by reflection so the subtitle path works whether or not the encoding
            // detector class is present; any failure leaves the method null.
            Class<?> EncodeDetect = Class.forName("com.tencent.qqlive.mediaplayer.encodedetect.EncodeDetect");
            mGetSystemDeafultEncodeTypeMethod = EncodeDetect.getDeclaredMethod("getSystemDeafultEncodeType", new Class<?>[] {});
        } catch (Exception e) {
            mGetSystemDeafultEncodeTypeMethod = null;
        }

        // Built with the no-argument Handler constructor, so its messages run on the Looper of the
        // thread that constructs the player; errors found inside onAudioStreamData are handled
        // there, not inside the decode call.
        mAudioErrHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int audioOpenSL = 0;
                switch (msg.what) {
                case AUDIO_DECODER_ERR:
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: AUDIO_DECODER_ERR...");
                    // All four steps share one try. stop throws IllegalStateException when the
                    // state is already STOPPED or IDLE, which skips the rest, leaves audioOpenSL
                    // at 0 and so returns below without an event. On the normal path reset runs
                    // twice, because stop calls it too.
                    try {
                        stop();
                        reset();
                        // Puts native parameter 12 back to 0, the reverse of the 1 that
                        // initDecoder sets before it creates the decoder, then reads codec id
                        // parameter 10 for the check below.
                        mNativePlayer.setExtraParameters(mPlayerID, 12, 0, 0);
                        audioOpenSL = mNativePlayer.getIntParam(mPlayerID, 10);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, e);
                    }
                    // only AC3 / EAC3 (103 / 104) report the fallback event
                    if ((103 != audioOpenSL) && (104 != audioOpenSL))
                        return ;
                    // Releases any audio effect processor before it reports event 59 with the
                    // current position as arg1.
                    releaseAudioProcessing();
                    if (null != mCallBack) {
                        mCallBack.onEvent(59, null, getCurrentPostion(), 0);
                    }
                    break;
                default:
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: unknown=" + msg.what);
                    break;
                }
            }
        };
    }

    /**
     * Returns the mapped string, or an empty string with a log entry for an unknown key; callers
     * test for emptiness, so createAudioDecoder rejects an unmapped codec id and getString
     * replaces the result with Unknown for profiles.
     */
    protected String key2Value(SparseArray<String> swArray, int key) {
        if (swArray.indexOfKey(key) >= 0) {
            return swArray.get(key);
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Unknown id=" + key);
            return "";
        }
    }

    /**
     * Builds the lookup tables once per instance; ids 32 and 33 share one MIME type, and 101 and
     * 102 both map to AAC LATM.
     */
    private void initData() {
        // codec id -> MIME type
        mMapCodecID = new SparseArray<String>();
        mMapCodecID.put(1, "video/avc");
        mMapCodecID.put(2, "video/mp4v-es");
        mMapCodecID.put(3, "video/hevc");
        mMapCodecID.put(4, "video/mpeg2");
        mMapCodecID.put(32, "video/rv");
        mMapCodecID.put(33, "video/rv");
        mMapCodecID.put(40, "video/x-ms-wmv7");
        mMapCodecID.put(41, "video/x-ms-wmv8");
        mMapCodecID.put(42, "video/wmv3");
        mMapCodecID.put(43, "video/wvc1");

        mMapCodecID.put(103, "audio/ac3");
        mMapCodecID.put(104, "audio/eac3");
        mMapCodecID.put(102, "audio/mp4a-latm");
        mMapCodecID.put(101, "audio/mp4a-latm");
        mMapCodecID.put(105, "audio/3gpp");
        mMapCodecID.put(106, "audio/amr-wb");

        // H264 profile id -> name
        mMapH264Profile = new SparseArray<String>();
        mMapH264Profile.put(-99, "Unknown");
        mMapH264Profile.put(-100, "Reserved");
        mMapH264Profile.put(512, "H264_CONSTRAINED");
        mMapH264Profile.put(2048, "H264_INTRA");
        mMapH264Profile.put(66, "H264_BASELINE");
        mMapH264Profile.put(578, "H264_CONSTRAINED_BASELINE");
        mMapH264Profile.put(77, "H264_MAIN");
        mMapH264Profile.put(88, "H264_EXTENDED");
        mMapH264Profile.put(100, "H264_HIGH");
        mMapH264Profile.put(110, "H264_HIGH_10");
        mMapH264Profile.put(2158, "H264_HIGH_10_INTRA");
        mMapH264Profile.put(122, "H264_HIGH_422");
        mMapH264Profile.put(2170, "H264_HIGH_422_INTRA");
        mMapH264Profile.put(144, "H264_HIGH_444");
        mMapH264Profile.put(244, "H264_HIGH_444_PREDICTIVE");
        mMapH264Profile.put(2292, "H264_HIGH_444_INTRA");
        mMapH264Profile.put(44, "H264_CAVLC_444");

        mMapAACProfile = new SparseArray<String>();
        mMapAACProfile.put(-99, "Unknown");
        mMapAACProfile.put(-100, "Reserved");
        mMapAACProfile.put(0, "AAC_MAIN");
        mMapAACProfile.put(1, "AAC_LOW");
        mMapAACProfile.put(2, "AAC_SSR");
        mMapAACProfile.put(3, "AAC_LTP");
        mMapAACProfile.put(4, "AAC_HE");
        mMapAACProfile.put(28, "AAC_HE_V2");
        mMapAACProfile.put(22, "AAC_LD");
        mMapAACProfile.put(38, "AAC_ELD");
        mMapAACProfile.put(128, "MPEG2_AAC_LOW");
        mMapAACProfile.put(131, "MPEG2_AAC_HE");

        // Codec ids that need codec-specific data: createAudioDecoder fails for 101 or 102 when
        // the native side returns no user data, and it sets csd-0 for any codec whenever such data
        // is present.
        mCodecNeedUsrData = new ArrayList<Integer>();
        mCodecNeedUsrData.add(1);
        mCodecNeedUsrData.add(102);
        mCodecNeedUsrData.add(101);
    }

    /**
     * Returns true only once the codec has been configured and started and its input buffers
     * fetched; any failure is logged, a partly built codec is released and mAudioDecoder ends up
     * null.
     */
    private boolean createAudioDecoder() {
        boolean createSucc = false;
        try {
            // An earlier codec is stopped and released first, so a repeat call replaces the
            // decoder rather than holding two.
            if (null != mAudioDecoder) {
                mAudioDecoder.stop();
                mAudioDecoder.release();
                mAudioDecoder = null;
            }

            // Reads the codec id (parameter 10), the sample rate and the channel count (parameter
            // 11) for the current stream from the native player.
            int audioType = mNativePlayer.getIntParam(mPlayerID, 10);
            int audioSampleRate = mNativePlayer.getAudioSampleRate(mPlayerID);
            int audioChnnNum = mNativePlayer.getIntParam(mPlayerID, 11);
            String audioMIME = key2Value(mMapCodecID, audioType);
            if (TextUtils.isEmpty(audioMIME)) {
                throw new Exception("Unsupported audio format: " + audioType);
            }
            boolean needUsrData = mCodecNeedUsrData.contains(audioType);

            // Fails early when the device reports no decoder for this MIME type.
            boolean support = HWUtils.isCodecSupported(audioMIME, false, 0, 0);
            if (!support) {
                throw new Exception("This device has no codec=" + audioMIME);
            }

            // User data id 4 becomes csd-0 whenever it is present, but its absence only fails for
            // the ids in mCodecNeedUsrData.
            byte[] audioUsrData = mNativePlayer.getUserData(mPlayerID, 4);
            if ((null == audioUsrData) && needUsrData) {
                throw new Exception("No audio user data!! audioType=" + audioMIME);
            }

            // init audio decoder.
            mAudioDecoder = MediaCodec.createDecoderByType(audioMIME);
            MediaFormat format = MediaFormat.createAudioFormat(audioMIME, audioSampleRate, audioChnnNum);
            if (null != audioUsrData) {
                // set codec specific data.
                ByteBuffer buffer = ByteBuffer.wrap(audioUsrData);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set AudioSpecificConfig=" + buffer);
                format.setByteBuffer("csd-0", buffer);
            }
            // The input size limit equals one second of 16-bit PCM at this rate and channel count:
            // 44100 Hz stereo gives 44100 * 16 * 2 / 8 = 176400 bytes. A frame larger than the
            // codec's input buffer makes ByteBuffer.put throw BufferOverflowException in
            // onAudioStreamData.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioSampleRate * 16 * audioChnnNum / 8);
            // Multiplies the duration by 1000 to get the microseconds that KEY_DURATION expects; a
            // duration that is still 0 gives 0.
            long durationUs = getDuration() * 1000;
            format.setLong(MediaFormat.KEY_DURATION, durationUs);

            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "AudioMediaFormat=" + format);
            // With no surface and no crypto, the output comes back as byte buffers that
            // onAudioStreamData copies to the renderer.
            mAudioDecoder.configure(format, null, null, 0);
            mAudioDecoder.start();

            // buffers have to be initialized after intializing codec.
            mAudioInputBuffers = mAudioDecoder.getInputBuffers();
            createSucc = true;
        } catch (Throwable e) {
            LogUtil.e(TAG_MC, e);
            if (null != mAudioDecoder) {
                try {
                    mAudioDecoder.release();
                } catch (Throwable t) {
                    LogUtil.e(TAG_MC, t);
                }
                mAudioDecoder = null;
            }
        }

        return createSucc;
    }

    /**
     * Decides whether hardware audio decoding is attempted: ids 101 and 102 follow the
     * is_use_aac_ha config flag, ids 103 and 104 follow PlayerStrategy.isDDPlusSupported, and
     * every other id is declined.
     */
    private boolean enableAudioHA(int audioCodecId) {
        boolean enableOK = false;

        switch (audioCodecId) {
        case 101:
        case 102:
            enableOK = MediaPlayerConfig.PlayerConfig.is_use_aac_ha;
            break;

        case 103:
        case 104:
            enableOK = PlayerStrategy.isDDPlusSupported(mPlayerContext);
            break;

        default:
            // Unsupported...can NOT be enabled.
            enableOK = false;
            break;
        }

        return enableOK;
    }

    /**
     * Return codes: -2 when the platform has no MediaCodec class, -1 on another failure of that
     * lookup, -10 when decoder creation fails for ids 103 or 104, and 0 otherwise, including when
     * a native call throws.
     */
    @Override
    public int initDecoder() {
        try {
            Class.forName("android.media.MediaCodec");
        } catch (ClassNotFoundException e) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "android.media.MediaCodec NOT FOUND!!");
            return -2;
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "unknown exception for Class_forName()!!");
            return -1;
        }
        try {
            int audioCodecId = mNativePlayer.getIntParam(mPlayerID, 10);
            // check audio codecId to decide whether decoding it by HA.
            boolean enableOk;
            enableOk = enableAudioHA(audioCodecId);
            // Just set state to native.
            if (enableOk) {
                // Native parameter 12 is set to 1 before the decoder is built; it is set back to 0
                // in the failure branch below for ids 103 and 104 and in the error handler.
                mNativePlayer.setExtraParameters(mPlayerID, 12, 1, 0);
                if (!createAudioDecoder()) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "Failed to create audio decoder!!");
                    // Only 103 and 104 can reach this branch, since enableAudioHA declines every
                    // other non-AAC id. For 101 and 102, parameter 12 stays 1 and 0 is returned,
                    // so onAudioStreamData tries again to create the decoder when the first audio
                    // frame arrives.
                    if ((101 != audioCodecId) && (102 != audioCodecId)) {
                        mNativePlayer.setExtraParameters(mPlayerID, 12, 0, 0);
                        if ((103 == audioCodecId) || (104 == audioCodecId)) {
                            return -10;
                        }
                    }

                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        return 0;
    }

    /**
     * From PREPARED this runs the native start; from any other state it delegates to Resume, which
     * acts only in the paused states.
     */
    @Override
    public void start() throws Exception {
        if (mState == PlayerState.PREPARED) {
            int ret = 0;

            try {
                // Caching the duration here lets getDuration skip the native call afterwards,
                // unless the engine reported 0.
                mBaseDuration = mNativePlayer.getDuration(mPlayerID);
                ret = mNativePlayer.start(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            // The state becomes STARTED even when the native start failed, before the exception
            // below is thrown, so after that exception isPlaying reports true.
            mState = PlayerState.STARTED;
            if (ret != 0) {
                throw new Exception("start failed!!");
            }
            try {
                // An optional start_delay_time pause, in milliseconds, blocks the calling thread
                // after a successful start; a value of 0 or less skips it.
                long delaytime = MediaPlayerConfig.PlayerConfig.start_delay_time;
                if (delaytime > 0) {
                    //delay启动
                    Thread.sleep(delaytime);
                }
            } catch (Exception e) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, sleep error");
            }
        } else {
            Resume();
        }
    }

    /**
     * Only STARTED and STARTED_SEEKING are paused, and other states return silently. The native
     * player and the renderer are both paused before the result is checked, and a seek in progress
     * carries over: STARTED_SEEKING becomes PAUSED_SEEKING.
     */
    @Override
    public void pause() throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        PlayerState prevState = mState;
        if (mState != PlayerState.STARTED && mState != PlayerState.STARTED_SEEKING) {
            return;
        }

        int ret = 0;
        try {
            ret = mNativePlayer.pause(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        if (null != mAudioRener) {
            try {
                mAudioRener.pause();
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }

        // On a native failure the state stays as it was and IllegalAccessException is thrown,
        // although the renderer has already been paused.
        if (ret != 0) {
            mState = prevState;
            throw new IllegalAccessException("Pause failed!!");
        }

        if (mState == PlayerState.STARTED_SEEKING) {
            mState = PlayerState.PAUSED_SEEKING;
        } else {
            mState = PlayerState.PAUSED;
        }
    }

    /**
     * Inverse of pause for PAUSED and PAUSED_SEEKING. The state moves to its started counterpart
     * whether or not the native resume succeeded, and a failure is then reported by an exception.
     */
    private void Resume() throws Exception {
        if (mState != PlayerState.PAUSED && mState != PlayerState.PAUSED_SEEKING) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Resume, state error, state: " + mState);
            return;
        }

        int ret = 0;
        try {
            ret = mNativePlayer.resume(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        if (null != mAudioRener) {
            // Unlike the native call, an exception from the renderer here propagates to the caller
            // of start before the state changes.
            mAudioRener.resume();
        }

        if (ret != 0) {
            if (mState == PlayerState.PAUSED_SEEKING) {
                mState = PlayerState.STARTED_SEEKING;
            } else {
                mState = PlayerState.STARTED;
            }
            throw new Exception("Resume failed!!");
        }

        if (mState == PlayerState.PAUSED_SEEKING) {
            mState = PlayerState.STARTED_SEEKING;
        } else {
            mState = PlayerState.STARTED;
        }
    }

    /**
     * Rejects a second stop or a stop on an idle player. The state goes to STOPPED first, so the
     * input retry loop in onAudioStreamData ends and the audio callbacks stop accepting data while
     * teardown runs.
     */
    @Override
    public void stop() throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        if (mState == PlayerState.STOPPED || mState == PlayerState.IDLE) {
            throw new IllegalStateException("stop, error state: " + mState);
        }
        mState = PlayerState.STOPPED;
        int ret = 0;

        // The renderer and codec are stopped before the native stop; reset then releases them,
        // sets IDLE and uninitializes the native player, and the native result is reported only
        // after that cleanup.
        if (null != mAudioRener) {
            mAudioRener.stopAudioRender();
        }
        // stop audio decoder before the native player.
        stopAudioDecoder();

        try {
            ret = mNativePlayer.stop(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        reset();
        if (ret != 0) {
            throw new IllegalAccessException("Stop Failed!!");
        }
    }

    /**
     * Accepted when started, paused, in either seeking state or in PREPARED. STARTED and
     * STARTED_SEEKING become STARTED_SEEKING, PAUSED becomes PAUSED_SEEKING, and PAUSED_SEEKING
     * and PREPARED stay as they are; a negative native result restores the earlier state and
     * throws, while 0 or more counts as success.
     */
    @Override
    public void seekTo(int timeInMilliSec, int seekFlag) throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        if (mState == PlayerState.STARTED || mState == PlayerState.PAUSED || mState == PlayerState.STARTED_SEEKING || mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.PREPARED) {
            PlayerState prevState = mState;
            if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING) {
                mState = PlayerState.STARTED_SEEKING;

            } else if (mState == PlayerState.PAUSED) {
                mState = PlayerState.PAUSED_SEEKING;
            }

            int ret = 0;
            try {
                ret = mNativePlayer.seekTo(mPlayerID, timeInMilliSec, seekFlag);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }

            if (ret < 0) {
                mState = prevState;
                throw new IllegalAccessException("seek failed!!, ret: " + ret);
            }
        } else {
            throw new IllegalStateException("error state: " + mState);
        }
    }

    /**
     * Same state handling as seekTo, but the native player is asked to jump to the next clip
     * instead of to a time.
     */
    @Override
    public void seekToNextClip() throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        if (mState == PlayerState.STARTED || mState == PlayerState.PAUSED || mState == PlayerState.STARTED_SEEKING || mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.PREPARED) {
            PlayerState prevState = mState;
            if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING) {
                mState = PlayerState.STARTED_SEEKING;
            } else if (mState == PlayerState.PAUSED) {
                mState = PlayerState.PAUSED_SEEKING;
            }

            int succ = 0;
            try {
                succ = mNativePlayer.seekToNextClip(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }

            if (succ < 0) {
                mState = prevState; // restore state
                throw new IllegalAccessException("seek failed!!, ret: " + succ);
            }
        } else {
            throw new IllegalStateException("error state: " + mState);
        }

    }

    /**
     * Release is a reset: state IDLE, native player uninitialized, and the audio decoder, renderer
     * and effect processor released.
     */
    @Override
    public void release() {
        reset();
    }

    // query
    @Override
    public long getDuration() {
        // The native player is queried only while the cached value is 0, so a stream that truly
        // reports 0 is asked again on every call; an exception leaves the cache unchanged.
        if (null != mNativePlayer && 0 == mBaseDuration) {
            if (null != mNativePlayer) {
                try {
                    mBaseDuration = mNativePlayer.getDuration(mPlayerID);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return mBaseDuration;
    }

    @Override
    public long getCurrentPostion() {
        // The native position is read only in states where the engine is prepared or running; in
        // IDLE, INITIALIZED, PREPARING or STOPPED the last cached value is returned. A negative
        // native result is ignored, so -1 appears only before any valid read.
        if (null != mNativePlayer && mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED && mState != PlayerState.PREPARING && mState != PlayerState.STOPPED) {
            long currentPs = -1;
            try {
                currentPs = mNativePlayer.getCurrentPosition(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            if (currentPs >= 0) {
                mBasePosition = currentPs;
            }
        }

        return mBasePosition;
    }

    /**
     * Returns an empty string when there is no native player or the call throws.
     */
    @Override
    public String getHlsTagInfo(String hlsTag) {
        if (mNativePlayer == null) {
            return "";
        }
        String info = "";
        try {
            info = mNativePlayer.getHlsTagInfo(mPlayerID, hlsTag);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return info;
    }

    /**
     * Returns 0 when there is no native player or the query throws.
     */
    @Override
    public long getPlayerBufferLen() {
        if (mNativePlayer == null) {
            return 0;
        }
        long len = 0;
        try {
            len = mNativePlayer.getPlayerBufferLen(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return len;
    }

    /**
     * Same defaults as getPlayerBufferLen: 0 without a native player or on failure.
     */
    @Override
    public int getPlayingSliceNO() {
        if (mNativePlayer == null) {
            return 0;
        }
        int sn = 0;
        try {
            sn = mNativePlayer.getPlayingSliceNO(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return sn;
    }

    @Override
    public String getCurrentSubText() {
        // Copies the field to a local before the null check, so a concurrent change cannot make it
        // null between the check and the synchronized block; text that is not set yet yields an
        // empty string.
        String currentText = mCurrentSubtitleText;
        if (currentText == null) {
            return "";
        }
        synchronized (currentText) {
            if (mCurrentSubtitleText == null)
                return "";
            return mCurrentSubtitleText;
        }
    }

    /**
     * Returns 0 when there is no native player or the query throws.
     */
    @Override
    public int getLastErrNO() {
        if (mNativePlayer == null) {
            return 0;
        }

        int errNo = 0;
        try {
            errNo = mNativePlayer.getLastErrNO(mPlayerID);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return errNo;
    }

    /**
     * Width and height are the values given at construction, not values read from the stream.
     */
    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    /**
     * A seek while started still counts as playing, and isPauseing likewise covers PAUSED_SEEKING.
     */
    @Override
    public boolean isPlaying() {
        if (mState == PlayerState.STARTED_SEEKING || mState == PlayerState.STARTED)
            return true;
        return false;
    }

    @Override
    public boolean isPauseing() {
        if (PlayerState.PAUSED == mState || PlayerState.PAUSED_SEEKING == mState) {
            return true;
        }
        return false;
    }

    /**
     * This and the subtitle and audio track calls below act only while playing or paused, seeking
     * included; otherwise, or when the native call throws, they return false or null.
     */
    @Override
    public boolean setExternalSubtitlePath(String subfilePath, String charSet, int flag) {
        if (isPlaying() || isPauseing()) {
            boolean ret = false;
            try {
                ret = mNativePlayer.setExternalSubtitlePath(mPlayerID, subfilePath, charSet, flag);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            return ret;
        }
        return false;
    }

    @Override
    public String[] getSubtitleList() {
        if (isPlaying() || isPauseing()) {
            String[] stlist = null;
            try {
                stlist = mNativePlayer.getSubtitleList(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            return stlist;
        }
        return null;
    }

    @Override
    public boolean setCurrentSubtitle(int subIndex) {
        if (isPlaying() || isPauseing()) {
            boolean ret = false;
            try {
                ret = mNativePlayer.setCurrentSubtitle(mPlayerID, subIndex);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            return ret;
        }
        return false;
    }

    @Override
    public String[] getAudioTrackList() {
        if (isPlaying() || isPauseing()) {
            String[] tklist = null;
            try {
                tklist = mNativePlayer.getAudioTrackList(mPlayerID);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            return tklist;
        }
        return null;
    }

    @Override
    public boolean setCurrentAudioTrack(int TrackIndex) {
        if (isPlaying() || isPauseing()) {
            boolean ret = false;
            try {
                ret = mNativePlayer.setCurrentAudioTrack(mPlayerID, TrackIndex);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            return ret;
        }
        return false;
    }

    /**
     * Passes only stat ids 15, 16 and 11 through; any other id, a missing native player or a
     * native exception gives -1.
     */
    @Override
    public int getInteger(int statId) {
        if (mNativePlayer == null) {
            return -1;
        }
        if (15 == statId || 16 == statId || 11 == statId) {
            try {
                return mNativePlayer.getIntParam(mPlayerID, statId);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Same whitelist pattern as getInteger, here for ids 27 and 29.
     */
    @Override
    public long getLong(int statId) {
        if (mNativePlayer == null) {
            return -1;
        }
        if (27 == statId || 29 == statId) {
            try {
                return mNativePlayer.getLongParam(mPlayerID, statId);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Turns native stats into display strings; an id not handled here, a missing native player or
     * any exception leaves the default Unknown.
     */
    @Override
    public String getString(int statsID) {
        if (null == mNativePlayer) {
            return "Unknown";
        }
        String retStr = "Unknown";

        try {
            switch (statsID) {
            // Ids 9 and 10 map a codec id to its MIME type; an unmapped codec yields the empty
            // string here, not Unknown, because only cases 28 and 30 apply that fallback.
            case 9: {
                int codecId = -1;
                codecId = mNativePlayer.getIntParam(mPlayerID, statsID);
                retStr = key2Value(mMapCodecID, codecId);
                break;
            }
            case 10: {
                int codecId = -1;
                codecId = mNativePlayer.getIntParam(mPlayerID, statsID);
                retStr = key2Value(mMapCodecID, codecId);
                break;
            }
            // Id 4 reads a channel mask and maps 4, 3, 7, and 1551 or 63 to fixed Chinese labels;
            // any other mask keeps Unknown. onAudioData maps the same masks 1551 and 4 to 5.1 and
            // mono.
            case 4: {
                long channel = -1;
                channel = mNativePlayer.getLongParam(mPlayerID, statsID);

                if (4L == channel) {
                    retStr = "单声道";
                } else if (3L == channel) {
                    retStr = "双声道";
                } else if (7L == channel) {
                    retStr = "环绕立体声";
                } else if (1551L == channel || 63L == channel) {
                    retStr = "5.1声道";
                }
                break;
            }
            // Id 28 names the video profile only when parameter 24 reports codec id 1; for
            // example, codec 1 with profile 100 gives H264_HIGH, while any other codec keeps
            // Unknown.
            case 28: {
                int videoCodecId = -1;
                int profile = -1;
                videoCodecId = mNativePlayer.getIntParam(mPlayerID, 24);
                profile = mNativePlayer.getIntParam(mPlayerID, statsID);
                switch (videoCodecId) {
                case 1: {
                    retStr = key2Value(mMapH264Profile, profile);
                    break;
                }
                }
                if (TextUtils.isEmpty(retStr)) {
                    retStr = "Unknown";
                }
                break;
            }
            // Id 30 does the same for audio: parameter 25 must be 101 or 102, and the profile then
            // comes from the AAC table, so profile 4 gives AAC_HE.
            case 30: {
                int audioCodecId = -1;
                int profile = -1;
                audioCodecId = mNativePlayer.getIntParam(mPlayerID, 25);
                profile = mNativePlayer.getIntParam(mPlayerID, statsID);
                switch (audioCodecId) {
                case 101:
                case 102: {
                    retStr = key2Value(mMapAACProfile, profile);
                    break;
                }
                }
                if (TextUtils.isEmpty(retStr)) {
                    retStr = "Unknown";
                }
                break;
            }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return retStr;
    }

    /**
     * Shared teardown for stop, release and the error handler. It sets IDLE before it releases
     * anything, so the audio callbacks stop processing, then uninitializes the native player for
     * this id and frees the codec, renderer and effect processor.
     */
    protected void reset() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Reset ");
        mState = PlayerState.IDLE;

        mNativePlayer.unInitPlayer(mPlayerID);

        realseAudioDecoder();
        realseAudioRender();
        releaseAudioProcessing();
    }

    /**
     * Errors while releasing the renderer are swallowed; the field becomes null only when the
     * release returns normally.
     */
    protected void realseAudioRender() {
        try {
            if (null != mAudioRener) {
                mAudioRener.releaseAudioRener();
                mAudioRener = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Stops the codec but keeps the instance, which realseAudioDecoder releases later; the success
     * line is logged even when there is no decoder.
     */
    protected void stopAudioDecoder() {
        try {
            if (null != mAudioDecoder) {
                mAudioDecoder.stop();
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully stopped audio decoder!!");
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when stopping audio decoder!!");
            LogUtil.e(TAG_MC, e);
        }
    }

    protected void realseAudioDecoder() {
        try {
            if (null != mAudioDecoder) {
                // stop() has been called explicitly in stop() method. No need to
                // call it again.
                mAudioDecoder.release();
                mAudioDecoder = null;
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully released media codec instance!!");

            // Clearing the timestamp queue keeps entries from a released codec from becoming
            // output timestamps for the next one.
            if (null != mAudioPtsQueue) {
                synchronized (mAudioPtsQueue) {
                    mAudioPtsQueue.clear();
                }
            }
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when clear MediaCodec resource!!");
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * Forwards frames from the engine to the callback and drops the duration argument; with no
     * callback, the frame is discarded.
     */
    @Override
    public void onVideoData(byte[] videoRGBData, int w, int h, int duration, int forceRequestFlag) {
        if (null != mCallBack) {
            mCallBack.onVideoFrameOut(videoRGBData, w, h, forceRequestFlag);
        }
    }

    /**
     * Software PCM path from the native decoder. Data is rendered only while STARTED or
     * STARTED_SEEKING, so PCM that arrives while paused is dropped.
     */
    @Override
    public void onAudioData(byte[] audioPCMData, int dataSize, int sampleRate, long chnnMask) {
        if ((mState == PlayerState.STARTED) || (mState == PlayerState.STARTED_SEEKING)) {
            try {
                if (null != mAudioRener) {
                    // Native channel mask 1551 maps to 5.1 and 4 maps to mono; every other mask,
                    // 63 included, is rendered as stereo.
                    if (1551L == chnnMask) {
                        mAudioChannelCfg = AudioFormat.CHANNEL_OUT_5POINT1;
                    } else if (4L == chnnMask) {
                        mAudioChannelCfg = AudioFormat.CHANNEL_OUT_MONO;
                    } else {
                        mAudioChannelCfg = AudioFormat.CHANNEL_OUT_STEREO;
                    }
                    mAudioRener.onAudioData(audioPCMData, dataSize, sampleRate, mAudioChannelCfg);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onAudioData, voice cannot render because state error : " + mState);
        }
    }

    /**
     * While the stored text is still null, the callback only sets it to an empty string and
     * returns, so the data from that first call is neither decoded nor shown.
     */
    @Override
    public void onSubtitleData(byte[] data, int len, int type, byte[] attr, int attr_len) {
        if (null == mCurrentSubtitleText) {
            mCurrentSubtitleText = "";
            return;
        }

        String charsetName = null;
        // When present, the attribute bytes give the charset name, and they are decoded as UTF-8
        // to read it.
        if (attr_len != 0) {
            try {
                charsetName = new String(attr, 0, attr_len, "UTF-8");
                LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onSubtitleData type:" + type + " attr:" + charsetName + " attrLen:" + attr_len);
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, e);
            }
        }

        // Locks on the player object while it picks a charset and updates the view; a zero length
        // clears the on-screen subtitle but keeps the previous mCurrentSubtitleText.
        synchronized (this) {
            if (len == 0) {
                mViewBase.setSubtitleString("");
                return;
            }

            if (charsetName == null) {
                if (mGetSystemDeafultEncodeTypeMethod != null) {
                    try {
                        // Asks the reflected detector for the system default encoding; any failure
                        // of the invocation falls back to UTF-8.
                        String retStr = (String) mGetSystemDeafultEncodeTypeMethod.invoke(null, (Object[]) null);
                        charsetName = retStr;
                    } catch (Exception e) {
                        charsetName = "UTF-8";
                    }
                } else {
                    charsetName = "UTF-8";
                }
            }

            // A windows-1252 result is replaced by UTF-16LE before decoding, so such text is read
            // as two bytes per character.
            if (charsetName.equals("windows-1252")) {
                charsetName = "UTF-16LE";
            }

            try {
                // An unknown charset throws UnsupportedEncodingException, which is logged and
                // leaves both the stored text and the view unchanged.
                mCurrentSubtitleText = new String(data, 0, len, charsetName);
                mViewBase.setSubtitleString(mCurrentSubtitleText);
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Maps the output format's channel count to an AudioFormat mask: 1 to mono, 2 to stereo, 6 to
     * 5.1; any other count, or a missing format, is logged and gives stereo.
     */
    private int guessChannelCfg() {
        int channel = AudioFormat.CHANNEL_OUT_STEREO;
        try {
            int channelCount = mAudioOutFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (1 == channelCount) {
                channel = AudioFormat.CHANNEL_OUT_MONO;
            } else if (2 == channelCount) {
                channel = AudioFormat.CHANNEL_OUT_STEREO;
            } else if (6 == channelCount) {
                channel = AudioFormat.CHANNEL_OUT_5POINT1;
            } else {
                throw new Exception("Unexpected channel count!!");
            }
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }
        return channel;
    }

    /**
     * Reads the field into a local so that the null check and the release call use the same
     * object.
     */
    public void releaseAudioProcessing() {
        IAudioEffectProcessor dolbyEffect = mDolbyEffect;
        if (dolbyEffect != null) {
            dolbyEffect.releaseProcessor();
        }
    }

    /**
     * Factory hook that returns no processor for any effect type or context.
     */
    public static IAudioEffectProcessor createProcessor(int effectType, Context ctx) {
        return null;
    }

    /**
     * Compressed video from the engine is ignored here and acknowledged with 0.
     */
    @Override
    public int onVideoStreamDataV2(byte[] data, int offset, int len, long pts, long frame_type, int stream_type, long reserved) {
        return 0;
    }

    /**
     * Hardware audio decode step, called for each compressed audio frame. It runs in any state
     * other than IDLE, INITIALIZED, PREPARING, PREPARED and STOPPED, so a paused player still
     * decodes; it creates the codec on demand, queues the frame with retries, then makes one
     * output dequeue and renders that buffer if there is one. It returns -1 when the codec cannot
     * be created or the input waits run out, and 0 otherwise, caught errors included.
     */
    @Override
    public int onAudioStreamData(byte[] audioStreamData, int audioStreamSize, int startSeek, long audioPTS, int inputStreamFlag, long reserve2) {
        if (mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED && mState != PlayerState.PREPARING && mState != PlayerState.PREPARED && mState != PlayerState.STOPPED) {
            if (mIsAudioOnError) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Dealing with decoder errors, skip audio data...");
                return 0;
            }
            try {
                ByteBuffer inBuffer = null;
                ByteBuffer outBuffer = null;
                int bufferIndex = -1;

                // The first frame after start, or after a release, builds the decoder here; a
                // failure flags the error and posts codes 58/2 to the handler.
                if (mAudioDecoder == null) {
                    if (!createAudioDecoder()) {
                        mIsAudioOnError = true;
                        Message msg = new Message();
                        msg.what = AUDIO_DECODER_ERR;
                        msg.arg1 = 58;
                        msg.arg2 = 2;
                        mAudioErrHandler.sendMessage(msg);
                        return -1;
                    }
                }

                // retry feeding the input until it is queued or the player stops
                do {
                    // Bit 0x0010 of inputStreamFlag marks a resync frame, acted on only once a
                    // first frame has been queued. The flush drops all pending input and output in
                    // the codec, and because the check sits inside the retry loop it runs again on
                    // each retry of the same frame.
                    if (((inputStreamFlag & 0x0010) != 0) && !mIsFirstAudioFrame) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio]Re-SyncFrame is coming!!");

                        mAudioInBufferTimeoutCount = 0;
                        mAudioOutBufferTimeoutCount = 0;

                        // clear pts queue and restart for re-sync frames too.
                        if (null != mAudioPtsQueue) {
                            synchronized (mAudioPtsQueue) {
                                mAudioPtsQueue.clear();
                            }
                        }
                        if (null != mAudioDecoder) {
                            mAudioDecoder.flush();
                        }
                    }

                    // Reset on each pass so that a missing decoder counts as a miss rather than
                    // reusing the previous index.
                    bufferIndex = -1;
                    if (null != mAudioDecoder) {
                        // Returns the index of an input buffer to be filled with
                        // valid data or -1 if no such buffer is currently
                        // available. This method will return immediately if timeoutUs == 0, 
                        // wait indefinitely for the availability of an input buffer if timeoutUs < 0
                        // or wait up to "timeoutUs" microseconds if timeoutUs > 0
                        bufferIndex = mAudioDecoder.dequeueInputBuffer(mAudioInBufferTimeoutUs);
                    }
                    if (bufferIndex >= 0) {
                        mAudioInBufferTimeoutCount = 0;

                        // clear resets position and limit so the frame is written from offset 0;
                        // put then copies audioStreamSize bytes from startSeek and throws
                        // BufferOverflowException if they exceed the buffer's capacity.
                        inBuffer = mAudioInputBuffers[bufferIndex];
                        inBuffer.clear();
                        int flags = 0;

                        LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[audio][input]bufferIndex:" + bufferIndex + ", size:" + audioStreamSize + ", PTS:" + audioPTS + ", flag:0" + ", inputStreamFlag:" + inputStreamFlag);
                        inBuffer.put(audioStreamData, startSeek, audioStreamSize);

                        // add to PTS queue for pts-dts soution only when decoding
                        // is OK.
                        synchronized (mAudioPtsQueue) {
                            // Sorting after each add keeps the smallest timestamp at index 0 for
                            // the output fallback, even when input arrives out of order: queueing
                            // 3000, 1000 and 2000 leaves [1000, 2000, 3000].
                            mAudioPtsQueue.add(audioPTS);
                            Collections.sort(mAudioPtsQueue, new Comparator<Long>() {
                                @Override
                                public int compare(Long o1, Long o2) {
                                    return o1.compareTo(o2);
                                }
                            });
                        }
                        // The frame is queued with flags 0 and its own timestamp, and the loop
                        // exits right after, so each call queues at most one frame.
                        mAudioDecoder.queueInputBuffer(bufferIndex, 0, audioStreamSize, audioPTS, flags);
                        if (mIsFirstAudioFrame) {
                            mIsFirstAudioFrame = false;
                        }
                        break;
                    } else {
                        LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[audio]invalid inputBufferIndex=" + bufferIndex);

                        // Input misses escalate by count. With MAX_INPUT_TIMEOUT 10, misses 1 to 5
                        // set a 10 ms wait for the next try, misses 6 to 9 a 200 ms wait, and the
                        // 10th flags the error, posts 58/8 and returns -1. The count carries
                        // across calls until a buffer is obtained.
                        mAudioInBufferTimeoutCount++;

                        if (mAudioInBufferTimeoutCount <= (MAX_INPUT_TIMEOUT / 2)) {
                            mAudioInBufferTimeoutUs = 10000L;
                        } else {
                            if (mAudioInBufferTimeoutCount >= MAX_INPUT_TIMEOUT) {
                                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[audio]Too many intput buffer timeout!! val=" + mAudioInBufferTimeoutCount);
                                mIsAudioOnError = true;
                                Message msg = new Message();
                                msg.what = AUDIO_DECODER_ERR;
                                msg.arg1 = 58;
                                msg.arg2 = 8;
                                mAudioErrHandler.sendMessage(msg);
                                return -1;
                            } else {
                                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[audio]To increase input buffer timeout");
                                mAudioInBufferTimeoutUs = 200000L;
                            }
                        }
                    }
                } while (mState != PlayerState.STOPPED);

                // The retry loop also ends if stop sets STOPPED while it runs, and the output side
                // below still runs once. Only one dequeueOutputBuffer call is made per call, so at
                // most one decoded buffer is rendered per input frame.
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                bufferIndex = mAudioDecoder.dequeueOutputBuffer(info, mAudioOutBufferTimeoutUs);
                if (bufferIndex >= 0) {
                    mAudioOutBufferTimeoutCount = 0;

                    LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[audio][output]bufferIndex:" + bufferIndex + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);

                    // a zero output timestamp falls back to the queued input
                    // timestamp.
                    long outputPTS = info.presentationTimeUs;
                    boolean bSkipAPS = false;
                    // The fallback applies only when the codec reports 0 and a first frame has
                    // been queued; the queue head is read but not removed here, since removal
                    // follows the release of the buffer.
                    if ((0 == outputPTS) && (!mIsFirstAudioFrame)) {
                        synchronized (mAudioPtsQueue) {
                            if (!mAudioPtsQueue.isEmpty()) {
                                outputPTS = mAudioPtsQueue.get(0);
                                LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[audio]To use input DTS as callback PTS... val=" + outputPTS);
                            } else {
                                bSkipAPS = true;
                            }
                        }
                    }
                    // the native check (0 means passed) is skipped when no
                    // queued timestamp is available.
                    if (bSkipAPS || 0 == mNativePlayer.onAudioFrameOutput(mPlayerID, outputPTS, reserve2)) {
                        try {
                            // mAudioOutFormat is assigned only on INFO_OUTPUT_FORMAT_CHANGED, so
                            // if a buffer arrives before that these reads throw and the catch
                            // below flags error 57/11; otherwise the sample rate and channel mask
                            // are refreshed from it for every buffer.
                            mAudioSampleRate = mAudioOutFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                            int channelCount = mAudioOutFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                            // Same mapping as guessChannelCfg, except that an unexpected count
                            // throws here and becomes a decoder error instead of defaulting to
                            // stereo.
                            mAudioChannelCfg = AudioFormat.CHANNEL_OUT_STEREO;
                            if (1 == channelCount) {
                                mAudioChannelCfg = AudioFormat.CHANNEL_OUT_MONO;
                            } else if (2 == channelCount) {
                                mAudioChannelCfg = AudioFormat.CHANNEL_OUT_STEREO;
                            } else if (6 == channelCount) {
                                mAudioChannelCfg = AudioFormat.CHANNEL_OUT_5POINT1;
                            } else {
                                throw new Exception("Unexpected channel count!!");
                            }
                            if (null != mAudioRener) {
                                // The output buffer array is fetched from the codec each time it
                                // is used, so INFO_OUTPUT_BUFFERS_CHANGED needs nothing beyond the
                                // log below.
                                outBuffer = mAudioDecoder.getOutputBuffers()[bufferIndex];
                                // grow the reusable buffer when a larger frame
                                // arrives.
                                if (mAudioDataSize < info.size) {
                                    // Example: frames of 4096, 8192 and then 4096 bytes allocate
                                    // 4096, reallocate to 8192, then reuse the 8192-byte array,
                                    // and only the first 4096 bytes reach the renderer.
                                    mAudioDataFrame = null;
                                    mAudioDataFrame = new byte[info.size];
                                    mAudioDataSize = info.size;
                                }
                                // A muted output, an empty buffer or a missing array skips the
                                // copy; the codec buffer is still released below.
                                if ((info.size > 0) && (null != mAudioDataFrame) && !mIsOutputMute) {
                                    outBuffer.get(mAudioDataFrame, 0, info.size);
                                    mAudioRener.onAudioData(mAudioDataFrame, info.size, mAudioSampleRate, mAudioChannelCfg);
                                }
                            }
                        } catch (Throwable e) {
                            LogUtil.e(TAG_MC, e);
                            mIsAudioOnError = true;
                            Message msg = new Message();
                            msg.what = AUDIO_DECODER_ERR;
                            msg.arg1 = 57;
                            msg.arg2 = 11;
                            mAudioErrHandler.sendMessage(msg);
                        }
                    }
                    // The buffer goes back to the codec without rendering to a surface, whether or
                    // not it was played, and one queued timestamp is dropped per output buffer.
                    mAudioDecoder.releaseOutputBuffer(bufferIndex, false);
                    // remove pts from queue anyway.
                    synchronized (mAudioPtsQueue) {
                        if (!mAudioPtsQueue.isEmpty()) {
                            mAudioPtsQueue.remove(0);
                        }
                    }
                } else {
                    // Output timeouts escalate like input misses: with MAX_OUTPUT_TIMEOUT 10,
                    // timeouts 1 to 5 set a 10 ms wait, 6 to 9 a 200 ms wait, and the 10th posts
                    // 58/9. Unlike the input side this returns 0, and the count resets only on a
                    // dequeued buffer or a resync frame.
                    if (MediaCodec.INFO_TRY_AGAIN_LATER == bufferIndex) {
                        // If a non-negative timeout had been specified in the
                        // call to dequeueOutputBuffer(), indicates that the
                        // call timed out.
                        mAudioOutBufferTimeoutCount++;
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count=" + mAudioOutBufferTimeoutCount);

                        if (mAudioOutBufferTimeoutCount <= (MAX_OUTPUT_TIMEOUT / 2)) {
                            mAudioOutBufferTimeoutUs = 10000L;
                        } else {
                            if (mAudioOutBufferTimeoutCount < MAX_OUTPUT_TIMEOUT) {
                                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[audio]To increase output buffer timeout");
                                mAudioOutBufferTimeoutUs = 200000L;
                            } else {
                                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[audio]Too many output buffer timeout!! val=" + mAudioOutBufferTimeoutCount);
                                mIsAudioOnError = true;
                                Message msg = new Message();
                                msg.what = AUDIO_DECODER_ERR;
                                msg.arg1 = 58;
                                msg.arg2 = 9;
                                mAudioErrHandler.sendMessage(msg);
                                return 0;
                            }
                        }
                    } else if (MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED == bufferIndex) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
                    } else if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == bufferIndex) {
                        // The new format is kept for the sample rate and channel count that later
                        // buffers read; no buffer is rendered on this call.
                        mAudioOutFormat = mAudioDecoder.getOutputFormat();
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:" + mAudioOutFormat);
                    } else {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio][DecoderOut] unknown msg=" + bufferIndex);
                    }
                }
            } catch (BufferOverflowException Be) {
                // Each catch flags the error and posts the message with its own arg1/arg2 pair,
                // which the handler does not read, and the method then returns 0. Here the frame
                // did not fit the input buffer.
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[audio]BufferOverflowException!! audioStreamSize=" + audioStreamSize);
                LogUtil.e(TAG_MC, Be);
                mIsAudioOnError = true;
                Message msg = new Message();
                msg.what = AUDIO_DECODER_ERR;
                msg.arg1 = 58;
                msg.arg2 = 4;
                mAudioErrHandler.sendMessage(msg);
            } catch (IllegalStateException e) {
                LogUtil.e(TAG_MC, e);
                mIsAudioOnError = true;
                // release the decoder at once if it failed before the first frame.
                if (mIsFirstAudioFrame && (null != mAudioDecoder)) {
                    // If no frame has been queued yet, the failed codec is stopped and released at
                    // once and mAudioDecoder becomes null; after later failures it is kept for
                    // reset to release.
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[audio]Try to stop&release decoder immediately! God bless me...");
                    mAudioDecoder.stop();
                    mAudioDecoder.release();
                    mAudioDecoder = null;
                }
                Message msg = new Message();
                msg.what = AUDIO_DECODER_ERR;
                msg.arg1 = 57;
                msg.arg2 = 5;
                mAudioErrHandler.sendMessage(msg);
            } catch (UnsupportedOperationException e1) {
                // Thrown by codec calls that are not supported; it is reported with codes 57/7.
                LogUtil.e(TAG_MC, e1);
                mIsAudioOnError = true;
                Message msg = new Message();
                msg.what = AUDIO_DECODER_ERR;
                msg.arg1 = 57;
                msg.arg2 = 7;
                mAudioErrHandler.sendMessage(msg);
            } catch (IllegalArgumentException e2) {
                // A bad argument to a codec or buffer call is reported with codes 57/6.
                LogUtil.e(TAG_MC, e2);
                mIsAudioOnError = true;
                Message msg = new Message();
                msg.what = AUDIO_DECODER_ERR;
                msg.arg1 = 57;
                msg.arg2 = 6;
                mAudioErrHandler.sendMessage(msg);
            } catch (Throwable e3) {
                // Any other throwable, including runtime errors from the output path, is reported
                // with codes 58/1.
                LogUtil.e(TAG_MC, e3);
                mIsAudioOnError = true;
                Message msg = new Message();
                msg.what = AUDIO_DECODER_ERR;
                msg.arg1 = 58;
                msg.arg2 = 1;
                mAudioErrHandler.sendMessage(msg);
            }
        } else {
            // Data that arrives before start or after stop is logged and dropped, and the method
            // still returns 0.
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onAudioData, voice cannot render because state error : " + mState);
        }

        return 0;
    }

    /**
     * Engine events are not handled at this level; the empty body discards them.
     */
    @Override
    public void onEvent(int eventId, byte[] msgData, long arg1, long arg2) {

    }

    /**
     * Stores the flag for the MediaCodec path and forwards it to the renderer, which also covers
     * the native PCM path.
     */
    @Override
    public void setOutputMute(boolean isMute) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute: " + isMute);
        mIsOutputMute = isMute;
        if (null != mAudioRener) {
            mAudioRener.setOutputMute(isMute);
        }
    }

    @Override
    public void setLoopback(boolean loop) {
        try {
            // Native parameter 17 carries the loop flag as 1 or 0; failures are only logged.
            mNativePlayer.setExtraParameters(mPlayerID, 17, loop ? 1 : 0, 0);
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * The gain ratio goes straight to the native player; without one, the call only logs.
     */
    @Override
    public void setAudioGainRatio(float ratio) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAudioGainRatio: " + ratio);

        if (null != mNativePlayer) {
            try {
                mNativePlayer.setAudioVolumeGain(mPlayerID, ratio);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Unlike getInteger, this passes any parameter id to the native player, and it returns 0
     * rather than -1 when the player is missing or the call throws.
     */
    @Override
    public int getIntParam(int param) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "getIntParam: " + param);
        if (null != mNativePlayer) {
            try {
                return mNativePlayer.getIntParam(mPlayerID, param);
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }

        return 0;
    }

    @Override
    public void onExtraVideoData(byte[] y_data, byte[] u_data, byte[] v_data, int width, int height, int stride, int forceRequestFlag) {

    }

    /**
     * Native requests to create an AVC decoder are declined with -1 at this level.
     */
    @Override
    public int createAVCDecoder(int playerId, int thread_cout, byte[] raw_streamData, byte sps_pps[]) {
        return -1;
    }

    /**
     * HEVC decoder creation is declined with -1 as well.
     */
    @Override
    public int createHEVCDecoder(int playerId, int thread_cout, byte[] raw_streamData, byte vps_sps_pps[], byte sps_pps[]) {
        return -1;
    }

    /**
     * External decoding by id reports -1, and the setter and release hooks below do nothing.
     */
    @Override
    public long tryDecodeByExternalID(int id, byte[] pcData, int len, long baseTime, int flag, long doRender) {
        return -1;
    }

    @Override
    public void setParam(int type, int val, long l_pram, byte[] buf, int buf_len) {
    }

    @Override
    public void releaseDecoder(int id) {
    }

    @Override
    public void onVideoData(byte[] y_Buffer, byte[] u_Buffer, byte[] v_Buffer, int Ywidth, int Yheight, int Ustride, int Vstride, int src_init_flag) {

    }

    @Override
    public void updateDecoder(int playerID) {

    }

    @Override
    public void updateVideoView(IVideoViewBase videoView) {

    }

    /**
     * The base decoder type is 0, outside the 1 to 5 that createSelfMediaPlayer handles.
     */
    @Override
    public int getDecType() {
        return 0;
    }

    /**
     * User data callbacks from the engine are ignored here.
     */
    @Override
    public void onUserData(int id, byte[] data, int len) {
        
    }
}
