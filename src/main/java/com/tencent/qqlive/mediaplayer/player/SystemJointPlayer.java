package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.tencent.qqlive.mediaplayer.config.PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.TVK_PlayerVideoView_Scroll;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pi.Log;

/** Implementation of IPlayerBase interface, used for 5min-mp4-joint-url and ad-mp4-joint-url.
 * It relies on android framework system classes MediaCodec, MediaExtractor and AudioTrack.
 */

public class SystemJointPlayer implements IPlayerBase
{
    // Class identification tags
    private final String mgrTag = "MediaPlayerMgr";
    /**
     * These tag strings are passed to every log call; the worker threads repeat the same text as
     * literals instead of reading these fields.
     */
    private final String playerTag = "SysJointPlayer";
    private final String sourceFileTag = "SystemJointPlayer.java";

    // Global constants
    final Integer unsetValue = -1; //marks an unset track or segment index
    /**
     * The worker threads compare against the literal 268435455L rather than this field, so the two
     * values must stay equal.
     */
    private final long unsetTime = 268435455; //0x0FFFFFFF means time-related variable is un-set...
    /**
     * The late thresholds are compared with the lateness (in milliseconds) computed in
     * syncPresentation: frames up to 200 ms late are still rendered, and frames later than that
     * are dropped.
     */
    private final long slightLateMs = 200; //up to 200ms late is still rendered
    private final long highLateMs = 500;  //up to 500ms late is "high late"
    private final long seriousLateMs = 2000; //up to 2000ms late is "serious late"
    /**
     * The watermark is used twice. isBufferLow trips once either pending queue has 5 or fewer
     * packets. isBufferFull trips once either queue is within 5 of queueCapacity.
     */
    private final int lowWatermark = 5; // cache 5 frames is low watermark
    private final int defaultValue = 0; //Just a default initial value
    /**
     * These values are posted to internalHandler. The worker threads send the same numbers as
     * literals, so changing a value here also means changing the literal there.
     */
    private final int msgOpened = 5838848;
    private final int msgPrepared = 5838849;
    private final int msgPreloaded = 5838850;
    private final int msgViewChanged = 5838858;
    private final int msgSampleRateChanged = 5838859;

    // Player compositions
    private IVideoViewBase videoView = null;
    SurfaceView surfaceView = null;
    Handler eventHandler = null;
    Handler internalHandler = null;
    PlayerState playerState = PlayerState.IDLE;
    /**
     * Written by the packet-reading thread when it opens another segment, and read from the
     * caller's thread in getCurrentSegment.
     */
    volatile int segmentIndex = unsetValue;
    MediaExtractor extractor = null;
    long startPosUs = defaultValue; //start playback position in microseconds
    long endPosUs = defaultValue; //end position in microseconds
    long totalDurationUs = unsetTime;
    long currentPosUs = unsetTime; //record the decoded-pos
    int videoTrackIndex = unsetValue;
    int audioTrackIndex = unsetValue;
    MediaCodec videoDecoder =null;
    MediaCodec audioDecoder =null;
    /**
     * Each pending deque holds packets the reader has filled and a decoder has not yet consumed.
     * Each in-flight deque holds packets already copied into a codec; the reader recycles them.
     * Every deque is locked on itself.
     */
    ArrayDeque<SamplePacket> videoPending = null;
    ArrayDeque<SamplePacket> videoInFlight = null;
    ArrayDeque<SamplePacket> audioPending = null;
    ArrayDeque<SamplePacket> audioInFlight = null;
    /**
     * "Filled" counts packets waiting in a pending deque. "Free slots" starts at queueCapacity, so
     * the reader blocks once that many packets of one track are outstanding.
     */
    Semaphore videoFilled = null, videoFreeSlots = null;
	Semaphore audioFilled = null, audioFreeSlots = null;
    AudioTrack audioTrack = null;
    byte[] pcmBuffer = null; //used to read pcm data from MediaCodec decoder in one round
    int pcmBufferSize = 0;
    ArrayList<Segment> segments = null;
    /**
     * Replaced in openUrl by PlayerConfig.getMaxPacketQueueSize(). The 100 only applies until
     * then.
     */
    private int queueCapacity = 100;
    /**
     * While PREPARING, the reader posts the preloaded message once either pending queue holds this
     * many packets.
     */
    int preloadThreshold = 50;
    /**
     * These flags are shared by the reader and both decode threads without a lock. The decode
     * threads re-read them at the top of every loop pass.
     */
    boolean eofReached = false;
    boolean buffering = false;
    boolean seeking = false;
    boolean flushPending = false;
    /**
     * Guarded by seekLock. seekTo writes it; the reader takes it and resets it to unsetTime.
     */
    long pendingSeekUs = unsetTime;
    /**
     * Overwritten from the track format during prepare and on every segment switch. It sizes new
     * packet buffers and resizes recycled ones.
     */
    volatile int videoMaxInputSize = 2073600; //1920x1080, used to allocate memory in ThreadReadPacket
    volatile int videoWidth = unsetValue;  //video width determined by real decoded resolution
    volatile int videoHeight = unsetValue; //video height determined by real decoded resolution
    volatile int audioMaxInputSize = 176400; //44100x4 as default value. It is big enough to hold 1s audio sampling data
    volatile int audioSampleRate = 44100; //sample rate determined by real decoded result, 44100 as default

