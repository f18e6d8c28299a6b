/*
 * Copies an image input stream into a cache file through a pooled buffer and reports whether the
 * copy finished. The request context is read from the options only for error reporting. On any
 * failure the partly written file is deleted and the error is reported before false is returned.
 * Both streams are closed on every path.
 */
package com.tencent.thinker.imagelib.glide.encoder;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.tencent.thinker.imagelib.glide.ModelLoadRequest;
import com.tencent.thinker.imagelib.glide.loader.ImageCacheFiles;
import com.tencent.thinker.imagelib.glide.request.RequestContext;
import com.tencent.thinker.imagelib.log.MiscUtils;
import com.tencent.thinker.imagelib.performance.Reporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Write image data from an input stream to a cache file.
 */
public class StreamEncoder implements Encoder<InputStream> {

    private final ArrayPool pool;

    public StreamEncoder(ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean encode(InputStream data, File file, Options options) {
        RequestContext requestContext = options.get(RequestContext.CONTEXT_OPTION);
        // A 64 KiB buffer is borrowed from the pool and handed back in the finally block, so every
        // exit path returns it.
        byte[] buffer = pool.get(64 * 1024, byte[].class);

        boolean success = false;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while flushing on close counts as a failed
            // encode; the later closeQuietly then meets an already closed stream.
            os.close();
            success = true;
        } catch (Exception e) {
            // Removes the truncated file so a partial image is not left behind as a valid cache
            // entry.
            ImageCacheFiles.deleteFile(file);
            logEncodeError(e, requestContext);
            Log.e("StreamEncoder", "Failed to encode data onto the OutputStream", e);
        } finally {
            pool.put(buffer);
            MiscUtils.closeQuietly(os);
            // The input stream is closed here as well, so callers must not reuse data after encode
            // returns.
            MiscUtils.closeQuietly(data);
        }
        return success;
    }


    private void logEncodeError(Throwable t, RequestContext requestContext) {
        // Falls back to placeholder text when the context is absent or carries no load info.
        String model = "can not get model here";
        ModelLoadRequest loadInfo = null;
        if (requestContext != null) {
            loadInfo = requestContext.loadInfo;
        }
        if (loadInfo != null) {
            model = String.valueOf(loadInfo.model);
        }
        Reporter.getInstance().reportError("error_encode", t, model);
    }
}
