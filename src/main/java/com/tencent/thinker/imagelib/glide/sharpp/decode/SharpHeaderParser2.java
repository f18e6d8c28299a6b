/*
 * Builds the SharpImageInfo for one encoded SharpP image. setData installs the buffer, the pool
 * and a fresh info. parse then creates a SharpStreamDecoder, which reads the header and, on
 * success, decodes the first frame. parse next copies the capped frame count into frameTotal and
 * adds one frame record per frame. setData has to run before parse, also after clear, because
 * clear drops the info and the buffer.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import java.nio.ByteBuffer;

import com.tencent.thinker.imagelib.log.Logger;

public class SharpHeaderParser2 {
    private SharpDecoder.BitmapPool pool;

    private ByteBuffer buffer;
    private SharpImageInfo info;
    private String uri;
    private int requestedWidth;
    private int requestedHeight;
    private int maxFrames;

    public SharpHeaderParser2(String uri, int requestedWidth, int requestedHeight, int maxFrames) {
        this.uri = uri;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.maxFrames = maxFrames;
    }

    public SharpHeaderParser2 setData(ByteBuffer byteBuffer, SharpDecoder.BitmapPool pool) {
        this.pool = pool;
        buffer = byteBuffer;
        info = new SharpImageInfo();
        return this;
    }

    /**
     * Also rewinds the buffer to position 0, so the length check covers the whole data; fewer than
     * 50 bytes counts as too short.
     */
    private boolean isBufferTooShort(ByteBuffer buffer) {
        buffer.position(0);
        if ((buffer.remaining() < 50)) {
            return true;
        }
        return false;
    }

    private void prepareFrames() {
        if (info.feature.imageMode != 3) {
        }
        addFrameInfos();
    }

    private void addFrameInfos() {
        final int num = info.frameTotal;
        for (int i = 0; i < num; i++) {
            SharpFrameInfo sharpFrameInfo = new SharpFrameInfo();
            // Records start with the scaled size, width in flags and height in count; the decode
            // task later writes the frame delay into size.
            sharpFrameInfo.flags = info.getScaledWidth();
            sharpFrameInfo.count = info.getScaledHeight();
            info.frames.add(sharpFrameInfo);
        }
    }

    private void readHeader() {
        // A short buffer leaves the decoder null and frameTotal 0, so no frame records are added.
        if (isBufferTooShort(buffer)) {
            Logger.debug("SharpHeaderParser", "readHeader checkBufferLenError uri:" + uri);
            return;
        }

        info.decoder = new SharpStreamDecoder(uri, buffer, pool, requestedWidth, requestedHeight, maxFrames);
        info.decoder.prepare(info, pool);
        info.frameTotal = info.feature.frameCount;
    }

    public SharpImageInfo parse() {
        readHeader();
        prepareFrames();
        if (info.frameTotal < 0) {
            info.loopCount = 1;
        }
        return info;
    }

    public void clear() {
        requestedWidth = 0;
        requestedHeight = 0;
        info = null;
        pool = null;
        buffer = null;
        uri = null;
        // Integer.MAX_VALUE leaves the frame count uncapped, because the stream decoder takes
        // Math.min with it.
        maxFrames = Integer.MAX_VALUE;
    }
}