    // Threads related stuff
    private SystemJointPlayer$ThreadPrepare prepareThread = null;
    SystemJointPlayer$ThreadReadPacket readThread = null;
    SystemJointPlayer$ThreadVideoDecoding videoThread = null;
    SystemJointPlayer$ThreadAudioDecoding audioThread = null;

    // Lock objects
    static Object seekLock = new Object();
    static Object videoWaitLock = new Object();
    static Object audioWaitLock = new Object();

    // Used to count time for sleep-transition and MediaCodec jitter-sync
    private long startTimeMs;
    /**
     * Milliseconds a decode thread spent blocked. syncPresentation adds this to each frame time,
     * so a stall does not make every later frame count as late.
     */
    volatile long videoBlockedMs = defaultValue;
    volatile long audioBlockedMs = defaultValue;
    /**
     * The difference between the first decoded output time (ms) and getElapsedMs(). It stays
     * unsetTime until the first output after start, or after the reader resets it at the end of a
     * seek refill.
     */
    long videoClockOffsetMs = unsetTime;
    long audioClockOffsetMs = unsetTime;
    /* used to synchronize audio with concern of latest video-presentation-timestamp */
    volatile long lastVideoPtsUs = unsetTime;

    /**
     * The view must be non-null, because getSysPlayerView is called on it directly. A null handler
     * is only logged here.
     */
    public SystemJointPlayer(Context context, Handler handler, IVideoViewBase view)
    {
        if(null == handler)
            Log.printTag(sourceFileTag, 0, 10, mgrTag, "SystemJointPlayer handler is null");

        videoView = view;
        surfaceView = videoView.getSysPlayerView();
        eventHandler = handler;
        internalHandler = new PlayerHandler(this);
    }

