/*
 * Plain holder filled by HttpStreamFetcher.buildRequest; offset and cacheHit come from a valid
 * CacheInfo, the other flags from the LoadContext.
 */
package com.tencent.thinker.imagelib.glide.loader;

import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.glide.options.LoadContext;

public class LoadRequest {
    public String url;
    public int offset;
    public boolean cacheHit;
    public boolean allowDisk;
    public boolean allowMemory;
    public Priority priority;
    public LoadContext imageOptions;
    public int timeout;
}
