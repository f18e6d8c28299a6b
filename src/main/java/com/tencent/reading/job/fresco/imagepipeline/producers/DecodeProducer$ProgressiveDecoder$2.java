/*
 * Runnable that, when run, calls decode on the ProgressiveDecoder it was created with, so decoding
 * can be handed to whatever thread executes it.
 */
package com.tencent.reading.job.fresco.imagepipeline.producers;

class DecodeProducer$ProgressiveDecoder$2 implements Runnable {
    final ProgressiveDecoder this$1;
    final DecodeProducer val$this$0;

    DecodeProducer$ProgressiveDecoder$2(ProgressiveDecoder progressiveDecoder, DecodeProducer decodeProducer) {
        this.this$1 = progressiveDecoder;
        this.val$this$0 = decodeProducer;
    }

    @Override
    public void run() {
        this.this$1.decode();
    }
}
