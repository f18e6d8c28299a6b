/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack, doing every write on a looper
 * thread named "PCMPlayer". Callers pass batches of items through writeData and writeFinish; each
 * batch becomes one handler message. The callback first drains mCacheData, then writes the batch,
 * keeping unwritten leftovers in the cache while paused or playing. mStatus, mCacheData and
 * mStopCount are guarded by mLock, which play, pause, stop and destroy take while changing state.
 * Nothing works until initPlayer has moved the status off 0. Non-byte items and the empty end
 * marker become listener callbacks on an IO thread.
 */
package com.tencent.mtt.ttsplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.common.task.QBTask;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.external.ExternalHub;
import com.tencent.mtt.external.AudioBackend;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportAudioTrack;

import java.util.LinkedList;
import java.util.concurrent.Callable;

public class PCMPlayer {
    /**
     * Created lazily by getHandler on the business looper; releaseHandler sets it back to null.
     */
    private Handler handler;

    /**
     * The only message code; handleMessage ignores any other.
     */
    private final int writeMessageId = 1;

    /**
     * Built in initPlayer and released and nulled by destroy; written only from the looper thread.
     */
    public AudioTrack mAudioTrack;
    /**
     * 0：空闲，1：初始化，2：正常，3：已暂停。4:已停止
     */
    public int mStatus;
    /**
     * Items (PCM chunks and tags) not yet handed to the track, kept in play order; only the looper
     * thread adds to it, and stop and destroy clear it.
     */
    public LinkedList<Object> mCacheData = new LinkedList<>();
    /**
     * Guards mStatus, mCacheData and mStopCount across the caller threads and the looper thread.
     */
    public final Object mLock = new Object();
    /**
     * Counts stop() calls, so a write cut short by stop() is told apart from one cut short by
     * pause() when play() has already set the status back to 2.
     */
    private int mStopCount;

    /**
     * Status starts at 0, so initPlayer must be called before any other method has an effect.
     */
    PCMPlayer() {
    }

    /**
     * Changed only when setSpeed sees the track report the new speed back.
     */
    private float speed = 1.0f;

