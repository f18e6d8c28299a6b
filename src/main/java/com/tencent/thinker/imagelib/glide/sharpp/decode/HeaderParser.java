/*
 * Turns an encoded SharpP buffer into a SharpImage. setData supplies the buffer and pool and
 * creates the image, which parse reads, so it must come first; parse then creates a FrameDecoder2,
 * reads the header (decoding frame 0), copies the frame count and adds one FrameMetrics per frame
 * at the scaled size.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.tencent.thinker.imagelib.util.Logger;

import java.nio.ByteBuffer;

public class HeaderParser {

    private ByteBuffer buffer;
    private SharpImage image;
    private String uri;
    private int requestWidth;
    private int requestHeight;
    private FrameDecoder.BitmapArrayPool pool;
    private int maxFrames;

    public HeaderParser(String uri, int requestWidth, int requestHeight, int maxFrames) {
        this.uri = uri;
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.maxFrames = maxFrames;
    }

    public HeaderParser setData(final ByteBuffer byteBuffer, FrameDecoder.BitmapArrayPool pool) {
        this.pool = pool;
        buffer = byteBuffer;
        image = new SharpImage();
        return this;
    }

    /**
     * After this the request size is 0, maxFrames is unbounded and there is no image, so setData
     * is needed before another parse.
     */
    public void reset() {
        requestWidth = 0;
        requestHeight = 0;
        image = null;
        pool = null;
        buffer = null;
        uri = null;
        maxFrames = Integer.MAX_VALUE;
    }

    public SharpImage parse() {
        readHeader();
        prepareFrames();

        // totalFrames is copied from the parsed frame count; only a negative count sets state to
        // 1.
        if (image.totalFrames < 0) {
            image.state = 1;
        }

        return image;
    }

    /**
     * All three branches build the same list, whatever the image mode.
     */
    private void prepareFrames() {
        int weipType = image.feature.imageMode;
        switch (weipType) {
            case 3:
                buildFrameList();
                break;
            case 4:
                buildFrameList();
                break;
            default:
                buildFrameList();
        }
    }

    private void buildFrameList() {
        for (int i = 0; i < image.totalFrames; i++) {
            FrameMetrics frame = new FrameMetrics();
            frame.width = image.getWidth();
            frame.height = image.getHeight();
            image.frames.add(frame);
        }
    }

    private void readHeader() {
        // A buffer under 50 bytes gets no decoder, so totalFrames stays 0 and no frames are built.
        if (isBufferTooShort(buffer)) {
            Logger.debug("SharpHeaderParser", "readHeader checkBufferLenError uri:" + uri);
            return;
        }
        image.frameDecoder = new FrameDecoder2(uri, buffer, pool, requestWidth, requestHeight, maxFrames);
        //在这个方法会解码第一帧，最后会返回buffer
        image.frameDecoder.readHeader(image, pool);
        image.totalFrames = image.feature.frameCount;
    }

    private boolean isBufferTooShort(ByteBuffer buffer) {
        // Rewinds to position 0 so the whole buffer is measured; the position is left at 0.
        buffer.position(0);
        return buffer.remaining() < 50;
    }

}
