/*
 * Wraps the Beacon reporting SDK so that it is optional. A static block probes for the SDK class
 * once, and every method does nothing unless that probe succeeded.
 */
package com.tencent.mtt.weapp.report;

import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.upload.TunnelInfo;

import java.util.Map;

public class BeaconAdapter {

    private static boolean beaconEnabled;

    static {
        // If the class is not found, the trace is printed and the flag keeps its default false, so
        // reporting silently turns off.
        try {
            Class.forName("com.tencent.beacon.event.UserAction");
            beaconEnabled = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("MSBeaconAdapter", "beaconEnable:" + beaconEnabled);

    }

    public static void registerTunnel(String appkey, String appVersion, String channelID) {
        if (beaconEnabled) {
            UserAction.registerTunnel(new TunnelInfo(appkey, appVersion, channelID));
        }
    }

    public static void reportUserAction(String appkey, String eventCode, Map<String, String> params, boolean isAutoReport, boolean isRealTime) {
        if (beaconEnabled) {
            UserAction.onUserActionToTunnel(appkey, eventCode, params, isAutoReport, isRealTime);
        }
    }


}
