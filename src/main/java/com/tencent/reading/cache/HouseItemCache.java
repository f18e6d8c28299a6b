/*
 * Keeps a news item cache for each channel and city: the cache file name joins the channel with
 * the current city id, and the constructor reads it at once. After any page read, a request for
 * page zero also hands a copy of the cached list to the callback under NEWS_NEWS_TOP.
 */
package com.tencent.reading.cache;

import android.content.Context;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.utils.CityManager;

import java.io.File;
import java.util.ArrayList;

public class HouseItemCache extends NewsItemCache {

    private static final long serialVersionUID = -9216466058801599392L;

    public HouseItemCache(Context context, String channel, CacheCallback callback) {
        super(context, channel);
        mCallback = callback;
        initCacheFile(channel);
    }

    public void initCacheFile(String channel) {
        mChannel = channel;
        // The city id is read on each call, so calling this again after a city change reads that
        // city's file.
        mCacheFile = new File(AppConfig.cacheDir + channel + "_cityid_" + CityManager.getInstance().getCurrentCity().getCityid());
        read();
    }

    @Override
    public void getCacheDataByPage(int index) {
        super.getCacheDataByPage(index);
        synchronized (mReadLock) {
            // Only page zero of a ready, non-empty cache is pushed. The copy is made under
            // mReadLock, so later changes to mCacheList do not alter the list the callback gets.
            if (mIsReady && (mCacheList != null && mCacheList.size() > 0) && mCallback != null && index == 0) {
                mCallback.onDataLoaded(HttpTag.NEWS_NEWS_TOP, mChannel, new ArrayList(mCacheList));
            }
        }
    }

    public int getCacheCount() {
        // Returns 0 before any list is loaded.
        return mCacheList == null ? 0 : mCacheList.size();
    }
}
