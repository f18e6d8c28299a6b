package com.tencent.odk;

/**
 * When events go to the server: at once, only on Wi-Fi, in batches, or at the next launch.
 */
public enum OdkStatReportStrategy {
    INSTANT,
    ONLY_WIFI,
    BATCH,
    APP_LAUNCH
}
