// Stand-in for outside code: the device-identifier (OAID) SDK's result listener, under the name its
// caller imports. Written from its one caller (beacon DeviceInfo).
package com.tencent.qmsp.sdk.base;

public interface a_2 {
    /** Called with whether the identifier is supported, and the identifiers the SDK read. */
    void ʻ(boolean supported, String vaid, String oaid);
}
