/*
 * Copies an image response into a pooled in-memory buffer while reporting chunk and progress
 * callbacks, then returns a stream that can be read again, or null. encode drives the flow. When
 * the request carries a CacheInfo and a known length, it passes the bytes to
 * resumePartialDownload, which either joins them with a .tmp file left by an earlier partial
 * download or appends them to that file. The result then goes through transcodeSharpP, which
 * replaces SharpP data with a JPEG. Each step that swaps in a new stream closes the stream it
 * replaced, and scratch arrays taken from bitmapPool are given back in finally blocks.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.util.Log;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.tencent.fresco.imagepipeline.nativecode.SharpPTranscoderFactory;
import com.tencent.sharpP.SharpPDecodeWatcher;
import com.tencent.thinker.imagelib.ImageGlobals;
import com.tencent.thinker.imagelib.common.ByteArrayPool;
import com.tencent.thinker.imagelib.common.PooledByteArrayInputStream;
import com.tencent.thinker.imagelib.common.PooledByteArrayStream;
import com.tencent.thinker.imagelib.common.StreamUtils;
import com.tencent.thinker.imagelib.perf.PerfReporter;
import com.tencent.thinker.imagelib.glide.ModelRequest;
import com.tencent.thinker.imagelib.glide.ProgressDispatcher;
import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;
import com.tencent.thinker.imagelib.util.ImageUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheStreamEncoder {

    private static final String TAG = "StreamEncoder";

    /**
     * Used here only as a source of byte[] scratch buffers; it is also passed to the header
     * parsers and StreamUtils.copy.
     */
    private final ArrayPool bitmapPool;
    /**
     * Backs the PooledByteArrayStream buffers that hold whole images.
     */
    private final ByteArrayPool byteArrayPool;

    public CacheStreamEncoder(ArrayPool bitmapPool, ByteArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * 存储流数据
     */
    public InputStream encode(InputStream response, Options options) {
        boolean isContentLengthInputStream = response instanceof ContentLengthInputStream;
        // A length of 0 means unknown: it turns off the resume step and makes progress follow the
        // exponential curve in computeProgress.
        int contentLength = isContentLengthInputStream ? announcedLength(response) : 0;

        LoadContext loadContext = options.get(LoadContext.contextKey);
        String modelId = null;
        ProgressDispatcher loadCallback = null;
        ImageCallbacks.StreamCallback loaderKey = null;
        CacheInfo loader = null;

        if (loadContext != null) {
            modelId = loadContext.getModelId();
            loadCallback = loadContext.getLoadCallback();
            loaderKey = loadContext.getLoaderKey();
            loader = loadContext.getLoader();
            loadContext.logDecodeEnd();
            // Cancellation is checked before any buffer is taken, so this early return needs no
            // cleanup.
            if (loadContext.isCancelled()) {
                return null;
            }
        }
        // 8 KB read buffer, returned to the pool in the finally block, including on the return
        // from inside the try.
        byte[] buffer = bitmapPool.get(8192, byte[].class);

        //use a pooled byte array for the ByteArrayOutputStream to reuse the memory.
        // initial capacity 64 kB = 64 x 1024 Byte (kilobyte) = 65536 Byte
        PooledByteArrayStream outputStream = new PooledByteArrayStream(byteArrayPool, 65536);
        PooledByteArrayInputStream pooledInputStream = null;
        boolean success = false;

        try {
            int totalSize = 0;
            if (loadContext != null) {
                loadContext.logCacheHit();
            }

            int cacheLength;
            while ((cacheLength = response.read(buffer)) != -1) {
                // 任务已取消时停止读取
                if (loadContext != null && loadContext.isCancelled() && cacheLength != -1) {
                    break;
                }

                outputStream.write(buffer, 0, cacheLength);
                totalSize += cacheLength;

                // onStart fires after every chunk, not once per stream.
                onChunkWritten(loaderKey);
                notifyProgress(loadCallback, loader, contentLength, totalSize);
            }
            // Only a read loop that reached end of stream counts as complete.
            success = cacheLength == -1;

            onStreamFinished(loaderKey);

            if (loadContext != null) {
                loadContext.logCacheMiss();
            }

            pooledInputStream = new PooledByteArrayInputStream(outputStream);
            // With a CacheInfo the incomplete case is left to resumePartialDownload, which appends
            // a partial body to the .tmp file and returns null; without one, an incomplete body is
            // dropped here.
            if (loader != null && contentLength > 0) {
                PooledByteArrayInputStream tmp = resumePartialDownload(modelId, pooledInputStream, loader, contentLength, loadContext);
                // A different stream back means the bytes were copied into it, so the old one is
                // released; if the same stream comes back it must stay open.
                if (pooledInputStream != tmp) {
                    ImageUtils.closeQuietly(pooledInputStream);
                }
                pooledInputStream = tmp;
            } else if (!success) {
                ImageUtils.closeQuietly(pooledInputStream);
                pooledInputStream = null;
            }

            if (pooledInputStream != null) {
                PooledByteArrayInputStream tmp = transcodeSharpP(pooledInputStream, loadContext);
                if (pooledInputStream != tmp) {
                    ImageUtils.closeQuietly(pooledInputStream);
                }
                return tmp;
            }

        } catch (Exception e) {
            if (loaderKey != null) {
                loaderKey.onError(e);
            }
            reportEncodeError(e, loadContext);

            Log.e(TAG, "Failed to encode data onto the OutputStream", e);
            // Whichever wrapper was built last is the one closed.
            if (pooledInputStream != null) {
                ImageUtils.closeQuietly(pooledInputStream);
            } else {
                ImageUtils.closeQuietly(outputStream);
            }
        } finally {
            bitmapPool.put(buffer);
        }

        // Reached only on paths that return null; the successful return above skips it.
        if (loadContext != null) {
            loadContext.logTransform();
        }

        return null;
    }

    /**
     * Glide's ContentLengthInputStream tells its announced length only through available(): before
     * the first read that is the Content-Length, or what the stream holds when it announced none.
     */
    private static int announcedLength(InputStream response) {
        try {
            return response.available();
        } catch (IOException e) {
            // An IOException gives 0, the same as an unknown length.
            return 0;
        }
    }

    /**
     * Returns a new stream holding the SharpP image transcoded to JPEG at quality 90, or the input
     * stream itself when the data is not SharpP or transcoding fails; encode closes the input only
     * when a different stream comes back.
     */
    private PooledByteArrayInputStream transcodeSharpP(PooledByteArrayInputStream pooledInputStream, LoadContext loadContext) throws IOException {
        if (loadContext != null) {
            loadContext.logEncodeStart();
        }

        // Both parsers read the same stream, and their results are recorded on loadContext even
        // when neither format matches.
        SharpHeaderParser.SharpImageType parseSharpImageType = SharpHeaderParser.getType(pooledInputStream, bitmapPool);
        WebpHeaderParser.WebpImageType parseWebpImageType = WebpHeaderParser.getType(pooledInputStream, bitmapPool);

        if (loadContext != null) {
            loadContext.setSharpImageType(parseSharpImageType);
            loadContext.setWebpImageType(parseWebpImageType);
        }

        if (parseSharpImageType == SharpHeaderParser.SharpImageType.SHARPP) {
            PooledByteArrayStream outputStream = new PooledByteArrayStream(byteArrayPool, 65536);
            try {
                SharpPTranscoderFactory.getSharpPTranscoder().transcodeSharpPToJpeg(pooledInputStream, outputStream, 90);
                SharpPDecodeWatcher.signalSuccess();
                return new PooledByteArrayInputStream(outputStream);
            } catch (Throwable e) {
                e.printStackTrace();
                ImageUtils.closeQuietly(outputStream);
                // A NOTENOUGHDATA failure is still sent through reportEncodeError, but it is not
                // signalled to SharpPDecodeWatcher.
                if (!"NOTENOUGHDATA".equals(e.getMessage())) {
                    SharpPDecodeWatcher.signalError(e, false);
                }
                reportEncodeError(e, loadContext);
            }
        }

        // logEncodeEnd runs only when the original stream is returned, not after a successful
        // transcode.
        if (loadContext != null) {
            loadContext.logEncodeEnd();
        }
        return pooledInputStream;
    }

    private void onChunkWritten(ImageCallbacks.StreamCallback loaderKey) {
        if (loaderKey != null) {
            loaderKey.onStart();
        }
    }

    private void onStreamFinished(ImageCallbacks.StreamCallback loaderKey) {
        if (loaderKey != null) {
            loaderKey.onFinish();
        }
    }

    /**
     * Joins an earlier partial download with this response. Example: the .conf says 4000, the .tmp
     * holds 3000 and the response announces 1000, so totalSize is 4000 and matches. If all 1000
     * bytes arrived, the .tmp bytes and then the body are copied into a new stream, both files are
     * deleted and that stream is returned. If only 600 arrived, those 600 are appended to the .tmp
     * and null is returned.
     */
    private PooledByteArrayInputStream resumePartialDownload(String modelId, PooledByteArrayInputStream pooledInputStream, CacheInfo loader, int contentLength, LoadContext loadContext) {
        if (pooledInputStream == null || loader == null) {
            return null;
        }
        // finished means the whole announced body was read.
        boolean finished = pooledInputStream.available() == contentLength;
        int loaderLength = loader.cacheHeight;
        InputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = bitmapPool.get(65536, byte[].class);
        PooledByteArrayStream outputStream = null;
        try {
            // No .conf file and a complete body: leftover files are removed and the body is used
            // as it is.
            if (loader.sourceFile != null && !loader.sourceFile.exists() && finished) {
                ImageFileConfig.deleteCacheFiles(loader);
                return pooledInputStream;
            }
            if (!loader.cacheFile.exists()) {
                // If the .tmp file is still missing after this call, the FileInputStream below
                // throws, and the catch deletes both files.
                ImageGlobals.getCacheFile(loader.cacheFile.getPath());
            }
            if (!loader.sourceFile.exists()) {
                ImageGlobals.getCacheFile(loader.sourceFile.getPath());
            }

            outputStream = new PooledByteArrayStream(byteArrayPool, 65536);
            fis = new FileInputStream(loader.cacheFile);
            //检查tmp未下载完部分是否匹配
            int tmpAvailable = fis.available();

            // The .tmp length plus this response must equal the length stored in the .conf file
            // for the two parts to join.
            int totalSize = contentLength + tmpAvailable;
            boolean writeConf = !loader.sourceFile.exists() && !finished;
            // Fresh download example: no .tmp and no .conf (stored length 0), with contentLength
            // 5000. 5000 differs from 0 while the .tmp is empty, so 5000 is written as the new
            // .conf value. A mismatch with a non-empty .tmp instead turns CacheInfo off through
            // setEnabled(false) and deletes both files.
            if (totalSize != loaderLength) {
                if (tmpAvailable != 0) {
                    Log.e(TAG, " continuelast error totalSize:"
                            + totalSize + " fileSize:" + loaderLength + " url:" + modelId);
                    CacheInfo.setEnabled(false);
                    ImageFileConfig.deleteCacheFiles(loader);
                    return null;
                }
                writeConf = true;
            }

            if (writeConf) {
                ImageFileConfig.writeConfigValue(loader.sourceFile, contentLength);
            }

            // totalSize already includes tmpAvailable, so this holds exactly when the body is
            // incomplete; those bytes are then appended to the .tmp for a later request.
            if (tmpAvailable + pooledInputStream.available() != totalSize) {
                fos = new FileOutputStream(loader.cacheFile, true);
                StreamUtils.copy(pooledInputStream, fos, bitmapPool);
                return null;
            }

            for (int read = 0; (read = fis.read(buffer)) >= 0; ) {
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }

            for (int read = 0; (read = pooledInputStream.read(buffer)) >= 0; ) {
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }

            PooledByteArrayInputStream output = new PooledByteArrayInputStream(outputStream);
            // The returned stream now holds this buffer, so clearing the reference keeps the
            // finally block from closing it.
            outputStream = null;
            ImageFileConfig.deleteCacheFiles(loader);
            //已下载完成
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including writeConfigValue throwing, discards both files so the next
            // load starts over.
            ImageFileConfig.deleteCacheFiles(loader);
            reportEncodeError(e, loadContext);
        } finally {
            bitmapPool.put(buffer);
            ImageUtils.closeQuietly(fis);
            ImageUtils.closeQuietly(fos);
            ImageUtils.closeQuietly(outputStream);
        }
        return null;
    }

    private void notifyProgress(ProgressDispatcher loadCallback, CacheInfo loader, int totalLength, int totalSize) {
        if (loadCallback != null) {
            int resultTotalLength = totalLength;
            int resultTotalSize = totalSize;

            // When resuming, the .conf length is the total, and the .tmp length read when the
            // CacheInfo was created is added to the bytes done. Example: .conf 4000, .tmp 3000 and
            // 500 read here give 3500/4000 = 0.875.
            if (loader != null && loader.cacheHeight > 0) {
                //续传时，总长度取配置中的文件长度，已下载长度加上临时文件中的长度
                resultTotalLength = loader.cacheHeight;
                resultTotalSize += loader.cacheWidth;
            }

            float progress = computeProgress(resultTotalSize, resultTotalLength);
            loadCallback.onProgressUpdate(progress, resultTotalLength, resultTotalSize);
        }
    }

    /**
     * Computes the progress; without a known total length it approaches 1 as more data arrives.
     */
    public static float computeProgress(int totalSize, int totalLength) {
        if (totalLength > 0) {
            return totalSize / (float) totalLength;
        }

        // Example: 50000 bytes gives 1 - e^-1, about 0.632; 100000 bytes gives about 0.865.
        return 1.0F - (float) Math.exp((double) -totalSize / 50000D);
    }

    private void reportEncodeError(Throwable throwable, LoadContext loadContext) {
        ModelRequest request = null;
        if (loadContext != null) {
            request = loadContext.getModel();
        }
        // The request's model identifies the failing image; without a request, a fixed placeholder
        // string is sent.
        PerfReporter.getInstance().reportError("error_encode", throwable, request != null ? request.model : "can not get model here");
    }

}
