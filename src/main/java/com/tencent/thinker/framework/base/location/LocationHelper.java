/*
 * Keeps one shared, cached device position. It gets fresh fixes from the Tencent location SDK on a
 * background handler thread and copies each accepted fix into shared preferences. getLocation is
 * the entry point: when the location switch is on it may start a request, then returns the
 * in-memory fix if it is recent, otherwise the stored copy if it was saved under 30 minutes ago,
 * otherwise an empty item. SDK callbacks arrive in onLocationChanged, which either stores the fix
 * or ends the session through stopUpdates. The requesting flag and the two timestamps together
 * throttle how often requests start.
 */
package com.tencent.thinker.framework.base.location;

import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.log.UploadLogManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationHelper implements TencentLocationListener {

    private static volatile LocationHelper instance;
    private LocationItem location;
    private volatile boolean locationValid = false;
    private int locationSwitch = 0;  // 1表示开，2表示确定关了，0表示还没获取到
    private int switchOverridden = 0;
    /**
     * Milliseconds of the last accepted fix; it stays 0 until one arrives, so getMinutesSinceFix
     * is then huge.
     */
    private long lastFixTime = 0;
    private long lastRequestTime = 0;
    protected TencentLocationManager locationManager = null;
    // 接收定位回调所用的线程
    private HandlerThread handlerThread = null;
    /**
     * Set when getLocation starts a request and cleared only by the delayed task in stopUpdates,
     * which blocks overlapping requests.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Id of the pending cleanup task; each stopUpdates cancels it and schedules a new one, so only
     * the latest one runs.
     */
    private String timeoutTaskId = null;

    private LocationHelper() {
    }

    /**
     * Double-checked locking, which relies on the volatile field to publish the built instance.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) instance = new LocationHelper();
            }
        }
        return instance;
    }

    private void handleLocation(TencentLocation locationInfo) {
        // A fix without a name or address is ignored, and updates keep running until a complete
        // one arrives.
        if (StringFormatUtils.isEmpty(locationInfo.getName()) || StringFormatUtils.isEmpty(locationInfo.getAddress()))
            return;

        synchronized (this) {
            if (location == null) location = new LocationItem();

            location.setLatitude(locationInfo.getLatitude());
            location.setLongitude(locationInfo.getLongitude());
            location.setLocationname(locationInfo.getName());
            location.setAddress(locationInfo.getAddress());

            lastFixTime = System.currentTimeMillis();
            locationValid = true;

            saveToPrefs(location);
        }
        // One complete fix ends the session; this runs outside the lock.
        stopUpdates();
    }

    /**
     * abs copes with the clock moving backwards; integer division truncates, so 125,000 ms gives 2
     * minutes.
     */
    private long getMinutesSinceFix() {
        long time = System.currentTimeMillis();
        long currtime = Math.abs(time - lastFixTime);
        return currtime / 1000 / 60;
    }

    public synchronized LocationItem getLocation()
    {
        if (locationSwitch == 0) {
            locationSwitch = AppSharedPrefs.canLocation() ? 1 : 2;
        }
        if (locationSwitch == 1) { // 只有开的时候才去获取，没开的时候不获取
            long time = System.currentTimeMillis();
            long currtime = Math.abs(time - lastRequestTime);
            // 距上次请求超过1秒、定位无效或超过10分钟，且没有请求在进行（或距上次请求超过1分钟）时才发起请求
            if ((currtime > 1000) && (!locationValid || location == null || getMinutesSinceFix() > 10) &&
                    (requesting.compareAndSet(false, true) || currtime > 60000)) {
                // Restarts the one-second and one-minute windows measured on the next call.
                lastRequestTime = System.currentTimeMillis();
                try {
                    if (locationManager == null) {
                        locationManager = TencentLocationManager.getInstance(AppGlobals.getApplication());
                    }
                    if (handlerThread == null) {
                        // Created once and reused until the cleanup in stopUpdates quits it and
                        // nulls it.
                        handlerThread = new HandlerThread("Thread_demo_" + ((int) (Math.random() * 10)));
                        handlerThread.start();
                    }
                    Looper loop = handlerThread.getLooper();

                    // The SDK delivers onLocationChanged on this looper, every 3000 ms per
                    // createRequest.
                    locationManager.requestLocationUpdates(createRequest(), this, loop);
                } catch (Error e) {
                    UploadLogManager.error("Location", "不能获取定位信息", e);
                } catch (Exception e2) {
                    UploadLogManager.error("Location", "不能获取定位信息", e2);
                }
            }

            // Refreshing starts after 10 minutes, but the cached fix is still returned up to 30; a
            // 15-minute-old fix triggers a request and is still returned.
            if (!locationValid || location == null || getMinutesSinceFix() >= 30) {
                // Age in minutes of the copy written by saveToPrefs.
                currtime = Math.abs(System.currentTimeMillis() - AppSharedPrefs.getLocationItemSetTime().longValue()) / (1000 * 60);
                if (currtime < 30) {
                    return loadFromPrefs();
                } else {
                    return new LocationItem();
                }
            }
            return location;

        } else {
            return new LocationItem();
        }
    }

    /**
     * An externally supplied fix is treated like an SDK fix: it resets lastFixTime and is
     * persisted.
     */
    public synchronized void setLocation(LocationItem loc) {
        if (loc != null && loc.isAvailable()) {
            if (location == null) location = new LocationItem();
            location.setValue(loc);

            lastFixTime = System.currentTimeMillis();
            locationValid = true;
            saveToPrefs(location);
        }
    }

    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Cancelling first keeps repeated calls from queuing several cleanups.
        TaskScheduler.getInstance().cancelTask(timeoutTaskId);
        // 启动一个延迟任务，取消之前的超时任务
        timeoutTaskId = TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                if (handlerThread != null) {
                    // Quitting is deferred 200 ms after removeUpdates, so the thread is not
                    // stopped while the callback that called this may still be running on it.
                    handlerThread.getLooper().quit();
                    handlerThread = null;
                }
                requesting.set(false);
            }
        }, 200);
    }

    /**
     * Persists the choice and sets the switch directly, bypassing the lazy read in getLocation.
     */
    public void setLocationEnabled(boolean enabled) {
        AppSharedPrefs.setCanLocation(enabled);
        if(enabled) {
            locationSwitch = 1;
        } else {
            locationSwitch = 2;
        }
        switchOverridden = 1;
    }

    @Override
    public void onLocationChanged(TencentLocation loc, int error, String reason) {
        // Any non-OK error ends the session with the same cleanup a good fix gets.
        if (error == TencentLocation.ERROR_OK) {
            handleLocation(loc);
        } else {
            stopUpdates();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private TencentLocationRequest createRequest() {
        TencentLocationRequest tencentLocationRequest = TencentLocationRequest.create();
        tencentLocationRequest.setInterval(3000);
        return tencentLocationRequest;
    }

    private static void saveToPrefs(LocationItem item) {
        SharedPreferences pref = AppSharedPrefs.getConfigPrefs();
        SharedPreferences.Editor editor = pref.edit();

        // Stored as int microdegrees; 39.9042 becomes 39904200, and any further digits are
        // truncated toward zero.
        int latitude = (int) (item.getLatitude() * 1e6);
        editor.putInt("location_item_latitude", latitude);
        int longitude = (int) (item.getLongitude() * 1e6);
        editor.putInt("location_item_longitude", longitude);
        editor.putString("location_item_locationname", item.getLocationname());
        editor.putString("location_item_locationaddress", item.getAddress());

        editor.putLong("location_item_settime", System.currentTimeMillis());
        // commit writes synchronously on the calling thread, while the lock is held.
        editor.commit();
    }

    static LocationItem loadFromPrefs() {
        SharedPreferences pref = AppSharedPrefs.getConfigPrefs();
        LocationItem result = new LocationItem();
        // With nothing saved, the defaults yield coordinates 0.0 and empty strings.
        int latitude = pref.getInt("location_item_latitude", 0);
        int longitude = pref.getInt("location_item_longitude", 0);
        String locationname = pref.getString("location_item_locationname", "");
        String address = pref.getString("location_item_locationaddress", "");

        // Dividing by 1e6 reverses the scaling done in saveToPrefs.
        result.setLatitude(latitude / 1e6);
        result.setLongitude(longitude / 1e6);
        result.setLocationname(locationname);
        result.setAddress(address);
        return result;
    }
}
