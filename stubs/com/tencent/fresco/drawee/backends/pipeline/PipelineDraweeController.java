/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.drawee.backends.pipeline;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.fresco.drawee.controller.ControllerListener;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.interfaces.DraweeController;
import com.tencent.fresco.drawee.interfaces.DraweeHierarchy;
import com.tencent.fresco.imagepipeline.core.ImagePipeline;
import com.tencent.fresco.imagepipeline.core.ImagePipelineFactory;
import com.tencent.fresco.imagepipeline.image.ImageInfo;
import com.tencent.fresco.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads its request's image when its view is attached: the bytes come from the network, a file,
 * a content uri, an asset or a resource, are decoded off the main thread and shown through the
 * hierarchy; the listener hears of submit, progress, the result and release.
 */
public class PipelineDraweeController implements DraweeController {
    private static final ExecutorService FETCH_EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String id = "controller-" + IDS.incrementAndGet();
    private final ImageRequest imageRequest;
    private final ImageRequest lowResImageRequest;
    private final ControllerListener controllerListener;
    private final Object callerContext;
    private GenericDraweeHierarchy hierarchy;
    private boolean submitted;
    private boolean finalImageSet;

    /**
     * The builder's old controller and auto-play flag are never read, so each build makes a fresh
     * controller and nothing is animated; Fresco reuses a compatible old controller and starts
     * animations when auto-play is set.
     */
    PipelineDraweeController(PipelineDraweeControllerBuilder builder) {
        this.imageRequest = builder.imageRequest;
        this.lowResImageRequest = builder.lowResImageRequest;
        this.controllerListener = builder.controllerListener;
        this.callerContext = builder.callerContext;
    }

    public String getId() {
        return id;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.hierarchy = (GenericDraweeHierarchy) hierarchy;
        if (this.hierarchy != null && !finalImageSet) {
            this.hierarchy.reset();
        }
    }

    @Override
    public void onAttach() {
        if (submitted || hierarchy == null || imageRequest == null) {
            return;
        }
        submitted = true;
        if (controllerListener != null) {
            controllerListener.onSubmit(id, callerContext);
        }
        final Context context = hierarchy.getContext();
        if (context != null) {
            ImagePipelineFactory.initialize(context);
        }
        if (lowResImageRequest != null) {
            fetch(context, lowResImageRequest, false);
        }
        fetch(context, imageRequest, true);
    }

    @Override
    public void onDetach() {
        if (controllerListener != null && submitted) {
            controllerListener.onRelease(id);
        }
        // Nothing is cancelled and the shown image stays in the hierarchy; Fresco's controller
        // releases its image some time after detach.
        submitted = finalImageSet;
    }

    private void fetch(final Context context, final ImageRequest request, final boolean isFinal) {
        final Uri uri = request.getSourceUri();
        FETCH_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                Bitmap bitmap = null;
                try {
                    byte[] data = load(context, uri);
                    // Only still images are decoded, whole, into one bitmap; Fresco decodes
                    // animated formats into animated drawables.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        error = new IOException("undecodable image: " + uri);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                deliver(bitmap, error, isFinal);
            }
        });
    }

    private void deliver(final Bitmap bitmap, final Throwable error, final boolean isFinal) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (finalImageSet || hierarchy == null) {
                    return;
                }
                if (error != null) {
                    if (isFinal) {
                        hierarchy.setFailure();
                    }
                    if (controllerListener != null) {
                        if (isFinal) {
                            controllerListener.onFailure(id, error);
                        } else {
                            controllerListener.onIntermediateImageFailed(id, error);
                        }
                    }
                    return;
                }
                Resources resources = hierarchy.getResources();
                Drawable drawable = new BitmapDrawable(resources, bitmap);
                hierarchy.setImage(drawable);
                ImageInfo info = new BitmapInfo(bitmap);
                if (isFinal) {
                    finalImageSet = true;
                }
                if (controllerListener != null) {
                    if (isFinal) {
                        controllerListener.onProgressUpdate(id, 1f, bitmap.getWidth(), bitmap.getHeight());
                        // The drawable is always a BitmapDrawable here, so the animatable passed
                        // is always null, where Fresco passes one for an animated image.
                        controllerListener.onFinalImageSet(id, info, drawable instanceof Animatable ? (Animatable) drawable : null);
                    } else {
                        controllerListener.onIntermediateImageSet(id, info);
                    }
                }
            }
        });
    }

    static byte[] load(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            ImagePipeline pipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            File cached = new File(pipeline.getImageFilePath(uri.toString(), ""));
            if (cached.exists()) {
                return fetchBytes(Uri.fromFile(cached), context);
            }
            byte[] data = fetchBytes(uri, context);
            pipeline.put(uri.toString(), data);
            return data;
        }
        return fetchBytes(uri, context);
    }

    private static byte[] fetchBytes(Uri uri, Context context) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("http " + connection.getResponseCode() + " for " + uri);
            }
            in = connection.getInputStream();
        } else if ("res".equals(scheme)) {
            in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if ("asset".equals(scheme)) {
            String path = uri.getPath();
            in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
        } else {
            in = new FileInputStream(uri.getPath());
        }
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static class BitmapInfo implements ImageInfo {
        private final int width;
        private final int height;

        BitmapInfo(Bitmap bitmap) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
