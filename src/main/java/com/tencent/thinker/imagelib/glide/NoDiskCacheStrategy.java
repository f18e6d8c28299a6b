/*
 * Disk cache strategy that never reads cached data or resources and never writes decoded
 * resources; it lets raw source data be cached only when that data did not already come from the
 * disk or memory cache.
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NoDiskCacheStrategy extends DiskCacheStrategy {

	@Override
	public boolean decodeCachedResource() {
		return false;
	}

	@Override
	public boolean decodeCachedData() {
		return false;
	}

	@Override
	public boolean isDataCacheable(DataSource dataSource) {
		if (dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
		return false;
	}
}
