// Stand-in for outside code: the browser's location helper, written from the mini-program runtime's
// getLocation call. It answers from the freshest last-known fix of Android's own location providers
// (no location service of the browser is here), in the mini-program's result form: latitude and
// longitude, speed, accuracy and, when asked for, altitude. With no fix, or no location permission,
// the callback gets null.
package com.tencent.mtt.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    private static LocationHelper sInstance;

    private final Context context;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationHelper(context);
        }
        return sInstance;
    }

    /**
     * type is the coordinate system asked for ("wgs84" or "gcj02"); the platform gives wgs84, which
     * is answered as it is. altitude is "true" when the altitude is wanted.
     */
    public void getLocation(ValueCallback<JSONObject> callback, String type, String altitude) {
        if (callback == null) {
            return;
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            callback.onReceiveValue(null);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("latitude", best.getLatitude());
            result.put("longitude", best.getLongitude());
            result.put("speed", best.getSpeed());
            result.put("accuracy", best.getAccuracy());
            if ("true".equals(altitude)) {
                result.put("altitude", best.getAltitude());
            }
        } catch (JSONException e) {
            callback.onReceiveValue(null);
            return;
        }
        callback.onReceiveValue(result);
    }
}
