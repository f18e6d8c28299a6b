/*
 * Service contract for location data: the current and last channel city, flushing the upload log,
 * an asynchronous city request and the current state. PROXY wraps a fallback implementation
 * through ModuleProxy; that fallback returns null cities, does nothing on flush, answers requests
 * at once with a null result and reports STATE_IDLE.
 */
package com.tencent.reading.rss.location;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.reading.house.model.City;
import com.tencent.renews.network.http.callback.HttpCallback;

/**
 * 定位 module 管理
 */
@Service
public interface ILocationHolder {
    // 当前定位状态
    enum LocationState {
        // 空闲
        STATE_IDLE,
        // 更新地理位置
        STATE_UPDATING,
        // 获取新闻数据
        STATE_GETINFO,
        // 更新完成
        STATE_DONE,
    }

    // 代理
    ModuleProxy<ILocationHolder> PROXY = ModuleProxy.newProxy(ILocationHolder.class, new ILocationHolder() {
        @Override
        public City getCurrentCity() {
            return null;
        }

        @Override
        public City getLastChannelCity() {
            return null;
        }

        @Override
        public void flushUploadLog(Context context) {
        }

        @Override
        public void requestLocation(HttpCallback<City> callback) {
            // The fallback calls back immediately with a null City array, so callers must handle a
            // null result, and callback itself must not be null.
            callback.onResult((City[]) null);
        }

        @Override
        public LocationState getLocationState() {
            return LocationState.STATE_IDLE;
        }
    });

    City getCurrentCity();

    City getLastChannelCity();

    void flushUploadLog(Context context);

    /**
     * The result arrives through callback.onResult, not as a return value.
     */
    void requestLocation(HttpCallback<City> callback);

    /**
     * Reports which of the LocationState stages location work is in.
     */
    LocationState getLocationState();
}
