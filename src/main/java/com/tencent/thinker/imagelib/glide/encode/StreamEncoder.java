/*
 * Glide disk-cache encoder that copies an InputStream into the target file through a 64 KB buffer
 * borrowed from the ArrayPool. It returns true only when the copy and close finish; on any
 * exception it deletes the partial file, reports the error and returns false. The LoadContext in
 * the Options is read only to name the model in that report.
 */
package com.tencent.thinker.imagelib.glide.encode;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.tencent.thinker.imagelib.perf.PerfReporter;
import com.tencent.thinker.imagelib.glide.ModelRequest;
import com.tencent.thinker.imagelib.glide.loader.ImageFileConfig;
import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 自定义StreamEncoder<InputStream>
 */
public class StreamEncoder implements Encoder<InputStream> {

    private final ArrayPool pool;

    /**
     * 自定义StreamEncoder<InputStream>构造器
     * @param pool byte数组缓存池
     */
    public StreamEncoder(ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean encode(InputStream data, File file, Options options) {
        LoadContext loadContext = options.get(LoadContext.contextKey);
        // The borrowed buffer must go back to the pool, which the finally block does whether or
        // not the copy fails.
        byte[] buffer = pool.get(64 * 1024, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream, and each write copies only the count just read, so
            // bytes left from an earlier, longer read are never written.
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while flushing on close is still treated as
            // an encode failure and removes the file.
            os.close();
            success = true;
        } catch (Exception e) {
            // Removes the truncated file so no partial cache entry is left behind.
            ImageFileConfig.deleteFile(file);
            reportEncodeError(e, loadContext);
            Log.e("StreamEncoder", "Failed to encode data onto the OutputStream", e);
        } finally {
            pool.put(buffer);
            ImageUtils.closeQuietly(os);
            // The input stream is closed here too, so callers must not reuse it after encode.
            ImageUtils.closeQuietly(data);
        }
        return success;
    }

    private void reportEncodeError(Throwable throwable, LoadContext loadContext) {
        // The option defaults to null when the request never set it, so both the context and its
        // model are null-checked before reporting.
        ModelRequest model = loadContext != null ? loadContext.getModel() : null;
        PerfReporter.getInstance().reportError("error_encode",
                throwable, model != null ? model.model : "can not get model here");
    }
}
