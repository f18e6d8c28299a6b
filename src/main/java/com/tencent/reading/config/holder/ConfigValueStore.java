/*
 * Concurrent map from config tags to parsed config objects, filled by ConfigHolderManager.parseAll
 * and able to merge with other stores.
 */
package com.tencent.reading.config.holder;

import android.text.TextUtils;

import com.tencent.reading.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigValueStore implements Serializable {

	private static final long serialVersionUID = 4536948602152497450L;
	private final ConcurrentHashMap<String, Object> mConfigValueMap = new ConcurrentHashMap<String, Object>();

	public void put(String key, Object value) {
		// Empty keys and null values are ignored, which also keeps ConcurrentHashMap from throwing
		// on a null.
		if (!TextUtils.isEmpty(key) && value != null) {
			mConfigValueMap.put(key, value);
		}
	}

	public Object get(String key) {
		if(!TextUtils.isEmpty(key)){
			return mConfigValueMap.get(key);
		}
		return null;
	}

	public boolean contains(String key) {
		if (!TextUtils.isEmpty(key)) {
			return mConfigValueMap.containsKey(key);
		}
		return false;
	}

	public Map getAll() {
		// Returns the backing map itself, not a copy.
		return mConfigValueMap;
	}

	public boolean isEmpty() {
		return CollectionUtils.isEmpty(mConfigValueMap);
	}

	public void putMap(Map<String, Object> map) {
		if (!CollectionUtils.isEmpty(map)) {
			mConfigValueMap.putAll(map);
		}
	}

	public void putAll(ConfigValueStore configs) {
		if (configs != null && !configs.isEmpty()) {
			// Keys present in both stores take the other store's values.
			mConfigValueMap.putAll(configs.getAll());
		}
	}

	public static ConfigValueStore empty() {
		return new ConfigValueStore();
	}

}
