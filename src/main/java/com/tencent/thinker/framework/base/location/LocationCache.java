package com.tencent.thinker.framework.base.location;

import com.tencent.reading.model.pojo.LocationItem;

/**
 * {@link LocationHelper} under the name that some callers use: the last location fix, the switch
 * that allows asking for one, and the fix saved in the prefs.
 */
public class LocationCache {

    private static final class InstanceHolder {
        private static final LocationCache INSTANCE = new LocationCache();
    }

    private LocationCache() {
    }

    public static LocationCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The fix last saved in the prefs, without asking for a new one.
     */
    public static LocationItem loadLocation() {
        return LocationHelper.loadFromPrefs();
    }

    public LocationItem getLocation() {
        return LocationHelper.getInstance().getLocation();
    }

    public void setEnabled(boolean enabled) {
        LocationHelper.getInstance().setLocationEnabled(enabled);
    }

    /**
     * Stops asking for location updates, as the app closes.
     */
    public void clear() {
        LocationHelper.getInstance().stopUpdates();
    }
}
