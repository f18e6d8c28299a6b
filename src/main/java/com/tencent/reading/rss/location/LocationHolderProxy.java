/*
 * Implements ILocationHolder by delegating each call to the ReadingLoactionManager singleton, or
 * to its static flushUploadLog, and adds no logic of its own.
 */
package com.tencent.reading.rss.location;

import android.content.Context;

import com.tencent.reading.house.model.City;
import com.tencent.renews.network.http.callback.HttpCallback;

public class LocationHolderProxy implements ILocationHolder {
    @Override
    public City getCurrentCity() {
        return ReadingLoactionManager.getInstance().getCurrentCity();
    }

    @Override
    public City getLastChannelCity() {
        return ReadingLoactionManager.getInstance().getLastChannelCity();
    }

    @Override
    public void flushUploadLog(Context context) {
        ReadingLoactionManager.flushUploadLog(context);
    }

    @Override
    public void requestLocation(HttpCallback<City> callback) {
        ReadingLoactionManager.getInstance().requestLocation(callback);
    }

    @Override
    public LocationState getLocationState() {
        // Converts by constant name, so every state the manager returns needs a LocationState
        // constant with the same name; for example, STATE_DONE maps to STATE_DONE, and an unknown
        // name makes valueOf throw IllegalArgumentException.
        return LocationState.valueOf(ReadingLoactionManager.getInstance().getState().name());
    }
}
