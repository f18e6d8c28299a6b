/*
 * Reacts to a newly located city. It records the city with the channel managers, uploads the
 * previous city's area code, then runs a chain of early exits before posting a sticky
 * CityChangeEvent. The exits, in order, are: an unchanged city whose switch failed, the first
 * recommended location (which only refreshes the channel list), a city already selected, and the
 * one-day frequency limit. The event goes out only when the given Activity is not finishing.
 * reportReplaceAlertClick separately records whether the user clicked the replace alert.
 */
package com.tencent.reading.rss.location;

import android.app.Activity;
import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.rss.event.CityChangeEvent;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Properties;

/**
 * Location相对应的Channel切换管理类
 */
public class LocationSwitchHelper {

    /**
     * 定位到新城市后更新定位城市，并按需发出城市切换事件
     * @param oldCity  原城市
     * @param newCity  新定位的城市
     */
    public static void switchLocation(Context context, City oldCity, City newCity, Runnable callback) {
        // A null new city ends the call before any reporting or state change.
        if (newCity == null) {
            return;
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_list_local_new_city_located");
        ChannelsDatasManager.getInstance().getLocatedChannel();
        CityChannelManager.getInstance().locateCity(newCity);
        // The old city's code is uploaded, not the new one's; a null old city sends an empty area
        // code.
        uploadLocation(oldCity);

        // The call stops only when switchLocation returns false and the new city's name equals the
        // name saved under CITY_NAME_KEY. A false result for a different city still falls through
        // to the checks below.
        if (!ChannelsDatasManager.getInstance().switchLocation(newCity)) {
            if (newCity.getCityname().equals(AppSharedPrefs.getConfigPrefs().getString("CITY_NAME_KEY", null))) {
                UploadLogManager.debug("LocationMap", "change location failed: " + newCity.getCityname());
                return;
            }
        }
        // The first time, the flag is set and the remote channel list is requested instead of
        // posting an event, so an event can only follow on a later location.
        if (!ChannelDataStore.hasRecommLocation()) {
            UploadLogManager.debug("LocationMap", "there is no channel has been located");
            ChannelDataStore.setHasRecommLocation(true);
            AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getChannelList();
            return;
        }
        if (ChannelsDatasManager.getInstance().isCitySelected(newCity.cityname)) {
            UploadLogManager.debug("LocationMap", "change location has been selected");
            return;
        }
        // While the limiter reports the DAY window as active, no event is posted.
        if (RequestFrequencyLimiter.getInstance().isWithin(TimeType.DAY)) {
            UploadLogManager.debug("LocationMap", "user choose do not notice 24 hours");
            return;
        }
        // The cast assumes a non-null context is an Activity; a null or finishing context only
        // logs an error.
        if (context != null && !((Activity) context).isFinishing()) {
            // When countWithin(DAY) is already 3 or more, markNow is recorded first, and the event
            // below is still posted on this call.
            if (RequestFrequencyLimiter.getInstance().countWithin(TimeType.DAY) >= 3) {
                RequestFrequencyLimiter.getInstance().markNow();
            }
            UploadLogManager.info("LocationMap", "post lbs switch event old: "
                                          + (oldCity != null ? oldCity.cityname : "")
                                          + " new: "
                                          + (newCity != null ? newCity.cityname : ""));
            CityChangeEvent cityChangeEvent = new CityChangeEvent(LocationSwitchHelper.class, newCity);
            // postSticky rather than a plain post is used for this event.
            EventBus.getInstance().postSticky(cityChangeEvent);
        } else {
            UploadLogManager.error("LocationMap", "Activity has been destroyed");
        }
    }


    public static void reportReplaceAlertClick(Context context, boolean isUserClick) {
        Properties properties = new PropertiesSafeWrapper();
        // user_click is sent as 1 for a user click and 0 otherwise.
        properties.put("user_click", isUserClick ? 1 : 0);
        BossReporter.trackCustomEventWithProps(context, "kb_replace_alert_click", properties);
    }

    /**
     * 上报城市编码
     */
    private static void uploadLocation(City city) {
        String adcode = city != null ? city.getAdCode() : "";
        // Runs asynchronously through TaskExecutor; the callback takes no action on success, error
        // or cancellation, so the upload's outcome never changes the switch flow above.
        TaskExecutor.execute(
            NewsRequestFactory.getInstance().buildUpLoadLocRequest(adcode),
            new HttpCallback() {

                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object obj) {
                    if (request != null && obj != null) {
                        HttpTag tag = (HttpTag) request.getTag();
                        if (HttpTag.UPLOAD_LOC.equals(tag)) {
                            // 无任何操作
                        }
                    }
                }

                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String msg) {

                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {

                }
            }
                                                 );
    }

}
