/*
 * Decodes SharpP images one frame at a time into pooled int arrays. prepare parses the header,
 * picks a sample size from the requested bounds, allocates the output frame and decodes frame 0
 * synchronously. Later frames go through takePixels, which queues decodeFrame on an executor and
 * hands out whatever pixels the last finished decode left in pendingPixels. Each decode copies the
 * ByteBuffer into a pooled byte array, runs a DecodeTask on the calling thread and hands its
 * result over under pixelLock. release marks the decoder released and returns its pooled arrays;
 * the object monitor keeps decode, close and release from overlapping.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.tencent.sharpP.SharpPDecoder;
import com.tencent.sharpP.SharpUtil;
import com.tencent.thinker.imagelib.log.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SharpStreamDecoder {

    /**
     * Bundles the inputs of one decode: the owning decoder, a pooled copy of the stream, the
     * wrapped frame index, and the info whose frame records receive the delay.
     */
    private static final class FrameRequest {

        public final SharpStreamDecoder owner;
        public final byte[] data;
        public final int frameIndex;
        public SharpImageInfo header;

        FrameRequest(SharpStreamDecoder owner, byte[] data, int frameIndex, SharpImageInfo header) {
            this.owner = owner;
            this.data = data;
            this.frameIndex = frameIndex;
            this.header = header;
        }
    }

    private static final class DecodeTask {

        private final FrameRequest request;

        DecodeTask(FrameRequest request) {
            this.request = request;
        }

        /**
         * Detaches the output buffer from outFrame whatever the outcome, then drops this task from
         * the owner's list, so tasks is non-empty only while a decode is running.
         */
        private void finish() {
            request.owner.outFrame.setOutBuf(null);
            synchronized (request.owner.taskLock) {
                List<DecodeTask> tasks = request.owner.tasks;
                if (tasks.contains(this)) {
                    tasks.remove(this);
                }
            }
        }

        public void run() {
            SharpPDecoder decoder = request.owner.decoder;
            // A decoder that was released meanwhile has already returned its buffers to the pool,
            // so the decode is abandoned.
            if (request.owner.released) {
                finish();
                return;
            }

            int decodeDataWidth = request.owner.outFrame.getWidth();
            int decodeDataHeight = request.owner.outFrame.getHeight();
            if (decodeDataWidth == 0 || decodeDataHeight == 0) {
                Logger.debug("sharpptag_DecodeTask1", "decored error decodeData width:"
                        + decodeDataWidth + " height:" + decodeDataHeight + " uri: " + request.owner.uri);
                finish();
                return;
            }
            int[] outData = request.owner.outFrame.getpOutBuf();
            // The buffer must hold at least the smaller of the pixel count and 50: a 5x8 frame
            // needs 40 ints, a 100x100 frame only 50.
            if (outData != null && outData.length >= Math.min(decodeDataWidth * decodeDataHeight, 50)) {
                if (request.data != null && request.data.length >= 50) {
                    int startDecodeResult = decoder.startDecode(request.data);
                    if (startDecodeResult != 0) {
                        Logger.debug("sharpptag_DecodeTask2", "startDecode error " + startDecodeResult);
                        finish();
                        return;
                    }
                    long startTime = System.currentTimeMillis();
                    int result = decoder.decodeOneFrameData(request.owner.outFrame, request.data, request.frameIndex);
                    if (request.header != null && request.header.frames != null
                            && request.frameIndex < request.header.frames.size()
                            && request.header.frames.get(request.frameIndex) != null) {
                        // The delay is stored times 10 in the record's size field, which
                        // getFrameDelay in StandardSharpDecoder reads back; an index with no
                        // record, as for frame 0 during prepare, is skipped.
                        request.header.frames.get(request.frameIndex).size = request.owner.outFrame.getDelayTime() * 10;
                    }

                    long endTime = System.currentTimeMillis();
                    if (result > 0) {
                        Logger.error("sharpptag", "decode " + request.frameIndex + " failed");
                        finish();
                        return;
                    }

                    // hand the decoded pixels over to the reader
                    synchronized (request.owner.pixelLock) {
                        // The array moves to pendingPixels and is detached from outFrame, so the
                        // reader owns it and the next decode needs a fresh buffer.
                        request.owner.pendingPixels = request.owner.outFrame.getpOutBuf();
                        request.owner.outFrame.setOutBuf(null);
                    }
                    finish();
                    return;

                } else {
                    Logger.debug("sharpptag_DecodeTask2", "decored error stream size " + (request.data != null ? request.data.length : "null") + " uri: " + request.owner.uri);
                }
            } else {
                Logger.debug("sharpptag_DecodeTask2", "decored error outData size " + (outData != null ? outData.length : "null") + " uri: " + request.owner.uri);
            }
            finish();

        }
    }

    private ByteBuffer data;
    public SharpDecoder.BitmapPool arrayPool;
    /**
     * Pixels of the last completed decode, waiting for takePixels; guarded by pixelLock and owned
     * by whoever takes them.
     */
    public int[] pendingPixels;
    public String uri;
    public SharpPDecoder decoder;
    public SharpPDecoder.SharpPOutFrame outFrame;
    /**
     * Decode tasks in progress, guarded by taskLock; takePixels checks its size to tell whether a
     * decode is still running.
     */
    public List<DecodeTask> tasks = new ArrayList<>();
    private SharpPDecoder.SharpPFeature feature;
    /**
     * Downscale divisor from SharpUtil.getSampleSize; the decoded width and height are the header
     * size divided by it and truncated.
     */
    private float sampleSize = 1.f;
    private int requestedWidth;
    private int requestedHeight;
    private int maxFrames;
    public final Object taskLock = new Object();
    public final Object pixelLock = new Object();
    public boolean released;

    public SharpStreamDecoder(String uri, ByteBuffer data, SharpDecoder.BitmapPool arrayPool,
                              int requestedWidth, int requestedHeight, int maxFrames) {
        this.uri = uri;
        this.arrayPool = arrayPool;
        this.data = data;
        this.decoder = new SharpPDecoder(uri);
        this.feature = new SharpPDecoder.SharpPFeature();
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.maxFrames = maxFrames;
    }

    private void parseHeader(SharpImageInfo info, SharpDecoder.BitmapPool arrayPool) {
        try {
            // This pooled copy is returned right after the header parse; decodeFrame makes its own
            // copy for each frame.
            byte[] streams = SharpUtil.byteBuffer2Array(data, arrayPool);
            if (streams == null) {
                Logger.error("sharpptag_parseHeadInWorkThread", "streams = null");
                return;
            }

            int parseResult = decoder.parseHeader(streams, feature);
            arrayPool.releaseByteArray(streams);
            if (parseResult == 0) {
                //限制最大播放帧数量
                feature.frameCount = Math.min(feature.frameCount, maxFrames);
                sampleSize = SharpUtil.getSampleSize(feature.width, feature.height, requestedWidth, requestedHeight);
                // getSampleSize 返回 2^31 表示失败
                if (sampleSize != 2.1474836E09F) {
                    int decodeDataWidth = (int)(feature.width / sampleSize);
                    int decodeDataHeight = (int)(feature.height / sampleSize);
                    outFrame = new SharpPDecoder.SharpPOutFrame();
                    outFrame.setDstWidth(decodeDataWidth);
                    outFrame.setDstHeight(decodeDataHeight);
                    // Sized for the scaled frame, e.g. 800x600 at sample size 2 gives 400x300 =
                    // 120000 ints; decoding frame 0 moves this array to pendingPixels.
                    outFrame.setOutBuf(arrayPool.obtainIntArray(decodeDataWidth * decodeDataHeight));
                    decodeFrame(0, info);
                } else {
                    Logger.debug("SharpDecode", "getSampleSize error :" + feature.width + " " + feature.height);
                    feature.clear();
                }
            } else {
                Logger.debug("SharpDecode", "parseHeadInWorkThread error: parseHeadResult" + parseResult);
                feature.clear();
            }
        } catch (Exception e) {
            feature.clear();
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so info.feature mirrors this decoder's feature,
            // cleared when parsing failed.
            info.feature.copy(feature);
            if (outFrame != null) {
                // Frame records do not exist yet during prepare, so frame 0's delay is kept here,
                // with the same times-10 scale.
                info.currentDelay = outFrame.getDelayTime() * 10;
            }
        }
    }

    public int getFrameCount() {
        return 0;
    }

    public void closeDecoder() {

        // Holding the monitor keeps the native decoder from closing during a decodeFrame or a
        // release.
        synchronized (this) {
            if (decoder != null) {
                decoder.closeDecode();
            }
        }
    }

    /**
     * Runs on the caller's thread; outFrame must already carry an output buffer sized for the
     * scaled frame.
     */
    public synchronized void decodeFrame(int frameIndex, SharpImageInfo info) {

        byte[] streams = SharpUtil.byteBuffer2Array(data, arrayPool);

        if (streams == null) {
            Logger.error("sharpptag_decodeOnFrame", "streams = null");
            return;
        }

        // decode 放到一个tasks队列，但永远就只有一个
        frameIndex = frameIndex % feature.frameCount;
        DecodeTask task = new DecodeTask(new FrameRequest(this, streams, frameIndex, info));
        synchronized (taskLock) {
            tasks.add(task);
        }
        // The task is registered before it runs, so a concurrent takePixels sees that a decode is
        // in progress.
        task.run();

        outFrame.setOutBuf(null);
        arrayPool.releaseByteArray(streams);
        // A single-frame image is not decoded again, so its native decoder is closed right after
        // the first frame.
        if (feature.frameCount == 1) {
            decoder.closeDecode();
        }
    }

    /**
     * 清除内存
     */
    public void release(SharpDecoder.BitmapPool arrayPool) {
        // Takes the object monitor first, then taskLock or pixelLock, the same nesting that
        // decodeFrame and its DecodeTask use.
        synchronized (this) {
            released = true;
            synchronized (taskLock) {
                tasks.clear();
            }
            if (outFrame != null) {
                outFrame.release(arrayPool);
            }
            data = null;
            synchronized (pixelLock) {
                // Pixels that no reader has taken yet go back to the pool here.
                if (pendingPixels != null) {
                    arrayPool.releaseIntArray(pendingPixels);
                    pendingPixels = null;
                }
            }
        }
    }

    public void releaseAsync(final SharpDecoder.BitmapPool arrayPool, SharpDecoderExecutor executor) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    release(arrayPool);
                }
            });
        } else {
            release(arrayPool);
        }
    }

    public void closeDecoderAsync(SharpDecoderExecutor executor) {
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

    public synchronized void prepare(SharpImageInfo info, SharpDecoder.BitmapPool arrayPool) {
        parseHeader(info, arrayPool);
        info.scale = sampleSize;
    }

    public int[] takePixels(final int frameIndex, SharpDecoderExecutor executor, final SharpImageInfo info) {
        // A null outFrame means the header parse or the sample-size step failed, so there is
        // nothing to decode.
        if (outFrame == null) {
            return null;
        }
        // A single-frame image decoded its only frame in prepare; those pixels are handed out
        // once, and later calls return null.
        if (feature.frameCount == 1) {
            int[] res;
            synchronized (pixelLock) {
                res = pendingPixels;
                pendingPixels = null;
            }
            return res;
        }
        boolean required;
        synchronized (taskLock) {
            required = tasks.size() > 0;
        }
        // While a decode runs, no second one is queued; the caller gets whatever pixels are
        // pending, possibly null.
        if (required) {
            int[] res;
            synchronized (pixelLock) {
                res = pendingPixels;
                pendingPixels = null;
            }
            return res;
        }

        if (executor != null) {
            // The decode is only queued, so the pixels returned below come from an earlier decode
            // and not from frameIndex; the requested frame is picked up by a later call.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Locking the decoder keeps outFrame from getting a new buffer while another
                    // decode or a release holds the monitor.
                    synchronized (com.tencent.thinker.imagelib.glide.sharpp.decode.SharpStreamDecoder.this) {
                        int[] outBuf = arrayPool.obtainIntArray(outFrame.getWidth() * outFrame.getHeight());
                        outFrame.setOutBuf(outBuf);
                        decodeFrame(frameIndex, info);
                    }
                }
            });
            int[] res;
            synchronized (pixelLock) {
                res = pendingPixels;
                pendingPixels = null;
            }
            return res;
        }
        return null;
    }
}
