/*
 * Configures Glide for the app: a size-capped disk cache, plus decoders, encoders, transcoders and
 * model loaders that turn ByteBuffers and InputStreams into Bitmaps and SharpDrawables, encode
 * them to cache, and transcode them to bytes. The disk cache is built lazily by its factory, which
 * also stores it on ThreadPoolManager. The decoders share Glide's own BitmapPool and ArrayPool, so
 * their buffers are reused alongside Glide's.
 */
package com.tencent.thinker.imagelib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.glide.encode.StreamEncoder;
import com.tencent.thinker.imagelib.glide.fileloader.FileLoader;
import com.tencent.thinker.imagelib.glide.loader.ImageCacheFiles;
import com.tencent.thinker.imagelib.glide.loader.HttpUrlLoader;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDecoderBitmapTranscoder;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawableEncoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.BufferSharpDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.ByteBufferBitmapDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpBitmapDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpStreamDrawableDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpStreamResourceDecoder;
import com.tencent.thinker.imagelib.glide.sharpp.transcode.DrawableBytesTranscoder;
import com.tencent.thinker.imagelib.glide.sharpp.transcode.SharpBytesTranscoder;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ImageLibGlideModule extends AppGlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		super.applyOptions(context, builder);
		builder.setDiskCache(new DiskCache.Factory() {
			@Override
			public DiskCache build() {
				// The cache directory comes from ImageCacheFiles and is capped at 250 × 1024 ×
				// 1024 bytes, that is 250 MB.
				DiskCache diskCache = DiskLruCacheWrapper.create(ImageCacheFiles.getCacheDir(), 250L * 1024 * 1024);
				// Keeps a reference to the same cache instance Glide uses, so other code can reach
				// it through ThreadPoolManager.
				ThreadPoolManager.getInstance().glideEngine = diskCache;
				return diskCache;
			}
		});
	}

	@Override
	public boolean isManifestParsingEnabled() {
		// Turns off Glide's scan of manifest metadata for modules.
		return false;
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {

		BitmapPool bitmapPool = glide.getBitmapPool();
		ArrayPool byteArrayPool = glide.getArrayPool();
		// One SharpBitmapDecoder is shared by the ByteBuffer and InputStream Bitmap decoders, and
		// one BufferSharpDecoder by both SharpDrawable decoders.
		SharpBitmapDecoder bitmapDecoder = new SharpBitmapDecoder(byteArrayPool, bitmapPool);
		BufferSharpDecoder bufferDecoder = new BufferSharpDecoder(context, byteArrayPool, bitmapPool);
		SharpBytesTranscoder sharpDrawableTranscoder = new SharpBytesTranscoder();
		// append adds each component after Glide's built-in ones for the same types, so the
		// defaults are tried first; prepend instead puts HttpUrlLoader ahead of the default
		// GlideUrl loader, so URL fetches go through it with the shared ArrayPool. The
		// UnitModelLoader entries pass String and SharpDecoder models through unchanged as data.
		// FileLoader is added as a String-to-File decoder in a bucket named "file".
		// SharpBytesTranscoder serves SharpDrawable directly and serves Drawable wrapped in
		// DrawableBytesTranscoder.
		registry
				.append(Registry.BUCKET_BITMAP, ByteBuffer.class, Bitmap.class, new ByteBufferBitmapDecoder(bitmapDecoder))
				.append(Registry.BUCKET_BITMAP, InputStream.class, Bitmap.class, new SharpStreamResourceDecoder(bitmapDecoder))
				.append(ByteBuffer.class, SharpDrawable.class, bufferDecoder)
				.append(InputStream.class, SharpDrawable.class, new SharpStreamDrawableDecoder(bufferDecoder, byteArrayPool))
				.append(SharpDrawable.class, new SharpDrawableEncoder())
				.append("file", String.class, File.class, new FileLoader())
				.append(String.class, String.class, UnitModelLoader.Factory.getInstance())
				.append(SharpDecoder.class, SharpDecoder.class, UnitModelLoader.Factory.getInstance())
				.register(SharpDecoder.class, Bitmap.class, new SharpDecoderBitmapTranscoder(bitmapPool))
				.register(Drawable.class, byte[].class, new DrawableBytesTranscoder(sharpDrawableTranscoder))
				.register(SharpDrawable.class, byte[].class, sharpDrawableTranscoder)
				.append(InputStream.class, new StreamEncoder(byteArrayPool))
				.prepend(GlideUrl.class, InputStream.class, new HttpUrlLoader.Factory(byteArrayPool))
		;
	}
}
