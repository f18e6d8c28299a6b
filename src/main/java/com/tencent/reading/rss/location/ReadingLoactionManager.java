/*
 * Lazy singleton holding location-related state: the city last used by a channel and the located
 * city, both read from HouseConfigPrefs at construction, plus a LocationState guarded by its own
 * lock. finishTask, also reached through accept as an RxJava Consumer, quits the task's looper,
 * clears the worker and hands the cities to the task's callback. logLocationSwitches logs the GPS
 * and network provider switches, the target SDK and the coarse location permission. It routes both
 * provider checks through LocationAspect, using join points that the static initializer prepares.
 * LocationError maps integer codes to error constants.
 */
package com.tencent.reading.rss.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.tencent.reading.house.model.City;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.HouseConfigPrefs;
import com.tencent.reading.system.injector.LocationAspect;
import com.tencent.reading.utils.FileUtil2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import io.reactivex.functions.Consumer;

/**
 * 定位城市管理类函数，负责管理请求定位的线程，处理请求定位成功后的回调结果
 */
public class ReadingLoactionManager implements Consumer {

    private static final class ManagerHolder {
        public static final ReadingLoactionManager INSTANCE = new ReadingLoactionManager();
    }

    /**
     * Each provider value is logged as -1 when no LocationManager is available, otherwise 1 or 0.
     * An Exception raised inside is logged with its stack trace, while any other Throwable escapes
     * through sneakyThrow.
     */
    public static void logLocationSwitches(Context context) {

        // isProviderEnabled经切面调用，切面可能抛出任意Throwable，此处原样抛出
        try {
            try {
                int locationGpsSwitch = -1;
                int locationWlanSwitch = -1;
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    // The join point pairs the static part made in initJoinPoints with the target
                    // and provider argument. It travels in the closure's state so the aspect can
                    // inspect the call before proceeding.
                    JoinPoint gpsJoinPoint = Factory.makeJP(gpsCheckJoinPoint, null, locationManager, LocationManager.GPS_PROVIDER);
                    locationGpsSwitch = LocationAspect.getInstance().aroundProviderEnabled(
                            new GpsEnabledCall(new Object[]{locationManager, LocationManager.GPS_PROVIDER, gpsJoinPoint})
                                    .linkClosureAndJoinPoint(16)) ? 1 : 0;
                    JoinPoint networkJoinPoint = Factory.makeJP(networkCheckJoinPoint, null, locationManager, LocationManager.NETWORK_PROVIDER);
                    locationWlanSwitch = LocationAspect.getInstance().aroundProviderEnabled(
                            new NetworkEnabledCall(new Object[]{locationManager, LocationManager.NETWORK_PROVIDER, networkJoinPoint})
                                    .linkClosureAndJoinPoint(16)) ? 1 : 0;
                }
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // 0 stands for an unknown target SDK when package info could not be read.
                int targetSdkVersion = applicationInfo != null ? applicationInfo.targetSdkVersion : 0;
                // Runtime permissions do not exist below Android M, so permission is reported as
                // held there.
                boolean permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                LogUploader.logInfo("LocationMap", "flushUploadLog, GPSSwitch: " + locationGpsSwitch
                        + " WLANSwitch: " + locationWlanSwitch
                        + " targetSdkVersion: " + targetSdkVersion
                        + " hasPermission: " + permission);
            } catch (Exception e) {
                LogUploader.logInfo("LocationMap", "flushUploadLog: " + LogUploader.stackTraceToString(e));
            }
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, whether checked or not, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * 保证done操作和Worker的操作是同步的
     */
    private final Object workerLock = new Object();

    /**
     * 记录上次频道的城市
     */
    private City lastChannelCity;

    /**
     * 记录定位到的城市（当前城市）
     */
    private City locationCity;

    private final Object cityLock = new Object();

    /**
     * 记录状态
     */
    private LocationState state;
    private final Object stateLock = new Object();


    /**
     * 工作线程
     */
    private LocationWorker worker;


    /**
     * Starts idle; when no channel city was stored, the located city (which may also be null)
     * serves as the last channel city.
     */
    private ReadingLoactionManager() {
        setState(LocationState.STATE_IDLE);
        lastChannelCity = readLastChannelCity();
        locationCity = readLocationCity();
        if (lastChannelCity == null) {
            lastChannelCity = locationCity;
        }
    }

    static final boolean isGpsProviderEnabled(LocationManager locationManager, String gpsProvider, JoinPoint joinPoint) {
        return locationManager.isProviderEnabled(gpsProvider);
    }

    private static JoinPoint.StaticPart gpsCheckJoinPoint;

    static final boolean isNetworkProviderEnabled(LocationManager locationManager, String networkProvider, JoinPoint joinPoint) {
        return locationManager.isProviderEnabled(networkProvider);
    }


    private static JoinPoint.StaticPart networkCheckJoinPoint;

    public static ReadingLoactionManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    /**
     * Static parts must exist before logLocationSwitches builds join points, so the static block
     * below calls this when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReadingLoactionManager.java", ReadingLoactionManager.class);
        gpsCheckJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "isProviderEnabled", "android.location.LocationManager", "java.lang.String", "provider", "", "boolean"), 261);
        networkCheckJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "isProviderEnabled", "android.location.LocationManager", "java.lang.String", "provider", "", "boolean"), 262);
    }

    static {
        initJoinPoints();
    }

    /**
     * 设置当前状态
     */
    private void setState(LocationState state) {
        synchronized (stateLock) {
            this.state = state;
        }
    }

    /**
     * 获取当前的状态
     */
    public LocationState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * 完成定位操作
     */
    public void finishTask(LocationTask task) {
        // task.looper must be non-null here; quitting it while holding workerLock keeps stopping
        // the loop and clearing the worker together for anyone else holding that lock.
        if (task == null) {
            return;
        }

        synchronized (workerLock) {
            task.looper.quit();
            this.worker = null;
        }
        if (null == task.callback) {
            return;
        }
        // The callback runs outside workerLock, so it can call back into the manager without
        // holding that lock.
        task.callback.onResult(task.cities);
    }


    public City getLastChannelCity() {
        synchronized (cityLock) {
            return this.lastChannelCity;
        }
    }

    public City getLocationCity() {
        synchronized (cityLock) {
            return this.locationCity;
        }
    }

    /**
     * 读取在sharepreference中记录的上次的频道
     */
    private City readLastChannelCity() {
        try {
            String str = HouseConfigPrefs.getHouseConfig("sp_house_last_channel_city");
            // Any failure to read or decode, including a stored value of another type, yields
            // null.
            return (City) FileUtil2.decodeObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取在sharepreference中记录的定位城市
     */
    private City readLocationCity() {
        try {
            String str = HouseConfigPrefs.getHouseConfig("sp_house_location_city");
            return (City) FileUtil2.decodeObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 定位状态
     */
    public static enum LocationState {
        /**
         * 表示当前定位相关状态均处于空闲状态，既没有定位工作，也没有定位结果
         */
        STATE_IDLE,
        /**
         * 表示当前正在定位过程中，尚无结果
         */
        STATE_UPDATING,
        /**
         * 表示当前定位流程结束，定位后台返回定位的城市
         */
        STATE_GETINFO,

        /**
         * 定位流程完毕，定位结束（且定位成功）
         */
        STATE_DONE,
    }

    @Override
    public void accept(Object t) throws Exception {
        // Only LocationTask instances are expected here; anything else fails the cast.
        finishTask((LocationTask) t);
    }

    /**
     * 定位后台返回错误类型
     */
    public static enum LocationError {
        SUC(0, "成功"),
        FAILED_PERMISSION(1, "定位服务基本条件不足"),
        FAILED_KEY(2, "manifest中配的key不正确"),
        FAILED_LIB(3, "加载so库文件失败"),
        FAILED_UNKNOWN(-1, "未知错误");
        private final int mCode;
        private final String mMsg;
        private String mExtraMsg;

        private LocationError(int code, String msg) {
            this.mCode = code;
            this.mMsg = msg;
        }

        /**
         * Linear search over the constants; e.g. 2 gives FAILED_KEY, while an unlisted code such
         * as 5 gives FAILED_UNKNOWN.
         */
        public static LocationError fromCode(int code) {
            LocationError[] values = LocationError.values();
            if (null == values || values.length == 0) {
                return FAILED_UNKNOWN;
            }
            for (LocationError error : values) {
                if (code == error.mCode) {
                    return error;
                }
            }
            return FAILED_UNKNOWN;
        }

        public String getMessage() {
            return mMsg;
        }

        /**
         * Each constant is one shared instance, so an extra message set here is seen by every user
         * of that constant until replaced.
         */
        public void setExtMsg(String msg) {
            this.mExtraMsg = msg;
        }

        @Override
        public String toString() {
            return "LocationError{" + name() + "-->"
                    + "code=" + mCode
                    + ", msg=" + mMsg
                    + ", ext=" + mExtraMsg + "}";
        }
    }

    /**
     * 定位工作线程。
     */
    private static class LocationWorker {
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * return type only lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
