/*
 * Reports the timings of an ad page as one analytics event named boss_ad_use_times. Each AdTimes
 * field becomes a string property under its own key, together with the current network type, the
 * city code when one is known, and the news id.
 */
package com.tencent.reading.module.rad.report.events;

import android.content.Context;

import com.tencent.reading.house.model.City;
import com.tencent.reading.module.rad.report.model.AdTimes;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.Properties;

/**
 * @description: 记录广告耗时接口
 */
public class AdTimesReporter {

    /**
     * adTimes must not be null, because its fields are read directly.
     */
    public static void reportAdUseTimes(Context context, AdTimes adTimes, String newsId) {
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("clickTime", adTimes.clickTime + "");
        prop.setProperty("activityInit", adTimes.activityInit + "");
        prop.setProperty("webviewInit", adTimes.webviewInit + "");
        prop.setProperty("jsLoadFinish", adTimes.jsLoadFinish + "");
        prop.setProperty("activityPause", adTimes.activityPause + "");
        prop.setProperty("webviewLoadUrl", adTimes.webviewLoadUrl + "");
        prop.setProperty("onpageStart", adTimes.onpageStart + "");
        prop.setProperty("onPageFinish", adTimes.onPageFinish + "");
        prop.setProperty("onReceivedError", adTimes.onReceivedError + "");
        prop.setProperty("goBack", adTimes.goBack + "");
        prop.setProperty("adStr", adTimes.adStr + "");
        // The network type, city code and news id are set as returned, while the AdTimes values
        // are turned into text by concatenation with an empty string.
        prop.setProperty("netType", NetStatusReceiver.getNetType());
        prop.setProperty("firstJsTime", adTimes.firstJsTime + "");
        prop.setProperty("firstImgTime", adTimes.firstImgTime + "");

        prop.setProperty("setContentView", adTimes.setContentView + "");
        prop.setProperty("aviliableM", adTimes.aviliableM + "");
        prop.setProperty("stConViewBoot", adTimes.stConViewBoot + "");
        prop.setProperty("webIniCostBoot", adTimes.webIniCostBoot + "");
        prop.setProperty("onPgFnshBoot", adTimes.onPgFnshBoot + "");
        prop.setProperty("onProgressChangedInjection", adTimes.onProgressChangedInjection + "");
        prop.setProperty("onPageFinishedInjection", adTimes.onPageFinishedInjection + "");

        // When there is no last channel city, the cityCode key is left out.
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (city != null) {
            prop.setProperty("cityCode", city.getAdCode());
        }

        prop.setProperty("newsId", newsId);

        BossReporter.trackEventWithProperties(context, "boss_ad_use_times", prop);
    }
}