    /**
     * After releaseHandler a later call builds a fresh Handler on whatever looper
     * getBusinessLooper returns for this name.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(BrowserExecutorSupplier.getBusinessLooper("PCMPlayer"), handlerCallback);
        }
        return handler;
    }

    /**
     * Pending messages are removed before the looper is quit; the finally block leaves the field
     * null even if quitting throws.
     */
    private void releaseHandler() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            BrowserExecutorSupplier.quitBusinessLooper("PCMPlayer");
        } catch (Exception e) {
        } finally {
            handler = null;
        }
    }

    /**
     * Runs on the looper thread, one batch per message; msg.obj is null when a message only asks
     * for the cache to be drained.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == writeMessageId) {
                try {
                    @SuppressWarnings("unchecked") LinkedList<Object> linkedList = (LinkedList<Object>) msg.obj;
                    // Snapshot of the stop counter, compared later to detect a stop() that ran
                    // during a blocking write.
                    final int stopCount;
                    synchronized (mLock) {
                        stopCount = mStopCount;
                        // Idle or stopped: the batch is dropped and never played.
                        if (mStatus == 0 || mStatus == 4) {
                            return true;
                        }
                        if (mStatus == 3) { // 暂停就只是缓冲
                            // Whole batch goes after the existing cache, so play order is kept for
                            // the next play().
                            if (linkedList != null) { // 缓存起来
                                mCacheData.addAll(linkedList);
                            }
                            return true;
                        }
                    }
                    // 先播放缓存中的数据
                    do {
                        // Each item is popped under the lock but written outside it, so pause()
                        // and stop() can run while write blocks.
                        Object o = null;
                        synchronized (mLock) {
                            if (mCacheData.size() > 0) {
                                o = mCacheData.pop();
                            }
                        }
                        if (o == null) {
                            break;
                        }

                        if (o instanceof byte[]) {
                            byte[] value = (byte[]) o;
                            // A short count means the write was cut off, for example by pause() or
                            // stop().
                            int writeResult = mAudioTrack.write(value, 0, value.length);
                            // Example: a 3200-byte chunk where write returns 1200 leaves a
                            // 2000-byte remain copied from offset 1200.
                            if (writeResult != value.length) {
                                if (mStatus == 3 || mStatus == 2) {
                                    // 一些数据没有播放完, 需缓存起来
                                    byte[] remain = new byte[value.length - writeResult];
                                    System.arraycopy(value, writeResult, remain, 0, remain.length);

                                    synchronized (mLock) {
                                        if ((mStatus == 3 || mStatus == 2) && stopCount == mStopCount) { // 在写期间没被停止
                                            // addFirst puts the leftover ahead of the rest of the
                                            // cache; the new batch, not yet touched, goes after
                                            // it.
                                            mCacheData.addFirst(remain);
                                            if (linkedList != null) {
                                                mCacheData.addAll(linkedList);
                                            }
                                            if (mStatus == 2) { // 已恢复播放，重新投递缓存
                                                // Resumed while writing: a drain-only message is
                                                // queued, because play() may already have checked
                                                // the cache.
                                                postCacheData(null);
                                            }
                                        }
                                    }
                                }
                                // If stop() ran during the write, or the status is neither
                                // paused nor playing, the remainder and the batch are discarded.
                                return true;
                            } else if (value.length == 0) {
                                // Empty array is the writeFinish marker; it is reached only after
                                // all audio ahead of it was handed to the track.
                                notifyPlayFinish();
                            }
                        } else {
                            // Tags are reported when reached in write order, after the audio
                            // before them was handed to the track.
                            notifyPlayTag(o);
                        }
                    } while (true);

                    // The batch is written only once the cache loop has emptied the cache.
                    if (linkedList != null && linkedList.size() > 0) {
                        // 播放数据，mStatus must 1 or 2
                        do {
                            // Restarts a stopped or paused track only in status 2; in status 1
                            // data is written without starting playback.
                            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                synchronized (mLock) {
                                    if (mStatus == 2) {
                                        mAudioTrack.play();
                                    }
                                }
                            }
                            Object o = linkedList.pop();
                            if (o instanceof byte[]) {
                                byte[] value = (byte[]) o;
                                int writeResult = mAudioTrack.write(value, 0, value.length);
                                if (writeResult != value.length) {
                                    if (mStatus == 3 || mStatus == 2) {
                                        byte[] remain = new byte[value.length - writeResult];
                                        System.arraycopy(value, writeResult, remain, 0, remain.length);

                                        synchronized (mLock) {
                                            if ((mStatus == 3 || mStatus == 2) && stopCount == mStopCount) { // 在写期间没被停止
                                                // The cache loop only ends on an empty cache, so
                                                // this leftover still comes first.
                                                mCacheData.addLast(remain);
                                                if (mStatus == 2) { // 已恢复播放，重新投递缓存
                                                    postCacheData(null);
                                                }
                                            }
                                        }
                                    }
                                    // Stops writing this batch; the items still in it are saved
                                    // below.
                                    break;
                                } else if (value.length == 0) {
                                    notifyPlayFinish();
                                }
                            } else {
                                notifyPlayTag(o);
                            }
                        } while (linkedList.size() > 0);

                        // Unwritten items follow the leftover; all of them are dropped if stop()
                        // ran meanwhile.
                        if (linkedList.size() > 0) { // 数据播放没有完
                            synchronized (mLock) {
                                if ((mStatus == 3 || mStatus == 2) && stopCount == mStopCount) { // 在写期间没被停止
                                    mCacheData.addAll(linkedList);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the write path, such as a null track after destroy, is
                    // reported as a play error and the batch is not retried.
                    notifyPlayError();
                }
            }
            return true;
        }
    };

    /**
     * Only works from status 0; if creating the track throws, the status stays 0 and every later
     * call does nothing.
     */
    public void initPlayer() {
        synchronized (mLock) {
            if (mStatus != 0) {
                return;
            }
            try {
                int minbuffersize =
                        AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // Buffer is three times the platform minimum for this format.
                int bufferSize = minbuffersize * 3;
                AudioBackend audioBackend = ExternalHub.getInstance().backend;
                // The backend's track is used if it returns one; otherwise a ReportAudioTrack with
                // the same settings is built.
                mAudioTrack = audioBackend.createAudioTrack(AudioManager.STREAM_MUSIC, 16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                        AudioTrack.MODE_STREAM);
                if (mAudioTrack == null) {

                    mAudioTrack = new ReportAudioTrack(AudioManager.STREAM_MUSIC, 16000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                            AudioTrack.MODE_STREAM);
                }
                // Status 1: writes are accepted but the track is not started until play().
                mStatus = 1;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Posts are dropped in status 0 and 4, so data written after stop() is lost until play() sets
     * status 2.
     */
    private void postCacheData(LinkedList<Object> linkedList) {
        synchronized (mLock) {
            if (mStatus == 0 || mStatus == 4) {
                return;
            }
            Handler handler = getHandler();
            if (null != handler) {
                Message message = handler.obtainMessage(writeMessageId);
                message.obj = linkedList;
                message.sendToTarget();
            }
        }
    }

    /**
     * Returns to status 0 and quits the looper; initPlayer must run again before reuse.
     */
    public void destroy() {
        try {
            synchronized (mLock) {
                if (mStatus == 0) {
                    return;
                }
                mStatus = 0;
                mCacheData.clear();
                releaseHandler();
                if (mAudioTrack != null) {
                    // 1 is AudioTrack.STATE_INITIALIZED.
                    if (mAudioTrack.getState() == 1) {
                        mAudioTrack.stop();
                    }
                    if (mAudioTrack != null) {
                        mAudioTrack.release();
                    }
                    mAudioTrack = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public float getSpeed() {
        return speed;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Sets status 3 from any non-zero status; later batches are only cached until play().
     */
    public void pause() {
        try {
            synchronized (mLock) {
                if (mStatus == 0) {
                    return;
                }
                mStatus = 3;
                if (mAudioTrack != null && mAudioTrack.getState() == 1) {
                    mAudioTrack.pause();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets status 2 from any non-zero status, including 1 and 4, and queues a drain only when the
     * cache holds data.
     */
    public void play() {
        try {
            synchronized (mLock) {
                if (mStatus == 0) {
                    return;
                }
                mStatus = 2;
                if (mAudioTrack != null && mAudioTrack.getState() == 1) {
                    mAudioTrack.play();
                    if (mCacheData.size() > 0) {
                        postCacheData(null);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public IPCMPlayerListener mListener;

    public void setListener(IPCMPlayerListener l) {
        mListener = l;
    }

    public interface IPCMPlayerListener {
        void onPlayTag(final Object tag); // 播放到此处时的上报

        void onPlayFinish();

        void onPlayError();
    }

    public void notifyPlayTag(final Object tag) {
        // mListener is read when the IO task runs, so a listener changed in between receives the
        // tag.
        QBTask.callInIOThread(new Callable<Void>() {
            @Override
            public Void call() {
                if (mListener != null) {
                    mListener.onPlayTag(tag);
                }
                return null;
            }
        });
    }

    public void notifyPlayFinish() {
        QBTask.callInIOThread(new Callable<Void>() {
            @Override
            public Void call() {
                if (mListener != null) {
                    mListener.onPlayFinish();
                }
                return null;
            }
        });
    }

    public void notifyPlayError() {
        QBTask.callInIOThread(new Callable<Void>() {
            @Override
            public Void call() {
                if (mListener != null) {
                    mListener.onPlayError();
                }
                return null;
            }
        });
    }

    /**
     * 写结束，只用来标记
     */
    public void writeFinish() {
        // The marker goes through the same queue as audio, so onPlayFinish fires only after
        // earlier batches were written.
        LinkedList<Object> ls = new LinkedList<Object>();
        byte[] empty = new byte[0];
        ls.add(empty);
        postCacheData(ls);
    }

    /**
     * 有需要播放的音频数据来了
     */
    public void writeData(LinkedList<Object> linkedList) {
        postCacheData(linkedList);
    }

    /**
     * Bumping mStopCount and clearing the cache and queued messages make any in-flight write drop
     * its leftovers; stop and flush discard audio already buffered in the track.
     */
    public void stop() {
        try {
            synchronized (mLock) {
                if (mStatus == 0) {
                    return;
                }
                mStatus = 4;
                mStopCount++;
                mCacheData.clear();
                getHandler().removeCallbacksAndMessages(null);
                if (mAudioTrack != null && mAudioTrack.getState() == 1) {
                    mAudioTrack.stop();
                    mAudioTrack.flush();
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean supportSpeed() {
        // PlaybackParams needs API 23 (M) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (mStatus == 0) {
                    return false;
                }
                if (mAudioTrack != null && mAudioTrack.getState() == 1) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 默认1.0
     *
     * @param speed speed
     */
    public boolean setSpeed(float speed) {
        // An unchanged speed reports success even before initPlayer.
        if (this.speed == speed) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (mStatus == 0) {
                    return false;
                }
                if (mAudioTrack != null && mAudioTrack.getState() == 1) {
                    PlaybackParams params = mAudioTrack.getPlaybackParams();
                    params.setSpeed(speed);
                    mAudioTrack.setPlaybackParams(params);
                    // The speed is read back, and the field is updated only if the track took the
                    // exact value.
                    if (mAudioTrack.getPlaybackParams().getSpeed() == speed) {
                        this.speed = speed;
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

}
