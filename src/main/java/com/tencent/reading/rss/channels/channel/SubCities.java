/*
 * Stores channel lists grouped by a province key, plus a version string. Lists are held in a
 * ConcurrentHashMap and each stored list is wrapped as a synchronized list.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubCities implements Serializable {

    private static final long serialVersionUID = -8807491964563801520L;
    /**
     * ConcurrentHashMap rejects null keys and values. get or put with a null key, or a put whose
     * value is null, throws NullPointerException.
     */
    private final Map<String, List<Channel>> mCities = new ConcurrentHashMap<>();
    private String mVersion;

    public void clear() {
        mVersion = null;
        mCities.clear();
    }

    /**
     * Unlike hasKey, there is no empty check here. A null province throws NullPointerException,
     * and an unknown one returns null.
     */
    public List<Channel> getChannelsByKey(String province) {
        return mCities.get(province);
    }

    /**
     * Returns the live map, so changes made through it also change this object.
     */
    Map<String, List<Channel>> getCities() {
        return mCities;
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean hasKey(String province) {
        if (TextUtils.isEmpty(province)) {
            return false;
        }
        return mCities.containsKey(province);
    }

    public boolean isEmpty() {
        return mCities.isEmpty();
    }

    public void putChannelsByKey(String province, List<Channel> cities) {
        if (TextUtils.isEmpty(province)) {
            return;
        }
        // The wrapper writes through to the caller's list, so the caller should stop changing that
        // list directly. A null list throws NullPointerException.
        mCities.put(province, Collections.synchronizedList(cities));
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
