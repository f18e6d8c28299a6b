/*
 * Turns the pixels produced by a SharpImageInfo's stream decoder into Bitmaps for playback,
 * implementing SharpDecoder. getNextFrame passes the current index to readFrame, which fetches
 * pixels with takePixels and copies them into pooled Bitmaps. advance moves the index round-robin,
 * and the frame delays come from the records the decode task filled. For animations a copy of the
 * last frame is kept, so a call that finds no new pixels still returns a picture. Public methods
 * synchronize on the instance; recycle hands the header, the decoder and the kept bitmap back to
 * the pool.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.thinker.imagelib.log.Logger;
import com.tencent.thinker.imagelib.log.MiscUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class StandardSharpDecoder implements SharpDecoder {

    /**
     * Registry of live decoders for memory logging, guarded by sLock and touched only when
     * debugEnabled is true.
     */
    private static ArrayList<StandardSharpDecoder> liveDecoders = new ArrayList<>();
    private static final Object sLock = new Object();

    private static boolean debugEnabled = false;

    private ByteBuffer buffer;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private final BitmapPool pool;

    private SharpImageInfo header;
    private int state;
    private boolean active = true;
    private int currentFrame;
    private SharpDecoderExecutor executor;
    /**
     * A separate copy of the last animated frame, kept so that a call that gets no new pixels can
     * still return a picture; it goes back to the pool when replaced or on recycle.
     */
    private Bitmap previousBitmap;
    private int preBitmapSize = -1;


    public StandardSharpDecoder(BitmapPool pool, SharpImageInfo sharpInfo, ByteBuffer data, SharpDecoderExecutor decoderExecutor) {
        this.pool = pool;
        header = sharpInfo;
        buffer = data;
        executor = decoderExecutor;
        register(this);
    }

    private Bitmap readFrame(int currentFrame) {
        int frameIndex = currentFrame;
        if (frameIndex < 0 || frameIndex >= header.frameTotal) {
            throw new RuntimeException("readAnimSharpP exception frameIndex:" + frameIndex);
        }
        int[] imgPixels = header.decoder.takePixels(frameIndex, executor, header);
        if (imgPixels == null) {
            // With no new pixels, a fresh copy of the last frame is returned so the caller may own
            // it, or null before any frame was decoded.
            if (previousBitmap == null) {
                return null;
            } else {
                return copyBitmap(previousBitmap);
            }
        }
        if (previousBitmap != null) {
            pool.releaseBitmap(previousBitmap);
            previousBitmap = null;
        }
        // Only animations keep a previous frame; a still image is decoded once, so there is
        // nothing to fall back to.
        if (header.frameTotal > 1) {
            previousBitmap = createBitmap(header.getScaledWidth(), header.getScaledHeight());
            data2Bitmap(previousBitmap, imgPixels, header.getScaledWidth(), header.getScaledHeight());
        }
        Bitmap result = createBitmap(header.getScaledWidth(), header.getScaledHeight());
        data2Bitmap(result, imgPixels, header.getScaledWidth(), header.getScaledHeight());
        // The pixel array came from the pool through takePixels and is returned once both bitmaps
        // hold its data.
        pool.releaseIntArray(imgPixels);
        return result;
    }

    private Bitmap createBitmap(int scaledWidth, int scaledHeight) {
        Bitmap bitmap = pool.obtainBitmap(scaledWidth, scaledHeight, config);
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    private static void data2Bitmap(Bitmap result, int[] imgPixels, int scaledWidth, int scaledHeight) {
        // Sizes must match exactly because setPixels copies scaledWidth by scaledHeight ints with
        // a row stride of scaledWidth.
        if (result.getWidth() != scaledWidth || result.getHeight() != scaledHeight) {
            throw new RuntimeException("data2Bitmap size error");
        }
        result.setPixels(imgPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
    }

    private Bitmap copyBitmap(Bitmap source) {
        Bitmap copy = createBitmap(source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(source, 0 , 0 ,null);
        canvas.setBitmap(null);
        return copy;
    }

    private static void register(StandardSharpDecoder decoder) {
        if (!debugEnabled) {
            return;
        }
        synchronized (sLock) {
            if (!liveDecoders.contains(decoder)) {
                liveDecoders.add(decoder);
            }
        }

    }

    public static void logMemory(String desc) {
        if (!debugEnabled) {
            return;
        }
        long liveSize = 0;
        synchronized (sLock) {
            for (StandardSharpDecoder o : liveDecoders) {
                liveSize += o.getMemorySize();
            }
            Logger.error("sharpptag", desc + " " + liveDecoders.size() + "  current memory: " + MiscUtils.formatSize(liveSize));
        }
    }

    private static void unregister(StandardSharpDecoder decoder) {
        if (!debugEnabled) {
            return;
        }
        synchronized (sLock) {
            if (liveDecoders.contains(decoder)) {
                liveDecoders.remove(decoder);
            }
        }
    }

    private int getPreBitmapSize() {
        // Computed once from whatever previousBitmap is at the first call and reused afterwards,
        // even after that bitmap is replaced.
        if (preBitmapSize != -1) {
            return preBitmapSize;
        }
        preBitmapSize = MiscUtils.getBitmapSize(previousBitmap);
        if (debugEnabled) {
            Logger.error("sharpptag", " mPreBitmapSize :" + MiscUtils.formatSize(preBitmapSize));
        }
        return preBitmapSize;
    }

    @Override
    public synchronized int getWidth() {
        return header == null ? 0 : header.getScaledWidth();
    }

    @Override
    public synchronized int getHeight() {
        return header == null ? 0 : header.getScaledHeight();
    }

    @Override
    public synchronized int getCurrentDelay() {
        // currentFrame is -1 after clearFrames, which yields 0 here instead of an index error.
        if (header == null || header.frameTotal <= 0 || currentFrame < 0) {
            return 0;
        }
        return getFrameDelay(currentFrame);
    }

    public synchronized int getFrameDelay(int frameIndex) {
        if (header == null) {
            return -1;
        }
        if (frameIndex < 0 || frameIndex >= header.frameTotal) {
            return -1;
        }
        // size holds the delay the decode task stored, the decoder's delay time times 10; frames
        // not yet decoded keep their initial size.
        return header.frames.get(frameIndex).size;
    }

    @Override
    public synchronized Bitmap getNextFrame() {
        // While active is false, which start sets, no pixels are fetched; only a copy of the last
        // animated frame, if any, is returned.
        if (!active) {
            if (previousBitmap == null) {
                return null;
            }
            return copyBitmap(previousBitmap);
        }
        if (header == null) {
            Logger.error("sharpptag", "catch exception: getNextFrame after clear ,return null");
            return null;
        }
        if (header.frameTotal <= 0 || currentFrame < 0) {
            state = 1;
        }

        // states 1 and 2 mean no frame can be produced
        if (state == 1 || state == 2) {
            return null;
        }
        state = 0;
        // Needs one frame record per counted frame, as the header parser builds them.
        header.currentFrame = header.frames.get(currentFrame);
        return readFrame(currentFrame);
    }

    @Override
    public synchronized ByteBuffer getData() {
        return buffer;
    }

    @Override
    public synchronized void advance() {
        if (header == null) {
            return;
        }
        // Wraps round: with 3 frames, 2 goes to 0, and -1 from clearFrames also goes to 0;
        // frameTotal must be positive.
        currentFrame = (currentFrame + 1) % header.frameTotal;
    }

    @Override
    public synchronized void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public synchronized int getFrameCount() {
        return header == null ? 0 : header.frameTotal;
    }

    @Override
    public synchronized void clearFrames() {
        currentFrame = -1;
    }

    @Override
    public synchronized int getCurrentFrameIndex() {
        return currentFrame;
    }

    @Override
    public synchronized void pause() {
        active = true;
    }

    @Override
    public synchronized int getLoopCount() {
        if (header == null) {
            return 1;
        } else if (header.currentFrameIndex == -1) {
            return 1;
        } else if (header.currentFrameIndex == 0) {
            return 0;
        } else {
            return header.currentFrameIndex + 1;
        }
    }

    @Override
    public synchronized void start() {
        active = false;
        // Besides clearing active, start asks the stream decoder to close its native decoder, on
        // the executor when one is set.
        if (header != null && header.decoder != null) {
            header.decoder.closeDecoderAsync(executor);
        }

    }

    @Override
    public synchronized int getMemorySize() {
        // Sum of the encoded buffer length, the decoder's frame count and the cached
        // previous-bitmap size.
        return buffer.limit()
                + SharpImageInfo.getDecoderFrameCount(header) + getPreBitmapSize();
    }

    @Override
    public synchronized void recycle() {
        if (header != null) {
            // Runs before executor is cleared because the header hands the stream decoder's
            // release to that executor.
            header.release(pool, executor);
        }
        header = null;
        buffer = null;
        if (executor != null) {
            executor = null;
        }
        if (previousBitmap != null) {
            pool.releaseBitmap(previousBitmap);
            previousBitmap = null;
        }
        unregister(this);
        logMemory("StandardSharpDecoder clear count ");

    }
}
