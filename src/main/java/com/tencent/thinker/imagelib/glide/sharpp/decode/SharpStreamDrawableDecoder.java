/*
 * A Glide decoder for SharpP streams. handles() reads the stream's header to accept still and
 * animated SharpP images, unless the load disables animation. decode() copies the whole stream
 * into memory and passes it to the ByteBuffer decoder, so stream and buffer sources share one
 * decoding path. The copy's read buffer is borrowed from Glide's ArrayPool.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes a SharpP stream into a {@link SharpDrawable}: reads the stream whole and hands its
 * bytes to the buffer decoder.
 */
public class SharpStreamDrawableDecoder implements ResourceDecoder<InputStream, SharpDrawable> {
    private static final int BUFFER_SIZE = 16 * 1024;

    private final ResourceDecoder<ByteBuffer, SharpDrawable> bufferDecoder;
    private final ArrayPool byteArrayPool;

    public SharpStreamDrawableDecoder(ResourceDecoder<ByteBuffer, SharpDrawable> bufferDecoder,
                                      ArrayPool byteArrayPool) {
        this.bufferDecoder = bufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // When the load's options disable animation, this decoder declines every SharpP stream,
        // still ones included, and leaves the stream to the other registered decoders.
        Boolean disabled = options.get(GifOptions.DISABLE_ANIMATION);
        if (disabled != null && disabled) {
            return false;
        }
        SharpHeaderParser.SharpImageType type = SharpHeaderParser.getType(source, byteArrayPool);
        // Any other type the header parser reports is declined.
        return type == SharpHeaderParser.SharpImageType.SHARPP
                || type == SharpHeaderParser.SharpImageType.SHARPP_ANIMATE;
    }

    @Override
    public Resource<SharpDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        byte[] data = readAll(source);
        // readAll returns null on a read error. decode then returns null, which Glide takes as
        // this decoder producing no resource.
        if (data == null) {
            return null;
        }
        return bufferDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }

    private byte[] readAll(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
        // The output stream starts at 16 KB and grows as needed. The pooled read buffer goes back
        // to the pool in finally, on success and on error alike.
        byte[] buffer = byteArrayPool.get(BUFFER_SIZE, byte[].class);
        try {
            int n;
            // Reads until end of stream; the stream itself is not closed here.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            byteArrayPool.put(buffer);
        }
    }
}
