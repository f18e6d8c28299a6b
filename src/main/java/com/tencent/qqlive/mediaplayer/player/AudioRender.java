/*
 * Plays 16-bit PCM chunks through an AudioTrack, and rebuilds that track whenever the sample rate
 * or channel configuration changes. With audio_render_type 0, onAudioData copies each chunk into a
 * fixed-size ring buffer and posts a message. A pooled HandlerThread then takes one entry per
 * message and writes it to the track; release is also posted, so the track is torn down on that
 * thread. With any other type, chunks are written directly on the caller's thread. Once
 * mIsStopRenderAudio is set, every stage returns early, so no further data is queued or written.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportAudioTrack;

public class AudioRender {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "AudioRender.java";
    /**
     * The capacity is read once, when the class loads. Because the ring keeps one slot empty, it
     * holds at most mQueueSize - 1 chunks.
     */
    private static final int mQueueSize = MediaPlayerConfig.PlayerConfig.audio_render_queue_size;
    /**
     * Ring slots are reused. audioData may be longer than the chunk stored in it, so size gives
     * the count of valid bytes.
     */
    private class AudioRenderInfo {
        public byte[] audioData; //音频数据
        public int size; //数据长度
        public int sampleRate; //采样率
        public int audioChannelCfg; //声音通道配置
        public AudioRenderInfo() {

        }
    }
    private static final int MSG_AUDIO_RENDER = 30000;
    private static final int MSG_AUDIO_STOP = 30001;

    /**
     * When true, dealAudioRender drops chunks without writing them; the track itself is neither
     * paused nor released.
     */
    private boolean mIsOutputMute = false;
    protected AudioTrack mAudioTrack = null;
    protected int mAudioSampleRate = 0; //采样率
    /**
     * Starting mask only; createAudioTrack replaces it with the first chunk's channelCfg.
     */
    protected int mAudioChannelCfg = AudioFormat.CHANNEL_OUT_STEREO|AudioFormat.CHANNEL_OUT_FRONT_LEFT|AudioFormat.CHANNEL_OUT_FRONT_RIGHT; //单双声道
    private AudioRenderInfo[] mAudioInfoQueue;
    private HandlerThread mAudioRenderThread = null;
    private InternEventHandler mAudioRenderHandler = null;
    /**
     * Set by stopAudioRender and releaseAudioRener; enqueue, dequeue and write all check it.
     */
    private boolean mIsStopRenderAudio = false;
    /**
     * mTail is the slot last written and mHead the slot last read; they are equal exactly when the
     * queue is empty. Because both start at 0, the first chunk goes into slot 1.
     */
    private int mTail = 0;
    private int mHead = 0;

    /**
     * Only type 0 obtains a render thread; for other types the handler stays null and rendering is
     * synchronous.
     */
    public AudioRender() {
        if(MediaPlayerConfig.PlayerConfig.audio_render_type == 0){
            // 初始化音频渲染
            mAudioRenderThread = HandlerThreadPool.getInstance().obtain("TXAudioRenderThread");
            mAudioRenderHandler = new InternEventHandler(mAudioRenderThread.getLooper());
        }
    }

    /******************************************    public method     ***************************************************/
    public void setOutputMute(boolean isMute){
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute: "+isMute);
        mIsOutputMute = isMute;
    }

    public void onAudioData(byte[] bytes, int size, int sampleRate, int channelCfg){
        if(mIsStopRenderAudio){
            return;
        }

        if(MediaPlayerConfig.PlayerConfig.audio_render_type == 0){
            //send to audio handler
            inputQueue(bytes, size, sampleRate, channelCfg);
            // Null after MSG_AUDIO_STOP has recycled the handler. A message is posted even when
            // inputQueue rejected the chunk; the extra message then finds the queue empty.
            if(mAudioRenderHandler != null) {
                mAudioRenderHandler.sendEmptyMessage(MSG_AUDIO_RENDER);
            }
        }else{
            dealAudioRender(bytes, size, sampleRate, channelCfg);
        }
    }

    /**
     * Only blocks further rendering; the AudioTrack stays allocated until releaseAudioRener.
     */
    public void stopAudioRender(){
        mIsStopRenderAudio = true;
    }

    public void releaseAudioRener(){
        if(MediaPlayerConfig.PlayerConfig.audio_render_type == 0){
            // The flag is set first, so render messages already queued ahead of MSG_AUDIO_STOP
            // return without writing. The stop message then releases the track on the render
            // thread.
            mIsStopRenderAudio = true;

            if(mAudioRenderHandler != null) {
                mAudioRenderHandler.sendEmptyMessage(MSG_AUDIO_STOP);
            }
        }else{
            realseAudioTrack();
        }
    }

    /**
     * pause and resume act on the current track and do nothing before one is created.
     */
    public void pause(){
        if(mAudioTrack != null) {
            try {
                mAudioTrack.pause();
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    public void resume(){
        if(mAudioTrack != null) {
            try {
                mAudioTrack.play();
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /******************************************    private method     ***************************************************/
    private  class InternEventHandler extends Handler {

        public InternEventHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // One message consumes at most one chunk.
                case MSG_AUDIO_RENDER: {
                    if (mIsStopRenderAudio) {
                        return;
                    }

                    // The returned slot is now mHead, and inputQueue never writes into slot mHead
                    // because its full check stops one short. The data therefore stays stable
                    // while it is written outside the lock.
                    AudioRenderInfo audioRenderInfo = outputQueue();
                    if (audioRenderInfo != null) {
                        dealAudioRender(audioRenderInfo.audioData, audioRenderInfo.size, audioRenderInfo.sampleRate, audioRenderInfo.audioChannelCfg);
                    }
                }
                break;
                case MSG_AUDIO_STOP: {
                    // Clearing both fields after recycling means later onAudioData calls no longer
                    // post to the pooled handler.
                    realseAudioTrack();

                    // 释放handler
                    if (mAudioRenderThread != null) {
                        HandlerThreadPool.getInstance().recycle(mAudioRenderThread, mAudioRenderHandler);

                        mAudioRenderThread = null;
                        mAudioRenderHandler = null;
                    }
                }
                break;
                default:
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "msg coming: unknown=" + msg.what);
                    break;
            }
        }
    }

    private void dealAudioRender(byte[] bytes, int size, int sampleRate, int channelCfg){
        if(mIsStopRenderAudio){
            return;
        }

        if(mIsOutputMute){
            return;
        }

        // Requires a positive size that fits inside the array; anything else is only logged.
        if(bytes != null && bytes.length >= size &&  size > 0 && bytes.length > 0){
            try{
                // May rebuild the track, or leave it null for a non-positive rate, in which case
                // the write is skipped.
                createAudioTrack(sampleRate, channelCfg);

                if(mAudioTrack != null) {
                    // Shares the track's lock with realseAudioTrack. The stop flag is checked
                    // again inside the lock, so no write follows a stop that has already been
                    // observed.
                    synchronized (mAudioTrack) {
                        if(mAudioTrack != null && !mIsStopRenderAudio) {
                            mAudioTrack.write(bytes, 0, size);
                        }
                    }
                }
            }catch (Throwable e){
                LogUtil.e(TAG, e);
            }
        }else{
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealAudioRender, length is error, size: "+ size
                    +", length: "+(bytes == null ? 0: bytes.length));
        }
    }

    private void createAudioTrack(int mSampleRate, int mChannelCfg){
        // 采样率或单双声道改变时需要重新创建audiotrack
        if(mSampleRate <= 0){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "createAudioTrack error, sample-rate=" + mSampleRate);
            mAudioSampleRate = 0;
            realseAudioTrack();
            mAudioTrack = null;
            return;
        }

        // Example: a track exists for 44100 Hz and a 48000 Hz chunk arrives. The old track is
        // flushed, stopped and released, and a new one is sized with getMinBufferSize for 48000.
        if(mAudioTrack == null || mAudioSampleRate != mSampleRate || mAudioChannelCfg != mChannelCfg){
            // The new channel configuration is stored before creation is attempted. If creation
            // fails, mAudioTrack stays null, so the next call retries.
            mAudioChannelCfg = mChannelCfg;
            if(mSampleRate > 0){
                mAudioSampleRate = mSampleRate;
                try {
                    if(mAudioTrack != null){
                        mAudioTrack.flush();
                        mAudioTrack.stop();
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                    // Uses the minimum buffer size for 16-bit PCM. An error code or a non-positive
                    // result is thrown, caught below, and leaves the track null.
                    int audioTrackBufferSize = AudioTrack.getMinBufferSize (mAudioSampleRate,
                            mChannelCfg,
                            AudioFormat.ENCODING_PCM_16BIT);
                    if (AudioTrack.ERROR_BAD_VALUE == audioTrackBufferSize || AudioTrack.ERROR == audioTrackBufferSize || audioTrackBufferSize <= 0) {
                        throw new Exception("Failed to AudioTrack.getMinBufferSize()!!");
                    }

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "create AudioTrack!! sample-rate="+mAudioSampleRate+", channel-layout="+mChannelCfg+", minBuffer: "+audioTrackBufferSize);
                    mAudioTrack = new ReportAudioTrack(AudioManager.STREAM_MUSIC,
                            mAudioSampleRate,
                            mChannelCfg,
                            AudioFormat.ENCODING_PCM_16BIT,
                            audioTrackBufferSize,
                            AudioTrack.MODE_STREAM);
                    // play is started right away so that stream-mode writes are heard as soon as
                    // they arrive.
                    mAudioTrack.play();

                } catch (IllegalArgumentException e) {
                    LogUtil.e(TAG, e);
                }catch (Throwable e){
                    LogUtil.e(TAG, e);
                }
            }else {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"Audio sample rate equal to zero");
            }
        }

    }

    /**
     * Holds the track's lock so teardown cannot interleave with a write in dealAudioRender. Any
     * Throwable is ignored.
     */
    private void realseAudioTrack(){
        try {
            if(mAudioTrack != null) {
                synchronized(mAudioTrack) {
                    mAudioTrack.flush();
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * Synchronized on this instance together with outputQueue, because the caller's thread and the
     * render thread both move the indices.
     */
    private synchronized void inputQueue(byte[] audioData, int size, int sampleRate, int audioChannelCfg){
        if(audioData == null || audioData.length < size || size <= 0 || audioData.length <= 0){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "inputQueue, length is error, size: "+ size
                    +", length: "+(audioData == null ? 0: audioData.length));
            return;
        }

        // 初始化
        if(mAudioInfoQueue == null){
            // The queue is created lazily, on the first valid chunk.
            mAudioInfoQueue = new AudioRenderInfo[mQueueSize];
        }

        // 判断队列是否满
        int tail = (mTail+1)%mQueueSize;
        if(tail == mHead){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "inputQueue, audio queue filled full, head: "+mHead
                    +", tail: "+mTail+", queuesize: "+mQueueSize);
            return;
        }

        try{
            // A slot's buffer is allocated on first use and grown only when a larger chunk
            // arrives; it is never shrunk.
            if(mAudioInfoQueue[tail] == null){
                mAudioInfoQueue[tail] = new AudioRenderInfo();
                mAudioInfoQueue[tail].audioData = new byte[size];
            }

            if(mAudioInfoQueue[tail].audioData.length < size){
                mAudioInfoQueue[tail].audioData = new byte[size];
            }
        }catch (OutOfMemoryError e){
            return;
        }

        System.arraycopy(audioData, 0, mAudioInfoQueue[tail].audioData, 0, size);
        mAudioInfoQueue[tail].size = size;
        mAudioInfoQueue[tail].sampleRate = sampleRate;
        mAudioInfoQueue[tail].audioChannelCfg = audioChannelCfg;
        // mTail advances last, so the consumer only ever sees a fully copied slot.
        mTail = tail;
    }

    private synchronized AudioRenderInfo outputQueue(){
        if(mTail == mHead){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "outputQueue, head equal tail, no data to get, head: "+mHead
                    +", tail: "+mTail);
            return null;
        }
        if(mAudioInfoQueue == null){
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "outputQueue, queue is null, head: "+mHead
                    +", tail: "+mTail);
            return null;
        }
        // Head is advanced first and the slot it now points to is returned, which mirrors how
        // inputQueue fills slot mTail + 1.
        mHead = (mHead+1)%mQueueSize;
        return mAudioInfoQueue[mHead];
    }
}