    @Override
    public void openUrl(String videoUrl, int nVideoType, int nPlayType, long nBusiStartPos, long nBusiEndPos, String logPath, boolean isWaterMark) throws Exception
    {
        // Allowed only from IDLE or STOPPED. Any other state throws before any field is touched.
        if(PlayerState.IDLE != playerState && PlayerState.STOPPED != playerState)
        {
            Log.printTag(sourceFileTag, 0, 10, mgrTag, "OpenPlayerByURL errPlayerState:" + playerState);
            throw new java.lang.Exception("OpenPlayerByURL:player error state: " + playerState);
        }

        if(TextUtils.isEmpty(videoUrl))
        {
            Log.printTag(sourceFileTag, 0, 10, mgrTag, "OpenPlayerByURL url is null");
            throw new java.lang.Exception("OpenPlayerByURL || emptyURL=" + videoUrl);
        }

        //parse manifest-file and build player resource
        playerState = PlayerState.INITIALIZED;
        // Counts from the first segment; the loop below advances it to the segment containing the
        // start position.
        segmentIndex = 0;
        // Milliseconds to microseconds, e.g. 90000 ms becomes 90000000 us.
        startPosUs = 1000L * nBusiStartPos; //in microseconds
        endPosUs = 1000L * nBusiEndPos; //in microseconds
        queueCapacity = PlayerConfig.getMaxPacketQueueSize();
        // Stays 0 until parseSegments sums the clip durations from the manifest.
        totalDurationUs = defaultValue;
        currentPosUs = startPosUs;
        eofReached = false;
        segments = new ArrayList<Segment>();
        videoPending = new ArrayDeque<SamplePacket>();
        videoInFlight = new ArrayDeque<SamplePacket>();
        audioPending = new ArrayDeque<SamplePacket>();
        audioInFlight = new ArrayDeque<SamplePacket>();
        // Filled permits start at zero and free slots at queueCapacity, so at most queueCapacity
        // packets per track can be outstanding.
        videoFilled = new Semaphore(defaultValue);
        videoFreeSlots = new Semaphore(queueCapacity);
    	audioFilled = new Semaphore(defaultValue);
    	audioFreeSlots = new Semaphore(queueCapacity);
        if(!parseSegments(videoUrl))
            throw new java.lang.Exception("OpenPlayerByURL || invalidURL=" + videoUrl);

        //locate segment in-place seeking with pre-configured start-pos
        long inPlaceSeekingPos = startPosUs;
        // Subtracts whole segment durations until the start falls inside one. Example: durations
        // 300000000 and 300000000 with a start of 450000000 give segment 1 and an in-place
        // position of 150000000.
        for (Segment file : segments)
        {
            if (inPlaceSeekingPos >= file.getLong("duration-in-us"))
            {
                inPlaceSeekingPos -= file.getLong("duration-in-us");
                segmentIndex++;
            }
            else
            {
                break;
            }
        }

        Log.printTag(sourceFileTag, 0, 40, playerTag, "Segment in-place seeking located!! no="
                + segmentIndex + ", in-place-start-pos=" + inPlaceSeekingPos + ", player-start-pos=" + startPosUs);
        if (segmentIndex >= segments.size())
            throw new java.lang.Exception("OpenPlayerByURL || invalidStartPos=" + startPosUs);

        //start a thread to open the stream and prepare decoders
        playerState = PlayerState.PREPARING;
        // Only the located segment is opened, and it is seeked to the in-place offset rather than
        // the global start.
        prepareThread = new SystemJointPlayer$ThreadPrepare(this, segments.get(segmentIndex).getString("media-url"), inPlaceSeekingPos);
        prepareThread.start();
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Player preparing thread has launched...");
    }

    @Override
    public void showSurface()
    {
        // The scroll view needs this extra surface view added before the player's SurfaceView is
        // shown.
        if (videoView instanceof TVK_PlayerVideoView_Scroll) {
            ((TVK_PlayerVideoView_Scroll) videoView).AddOtherSurfaceView();
        }
        surfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOption(int optionType) {
    }

    @Override
    public void setOptionPair(int nKey, int nValue) {
    }

    @Override
    public void setOptionFloat(int key, int valueBase, float valueExtent)
    {

    }

    //start decoding threads once the player is prepared
    @Override
    public void start() throws Exception
    {
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Operation#start is coming...");
        if(playerState != PlayerState.PREPARED)
        {
            throw new Exception("Failed Start() invalid_state=" + playerState);
        }

        // The state changes before the threads launch, because each decode thread checks
        // playerState on its first pass.
        playerState = PlayerState.STARTED;
        // This is time zero for getElapsedMs, which syncPresentation compares frame times against.
        markStartTime();
        try
        {
            //launch decoding threads
            videoThread = new SystemJointPlayer$ThreadVideoDecoding(this);
            videoThread.start();
            Log.printTag(sourceFileTag, 0, 40, playerTag, "Player video-decoding thread has launched...");
            audioThread = new SystemJointPlayer$ThreadAudioDecoding(this);
            audioThread.start();
            Log.printTag(sourceFileTag, 0, 40, playerTag, "Player audio-decoding thread has launched...");
        }
        catch(Exception e)
        {
            LogUtil.printException(playerTag, e);
            // A launch failure is reported through eventHandler with the start position and the
            // STARTED ordinal instead of being thrown.
            Message msg = new Message();
            msg.what = 1054;
            msg.arg1 = (int) startPosUs;
            msg.arg2 = PlayerState.STARTED.ordinal();
            eventHandler.sendMessage(msg);
        }
    }

    @Override
    public void pause() throws Exception
    {
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Operation#pause is coming...");
        if (playerState != PlayerState.STARTED)
            throw new Exception("Pause:error state: " + playerState);
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Threads state checking... video=" + videoThread.getState()
                + ", audio=" + audioThread.getState() + ", reading=" + readThread.getState());
        // This only flips the state. Each decode thread notices it at the top of its next pass and
        // waits on its lock, so a frame already being handled can still be rendered.
        playerState = PlayerState.PAUSED;
    }

