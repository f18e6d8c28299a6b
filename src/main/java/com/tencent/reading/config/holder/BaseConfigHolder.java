/*
 * Base for config holders that each own one tag, which names both the key read from server JSON in
 * parse and the ConfigFileStore behind lazyparse, save and hasData. The data class is found by
 * reflection from the type argument a subclass gives this class, and is then cached. parse turns
 * the tagged JSON value into that class and falls back to the subclass default when the result is
 * null or any exception is thrown.
 */
package com.tencent.reading.config.holder;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config2.ConfigData;
import com.tencent.reading.config2.ConfigFileStore;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class BaseConfigHolder<T> implements ConfigHolder<T> {

	private static final String TAG = "BaseConfigHolder";

	protected ConfigFileStore mConfigPersistent = null;

	private final String mTag;

	private Class<T> mDataClass;

	/**
	 * mTag must be set before the store is created, because the store is keyed by getTag().
	 */
	public BaseConfigHolder(String tag) {
		checkTag(tag);
		this.mTag = tag;
		mConfigPersistent = new ConfigFileStore(getTag());
	}

	private void checkTag(String tag) {
		// An empty tag throws only in debuggable builds; in other builds the holder is still
		// built, but isOk returns false for it.
		if (TextUtils.isEmpty(tag) && MobileUtil.isDebuggable()) {
			throw new NullPointerException("BaseConfigHolder tag can not be empty");
		}
	}

	@Override
	public String getTag() {
		return StringFormatUtils.nullToEmpty(mTag);
	}

	public boolean support(String tag) {
		return TextUtils.equals(tag, getTag());
	}

	@Override
	public Class<T> getDataClass() {
		// A null result is not cached, so an unresolvable type is looked up again on each call.
		if (mDataClass == null) {
			mDataClass = getGenericClass();
		}
		return mDataClass;
	}

	public boolean hasData() {
		return mConfigPersistent.exists();
	}

	@Override
	public T lazyparse() {
		long now = System.currentTimeMillis();
		T result = (T) mConfigPersistent.load();
		int cost = (int) (System.currentTimeMillis() - now);
		UploadLogManager.error("lazyparse", "[lazyparse]: " + getTag() + " cost: " + cost + " thread: " + Thread.currentThread().getName() + " id: " + Thread.currentThread().getId() + " result: " + result);
		// Every load is logged above; only loads over 50 ms, such as one taking 80 ms, are also
		// sent as a custom event.
		if (cost > 50) {
			PropertiesSafeWrapper props = new PropertiesSafeWrapper();
			props.put("cost", cost);
			props.put("tag", getTag());
			props.put("thread", Thread.currentThread().getName());
			BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "confighoder_lazyparse", props);
		}
		return result;
	}

	@Override
	public T parse(JSONObject psd) {
		try {
			// optString gives an empty string for a missing key; a null psd throws here and is
			// caught, which returns the default.
			T result = JSON.parseObject(StringFormatUtils.nullToEmpty(psd.optString(getTag())), getDataClass());
			return result != null ? result : defualtValue();
		} catch (Exception e) {
			e.printStackTrace();
			return defualtValue();
		}
	}

	@Override
	public boolean isOk() {
		return !TextUtils.isEmpty(getTag()) && getDataClass() != null;
	}

	// Resolves the concrete type argument declared by the subclass
	private Class<T> getGenericClass() {
		// Only the direct superclass is read: Foo extends BaseConfigHolder<Bar> yields Bar.class,
		// but a non-generic subclass of Foo sees the plain class Foo and gets null, so isOk is
		// false.
		Type type = getClass().getGenericSuperclass();
		return type instanceof ParameterizedType ? (Class<T>) getClass(((ParameterizedType) type).getActualTypeArguments()[0]) : null;
	}

	private static Class<?> getClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return getClass(((ParameterizedType) type).getRawType());
		}
		// For a generic array such as List<String>[], the component resolves to List, and an empty
		// array is made only to get List[].class; type variables and wildcards end in null.
		if (type instanceof GenericArrayType) {
			Class<?> componentType = getClass(((GenericArrayType) type).getGenericComponentType());
			if (componentType != null) {
				return Array.newInstance(componentType, 0).getClass();
			}
		}
		return null;
	}

	@Override
	public void save(ConfigData data) {
		if (mConfigPersistent != null) {
			mConfigPersistent.save(data);
		}
	}

	@Override
	public void migrate(RemoteConfig v1, RemoteConfigV2 v2) {

	}

	public abstract T defualtValue();

}
