package com.tencent.reading.logsdk;

/**
 * Held by LogsdkService for the logs written before the log SDK. The service gathers those files
 * itself (legacyLogFiles), so nothing is called on the helper.
 */
final class LegacyLogHelper {
}
