package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's answer to a page's location request.
 */
public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
