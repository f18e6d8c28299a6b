package com.tencent.thinker.imagelib.glide.sharpp.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link SharpDrawable}s to byte arrays by
 * obtaining the original bytes of the image.
 */
public class SharpBytesTranscoder implements ResourceTranscoder<SharpDrawable, byte[]> {
  @Override
  public Resource<byte[]> transcode(Resource<SharpDrawable> toTranscode, Options options) {
    SharpDrawable sharpDrawable = toTranscode.get();
    // Uses the source buffer held by the drawable rather than any decoded frame, so the result is
    // the image's original encoded bytes.
    ByteBuffer byteBuffer = sharpDrawable.getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
