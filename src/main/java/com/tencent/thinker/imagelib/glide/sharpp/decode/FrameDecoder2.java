/*
 * Decodes frames of a SharpP image held in a ByteBuffer into int pixel arrays, scaled down toward
 * a requested size. readHeader parses the header once, picks a sample size, sizes one shared
 * output frame and decodes frame 0 on the calling thread. takeFrame then hands out the last
 * decoded pixels and, for multi-frame images, queues a decode of the requested frame on an
 * executor. Pixels pass from the decode path to callers through cachedPixels under pixelLock,
 * mPendingTasks under its own lock marks a decode in progress, and decoding runs under the
 * instance monitor.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.tencent.sharpP.SharpPDecoder;
import com.tencent.sharpP.SharpUtil;
import com.tencent.thinker.imagelib.util.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameDecoder2 {

    private SharpPDecoder decoder;
    /**
     * Divisor applied to the source width and height; stays 1.0 until parseHeaderData computes it,
     * and readHeader copies it into SharpImage.sampleScale.
     */
    private float sampleSize = 1.0f;
    /**
     * Set by clear; each DecodeTask checks it first so decodes that start after clear end without
     * touching the decoder.
     */
    private boolean cancelled = false;
    private final Object pixelLock = new Object();
    /**
     * Latest decoded frame waiting to be taken; every take reads it and sets it to null, so one
     * decoded array reaches at most one caller.
     */
    private int[] cachedPixels;

    private int requestWidth;
    private int requestHeight;
    private int maxFrames;
    private FrameDecoder.BitmapArrayPool pool;
    private SharpPDecoder.SharpPFeature feature;
    private ByteBuffer buffer;
    /**
     * Single output frame reused by every decode; stays null unless header parsing gets past the
     * sample size check, and takeFrame returns null while it is null.
     */
    private SharpPDecoder.SharpPOutFrame outFrame;
    public String uri;
    /**
     * Non-empty only while decodeFrame is running a task; takeFrame reads this to avoid queuing a
     * second decode.
     */
    private List<DecodeTask> mPendingTasks = new ArrayList<>();
    private final Object mPendingTasksLock = new Object();

    /**
     * Runs one frame decode for params.owner; every exit path goes through finishTask so the task
     * never stays in the pending list.
     */
    private static final class DecodeTask {

        private final DecodeParams params;

        DecodeTask(DecodeParams params) {
            this.params = params;
        }

        /**
         * Checks in order: cancelled, non-zero output size, output buffer of at least
         * min(width*height, 50) ints, stream of at least 50 bytes, then startDecode and the frame
         * decode. For a 100x80 frame the buffer needs only 50 ints; for 5x5 it needs 25.
         */
        public void decodeFrameData() {
            SharpPDecoder decoder = params.owner.decoder;
            if (params.owner.cancelled) {
                finishTask();
                return;
            }
            int width = params.owner.outFrame.getWidth();
            int height = params.owner.outFrame.getHeight();
            if (width == 0 || height == 0) {
                Logger.debug("sharpptag_DecodeTask1", "decored error decodeData " + "width:" + width
                        + " height:" + height + " uri: " + params.owner.uri);
                finishTask();
                return;
            }
            int[] outData = params.owner.outFrame.getpOutBuf();
            if (outData == null || outData.length < Math.min(width * height, 50)) {
                Logger.debug("sharpptag_DecodeTask2",
                        "decored error outData size " + (outData == null ? "null" : outData.length) + " uri: " + params.owner.uri);
                finishTask();
                return;
            }
            if (params.data == null || params.data.length < 50) {
                Logger.debug("sharpptag_DecodeTask2",
                        "decored error stream size " + (params.data == null ? "null" : params.data.length) + " uri: " + params.owner.uri);
                finishTask();
                return;
            }
            int startDecodeResult = decoder.startDecode(params.data);
            if (startDecodeResult != 0) {
                Logger.debug("sharpptag_DecodeTask2", "startDecode error " + startDecodeResult);
                finishTask();
                return;
            }
            int res = decoder.decodeOneFrameData(params.owner.outFrame, params.data, params.frameIndex);
            // During the frame 0 decode from readHeader the frames list is still empty, because
            // HeaderParser fills it afterwards, so this index check skips the update there.
            if (params.image != null
                    && params.image.frames != null && params.frameIndex < params.image.frames.size()
                    && params.image.frames.get(params.frameIndex) != null) {
                params.image.frames.get(params.frameIndex).setSampleSize(params.owner.outFrame.getDelayTime() * 10);
            }
            // Only a positive result counts as failure; zero and negative results go on to publish
            // the pixels.
            if (res > 0) {
                Logger.error("sharpptag", "decode " + params.frameIndex + " failed");
                finishTask();
                return;
            }
            // Moving the array into cachedPixels and detaching it from outFrame under pixelLock
            // makes the cache its only holder before takeFrame can read it.
            synchronized (params.owner.pixelLock) {
                params.owner.cachedPixels = params.owner.outFrame.getpOutBuf();
                params.owner.outFrame.setOutBuf(null);
            }
            finishTask();
        }

        /**
         * Detaches the output buffer, so the next decode must attach a fresh one, and drops this
         * task from the pending list under its lock.
         */
        private void finishTask() {
            params.owner.outFrame.setOutBuf(null);

            synchronized (params.owner.mPendingTasksLock) {
                List<DecodeTask> tasks = params.owner.mPendingTasks;
                if (tasks.contains(this)) {
                    tasks.remove(this);
                }
            }
        }

    }

    /**
     * Bundles the owner, a pooled copy of the stream, the already wrapped frame index and the
     * image whose frame entry gets updated.
     */
    private static final class DecodeParams {

        private final FrameDecoder2 owner;
        private final byte[] data;
        private final int frameIndex;
        private SharpImage image;

        DecodeParams(FrameDecoder2 owner, byte[] data, int frameIndex,
                     SharpImage image) {
            this.owner = owner;
            this.data = data;
            this.frameIndex = frameIndex;
            this.image = image;
        }
    }

    public FrameDecoder2(String uri, ByteBuffer buffer, FrameDecoder.BitmapArrayPool pool,
                         int requestWidth, int requestHeight, int maxFrames) {
        this.uri = uri;
        this.pool = pool;
        this.buffer = buffer;
        this.decoder = new SharpPDecoder(uri);
        feature = new SharpPDecoder.SharpPFeature();
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.maxFrames = maxFrames;
    }

    /**
     * Must run before takeFrame, which returns null while outFrame is unset; sampleScale is copied
     * even when parsing fails, then holding 1.0.
     */
    public synchronized void readHeader(SharpImage sharpImage, FrameDecoder.BitmapArrayPool bitmapArrayPool) {
        parseHeaderData(sharpImage, bitmapArrayPool);
        sharpImage.sampleScale = sampleSize;
    }

    /**
     * With a sample size of 2, a 1000x800 image decodes to 500x400 and the output buffer gets
     * 200000 ints from the pool.
     */
    private void parseHeaderData(SharpImage image, FrameDecoder.BitmapArrayPool pool) {
        try {
            // Pooled copy of the stream, returned to the pool right after the header is read.
            byte[] streams = SharpUtil.byteBuffer2Array(buffer, pool);
            if (streams == null) {
                Logger.error("sharpptag_parseHeadInWorkThread", "streams = null");
                return;
            }
            int parseHeadResult = decoder.parseHeader(streams, feature);
            pool.releaseByteArray(streams);
            if (parseHeadResult != 0) {
                Logger.debug("SharpDecode", "parseHeadInWorkThread error: parseHeadResult" + parseHeadResult);
                feature.clear();
                return;
            }
            // With 30 frames and maxFrames of 10 the count becomes 10, and later frame indexes
            // wrap modulo 10.
            feature.frameCount = Math.min(feature.frameCount, maxFrames);

            sampleSize = SharpUtil.getSampleSize(feature.width, feature.height, requestWidth, requestHeight);
            // Integer.MAX_VALUE is the value this code treats as a sizing error from
            // getSampleSize.
            if (sampleSize == Integer.MAX_VALUE) {
                Logger.debug("SharpDecode", "getSampleSize error :" + feature.width + " " + feature.height);
                feature.clear();
                return;
            }
            int decodeWidth = (int) (feature.width / sampleSize);
            int decodeHeight = (int) (feature.height / sampleSize);

            outFrame = new SharpPDecoder.SharpPOutFrame();
            outFrame.setDstWidth(decodeWidth);
            outFrame.setDstHeight(decodeHeight);
            outFrame.setOutBuf(pool.obtainIntArray(decodeWidth * decodeHeight));

            decodeFrame(0, image);
        } catch (Exception e) {
            feature.clear();
            e.printStackTrace();
        } finally {
            image.feature.copy(feature);
            image.delayTime = outFrame != null ? outFrame.getDelayTime() * 10 : image.delayTime;
        }
    }

    /**
     * Returns whatever cachedPixels holds when the lock is taken, and may return null; when a
     * decode is queued, the returned pixels can be an earlier frame's, and the frame queued now is
     * picked up by a later call.
     */
    public int[] takeFrame(final int frameIndex, SharpDecoderExecutor executor, final SharpImage sharpImage) {
        if (outFrame == null) {
            return null;
        }
        //由于sharpp只有一帧时无法再第二次decode，做特殊处理
        if (feature.frameCount == 1) {
            // decodeFrame closes the decoder after a single-frame image's only decode, so the
            // pixels cached by readHeader go to the first caller and later calls get null.
            synchronized (pixelLock) {
                int[] pixels = cachedPixels;
                cachedPixels = null;
                return pixels;
            }
        }


        // A pending task means a decode is already running, so no job is queued and only the
        // current cache is handed out.
        boolean needSyncRead = false;
        synchronized (mPendingTasksLock) {
            if (mPendingTasks.size() > 0) {
                needSyncRead = true;
            }
        }

        if (needSyncRead) {
            synchronized (pixelLock) {
                int[] pixels = cachedPixels;
                cachedPixels = null;
                return pixels;
            }
        } else {
            // Without an executor nothing is scheduled and the cache is left for a later call.
            if (executor == null) {
                return null;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Holding the instance monitor keeps this decode from overlapping readHeader,
                    // another decode or clear; the fresh buffer replaces the one finishTask
                    // detached.
                    synchronized (FrameDecoder2.this) {
                        int[] decodeOutPixels = pool.obtainIntArray(
                                outFrame.getWidth() * outFrame.getHeight());
                        outFrame.setOutBuf(decodeOutPixels);
                        decodeFrame(frameIndex, sharpImage);
                    }
                }
            });
            synchronized (pixelLock) {
                int[] pixels = cachedPixels;
                cachedPixels = null;
                return pixels;
            }
        }
    }

    /**
     * The index wraps modulo frameCount, so with 10 frames a request for frame 12 decodes frame 2;
     * frameCount must be non-zero here.
     */
    private synchronized void decodeFrame(int frameIndex, SharpImage sharpImage) {
        byte[] streams = SharpUtil.byteBuffer2Array(buffer, pool);
        if (streams == null) {
            Logger.error("sharpptag_decodeOnFrame", "streams = null");
            return;
        }
        DecodeParams params = new DecodeParams(this, streams, frameIndex % feature.frameCount, sharpImage);
        DecodeTask task = new DecodeTask(params);
        // Registered before running so takeFrame on another thread sees a decode in progress.
        synchronized (mPendingTasksLock) {
            mPendingTasks.add(task);
        }
        task.decodeFrameData();
        outFrame.setOutBuf(null);
        pool.releaseByteArray(streams);
        // A single-frame image gets no further decodes, so its decoder is closed right after the
        // first one.
        if (feature.frameCount == 1) {
            decoder.closeDecode();
        }
    }

    /**
     * Fixed at 0 for every image; SharpImage.loopCountOf passes this value through.
     */
    public int getLoopCount() {
        return 0;
    }

    /**
     * Closes on the executor when one is given, otherwise on the calling thread.
     */
    public void closeAsync(SharpDecoderExecutor executor) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    closeDecoder();
                }
            });
        } else {
            closeDecoder();
        }
    }

    /**
     * Taking the instance monitor makes closing wait for any decode in progress.
     */
    public void closeDecoder() {
        synchronized (FrameDecoder2.this) {
            if (decoder != null) {
                decoder.closeDecode();
            }
        }
    }

    public void clearAsync(final FrameDecoder.BitmapArrayPool pool, SharpDecoderExecutor executor) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    clear(pool);
                }
            });
        } else {
            clear(pool);
        }
    }

    /**
     * Marks the decoder cancelled, empties the pending list, returns outFrame's buffers and any
     * cached pixels to the pool and drops the stream; the native decoder is closed only by
     * closeDecoder.
     */
    public void clear(FrameDecoder.BitmapArrayPool pool) {
        synchronized (FrameDecoder2.this) {
            cancelled = true;
            synchronized (mPendingTasksLock) {
                mPendingTasks.clear();
            }
            if (outFrame != null) {
                outFrame.release(pool);
            }
            buffer = null;
            synchronized (pixelLock) {
                if (cachedPixels != null) {
                    pool.releaseIntArray(cachedPixels);
                    cachedPixels = null;
                }
            }

        }
    }

}