    @Override
    public void resume() throws Exception
    {
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Operation#resume is coming...");
        if (playerState != PlayerState.PAUSED)
            throw new Exception("Resume:error state: " + playerState);
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Threads state checking... video=" + videoThread.getState()
                + ", audio=" + audioThread.getState() + ", reading=" + readThread.getState());
        //update playback state and restore player workflow
        playerState = PlayerState.STARTED;
        // This wakes the thread waiting on each lock. A thread that was waiting because of
        // buffering or seeking re-checks those flags at its loop top and waits again.
        synchronized(videoWaitLock)
        {
            videoWaitLock.notify();
        }
        synchronized (audioWaitLock)
        {
            audioWaitLock.notify();
        }
    }

    @Override
    public void stop() throws Exception
    {
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Operation#stop is coming...");
        // Accepted from any state except STOPPED.
        if (PlayerState.STOPPED == playerState)
            throw new Exception("Stop:error state: " + playerState);
        /*
         * Release resources in strict sequence:
         * Step1: join all threads to ensure threads are out of decoding process
         * Step2: release segments
         * Step3: release pending source payloads in queues
         * Step4: stop and release renderers or media-codec-decoders
         */
        playerState = PlayerState.STOPPED;
        try
        {
            // The reader is joined first. Interrupting it breaks a blocked semaphore acquire or
            // its 10 ms seek poll.
            if (readThread.isAlive())
            {
                if (!readThread.isInterrupted())
                    readThread.interrupt();
                readThread.join();
                Log.printTag(sourceFileTag, 0, 40, playerTag, "Player packet-reading thread out...");
            }
            // Interrupting a decode thread raises InterruptedException out of wait() or acquire();
            // its run() catches that and returns.
            if (videoThread.isAlive())
            {
                if (!videoThread.isInterrupted())
                    videoThread.interrupt();
                videoThread.join();
                Log.printTag(sourceFileTag, 0, 40, playerTag, "Player video-decoding thread out...");
            }
            if (audioThread.isAlive())
            {
                if (!audioThread.isInterrupted())
                    audioThread.interrupt();
                audioThread.join();
                Log.printTag(sourceFileTag, 0, 40, playerTag, "Player audio-decoding thread out...");
            }
        }
        catch(Exception e)
        {
            LogUtil.printException(playerTag, e);
        }

        // Segments, queues and codecs are released only after the joins, so no worker thread is
        // still using them.
        Log.printTag(sourceFileTag, 0, 40, playerTag, "To release player resources...");
        for (Segment stream: segments)
        {
            stream.release();
        }
        segments.clear();
        videoPending.clear();
        videoInFlight.clear();
        audioPending.clear();
        audioInFlight.clear();
        try
        {
            if(null != audioTrack)
            {
                // Flushing first discards PCM already written, so stop() does not play it out.
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            Log.printTag(sourceFileTag, 0, 40, playerTag, "AudioRenderer stopped & released");
            if(null != videoDecoder)
            {
                videoDecoder.stop();
                videoDecoder.release();
                videoDecoder = null;
            }
            Log.printTag(sourceFileTag, 0, 40, playerTag, "VideoDecoder stopped & released");
            if(null != audioDecoder)
            {
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }
            Log.printTag(sourceFileTag, 0, 40, playerTag, "AudioDecoder stopped & released");
        }
        catch(Exception e)
        {
            LogUtil.printException(playerTag, e);
        }
        // Cleared last. The reader's error path checks for null before posting.
        eventHandler = null;
    }

    /**
     * Seek to a location in file, only support seeking to key-frame
     * @param targetPosition specify seeking target, work together with seekPositionType
     * @param seekPositionType type can be 2-milliseconds, 4-percentage
     * */
    @Override
    public void seekTo(int targetPosition, int seekPositionType)
    {
        Log.printTag(sourceFileTag, 0, 40, playerTag, "Operation#seekTo is coming..."
                + " value=" + targetPosition + ", mode=" + seekPositionType);
        long seekToPositionUs = unsetTime;
        if(2 == seekPositionType)
        {
            seekToPositionUs = targetPosition * 1000L;
        }
        else if(4 == seekPositionType)
        {
            // The percentage is clamped to 0..100 before scaling, so 150 acts as 100.
            int seekPercentage = Math.min(Math.max(0, targetPosition), 100);
            seekToPositionUs = totalDurationUs * seekPercentage / 100;
        }
        else
        {
        	Log.printTag(sourceFileTag, 0, 10, playerTag, "Unsupported seeking mode=" + seekPositionType);
        	return;
        }
        //make some protection to avoid wrong seek position
        if(seekToPositionUs < 0 || seekToPositionUs > totalDurationUs || unsetTime == seekToPositionUs)
        {
        	Log.printTag(sourceFileTag, 0, 10, playerTag, "Illegal seek-to-position=" + seekToPositionUs);
        	return;
        }

        //step back 1 second when seeking to the very end
        if(seekToPositionUs == totalDurationUs)
        {
        	// Example: a total of 600000000 seeks to 599000000, leaving one second to decode.
        	seekToPositionUs -= 1000000;
        }

        //pending adjusted seek-pos and signal read-thread
        synchronized(seekLock)
        {
        	Log.printTag(sourceFileTag, 0, 40, playerTag, "Ready to seek. target=" + seekToPositionUs);
            pendingSeekUs = seekToPositionUs;
            currentPosUs = seekToPositionUs; //report target position while seeking
        }
    }

    //return duration in milliseconds
    @Override
    public long getDuration()
    {
        // Integer division, so 1999 us reports as 1 ms.
        return totalDurationUs / 1000;
    }

    //return currently decoding position in milliseconds
    @Override
    public long getCurrentPosition() {
        return currentPosUs / 1000;
    }

    //return the timestamp span between the first and last queued video packets
    @Override
    public long getBufferedDuration()
    {
        // The span is taken from presentation-timestamp plus timestamp-offset, which are in
        // MediaExtractor sample-time units (microseconds). Fewer than two queued packets yields 0.
        long bufferDurationMs = defaultValue;
        if(PlayerState.IDLE != playerState &&
                PlayerState.INITIALIZED != playerState &&
                PlayerState.PREPARING != playerState)
        {
            try
            {
                //return buffered video-only duration currently
                synchronized(videoPending)
                {
                    if(videoPending.size() >= 2)
                    {
                        SamplePacket head = videoPending.peekFirst();
                        SamplePacket rear = videoPending.peekLast();
                        if(null != head && null != rear)
                        {
                            long timeStampFirst = head.getLong("presentation-timestamp") +
                                    head.getLong("timestamp-offset");
                            long timeStampLast = rear.getLong("presentation-timestamp");
                            timeStampLast += rear.getLong("timestamp-offset");
                        	long duration = timeStampLast - timeStampFirst;
                            bufferDurationMs = duration / 1000;
                        }
                    }
                }
            }
            catch(Exception e)
            {
            	LogUtil.printException(playerTag, e);
            }
        }
        else
        {
            Log.printTag(sourceFileTag, 0, 20, mgrTag, "getVideoWidth called in incorrect state=" + playerState);
        }

        return bufferDurationMs;
    }

    @Override
    public int getCurrentSegment()
    {
        return segmentIndex;
    }

    @Override
    public int getBufferingPercent()
    {//unimplemented API to get buffering percentage
        return defaultValue;
    }

    @Override
    public String getDataSourceUrl()
    {//unimplemented API to get datasource url
        return null;
    }

    @Override
    public int getVideoWidth()
    {
        int inputWidth = defaultValue;
        // Returns 0 before preparing has finished, and -1 if the resolution was never read from a
        // track.
        if(PlayerState.IDLE != playerState &&
                PlayerState.INITIALIZED != playerState &&
                PlayerState.PREPARING != playerState)
        {
            //return real decoded resolution
            inputWidth = videoWidth;
        }
        else
        {
        	Log.printTag(sourceFileTag, 0, 20, mgrTag, "getVideoWidth called in incorrect state=" + playerState);
        }
        return inputWidth;
    }

    @Override
    public int getVideoHeight()
    {
        int inputHeight = defaultValue;
        if(PlayerState.IDLE != playerState &&
                PlayerState.INITIALIZED != playerState &&
                PlayerState.PREPARING != playerState)
        {
            //return real decoded resolution
            inputHeight = videoHeight;
        }
        else
        {
        	Log.printTag(sourceFileTag, 0, 20, mgrTag, "getVideoHeight called in incorrect state=" + playerState);
        }
        return inputHeight;
    }

    //unimplemented in this player
    @Override
    public int getSubtitleCount()
    {
    	return 0;
    }

    //unimplemented in this player
    @Override
    public int getProgramCount()
    {
    	return 0;
    }

    //unimplemented in this player
    @Override
    public int getFrameRate()
    {
    	return 0;
    }

    //unimplemented in this player
    @Override
    public int getBitrate()
    {
    	return 0;
    }

    //unimplemented in this player
    @Override
    public int getVideoRotation()
    {
    	return 0;
    }

    @Override
    public void setDisplayRect(int width, int height, int offsetX, int offsetY)
    {//nothing to do in this player
    }

    //unimplemented in this player
    @Override
    public void setCropRect(int width, int height, int offsetX, int offsetY, int screenWidth, int screenHeight)
    {
    }

    //unimplemented in this player
    @Override
    public boolean isMuted() {
        return false;
    }

    //reports whether playback is running
    @Override
    public boolean isPlaying2()
    {
        // Returns false if either codec is missing. It is true in STARTED or STARTED_SEEKING; in
        // any other state it is true only while both decode threads are RUNNABLE.
        boolean isPlayer = true;
        if(null == videoDecoder || null == audioDecoder)
        {
            Log.printTag(sourceFileTag, 0, 40, mgrTag, "isPlaying() is called when Codec is null!");
            isPlayer = false;
        }
        else
        {
            if(PlayerState.STARTED != playerState && PlayerState.STARTED_SEEKING != playerState)
            {
                if(null == videoThread || null == audioThread)
                {
                    isPlayer = false;
                }
                else
                {
                    boolean isV = (Thread.State.RUNNABLE == videoThread.getState());
                    boolean isA = (Thread.State.RUNNABLE == audioThread.getState());

                    if(!isV || !isA)
                    {
                        isPlayer = false;
                    }
                }
            }
        }

        return isPlayer;
    }

    @Override
    public boolean isPaused()
    {
        boolean isPaused = false;
        if(PlayerState.PAUSED == playerState || PlayerState.PAUSED_SEEKING == playerState)
            isPaused = true;

        return isPaused;
    }

    @Override
    public int getCoreType()
    {
        return 1;
    }

    @Override
    public int getCodecType()
    {
        return 3;
    }

    //no-op in this player
    @Override
    public void setMute(boolean mute)
    {
    }

    //no-op in this player
    @Override
    public void setLooping(boolean bLoop)
    {
    }

    /*
     * return time by calculating time delta from player-start operation
     */
    final void markStartTime()
    {
        startTimeMs = System.currentTimeMillis();
    }

    /**
     * Elapsed time since markStartTime. The reader calls markStartTime again after each seek
     * refill, so this restarts from zero.
     */
    final long getElapsedMs()
    {
        return System.currentTimeMillis() - startTimeMs;
    }
    
    /*
     * brief: set procedure to sleep if thread has not reached the timestamp(or skip action if it is late)
     * parameter: compare-time is the start-compare timestamp in microseconds which is generated by decoder
     * return: if return true, codec need to render the frame on screen
     *         if return false, codec can freely drop the frame for synchronization
     */
    boolean syncPresentation(long compareTime, boolean isVideo)
    {
    	String logTag = "[audio_thread][sync]";
    	long blockedTime = audioBlockedMs;
    	long startTime = audioClockOffsetMs;
    	if(isVideo)
    	{
    		logTag = "[video_thread][sync]";
    		blockedTime = videoBlockedMs;
    		startTime = videoClockOffsetMs;
    	}
        // The clock offset and blocked time map the decoder timestamp onto the elapsed-time clock
        // in milliseconds.
        long pts = compareTime / 1000 - startTime + blockedTime;
        if(pts < 0)
        {//clamp negative timestamps
        	Log.printTag(sourceFileTag, 0, 20, playerTag, logTag + "Illegal sample timestamp!!"
        			+ " sample_output=" + (compareTime / 1000) + ", block=" + blockedTime + ", start_offset=" + startTime);
        	// A negative value is clamped to 0, so the frame is treated as due right away.
        	pts = 0;
        }
        Log.printTag(sourceFileTag, 0, 50, playerTag, logTag + "final-pts=" + pts + " (input=" + (compareTime / 1000) + ", offset=" + startTime + ", block=" + blockedTime + "), system=" + getElapsedMs());

        long val = pts - getElapsedMs();
        if (val >= 0)
        {//sync procedure
            try
            {
                Log.printTag(sourceFileTag, 0, 50, playerTag, logTag + "sleep val=" + val + "... "
                        + "pts=" + pts + ", system=" + getElapsedMs());

                //sleep in 10ms slices until the rest time is used up
                long restTime = val;
                long stTime;
                do
                {
                    stTime = System.currentTimeMillis();
                    if(restTime > 10)
                    {
                        Thread.sleep(10);
                    }
                    else
                    {
                        break;
                    }
                    restTime -= (System.currentTimeMillis() - stTime);
                }
                while(true);
            }
            catch (InterruptedException e)
            {//happen when user stopped player
                // An interrupt means stop() is running, so the frame is not rendered.
                Log.printTag(sourceFileTag, 0, 20, playerTag, logTag + "Synchronization-sleep interrupted!!");
                return false;
            }
            return true;
        }
        else
        {//timestamp is late
            // Example: val -150 is rendered, val -300 is dropped, and val -2500 is dropped and
            // logged at a higher level.
            if (Math.abs(val) <= slightLateMs)
            {//a little late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, logTag + "a little late..." + " val=" + val);
                return true;
            }
            else if (Math.abs(val) <= highLateMs)
            {//high late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, logTag + "high late..." + " val=" + val);
                return false;
            }
            else if (Math.abs(val) <= seriousLateMs)
            {//serious late
            	Log.printTag(sourceFileTag, 0, 40, playerTag, logTag + "serious late..." + " val=" + val);
                return false;
            }
            else
            {//timestamp of the frame is far too late
            	Log.printTag(sourceFileTag, 0, 20, playerTag, logTag + "fatal late!!" + " val=" + val);
                return false;
            }
        }
    }

    /* Used to synchronize audio data with video data */
    boolean syncAudio(long audioPts, long videoPts)
    {
        if(audioPts > videoPts)
        {//audio data is AHEAD OF video data
        	Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]sleep val=" + (audioPts - videoPts)
        			+ " (audio=" + audioPts + ", video=" + videoPts + ")");
        	long val = audioPts - videoPts;
        	// The gap is divided by 1000 before sleeping, e.g. 35000 becomes 35 ms.
        	long ms = val / 1000;
            try
            {
                Thread.sleep(ms);
            }
            catch (InterruptedException e)
            {
                Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]Synchronization-sleep interrupted!!");
                return false;
            }
            return true;
        }
        else
        {//audio data is BEHIND video data
            long val = Math.abs(audioPts - videoPts) / 1000;
            if (val <= slightLateMs)
            {//a little late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]a little late..." + " val=" + val);
                return true;
            }
            else if (val <= highLateMs)
            {//high late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]high late..." + " val=" + val);
            }
            else if (val <= seriousLateMs)
            {//serious late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]serious late..." + " val=" + val);
            }
            else
            {//timestamp of the frame is far too late
            	Log.printTag(sourceFileTag, 0, 50, playerTag, "[audio_thread][sync]fatal late!!" + " val=" + val);
            }
        }
        return false;
    }

    // build the segment list according to the parsed manifest
    private boolean parseSegments(String xml)
    {
        try
        {
            segments.clear();
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document dom = docBuilder.parse(new InputSource(new StringReader(xml)));
            // LOCALURL is checked before ADURL, so a manifest with both is parsed as a clip list.
            NodeList ndlst0 = dom.getElementsByTagName("LOCALURL");
            NodeList ndlst1 = dom.getElementsByTagName("ADURL");

            if(ndlst0 != null && ndlst0.getLength() > 0)
            {//local joint url with a list of clips
                Log.printTag(sourceFileTag, 0, 50, playerTag, "To parse 5min-mp4-joint-url...");
                Node url = ndlst0.item(0);
                // The LOCALURL text is the base of every clip URL; each CLIPPARAM is appended
                // after an "&", e.g. base B with param p1 gives B&p1.
                String hostBase = url.getTextContent();
                Node nd0 = dom.getElementsByTagName("CLIPSINFO").item(0);
                Element el0 = (Element)nd0;
                NodeList ndlst2 = el0.getElementsByTagName("CLIPINFO");
                // Each clip's start offset is the sum of the previous durations. Example: DURATION
                // values 300000000 and 200000000 give offsets 0 and 300000000 and a total of
                // 500000000.
                long accDuration = 0; //accumulated duration, used as start offset of each clip
                Node nd;
                for(int i=0; i<ndlst2.getLength(); i++)
                {
                	nd = ndlst2.item(i);
                	nd = nd.getFirstChild();
                	String urlStr = hostBase;
                	long duration = 0;
                	while(nd != null)
                	{
	                	if(nd.getNodeType()==Element.ELEMENT_NODE)
	                	{
	                		String elmName = nd.getNodeName();
	                		if(TextUtils.equals(elmName, "DURATION"))
	                		{
	                			// A non-numeric or out-of-int-range DURATION throws, which clears
	                			// the whole list.
	                			duration = Integer.parseInt(nd.getTextContent());
	                		}
	                		else if(TextUtils.equals(elmName, "CLIPPARAM"))
	                		{
	                			urlStr += "&";
	                			urlStr += nd.getTextContent();
	                		}
	                	}
                		nd = nd.getNextSibling();
                	}
                	Log.printTag(sourceFileTag, 0, 50, playerTag, "add one segment(" + i + ") |url=" + urlStr + "|duration=" + duration + "|starter_offset=" + accDuration);
                	Segment aSegment = new Segment(urlStr, duration, accDuration, null, 0L);
                	segments.add(aSegment);
                	accDuration += duration; //update accDuration for next segment
                }
                //set total-duration extracted from xml-manifest
                totalDurationUs = accDuration;
            }
            else if(ndlst1 != null && ndlst1.getLength() > 0)
            {//ad-joint url-list item
                Log.printTag(sourceFileTag, 0, 50, playerTag, "To parse ad-joint-url...");
            }
            else
            {
            	throw new java.lang.Exception("Unsupported segment format:" + xml);
            }
        }
        catch (Exception ex)
        {
            Log.printTag(sourceFileTag, 0, 10, playerTag, "Exception caught!! msg="+ex.getMessage());
            ex.printStackTrace();
            // Clearing here means a half-built list is never kept.
            segments.clear();
        }
        return !segments.isEmpty();
    }

    /**
     * Example with capacity 100: the buffer is full once either pending queue reaches 95 packets.
     */
    final boolean isBufferFull()
    {
        if((videoPending.size() + lowWatermark) < queueCapacity && (audioPending.size() + lowWatermark) < queueCapacity)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Low once either pending queue has 5 or fewer packets. The decode threads then stop and wait
     * for the reader to refill.
     */
    final boolean isBufferLow()
    {
        //follow cache watermark
        if(videoPending.size() > lowWatermark && audioPending.size() > lowWatermark)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}
