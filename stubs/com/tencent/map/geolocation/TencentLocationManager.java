// Stand-in for outside code: the location SDK's manager, written from its callers. It runs on
// Android's own location providers (network, and GPS when the request allows it), at the
// request's interval, and looks the fix's name and address up with the platform Geocoder where
// the device has one.
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps one manager per process and ties each listener to an Android LocationListener, registered
 * on every enabled provider that the request allows. Registering a listener again replaces its
 * earlier registration, and removeUpdates drops that listener from all providers in one call.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> active = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.system = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.getMainLooper());
    }

    /**
     * 0 when updates started; 1 without a location permission or an enabled provider.
     */
    @SuppressWarnings("MissingPermission")
    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener,
                                                   Looper looper) {
        if (system == null || listener == null || !hasPermission()) {
            return 1;
        }
        removeUpdates(listener);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Every fix is passed with ERROR_OK, because an Android provider calls this only
                // with a location; so this stub never reports the SDK's error codes, unlike the
                // SDK, which passes non-zero codes for failed fixes.
                listener.onLocationChanged(new Fix(location, lookUp(location)), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean started = false;
        String[] providers = request.isAllowGPS()
                ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                if (system.isProviderEnabled(provider)) {
                    system.requestLocationUpdates(provider, request.getInterval(), 0, bridge, looper);
                    started = true;
                }
            } catch (RuntimeException ignored) {
                // a provider this device lacks
            }
        }
        if (!started) {
            return 1;
        }
        active.put(listener, bridge);
        return 0;
    }

    @SuppressWarnings("MissingPermission")
    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationListener bridge = active.remove(listener);
        if (bridge != null && system != null) {
            system.removeUpdates(bridge);
        }
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    private Address lookUp(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static final class Fix implements TencentLocation {
        private final Location location;
        private final Address address;

        Fix(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getName() {
            if (address == null) {
                return "";
            }
            String name = address.getFeatureName();
            return name == null ? "" : name;
        }

        @Override
        public String getAddress() {
            if (address == null || address.getMaxAddressLineIndex() < 0) {
                return "";
            }
            String line = address.getAddressLine(0);
            return line == null ? "" : line;
        }
    }
}
