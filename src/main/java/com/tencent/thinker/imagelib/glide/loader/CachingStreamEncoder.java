/*
 * Buffers a fetched image stream in pooled memory, reports progress, joins it with any partial
 * download kept on disk, and turns SharpP data into JPEG before returning a stream to decode.
 * encode is the entry point. It drains the source, then passes the buffered stream to
 * resumePartialFile when a CacheInfo and a known size are present, and then to transcodeSharpP.
 * Each step may return a new stream, and encode closes the one it replaced, telling them apart by
 * identity. The RequestContext taken from the options supplies the model, progress dispatcher, key
 * holder and CacheInfo, and it receives the lifecycle callbacks along the way.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.util.Log;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.tencent.fresco.imagepipeline.nativecode.SharpPTranscoderFactory;
import com.tencent.sharpP.SharpPDecodeWatcher;
import com.tencent.thinker.imagelib.ImageLoader2;
import com.tencent.thinker.imagelib.buffer.ByteArrayPool;
import com.tencent.thinker.imagelib.buffer.PooledByteArrayInputStream;
import com.tencent.thinker.imagelib.buffer.PooledByteArrayStream;
import com.tencent.thinker.imagelib.buffer.StreamUtils;
import com.tencent.thinker.imagelib.glide.ModelLoadRequest;
import com.tencent.thinker.imagelib.glide.ProgressDispatcher;
import com.tencent.thinker.imagelib.glide.request.RequestContext;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;
import com.tencent.thinker.imagelib.log.MiscUtils;
import com.tencent.thinker.imagelib.performance.Reporter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CachingStreamEncoder {
    /**
     * Lends the scratch byte arrays, and each one is handed back in a finally block.
     */
    private final ArrayPool arrayPool;
    /**
     * Backs the growable PooledByteArrayStream buffers that hold whole images.
     */
    private final ByteArrayPool bufferPool;

    public CachingStreamEncoder(ArrayPool arrayPool, ByteArrayPool bufferPool) {
        this.arrayPool = arrayPool;
        this.bufferPool = bufferPool;
    }

    /**
     * A known total gives the plain ratio, so 25000 of 100000 bytes is 0.25. A zero or negative
     * total counts as unknown: 50000 bytes then give about 0.63 and 100000 about 0.86.
     */
    public static float getProgress(int loadSize, int fileSize) {
        float fileProgress;
        if (fileSize > 0) {
            fileProgress = (float) loadSize / (float) fileSize;
        } else {
            // Total size unknown: approach 1 as more bytes arrive
            fileProgress = 1.0f - (float) Math.exp((double) (-loadSize) / 50000.0d);
        }
        return fileProgress;
    }

    /**
     * Returns a new stream of JPEG data when the header reads as SHARPP, or else the stream it was
     * given. Both header types are stored on the context whatever the outcome.
     */
    private PooledByteArrayInputStream transcodeSharpP(final PooledByteArrayInputStream inputStream
            , RequestContext context) throws IOException {
        if (context != null) {
            context.onSourceStart();
        }
        SharpHeaderParser.SharpImageType imageType = SharpHeaderParser.parseImageType(inputStream, arrayPool);
        WebpHeaderParser.WebpImageType wImageType = WebpHeaderParser.getType(inputStream, arrayPool);
        if (context != null) {
            context.setSharpImageType(imageType);
            context.setWebpImageType(wImageType);
        }
        if (imageType == SharpHeaderParser.SharpImageType.SHARPP) {
            final PooledByteArrayStream newBuf = new PooledByteArrayStream(bufferPool, 65536);
            try {
                // The JPEG is written at quality 90 into the new pooled buffer.
                SharpPTranscoderFactory.getSharpPTranscoder().transcodeSharpPToJpeg(inputStream, newBuf, 90);
                SharpPDecodeWatcher.signalSuccess();
                return new PooledByteArrayInputStream(newBuf);
            } catch (Throwable e) {
                e.printStackTrace();
                // Failures whose message is "NOTENOUGHDATA" are still sent to Reporter but not
                // signalled to the watcher.
                if (!"NOTENOUGHDATA".equals(e.getMessage())) {
                    SharpPDecodeWatcher.signalError(e, false);
                }
                reportEncodeError(e, context);
                MiscUtils.closeQuietly(newBuf);
            }
        }
        if (context != null) {
            context.onSourceEnd();
        }
        return inputStream;
    }

    /**
     * lastSize is the size the source wrapper declared, lastFetchSize is what actually arrived,
     * cacheHeight is the total read from the .conf file, and the .tmp file holds bytes saved
     * earlier. The result is the joined stream, the input itself, or null while data is incomplete
     * or after an error.
     */
    private PooledByteArrayInputStream resumePartialFile(String model, final PooledByteArrayInputStream inputStream
            , CacheInfo cacheInfo, int lastSize, RequestContext context) {
        if (inputStream == null || cacheInfo == null) {
            return null;
        }
        PooledByteArrayInputStream result = null;
        int lastFetchSize = inputStream.available();
        // True only when the whole declared response arrived.
        boolean needUpdate = (lastFetchSize == lastSize);
        InputStream continueStream = null;
        FileOutputStream outputStream = null;
        int fileSize = cacheInfo.cacheHeight;
        try {
            // With no .conf file and a complete response there is nothing to resume, so leftovers
            // are cleared and the fetched stream is used as it is.
            if (cacheInfo.sourceFile != null && !cacheInfo.sourceFile.exists() && needUpdate) {
                ImageCacheFiles.deleteCacheEntry(cacheInfo);
                return inputStream;
            }
            if (!cacheInfo.cacheFile.exists()) {
                ImageLoader2.getCacheFile(cacheInfo.cacheFile.getPath());
            }
            if (!cacheInfo.sourceFile.exists()) {
                ImageLoader2.getCacheFile(cacheInfo.sourceFile.getPath());
            }
            continueStream = new FileInputStream(cacheInfo.cacheFile);
            PooledByteArrayStream newBuf = new PooledByteArrayStream(bufferPool, 65536);
            byte[] tmpBuf = arrayPool.get(65536, byte[].class);
            try {
                // available() on the FileInputStream is taken as the length of the .tmp file.
                int continueSize = continueStream.available();
                // For example, .tmp holds 30000 bytes, the wrapper declares 70000 and .conf says
                // 100000. originSize is then 100000, which matches the recorded total.
                int originSize = continueSize + lastSize;
                boolean needWrite = !cacheInfo.sourceFile.exists() && !needUpdate;
                if (originSize != fileSize) {
                    // A nonempty .tmp that doesn't add up to the recorded total can't be joined.
                    // setEnabled(false) is called on CacheInfo itself, not on this entry, and the
                    // files are removed.
                    if (continueSize != 0) {
                        Log.e("StreamEncoder", " continuelast error totalSize:" + originSize + " fileSize:"
                                + fileSize + " url:" + model);
                        CacheInfo.setEnabled(false);
                        ImageCacheFiles.deleteCacheEntry(cacheInfo);
                        return null;
                    }
                    // With an empty .tmp, the declared size is recorded as the new total.
                    needWrite = true;
                }
                if (needWrite) {
                    ImageCacheFiles.writeIntToFile(cacheInfo.sourceFile, lastSize);
                }
                // The cached part plus the new data make up the whole file: join them
                if (continueSize + lastFetchSize == originSize) {
                    // Because originSize is continueSize plus lastSize, this branch runs only when
                    // lastFetchSize equals lastSize. In the example, 70000 fetched bytes follow
                    // the 30000 cached ones to give 100000, and the entry is then deleted.
                    while (true) {
                        int read = continueStream.read(tmpBuf);
                        if (read < 0) {
                            break;
                        } else if (read > 0) {
                            newBuf.write(tmpBuf, 0, read);
                        }
                    }
                    while (true) {
                        int read = inputStream.read(tmpBuf);
                        if (read < 0) {
                            break;
                        } else if (read > 0) {
                            newBuf.write(tmpBuf, 0, read);
                        }
                    }
                    result = new PooledByteArrayInputStream(newBuf);
                    ImageCacheFiles.deleteCacheEntry(cacheInfo);
                    return result;
                }
                // An incomplete response is appended to the .tmp contents and yields null, so nothing
                // is decoded from partial data.
                outputStream = new FileOutputStream(cacheInfo.cacheFile, true);
                // Append mode keeps the earlier bytes, so the .tmp file grows across attempts.
                StreamUtils.copy(inputStream, outputStream, arrayPool);
            } catch (IOException e) {
                e.printStackTrace();
                ImageCacheFiles.deleteCacheEntry(cacheInfo);
                reportEncodeError(e, context);
            } finally {
                // newBuf is closed unless it became the result, which then owns it.
                arrayPool.put(tmpBuf);
                if (result == null) {
                    MiscUtils.closeQuietly(newBuf);
                }
                MiscUtils.closeQuietly(continueStream);
                MiscUtils.closeQuietly(outputStream);
            }
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            ImageCacheFiles.deleteCacheEntry(cacheInfo);
            reportEncodeError(e2, context);
        }
        return null;
    }

    private void notifyProgress(ProgressDispatcher progressCallback, CacheInfo cacheInfo, int fileSize,
                                int loadSize) {
        if (progressCallback != null) {
            // With a recorded total, progress is measured against the whole file. For a total of
            // 100000 with 30000 bytes in .tmp and 20000 loaded now, the dispatcher gets
            // 50000/100000 = 0.5.
            if (cacheInfo != null && cacheInfo.cacheHeight > 0) {
                fileSize = cacheInfo.cacheHeight;
                loadSize += cacheInfo.cacheWidth;
            }
            progressCallback.onProgressUpdate(getProgress(loadSize, fileSize), fileSize, loadSize);
        }
    }

    private void onChunkWritten(ImageDataLoader.ModelKeyHolder keyHolder) {
        if (keyHolder != null) {
            keyHolder.onDataReceived();
        }
    }

    private void onStreamEnd(ImageDataLoader.ModelKeyHolder keyHolder) {
        if (keyHolder != null) {
            keyHolder.onDataFinished();
        }
    }

    private void reportEncodeError(Throwable e, RequestContext context) {
        ModelLoadRequest loadRequest = context != null ? context.loadInfo : null;
        // Falls back to fixed placeholder text when there is no context or load info.
        Reporter.getInstance().reportError("error_encode", e, loadRequest != null ? loadRequest.model :
                "can not get model here");
    }

    /**
     * Returns null when the request is already cancelled, when reading throws, when a read cut
     * short has no resumable cache entry, or when resumePartialFile yields null. fileSize comes
     * from a StreamWrapper's size and is 0 for any other stream.
     */
    public InputStream encode(InputStream data, Options options) {
        int fileSize = data instanceof StreamWrapper ? (int) ((StreamWrapper) data).size : 0;
        RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
        String model = null;
        ProgressDispatcher progressDispatcher = null;
        CacheInfo cacheInfo = null;
        ImageDataLoader.ModelKeyHolder cacheKey = null;
        if (context != null) {
            model = context.getModelString();
            progressDispatcher = context.options;
            cacheKey = context.modelKey;
            cacheInfo = context.loader;
            context.onEncodeEnd();
            if (context.cancelled) {
                return null;
            }
        }
        boolean success = false;
        boolean handedOff = false;
        final byte[] buffer = arrayPool.get(8192, byte[].class);
        PooledByteArrayStream newBuf = new PooledByteArrayStream(bufferPool, 65536);
        try {
            if (context != null) {
                context.onDecodeEnd();
            }
            int loadSize = 0;
            while (true) {
                int read = data.read(buffer);
                if (read != -1) {
                    // Cancellation is checked for each chunk. A cancel in mid-stream stops reading
                    // with success left false.
                    if (context == null || !context.cancelled) {
                        newBuf.write(buffer, 0, read);
                        loadSize += read;
                        onChunkWritten(cacheKey);
                        notifyProgress(progressDispatcher, cacheInfo, fileSize, loadSize);
                        continue;
                    } else if (read != -1) {
                        break;
                    }
                }
                success = true;
                break;
            }
            onStreamEnd(cacheKey);
            if (context != null) {
                context.onEncodeStart();
            }
            PooledByteArrayInputStream result = new PooledByteArrayInputStream(newBuf);
            // Once newBuf is wrapped, the wrapper owns it, so the catch block must not close it a
            // second time.
            handedOff = true;
            // Without a cache entry or known size, partial data from a cancelled read is dropped.
            // With both present, even a stream cut short goes on to resumePartialFile, which
            // appends it to .tmp.
            if (cacheInfo == null || fileSize <= 0) {
                if (!success) {
                    MiscUtils.closeQuietly(result);
                    result = null;
                }
            } else {
                PooledByteArrayInputStream input = result;
                result = resumePartialFile(model, result, cacheInfo, fileSize, context);
                if (input != result) {
                    MiscUtils.closeQuietly(input);
                }
            }
            if (result != null) {
                PooledByteArrayInputStream parseStream = result;
                result = transcodeSharpP(result, context);
                if (parseStream != result) {
                    MiscUtils.closeQuietly(parseStream);
                }
                return result;
            }
        } catch (Exception e) {
            if (!handedOff) {
                MiscUtils.closeQuietly(newBuf);
            }
            if (cacheKey != null) {
                cacheKey.recordError(e);
            }
            reportEncodeError(e, context);
            Log.e("StreamEncoder", "Failed to encode data onto the OutputStream", e);
        } finally {
            arrayPool.put(buffer);
        }
        // Reached only on null-return paths past the cancel check. A successful return skips
        // onLoadEnd.
        if (context != null) {
            context.onLoadEnd();
        }
        return null;
    }
}
