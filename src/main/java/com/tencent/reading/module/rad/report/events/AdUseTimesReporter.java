/*
 * Packs the timing fields of one AdTimes record into a property set, adds the current network
 * type, city code and news id, and sends everything as a single custom analytics event.
 */
package com.tencent.reading.module.rad.report.events;

import android.content.Context;

import com.tencent.reading.house.model.City;
import com.tencent.reading.module.rad.report.model.AdTimes;
import com.tencent.reading.push.bridge.NetworkFacade;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class AdUseTimesReporter {

    public static void reportUseTimes(Context context, AdTimes reporter, String newsId) {
        Properties properties = new PropertiesSafeWrapper();
        // String concatenation turns each field into text, so a null reference field would be sent
        // as the text "null" rather than left out.
        properties.setProperty("clickTime", "" + reporter.clickTime);
        properties.setProperty("activityInit", "" + reporter.activityInit);
        properties.setProperty("webviewInit", "" + reporter.webviewInit);
        properties.setProperty("jsLoadFinish", "" + reporter.jsLoadFinish);
        properties.setProperty("activityPause", "" + reporter.activityPause);
        properties.setProperty("webviewLoadUrl", "" + reporter.webviewLoadUrl);
        properties.setProperty("onpageStart", "" + reporter.onpageStart);
        properties.setProperty("onPageFinish", "" + reporter.onPageFinish);
        properties.setProperty("onReceivedError", "" + reporter.onReceivedError);
        properties.setProperty("goBack", "" + reporter.goBack);
        properties.setProperty("adStr", "" + reporter.adStr);

        // Network type is read when the report is sent, not taken from the timing record.
        properties.setProperty("netType", NetworkFacade.getNetworkTypeName());
        properties.setProperty("firstJsTime", "" + reporter.firstJsTime);
        properties.setProperty("firstImgTime", "" + reporter.firstImgTime);
        properties.setProperty("setContentView", "" + reporter.setContentView);
        properties.setProperty("aviliableM", "" + reporter.aviliableM);
        properties.setProperty("stConViewBoot", "" + reporter.stConViewBoot);
        properties.setProperty("webIniCostBoot", "" + reporter.webIniCostBoot);
        properties.setProperty("onPgFnshBoot", "" + reporter.onPgFnshBoot);
        properties.setProperty("onProgressChangedInjection", "" + reporter.onProgressChangedInjection);
        properties.setProperty("onPageFinishedInjection", "" + reporter.onPageFinishedInjection);
        // The city is looked up from the shared location manager when the report is sent.
        City city = ReadingLoactionManager.getInstance().getCurrentCity();
        // When no current city is known, the cityCode key is left out of the event entirely.
        if (city != null) {
            properties.setProperty("cityCode", city.getAdCode());
        }
        properties.setProperty("newsId", newsId);
        // All properties go out together under the fixed event name "boss_ad_use_times".
        BossReporter.trackCustomEventWithProps(context, "boss_ad_use_times", properties);
    }
}
