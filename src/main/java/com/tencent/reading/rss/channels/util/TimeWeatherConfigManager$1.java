/*
 * Builds a time-weather request from the manager's request parameters for the stored channel id.
 * It runs the request through TaskManager and passes the manager itself as the second argument.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;

class TimeWeatherConfigManager$1 implements Runnable {

    final String channelId;

    final TimeWeatherConfigManager manager;

    TimeWeatherConfigManager$1(TimeWeatherConfigManager timeWeatherConfigManager, String str) {
        this.manager = timeWeatherConfigManager;
        this.channelId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        TaskManager.execute(ApiRequestFactory.getInstance().createTimeWeatherRequest(this.manager.getRequestParams(this.channelId)), this.manager);
    }
}
