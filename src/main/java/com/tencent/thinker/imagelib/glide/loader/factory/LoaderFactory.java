package com.tencent.thinker.imagelib.glide.loader.factory;

import com.tencent.thinker.imagelib.glide.loader.ImageDownloader;

/**
 * What ImageLoader2's provider hands the fetchers: the download task that a load runs through.
 */
public interface LoaderFactory extends ImageDownloader.Task {
}
