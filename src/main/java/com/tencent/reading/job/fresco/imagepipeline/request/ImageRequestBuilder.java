/*
 * Collects the settings of one image request through chained setters that each return the same
 * builder, then turns them into an ImageRequest once build passes validation. Each field starts
 * with a default: full fetch level, disk cache on, default image options and type, default job
 * priority, no resize options or listener, and progressive rendering, local thumbnail previews,
 * auto rotate and postprocessing off. The source URI is the one setting a request must have,
 * normally given through fromSource. build calls validate, which rejects a missing source and
 * malformed local resource or asset URIs, before passing the builder itself to the ImageRequest
 * constructor.
 */
package com.tencent.reading.job.fresco.imagepipeline.request;

import android.net.Uri;

import com.tencent.reading.job.fresco.common.internal.Preconditions;
import com.tencent.reading.job.fresco.common.util.UriUtil;
import com.tencent.reading.job.fresco.imagepipeline.common.ImageOptions;
import com.tencent.reading.job.fresco.imagepipeline.common.ResizeOptions;
import com.tencent.reading.job.jobqueue.JobPriority;

import javax.annotation.Nullable;

public class ImageRequestBuilder {
    private Uri sourceUri = null;
    private ImageRequest$RequestLevel requestLevel = ImageRequest$RequestLevel.FULL_FETCH;
    private boolean progressiveRenderingEnabled = false;
    private boolean diskCacheEnabled = true;
    private boolean localThumbnailPreviewsEnabled = false;
    @Nullable
    private ResizeOptions resizeOptions = null;
    private ImageOptions imageOptions = ImageOptions.defaults();
    private ImageRequest$ImageType imageType = ImageRequest$ImageType.DEFAULT;
    private boolean autoRotateEnabled = false;
    private boolean postprocessEnabled = false;
    private int priority = JobPriority.DEFAULT;
    @Nullable
    private RequestListener requestListener = null;

    /**
     * Private, so instances come only from fromSource, which sets a source right away.
     */
    private ImageRequestBuilder() {
    }

    public static ImageRequestBuilder fromSource(Uri uri) {
        return new ImageRequestBuilder().setSource(uri);
    }

    public ImageRequestBuilder setSource(Uri uri) {
        // The URI goes through Preconditions.checkNotNull before it is stored; validate still
        // checks for a null source when build runs.
        Preconditions.checkNotNull(uri);
        this.sourceUri = uri;
        return this;
    }

    public Uri getSource() {
        return this.sourceUri;
    }

    public ImageRequest$RequestLevel getRequestLevel() {
        return this.requestLevel;
    }

    public boolean isProgressiveRenderingEnabled() {
        return this.progressiveRenderingEnabled;
    }

    public boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public ImageRequestBuilder setDiskCacheEnabled(boolean z) {
        this.diskCacheEnabled = z;
        return this;
    }

    public boolean isLocalThumbnailPreviewsEnabled() {
        return this.localThumbnailPreviewsEnabled;
    }

    public ImageRequestBuilder setLocalThumbnailPreviewsEnabled(boolean z) {
        this.localThumbnailPreviewsEnabled = z;
        return this;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    @Nullable
    public ResizeOptions getResizeOptions() {
        return this.resizeOptions;
    }

    public ImageRequestBuilder setImageOptions(ImageOptions imageOptions) {
        this.imageOptions = imageOptions;
        return this;
    }

    public ImageOptions getImageOptions() {
        return this.imageOptions;
    }

    public ImageRequestBuilder setImageType(ImageRequest$ImageType imageType) {
        this.imageType = imageType;
        return this;
    }

    public ImageRequest$ImageType getImageType() {
        return this.imageType;
    }

    public boolean isAutoRotateEnabled() {
        return this.autoRotateEnabled;
    }

    public boolean isPostprocessEnabled() {
        return this.postprocessEnabled;
    }

    public boolean isNetworkSource() {
        // Reads the current source, so the answer follows the latest setSource call.
        return UriUtil.isNetworkUri(this.sourceUri);
    }

    public ImageRequestBuilder setPriority(int i) {
        this.priority = i;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public ImageRequestBuilder setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    @Nullable
    public RequestListener getRequestListener() {
        return this.requestListener;
    }

    public ImageRequest build() {
        // Validation runs first, so an invalid builder throws ImageRequestBuilder$BuilderException
        // and no ImageRequest is created.
        validate();
        return new ImageRequest(this);
    }

    /**
     * Only local resource URIs and local asset URIs get format checks; any other scheme passes
     * once a source is set.
     */
    protected void validate() {
        if (this.sourceUri == null) {
            throw new ImageRequestBuilder$BuilderException("Source must be set!");
        } else if (UriUtil.isLocalResourceUri(this.sourceUri)) {
            // The checks run in order: absolute URI, then a non-empty path, then a numeric id. The
            // empty-path test comes before substring(1), so substring is never called on an empty
            // path.
            if (!this.sourceUri.isAbsolute()) {
                throw new ImageRequestBuilder$BuilderException("Resource URI path must be absolute.");
            } else if (this.sourceUri.getPath().isEmpty()) {
                throw new ImageRequestBuilder$BuilderException("Resource URI must not be empty");
            } else {
                try {
                    // substring(1) drops the leading slash before parsing. A path of /12345 parses
                    // to 12345 and passes, while /abc throws NumberFormatException, which is
                    // rethrown as a builder exception.
                    Integer.parseInt(this.sourceUri.getPath().substring(1));
                } catch (NumberFormatException e) {
                    throw new ImageRequestBuilder$BuilderException("Resource URI path must be a resource id.");
                }
            }
        }
        // This check sits outside the resource if/else chain, so it runs after the resource checks
        // for every source.
        if (UriUtil.isLocalAssetUri(this.sourceUri) && !this.sourceUri.isAbsolute()) {
            throw new ImageRequestBuilder$BuilderException("Asset URI path must be absolute.");
        }
    }
}
