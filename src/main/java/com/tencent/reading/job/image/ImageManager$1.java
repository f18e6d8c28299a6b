/*
 * Background task that builds an image request for a URL and asks the shared image pipeline to
 * prefetch that image into its bitmap cache. Resize options are applied only when they were given,
 * and the prefetch call receives null as its second argument. Nothing is returned to the caller.
 */
package com.tencent.reading.job.image;

import android.net.Uri;

import com.tencent.reading.job.fresco.imagepipeline.common.ResizeOptions;
import com.tencent.reading.job.fresco.imagepipeline.core.ImagePipelineFactory;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequestBuilder;

class ImageManager$1 implements Runnable {
    final ImageLoader this$0;
    final ResizeOptions val$resizeOptions;
    final String val$url;

    ImageManager$1(ImageLoader this$0, String str, ResizeOptions resizeOptions) {
        this.this$0 = this$0;
        this.val$url = str;
        this.val$resizeOptions = resizeOptions;
    }

    @Override
    public void run() {
        ImageRequestBuilder builder = ImageRequestBuilder.fromSource(Uri.parse(this.val$url));
        // Without resize options the builder keeps its default of null.
        if (this.val$resizeOptions != null) {
            builder.setResizeOptions(this.val$resizeOptions);
        }
        ImagePipelineFactory.getInstance().getImagePipeline().prefetchToBitmapCache(builder.build(), null);
    }
}
