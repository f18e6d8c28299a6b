/*
 * Process-wide access point for nearby Wi-Fi identifiers and cell records, created once from the
 * application context. getWifiSsids and getCellInfos both delegate to the static LocationScanner,
 * which owns the 60-second caches, so repeated calls can return cached results. The Wi-Fi path
 * also logs a stat event saying whether anything was found. A static initializer builds an AspectJ
 * static join point that describes a requestCity call.
 */
package com.tencent.mtt.base.location;

import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.location.cell.LocationScanner;
import com.tencent.mtt.base.stat.async.StatReporter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocationCollector {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile LocationCollector instance;
    private static JoinPoint.StaticPart requestCityPointcut = null;
    Context context;
    
    private final HashMap<String, Object> neighborCache;

    public boolean gpsEnabled = false;
    public boolean flagSecond = false;
    public boolean flagThird = false;

    public String gpsSwitchNotifyKey = "key_gps_switch_notify_count";

    static {
        initPointcuts();
    }
    
    private LocationCollector(Context context) {
        this.neighborCache = new HashMap<>();
        this.context = context;
    }

   public static LocationCollector getInstance() {
        if (instance == null) {
            synchronized (LocationCollector.class) {
                if (instance == null) {
                    instance = new LocationCollector(
                            ContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("QBLbsManager.java", LocationCollector.class);
        requestCityPointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "requestCity", "com.tencent.mtt.base.lbs.poicity.LbsPoiUtils",
                        "java.lang.String:com.tencent.mtt.base.lbs.poicity.LbsPoiUtils$RequestCityCallBack:com.tencent.mtt.base.lbs.QBLbsManager$IGetCityCallback",
                        "random:requestCityCallBack:callback", "", "void"), 188);
    }
 
    public ArrayList<Long> getWifiSsids() {
    	ArrayList<Long> wifiSsids = LocationScanner.getWifiSsids();
    	// A null or empty list from the scanner is returned unchanged and counted as a failure
    	// event; any non-empty list counts as a success.
    	if (null != wifiSsids && !wifiSsids.isEmpty()) {
			StatReporter.reportWithParam("GETMACTRUE", null);
		} else {
			StatReporter.reportWithParam("GETMACFAIL", null);
		}
    	return wifiSsids;
    }

    public List<CellInfoRecord> getCellInfos() {
    	return LocationScanner.getCellInfos();
    	}

}
