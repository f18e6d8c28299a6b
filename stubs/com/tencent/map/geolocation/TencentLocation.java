// Stand-in for outside code: the location SDK's fix, written from its callers (LocationHelper,
// LocationMapActivity). Fixes come from Android's own location providers (TencentLocationManager).
package com.tencent.map.geolocation;

public interface TencentLocation {
    /** The error code of a good fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** The place's name; empty when the device cannot look it up. */
    String getName();

    /** The place's address; empty when the device cannot look it up. */
    String getAddress();
}
