/*
 * Event passed to ReadingLoactionManager.finishTask, carrying the looper to quit, the resulting
 * cities and the callback that receives them.
 */
package com.tencent.reading.rss.location;

import android.os.Looper;

import com.tencent.reading.house.model.City;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class LocationTask extends BaseEvent2 {

    public HttpCallback<City> callback;
    public City[] cities;
    public Looper looper;
}
