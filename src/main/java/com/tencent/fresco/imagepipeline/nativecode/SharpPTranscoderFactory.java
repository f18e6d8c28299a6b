package com.tencent.fresco.imagepipeline.nativecode;

/**
 * Hands out the one SharpP transcoder, made on first use.
 */
public class SharpPTranscoderFactory {
    private static SharpPTranscoder sharpPTranscoder;

    public static synchronized SharpPTranscoder getSharpPTranscoder() {
        if (sharpPTranscoder == null) {
            sharpPTranscoder = new SharpPTranscoderImpl();
        }
        return sharpPTranscoder;
    }
}
