/*
 * Returns a holder's config object, taken from the accessor's cache or, on a cache miss, loaded
 * through the holder's lazyparse and then cached.
 */
package com.tencent.reading.config.holder;

import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.config2.ConfigData;
import com.tencent.reading.config2.ConfigDebugUtil;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ConfigFinder {

	public static <T extends ConfigData> T find(ConfigAccessor accessor, ConfigHolder<T> holder) {
		long startTime = System.currentTimeMillis();
		if (accessor == null || holder == null || !holder.isOk()) {
			return null;
		}
		final String tag = holder.getTag();
		ConfigData result = null;
		T object = null;
		// Locking on the holder means only one thread at a time loads and caches that holder's
		// data; a fresh load returns inside this block and skips the timing logs below.
		synchronized (holder) {
			result = accessor.getConfig(tag);
			if (result == null) {
				// Not cached yet: load from persistent storage and cache it
				result = holder.lazyparse();
				if (result != null && holder.getDataClass().isInstance(result)) {
					object = (T) result;
					accessor.putConfig(tag, object);
					return object;
				}
			}
		}
		// A cached value, or a failed load, that is not an instance of the holder's data class
		// gives null.
		if (result != null && holder.getDataClass().isInstance(result)) {
			object = (T) result;
		} else {
			ConfigDebugUtil.debugCheckEmpty(" ConfigFinder lazypare result wrong " + holder.getTag());
		}
		final int cost = (int) (System.currentTimeMillis() - startTime);
		// A 30 ms lookup is only logged; a 60 ms one is also reported as an event.
		if (cost > 5) {
			UploadLogManager.error("configFinder", " [ConfigFinder] " + tag + " cost " + cost + " thread: " + Thread.currentThread().getName() + " " + result);
		}
		if (cost > 50) {
			PropertiesSafeWrapper props = new PropertiesSafeWrapper();
			props.put("cost", cost);
			props.put("tag", tag);
			props.put("thread", Thread.currentThread().getName());
			BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "configfinder_getvalue", props);
		}
		return object;
	}
}
